/*
 * Looks up user accounts for login checks. Two methods build one SQL query each that joins the
 * account table, its addition-info table and an employee-org view, and return the matching row as
 * a column-keyed map through UnRestrictedJdbcOperator. One of them filters by account name and
 * certification domain, the other by name alone. A third method fetches the mapped UserPO through
 * the inherited Hibernate query support and copies it into a UserDTO. The SQL path and the
 * Hibernate path treat an empty domain differently.
 */
package com.neusoft.talentbase.platform.authorization.user.dao;

import com.neusoft.talentbase.platform.authorization.user.dto.UserDTO;
import com.neusoft.talentbase.platform.authorization.user.po.UserPO;
import com.neusoft.talentbase.platform.core.dao.hibernate.UnRestrictedBaseDAO;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * 用于登录验证的专用的UserDAO.
 *
 */
@Repository
public class UserForLoginDAO extends UnRestrictedBaseDAO<UserPO, String> {

    /**
     * 根据用户名和认证域查找用户账号信息
     * @param userName
     * @param domainKey
     * @return Map<String, Object>  用户账号信息集合
     */
    public Map<String, Object> getUserInfoByNameAndDomain(String userName, String domainKey) {

        StringBuilder builder = new StringBuilder();
        // A null or empty domain key is replaced by "-1" so that the domain predicate always binds
        // a non-null value. For example, domainKey "" gives C_CERTIFICATION_DOMAIN = '-1', which
        // matches only accounts stored with that value, whereas binding null would match no row
        // under SQL equality. A blank string such as " " is not empty and is passed through
        // unchanged.
        String domainKeyTemp = StringUtils.isEmpty(domainKey) ? "-1" : domainKey;
        builder.append("SELECT");
        builder.append(" SECURITY_USER.C_OID,");
        builder.append(" SECURITY_USER.C_ACCOUNT_NAME,");
        builder.append(" SECURITY_USER.C_CERTIFICATION_DOMAIN,");
        builder.append(" SECURITY_USER.C_LAST_MODIFY_TIME,");
        builder.append(" SECURITY_USER.C_IS_DEFAULT_PASSWORD,");
        builder.append(" SECURITY_USER.C_ACCOUNT_IS_ENABLE,");
        builder.append(" SECURITY_USER.C_ACCOUNT_EFFECT_DATE,");
        builder.append(" SECURITY_USER.C_ACCOUNT_FAILURE_DATE,");
        builder.append(" SECURITY_USER.C_ACCOUNT_IS_LOCK,");
        builder.append(" SECURITY_USER.C_ACCOUNT_LOCK_TIME,");
        builder.append(" SECURITY_USER.C_LOCK_EXECUTIVE_TIME,");
        builder.append(" SECURITY_USER.C_ACCOUNT_CREATION_TIME,");
        builder.append(" SECURITY_USER.C_ACCOUNT_CREATOR,");
        builder.append(" SECURITY_ADDTION.C_USER_TYPE,");
        builder.append(" SECURITY_ADDTION.C_EMPLOYEE_ID,");
        builder.append(" SECURITY_ADDTION.C_DEFAULT_LANGUAGE,");
        builder.append(" SECURITY_ADDTION.C_TEMPLATE_ID,");
        builder.append(" SECURITY_ADDTION.C_IS_SECONDARY_CERTIFICATION,");
        builder.append(" SECURITY_ADDTION.C_SETMENU_ID,");
        builder.append(" SECURITY_ADDTION.C_BIZ_UNIT_ID, ");
        builder.append(" SECURITY_ADDTION.C_TIMEZONE, ");
        builder.append(" SECURITY_ADDTION.C_PAGESIZE, ");
        builder.append(" SECURITY_ADDTION.C_DATEFORMAT,");

        // These columns come from the left-joined employee view, so they are null for a user whose
        // employee ID has no row in it.
        builder.append(" V_EMP_ORG.C_EMPLOYEE_ID,");
        builder.append(" V_EMP_ORG.C_EMPLOYEE_CODE,");
        builder.append(" V_EMP_ORG.C_EMPLOYEE_NAME,");
        builder.append(" V_EMP_ORG.C_EMPORG_ID,");
        builder.append(" V_EMP_ORG.C_COMPANY_HID,");
        builder.append(" V_EMP_ORG.C_COMPANY_CODE,");
        builder.append(" V_EMP_ORG.C_COMPANY_NAME,");
        builder.append(" V_EMP_ORG.C_DEPT_HID,");
        builder.append(" V_EMP_ORG.C_DEPT_CODE,");
        builder.append(" V_EMP_ORG.C_DEPT_NAME,");
        builder.append(" V_EMP_ORG.C_JOB_HID,");
        builder.append(" V_EMP_ORG.C_JOB_CODE,");
        builder.append(" V_EMP_ORG.C_JOB_NAME,");
        builder.append(" V_EMP_ORG.C_POSITION_HID, ");
        builder.append(" V_EMP_ORG.C_POSITION_CODE,");
        builder.append(" V_EMP_ORG.C_POSITION_NAME");
        // The account and addition-info tables are joined by comma, with the match in the WHERE
        // clause, so an account without an addition-info row is not returned at all. Only the
        // employee view is outer-joined.
        builder.append(" FROM TP_SECURITY_USER SECURITY_USER, ");
        builder.append(" TP_SECURITY_USER_ADDITION_INFO SECURITY_ADDTION ");
        builder.append(" LEFT JOIN ");
        builder.append(" TB_V_STA_EMP_ORG V_EMP_ORG ON SECURITY_ADDTION.C_EMPLOYEE_ID = V_EMP_ORG.C_EMPLOYEE_ID");
        builder.append(" WHERE SECURITY_USER.C_ACCOUNT_NAME = ?");
        builder.append(" AND SECURITY_USER.C_CERTIFICATION_DOMAIN = ?");
        // This predicate is the join condition for the comma join above. Without it, every account
        // would be paired with every addition-info row.
        builder.append(" AND SECURITY_USER.C_OID = SECURITY_ADDTION.C_USER_ID");


        // The Object array order, name then domain, must follow the order of the two ?
        // placeholders.
        return UnRestrictedJdbcOperator.getInstance().queryForMap(builder.toString(), new Object[]{userName, domainKeyTemp});
    }


