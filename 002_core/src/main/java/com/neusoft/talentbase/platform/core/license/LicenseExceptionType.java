/*
 * Defines license error codes, each resolved against the messages.license.license_exception
 * resource. The private constructor limits the types to the constants declared here, so the only
 * one is LICENSE_INVALID, which takes no message arguments.
 */
package com.neusoft.talentbase.platform.core.license;

import com.neusoft.talentbase.platform.core.exception.ExceptionType;

/**
 * <p> class name: LicenseExceptionType. </p>
 * 
 */
public class LicenseExceptionType extends ExceptionType {

  private static final long serialVersionUID = 1L;

  private LicenseExceptionType(String code, int argNum) {
    super(code, argNum);

  }

  public String getResource() {
    return "messages.license.license_exception";
  }

  // Create the exception types
  public static final LicenseExceptionType LICENSE_INVALID = new LicenseExceptionType("licenseInValid", 0);

}
