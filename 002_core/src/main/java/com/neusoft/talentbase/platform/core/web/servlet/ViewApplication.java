package com.neusoft.talentbase.platform.core.web.servlet;

/**
 * @Description: Application转View接口
 */
public interface ViewApplication {

	/**
	 * 将Application转换为页面
	 * @param mainId 主键ID
	 * @param isDesign 是否Design模式 即:设计时  运行时
	 * @return 页面
	 */
	View toView(String mainId, boolean isDesign);

}
