package com.neusoft.talentbase.platform.core.i18n;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * 语言资源DAO
 */
public interface I18nResourceDAO {
	/**
	 * 持久化
	 * @param po
	 */
	void saveI18nResource(I18nResourcePO po);
	/**
	 * 更新
	 * @param po
	 */
	void updateI18nResource(I18nResourcePO po);
	
	/**
	 * 持久化
	 * @param entities
	 */
	void saveI18nResource(Collection<I18nResourcePO> entities);
	
	/**
	 * 从数据库取出资源
	 * @param keyCode
	 * @param locale
	 * @return
	 */
	String getMessageFromDB(String keyCode, Locale locale);
	
	/**
	 * 通过keyCode获取资源
	 * @param keyCode
	 * @return
	 */
	List<I18nResourcePO> findByKeyCode(String keyCode);
	/**
	 * 找一条资源
	 * @param keyCode
	 * @param locale
	 * @return
	 */
	I18nResourcePO findI18nResource(String keyCode,String locale);
	
	/**
	 * 删除
	 * @param keyCode
	 */
	void deleteByKeyCode(String keyCode);
	
	<X> List<X>  find(String ql, Object... args);
}
