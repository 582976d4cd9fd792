package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.core.web.combobox.Option;

import java.util.List;

/**
 * 
<p> Title: 外联数据库类        </p>
 *
 */
public abstract  class RelationalDataBaseService {

	/**
	 * 根据数据取得下拉选项
	 * @return
	 */
	public abstract List<Option> execute();
}
