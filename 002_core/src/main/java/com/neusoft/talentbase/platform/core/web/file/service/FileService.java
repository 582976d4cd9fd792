/*
 * Stores, deletes and reads attachments by passing each call on to BlobService; the class-level
 * @Transactional runs every public method in a Spring transaction.
 */
package com.neusoft.talentbase.platform.core.web.file.service;

import com.neusoft.talentbase.platform.core.dao.blob.dto.BlobDTO;
import com.neusoft.talentbase.platform.core.dao.blob.service.BlobService;
import com.neusoft.talentbase.platform.core.web.file.vo.FileVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 附件操作service
 * </p>
 * 
 */
@Service("FileService")
@Transactional
public class FileService {
	@Autowired
	private BlobService blobService;

	/**
	 * 添加附件
	 * 
	 * @param fileVO
	 * @return 附件ID
	 */
	public String addFile(FileVO fileVO) {
		return blobService.addBlob(fileVO);
	}

	/**
	 * 删除附件
	 * 
	 * @param fileId
	 *            附件ID
	 */
	public void deleteFile(String fileId) {
		blobService.deleteBlob(fileId);
	}

	/**
	 * 获取附件内容
	 * 
	 * @param blobId
	 *            附件ID
	 * @return FileVO
	 */
	public FileVO getFile(String blobId) {
		BlobDTO blob = blobService.getBlob(blobId);
		// An unknown id gives null rather than an exception, and FileServlet's download checks for
		// that null.
		if (blob == null)
			return null;
		// Only the name and content are copied from the blob into the returned value object.
		FileVO file = new FileVO();
		file.setName(blob.getName());
		file.setContent(blob.getContent());
		return file;
	}

	/**
	 * 获取附件名称
	 * 
	 * @param blobId
	 *            附件ID
	 * @return 附件名称
	 */
	public String getFileName(String blobId) {
		return blobService.getBlobName(blobId);
	}
}
