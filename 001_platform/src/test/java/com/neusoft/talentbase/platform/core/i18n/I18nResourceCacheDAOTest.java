/*
 * Saves one i18n key in three locales through i18nResourceDAO and reads it through
 * I18nResourceUtil. It then updates a value and checks both the cached read and the database row
 * before deleting the key. Reads for a locale without a value return an empty string.
 */
package com.neusoft.talentbase.platform.core.i18n;

import static org.junit.Assert.assertEquals;

import com.neusoft.talentbase.platform.core.CoreTestSupport;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.jdbc.JdbcOperator;
import com.neusoft.talentbase.platform.core.utils.I18nResourceUtil;

import java.util.Locale;

import org.junit.Test;

/**
 * i18n resources stored in MariaDB, saved through bean i18nResourceDAO and read by I18nResourceUtil.
 */
public class I18nResourceCacheDAOTest extends CoreTestSupport {

	@Test
	public void savesReadsAndKeepsTheCacheInStepOnUpdate() {
		I18nResourceDAO dao = SpringContextHolder.getBean("i18nResourceDAO");
		// A key unique to this run, so earlier rows and cache entries cannot answer for it.
		String keyCode = "TEST_I18N_" + System.nanoTime();
		I18nResourcePO zh = resource(keyCode, "zh_CN", "部门");
		dao.saveI18nResource(zh);
		dao.saveI18nResource(resource(keyCode, "en_US", "Department"));
		// fr_FR is saved too, yet findByKeyCode below returns two rows, not three.
		dao.saveI18nResource(resource(keyCode, "fr_FR", "Service"));

		assertEquals("部门", I18nResourceUtil.getMessageFromDB(keyCode, Locale.CHINA));
		// No ja_JP resource was saved, so the lookup gives an empty string, not null.
		assertEquals("", I18nResourceUtil.getMessageFromDB(keyCode, Locale.JAPAN));
		// only the configured locales, in their order
		assertEquals("Department", I18nResourceUtil.getI18nComponentDTOByKeyCode(keyCode).getItemDTOList().get(1).getValue());
		assertEquals(2, dao.findByKeyCode(keyCode).size());

		zh.setValue("组织");
		dao.updateI18nResource(zh);
		// The updated value is read through I18nResourceUtil at once, and the next check finds the
		// same value in the table.
		assertEquals("组织", I18nResourceUtil.getMessageFromDB(keyCode, Locale.CHINA));
		assertEquals("组织", JdbcOperator.getInstance().queryForObject(
				"select C_VALUE from TP_I18N_RESOURCE where C_KEY_CODE = ? and C_LOCALE = ?", String.class, keyCode, "zh_CN"));

		I18nResourceUtil.deleteByKeyCode(keyCode);
		// After deleteByKeyCode, even the en_US value reads as empty.
		assertEquals("", I18nResourceUtil.getMessageFromDB(keyCode, Locale.US));
	}

	private static I18nResourcePO resource(String keyCode, String locale, String value) {
		I18nResourcePO po = new I18nResourcePO();
		po.setKeyCode(keyCode);
		po.setLocale(locale);
		po.setValue(value);
		return po;
	}
}
