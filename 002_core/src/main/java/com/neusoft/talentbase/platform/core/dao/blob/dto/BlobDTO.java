/*
 * Transfer object holding a file name and its bytes; the content array is stored and returned as
 * the same reference, not copied.
 */
package com.neusoft.talentbase.platform.core.dao.blob.dto;

import com.neusoft.talentbase.platform.core.dto.BasicDTO;

/**
 * BLOB对象：文件名及其二进制内容。
 */
public class BlobDTO extends BasicDTO {

	private static final long serialVersionUID = -2870531946352187642L;

	private String name;

	private byte[] content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}
}
