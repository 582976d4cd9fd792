/*
 * Keeps a database row for each signed-in user. saveOnlineUserInfo builds the row from a User and
 * returns its id. OnlineUserManager reads these ids back through getOnlineIdList, deletes single
 * rows through removeOnlineUserInfo when a session ends, and clears the table through
 * removeAllOnlineUserInfo. The HR and self counts come from OnlineUserCache instead, and
 * getOnlineUserList returns a filtered page of rows as DTOs.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.dao.OnlineUserDAO;
import com.neusoft.talentbase.platform.authorization.user.dto.OnlineUserDTO;
import com.neusoft.talentbase.platform.authorization.user.po.OnlineUserPO;
import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;
import com.neusoft.talentbase.platform.core.web.search.PagingResult;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("onlineUserInfoService")
@Transactional
public class OnlineUserInfoServiceImpl implements OnlineUserInfoService {
    /** session缓存 */
    @Autowired
    private OnlineUserCache onlineUserCache;
    /** 在线用户信息操作接口 */
    @Autowired
    private OnlineUserDAO onlineUserDao;

    /**
     * @see com.neusoft.talentbase.platform.authorization.user.service.OnlineUserInfoService#getHrOnlineCount()
     */
    @Override
    public long getHrOnlineCount() {
        // Both online counts are read from OnlineUserCache, not from the online-user table.
        return onlineUserCache.getHrCount();
    }

    /**
     * @see com.neusoft.talentbase.platform.authorization.user.service.OnlineUserInfoService#getSelfOnlineCount()
     */
    @Override
    public long getSelfOnlineCount() {
        return onlineUserCache.getSelfCount();
    }

    /**
     * @param user
     *            user用户对象
     * @return id
     * @see com.neusoft.talentbase.platform.authorization.user.service.OnlineUserInfoService#saveOnlineUserInfo(com.neusoft.talentbase.platform.authorization.user.service.User)
     */
    @Override
    public String saveOnlineUserInfo(User user) {
        OnlineUserPO po = new OnlineUserPO();
        po.setUserId(user.getUserInfo().getId());
        po.setUserName(user.getUserInfo().getAccountName());
        po.setLoginIp(user.getUserInfo().getLoginIP());
        // Users without employee data still get a row, with employee name and department stored as
        // null.
        if (user.getEmployeeInfo() != null) {
            po.setEmployeeName(user.getEmployeeInfo().getEmployeeName());
            po.setDeptName(user.getEmployeeInfo().getDeptName());
        } else {
            po.setEmployeeName(null);
            po.setDeptName(null);
        }
        onlineUserDao.save(po);
        // The id is read from the PO after the DAO has saved it; these are the ids getOnlineIdList
        // later returns and OnlineUserManager uses as cache keys for last-activity times.
        return po.getId();
    }

    /**
     * @param id
     *            id主键
     * @see com.neusoft.talentbase.platform.authorization.user.service.OnlineUserInfoService#removeOnlineUserInfo(java.lang.String)
     * @see com.neusoft.talentbase.platform.authorization.user.service.OnlineUserManager#setLastActiveTime(java.lang.String,
     *      long)
     */
    @Override
    public void removeOnlineUserInfo(String id) {
        // Deletes a single row by id; OnlineUserManager.setLastActiveTime calls this when a
        // session is closed or found idle too long.
        onlineUserDao.deleteOnlineUser(id);

    }

    /**
     * 取得用户列表
     *
     * @param page
     *            分页信息
     * @param restriction
     *            在线用户的查询条件
     * @return PagingResult
     */
    @Override
    public PagingResult getOnlineUserList(Page<OnlineUserPO> page, Restriction restriction) {
        // 1、从数据库中取出在线用户的基本信息
        List<OnlineUserPO> onlineUserPOList = onlineUserDao.getPage(page, restriction != null ? restriction : Restriction.createRestriction());
        // 2、转换
        List<OnlineUserDTO> onlineUserDtoList = (List) DtoEntityConvert
                .entitiesToDtos(onlineUserPOList, OnlineUserDTO.class);
        // A null restriction was replaced above by an empty one, so the DAO always receives a
        // criteria object; the same page object is passed on with the converted DTOs.
        return new PagingResult(page, onlineUserDtoList);
    }

    /**
     * @return lishonlineIdList存贮所有的在线的id值
     * @see com.neusoft.talentbase.platform.authorization.user.service.OnlineUserInfoService#getOnlineIdList()
     */
    @Override
    public List<String> getOnlineIdList() {
        List<OnlineUserPO> onlineUserPOList = onlineUserDao.get();
        List<String> onlineIdList = new ArrayList<String>();
        // A null DAO result gives an empty list, so the sweep loop in OnlineUserManager can
        // iterate without a null check.
        if (onlineUserPOList != null) {
            for (OnlineUserPO po : onlineUserPOList) {
                onlineIdList.add(po.getId());
            }
            return onlineIdList;
        }
        return onlineIdList;
    }

    /**
     * @see com.neusoft.talentbase.platform.authorization.user.service.OnlineUserInfoService#removeAllOnlineUserInfo()
     * @see com.neusoft.talentbase.platform.authorization.user.service.OnlineUserManager#init()
     * @see com.neusoft.talentbase.platform.authorization.user.service.OnlineUserManager#destroy()
     */
    @Override
    public void removeAllOnlineUserInfo() {
        // OnlineUserManager calls this in both init and destroy, so rows left from an earlier run
        // are gone before tracking starts.
        onlineUserDao.clearOnlineUser();
    }
}
