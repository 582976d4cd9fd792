/*
 * Stores named search conditions per user as UserConditionPO rows through ConditionDAO and returns
 * them as SearchConditionDTO copies. Save, list, delete and clear all take the user id from
 * UserContext, so they need a current user in context. Saving either creates or updates depending
 * on oid, and updates and deletes act only on rows whose userId matches the current user.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.authorization.user.dao.ConditionDAO;
import com.neusoft.talentbase.platform.authorization.user.dto.SearchConditionDTO;
import com.neusoft.talentbase.platform.authorization.user.po.UserConditionPO;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;
import com.neusoft.talentbase.platform.core.web.servlet.XHRPermissionFree;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 表单特殊查询条件保存相关ServiceImpl
 * 
 * 
 */
@Service("conditionService")
@Transactional
public class ConditionServiceImpl implements ConditionService, XHRPermissionFree {

	@Autowired
	private ConditionDAO conditionDao;
	
	/**
	 * An empty oid, as judged by StringUtil.isNullString, inserts a new row owned by the current
	 * user; otherwise the stored row is loaded, checked for ownership, overwritten with all five
	 * values and updated. Either branch returns a fresh DTO copied from the saved entity.
	 */
	@Override
	public SearchConditionDTO saveCondition(String key, String value,String oid,String name, String url) {
		//判断是否是保存还是更新
		if(StringUtil.isNullString(oid)){
			UserConditionPO po = new UserConditionPO();
			po.setConditionKey(key);
			po.setConditionValue(value);
			po.setUserId(UserContext.getCurrentContext().getUser().getUserInfo().getId());
			po.setName(name);
			po.setUrl(url);
			conditionDao.save(po);
			return convert(po);
		}else {
			UserConditionPO po = (UserConditionPO) conditionDao.get(oid);
			// Updating a condition that does not exist or belongs to another user is refused, and
			// the oid is the exception message.
			if (po == null || !isOwnedByCurrentUser(po)) {
				throw new IllegalArgumentException(oid);
			}
			po.setConditionKey(key);
			po.setConditionValue(value);
			// This writes the same id that the ownership check just matched.
			po.setUserId(UserContext.getCurrentContext().getUser().getUserInfo().getId());
			po.setName(name);
			po.setUrl(url);
			conditionDao.update(po);
			return convert(po);
		}
	}
	
	/**
	 * 数据转换ConditionPO->SearchConditionDTO
	 * 
	 * @param po ConditionPO
	 * @return SearchConditionDTO
	 */
	public SearchConditionDTO convert(UserConditionPO po){
		SearchConditionDTO dto = new SearchConditionDTO();
		DtoEntityConvert.entityToDto(po, dto);	
		return dto;
	}
	
	/**
	 * 获取用户查询条件一览
	 * 
	 * @return 查询条件一览
	 */
	@Override
	public List<SearchConditionDTO> getConditionList() {
		// Loads by the userId property with an empty Sort array, so no ordering is requested; a
		// null or empty result becomes a new empty list, never null.
		List<UserConditionPO> poList = conditionDao.get("userId", UserContext.getCurrentContext().getUser().getUserInfo().getId(), new Sort[0]);
		if (null != poList && poList.size() > 0) {
			List<SearchConditionDTO> dtoList = (List<SearchConditionDTO>)DtoEntityConvert.entitiesToDtos(poList,SearchConditionDTO.class);
			return dtoList;
		}
		return new ArrayList<SearchConditionDTO>();
	}
	
	/**
	 * 删除用户查询条件
	 * 
	 * @param oid 主键
	 */
	@Override
	public void deleteCondition(String oid) {
		UserConditionPO po = (UserConditionPO) conditionDao.get(oid);
		// A missing or foreign condition is skipped silently here, whereas saveCondition throws in
		// the same case.
		if (po != null && isOwnedByCurrentUser(po)) {
			conditionDao.delete(oid);
		}
	}

	private boolean isOwnedByCurrentUser(UserConditionPO po) {
		return UserContext.getCurrentContext().getUser().getUserInfo().getId().equals(po.getUserId());
	}

	/**
	 * 清空用户查询条件
	 * 
	 */
	@Override
	public void clearCondition() {
		// Scope of the removal comes only from the current user's id passed to deleteAll.
		conditionDao.deleteAll(UserContext.getCurrentContext().getUser().getUserInfo().getId());
	}
}
