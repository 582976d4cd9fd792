package com.neusoft.talentbase.platform.authorization.role.service;

import com.neusoft.talentbase.platform.authorization.role.dto.AuthorizedFunctionDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.DataRestrictDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.RoleDTO;

import java.util.List;

/**
 * Caches roles by role id, together with their function authorizations and data restrictions. The
 * permission services in this package use it for their checks. When a role is edited or deleted,
 * changeRole or removeRole keeps the cached entries in step with it.
 */
public interface RoleCache {
    /***************************************************************************
     * 从缓存取出角色，若缓存中没有，则从服务器取 取出角色故同时加载相关DTO。
     * 
     *
     * @param roleId
     *            角色id
     * @return 知道角色
     */
    RoleDTO getRoleFromCache(String roleId);

    /***************************************************************************
     * 修改角色的同时修改缓存
     * <p>
     * 
     * @param roleId
     *            角色id
     */
    void changeRole(String roleId);

    /**
     * remove role 由于roleId单独成为一列 删除缓存时要删除所有与该列的值相同的行
     * <p>
     * 
     * @param roleId
     *            角色id
     */
    void removeRole(String roleId);

    /**
     * 加载roles 以知道roleArray中角色信息，若缓存中不存在该角色则加载到缓存中。
     * 
     * 
     * @param roleArray
     *            角色id的数组
     */
    void loadRole(String[] roleArray);

    /**
     * @param roleIds
     */
    void loadRoleForLogin(String[] roleIds);

    /**
     * 
     * 判断某功能是否被该角色授权
     * 
     * @param roleId
     *            角色Id
     * @param operationId
     *            功能id
     * @return boolean 该角色是否被操作授权
     */
    boolean isAuthorized(String roleId, String operationId);

    /**
     * @param roleId
     *            授权对应的角色Id
     * @param operationId
     *            授权对应的功能（操作）Id
     * @return 功能授权的映射对象
     */
    AuthorizedFunctionDTO getAuthorizedDTO(String roleId, String operationId);

    /**
     * 删除该角色的所有权限
     * <p>
     * 
     * @param roleId
     *            角色id
     */
    void removeAuthorized(String roleId);

    /**
     * 获取授予某角色数据权限的所有受限数据
     * <p>
     * 
     * @param roleId
     *            角色id
     * @return 受限制的数据的list
     */
    List<DataRestrictDTO> getAllDataRestrict(String roleId);

    /**
     * @param roleId
     *            授予数据权限对应的角色Id
     * @param restrictTypeId
     *            授予数据权限对应的限制类型Id
     * @param operationId
     *            授予数据权限对应的功能（操作）Id （功能被授予角色后才会授予数据权限）
     * @return 数据限制的映射对象
     */
    DataRestrictDTO getDataRestrict(String roleId, String restrictTypeId,
            String operationId);

}
