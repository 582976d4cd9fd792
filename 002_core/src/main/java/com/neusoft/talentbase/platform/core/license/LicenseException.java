/*
 * Business exception for license problems. Each constructor passes its type, optional message
 * arguments, message and cause straight to BusinessException. LicenseMsg.getInstance throws it
 * without a throws clause, so it is unchecked.
 */
package com.neusoft.talentbase.platform.core.license;

import com.neusoft.talentbase.platform.core.exception.BusinessException;
import com.neusoft.talentbase.platform.core.exception.ExceptionType;

/**
 * <p> class name: LicenseException. </p>
 * 
 */
public class LicenseException extends BusinessException {

  private static final long serialVersionUID = 1L;

  public LicenseException(ExceptionType type) {
    super(type);
  }

  public LicenseException(ExceptionType type, String[] args) {
    super(type, args);
  }

  public LicenseException(String message, Throwable cause, ExceptionType type) {
    super(message, cause, type);
  }

  public LicenseException(String message, Throwable cause, ExceptionType type, String[] args) {
    super(message, cause, type, args);
  }

}
