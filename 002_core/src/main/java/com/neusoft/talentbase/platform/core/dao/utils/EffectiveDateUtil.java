/*
 * Keeps the records that share one hid as a timeline of contiguous effective-date ranges, writing
 * through one shared HibernateTemplate. Inserts and deletes load every record with the same hid.
 * They then use getAdjacentDataOnTimeLine to find the nearest earlier and later records by begin
 * date, and shift the neighbours' end dates so the ranges keep meeting.
 * validateEffectiveDateEntity runs first on each insert or delete, and checkIsSave decides between
 * adding a timeline entry and a plain update.
 */
package com.neusoft.talentbase.platform.core.dao.utils;

import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.time.effectivedate.EffectiveDateEntity;
import com.neusoft.talentbase.platform.core.time.effectivedate.EffectiveDateException;
import com.neusoft.talentbase.platform.core.time.effectivedate.EffectiveDateExceptionType;
import com.neusoft.talentbase.platform.core.utils.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * 按生效日期维护同一hid下各条数据时间线的工具类。
 */

public class EffectiveDateUtil {
	private HibernateTemplate hibernateTemplate;
	
	/**
	 * Tells getAdjacentDataOnTimeLine how to treat a stored record whose begin date equals the
	 * given one.
	 */
	private enum EffectiveType{ADD,MODIFY,REMOVE,ElSE}
	
	public EffectiveDateUtil(HibernateTemplate hibernateTemplate){
		this.hibernateTemplate = hibernateTemplate;
	}
	
	/**
	 * A record with an empty id or hid, or whose begin date differs from its stored row, becomes a
	 * new timeline entry; otherwise the row is updated in place.
	 */
	public void saveOrUpdateForEffectiveDate(EffectiveDateEntity effectiveDateEntity){
		if(checkIsSave(effectiveDateEntity)){
			insertForEffectiveDate(effectiveDateEntity);
		} else {
			hibernateTemplate.update(effectiveDateEntity);
		}
	}
	
	public void deleteForEffectiveDate(EffectiveDateEntity effectiveDateEntity)throws EffectiveDateException{
		validateEffectiveDateEntity(effectiveDateEntity);
		String effectiveDateEntityClassName = effectiveDateEntity.getClass().getName();
		List<EffectiveDateEntity> effectiveDateEntityList = hibernateTemplate.find("from "+effectiveDateEntityClassName+" as t where t.hid = ?",effectiveDateEntity.getHid());
		
		Map<String,EffectiveDateEntity> adjacentDataMap = getAdjacentDataOnTimeLine(effectiveDateEntity,effectiveDateEntityList,EffectiveType.REMOVE);
		EffectiveDateEntity compareleft=adjacentDataMap.get("compareleft");
		EffectiveDateEntity compareright=adjacentDataMap.get("compareright");
		
		// The earlier neighbour absorbs the removed range: if A begins day 1 and B begins day 10
		// and runs to END_DATE, deleting B gives A the end date END_DATE.
		if(compareleft != null){
			compareleft.setEffectiveDateEnd(effectiveDateEntity.getEffectiveDateEnd());
			hibernateTemplate.save(compareleft);
			hibernateTemplate.delete(effectiveDateEntity);
			hibernateTemplate.flush();
		} else {
			// With no earlier record, the first record cannot be removed while later ones exist,
			// and a lone record may only be deleted while its begin date is still after now.
			if(compareright != null){
				throw new EffectiveDateException(EffectiveDateExceptionType.FIRST_DELETE);
			}
			
			if(effectiveDateEntity.getEffectiveDateBegin().after(new TBDate())){
				hibernateTemplate.delete(effectiveDateEntity);
			} else {
				throw new EffectiveDateException(EffectiveDateExceptionType.FIRST_DELETE_EFFECTIVE);
			}
		}
	}
	
	private void insertForEffectiveDate(EffectiveDateEntity effectiveDateEntity)throws EffectiveDateException{
		validateEffectiveDateEntity(effectiveDateEntity);
		
		// Brand new chain: the save must generate the id first, then the hid is set to that id,
		// and the flush writes the changed hid.
		if(StringUtil.isNullString(effectiveDateEntity.getId()) && StringUtil.isNullString(effectiveDateEntity.getHid())){//全新插入一条考虑到时间有效性的数据
			effectiveDateEntity.setHid("temp");
			hibernateTemplate.save(effectiveDateEntity);
			effectiveDateEntity.setHid(effectiveDateEntity.getId());
			hibernateTemplate.flush();
		} else {//id或hid存在
			String effectiveDateEntityClassName = effectiveDateEntity.getClass().getName();
			List<EffectiveDateEntity> effectiveDateEntityList = hibernateTemplate.find("from "+effectiveDateEntityClassName+" as t where t.hid = ?",effectiveDateEntity.getHid());
			
			Map<String,EffectiveDateEntity> adjacentDataMap = getAdjacentDataOnTimeLine(effectiveDateEntity,effectiveDateEntityList,EffectiveType.ADD);
			EffectiveDateEntity compareleft=adjacentDataMap.get("compareleft");
			EffectiveDateEntity compareright=adjacentDataMap.get("compareright");
			
			// The new record copies the earlier neighbour's end before that end is overwritten,
			// then the neighbour is cut to end at getDateBefore(1) of the new begin, so one range
			// is split in two.
			if(compareleft != null){
				effectiveDateEntity.setEffectiveDateEnd(compareleft.getEffectiveDateEnd());
				hibernateTemplate.save(effectiveDateEntity);
				compareleft.setEffectiveDateEnd(effectiveDateEntity.getEffectiveDateBegin().getDateBefore(1));
				hibernateTemplate.save(compareleft);
				hibernateTemplate.flush();
			} else {
				// Inserting ahead of the earliest existing record is rejected.
				if(compareright != null){
					throw new EffectiveDateException(EffectiveDateExceptionType.FIRST_BEFORE_INSERT);
				}
				// No neighbouring records: the record is saved as the start of its chain.
				if(StringUtil.isNullString(effectiveDateEntity.getHid())){
					effectiveDateEntity.setHid("temp");
					hibernateTemplate.save(effectiveDateEntity);
					effectiveDateEntity.setHid(effectiveDateEntity.getId());
				} else {
					hibernateTemplate.save(effectiveDateEntity);
				}
				hibernateTemplate.flush();
			}
		}
	}
	