    /**
     * 根据用户名查找用户账号信息
     * @param userName
     * @return Map<String, Object>  用户账号信息集合
     */
    public Map<String, Object> getUserInfoByName(String userName) {

        // Builds the same select list and joins as getUserInfoByNameAndDomain. The two column
        // lists are written out separately, so a column added to one is not returned by the other.
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT");
        builder.append(" SECURITY_USER.C_OID,");
        builder.append(" SECURITY_USER.C_ACCOUNT_NAME,");
        builder.append(" SECURITY_USER.C_CERTIFICATION_DOMAIN,");
        builder.append(" SECURITY_USER.C_LAST_MODIFY_TIME,");
        builder.append(" SECURITY_USER.C_IS_DEFAULT_PASSWORD,");
        builder.append(" SECURITY_USER.C_ACCOUNT_IS_ENABLE,");
        builder.append(" SECURITY_USER.C_ACCOUNT_EFFECT_DATE,");
        builder.append(" SECURITY_USER.C_ACCOUNT_FAILURE_DATE,");
        builder.append(" SECURITY_USER.C_ACCOUNT_IS_LOCK,");
        builder.append(" SECURITY_USER.C_ACCOUNT_LOCK_TIME,");
        builder.append(" SECURITY_USER.C_LOCK_EXECUTIVE_TIME,");
        builder.append(" SECURITY_USER.C_ACCOUNT_CREATION_TIME,");
        builder.append(" SECURITY_USER.C_ACCOUNT_CREATOR,");
        builder.append(" SECURITY_ADDTION.C_USER_TYPE,");
        builder.append(" SECURITY_ADDTION.C_EMPLOYEE_ID,");
        builder.append(" SECURITY_ADDTION.C_DEFAULT_LANGUAGE,");
        builder.append(" SECURITY_ADDTION.C_TEMPLATE_ID,");
        builder.append(" SECURITY_ADDTION.C_IS_SECONDARY_CERTIFICATION,");
        builder.append(" SECURITY_ADDTION.C_SETMENU_ID,");
        builder.append(" SECURITY_ADDTION.C_BIZ_UNIT_ID, ");
        builder.append(" SECURITY_ADDTION.C_TIMEZONE, ");
        builder.append(" SECURITY_ADDTION.C_PAGESIZE, ");
        builder.append(" SECURITY_ADDTION.C_DATEFORMAT,");

        builder.append(" V_EMP_ORG.C_EMPLOYEE_ID,");
        builder.append(" V_EMP_ORG.C_EMPLOYEE_CODE,");
        builder.append(" V_EMP_ORG.C_EMPLOYEE_NAME,");
        builder.append(" V_EMP_ORG.C_EMPORG_ID,");
        builder.append(" V_EMP_ORG.C_COMPANY_HID,");
        builder.append(" V_EMP_ORG.C_COMPANY_CODE,");
        builder.append(" V_EMP_ORG.C_COMPANY_NAME,");
        builder.append(" V_EMP_ORG.C_DEPT_HID,");
        builder.append(" V_EMP_ORG.C_DEPT_CODE,");
        builder.append(" V_EMP_ORG.C_DEPT_NAME,");
        builder.append(" V_EMP_ORG.C_JOB_HID,");
        builder.append(" V_EMP_ORG.C_JOB_CODE,");
        builder.append(" V_EMP_ORG.C_JOB_NAME,");
        builder.append(" V_EMP_ORG.C_POSITION_HID, ");
        builder.append(" V_EMP_ORG.C_POSITION_CODE,");
        builder.append(" V_EMP_ORG.C_POSITION_NAME");
        builder.append(" FROM TP_SECURITY_USER SECURITY_USER, ");
        builder.append(" TP_SECURITY_USER_ADDITION_INFO SECURITY_ADDTION ");
        builder.append(" LEFT JOIN ");
        builder.append(" TB_V_STA_EMP_ORG V_EMP_ORG ON SECURITY_ADDTION.C_EMPLOYEE_ID = V_EMP_ORG.C_EMPLOYEE_ID");
        // With no domain filter, an account name stored under several certification domains
        // matches one row per domain.
        builder.append(" WHERE SECURITY_USER.C_ACCOUNT_NAME = ?");
        builder.append(" AND SECURITY_USER.C_OID = SECURITY_ADDTION.C_USER_ID");


        return UnRestrictedJdbcOperator.getInstance().queryForMap(builder.toString(), new Object[]{userName});
    }


    /**
     * 根据用户名和认证域查找用户信息
     *
     * @param userName  账号名
     * @param domainKey 认证域
     * @return 查找到的用户. 如果找不到, 返回null
     */
    public UserDTO getUser(String userName, String domainKey) {

        // The Restriction filters on the UserPO property names accountName and
        // certificationDomain, not on column names. Unlike getUserInfoByNameAndDomain, an empty
        // domainKey is not mapped to "-1" here but compared as given.
        Restriction ins = Restriction.createRestriction().eq("accountName", userName).eq("certificationDomain", domainKey);

        UserPO userPO = (UserPO) super.getUnique(ins);
        if (userPO == null) {
            return null;
        }
        // The caller receives a UserDTO filled by DtoEntityConvert, not the UserPO that getUnique
        // loaded.
        UserDTO userDTO = new UserDTO();
        DtoEntityConvert.entityToDto(userPO, userDTO);

        return userDTO;
    }
}
