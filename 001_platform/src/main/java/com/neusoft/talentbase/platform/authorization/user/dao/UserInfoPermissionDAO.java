/*
 * Maintains the links between users and info-set permissions. Bulk work for many users runs as SQL
 * through UnRestrictedJdbcOperator: a left-joined read, a batch insert and a batch delete keyed by
 * user. Single-user work goes through the inherited Hibernate methods on UserInfoPermissionPO for
 * HQL delete, find, get, paging and save-or-update.
 */
package com.neusoft.talentbase.platform.authorization.user.dao;

import com.neusoft.talentbase.platform.authorization.user.dto.UserInfoPermissionDTO;
import com.neusoft.talentbase.platform.authorization.user.po.UserInfoPermissionPO;
import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.hibernate.BaseDAO;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.dao.jdbc.NamedSQLParameter;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * UserInfoPermissionDAO: 信息集权限信息维护dao
 *
 */

@Repository("userInfoPermissionDAO")
public class UserInfoPermissionDAO extends BaseDAO<UserInfoPermissionPO, String> {

    /**
     * 根据信息集权限Id获取用户列表
     * @param infoPermissionId 信息集权限Id
     */
    public List<Map<String, Object>> getUserInfoPermissionListByInfoPermissionId(String infoPermissionId){
        // Returns C_NAME once per user link to the given permission, so a permission granted to
        // five users yields five rows. A permission with no links yields none, because the join is
        // inner.
        String sql = " SELECT C_NAME FROM TP_SECURITY_INFO_PERMISSION T1,TP_SECURITY_U_INFOPERMISSION T2 WHERE T1.C_OID = T2.C_INFOSET_PERMISSION_ID AND T1.C_OID = ? ";
        return UnRestrictedJdbcOperator.getInstance().queryForMapList(sql, new Object[]{infoPermissionId});
    }

    /**
     * 查找用户的信息集
     *
     * @param userIds 用户
     * @return 信息集
     */
    public List<Map<String, Object>> getUserInfoPermissions(List<String> userIds){
        StringBuilder sql = new StringBuilder();
        sql.append(" SELECT ");
        // The user OID is selected as USERID because T1.C_USER_ID is null for users with no link
        // row, and the LEFT JOIN still returns those users.
        sql.append(" T.C_OID USERID, ");
        sql.append(" T1.C_OID, ");
        sql.append(" T1.C_USER_ID, ");
        sql.append(" T1.C_INFOSET_PERMISSION_ID ");
        sql.append(" FROM TP_SECURITY_USER T LEFT JOIN TP_SECURITY_U_INFOPERMISSION T1 ON T1.C_USER_ID = T.C_OID ");
        sql.append(" WHERE T.C_OID IN (:userIds)");

        Map<String, Object> searchMap = new HashMap<>();
        searchMap.put("userIds", userIds);
        return UnRestrictedJdbcOperator.getInstance().queryForMapList(sql.toString(), searchMap);
    }

    /**
     * 批量更新用户信息集
     * @param insertParameterArray insertParameterArray
     */
    public void batchUpdateUserInfoPermissions(NamedSQLParameter[] insertParameterArray){
        StringBuilder sql = new StringBuilder();
        sql.append(" INSERT INTO ");
        sql.append(" TP_SECURITY_U_INFOPERMISSION( ");
        sql.append(" C_OID, ");
        sql.append(" C_USER_ID, ");
        sql.append(" C_INFOSET_PERMISSION_ID)");
        sql.append(" VALUES(");
        sql.append(" :C_OID, ");
        sql.append(" :C_USER_ID, ");
        sql.append(" :C_INFOSET_PERMISSION_ID)");
        // Runs an INSERT rather than an update. Each array element inserts one row and must bind
        // C_OID, C_USER_ID and C_INFOSET_PERMISSION_ID.
        UnRestrictedJdbcOperator.getInstance().batchUpdate(sql.toString(), insertParameterArray);
    }

    /**
     * 删除用户信息集权限
     * @param userIds userIds
     */
    public void deletePermissionByUserID(NamedSQLParameter[] userIds){
        StringBuilder sql = new StringBuilder();
        sql.append(" DELETE ");
        sql.append(" FROM ");
        sql.append(" TP_SECURITY_U_INFOPERMISSION");
        sql.append(" WHERE C_USER_ID = :C_USER_ID");
        // Executes the delete once per array element, each binding its own C_USER_ID, so every row
        // of each listed user is removed.
        UnRestrictedJdbcOperator.getInstance().batchUpdate(sql.toString(), userIds);
    }


    /**
     * 删除信息集权限关联
     *
     * @param userID 用户
     */
    public void deletePermissionByUserID(String userID) {
        // This overload handles one user and deletes through HQL on the entity's userId property
        // instead of table columns.
        String deleteHQL = "delete from UserInfoPermissionPO u where u.userId = ?";
        super.delete(deleteHQL, new Object[]{userID});
    }

    /**
     * 查找用户信息集权限关系列表
     *
     * @param userId 用户ID
     * @return 信息集权限关系列表
     */
    public List<UserInfoPermissionPO> getInfoPermissionListByUserId(String userId) {
        String ql = " from UserInfoPermissionPO u where u.userId = ? ";
        // Returns every link entity of the user, in no stated order, since the query has no ORDER
        // BY.
        return super.find(ql, new Object[]{userId});
    }

    /**
     * 根据ID查找用户信息集权限关系
     *
     * @param id id
     * @return 信息集权限关系
     */
    public UserInfoPermissionPO getInfoPermissionDTOById(String id) {
        // Loads by primary key through the inherited get and returns the entity itself, not a DTO.
        return (UserInfoPermissionPO) super.get(id);
    }

    /**
     * 查找信息集权限列表
     *
     * @param page        page
     * @param ins 查询条件
     * @return 信息集权限列表
     */
    public List<UserInfoPermissionPO> getInfoPermissionList(Page<UserInfoPermissionPO> page, Restriction ins) {
        // Paging and filtering are delegated to the base class getPage, using the given page and
        // restriction.
        return super.getPage(page, ins);
    }

    /**
     * 保存或更新信息集权限设置
     *
     * @param userInfoPermissionRelationDTO
     *            UserInfoPermissionRelationDTO
     * @return 操作结果信息
     */
    public String saveOrUpdateInfoPermission(UserInfoPermissionDTO userInfoPermissionRelationDTO) {

        UserInfoPermissionPO userInfoPermissionRelationPO = new UserInfoPermissionPO();

        // Fields are copied from the DTO into a new entity, which saveOrUpdate then persists. The
        // returned "success" is a fixed literal, so failures surface only as exceptions.
        DtoEntityConvert.dtoToEntity(userInfoPermissionRelationDTO, userInfoPermissionRelationPO);

        super.saveOrUpdate(userInfoPermissionRelationPO);

        return "success";
    }
}
