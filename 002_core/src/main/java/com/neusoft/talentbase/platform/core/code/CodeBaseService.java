/*
 * Contract for looking up code items by code type and item value.
 */
package com.neusoft.talentbase.platform.core.code;

import java.util.Collection;

public interface CodeBaseService {

	public Code getCode(String codeType, String itemValue);

	public Collection<Code> getChildren(String codeType);

}
