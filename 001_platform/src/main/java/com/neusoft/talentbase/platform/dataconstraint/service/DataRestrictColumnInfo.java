/*
 * Mutable holder describing one restricted column: the entity class, the physical table name and
 * alias, and the restriction type, info, table-column and detail DTOs. Most setters return this so
 * callers can chain them; setColumnName returns void and cannot continue a chain. The two factory
 * methods build jsqlparser Column objects for restriction expressions. The SQL form pairs the
 * physical table and its alias with the table-column DTO's column name. The HQL form uses the
 * alias as the table and the entity property mapped to that column as the name.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.authorization.role.dto.RestrictDetailDTO;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictInfoDefDTO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictTableColumnDTO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictTypeDefDTO;
import com.neusoft.talentbase.platform.dataconstraint.util.SecurityUtil;

import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;

public class DataRestrictColumnInfo {
	private Class<? extends IdEntity> entityClass;
	private String tableName;
	private String tableAlias;
	private String columnName;
	private RestrictTypeDefDTO restrictTypeDef;
	private RestrictInfoDefDTO restrictInfoDef;
	private RestrictTableColumnDTO restrictTableCol;
	private RestrictDetailDTO restrictDetail;

	public Column getJsqlColumnForSQL() {
		Table table = new Table(null, this.tableName);
		table.setAlias(this.tableAlias);
		// The column name is taken from restrictTableCol, not the columnName field, so
		// restrictTableCol must be set or this throws NullPointerException.
		Column col = new Column(table, this.restrictTableCol.getColumnName());
		return col;
	}

	public Column getJsqlColumnForHQL() {
		// 获得依据字段名的属性名称
		String propertyName = SecurityUtil.getPropertyByColName(entityClass, this.restrictTableCol.getColumnName()).getName();
		// The alias is passed as the table name so the whole column name starts with the query
		// alias, for example e.deptId.
		Table table = new Table(null, this.tableAlias);
		Column col = new Column(table, propertyName);
		return col;
	}

	public Class<? extends IdEntity> getEntityClass() {
		return entityClass;
	}

	public DataRestrictColumnInfo setEntityClass(Class<? extends IdEntity> entityClass) {
		this.entityClass = entityClass;
		return this;
	}

	public String getTableName() {
		return tableName;
	}

	public DataRestrictColumnInfo setTableName(String tableName) {
		this.tableName = tableName;
		return this;
	}

	public String getTableAlias() {
		return tableAlias;
	}

	public DataRestrictColumnInfo setTableAlias(String tableAlias) {
		this.tableAlias = tableAlias;
		return this;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public RestrictTypeDefDTO getRestrictTypeDef() {
		return restrictTypeDef;
	}

	public DataRestrictColumnInfo setRestrictTypeDef(RestrictTypeDefDTO restrictTypeDef) {
		this.restrictTypeDef = restrictTypeDef;
		return this;
	}

	public RestrictInfoDefDTO getRestrictInfoDef() {
		return restrictInfoDef;
	}

	public DataRestrictColumnInfo setRestrictInfoDef(RestrictInfoDefDTO restrictInfoDef) {
		this.restrictInfoDef = restrictInfoDef;
		return this;
	}

	public RestrictTableColumnDTO getRestrictTableCol() {
		return restrictTableCol;
	}

	public DataRestrictColumnInfo setRestrictTableCol(RestrictTableColumnDTO restrictTableCol) {
		this.restrictTableCol = restrictTableCol;
		return this;
	}

	public RestrictDetailDTO getDataRestrictDetail() {
		return restrictDetail;
	}

	public DataRestrictColumnInfo setDataRestrictDetail(RestrictDetailDTO restrictDetail) {
		this.restrictDetail = restrictDetail;
		return this;
	}

}
