/*
 * Exports the rows of a paged query as an .xls workbook and stores it as a blob. download calls a
 * named service method through InvokeUtil and turns each returned row into a column-to-value map
 * with toColumnValues. It then builds the header and data rows with POI and saves the bytes
 * through BlobService, returning the new blob's id.
 */
package com.neusoft.talentbase.platform.core.web.file.service;

import com.neusoft.talentbase.platform.core.dao.blob.dto.BlobDTO;
import com.neusoft.talentbase.platform.core.dao.blob.service.BlobService;
import com.neusoft.talentbase.platform.core.web.search.IPagingResult;
import com.neusoft.talentbase.platform.core.web.util.InvokeUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServlet;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("Download4GridService")
public class Download4GridService extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Autowired
	private BlobService blobService;

	public String download(String serviceName, String methodName, String arguments) throws Exception {
		// The invoked method must return an IPagingResult; any other result fails the cast.
		IPagingResult pagingResult = (IPagingResult) InvokeUtil.invokeMethod(serviceName, methodName, arguments);
		// Each grid row becomes a map of column name to value; the columns are the names in order of appearance.
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		// Columns are the union of every row's keys in first-seen order, so rows {a,b} and {b,c}
		// give a, b, c, and the first row gets no c cell.
		List<String> columns = new ArrayList<String>();
		for (Object data : pagingResult.getDataList()) {
			Map<String, Object> values = toColumnValues(data);
			for (String column : values.keySet()) {
				if (!columns.contains(column)) {
					columns.add(column);
				}
			}
			rows.add(values);
		}
		
		
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("Export Data");
		HSSFCellStyle style = wb.createCellStyle();
		style.setFillForegroundColor((short) 48);
		// 填充模式
		style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		
		// The header goes in the sheet's second row (index 1) and data starts at index 2, leaving
		// the first row empty.
		HSSFRow row = sheet.createRow((int) 1);  
		for (int i = 0; i < columns.size(); i++) {  
			HSSFCell cell = row.createCell((int) i);  
		      cell.setCellStyle(style);  
		      cell.setCellValue(columns.get(i));  
		} 
		for (int r = 0; r < rows.size(); r++) {
			HSSFRow dataRow = sheet.createRow(r + 2);
			for (int i = 0; i < columns.size(); i++) {
				Object value = rows.get(r).get(columns.get(i));
				// Numbers become numeric cells; a null or missing value creates no cell, and
				// anything else is written as its string form.
				if (value instanceof Number) {
					dataRow.createCell(i).setCellValue(((Number) value).doubleValue());
				} else if (value != null) {
					dataRow.createCell(i).setCellValue(String.valueOf(value));
				}
			}
		}
		// getBytes() gives only the workbook stream; write() gives the whole .xls file
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);
		byte[] bytes = out.toByteArray();
		BlobDTO blobDTO = new BlobDTO();
		blobDTO.setName("Export Date.xls");
		blobDTO.setContent(bytes);
		return blobService.addBlob(blobDTO);
	}

	/**
	 * A row given as a map keeps its keys; a bean gives its readable properties by name.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> toColumnValues(Object data) throws Exception {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		if (data instanceof Map) {
			for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) data).entrySet()) {
				values.put(String.valueOf(entry.getKey()), entry.getValue());
			}
		} else if (data != null) {
			// Bean properties are copied through a TreeMap, so their columns come out in
			// alphabetical order; the class property that describe reports from getClass is
			// dropped.
			values.putAll(new TreeMap<String, Object>(PropertyUtils.describe(data)));
			values.remove("class");
		}
		return values;
	}

}
