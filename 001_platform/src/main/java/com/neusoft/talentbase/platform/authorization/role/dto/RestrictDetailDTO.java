/*
 * Lower level of the restriction tree. Each detail points back to its DataRestrictDTO and holds a
 * set of RestrictValueDTO entries. It also keeps a restriction info id, two string maps of values
 * and value ids, and a list of combobox Option entries. All fields are plain properties with no
 * checks or derived values.
 */
package com.neusoft.talentbase.platform.authorization.role.dto;

import com.neusoft.talentbase.platform.core.dto.BasicDTO;
import com.neusoft.talentbase.platform.core.web.combobox.Option;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class RestrictDetailDTO extends BasicDTO {
	private static final long serialVersionUID = 3761302674115065602L;

	/**
	 * Back-reference to the owner; setting it does not add this detail to the owner's
	 * restrictDetail set.
	 */
	private DataRestrictDTO dataRestrict;
	private String restrictInfoId;
	private Map<String, String> restrictValueMap;
	private Map<String, String> restrictValueIdMap;
	/**
	 * The field and its accessors keep the spelling resrictInfoIdList, so any binding that uses
	 * the property name must spell it the same way.
	 */
	private List<Option> resrictInfoIdList;
	private Set<RestrictValueDTO> restrictValue;

	public Set<RestrictValueDTO> getRestrictValue() {
		return restrictValue;
	}

	public void setRestrictValue(Set<RestrictValueDTO> restrictValue) {
		this.restrictValue = restrictValue;
	}

	public DataRestrictDTO getDataRestrict() {
		return dataRestrict;
	}

	public void setDataRestrict(DataRestrictDTO dataRestrict) {
		this.dataRestrict = dataRestrict;
	}

	public Map<String, String> getRestrictValueMap() {
		return restrictValueMap;
	}

	public void setRestrictValueMap(Map<String, String> restrictValueMap) {
		this.restrictValueMap = restrictValueMap;
	}

	public Map<String, String> getRestrictValueIdMap() {
		return restrictValueIdMap;
	}

	public void setRestrictValueIdMap(Map<String, String> restrictValueIdMap) {
		this.restrictValueIdMap = restrictValueIdMap;
	}

	public List<Option> getResrictInfoIdList() {
		return resrictInfoIdList;
	}

	public void setResrictInfoIdList(List<Option> resrictInfoIdList) {
		this.resrictInfoIdList = resrictInfoIdList;
	}

	public String getRestrictInfoId() {
		return restrictInfoId;
	}

	public void setRestrictInfoId(String restrictInfoId) {
		this.restrictInfoId = restrictInfoId;
	}

}
