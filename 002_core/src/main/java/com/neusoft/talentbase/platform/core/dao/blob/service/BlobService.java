package com.neusoft.talentbase.platform.core.dao.blob.service;

import com.neusoft.talentbase.platform.core.dao.blob.dao.BlobDAO;
import com.neusoft.talentbase.platform.core.dao.blob.dto.BlobDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * BLOB对象操作服务
 * 
 * 
 */
@Service("BlobService")
@Transactional
public class BlobService {
	@Autowired
	private BlobDAO blobDAO;

	/**
	 * 添加BLOB对象
	 * 
	 * @param blobDTO
	 *            BLOB对象
	 * @return BLOB对象ID
	 */
	public String addBlob(BlobDTO blobDTO) {
		return blobDAO.addBlob(blobDTO);
	}

	/**
	 * 删除BLOB对象
	 * 
	 * @param blobId
	 *            BLOB对象ID
	 */
	public void deleteBlob(String blobId) {
		blobDAO.deleteBlob(blobId);
	}

	/**
	 * 按ID获取BLOB对象（包含对象内容）
	 * 
	 * @param blobId
	 *            BLOB对象ID
	 * @return BLOB对象
	 */
	public BlobDTO getBlob(String blobId) {
		return blobDAO.getBlob(blobId);
	}

	/**
	 * 按ID获取BLOB对象的文件名
	 * 
	 * @param blobId
	 *            BLOB对象ID
	 * @return 文件名
	 */
	public String getBlobName(String blobId) {
		// The service method getBlobName delegates to the DAO method getFileName.
		// BlobServiceXHRPermission lists it under the service-level name.
		return blobDAO.getFileName(blobId);
	}
}
