/*
 * Collects the property names that LicenseServlet compares with the keys of a parsed license, plus
 * the accepted product type values. Keys the servlet does not compare are still printed but
 * otherwise ignored.
 */
package com.neusoft.talentbase.platform.core.license;

/**
 * <p> class name : LicenseConstant- description : define const value of Licence </p>
 * 
 */
public interface LicenseConstant {

  // 操作员信息
  public static final String INVALID_OPERATOR_NAME = "invalidopername";

  public static final String INVALID_OPERATOR_PWD = "invalidoperpwd";

  /**
   * LicenseServlet reads the values under these count keys with Long.parseLong, so they must be
   * decimal integers. A bad value leaves that count at its default.
   */
  public static final String NUMMAXHR = "numMaxuserHr";

  public static final String NUMMAXCOMMON = "numMaxuserCommon";

  public static final String NUMMAXADMIN = "numMaxuserAdmin";

  public static final String NUMONLINEHR = "numOnlineuserHr";

  public static final String NUMONLINECOMMON = "numOnlineuserCommon";

  public static final String MAXEMPLOYEENUM = "maxEmployeeNum";

  public static final String MAXORGUNITNUM = "maxOrgUnitNum";

  public static final String HOST = "host";

  /**
   * If the value under this key passes StringUtil.isNullString, LicenseServlet stores a null
   * expiry. If the key is missing, the expiry defaults to one day from startup.
   */
  public static final String EXPIRESDATE = "expiresDate";

  public static final String CREATIONDATE = "creationDate";

  // 操作员信息
  public static final String OPERATOR_NAME = "operatorname";

  public static final String OPERATOR_PWD = "operatorpwd";

  public static final String LICENSE_ID = "licenseID";

  public static final String PRODUCT_NAME = "productName";

  public static final String PRODUCT_VERSION = "productVersion";

  public static final String PRODUCT_TYPE = "productType";

  /**
   * These are possible values of the productType property. LicenseServlet copies that property
   * into LicenseMsg without comparing it to them.
   */
  public static final String PRODUCT_TYPE_GROUP = "集团版";

  public static final String PRODUCT_TYPE_STANDARD = "企业版";

  public static final String PRODUCT_TYPE_EXPRESS = "Express版";

  public static final String COPY_RIGHT = "copyRight";

  public static final String LICENSE_TO_COMPANY = "company";

}
