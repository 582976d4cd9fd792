/*
 * Builds an HQL query string and its named-parameter map for user searches over UserAdditionInfoPO
 * (alias addtion), UserPO (u) and EmployeeUserPO (employee). Each constructor pairs with one
 * builder: the single-type constructor with getQueryString, and the type-array constructor with
 * getQueryStringBySetEmp, which joins employees only on flag "1". Both builders write the where
 * clause first and then let the inner parsers turn SearchCondition entries into predicates through
 * addConditionToWhere. Finally they prepend the select and from clauses. Parameters are filled
 * while the query is built, so getQueryParams must be read after building, and since the where
 * buffer only grows, one instance serves one query.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.dao.hibernate.HibernateOperator;
import com.neusoft.talentbase.platform.core.dao.jdbc.dialect.Dialect;
import com.neusoft.talentbase.platform.core.web.search.Condition;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.springframework.util.CollectionUtils;

public class UserQueryStringCreator {
	
	static final String USERADDINFO_PO_CLASS_NAME	= "UserAdditionInfoPO";
	static final String USERADDINFO_PO_CLASS_ALIAS	= "addtion";
	
    static final String DEFAULTUNIT_PO_ClASS_NAME = "UserDefaultOrgUnitPermissionPO";
    static final String DEFAULTUNIT_PO_CLASS_ALIAS = "defaultOrgUnitPo";
    
	/**
	 * These two addition-info columns always lead the select list, ahead of the user and employee
	 * columns.
	 */
	static final String USERADDINFO_SELECT_ITEMS	= 	USERADDINFO_PO_CLASS_ALIAS + ".defaultLanguage"
													+	"," +
													USERADDINFO_PO_CLASS_ALIAS + ".employeeId";

	/**
	 * When isAddEmployeeFlag equals this value, getQueryStringBySetEmp joins the employee entity
	 * and parses employee conditions.
	 */
	static final String FLAG_ADDEMPLOYEE = "1";
    private StringBuilder queryStringWhere;
    private Map<String,Object> queryParams;
    private SearchCondition searchCondition;
    /**
     * Counter appended to parameter names so repeated conditions stay distinct, e.g. two userName
     * conditions bind :accountName0 and :accountName1.
     */
    private int flag;
    private String isAddEmployeeFlag;
    private Code searchUserType;
    private Code[] searchAdminUserType;

    private Dialect tbDialect;

	/**
	 * Used with getQueryString; isAddEmployeeFlag stays null, which makes the select and from
	 * clauses include the employee entity.
	 */
	UserQueryStringCreator( SearchCondition searchCondition ,
							Code searchUserType ){
		this.searchCondition = searchCondition;
		this.searchUserType = searchUserType;
		this.queryStringWhere = new StringBuilder("");
		this.queryParams = new HashMap<String,Object>();
		this.flag = 0;
		this.tbDialect =
			HibernateOperator.getInstance().getDialect();
	}

	    /**
	     * Used with getQueryStringBySetEmp; the user-type array is bound as a list for an in
	     * clause.
	     */
	    UserQueryStringCreator( SearchCondition searchCondition ,
                            Code[] searchAdminUserType, String isAddEmployee ){
    this.searchCondition = searchCondition;
    this.searchAdminUserType = searchAdminUserType;
    this.queryStringWhere = new StringBuilder("");
    this.queryParams = new HashMap<String,Object>();
    this.flag = 0;
    this.isAddEmployeeFlag = isAddEmployee;
    this.tbDialect =
            HibernateOperator.getInstance().getDialect();
}
	
    /**
     * 根据搜索条件组装用户查询语句
     */
    public String getQueryString (){
        // The user-type clause must come first because it opens the where clause; user conditions
        // follow, then employee conditions, each joined with AND.
        this.addSearchUserTypeConditionToWhere();
        new UserExpressionParser().parseSearchCondition();
        new EmployeeExpressionParser().parseSearchCondition();

        StringBuilder rtnValue = new StringBuilder(this.getSelectItemsString());
        rtnValue.append(this.getFromItemsString());
        rtnValue.append(this.queryStringWhere);
        return rtnValue.toString();
    }

    public String getQueryStringBySetEmp() {

        this.queryStringWhere.append(" where " + USERADDINFO_PO_CLASS_ALIAS
                +  ".userType in (:userType) AND u.id=addtion.userId ");
        this.queryParams.put("userType", Arrays.asList(this.searchAdminUserType));
        // Employee conditions reference the employee alias, so they are parsed only when that
        // entity is joined.
        if (FLAG_ADDEMPLOYEE.equals(isAddEmployeeFlag)) {
            this.queryStringWhere.append(" AND addtion.employeeId = employee.id ");
            new EmployeeExpressionParser().parseSearchCondition();
        }
        new UserExpressionParser().parseSearchCondition();
        
        StringBuilder rtnValue = new StringBuilder(this.getSelectItemsBySetEmp());
        rtnValue.append(this.getFromItemsString());
        rtnValue.append(this.queryStringWhere);
        rtnValue.append(" order by u.accountName, u.opertime desc");
        return rtnValue.toString();
    }
    
    public Map<String,Object> getQueryParams(){
    	return this.queryParams;
    }

    private String getSelectItemsString( ){
    	StringBuilder rtnStr = new StringBuilder("select ");
    	rtnStr.append(USERADDINFO_SELECT_ITEMS);
    	rtnStr.append(",");
    	rtnStr.append(UserExpressionParser.SELECT_ITEMS);
    	rtnStr.append(",");
    	rtnStr.append(EmployeeExpressionParser.SELECT_ITEMS);
    	return rtnStr.toString();
    }

    private String getSelectItemsBySetEmp( ){
        StringBuilder rtnStr = new StringBuilder("select ");
        rtnStr.append(USERADDINFO_SELECT_ITEMS);
        rtnStr.append(",").append(UserExpressionParser.SELECT_ITEMS);
        rtnStr.append(",").append("u.mail");
        // With flag null or "1" rows carry ten columns, otherwise seven, ending with u.mail; this
        // must match the same test in getFromItemsString.
        if((isAddEmployeeFlag == null)||(FLAG_ADDEMPLOYEE.equals(isAddEmployeeFlag))) {
            rtnStr.append(",").append("employee.employeeCode");
            rtnStr.append(",").append("employee.employeeName");
            rtnStr.append(",").append("employee.deptName");
        }
        return rtnStr.toString();
    }

    /**
     * The employee entity is added under the same condition as its select columns, so the alias it
     * defines exists whenever it is referenced.
     */
    private String getFromItemsString( ){
    	StringBuilder rtnStr = new StringBuilder(" from ");
    	rtnStr.append(USERADDINFO_PO_CLASS_NAME);
    	rtnStr.append(" ");
    	rtnStr.append(USERADDINFO_PO_CLASS_ALIAS);
    	rtnStr.append(",");
    	rtnStr.append(UserExpressionParser.PO_CLASS_NAME);
    	rtnStr.append(" ");
    	rtnStr.append(UserExpressionParser.PO_CLASS_ALIAS);
        if((isAddEmployeeFlag == null)||(FLAG_ADDEMPLOYEE.equals(isAddEmployeeFlag))) {
            rtnStr.append(",");
            rtnStr.append(EmployeeExpressionParser.PO_CLASS_NAME);
            rtnStr.append(" ");
            rtnStr.append(EmployeeExpressionParser.PO_CLASS_ALIAS);
        }
    	return rtnStr.toString();
    }
    
    /**
     * Joins are written as where equalities, so a user whose addition info has no matching
     * employee is left out; the LIKE '%%' term matches every non-null account name.
     */
    private void addSearchUserTypeConditionToWhere( ){
		String left = USERADDINFO_PO_CLASS_ALIAS + "." + "userType";
		this.queryParams.put("userType", this.searchUserType);
		this.queryStringWhere.append(" where " + left + " = " + ":userType" );
        StringBuilder jionQuery = new StringBuilder("");
        jionQuery.append(UserExpressionParser.PO_CLASS_ALIAS)
                 .append(".id")
                 .append("=")
                 .append(USERADDINFO_PO_CLASS_ALIAS)
                 .append(".userId");
        jionQuery.append(" AND ")
        .append(USERADDINFO_PO_CLASS_ALIAS)
        .append(".employeeId")
        .append("=")
        .append(EmployeeExpressionParser.PO_CLASS_ALIAS)
        .append(".id");
        jionQuery.append(" AND ")
        .append(UserExpressionParser.PO_CLASS_ALIAS)
        .append(".accountName LIKE '%%'");
        this.queryStringWhere.append(" AND " + jionQuery);
	}

	private boolean searchConditionIsEmpty(){
		// A null or empty condition list makes both parsers add nothing.
		return CollectionUtils.isEmpty(this.searchCondition.getConditionList()) ;
	}

	private class UserExpressionParser{
		static final String PO_CLASS_NAME	= "UserPO";
		static final String PO_CLASS_ALIAS	= "u";
		static final String SELECT_ITEMS = PO_CLASS_ALIAS + ".id"
                                            + "," + PO_CLASS_ALIAS + "."+"accountName"
                                            + "," + PO_CLASS_ALIAS + "."+"accountIsEnable"
                                            + "," + PO_CLASS_ALIAS + "."+"accountIsLock";

		/**
		 * Only the codes userName, isenable and islock are handled here; other codes are left for
		 * the employee parser or ignored.
		 */
		private void parseSearchCondition(){

			
			if ( UserQueryStringCreator.this.searchConditionIsEmpty() ){
				return ;
			}

			for ( Condition c  : UserQueryStringCreator.this.searchCondition.getConditionList()  ){
				String conditionCode = c.getCode();
				
				if ( "userName".equals( conditionCode ) ){
					String accountName;
					accountName = PO_CLASS_ALIAS + "." + "accountName";
					UserQueryStringCreator.this
						.addConditionToWhere( accountName 
								, c.getOperator()
								, ":" + "accountName" + UserQueryStringCreator.this.flag++
								, c.getValue() );
				}else if("isenable".equals( conditionCode)) {
					String accountIsEnable;
					accountIsEnable = PO_CLASS_ALIAS + "." + "accountIsEnable";
					UserQueryStringCreator.this
					.addConditionToWhere( accountIsEnable 
							, c.getOperator()
							, ":" + "accountIsEnable" + UserQueryStringCreator.this.flag++
							, c.getValue() );
				}else if("islock".equals( conditionCode)) {
					String accountIsLock;
					accountIsLock = PO_CLASS_ALIAS + "." + "accountIsLock";
					UserQueryStringCreator.this
					.addConditionToWhere( accountIsLock 
							, c.getOperator()
							, ":" + "accountIsLock" + UserQueryStringCreator.this.flag++
							, c.getValue() );
				}

			}
		}
	}
	
	private class EmployeeExpressionParser{
		static final String PO_CLASS_NAME	= "EmployeeUserPO";
		static final String PO_CLASS_ALIAS	= "employee";
		static final String SELECT_ITEMS = PO_CLASS_ALIAS + ".employeeCode"
                                            + "," + PO_CLASS_ALIAS + ".employeeName"
                                            + ", " + PO_CLASS_ALIAS + ".deptName ";

		/**
		 * Handles empCode, empName and departmentname against the employee alias; any other code
		 * is skipped.
		 */
		private void parseSearchCondition(){

			
			if ( UserQueryStringCreator.this.searchConditionIsEmpty() ){
				return ;
			}

			for ( Condition c  : UserQueryStringCreator.this.searchCondition.getConditionList()  ){
				String conditionCode = c.getCode();
				if ( "empCode".equals( conditionCode ) ){
					String employeeCode;
					employeeCode = PO_CLASS_ALIAS + "." + "employeeCode";
					UserQueryStringCreator.this
						.addConditionToWhere( employeeCode 
								, c.getOperator()
								, ":" + "employeeCode" + UserQueryStringCreator.this.flag++
								, c.getValue() );
				}else if ( "empName".equals( conditionCode ) ){
					String employeeName;
					employeeName = PO_CLASS_ALIAS + "." + "employeeName";
					UserQueryStringCreator.this
					.addConditionToWhere( employeeName 
							, c.getOperator()
							, ":" + "employeeName" + UserQueryStringCreator.this.flag++
							, c.getValue() );
				}else if ("departmentname".equals(conditionCode)) {
					String deptName;
					deptName = PO_CLASS_ALIAS + "." + "deptName";
					UserQueryStringCreator.this
					.addConditionToWhere( deptName 
							, c.getOperator()
							, ":" + "deptName" + UserQueryStringCreator.this.flag++
							, c.getValue() );
				}

			}
		}
	}
	

	

	/**
	 * For like operators the value gets wildcards: 9 on both sides, 7 leading, 8 trailing, e.g.
	 * operator 9 with "li" binds "%li%". The parameter is stored under its name without the colon,
	 * e.g. ":accountName0" becomes "accountName0".
	 */
	private void addConditionToWhere(String left, int operator, String right, Object value){
		
		//百分比字符的控制（前，后）
		if(operator == 9){
            value = new StringBuilder("%").append(value).append("%").toString();
        }
        if(operator == 7){
            value = new StringBuilder("%").append(value).toString();
        }
        if(operator == 8){
            value = new StringBuilder(String.valueOf(value)).append("%").toString();
        }
		String rightQueryStr = this.operatorToString(operator, right);
		if ( this.queryStringWhere.length() > 0 ){
			this.queryStringWhere.append(" AND ");
		}
		this.queryStringWhere.append(left).append(rightQueryStr);
		this.queryParams.put(right.replaceAll(":", ""), value);
	}

	// 操作符编码转换为查询语句片段（7、8、9 为 like）
	private String operatorToString( int operator, String right){
		String searchStr = "";
		// Codes 1 to 6 map to =, >, >=, <, <= and <>; any code outside 1 to 9 returns an empty
		// string.
		switch( operator ){
		case 1 :
			searchStr = new StringBuilder(" = ").append(right).toString();
			break;
		case 2 :
			searchStr = new StringBuilder(" > ").append(right).toString();
			break;
		case 3 :
			searchStr = new StringBuilder(" >= ").append(right).toString();
			break;
		case 4 :
			searchStr = new StringBuilder(" < ").append(right).toString();
			break;
		case 5 :
			searchStr = new StringBuilder(" <= ").append(right).toString();
			break;
		case 6 :
			searchStr = new StringBuilder(" <> ").append(right).toString();
			break;
		case 7 :
			searchStr = new StringBuilder(" like ").append(right).toString();
			break;
		case 8 :
			searchStr = new StringBuilder(" like ").append(right).toString();
			break;
		case 9 :
			searchStr = new StringBuilder(" like ").append(right).toString();
			break;
		default :
			searchStr = "";
			break;
		}
		return searchStr;
	}

}
