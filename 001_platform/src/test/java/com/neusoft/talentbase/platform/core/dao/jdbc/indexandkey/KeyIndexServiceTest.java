/*
 * Runs keyIndexService against a scratch table. It adds a primary key, a unique key and a plain
 * index, then lists them, looks up unique keys by column set and deletes them all. The second test
 * shows that a DTO without columns, or without a table name, is refused with a typed
 * KeyIndexException. The dto helper builds every request.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc.indexandkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.neusoft.talentbase.platform.core.CoreTestSupport;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.jdbc.JdbcOperator;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * keyIndexService of the started program on a MariaDB table of its own.
 */
public class KeyIndexServiceTest extends CoreTestSupport {

	private static final String TABLE = "TEST_KEY_TEST";

	@Test
	public void createsListsAndDeletesKeysAndIndexes() {
		// A fresh table each run, so the list holds only what this test adds. Column A is declared
		// not null so that it can carry the primary key.
		JdbcOperator.getInstance().execute("DROP TABLE IF EXISTS " + TABLE);
		JdbcOperator.getInstance().execute("CREATE TABLE " + TABLE + " (A varchar(10) not null, B varchar(10), C int)");
		KeyIndexService service = SpringContextHolder.getBean("keyIndexService");
		assertTrue(service.addKeyOrIndex(dto(EnumKeyIndex.PRIMARY_KEY, "PK_TEST", "A")));
		assertTrue(service.addKeyOrIndex(dto(EnumKeyIndex.UNIQUE_KEY, "UK_TEST", "B", "C")));
		assertTrue(service.addKeyOrIndex(dto(EnumKeyIndex.NON_UNIQUE_INDEX, "IX_TEST", "C")));
		List<KeyIndexDTO> list = service.listKeyAndIndex(TABLE);
		assertEquals(3, list.size());
		// The list comes back as primary key, then unique key, then index, with columns in the
		// order they were given.
		assertEquals(EnumKeyIndex.PRIMARY_KEY, list.get(0).getType());
		assertEquals(Arrays.asList("B", "C"), list.get(1).getColumn());
		assertEquals(EnumKeyIndex.NON_UNIQUE_INDEX, list.get(2).getType());
		// The column order does not matter: C,B matches the unique key on B,C. A,C matches no
		// unique key, because A's key is the primary one.
		assertTrue(service.isUniqueKeyExist(TABLE, Arrays.asList("C", "B")));
		assertFalse(service.isUniqueKeyExist(TABLE, Arrays.asList("A", "C")));
		// The return value counts the keys and indexes deleted.
		assertEquals(3, service.deleteKeyAndIndex(list));
		assertEquals(0, service.listKeyAndIndex(TABLE).size());
	}

	@Test
	public void refusesDtoMissingWhatTheCallNeeds() {
		KeyIndexService service = SpringContextHolder.getBean("keyIndexService");
		try {
			// There are no columns, so the call is refused with LACK_COLUMNS before anything
			// reaches the database.
			service.addKeyOrIndex(dto(EnumKeyIndex.NON_UNIQUE_INDEX, "IX_TEST"));
			fail();
		} catch (KeyIndexException e) {
			assertEquals(KeyIndexException.LACK_COLUMNS, e.getErorType());
		}
		try {
			// A null name also makes dto leave the table name null, which gives LACK_TABLE_NAME.
			service.deleteKeyOrIndex(dto(EnumKeyIndex.PRIMARY_KEY, null));
			fail();
		} catch (KeyIndexException e) {
			assertEquals(KeyIndexException.LACK_TABLE_NAME, e.getErorType());
		}
	}

	private static KeyIndexDTO dto(EnumKeyIndex type, String name, String... columns) {
		KeyIndexDTO dto = new KeyIndexDTO();
		// The table name is set only when a name is given, so a single null argument yields a DTO
		// missing both.
		dto.setTableName(name == null ? null : TABLE);
		dto.setType(type);
		dto.setName(name);
		// The columns are added to the list held by the DTO.
		dto.getColumn().addAll(Arrays.asList(columns));
		return dto;
	}
}
