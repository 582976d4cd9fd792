/*
 * Wraps another I18nResourceDAO and keeps resource records in a named cache keyed by locale and
 * key code. On application start it loads every record into the cache, detaching each one from the
 * Hibernate session first. Single-record lookups read through the cache and store database hits.
 * Updates and deletes go to the wrapped DAO and then evict the affected entries, while saves pass
 * straight through. The wrapped DAO must be set through setI18nResourceDAO before any call.
 */
package com.neusoft.talentbase.platform.core.i18n;

import com.neusoft.talentbase.platform.core.cache.service.CacheService;
import com.neusoft.talentbase.platform.core.dao.hibernate.HibernateOperator;
import com.neusoft.talentbase.platform.core.initialization.ApplicationContextListener;
import com.neusoft.talentbase.platform.core.utils.I18nResourceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;

public class I18nResourceCacheDAOImpl implements I18nResourceDAO,ApplicationContextListener {

	private static final long serialVersionUID = -2181912300282088257L;

	private I18nResourceDAO i18nResourceDAO;

	@Autowired
	private CacheService cacheService;
	
	public final static String I18N_RESOURCE_CACHE = "i18nRescourceCache";
	
	@Override
	public void init() {
		// Skips the preload whenever checkStatus returns true for this cache name, so existing
		// entries are neither reloaded nor duplicated.
		if(cacheService.checkStatus(I18N_RESOURCE_CACHE)) {
			return;
		}
		// find goes to the wrapped DAO, so this query reads every record from the database.
		List<I18nResourcePO> poList = this.find(" from I18nResourcePO");
		for(I18nResourcePO po:poList ) {
			I18nKey currentKey = new I18nKey(po.getLocale(),po.getKeyCode());
			// Evicting detaches the record, so the cached object is no longer tied to the session
			// that loaded it.
			HibernateOperator.getInstance().evict(po);
			cacheService.put(I18N_RESOURCE_CACHE, currentKey, po);
		}
	}
	
	@Override
	public void destroy() {
		cacheService.removeAll(I18N_RESOURCE_CACHE);
	}
	
	/**
	 * @see com.neusoft.talentbase.platform.core.i18n.I18nResourceDAO#saveI18nResource(com.neusoft.talentbase.platform.core.i18n.I18nResourcePO)
	 */
	@Override
	public void saveI18nResource(I18nResourcePO po) {
		// New records are not put into the cache. The first findI18nResource call for one reads it
		// from the database and caches it.
		i18nResourceDAO.saveI18nResource(po);
	}
	
	/**
	 * @see com.neusoft.talentbase.platform.core.i18n.I18nResourceDAO#updateI18nResource(com.neusoft.talentbase.platform.core.i18n.I18nResourcePO)
	 */
	@Override
	public void updateI18nResource(I18nResourcePO po) {
		i18nResourceDAO.updateI18nResource(po);
		// The entry under the record's own locale and key code is evicted after the database
		// update, so the next lookup reloads the new value.
		I18nKey currentKey = new I18nKey(po.getLocale(),po.getKeyCode());
		cacheService.remove(I18N_RESOURCE_CACHE, currentKey);
	}
	
	/**
	 * @see com.neusoft.talentbase.platform.core.i18n.I18nResourceDAO#saveI18nResource(java.util.Collection)
	 */
	@Override
	public void saveI18nResource(Collection<I18nResourcePO> entities) {
		// Like the single save, this leaves the cache untouched.
		i18nResourceDAO.saveI18nResource(entities);
	}
	
	/**
	 * @see com.neusoft.talentbase.platform.core.i18n.I18nResourceDAO#findByKeyCode(java.lang.String)
	 */
	@Override
	public List<I18nResourcePO> findByKeyCode(String keyCode) {
		// Goes through the cache-aware findI18nResource for each configured locale. The result
		// holds at most one record per locale, in locale order, and skips locales that have no
		// record. Records stored under a locale outside getAllLocale are not returned.
		List<I18nResourcePO> result = new ArrayList<I18nResourcePO>();
		for(String locale:I18nResourceUtil.getAllLocale()){
			I18nResourcePO i18n =  this.findI18nResource(keyCode, locale);
			if(i18n!=null) {
				result.add(i18n);
			}
		}
		return result;
	}
	
