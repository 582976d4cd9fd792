/*
 * Hibernate-backed I18nResourceDAO that stores and queries I18nResourcePO records through the
 * inherited base DAO. Queries bind key code and locale as positional parameters, and the locale is
 * compared as a string such as zh_CN.
 */
package com.neusoft.talentbase.platform.core.i18n;

import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * 标准实现
 *
 */
public class I18nResourceHibDAOImpl extends UnRestrictedBaseDAO<I18nResourcePO, String> implements I18nResourceDAO
{

	@Override
	public void saveI18nResource(I18nResourcePO po) {
		super.save(po);
	}

	@Override
	public void updateI18nResource(I18nResourcePO po) {
		super.update(po);
	}

	@Override
	public void saveI18nResource(Collection<I18nResourcePO> entities) {
		super.save(entities);
	}

	/**
	 * @see com.neusoft.talentbase.platform.core.i18n.I18nResourceDAO#getMessageFromDB(java.lang.String, java.util.Locale)
	 */ 
	@Override
	public String getMessageFromDB(String keyCode, Locale locale){
		// A missing record yields an empty string rather than null. The Locale is turned into its
		// string form, for example zh_CN, to match the stored column.
		I18nResourcePO po = (I18nResourcePO) findUnique(" from I18nResourcePO a where a.keyCode =? and a.locale=?", keyCode, locale.toString());
		return po == null ? "" : po.getValue();
	}
	
	/**
	 * @see com.neusoft.talentbase.platform.core.i18n.I18nResourceDAO#findByKeyCode(java.lang.String)
	 */
	@Override
    public List<I18nResourcePO> findByKeyCode(String keyCode) {
	    return super.find(" from I18nResourcePO a where a.keyCode =?", keyCode);
    }
	
	/**
	 * @see com.neusoft.talentbase.platform.core.i18n.I18nResourceDAO#deleteByKeyCode(java.lang.String)
	 */
	@Override
    public void deleteByKeyCode(String keyCode) {
		// Deletes by query, which removes the key's record for every locale without loading them
		// first.
		String deleteQl = "delete from I18nResourcePO where keyCode=? ";
		this.delete(deleteQl,keyCode);
    }
	/**
	 * @see com.neusoft.talentbase.platform.core.i18n.I18nResourceDAO#findI18nResource(java.lang.String, java.lang.String)
	 */
	@Override
	public I18nResourcePO findI18nResource(String keyCode, String locale) {
		// Returns null when no record matches. The cache wrapper relies on this to decide whether
		// to store the result.
		return (I18nResourcePO) super.findUnique(" from I18nResourcePO a where a.keyCode =? and a.locale=?", keyCode, locale);
	}

}
