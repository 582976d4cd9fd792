/*
 * Hibernate entity for the TP_BLOB table, with a file name column and a large-object content
 * column, taking its id from IdEntity.
 */
package com.neusoft.talentbase.platform.core.dao.blob.po;

import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * BLOB存储表，保存上传或生成的文件名及内容。
 */
@Entity
@Table(name = "TP_BLOB")
public class BlobPO extends IdEntity {

	private static final long serialVersionUID = 6619542431786251590L;

	/**
	 * A plain column that is read eagerly, unlike the content below.
	 */
	@Column(name = "C_FILE_NAME")
	private String fileName;

	/**
	 * Fetched lazily where bytecode enhancement allows, so reading the name alone need not load
	 * the content.
	 */
	@Lob
	@Basic(fetch = FetchType.LAZY)
	@Column(name = "C_CONTENT")
	private byte[] content;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Returns and stores the array reference itself, without copying, so writes into the returned
	 * array change the entity's content.
	 */
	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}
}
