/*
 * Reads and writes translated texts in two ways. Database rows keyed by a key code are reached
 * through the i18nResourceDAO bean, which is fetched from the Spring context on each call.
 * Resource bundles are loaded from the classpath. Lookups without an explicit Locale use the one
 * in the current SessionContext.
 */
package com.neusoft.talentbase.platform.core.utils;

import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.id.UuidGenerator;
import com.neusoft.talentbase.platform.core.i18n.I18nComponentDTO;
import com.neusoft.talentbase.platform.core.i18n.I18nResourceDAO;
import com.neusoft.talentbase.platform.core.i18n.I18nResourcePO;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class I18nResourceUtil {
	/**
	 * A fixed pair of locale codes, not read from configuration or the database.
	 */
	public static String[] getAllLocale() {
		return new String[] { "zh_CN", "en_US" };
	}

	private static I18nResourceDAO getI18nResourceDAO() {
		return (I18nResourceDAO) SpringContextHolder.getBean("i18nResourceDAO");
	}

	public static I18nComponentDTO getI18nComponentDTOByKeyCode(String keyCode) {
		return I18nComponentDTO.createI18nComponentDTO(
				getI18nResourceDAO().findByKeyCode(keyCode)
				);
	}

	/**
	 * A DTO without a key code is treated as new. It receives a fresh UUID key code, which the
	 * caller can read afterwards, and its rows have their ids cleared before being saved. A DTO
	 * that already has a key code has each of its rows updated instead.
	 */
	public static void saveOrUpdateI18nResource(I18nComponentDTO... dtos) {
		for (int i = 0; i < dtos.length; i++) {
			I18nComponentDTO dto = dtos[i];
			if (dto.getKeyCode() == null) {
				String keyCode = UuidGenerator.getInstance().generateID();
				dto.setKeyCode(keyCode);
				List<I18nResourcePO> poColl = dto.toI18nResourcePO();
				for (int j = 0; j < poColl.size(); j++) {
					I18nResourcePO po = (I18nResourcePO) poColl.get(j);
					po.setId(null);
					getI18nResourceDAO().saveI18nResource(po);
				}
			} else {
				List<I18nResourcePO> poColl = dto.toI18nResourcePO();
				for (int j = 0; j < poColl.size(); j++) {
					I18nResourcePO po = (I18nResourcePO) poColl.get(j);
					getI18nResourceDAO().updateI18nResource(po);
				}
			}
		}
	}

	public static void deleteByKeyCode(String keyCode) {
		getI18nResourceDAO().deleteByKeyCode(keyCode);
	}

	public static void batchDeleteByKeyCode(Collection<String> keyCodeList) {
		I18nResourceDAO dao = getI18nResourceDAO();

		for (String keyCode : keyCodeList) {
			dao.deleteByKeyCode(keyCode);
		}
	}

	/**
	 * Ignores all three arguments and returns a new UUID on each call.
	 */
	public static String createKeyCode(String resourceTableName, String resourceColumnName, String aggregationOid) {
		return UuidGenerator.getInstance().generateID();
	}

	public static String getMessageFromDB(String keyCode) {
		return getI18nResourceDAO().getMessageFromDB(keyCode, SessionContext.getCurrentContext().getLocale());
	}

	public static String getMessageFromDB(String keyCode, Locale locale) {
		return getI18nResourceDAO().getMessageFromDB(keyCode, locale);
	}

	public static String getMessage(String baseName, String key) {
		return getMessage(baseName, key, null);
	}

	public static String getMessage(String baseName, String key, String[] args) {
		Assert.notNull(baseName, "ResourceBundle's name is null error!");
		// A key that StringUtil.isNullString accepts returns "" without loading any bundle.
		if (StringUtil.isNullString(key)) {
			return "";
		}

		// getBundle sits outside the try, so a missing bundle throws MissingResourceException to
		// the caller, while a missing key falls back to the key itself.
		ResourceBundle bundle = ResourceBundle.getBundle(baseName, SessionContext.getCurrentContext().getLocale());
		String message = key;
		try {
			if (args == null) {
				message = bundle.getString(key);
			} else {
				// With args, the stored text is used as a MessageFormat pattern; for example,
				// "Total {0}" with {"5"} gives "Total 5".
				MessageFormat mf = new MessageFormat(bundle.getString(key));
				message = mf.format(args);
			}
			return message;
		} catch (MissingResourceException ex) {
			return key;
		}
	}

	public static ResourceBundle getBundle(String baseName) {
		return ResourceBundle.getBundle(baseName, SessionContext.getCurrentContext().getLocale());
	}

	public static ResourceBundle getBundle(String baseName, Locale locale) {
		return ResourceBundle.getBundle(baseName, locale);
	}
}
