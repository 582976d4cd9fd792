/*
 * A MessageSource that also has a parent MessageSource, which can be both set and read.
 */
package com.neusoft.talentbase.platform.core.validation.message;

public interface HierarchicalMessageSource extends MessageSource {
	void setParentMessageSource(MessageSource parent);
	MessageSource getParentMessageSource();
}
