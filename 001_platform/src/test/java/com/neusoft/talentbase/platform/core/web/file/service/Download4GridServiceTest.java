/*
 * Logs in as admin, saves one restriction type with a unique code, and exports the
 * dataRestrictTypeService search through Download4GridService. The stored blob is read back with
 * POI. Row 1 of the sheet holds the column titles, so the test maps each title to its cell index
 * before reading data rows from row 2 on. The number of exported rows is compared with the whole
 * TP_SECURITY_RESTRICT_TYPE table, and the saved type's name is looked up by its code. After each
 * test, removeTypes deletes every type carrying the prefix and clears both contexts.
 */
package com.neusoft.talentbase.platform.core.web.file.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.neusoft.talentbase.platform.XhrTestSupport;
import com.neusoft.talentbase.platform.authorization.user.service.UserContext;
import com.neusoft.talentbase.platform.core.code.CodeTypeBase;
import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.blob.dto.BlobDTO;
import com.neusoft.talentbase.platform.core.dao.blob.service.BlobService;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictTypeDefDTO;
import com.neusoft.talentbase.platform.dataconstraint.service.DataRestrictTypeService;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Grid export: a grid query's rows written as an .xls workbook stored as a blob, read back with POI.
 */
public class Download4GridServiceTest extends XhrTestSupport {

	/**
	 * Base-36 nanoTime keeps codes short and distinct between runs; every code saved starts with
	 * it, so the LIKE in removeTypes finds exactly these rows.
	 */
	private final String prefix = "g" + Long.toString(System.nanoTime(), 36);

	private final JdbcTemplate jdbc = SpringContextHolder.getBean("jdbcTemplate");

	@Test
	public void exportsGridRowsAsWorkbook() throws Exception {
		loginAs("admin", "admin123");
		RestrictTypeDefDTO type = new RestrictTypeDefDTO();
		type.setCode(prefix + "A");
		type.setName(prefix + " first");
		type.setDefaultPermission(CodeTypeBase.getInstance("CODE_WhetherType", "1"));
		type.setStatus(CodeTypeBase.getInstance("CODE_StatusType", "1"));
		((DataRestrictTypeService) SpringContextHolder.getBean("dataRestrictTypeService")).saveDataRestrictType(type);

		Download4GridService service = SpringContextHolder.getBean("Download4GridService");
		// pageSize 1000 with no conditions asks for the whole list on one page, which is what lets
		// the sheet's row count equal the table's count below.
		String blobId = service.download("dataRestrictTypeService", "searchRestrictList",
				"[{\"pageNumber\":1,\"pageSize\":1000,\"conditionList\":[],\"sortList\":[]}]");
		BlobService blobService = SpringContextHolder.getBean("BlobService");
		BlobDTO blob = blobService.getBlob(blobId);
		// The blob is removed from storage as soon as it is read, so a failing assertion below
		// leaves no stored export behind.
		blobService.deleteBlob(blobId);
		assertEquals("Export Date.xls", blob.getName());

		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(blob.getContent())).getSheet("Export Data");
		Map<String, Integer> columns = new HashMap<String, Integer>();
		// Titles are read as strings from the header row; looking columns up by title keeps the
		// checks independent of the order the export writes them in.
		for (int i = 0; i < sheet.getRow(1).getLastCellNum(); i++) {
			columns.put(sheet.getRow(1).getCell(i).getStringCellValue(), i);
		}
		assertTrue(columns.keySet().toString(), columns.containsKey("code") && columns.containsKey("name")
				&& !columns.containsKey("class"));
		Map<String, String> namesByCode = new HashMap<String, String>();
		for (int r = 2; r <= sheet.getLastRowNum(); r++) {
			HSSFRow row = sheet.getRow(r);
			namesByCode.put(row.getCell(columns.get("code")).getStringCellValue(),
					row.getCell(columns.get("name")).getStringCellValue());
		}
		List<Map<String, Object>> stored = jdbc.queryForList("SELECT C_CODE FROM TP_SECURITY_RESTRICT_TYPE");
		// Data begins at row 2 and getLastRowNum is zero-based, so the data row count is last - 1;
		// for example, a last row of 6 means rows 2 to 6, five types.
		assertEquals(stored.size(), sheet.getLastRowNum() - 1);
		assertEquals(prefix + " first", namesByCode.get(prefix + "A"));
	}

	@After
	public void removeTypes() {
		jdbc.update("DELETE FROM TP_SECURITY_RESTRICT_TYPE WHERE C_CODE LIKE ?", prefix + "%");
		UserContext.setCurrentContext(null);
		SessionContext.setCurrentContext(null);
	}
}