	/**
	 * Returns a map keyed compareleft, compareright and origin: the latest record beginning
	 * strictly before the given begin date, the earliest beginning strictly after it, and in
	 * MODIFY mode the stored copy with the same id; any of them may be null.
	 */
	private Map<String,EffectiveDateEntity> getAdjacentDataOnTimeLine(EffectiveDateEntity effectiveDateEntity,List<EffectiveDateEntity> EffectiveDateEntityList,EffectiveType flag)throws EffectiveDateException{
		EffectiveDateEntity compareleft=null,compareright=null,origin=null;
		for(Iterator<EffectiveDateEntity> i=EffectiveDateEntityList.iterator();i.hasNext();){
			EffectiveDateEntity current=(EffectiveDateEntity)i.next();
			// The inner if is the whole body of this one, so only MODIFY mode evicts the matching
			// record and keeps it as origin.
			if(flag.equals(EffectiveType.MODIFY))
					if(current.getId().equals(effectiveDateEntity.getId())){
				hibernateTemplate.evict(current);//只有在更新的时候，为了判断具体历史时间有效性与新时间有效性之间的数据，所以去掉缓存。
				origin=current;
			}
			
			if(effectiveDateEntity.getEffectiveDateBegin().compareTo(current.getEffectiveDateBegin())>0){
				if(compareleft==null){
					compareleft=current;
				} else if(current.getEffectiveDateBegin().compareTo(compareleft.getEffectiveDateBegin())>0){
					compareleft=current;
				}
			} else if(effectiveDateEntity.getEffectiveDateBegin().compareTo(current.getEffectiveDateBegin())<0){
				if(compareright==null){
					compareright=current;
				} else if(current.getEffectiveDateBegin().compareTo(compareright.getEffectiveDateBegin())<0){
					compareright=current;
				}
			} else if(flag.equals(EffectiveType.ADD)){//插入时，如果有时间相同的，那么就是错误的insert操作
				throw new EffectiveDateException(EffectiveDateExceptionType.BEGIN_REPEAT);
			} else if(flag.equals(EffectiveType.MODIFY)){//更新时的时间验证（On update，取数据，和本次被更新数据时间相同的取出，如果id相同，更新，且返回null。如果id不相同，抛出异常Repeaat。）
				if(effectiveDateEntity.getId().equals(current.getId())){
					hibernateTemplate.update(effectiveDateEntity);
					return null;
				} else {
					throw new EffectiveDateException(EffectiveDateExceptionType.BEGIN_REPEAT);
				}
				
			} else if(flag.equals(EffectiveType.REMOVE)){//删除时
				// In REMOVE mode a different record with the same begin date is not an error and
				// counts as neither neighbour.
				if(effectiveDateEntity.getId().equals(current.getId())){
					hibernateTemplate.evict(current);
					continue;
				}
			}			
		}
		
		Map<String,EffectiveDateEntity> map = new HashMap<String,EffectiveDateEntity>();
		map.put("compareleft", compareleft);
		map.put("compareright", compareright);
		map.put("origin", origin);
		return map;
	}
	
	/**
	 * Begin date and status are required; a missing end date is set to TBDate.END_DATE on the
	 * entity itself, leaving the range open-ended.
	 */
	private void validateEffectiveDateEntity(EffectiveDateEntity effectiveDateEntity)throws EffectiveDateException{
		if(effectiveDateEntity.getEffectiveDateBegin() == null){
			throw new EffectiveDateException(EffectiveDateExceptionType.BEGIN_NULL);
		}
		if(effectiveDateEntity.getEffectiveStatus() == null){
			throw new EffectiveDateException(EffectiveDateExceptionType.STATUS_NULL);
		}
		if(effectiveDateEntity.getEffectiveDateEnd() == null){
			effectiveDateEntity.setEffectiveDateEnd(TBDate.END_DATE);
		}
	}
	
	private boolean checkIsSave(EffectiveDateEntity entity){
		String id = entity.getId();
		String hid = entity.getHid();
		if(id==null || "".equals(id) || hid==null || "".equals(hid)) return true;
		else{
			EffectiveDateEntity oldentity = (EffectiveDateEntity)hibernateTemplate.get(entity.getClass(), id);
			// The stored row is loaded only to compare begin dates; when they match it is evicted
			// so the later update of the passed object does not clash with this loaded copy in the
			// session.
			if(oldentity == null || oldentity.getEffectiveDateBegin().compareDate(entity.getEffectiveDateBegin())!=0) return true;
			else{
				hibernateTemplate.evict(oldentity);
				return false;
			}
		}
			 
	}
}
