/*
 * Contract for a configurable restriction implementation: one method per query style builds a
 * condition from the column info, and the int constants label those three styles.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

/**
 * 权限子类继承生成sql或hql的语句的接口
 * 
 * 实现对象如果要配置到RestrictTableColumn，RestrictInfoDef下，
 * 子功能要在应用层配置权限，
 * 应写成被spring配置的类并实现该接口
 */
public interface RestrictTypeInterface {
	public final static int SQL = 1; //SQL查询
	public final static int HQL = 2; //HQL查询
	public final static int Criterion = 3; //Criterion查询
	
	public String getRestrictSQLExpression(DataRestrictColumnInfo restrictColumnInfo);
	public String getRestrictHQLExpression(DataRestrictColumnInfo restrictColumnInfo);
	public String getRestrictCriterion(DataRestrictColumnInfo restrictColumnInfo);
}
