/*
 * Table metadata subtype for views, adding no state or behavior.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc.meta;

public class ViewMetaData extends TableMetaData{
	public ViewMetaData()
	{
		super();
	}

}
