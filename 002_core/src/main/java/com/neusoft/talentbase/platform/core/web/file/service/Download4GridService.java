package com.neusoft.talentbase.platform.core.web.file.service;

import com.neusoft.talentbase.platform.core.dao.blob.dto.BlobDTO;
import com.neusoft.talentbase.platform.core.dao.blob.service.BlobService;
import com.neusoft.talentbase.platform.core.web.search.IPagingResult;
import com.neusoft.talentbase.platform.core.web.util.InvokeUtil;

import java.util.List;

import javax.servlet.http.HttpServlet;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.springframework.beans.factory.annotation.Autowired;

public class Download4GridService extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Autowired
	private BlobService blobService;

	public String download(String serviceName, String methodName, String arguments) throws Exception {
		IPagingResult pagingResult = (IPagingResult) InvokeUtil.invokeMethod(serviceName, methodName, arguments);
		pagingResult.getDataList();
		List<String> columns = null;
		
		
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("Export Data");
		HSSFCellStyle style = wb.createCellStyle();
		style.setFillForegroundColor((short) 48);
		// 填充模式
		style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		
		HSSFRow row = sheet.createRow((int) 1);  
		for (int i = 0; i < columns.size(); i++) {  
			HSSFCell cell = row.createCell((int) i);  
		      cell.setCellStyle(style);  
		      cell.setCellValue(columns.get(i));  
		} 
		byte[] bytes = wb.getBytes();
		BlobDTO blobDTO = new BlobDTO();
		blobDTO.setName("Export Date.xls");
		blobDTO.setContent(bytes);
		return blobService.addBlob(blobDTO);
	}

}
