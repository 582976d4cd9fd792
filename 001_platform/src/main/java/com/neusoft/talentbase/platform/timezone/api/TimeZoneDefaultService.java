/*
 * Builds a new TimeZoneDTO on each call from the defaultTimeZone parameter read through
 * ParamService.
 */
package com.neusoft.talentbase.platform.timezone.api;

import com.neusoft.talentbase.platform.param.service.ParamService;

import java.util.TimeZone;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 系统默认时区服务：默认时区取系统参数defaultTimeZone，未设置时取服务器（JVM）时区。
 */
@Service("timeZoneDefaultService")
public class TimeZoneDefaultService {

	@Autowired
	private ParamService paramService;

	/**
	 * 取得系统默认时区
	 * @return 默认时区
	 */
	public TimeZoneDTO getDefaultTimeZone() {
		String timeZoneCode = paramService.getStringParam("defaultTimeZone");
		// Because getStringParam trims, a setting of only spaces also counts as unset here.
		if (timeZoneCode == null || timeZoneCode.length() == 0) {
			timeZoneCode = TimeZone.getDefault().getID();
		}
		TimeZoneDTO dto = new TimeZoneDTO();
		dto.setTimeZoneCode(timeZoneCode);
		return dto;
	}
}
