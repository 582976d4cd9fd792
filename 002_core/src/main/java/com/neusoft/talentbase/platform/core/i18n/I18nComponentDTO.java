/*
 * Holds one translatable text as a list of per-locale items plus the table, column, group and key
 * code that identify it. The no-argument constructor seeds one item for each configured locale
 * with an empty value. createI18nComponentDTO fills those items from stored resource records, and
 * toI18nResourcePO turns them back into records that share the identifying fields.
 * getCurrentLocaleValue picks the text for the session locale and falls back to zh_CN.
 */
package com.neusoft.talentbase.platform.core.i18n;

import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;
import com.neusoft.talentbase.platform.core.utils.Assert;
import com.neusoft.talentbase.platform.core.utils.I18nResourceUtil;
import com.neusoft.talentbase.platform.core.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 前端国际化控件的DTO
 */
public class I18nComponentDTO extends BasicDTO {
	private static final long serialVersionUID = -674429978164708594L;
	private String keyCode;
	private String tableName;
	private String columnName;
	private String groupName;
	private List<I18nComponentItemDTO> itemDTOList;
	
	/**
	 * Item order follows the array from I18nResourceUtil.getAllLocale. The name is set to the
	 * locale string itself, so a zh_CN item uses zh_CN as both its locale and its label.
	 */
	public I18nComponentDTO() {
		String[] locales = I18nResourceUtil.getAllLocale();
		List<I18nComponentItemDTO> itemList = new ArrayList<I18nComponentItemDTO>(
				locales.length);
		for (String locale : locales) {
			I18nComponentItemDTO item = new I18nComponentItemDTO();
			item.setLocale(locale);
			item.setName(locale);
			item.setValue("");
			itemList.add(item);
		}
		setItemDTOList(itemList);
	}
	
	public I18nComponentDTO(String tableName,String columnName){
		this();
		this.setTableName(tableName);
		this.setColumnName(columnName);
	}
	public String getCurrentLocale(){
		return SessionContext.getCurrentContext().getLocaleStr();
	}
	
	/**
	 * Scans the items once. An item for the session locale with non-empty text is returned at
	 * once. Otherwise the zh_CN text is used if it is non-empty, and "" if neither has text. For
	 * example, a session in en_US whose item is empty, with zh_CN holding "abc", returns "abc".
	 */
	public String getCurrentLocaleValue(){
		String localValue = null;
		String zh_CNValue = null;
		for(int i = 0;i < this.itemDTOList.size();i++){
			I18nComponentItemDTO item = this.itemDTOList.get(i);
			if("zh_CN".equalsIgnoreCase(item.getLocale())){
				zh_CNValue = item.getValue();
			}
			// The comparison ignores case and reads the session locale again for every item. An
			// item with a null locale would fail here.
			if(item.getLocale().equalsIgnoreCase(SessionContext.getCurrentContext().getLocaleStr())){
				localValue = item.getValue();
				if(!StringUtil.isNullString(localValue)){
					return localValue;
				}
			}
		}
		if(!StringUtil.isNullString(zh_CNValue)){
			return zh_CNValue;
		}
		return "";
	}
	
	/**
	 * Each seeded item takes the first record whose locale matches it, ignoring case. Records
	 * whose locale has no item are dropped. The key, table, column and group come from the last
	 * record matched, which assumes that all records share one key. An empty collection returns
	 * the seeded DTO with empty values and null identifying fields.
	 */
	public static I18nComponentDTO createI18nComponentDTO(
			Collection<I18nResourcePO> poColl) {
		Assert.notNull(poColl);
		I18nComponentDTO result = new I18nComponentDTO();
		for (I18nComponentItemDTO itemDto : result.getItemDTOList()) {
			for (I18nResourcePO po : poColl) {
				if (po.getLocale().equalsIgnoreCase(itemDto.getLocale())) {
					itemDto.setValue(po.getValue());
					itemDto.setId(po.getId());
					result.setKeyCode(po.getKeyCode());
					result.setColumnName(po.getColumnName());
					result.setGroupName(po.getGroupName());
					result.setTableName(po.getTableName());
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Builds one record per item, including items with empty text. Ids are copied from the items,
	 * so records loaded earlier keep their identity.
	 */
	public List<I18nResourcePO> toI18nResourcePO() {
		List<I18nResourcePO> result = new ArrayList<I18nResourcePO>(this.itemDTOList.size());
		for(I18nComponentItemDTO item : itemDTOList) {
			I18nResourcePO po = new I18nResourcePO();
			po.setId(item.getId());
			po.setTableName(this.tableName);
			po.setColumnName(this.columnName);
			po.setGroupName(this.groupName);
			po.setKeyCode(this.keyCode);
			po.setLocale(item.getLocale());
			// When StringUtil.isNullString reports the text as empty, the value is not copied and
			// stays unset on the new record.
			if(!StringUtil.isNullString(item.getValue()))
				po.setValue(item.getValue());
			result.add(po);
		}
		return result;
	}


	public String getKeyCode() {
		return keyCode;
	}

	public void setKeyCode(String keyCode) {
		this.keyCode = keyCode;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<I18nComponentItemDTO> getItemDTOList() {
		return itemDTOList;
	}

	public void setItemDTOList(List<I18nComponentItemDTO> itemDTOList) {
		this.itemDTOList = itemDTOList;
	}

}
