package com.neusoft.talentbase.platform.core.web.file.vo;

import com.neusoft.talentbase.platform.core.dao.blob.dto.BlobDTO;

/**
 * 文件临时存储BEAN
 */
public class FileVO extends BlobDTO{

}
