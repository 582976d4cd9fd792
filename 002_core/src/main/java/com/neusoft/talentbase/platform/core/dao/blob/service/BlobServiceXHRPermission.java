/*
 * Returns, through XHRPermissionFreeMethod, a new one-entry list holding
 * "BlobService-getBlobName": the bean name from BlobService's @Service annotation, a hyphen, then
 * its getBlobName method.
 */
package com.neusoft.talentbase.platform.core.dao.blob.service;

import com.neusoft.talentbase.platform.core.web.servlet.XHRPermissionFreeMethod;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class BlobServiceXHRPermission implements XHRPermissionFreeMethod {

    @Override
    public List<String> getMethodName() {
        List<String> l = new ArrayList<String>();
        l.add("BlobService-getBlobName");
        return l;
    }

}
