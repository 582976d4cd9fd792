/*
 * Checks that the Oracle, DB2 and SQL Server translators give the same failure kind for the same
 * vendor error codes.
 */
package com.neusoft.talentbase.platform.core.dao.exception;

import static org.junit.Assert.assertEquals;

import com.neusoft.talentbase.platform.core.dao.EnumDataBase;

import java.sql.SQLException;

import org.junit.Test;

/**
 * The failure kind the vendor translators give a driver's error code.
 */
public class ExceptionTranslatorTest {

	/**
	 * Translates a SQLException with SQLState 42000 and the given vendor code for the given
	 * database, and returns the resulting code.
	 */
	private static int code(EnumDataBase db, int errorCode) {
		return ExceptionTranslator.getExceptionTranslator(db)
				.translate("query", "select NAME from MISSING", new SQLException("failed", "42000", errorCode))
				.getExceptionCode();
	}

	@Test
	public void aMissingTableIsBadGrammarAndAUsedNameADuplicate() {
		// All three databases get the codes 942, 904 and 955, so one translator that maps any of
		// them differently fails the test.
		for (EnumDataBase db : new EnumDataBase[] { EnumDataBase.ORACLE, EnumDataBase.DB2, EnumDataBase.SQLSERVER }) {
			assertEquals(ExceptionCode.BAD_SQL_GRAMMER, code(db, 942));
			assertEquals(ExceptionCode.BAD_SQL_GRAMMER, code(db, 904));
			assertEquals(ExceptionCode.TABLE_NAME_DUPLICATE, code(db, 955));
		}
	}
}
