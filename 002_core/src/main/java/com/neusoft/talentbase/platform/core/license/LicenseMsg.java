/*
 * Holds the license limits and metadata as a process-wide singleton. LicenseServlet builds an
 * instance from the parsed license and installs it with initLicense. Callers then read it through
 * getInstance, which throws LicenseException LICENSE_INVALID until that has happened. No setters
 * exist, so an instance is not changed after construction.
 */
package com.neusoft.talentbase.platform.core.license;

import java.util.Date;

/**
 * <p> class name : LicenseMsg- description : </p>
 * 
 */
public class LicenseMsg {
  
  /**
   * Stays null when LicenseServlet finds no home path or rejects the license, and in that case
   * getInstance throws.
   */
  private static LicenseMsg instance;

  /**
   * maxEmployeeNum and maxOrgUnitNum come before the two online counts in the parameter list.
   * Every count and productName receives an argument here, so the field defaults below only apply
   * to instances made by the private constructor.
   */
  protected LicenseMsg(long numMaxuserHr, long numMaxuserCommon, long numMaxuserAdmin, long maxEmployeeNum, long maxOrgUnitNum, long numOnlineuserHr,
      long numOnlineuserCommon, Date expiresDate, Date creationDate, String licenseID, String productName, String productVersion, String productType) {
    this.numMaxuserHr = numMaxuserHr;
    this.numMaxuserCommon = numMaxuserCommon;
    this.numMaxuserAdmin = numMaxuserAdmin;
    this.numOnlineuserHr = numOnlineuserHr;
    this.numOnlineuserCommon = numOnlineuserCommon;
    this.maxEmployeeNum = maxEmployeeNum;
    this.maxOrgUnitNum = maxOrgUnitNum;
    this.expiresDate = expiresDate;
    this.creationDate = creationDate;
    this.licenseID = licenseID;
    this.productName = productName;
    this.productVersion = productVersion;
    this.productType = productType;

  }
  
  private LicenseMsg() {
	  
}
  
  /**
   * Replaces the shared instance outright. Because the method is protected, code outside the
   * package can call it only from a subclass.
   */
  protected static void initLicense(LicenseMsg licenseMsg) {
	  instance = licenseMsg;
  }
  
  public static LicenseMsg getInstance() {
	  if (null == instance) {
		  throw new LicenseException(LicenseExceptionType.LICENSE_INVALID);
	  }
	  
	  return instance;
  }

  // 授权用户(HR系统)数量
  private long numMaxuserHr = 1;

  // 授权用户(非HR系统)数量
  private long numMaxuserCommon = 10;
  
  // 授权用户(管理员)数量
  private long numMaxuserAdmin = 1;

  // 在线用户(HR系统)数量
  private long numOnlineuserHr = 1;

  // 在线用户(非HR系统)数量
  private long numOnlineuserCommon = 10;

  // 可授权的员工数量(A.K.A 可授权号码数量)
  private long maxEmployeeNum = 20;

  // 可授权的组织数量
  private long maxOrgUnitNum = 20;

  /**
   * Neither constructor assigns host, so getHost returns null.
   */
  private String host;

  // 授权过期时间
  private Date expiresDate;

  // 授权创建时间
  private Date creationDate;

  // 授权ID
  private String licenseID;

  // 产品名称
  private String productName = "NeuSoft Talentbase HCM";

  // 版本号
  private String productVersion;

  // 版本类型
  private String productType;

  @SuppressWarnings("unused")
  public long getNumMaxuserHr() {
    return numMaxuserHr;
  }

  @SuppressWarnings("unused")
  public long getNumMaxuserCommon() {
    return numMaxuserCommon;
  }
  
  @SuppressWarnings("unused")
  public long getNumMaxuserAdmin() {
	    return numMaxuserAdmin;
  }

  @SuppressWarnings("unused")
  public long getNumOnlineuserHr() {
    return numOnlineuserHr;
  }

  @SuppressWarnings("unused")
  public long getNumOnlineuserCommon() {
    return numOnlineuserCommon;
  }

  @SuppressWarnings("unused")
  public long getMaxEmployeeNum() {
    return maxEmployeeNum;
  }

  @SuppressWarnings("unused")
  public long getMaxOrgUnitNum() {
    return maxOrgUnitNum;
  }

  @SuppressWarnings("unused")
  public String getHost() {
    return host;
  }

  /**
   * Null means a permanent license, because LicenseServlet passes null when the expiresDate
   * property is empty.
   */
  @SuppressWarnings("unused")
  public Date getExpiresDate() {
    return expiresDate;
  }

  @SuppressWarnings("unused")
public Date getCreationDate() {
    return creationDate;
  }

  @SuppressWarnings("unused")
public String getLicenseID() {
    return licenseID;
  }

  @SuppressWarnings("unused")
public String getProductName() {
    return productName;
  }

  @SuppressWarnings("unused")
public String getProductVersion() {
    return productVersion;
  }

}
