/*
 * Stores, fetches and deletes file contents as BlobPO records, mapping to and from BlobDTO, which
 * carries the file name and content.
 */
package com.neusoft.talentbase.platform.core.dao.blob.dao;

import com.neusoft.talentbase.platform.core.dao.blob.dto.BlobDTO;
import com.neusoft.talentbase.platform.core.dao.blob.po.BlobPO;
import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;

import org.springframework.stereotype.Repository;

@Repository
public class BlobDAO extends UnRestrictedBaseDAO<BlobPO, String> {

    public String addBlob(BlobDTO blobVO) {
        BlobPO po = new BlobPO();
        po.setFileName(blobVO.getName());
        po.setContent(blobVO.getContent());
        super.save(po);
        // The returned id is the one held on the record after save.
        return po.getId();
    }

    public void deleteBlob(String blobId) {
        super.delete(blobId);
    }

    public BlobDTO getBlob(String blobId) {
        BlobPO po = super.get(blobId);
        // An unknown id gives null rather than an empty DTO.
        if (po == null)
            return null;
        BlobDTO vo = new BlobDTO();
        vo.setName(po.getFileName());
        vo.setContent(po.getContent());
        return vo;
    }

    public String getFileName(String blobId) {
        // Selects only the file name column, so the content is not loaded.
        return (String) super.findUnique(
                "select fileName from BlobPO where id = ?", blobId);
    }
}
