/*
 * Supplies option lists for the user management screens. It returns login templates from menu sets
 * of type self, business menu sets of type biz, and the user types that can be chosen. Both
 * menu-set methods query MenuSetDAO with a type filter sorted descending by defaultType. They map
 * each row's id and name to an Option in that order.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.constants.UserType;
import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.web.combobox.Option;
import com.neusoft.talentbase.platform.menu.constants.EnumMenuSetType;
import com.neusoft.talentbase.platform.menu.dao.MenuSetDAO;
import com.neusoft.talentbase.platform.menu.po.MenuSetPO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("userManagementCode")
@Transactional
public class UserManagementCode {

    final static String SORT_ID = "id";
    @Autowired
    private MenuSetDAO menuSetDao;

    /**
     * 获取登录模板.
     * 
     * @return
     */
    public List<Option> getLoginTemplete() {
        List<Option> result = new ArrayList<Option>();
        // The result keeps the DAO's order, descending by defaultType.
        List<MenuSetPO> poList = menuSetDao.get(Restriction
                .createRestriction().eq("type", EnumMenuSetType.self),
                Sort.desc("defaultType"));
        Option option = null;
        // A new Option is created for each row, so no two list entries share an object.
        for (MenuSetPO po : poList) {
            option = new Option();
            option.setCode(po.getId());
            option.setName(po.getName());
            result.add(option);
        }
        return result;
    }

    /**
     * 获取菜单集.
     * @return
     */
    public List<Option> getMenuSetList() {
        List<Option> result = new ArrayList<Option>();

        // The same mapping as for login templates, but filtered to the biz menu-set type.
        List<MenuSetPO> poList = menuSetDao.get(Restriction
                .createRestriction().eq("type", EnumMenuSetType.biz),
                Sort.desc("defaultType"));
        Option option = null;
        for (MenuSetPO po : poList) {
            option = new Option();
            option.setCode(po.getId());
            option.setName(po.getName());
            result.add(option);

        }
        return result;
    }



    /**
     * Only the admin code is offered, so superAdmin is not selectable from this list.
     */
    public List<Code> getUserType() {
        List<Code> result = new ArrayList<Code>();
        result.add(UserType.admin());
        return result;
    }



}