	/**
	 * @see com.neusoft.talentbase.platform.core.i18n.I18nResourceDAO#deleteByKeyCode(java.lang.String)
	 */
	@Override
	public void deleteByKeyCode(String keyCode) {
		// The stored records are read before the delete, because afterwards their locales can no
		// longer be found for eviction.
		List<I18nResourcePO> storedList = i18nResourceDAO.findByKeyCode(keyCode);
		i18nResourceDAO.deleteByKeyCode(keyCode);
		// Removes the cache entry for every configured or stored locale of this key.
		for(String locale:I18nResourceUtil.getAllLocale()){
			I18nKey i18nKey = new I18nKey(locale,keyCode);
			cacheService.remove(I18N_RESOURCE_CACHE, i18nKey);
		}
		for(I18nResourcePO po:storedList){
			cacheService.remove(I18N_RESOURCE_CACHE, new I18nKey(po.getLocale(),keyCode));
		}
		
	}
	
	public CacheService getCacheService() {
		return cacheService;
	}


	public void setCacheService(CacheService cacheService) {
		this.cacheService = cacheService;
	}

	
	/**
	 * @see com.neusoft.talentbase.platform.core.i18n.I18nResourceDAO#getMessageFromDB(java.lang.String,
	 *      java.util.Locale)
	 */
	@Override
	public String getMessageFromDB(String keyCode, Locale locale) {
		// Locale.toString gives strings such as zh_CN, the same form used as the cache key. A
		// missing record yields "", as in the Hibernate implementation.
		I18nResourcePO value = this.findI18nResource(keyCode, locale.toString());
		if (value == null)
			return "";
		return value.getValue();
	}

	/**
	 * 国际化信息的键
	 */
	static class I18nKey implements Serializable{

		/**
		 * 版本
		 */
		private static final long serialVersionUID = -8383622536516285553L;

		/**
		 * 语系
		 */
		private String locale;
		
		/**
		 * 键
		 */
		private String key;
		
		I18nKey(String locale,String key){
			this.locale = locale;
			this.key = key;
		}
		
		/**
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode() {
			// Combines key and locale with the usual 31 multiplier and counts a null as 0, so keys
			// that are equal under equals also hash alike.
			final int prime = 31;
			int result = 1;
			result = prime * result + ((key == null) ? 0 : key.hashCode());
			result = prime * result + ((locale == null) ? 0 : locale.hashCode());
			return result;
		}
		
		/**
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(Object obj) {
			// Keys are equal only when both locale and key match exactly, case included. A lookup
			// for zh_cn does not find an entry cached as zh_CN.
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			I18nKey other = (I18nKey) obj;
			if (key == null) {
				if (other.key != null)
					return false;
			} else if (!key.equals(other.key))
				return false;
			if (locale == null) {
				if (other.locale != null)
					return false;
			} else if (!locale.equals(other.locale))
				return false;
			return true;
		}

		public String getKey() {
			return key;
		}

		public String getLocale() {
			return locale;
		}
		
		/**
		 * A key must not be changed once it has been given to the cache, because its hash depends
		 * on both fields.
		 */
		public void setLocale(String locale) {
			this.locale = locale;
		}

		public void setKey(String key) {
			this.key = key;
		}
		
	}
	/**
	 * @see com.neusoft.talentbase.platform.core.i18n.I18nResourceDAO#find(java.lang.String, java.lang.Object[])
	 */
	@Override
	public <X> List<X>  find(String ql, Object... args){
		// Passes the query and its arguments straight to the wrapped DAO, and the results are not
		// cached.
		return i18nResourceDAO.find(ql,args);
	}

	public I18nResourceDAO getI18nResourceDAO() {
		return i18nResourceDAO;
	}

	public void setI18nResourceDAO(I18nResourceDAO i18nResourceDAO) {
		this.i18nResourceDAO = i18nResourceDAO;
	}

	@Override
	public I18nResourcePO findI18nResource(String keyCode, String locale) {
		I18nKey i18nKey = new I18nKey(locale.toString(),keyCode);
		I18nResourcePO tempResult = (I18nResourcePO) cacheService.get(I18N_RESOURCE_CACHE, i18nKey);
		// A cache hit returns without touching the database.
		if(tempResult != null ) return tempResult;
		I18nResourcePO result = i18nResourceDAO.findI18nResource(keyCode, locale);
		// Only records that are found get cached, so a key with no record goes back to the
		// database on every call.
		if(result != null) {
			cacheService.put(I18N_RESOURCE_CACHE,i18nKey,result);
		}
		return result;
	}
	
}
