/*
 * Manages roles and the permission data hung on them: role rows with their clash lists, data
 * restrictions, function authorization rows, and distribute rows on a menu, function and operation
 * tree. Single entities go through Hibernate DAOs. Whole-role or whole-subtree changes are
 * collected as named SQL parameter sets and sent as batch inserts and updates. Writes that touch
 * restrictions or authorizations are followed by roleCache.changeRole, or removeRole after a
 * delete, so cached role data is rebuilt. The distribute save paths walk the tree: a change can
 * cascade to a node's descendants, and parent menus are granted or revoked depending on whether
 * any sibling is still distributed.
 */
package com.neusoft.talentbase.platform.authorization.role.service;

import com.neusoft.talentbase.platform.authorization.role.constants.FunctionPermissionType;
import com.neusoft.talentbase.platform.authorization.role.constants.RoleType;
import com.neusoft.talentbase.platform.authorization.role.dao.DataRestrictDAO;
import com.neusoft.talentbase.platform.authorization.role.dao.DistributeFunctionDAO;
import com.neusoft.talentbase.platform.authorization.role.dao.FunctionRestrictDAO;
import com.neusoft.talentbase.platform.authorization.role.dao.RestrictValueDAO;
import com.neusoft.talentbase.platform.authorization.role.dao.RoleClashDAO;
import com.neusoft.talentbase.platform.authorization.role.dao.RoleDAO;
import com.neusoft.talentbase.platform.authorization.role.dto.AuthorizedFunctionDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.DataRestrictDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.DistributeFunctionDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.RestrictDetailDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.RestrictValueDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.RoleClashDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.RoleDTO;
import com.neusoft.talentbase.platform.authorization.role.exception.RoleManagementException;
import com.neusoft.talentbase.platform.authorization.role.exception.RoleManagementExceptionType;
import com.neusoft.talentbase.platform.authorization.role.po.AuthorizedFunctionPO;
import com.neusoft.talentbase.platform.authorization.role.po.DataRestrictPO;
import com.neusoft.talentbase.platform.authorization.role.po.DistributeFunctionPO;
import com.neusoft.talentbase.platform.authorization.role.po.RestrictDetailPO;
import com.neusoft.talentbase.platform.authorization.role.po.RestrictValuePO;
import com.neusoft.talentbase.platform.authorization.role.po.RoleClashPO;
import com.neusoft.talentbase.platform.authorization.role.po.RolePO;
import com.neusoft.talentbase.platform.authorization.user.dto.UserRolePermissionDTO;
import com.neusoft.talentbase.platform.authorization.user.service.UserContext;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.dao.id.Generator;
import com.neusoft.talentbase.platform.core.dao.id.IdGeneratorFactory;
import com.neusoft.talentbase.platform.core.dao.jdbc.NamedSQLParameter;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;
import com.neusoft.talentbase.platform.functiontree.constants.FuncNodeType;
import com.neusoft.talentbase.platform.functiontree.dto.FunctionDTO;
import com.neusoft.talentbase.platform.functiontree.dto.FunctionTreeNodeDTO;
import com.neusoft.talentbase.platform.functiontree.dto.OperationDTO;
import com.neusoft.talentbase.platform.functiontree.service.MenuFileCache;
import com.neusoft.talentbase.platform.functiontree.service.OperationCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * Every public method runs inside the class-level read-write transaction, so Hibernate saves,
 * explicit flushes and batched SQL issued in one call commit or roll back together. Fields hold
 * only injected collaborators and the id generator; the operator name and current user are read
 * from SessionContext and UserContext on each call.
 */
@Service("roleManagementService")
@Transactional(readOnly = false)
public class RoleManagementServiceImpl implements RoleManagementService {

    /** log object */
    protected final static Logger logger = LoggerFactory
            .getLogger(RoleManagementServiceImpl.class);

    /**
     * Authorization rows per role and tree node. Single rows are read and written as entities;
     * whole-role changes use batchInsertAuth, batchUpdateAuth and batchUpdateAll. Writes through
     * it are followed by a roleCache refresh.
     */
    @Autowired
    private FunctionRestrictDAO functionRestrictDao;
    @Autowired
    private RoleDAO roleDAO;
    @Autowired
    private RoleClashDAO roleClashDao;
    /**
     * Distribute rows per role and tree node, holding C_IS_DISTRIBUTE and C_IS_USE_PERMISSION. The
     * tree-walking save methods read them through its query helpers and write them in batches.
     * Writes to these rows are not followed by a roleCache call anywhere in this class.
     */
    @Autowired
    private DistributeFunctionDAO distributeFunctionDao;
    /**
     * Used only when copying a role, to read the source role's data restrictions from the database
     * through getAllRestrictFromDb.
     */
    @Autowired
    private RoleDataRestrictionCache roleDataRestrictionCache;
    /**
     * Used only when copying a role, to list the source role's function authorizations together
     * with their attached data restrictions.
     */
    @Autowired
    private RoleFuncRestrictionCache roleFuncRestrictonCache;
    /**
     * Menu tree lookups: a menu by id, the menus at the same level and a menu's children. Used to
     * find the parents and siblings of first- and second-level menu nodes.
     */
    @Autowired
    private MenuFileCache menuFileCache;
    /**
     * Function and operation lookups: siblings of a function, children of a menu or function, and
     * a function or operation by id.
     */
    @Autowired
    private OperationCache operationCache;
    /**
     * Per-role cache read by getBasicDataRestrictList. changeRole after a write and removeRole
     * after a delete keep it from serving stale restriction or grant data.
     */
    @Autowired
    private RoleCache roleCache;
    @Autowired
    private DataRestrictDAO dataRestrictDao;

    /**
     * Supplies the C_OID primary keys for rows inserted by batch SQL, where Hibernate does not
     * assign an id.
     */
    private Generator generator = IdGeneratorFactory.get32IdGenerator();

    /*
     * (non-Javadoc)
     * @see com.neusoft.talentbase.platform.authorization.role.service.RoleManagementService
     * #getBasicDataRestrictList(java.lang.String, java.lang.String)
     */
    @Override
    public DataRestrictDTO getBasicDataRestrictList(String roleId,
            String restrictTypeId) {
        // Spring's Assert.hasText throws IllegalArgumentException for a null, empty or blank
        // value, so both ids are required before the cache is read.
        Assert.hasText(roleId, "roleId不能为空");
        Assert.hasText(restrictTypeId, "restrictTypeId不能为空");
        // Reads from the role cache, not the database, so the answer reflects the data as of the
        // last changeRole call for this role.
        List<DataRestrictDTO> allRestrict = roleCache.getAllDataRestrict(roleId);
        DataRestrictDTO rtnDataRestrictDTO = null;
        if (allRestrict != null) {
            // The first entry that has no function restriction and a matching type id wins.
            // Entries bound to a function restriction belong to that function and are skipped.
            // Example: entries (T1, bound to a function) and (T1, unbound) yield the second one
            // for type T1.
            for (DataRestrictDTO eachRestrict : allRestrict) {
                if (eachRestrict.getFunctionRestrict() == null
                        && restrictTypeId
                                .equals(eachRestrict.getRestrictTypeDefinitionId())) {
                    rtnDataRestrictDTO = eachRestrict;
                    break;
                }
            }
        }
        // Null when the cache holds nothing for the role, or when no unbound entry of the
        // requested type exists.
        return rtnDataRestrictDTO;
    }

    /*
     * (non-Javadoc)
     * @see com.neusoft.talentbase.platform.authorization.role.service.RoleManagementService
     * #getTreeNodeRestrict(java.lang.String, java.lang.String)
     */
    @Override
    public AuthorizedFunctionDTO getTreeNodeRestrict(String roleId,
            String menuFuncOperId) {
        // The node id only has to be non-null here, while the role id must contain text.
        Assert.hasText(roleId, "roleId不能为空");
        Assert.notNull(menuFuncOperId, "operation不能为空");

        Map<String, String> searchMap = new HashMap<String, String>();
        searchMap.put("roleId", roleId);
        searchMap.put("menuFuncOperId", menuFuncOperId);
        // Looks up the authorization row by role and node, with no sort order applied.
        List<AuthorizedFunctionPO> restricts = this.functionRestrictDao.get(
                searchMap, new Sort[0]);

        AuthorizedFunctionDTO rtnFunctionRestrictDTO = new AuthorizedFunctionDTO();
        // Only the first row is read, and its fields are copied one by one, so nothing else on the
        // row reaches the caller.
        if (restricts != null && restricts.size() != 0) {
            rtnFunctionRestrictDTO.setId(restricts.get(0).getId());
            rtnFunctionRestrictDTO.setIsAuthorized(restricts.get(0)
                    .getIsAuthorized());
            rtnFunctionRestrictDTO.setRoleId(restricts.get(0).getRoleId());
            rtnFunctionRestrictDTO.setMenuFuncOperId(restricts.get(0)
                    .getMenuFuncOperId());
            rtnFunctionRestrictDTO.setIsUsePermission(restricts.get(0)
                    .getIsUsePermission()); // 使用权
        } else {
            // No row yet: the result is a default with the role id, no id and NO. Passing it to
            // saveOrUpdateFuncRestrict later takes the save path and creates a row.
            rtnFunctionRestrictDTO.setRoleId(roleId);
            rtnFunctionRestrictDTO.setIsAuthorized(WhetherType.NO()); // 默认是false
        }
        return rtnFunctionRestrictDTO;
    }

    @Override
    public String saveOrUpdateDataRestrict(DataRestrictDTO dataRestrictDTO) {
        // The converted entity carries the full detail tree from the DTO. Its id decides below
        // whether the stored details are removed first.
        DataRestrictPO dataRestrictPO = SecurityDtoEntityConvertor
                .convertDataRestrictDTOToPO(dataRestrictDTO);
        // Both DAOs are looked up from the Spring context at call time instead of being injected
        // fields.
        DataRestrictDAO dataRestrictDAO = SpringContextHolder
                .getBean(DataRestrictDAO.class);
        RestrictValueDAO restrictValueDao = SpringContextHolder
                .getBean(RestrictValueDAO.class);

        // 先删除所有restrictValue
        if (!StringUtil.isNullString(dataRestrictPO.getId())) {
            // For an existing restriction, the stored copy is loaded, its detail set is detached,
            // and each stored detail is deleted. The detail tree is therefore replaced as a whole,
            // not merged with the incoming one.
            DataRestrictPO dataRestrictPOFromDb = dataRestrictDAO
                    .get(dataRestrictPO.getId());
            Set<RestrictDetailPO> dataRestrictSetFromDb = dataRestrictPOFromDb
                    .getRestrictDetail();
            dataRestrictPOFromDb.setRestrictDetail(null);
            for (RestrictDetailPO detailPo : dataRestrictSetFromDb) {
                // Each stored detail's back reference to the restriction is cleared before that
                // detail is deleted.
                detailPo.setDataRestrict(null);
                restrictValueDao.delete(detailPo);
            }
            // 要先执行这个方法 要不然就报错 - 见hibernate的flush方法
            dataRestrictDAO.flushSession();
            // The clear step drops the loaded copy from the DAO's session, so saveOrUpdate below
            // deals only with the incoming entity carrying that id.
            dataRestrictDAO.clear();
        }

        // 重新设定restrictValue
        for (RestrictDetailPO detailPo : dataRestrictPO.getRestrictDetail()) {
            detailPo.setId(null);
            for (RestrictValuePO valuePo : detailPo.getRestrictValue()) {
                valuePo.setId(null);
            }
        }
        // Hibernate saveOrUpdate saves a new entity and updates a known one. After a save, the
        // assigned id is on dataRestrictPO and is returned below.
        dataRestrictDAO.saveOrUpdate(dataRestrictPO);
        // The role's cache entry is refreshed after the write so that getBasicDataRestrictList
        // sees the new restriction.
        roleCache.changeRole(dataRestrictPO.getRoleId());

        return dataRestrictPO.getId();
    }

    @Override
    public String saveOrUpdateFuncRestrict(AuthorizedFunctionDTO funcRestrictDTO) {
        // Data restrictions attached to the authorization arrive inside the converted entity.
        AuthorizedFunctionPO funcRestrictPo = SecurityDtoEntityConvertor
                .convertFunctionRestrictDTOToPO(funcRestrictDTO);

        // Each attached data restriction is prepared the way saveOrUpdateDataRestrict prepares
        // one: stored details of an existing restriction are deleted and incoming ids are cleared.
        // No separate save of these restrictions is made in this method.
        if (funcRestrictPo.getDataRestrictPO() != null) {
            DataRestrictDAO dataRestrictDAO = SpringContextHolder
                    .getBean(DataRestrictDAO.class);
            RestrictValueDAO restrictValueDao = SpringContextHolder
                    .getBean(RestrictValueDAO.class);
            for (DataRestrictPO dataRestrictPO : funcRestrictPo
                    .getDataRestrictPO()) {

                // 先删除所有restrictValue
                if (!StringUtil.isNullString(dataRestrictPO.getId())) {
                    // The stored restriction is loaded through dataRestrictDAO, while the flush
                    // and clear that follow are issued on functionRestrictDao.
                    DataRestrictPO dataRestrictPoFromDb = dataRestrictDAO
                            .get(dataRestrictPO.getId());
                    Set<RestrictDetailPO> dataRestrictSetFromDb = dataRestrictPoFromDb
                            .getRestrictDetail();
                    dataRestrictPoFromDb.setRestrictDetail(null);
                    for (RestrictDetailPO detailPo : dataRestrictSetFromDb) {
                        detailPo.setDataRestrict(null);
                        restrictValueDao.delete(detailPo);
                    }
                    // 要先执行这个方法 要不然就报错 - 见hibernate的flush方法
                    functionRestrictDao.flushSession();
                    functionRestrictDao.clear();
                }

                // 重新设定restrictValue
                for (RestrictDetailPO detailPo : dataRestrictPO
                        .getRestrictDetail()) {
                    detailPo.setId(null);
                    for (RestrictValuePO valuePo : detailPo.getRestrictValue()) {
                        valuePo.setId(null);
                    }
                }
            }
        }
        // An empty id means a new authorization row: it is saved, flushed, and then the role cache
        // is refreshed.
        if (StringUtil.isNullString(funcRestrictPo.getId())) {
            functionRestrictDao.save(funcRestrictPo);
            // the cache reloads the grants by JDBC, which sees only flushed rows
            functionRestrictDao.flushSession();
            roleCache.changeRole(funcRestrictPo.getRoleId());
        } else {
            // For an existing row, pending changes are flushed and the session is cleared before
            // update attaches the incoming entity. It is flushed again before the cache refresh,
            // for the same reason as on the insert path.
            functionRestrictDao.flushSession();
            functionRestrictDao.clear();
            functionRestrictDao.update(funcRestrictPo);
            functionRestrictDao.flushSession();
            roleCache.changeRole(funcRestrictPo.getRoleId());
        }

        // For a new row this is the id that save assigned.
        return funcRestrictPo.getId();
    }

    @Override
    public RoleDTO copyRole(RoleDTO original, String newRoleName,
            String newParentRoleId) {
        // Spring's Assert.notNull and Assert.hasText throw IllegalArgumentException, so a copy
        // needs a source role and a non-blank name.
        Assert.notNull(original);
        Assert.hasText(newRoleName);

        // The parent check runs before anything is written, so an invalid parent leaves no partial
        // copy behind.
        checkParentRoleWhenCopy(original, newParentRoleId);

        RoleDTO newDTO = new RoleDTO();
        // Spring BeanUtils.copyProperties copies every matching bean property by reference, so the
        // copy starts with the source's fields and lists. The id, name and parent are then
        // overridden so that saveRole takes its save path and creates a new role row.
        BeanUtils.copyProperties(original, newDTO);
        newDTO.setId(null);
        newDTO.setName(newRoleName);
        newDTO.setHigherRoleId(newParentRoleId);

        // saveRole derives roleType from adminType alone, so a manager-role source stays a manager
        // role only if adminType reads "admin". getRoleType must not be null here.
        if (original.getRoleType().equals(RoleType.ManagerRole)) {
            // 如果原来是管理角色，新角色应默认为管理角色
            newDTO.setAdminType("admin");
        }

        // Clash entries that name a target role lose their id, so saveClashRole saves them as new
        // rows for the copy instead of updating the source role's rows. Entries with an empty
        // target keep their id and are left out by saveClashRole.
        if (newDTO.getRoleClashList() != null) {
            for (RoleClashDTO roleClashDto : newDTO.getRoleClashList()) {

                if (!StringUtil.isNullString(roleClashDto.getRoleClashId())) {
                    roleClashDto.setId(null);
                }

            }
        }

        // saveRole writes the new id into newDTO and returns that same object, so newRole.getId()
        // is the copy's id.
        RoleDTO newRole = saveRole(newDTO);
        // Restrictions, authorizations and distribute rows are copied only after the role row
        // exists, because each copy is stamped with the new id.
        copyAllRoleRestrict(original.getId(), newRole.getId());

        return newDTO;
    }

    @Override
    public RoleDTO getRole(String id) {
        // Looks the role up by id. When getUnique finds no role, the method returns an empty DTO
        // with a placeholder clash list instead of null.
        Restriction restriction = Restriction.createRestriction();
        RoleDTO roleDto = new RoleDTO();
        restriction.eq("id", id);
        RolePO rolePo = (RolePO) roleDAO.getUnique(restriction);
        if (rolePo != null) {
            roleDto = (RoleDTO) DtoEntityConvert
                    .entityToDto(rolePo, roleDto);
            // Clash rows arrive as arrays: position 0 is the name, 1 the role id, 2 the row id and
            // 3 the clash target id. Each position is read with toString, so every column must be
            // non-null.
            List<Object[]> roleClashPoList = roleClashDao.getRoleClashList(rolePo.getId());
            List<RoleClashDTO> roleClashDtoList = new ArrayList<RoleClashDTO>();
            if (roleClashPoList != null) {
                RoleClashDTO roleClashDto = null;
                for (Object[] object : roleClashPoList) {
                    roleClashDto = new RoleClashDTO();
                    roleClashDto.setName(object[0].toString());
                    roleClashDto.setRoleId(object[1].toString());
                    roleClashDto.setId(object[2].toString());
                    roleClashDto.setRoleClashId(object[3].toString());
                    roleClashDtoList.add(roleClashDto);
                }
            }
            roleDto.setRoleClashList(roleClashDtoList);
        }
        // Callers always get at least one clash entry. With no clash rows, or no role at all, a
        // single entry of empty strings stands in. saveClashRole's validation loop skips it
        // because StringUtils.isNotEmpty is false for an empty string.
        if (roleDto.getRoleClashList() == null
                || roleDto.getRoleClashList().size() == 0) {// 如果冲突角色信息列表为空 则设置默认值
            List<RoleClashDTO> roleClashDtoList = new ArrayList<RoleClashDTO>();
            RoleClashDTO roleClashDto = new RoleClashDTO();
            roleClashDto.setRoleId("");
            roleClashDto.setName("");
            roleClashDto.setRoleClashId("");
            roleClashDto.setId("");
            roleClashDtoList.add(roleClashDto);
            roleDto.setRoleClashList(roleClashDtoList);
        }
        // A user type code of "0" sets the super-administrator flag on the returned DTO. The call
        // chain needs a logged-in user with addition info and a user type, or it fails.
        String userType = UserContext.getCurrentContext().getUser().getUserAdditionInfo().getUserType().getCode();
        if ("0".equals(userType)) {
            roleDto.setCurrentUserIsSupadmin(true);
        } else {
            roleDto.setCurrentUserIsSupadmin(false);
        }
        return roleDto;
    }

    @Override
    public List<RoleDTO> getSubRoleList(String roleId) {
        Assert.hasText(roleId);

        List<RolePO> rolePoList = new ArrayList<RolePO>();
        if (StringUtil.isNullString(roleId)) {
            rolePoList = roleDAO.getAll();
        } else {
            // Returns direct children only, matched on higherRoleId and sorted by id ascending.
            // Deeper descendants come from roleDAO.getAllChildrenRoleId instead.
            Restriction restriction = Restriction.createRestriction();
            restriction.eq("higherRoleId", roleId);
            rolePoList = roleDAO.get(restriction, Sort.asc("id"));
        }
        List<RoleDTO> roleDtoList = (List) DtoEntityConvert.entitiesToDtos(rolePoList,
                RoleDTO.class);
        return roleDtoList;
    }

    @Override
    public RoleDTO saveRole(RoleDTO roleDto) {
        // Every role saved here is marked non-dynamic, whatever the DTO held before.
        Assert.notNull(roleDto);
        roleDto.setIsDynamicRole(WhetherType.NO());
        // Only an adminType of "admin" yields a manager role. Any other value, null included,
        // yields a user role.
        if ("admin".equals(roleDto.getAdminType())) {
            roleDto.setRoleType(RoleType.ManagerRole);
        } else {
            roleDto.setRoleType(RoleType.UserRole);
        }
        RolePO rolePo = new RolePO();
        rolePo = (RolePO) DtoEntityConvert
                .dtoToEntity(roleDto, rolePo);
        // With an empty id, save assigns the new id onto rolePo. Otherwise merge copies rolePo's
        // state onto the stored role. rolePo holds its id in both cases, which the clash handling
        // below relies on.
        if (StringUtil.isNullString(rolePo.getId())) {
            roleDAO.save(rolePo);
        } else {
            roleDAO.merge(rolePo);
        }

        // A non-empty clash list is reconciled by saveClashRole. An empty or null list means the
        // role keeps no clash rows, so every stored one is deleted. Example: stored clashes {A, B}
        // with an empty list delete both.
        if ((roleDto.getRoleClashList() != null)
                && roleDto.getRoleClashList().size() > 0) {
            saveClashRole(rolePo.getId(), roleDto.getRoleClashList());
        } else {
            Restriction restriction = Restriction.createRestriction().eq(
                    "roleId", rolePo.getId());
            List<RoleClashPO> deletePoList = roleClashDao.get(restriction);
            if ((deletePoList != null) && deletePoList.size() > 0) {
                roleClashDao.delete(deletePoList);
            }
        }
        // The id is written back so that callers such as copyRole can read the new role's id from
        // the DTO they passed in.
        roleDto.setId(rolePo.getId());
        return roleDto;
    }

    @Override
    public String saveDistributeFuncDtoToAllRelatedRole(
            DistributeFunctionDTO distributeFuncDto,
            FunctionTreeNodeDTO treeNodeDto) {
        // The named role's own rows are saved first. The id returned comes from that save,
        // whatever happens to descendant roles.
        String currentId = saveDistributeFuncDto(distributeFuncDto, treeNodeDto);
        // Only a revoke (NO) reaches descendant roles; a grant changes the named role alone.
        // getIsDistribute must be non-null.
        if (distributeFuncDto.getIsDistribute().equals(WhetherType.NO())) {
            String parentRoleId = distributeFuncDto.getRoleId();
            // 如果当前是取消，同样处理所有的下级角色
            List<String> childrenRoleIdList = getAllChildrenRoleId(parentRoleId);
            for (String childRoleId : childrenRoleIdList) {
                // Each descendant gets a fresh DTO without an id. It copies the flag, use
                // permission, node id and cascade setting, and records the named role as parent
                // role. The child path then reads the database to decide between insert and
                // update.
                DistributeFunctionDTO childDistributeFunctionDTO = new DistributeFunctionDTO();
                childDistributeFunctionDTO.setRoleId(childRoleId);
                childDistributeFunctionDTO.setIsDistribute(distributeFuncDto
                        .getIsDistribute());
                childDistributeFunctionDTO
                        .setIsUsePermission(distributeFuncDto
                                .getIsUsePermission());
                childDistributeFunctionDTO
                        .setMenuFuncOperId(distributeFuncDto
                                .getMenuFuncOperId());
                childDistributeFunctionDTO.setParentRoleId(parentRoleId);
                childDistributeFunctionDTO.setRelationLower(distributeFuncDto
                        .getRelationLower());
                saveDistributeFuncDtoToChildRole(childDistributeFunctionDTO,
                        treeNodeDto);
            }
            return currentId;
        } else {
            return currentId;
        }
    }

    /**
     * Thin wrapper over the DAO's descendant query, shared by the cascading save methods.
     */
    private List<String> getAllChildrenRoleId(String parentRoleId) {
        return roleDAO.getAllChildrenRoleId(parentRoleId);
    }

    /**
     * Applies one distribute change to a descendant role, following the same branches as
     * saveDistributeFuncDto: cascade into the node's subtree, adjust parent menus from sibling
     * state, or write the node alone at the top level. In the non-cascade branch it reads the
     * stored row to choose insert or update, because the DTO it receives has no id. It returns
     * nothing.
     */
    public void saveDistributeFuncDtoToChildRole(
            DistributeFunctionDTO distributeFuncDto,
            FunctionTreeNodeDTO treeNodeDto) {

        String roleId = distributeFuncDto.getRoleId();
        // The node id comes from the tree node, not from the DTO.
        String menuFuncOperId = treeNodeDto.getId();

        // The operator name is stamped into C_OPERATOR on every row written below.
        String userName = SessionContext.getCurrentContext().getUserName();

        // A relationLower of "1" means the change is applied to the node's whole subtree as well
        // as to the node itself.
        if ("1".equals(distributeFuncDto.getRelationLower())) { // 关联下级

            // 查询当前角色选中功能的所有子功能的授权属性
            List<Map<String, Object>> distributeList = distributeFunctionDao
                    .getDistributeFunc(menuFuncOperId, roleId);

            List<NamedSQLParameter> updateParamList = new LinkedList<NamedSQLParameter>();

            List<NamedSQLParameter> insertParamList = new LinkedList<NamedSQLParameter>();

            TBDate tbDate = new TBDate();

            // Rows from getDistributeFunc carry nodeId for each node in the subtree, and
            // distributeId, which is null when the role has no row for that node yet. When the
            // subtree query finds nothing, only the selected node is processed.
            if (distributeList == null || distributeList.size() == 0) {
                // 仅含有当前选中功能
                distributeList = distributeFunctionDao
                        .getSelectedDistributeInfo(menuFuncOperId, roleId);
            }

            // Each node gets either an insert, with a new C_OID and NEEDPERMISSION as use
            // permission, or an update keyed by role and node. Example: a function with operations
            // O1 (row stored) and O2 (no row) yields one update for O1 and one insert for O2, plus
            // whatever the function itself needs.
            for (Map<String, Object> map : distributeList) {

                NamedSQLParameter sqlParam = new NamedSQLParameter();

                if (map.get("distributeId") == null) { // 授权属性不存在则添加，存在则修改
                    String oid = generator.generateID();
                    sqlParam.addParameter("C_OID", oid);
                    sqlParam.addParameter("C_ROLE_ID", roleId);
                    sqlParam.addParameter("C_MENU_FUNC_OPER_ID", map
                            .get("nodeId").toString());
                    sqlParam.addParameter("C_IS_DISTRIBUTE",
                            distributeFuncDto.getIsDistribute().getCode());
                    sqlParam.addParameter("C_IS_USE_PERMISSION",
                            FunctionPermissionType.NEEDPERMISSION.name());
                    sqlParam.addParameter("C_OPERTIME", tbDate.toSqlTimestamp());
                    sqlParam.addParameter("C_OPERATOR", userName);
                    insertParamList.add(sqlParam);

                } else {

                    sqlParam.addParameter("C_OPERTIME", tbDate.toSqlTimestamp());
                    sqlParam.addParameter("C_OPERATOR", userName);
                    sqlParam.addParameter("C_IS_DISTRIBUTE",
                            distributeFuncDto.getIsDistribute().getCode());
                    sqlParam.addParameter("C_MENU_FUNC_OPER_ID", map
                            .get("nodeId").toString());
                    sqlParam.addParameter("C_ROLE_ID", roleId);

                    updateParamList.add(sqlParam);
                }
            }

            // A parent id of "-1" marks a top-level node, which has no parent menu to adjust.
            if (!"-1".equals(treeNodeDto.getParentId())) { // 非顶层节点

                List<Map<String, Object>> sameLevelAuthList = new ArrayList<Map<String, Object>>();

                // Siblings of a second-level menu come from the menu cache and siblings of a
                // function from the operation cache. For any other node type the list stays empty.
                List<OperationDTO> sameLevelMenus = new ArrayList<OperationDTO>(); // 当前结点的同级菜单/功能
                if (FuncNodeType.dC().equals(treeNodeDto.getFunctionType())) { // 当前结点类型为二级菜单
                    sameLevelMenus = menuFileCache
                            .getSameLevelMenuDtos(treeNodeDto.getParentId());
                } else if (FuncNodeType.function().equals(
                        treeNodeDto.getFunctionType())) { // 当前结点类型为功能
                    sameLevelMenus = operationCache
                            .getSameLeveDtos(treeNodeDto.getParentId());
                }

                // The node itself is left out, so only its siblings decide the parent's state.
                List<String> sameLevelIdList = new ArrayList<String>();
                for (OperationDTO operation : sameLevelMenus) {
                    if (!treeNodeDto.getId().equals(operation.getId())) {
                        sameLevelIdList.add(operation.getId());
                    }
                }

                // 查询同级结点的授权属性
                if (sameLevelIdList.size() != 0) {
                    // With no other siblings the list stays empty, and the parent is then adjusted
                    // without any further test.
                    sameLevelAuthList = distributeFunctionDao.getSameLevelAuth(
                            roleId, sameLevelIdList);
                }

                // On a grant, the parent only has to change when no sibling is distributed yet; if
                // one is, the parent was granted earlier. Example: siblings S1 = 0 and S2 = 0 give
                // updateRoot true, while S2 = 1 gives false.
                if ("1".equals(distributeFuncDto.getIsDistribute().getCode())) { // 添加当前节点的授权属性

                    boolean updateRoot = true; // 标识是否修改相关父结点
                    for (Map<String, Object> map : sameLevelAuthList) {
                        if ("1".equals(map.get("C_IS_DISTRIBUTE").toString())) {
                            updateRoot = false;
                            break;
                        }
                    }
                    if (updateRoot) {
                        // dto is the node's parent menu.
                        OperationDTO dto = menuFileCache.getMenuDto(treeNodeDto
                                .getParentId());

                        // Rows for the parent are looked up. The row whose oid equals the parent
                        // id is updated; an empty result means a parent row is inserted. A
                        // non-empty result with no matching oid queues nothing for the parent.
                        List<Map<String, Object>> scauthorizedList = distributeFunctionDao
                                .getScAndDcAuth(dto.getId(), roleId);

                        if (scauthorizedList != null
                                && scauthorizedList.size() > 0) {

                            for (Map<String, Object> map : scauthorizedList) {
                                if (map.get("oid").toString()
                                        .equals(treeNodeDto.getParentId())) {
                                    NamedSQLParameter scparam = new NamedSQLParameter();
                                    scparam.addParameter("C_OPERTIME", tbDate
                                            .toSqlTimestamp());
                                    scparam.addParameter("C_OPERATOR", userName);
                                    scparam.addParameter("C_IS_DISTRIBUTE",
                                            distributeFuncDto.getIsDistribute()
                                                    .getCode());
                                    scparam.addParameter("C_MENU_FUNC_OPER_ID",
                                            map.get("oid").toString());
                                    scparam.addParameter("C_ROLE_ID", roleId);
                                    updateParamList.add(scparam);
                                }
                            }

                        } else {

                            NamedSQLParameter sqlParam = new NamedSQLParameter();
                            String oid = generator.generateID();
                            sqlParam.addParameter("C_OID", oid);
                            sqlParam.addParameter("C_ROLE_ID", roleId);
                            sqlParam.addParameter("C_MENU_FUNC_OPER_ID",
                                    dto.getId());
                            sqlParam.addParameter("C_IS_DISTRIBUTE",
                                    distributeFuncDto.getIsDistribute()
                                            .getCode());
                            sqlParam.addParameter("C_IS_USE_PERMISSION",
                                    FunctionPermissionType.NEEDPERMISSION
                                            .name());
                            sqlParam.addParameter("C_OPERTIME", tbDate
                                    .toSqlTimestamp());
                            sqlParam.addParameter("C_OPERATOR", userName);
                            insertParamList.add(sqlParam);
                        }

                        // For a function the grant climbs one more level: if no menu next to the
                        // second-level menu is distributed, the first-level menu is granted in the
                        // same way.
                        if (FuncNodeType.function().equals(
                                treeNodeDto.getFunctionType())) {

                            // Ids are gathered from the menus at the level of dto's parent,
                            // leaving out only an id equal to the function's own id.
                            sameLevelMenus = menuFileCache
                                    .getSameLevelMenuDtos(dto.getParentId());
                            List<String> dcList = new ArrayList<String>();
                            for (OperationDTO operation : sameLevelMenus) {
                                if (!treeNodeDto.getId().equals(
                                        operation.getId())) {
                                    dcList.add(operation.getId());
                                }
                            }

                            if (dcList.size() > 0) {
                                sameLevelAuthList = distributeFunctionDao
                                        .getSameLevelAuth(roleId, dcList);
                            }

                            boolean updateSc = true;
                            for (Map<String, Object> map : sameLevelAuthList) {
                                if ("1".equals(map.get("C_IS_DISTRIBUTE").toString())) {
                                    updateSc = false;
                                    break;
                                }
                            }

                            if (updateSc) {
                                // scDto is the first-level menu, the parent of the second-level
                                // menu.
                                OperationDTO scDto = menuFileCache
                                        .getMenuDto(dto.getParentId()); // 父结点（一级菜单）

                                List<Map<String, Object>> authorizedList = distributeFunctionDao
                                        .getScAndDcAuth(scDto.getId(), roleId);

                                if (authorizedList != null
                                        && authorizedList.size() > 0) {

                                    for (Map<String, Object> map : authorizedList) {
                                        if (map.get("oid").toString()
                                                .equals(scDto.getId())) {
                                            NamedSQLParameter scparam = new NamedSQLParameter();
                                            scparam.addParameter("C_OPERTIME",
                                                    tbDate.toSqlTimestamp());
                                            scparam.addParameter("C_OPERATOR",
                                                    userName);
                                            scparam.addParameter("C_IS_DISTRIBUTE",
                                                    distributeFuncDto
                                                            .getIsDistribute()
                                                            .getCode());
                                            scparam.addParameter("C_MENU_FUNC_OPER_ID",
                                                    map.get("oid").toString());
                                            scparam.addParameter("C_ROLE_ID",
                                                    roleId);
                                            updateParamList.add(scparam);
                                        }
                                    }

                                } else {

                                    NamedSQLParameter sqlParam = new NamedSQLParameter();
                                    String oid = generator.generateID();
                                    sqlParam.addParameter("C_OID", oid);
                                    sqlParam.addParameter("C_ROLE_ID", roleId);
                                    sqlParam.addParameter("C_MENU_FUNC_OPER_ID",
                                            scDto.getId());
                                    sqlParam.addParameter("C_IS_DISTRIBUTE",
                                            distributeFuncDto
                                                    .getIsDistribute()
                                                    .getCode());
                                    sqlParam.addParameter("C_IS_USE_PERMISSION",
                                            FunctionPermissionType.NEEDPERMISSION
                                                    .name());
                                    sqlParam.addParameter("C_OPERTIME",
                                            tbDate.toSqlTimestamp());
                                    sqlParam.addParameter("C_OPERATOR",
                                            userName);
                                    insertParamList.add(sqlParam);
                                }
                            }
                        }
                    }

                } else { // 删除当前节点的授权属性

                    // On a revoke, the parent is cleared only when no sibling is still
                    // distributed. Parent rows are updated here but never inserted, since a
                    // missing row has nothing to clear.
                    boolean updateRoot = true; // 标识是否修改相关父结点
                    for (Map<String, Object> map : sameLevelAuthList) {
                        if ("1".equals(map.get("C_IS_DISTRIBUTE").toString())) {
                            updateRoot = false;
                            break;
                        }
                    }
                    if (updateRoot) {

                        // For a second-level menu, the first-level menu's row is set to the same
                        // revoked code.
                        if (FuncNodeType.dC().equals(treeNodeDto.getFunctionType())) {

                            OperationDTO dto = menuFileCache
                                    .getMenuDto(treeNodeDto.getParentId());

                            NamedSQLParameter dcparam = new NamedSQLParameter();
                            dcparam.addParameter("C_OPERTIME",
                                    tbDate.toSqlTimestamp());
                            dcparam.addParameter("C_OPERATOR", userName);
                            dcparam.addParameter("C_IS_DISTRIBUTE",
                                    distributeFuncDto.getIsDistribute()
                                            .getCode());
                            dcparam.addParameter("C_MENU_FUNC_OPER_ID",
                                    dto.getId());
                            dcparam.addParameter("C_ROLE_ID", roleId);
                            updateParamList.add(dcparam);

                        } else if (FuncNodeType.function().equals(
                                treeNodeDto.getFunctionType())) {

                            // For a function, dcDto is its second-level menu. The rows read under
                            // dcDto's parent cover both menu levels.
                            OperationDTO dcDto = menuFileCache
                                    .getMenuDto(treeNodeDto.getParentId()); // 二级菜单

                            List<Map<String, Object>> dcauthorizedList = distributeFunctionDao
                                    .getScAndDcAuth(dcDto.getParentId(), roleId);

                            boolean updateSc = true;

                            // dcauthorizedList is iterated without a null check, so the query must
                            // return a list. The second-level menu's row is updated. updateSc
                            // turns false when a distributed row belongs to a node other than the
                            // node's parent and the first-level menu. Example: rows {M2 = 1, M1 =
                            // 1, M3 = 1} keep first-level M1 because M3 is set, while {M2 = 1, M1
                            // = 1} clear M1 too.
                            for (Map<String, Object> map : dcauthorizedList) {

                                if (map.get("oid").toString()
                                        .equals(dcDto.getId())) {
                                    NamedSQLParameter dcparam = new NamedSQLParameter();
                                    dcparam.addParameter("C_OPERTIME",
                                            tbDate.toSqlTimestamp());
                                    dcparam.addParameter("C_OPERATOR", userName);
                                    dcparam.addParameter("C_IS_DISTRIBUTE",
                                            distributeFuncDto.getIsDistribute()
                                                    .getCode());
                                    dcparam.addParameter("C_MENU_FUNC_OPER_ID",
                                            map.get("oid").toString());
                                    dcparam.addParameter("C_ROLE_ID", roleId);
                                    updateParamList.add(dcparam);
                                }

                                if ("1".equals(map.get("C_IS_DISTRIBUTE").toString()) && 
                                        !treeNodeDto.getParentId().equals(map.get("oid").toString()) && 
                                        !dcDto.getParentId().equals(map.get("oid").toString())) {
                                    updateSc = false;
                                }
                            }

                            // Only when nothing else under the first-level menu stays distributed
                            // is that menu revoked as well.
                            if (updateSc) {
                                NamedSQLParameter dcparam = new NamedSQLParameter();
                                dcparam.addParameter("C_OPERTIME",
                                        tbDate.toSqlTimestamp());
                                dcparam.addParameter("C_OPERATOR", userName);
                                dcparam.addParameter("C_IS_DISTRIBUTE",
                                        distributeFuncDto.getIsDistribute()
                                                .getCode());
                                dcparam.addParameter("C_MENU_FUNC_OPER_ID",
                                        dcDto.getParentId());
                                dcparam.addParameter("C_ROLE_ID", roleId);
                                updateParamList.add(dcparam);
                            }
                        }
                    }
                }
            }

            // toArray with an array sized to the list fills and returns that same array. Inserts
            // run before updates, and each batch runs only when it has entries.
            NamedSQLParameter[] insetParameterArray = new NamedSQLParameter[insertParamList
                    .size()];
            insetParameterArray = insertParamList
                    .toArray(insetParameterArray);
            NamedSQLParameter[] updateParameterArray = new NamedSQLParameter[updateParamList
                    .size()];
            updateParameterArray = updateParamList.toArray(updateParameterArray);

            if (insetParameterArray.length != 0) {
                distributeFunctionDao.batchInsertAuth(insetParameterArray);
            }
            if (updateParameterArray.length != 0) {
                distributeFunctionDao.batchUpdateAuth(updateParameterArray);
            }

        } else if (!"-1".equals(treeNodeDto.getParentId())) { // 不关联下级，非顶层节点

            // Without the cascade, only the node itself and its parent menus are written. A
            // top-level node goes to the single-row save in the final branch instead.
            List<NamedSQLParameter> updateParamList = new LinkedList<NamedSQLParameter>();

            List<NamedSQLParameter> insertParamList = new LinkedList<NamedSQLParameter>();

            TBDate tbDate = new TBDate();

            List<Map<String, Object>> sameLevelAuthList = new ArrayList<Map<String, Object>>();

            List<OperationDTO> sameLevelMenus = new ArrayList<OperationDTO>(); // 当前结点的同级菜单/功能

            // Without the cascade, the node's own row is updated when the role already has a row
            // for the node and inserted otherwise. The update takes the node id from treeNodeDto;
            // the insert takes it from the DTO.
            if (getDistributeFuncDto(roleId, menuFuncOperId).getId() != null) { // 修改授权属性

                // The update names the node through menuFuncOperId, taken from the tree node.
                NamedSQLParameter sqlParam = new NamedSQLParameter();
                sqlParam.addParameter("C_OPERTIME", tbDate.toSqlTimestamp());
                sqlParam.addParameter("C_OPERATOR", userName);
                sqlParam.addParameter("C_IS_DISTRIBUTE",
                        distributeFuncDto.getIsDistribute().getCode());
                sqlParam.addParameter("C_MENU_FUNC_OPER_ID", menuFuncOperId);
                sqlParam.addParameter("C_ROLE_ID", roleId);
                updateParamList.add(sqlParam);

            } else { // 增加授权属性

                // The insert gets a fresh C_OID and NEEDPERMISSION as use permission, like every
                // other inserted distribute row.
                NamedSQLParameter sqlParam = new NamedSQLParameter();
                String oid = generator.generateID();
                sqlParam.addParameter("C_OID", oid);
                sqlParam.addParameter("C_ROLE_ID", roleId);
                sqlParam.addParameter("C_OPERTIME", tbDate.toSqlTimestamp());
                sqlParam.addParameter("C_OPERATOR", userName);
                sqlParam.addParameter("C_IS_DISTRIBUTE",
                        distributeFuncDto.getIsDistribute().getCode());
                sqlParam.addParameter("C_IS_USE_PERMISSION",
                        FunctionPermissionType.NEEDPERMISSION.name());
                sqlParam.addParameter("C_MENU_FUNC_OPER_ID",
                        distributeFuncDto.getMenuFuncOperId());
                insertParamList.add(sqlParam);
            }

            // Siblings are looked up as in the cascading branch: menus for a second-level menu,
            // the operation cache for a function, and none for any other type.
            if (FuncNodeType.dC().equals(treeNodeDto.getFunctionType())) { // 当前结点类型为二级菜单
                sameLevelMenus = menuFileCache
                        .getSameLevelMenuDtos(treeNodeDto.getParentId());
            } else if (FuncNodeType.function().equals(
                    treeNodeDto.getFunctionType())) { // 当前结点类型为功能
                sameLevelMenus = operationCache
                        .getSameLeveDtos(treeNodeDto.getParentId());
            }

            List<String> sameLevelIdList = new ArrayList<String>();
            for (OperationDTO operation : sameLevelMenus) {
                if (!treeNodeDto.getId().equals(operation.getId())) {
                    sameLevelIdList.add(operation.getId());
                }
            }

            // 查询同级结点的授权属性
            if (sameLevelIdList.size() != 0) {
                sameLevelAuthList = distributeFunctionDao.getSameLevelAuth(
                        roleId, sameLevelIdList);
            }

            // The parent adjustment follows the cascading branch's rules, with the same grant and
            // revoke tests on siblings.
            if ("1".equals(distributeFuncDto.getIsDistribute().getCode())) { // 添加当前节点的授权属性

                boolean updateRoot = true; // 标识是否修改相关父结点
                for (Map<String, Object> map : sameLevelAuthList) {
                    if ("1".equals(map.get("C_IS_DISTRIBUTE").toString())) {
                        updateRoot = false;
                        break;
                    }
                }
                if (updateRoot) {
                    OperationDTO dto = menuFileCache.getMenuDto(treeNodeDto
                            .getParentId());

                    List<Map<String, Object>> scauthorizedList = distributeFunctionDao
                            .getScAndDcAuth(dto.getId(), roleId);

                    if (scauthorizedList != null
                            && scauthorizedList.size() > 0) {

                        for (Map<String, Object> map : scauthorizedList) {
                            if (map.get("oid").toString()
                                    .equals(treeNodeDto.getParentId())) {
                                NamedSQLParameter scparam = new NamedSQLParameter();
                                scparam.addParameter("C_OPERTIME", tbDate
                                        .toSqlTimestamp());
                                scparam.addParameter("C_OPERATOR", userName);
                                scparam.addParameter("C_IS_DISTRIBUTE",
                                        distributeFuncDto.getIsDistribute()
                                                .getCode());
                                scparam.addParameter("C_MENU_FUNC_OPER_ID",
                                        map.get("oid").toString());
                                scparam.addParameter("C_ROLE_ID", roleId);
                                updateParamList.add(scparam);
                            }
                        }
                    } else {

                        NamedSQLParameter sqlParam = new NamedSQLParameter();
                        String oid = generator.generateID();
                        sqlParam.addParameter("C_OID", oid);
                        sqlParam.addParameter("C_ROLE_ID", roleId);
                        sqlParam.addParameter("C_OPERTIME", tbDate
                                .toSqlTimestamp());
                        sqlParam.addParameter("C_OPERATOR", userName);
                        sqlParam.addParameter("C_IS_DISTRIBUTE",
                                distributeFuncDto.getIsDistribute()
                                        .getCode());
                        sqlParam.addParameter("C_IS_USE_PERMISSION",
                                FunctionPermissionType.NEEDPERMISSION
                                        .name());
                        sqlParam.addParameter("C_MENU_FUNC_OPER_ID",
                                dto.getId());
                        insertParamList.add(sqlParam);
                    }

                    if (FuncNodeType.function().equals(
                            treeNodeDto.getFunctionType())) {

                        // Here the ids are gathered from the menus at the second-level menu's
                        // level, leaving out that second-level menu itself, before testing whether
                        // the first-level menu must be granted.
                        sameLevelMenus = menuFileCache
                                .getSameLevelMenuDtos(dto.getParentId());
                        List<String> dcList = new ArrayList<String>();
                        for (OperationDTO operation : sameLevelMenus) {
                            if (!dto.getId().equals(operation.getId())) {
                                dcList.add(operation.getId());
                            }
                        }

                        if (dcList.size() > 0) {
                            sameLevelAuthList = distributeFunctionDao
                                    .getSameLevelAuth(roleId, dcList);
                        }

                        boolean updateSc = true;
                        for (Map<String, Object> map : sameLevelAuthList) {
                            if ("1".equals(map.get("C_IS_DISTRIBUTE").toString())) {
                                updateSc = false;
                                break;
                            }
                        }

                        if (updateSc) {
                            OperationDTO scDto = menuFileCache
                                    .getMenuDto(dto.getParentId()); // 父结点（一级菜单）

                            List<Map<String, Object>> authorizedList = distributeFunctionDao
                                    .getScAndDcAuth(scDto.getId(), roleId);

                            if (authorizedList != null
                                    && authorizedList.size() > 0) {

                                for (Map<String, Object> map : authorizedList) {
                                    if (map.get("oid").toString()
                                            .equals(scDto.getId())) {
                                        NamedSQLParameter scparam = new NamedSQLParameter();
                                        scparam.addParameter("C_OPERTIME",
                                                tbDate.toSqlTimestamp());
                                        scparam.addParameter("C_OPERATOR",
                                                userName);
                                        scparam.addParameter("C_IS_DISTRIBUTE",
                                                distributeFuncDto
                                                        .getIsDistribute()
                                                        .getCode());
                                        scparam.addParameter("C_MENU_FUNC_OPER_ID",
                                                map.get("oid").toString());
                                        scparam.addParameter("C_ROLE_ID",
                                                roleId);
                                        updateParamList.add(scparam);
                                    }
                                }

                            } else {

                                NamedSQLParameter sqlParam = new NamedSQLParameter();
                                String oid = generator.generateID();
                                sqlParam.addParameter("C_OID", oid);
                                sqlParam.addParameter("C_ROLE_ID", roleId);
                                sqlParam.addParameter("C_OPERTIME",
                                        tbDate.toSqlTimestamp());
                                sqlParam.addParameter("C_OPERATOR", userName);
                                sqlParam.addParameter("C_IS_DISTRIBUTE",
                                        distributeFuncDto
                                                .getIsDistribute()
                                                .getCode());
                                sqlParam.addParameter("C_IS_USE_PERMISSION",
                                        FunctionPermissionType.NEEDPERMISSION
                                                .name());
                                sqlParam.addParameter("C_MENU_FUNC_OPER_ID",
                                        scDto.getId());
                                insertParamList.add(sqlParam);
                            }
                        }
                    }
                }

            } else { // 删除当前节点的授权属性

                boolean updateRoot = true; // 标识是否修改相关父结点
                for (Map<String, Object> map : sameLevelAuthList) {
                    if ("1".equals(map.get("C_IS_DISTRIBUTE").toString())) {
                        updateRoot = false;
                        break;
                    }
                }
                if (updateRoot) {

                    if (FuncNodeType.dC().equals(treeNodeDto.getFunctionType())) {

                        OperationDTO dto = menuFileCache
                                .getMenuDto(treeNodeDto.getParentId());

                        NamedSQLParameter dcparam = new NamedSQLParameter();
                        dcparam.addParameter("C_OPERTIME",
                                tbDate.toSqlTimestamp());
                        dcparam.addParameter("C_OPERATOR", userName);
                        dcparam.addParameter("C_IS_DISTRIBUTE",
                                distributeFuncDto.getIsDistribute()
                                        .getCode());
                        dcparam.addParameter("C_MENU_FUNC_OPER_ID",
                                dto.getId());
                        dcparam.addParameter("C_ROLE_ID", roleId);
                        updateParamList.add(dcparam);

                    } else if (FuncNodeType.function().equals(
                            treeNodeDto.getFunctionType())) {

                        OperationDTO dcDto = menuFileCache
                                .getMenuDto(treeNodeDto.getParentId()); // 二级菜单

                        List<Map<String, Object>> dcauthorizedList = distributeFunctionDao
                                .getScAndDcAuth(dcDto.getParentId(), roleId);

                        boolean updateSc = true;

                        // The list is iterated without a null check, so getScAndDcAuth must return
                        // a list here.
                        for (Map<String, Object> map : dcauthorizedList) {

                            if (map.get("oid").toString()
                                    .equals(dcDto.getId())) {
                                NamedSQLParameter dcparam = new NamedSQLParameter();
                                dcparam.addParameter("C_OPERTIME", tbDate
                                        .toSqlTimestamp());
                                dcparam.addParameter("C_OPERATOR", userName);
                                dcparam.addParameter("C_IS_DISTRIBUTE",
                                        distributeFuncDto.getIsDistribute()
                                                .getCode());
                                dcparam.addParameter("C_MENU_FUNC_OPER_ID",
                                        map.get("oid").toString());
                                dcparam.addParameter("C_ROLE_ID", roleId);
                                updateParamList.add(dcparam);
                            }

                            if ("1".equals(map.get("C_IS_DISTRIBUTE").toString()) && 
                                    !treeNodeDto.getParentId().equals(map.get("oid").toString()) && 
                                    !dcDto.getParentId().equals(map.get("oid").toString())) {
                                updateSc = false;
                            }
                        }

                        if (updateSc) {
                            NamedSQLParameter dcparam = new NamedSQLParameter();
                            dcparam.addParameter("C_OPERTIME",
                                    tbDate.toSqlTimestamp());
                            dcparam.addParameter("C_OPERATOR", userName);
                            dcparam.addParameter("C_IS_DISTRIBUTE",
                                    distributeFuncDto.getIsDistribute()
                                            .getCode());
                            dcparam.addParameter("C_MENU_FUNC_OPER_ID",
                                    dcDto.getParentId());
                            dcparam.addParameter("C_ROLE_ID", roleId);
                            updateParamList.add(dcparam);
                        }
                    }
                }
            }

            // Inserts are sent before updates, and each batch only when its list has entries.
            NamedSQLParameter[] insetParameterArray = new NamedSQLParameter[insertParamList
                    .size()];
            insetParameterArray = insertParamList
                    .toArray(insetParameterArray);
            NamedSQLParameter[] updateParameterArray = new NamedSQLParameter[updateParamList
                    .size()];
            updateParameterArray = updateParamList
                    .toArray(updateParameterArray);
            if (insetParameterArray.length != 0) {
                distributeFunctionDao.batchInsertAuth(insetParameterArray);
            }
            if (updateParameterArray.length != 0) {
                distributeFunctionDao.batchUpdateAuth(updateParameterArray);
            }

        } else { // 顶层节点
            // At the top level the DTO is written as a single entity: an empty id saves a new row
            // and any other id merges. The DTOs built by saveDistributeFuncDtoToAllRelatedRole
            // carry no id.
            saveOrUpdateDistributeFunc(distributeFuncDto);
        }
    }

    /**
     * Applies one distribute change for the DTO's role to a tree node and returns the id of that
     * role's row for the node. With relationLower "1", every node in the subtree is inserted or
     * updated, and then parent menus are granted or revoked from the siblings' state. Without it,
     * only the node and its parents are written, and the DTO id chooses update over insert. All
     * rows are gathered into insert and update batches and sent through distributeFunctionDao
     * after every decision has been made.
     */
    @Override
    public String saveDistributeFuncDto(
            DistributeFunctionDTO distributeFuncDto,
            FunctionTreeNodeDTO treeNodeDto) {

        String roleId = distributeFuncDto.getRoleId();
        String menuFuncOperId = treeNodeDto.getId();
        // currentId starts as the DTO id and is replaced at the end by the id read back from the
        // database, which also covers rows inserted by batch SQL.
        String currentId = distributeFuncDto.getId();

        String userName = SessionContext.getCurrentContext().getUserName();

        // The cascade case is decided by relationLower alone; the DTO's id is not consulted in
        // this branch.
        if ("1".equals(distributeFuncDto.getRelationLower())) { // 关联下级

            // 查询当前角色选中功能的所有子功能的授权属性
            List<Map<String, Object>> distributeList = distributeFunctionDao
                    .getDistributeFunc(menuFuncOperId, roleId);

            List<NamedSQLParameter> updateParamList = new LinkedList<NamedSQLParameter>();

            List<NamedSQLParameter> insertParamList = new LinkedList<NamedSQLParameter>();

            TBDate tbDate = new TBDate();

            // Same fallback as on the child-role path: an empty subtree result means only the
            // selected node is processed.
            if (distributeList == null || distributeList.size() == 0) {
                // 仅含有当前选中功能
                distributeList = distributeFunctionDao
                        .getSelectedDistributeInfo(menuFuncOperId, roleId);
            }

            // 将当前选中功能的子功能及选中功能添加到授权属性中
            for (Map<String, Object> map : distributeList) {

                // A new parameter set is built per node. Insert sets carry C_OID and
                // C_IS_USE_PERMISSION; update sets carry only the changed columns plus the role
                // and node keys.
                NamedSQLParameter sqlParam = new NamedSQLParameter();

                if (map.get("distributeId") == null) { // 查询出的结果中不存在当前角色选中功能的授权属性，做添加映射操作，存在则做修改映射操作
                    String oid = generator.generateID();
                    sqlParam.addParameter("C_OID", oid);
                    sqlParam.addParameter("C_ROLE_ID",
                            roleId);
                    sqlParam.addParameter(
                            "C_MENU_FUNC_OPER_ID", map
                                    .get("nodeId").toString());
                    sqlParam.addParameter(
                            "C_IS_DISTRIBUTE",
                            distributeFuncDto.getIsDistribute().getCode());
                    sqlParam.addParameter(
                            "C_IS_USE_PERMISSION",

                    FunctionPermissionType.NEEDPERMISSION.name());
                    sqlParam.addParameter("C_OPERTIME", tbDate.toSqlTimestamp());
                    sqlParam.addParameter("C_OPERATOR", userName);
                    insertParamList.add(sqlParam);

                } else {

                    sqlParam.addParameter("C_OPERTIME", tbDate.toSqlTimestamp());
                    sqlParam.addParameter("C_OPERATOR", userName);
                    sqlParam.addParameter(
                            "C_IS_DISTRIBUTE",
                            distributeFuncDto.getIsDistribute().getCode());
                    sqlParam.addParameter(
                            "C_MENU_FUNC_OPER_ID", map
                                    .get("nodeId").toString());
                    sqlParam.addParameter("C_ROLE_ID",
                            roleId);

                    updateParamList.add(sqlParam);
                }
            }

            // Top-level nodes skip the parent adjustment entirely; only the subtree rows above are
            // written for them.
            if (!"-1".equals(treeNodeDto.getParentId())) { // 非顶层节点

                List<Map<String, Object>> sameLevelAuthList = new ArrayList<Map<String, Object>>(); // 查询同级结点中选中的属性结点，用来判断父结点的选择属性

                List<OperationDTO> sameLevelMenus = new ArrayList<OperationDTO>(); // 当前结点的同级菜单/功能
                // Sibling lookup depends on the node type. A node that is neither a second-level
                // menu nor a function keeps an empty list, which makes the parent test below pass.
                if (FuncNodeType.dC().equals(treeNodeDto.getFunctionType())) { // 当前结点类型为二级菜单

                    sameLevelMenus = menuFileCache
                            .getSameLevelMenuDtos(treeNodeDto.getParentId());
                } else if (FuncNodeType.function().equals(
                        treeNodeDto.getFunctionType())) { // 当前结点类型为功能
                    sameLevelMenus = operationCache
                            .getSameLeveDtos(treeNodeDto.getParentId());
                }

                List<String> sameLevelIdList = new ArrayList<String>(); // 当前结点以外的同级结点

                for (OperationDTO operation : sameLevelMenus) {

                    if (!treeNodeDto.getId().equals(operation.getId())) {
                        sameLevelIdList.add(operation.getId());
                    }
                }

                // 查询同级结点的授权属性
                if (sameLevelIdList.size() != 0) {
                    // The sibling rows fetched here are checked only for a C_IS_DISTRIBUTE of "1",
                    // so their other columns do not matter to the decision.
                    sameLevelAuthList = distributeFunctionDao.getSameLevelAuth(
                            roleId, sameLevelIdList);
                }

                // 判断授权属性是添加还是删除
                if ("1".equals(distributeFuncDto.getIsDistribute().getCode())) { // 添加当前节点到授权属性下

                    // The grant reaches the parent only when every sibling is undistributed or
                    // lacks a row. Example: siblings A = 0 and B with no row give updateRoot true;
                    // A = 1 gives false.
                    boolean updateRoot = true; // 标识是否修改相关父结点
                    for (Map<String, Object> map : sameLevelAuthList) {
                        if ("1".equals(map.get("C_IS_DISTRIBUTE").toString())) {
                            updateRoot = false; // 同级结点中有属性被选中，则相关父结点无需再修改
                            break;
                        }
                    }
                    if (updateRoot) { // 需要修改相关父结点
                        OperationDTO dto = menuFileCache.getMenuDto(treeNodeDto
                                .getParentId()); // 当前结点的父结点

                        // 查询父结点的授权属性
                        List<Map<String, Object>> scauthorizedList = distributeFunctionDao
                                .getScAndDcAuth(dto.getId(), roleId);

                        // The parent's row is matched by oid against the tree node's parent id and
                        // updated. An empty result means the parent has no row yet, so one is
                        // inserted for dto's id.
                        if (scauthorizedList != null
                                && scauthorizedList.size() > 0) { // 授权属性已经存在，修改授权属性

                            for (Map<String, Object> map : scauthorizedList) {

                                if (map.get("oid").toString()
                                        .equals(treeNodeDto.getParentId())) {

                                    NamedSQLParameter scparam = new NamedSQLParameter();

                                    scparam.addParameter("C_OPERTIME", tbDate
                                            .toSqlTimestamp());

                                    scparam.addParameter("C_OPERATOR", userName);

                                    scparam.addParameter(
                                            "C_IS_DISTRIBUTE",
                                            distributeFuncDto.getIsDistribute()
                                                    .getCode());

                                    scparam.addParameter(
                                            "C_MENU_FUNC_OPER_ID",
                                            map.get("oid").toString());

                                    scparam.addParameter(
                                            "C_ROLE_ID",
                                            roleId);

                                    updateParamList.add(scparam);
                                }
                            }

                        } else { // 授权属性不存在，则添加父结点

                            NamedSQLParameter sqlParam = new NamedSQLParameter();

                            String oid = generator.generateID();

                            sqlParam.addParameter(
                                    "C_OID", oid);

                            sqlParam.addParameter(
                                    "C_ROLE_ID", roleId);

                            sqlParam.addParameter(
                                    "C_MENU_FUNC_OPER_ID",
                                    dto.getId());

                            sqlParam.addParameter(
                                    "C_IS_DISTRIBUTE",
                                    distributeFuncDto.getIsDistribute()
                                            .getCode());

                            sqlParam.addParameter(
                                    "C_IS_USE_PERMISSION",
                                    FunctionPermissionType.NEEDPERMISSION
                                            .name());
                            sqlParam.addParameter("C_OPERTIME", tbDate
                                    .toSqlTimestamp());
                            sqlParam.addParameter("C_OPERATOR", userName);

                            insertParamList.add(sqlParam);

                        }

                        // A function sits under a second-level menu, so the grant may also have to
                        // reach the first-level menu above it.
                        if (FuncNodeType.function().equals(
                                treeNodeDto.getFunctionType())) { // 操作的父结点为二级菜单

                            // Ids are gathered from the menus under dto's parent, leaving out only
                            // an id equal to the function's own id.
                            sameLevelMenus = menuFileCache
                                    .getSameLevelMenuDtos(dto.getParentId());
                            List<String> dcList = new ArrayList<String>();

                            for (OperationDTO operation : sameLevelMenus) {

                                if (!treeNodeDto.getId().equals(
                                        operation.getId())) {
                                    dcList.add(operation.getId());
                                }
                            }

                            // 查询父结点的同级结点属性
                            if (dcList.size() > 0) {

                                sameLevelAuthList = distributeFunctionDao
                                        .getSameLevelAuth(roleId, dcList);
                            }

                            boolean updateSc = true;

                            for (Map<String, Object> map : sameLevelAuthList) {
                                if ("1".equals(map.get("C_IS_DISTRIBUTE").toString())) {
                                    updateSc = false;
                                    break;
                                }
                            }

                            // 需要修改相关结点
                            if (updateSc) {
                                // The first-level menu's rows are read and handled with the same
                                // update-or-insert rule used for the second-level menu.
                                OperationDTO scDto = menuFileCache
                                        .getMenuDto(dto.getParentId()); // 父结点（一级菜单）

                                List<Map<String, Object>> authorizedList = distributeFunctionDao
                                        .getScAndDcAuth(scDto.getId(), roleId);

                                // The row matched by the first-level menu's id is updated; an
                                // empty result inserts a row for that menu.
                                if (authorizedList != null
                                        && authorizedList.size() > 0) { // 二级菜单和一级菜单查看至少其中一条树结点的授权属性已存在

                                    for (Map<String, Object> map : authorizedList) {

                                        if (map.get("oid").toString()
                                                .equals(scDto.getId())) { // 一级菜单

                                            NamedSQLParameter scparam = new NamedSQLParameter();

                                            scparam.addParameter(
                                                    "C_OPERTIME",
                                                    tbDate.toSqlTimestamp());

                                            scparam.addParameter("C_OPERATOR",
                                                    userName);

                                            scparam.addParameter(
                                                    "C_IS_DISTRIBUTE",
                                                    distributeFuncDto
                                                            .getIsDistribute()
                                                            .getCode());

                                            scparam.addParameter(
                                                    "C_MENU_FUNC_OPER_ID",
                                                    map.get("oid").toString());

                                            scparam.addParameter(
                                                    "C_ROLE_ID",
                                                    roleId);

                                            updateParamList.add(scparam);
                                        }
                                    }

                                } else { // 二级菜单和一级菜单都不存在属性

                                    NamedSQLParameter sqlParam = new NamedSQLParameter();

                                    String oid = generator.generateID();

                                    sqlParam.addParameter(
                                            "C_OID", oid);

                                    sqlParam.addParameter(
                                            "C_ROLE_ID",
                                            roleId);

                                    sqlParam.addParameter(
                                            "C_MENU_FUNC_OPER_ID",
                                            scDto.getId());

                                    sqlParam.addParameter(
                                            "C_IS_DISTRIBUTE",
                                            distributeFuncDto
                                                    .getIsDistribute()
                                                    .getCode());

                                    sqlParam.addParameter(
                                            "C_IS_USE_PERMISSION",
                                            FunctionPermissionType.NEEDPERMISSION
                                                    .name());
                                    sqlParam.addParameter("C_OPERTIME",
                                            tbDate.toSqlTimestamp());
                                    sqlParam.addParameter("C_OPERATOR",
                                            userName);

                                    insertParamList.add(sqlParam);
                                }
                            }
                        }
                    }

                } else { // 删除当前节点的授权属性

                    // A revoke clears a parent only when no sibling still has C_IS_DISTRIBUTE "1".
                    boolean updateRoot = true; // 标识是否修改相关父结点
                    for (Map<String, Object> map : sameLevelAuthList) {
                        if ("1".equals(map.get("C_IS_DISTRIBUTE").toString())) {
                            updateRoot = false; // 同级结点中有属性被选中，则相关父结点无需再修改
                            break;
                        }
                    }
                    if (updateRoot) { // 同级结点中没有选中的属性结点

                        // The first-level menu's row is updated without checking that it exists;
                        // an update matching no row writes nothing.
                        if (FuncNodeType.dC().equals(treeNodeDto.getFunctionType())) { // 所选删除结点属于二级菜单

                            OperationDTO dto = menuFileCache
                                    .getMenuDto(treeNodeDto.getParentId()); // 当前结点的父结点（一级菜单树结点）

                            NamedSQLParameter dcparam = new NamedSQLParameter();

                            dcparam.addParameter("C_OPERTIME",
                                    tbDate.toSqlTimestamp());

                            dcparam.addParameter("C_OPERATOR", userName);

                            dcparam.addParameter(
                                    "C_IS_DISTRIBUTE",
                                    distributeFuncDto.getIsDistribute()
                                            .getCode());

                            dcparam.addParameter(
                                    "C_MENU_FUNC_OPER_ID",

                            dto.getId());

                            dcparam.addParameter(
                                    "C_ROLE_ID", roleId);

                            updateParamList.add(dcparam);

                        } else if (FuncNodeType.function().equals(
                                treeNodeDto.getFunctionType())) { // 所选删除结点属于功能结点

                            // Rows under the second-level menu's parent cover both menu levels, so
                            // a single query serves the update of the second-level menu and the
                            // test for the first-level one.
                            OperationDTO dcDto = menuFileCache
                                    .getMenuDto(treeNodeDto.getParentId()); // 二级菜单

                            List<Map<String, Object>> dcauthorizedList = distributeFunctionDao
                                    .getScAndDcAuth(dcDto.getParentId(), roleId);// 包含一级菜单和二级菜单树查看权限的授权属性

                            // 判断一级菜单的属性是否需要修改为不选
                            // 其它结点中存在已选中的属性时，不需要修改一级菜单的属性
                            boolean updateSc = true;

                            // Example: for a function under M2 under M1, rows {M2 = 1, M1 = 1}
                            // queue M2 and then M1; rows {M2 = 1, M1 = 1, M5 = 1} queue M2 only.
                            for (Map<String, Object> map : dcauthorizedList) {

                                // 修改二级菜单树结点属性
                                if (map.get("oid").toString()
                                        .equals(dcDto.getId())) {

                                    NamedSQLParameter dcparam = new NamedSQLParameter();

                                    dcparam.addParameter("C_OPERTIME",
                                            tbDate.toSqlTimestamp());

                                    dcparam.addParameter("C_OPERATOR", userName);

                                    dcparam.addParameter(
                                            "C_IS_DISTRIBUTE",
                                            distributeFuncDto.getIsDistribute()
                                                    .getCode());

                                    dcparam.addParameter(
                                            "C_MENU_FUNC_OPER_ID",
                                            map.get("oid").toString());

                                    dcparam.addParameter(
                                            "C_ROLE_ID",
                                            roleId);

                                    updateParamList.add(dcparam);
                                }

                                // 当前二级菜单和一级菜单以外的结点已被选中
                                if ("1".equals(map.get("C_IS_DISTRIBUTE").toString()) && 
                                        !treeNodeDto.getParentId().equals(map.get("oid").toString()) && 
                                        !dcDto.getParentId().equals(map.get("oid").toString())) {
                                    updateSc = false;
                                }
                            }

                            // The first-level menu is revoked only when no other row under it is
                            // still distributed.
                            if (updateSc) {
                                NamedSQLParameter dcparam = new NamedSQLParameter();

                                dcparam.addParameter("C_OPERTIME",
                                        tbDate.toSqlTimestamp());

                                dcparam.addParameter("C_OPERATOR", userName);

                                dcparam.addParameter(
                                        "C_IS_DISTRIBUTE",
                                        distributeFuncDto.getIsDistribute()
                                                .getCode());

                                dcparam.addParameter(
                                        "C_MENU_FUNC_OPER_ID",
                                        dcDto.getParentId());

                                dcparam.addParameter(
                                        "C_ROLE_ID",
                                        roleId);

                                updateParamList.add(dcparam);
                            }
                        }
                    }
                }
            }

            // The batches run only after every decision has been made, inserts first and then
            // updates.
            NamedSQLParameter[] insetParameterArray = new NamedSQLParameter[insertParamList
                    .size()];

            insetParameterArray = insertParamList
                    .toArray(insetParameterArray);

            NamedSQLParameter[] updateParameterArray = new NamedSQLParameter[updateParamList
                    .size()];

            updateParameterArray = updateParamList.toArray(updateParameterArray);

            if (insetParameterArray.length != 0) {
                distributeFunctionDao.batchInsertAuth(insetParameterArray);
            }
            if (updateParameterArray.length != 0) {
                distributeFunctionDao.batchUpdateAuth(updateParameterArray);
            }

        } else { // 不关联下级

            // Without the cascade, a non-top-level node is written alone and its parents are
            // adjusted. A top-level node goes through the single-entity save at the end.
            if (!"-1".equals(treeNodeDto.getParentId())) { // 非顶层节点

                List<NamedSQLParameter> updateParamList = new LinkedList<NamedSQLParameter>();

                List<NamedSQLParameter> insertParamList = new LinkedList<NamedSQLParameter>();

                TBDate tbDate = new TBDate();

                List<Map<String, Object>> sameLevelAuthList = new ArrayList<Map<String, Object>>(); // 查询同级结点中选中的属性结点，用来判断父结点的选择属性

                List<OperationDTO> sameLevelMenus = new ArrayList<OperationDTO>(); // 当前结点的同级菜单/功能

                // The DTO's id decides update or insert. A DTO read by getDistributeFuncDto
                // carries the stored id; a fresh one has none.
                if (distributeFuncDto.getId() != null) { // 修改授权属性

                    NamedSQLParameter sqlParam = new NamedSQLParameter();

                    sqlParam.addParameter("C_OPERTIME", tbDate.toSqlTimestamp());

                    sqlParam.addParameter("C_OPERATOR", userName);

                    sqlParam.addParameter(
                            "C_IS_DISTRIBUTE",
                            distributeFuncDto.getIsDistribute().getCode());

                    sqlParam.addParameter(
                            "C_MENU_FUNC_OPER_ID",
                            menuFuncOperId);
                    sqlParam.addParameter("C_ROLE_ID",
                            roleId);

                    updateParamList.add(sqlParam);

                } else { // 增加授权属性

                    // The insert takes the node id from the DTO's menuFuncOperId, while the update
                    // above takes it from the tree node.
                    NamedSQLParameter sqlParam = new NamedSQLParameter();

                    String oid = generator.generateID();

                    sqlParam.addParameter("C_OID", oid);

                    sqlParam.addParameter("C_ROLE_ID",
                            roleId);
                    sqlParam.addParameter("C_OPERTIME", tbDate.toSqlTimestamp());

                    sqlParam.addParameter("C_OPERATOR", userName);

                    sqlParam.addParameter(
                            "C_IS_DISTRIBUTE",
                            distributeFuncDto.getIsDistribute().getCode());

                    sqlParam.addParameter(
                            "C_MENU_FUNC_OPER_ID",
                            distributeFuncDto.getMenuFuncOperId());

                    sqlParam.addParameter(
                            "C_IS_USE_PERMISSION",
                            FunctionPermissionType.NEEDPERMISSION.name());

                    insertParamList.add(sqlParam);
                }

                // Sibling lookup covers only second-level menus and functions. Other node types,
                // operations among them, keep an empty list, so their parent is always examined.
                if (FuncNodeType.dC().equals(treeNodeDto.getFunctionType())) { // 当前结点类型为二级菜单

                    sameLevelMenus = menuFileCache
                            .getSameLevelMenuDtos(treeNodeDto.getParentId());

                } else if (FuncNodeType.function().equals(
                        treeNodeDto.getFunctionType())) { // 当前结点类型为功能
                    sameLevelMenus = operationCache
                            .getSameLeveDtos(treeNodeDto.getParentId());
                }

                List<String> sameLevelIdList = new ArrayList<String>(); // 当前结点以外的同级结点
                for (OperationDTO operation : sameLevelMenus) {

                    if (!treeNodeDto.getId().equals(operation.getId())) {
                        sameLevelIdList.add(operation.getId());
                    }
                }

                // 查询同级结点的授权属性
                if (sameLevelIdList.size() != 0) {
                    sameLevelAuthList = distributeFunctionDao.getSameLevelAuth(
                            roleId, sameLevelIdList);
                }

                // 判断授权属性是添加还是删除
                if ("1".equals(distributeFuncDto.getIsDistribute().getCode())) { // 添加当前节点到授权属性下

                    // Same grant test on siblings as in the cascading branch.
                    boolean updateRoot = true; // 标识是否修改相关父结点
                    for (Map<String, Object> map : sameLevelAuthList) {
                        if ("1".equals(map.get("C_IS_DISTRIBUTE").toString())) {
                            updateRoot = false; // 同级结点中有属性被选中，则相关父结点无需再修改
                            break;
                        }
                    }
                    if (updateRoot) { // 需要修改相关父结点
                        OperationDTO dto = new OperationDTO(); // 当前结点的父结点

                        List<Map<String, Object>> scauthorizedList = new ArrayList<Map<String, Object>>();

                        // For an operation node the parent is a function, so only the function's
                        // own row is looked up, through the operation cache and
                        // getSelectedDistributeInfo. Any other node type takes its parent from the
                        // menu cache and reads the menu-level rows.
                        if (FuncNodeType.operation().equals(
                                treeNodeDto.getFunctionType())) {

                            // 当前选中的结点为操作时，只查询父功能在授权属性表中是否存在
                            dto = operationCache
                                    .getFunction(treeNodeDto.getParentId());

                            scauthorizedList = distributeFunctionDao
                                    .getSelectedDistributeInfo(dto.getId(),
                                            roleId);

                        } else {
                            dto = menuFileCache.getMenuDto(treeNodeDto
                                    .getParentId());

                            scauthorizedList = distributeFunctionDao
                                    .getScAndDcAuth(dto.getId(), roleId);
                        }

                        // The parent row matched by oid is updated; an empty result inserts a
                        // parent row for dto's id.
                        if (scauthorizedList != null
                                && scauthorizedList.size() > 0) { // 父结点属性已经存在，修改父结点属性

                            for (Map<String, Object> map : scauthorizedList) {

                                if (map.get("oid").toString()
                                        .equals(treeNodeDto.getParentId())) {

                                    NamedSQLParameter scparam = new NamedSQLParameter();

                                    scparam.addParameter("C_OPERTIME", tbDate
                                            .toSqlTimestamp());
                                    scparam.addParameter("C_OPERATOR", userName);
                                    scparam.addParameter(
                                            "C_IS_DISTRIBUTE",
                                            distributeFuncDto.getIsDistribute()
                                                    .getCode());
                                    scparam.addParameter(
                                            "C_MENU_FUNC_OPER_ID",
                                            map.get("oid").toString());
                                    scparam.addParameter(
                                            "C_ROLE_ID",
                                            roleId);

                                    updateParamList.add(scparam);
                                }
                            }
                        } else { // 父结点属性不存在，则添加父结点属性

                            NamedSQLParameter sqlParam = new NamedSQLParameter();

                            String oid = generator.generateID();

                            sqlParam.addParameter(
                                    "C_OID", oid);
                            sqlParam.addParameter(
                                    "C_ROLE_ID", roleId);
                            sqlParam.addParameter("C_OPERTIME", tbDate
                                    .toSqlTimestamp());
                            sqlParam.addParameter("C_OPERATOR", userName);
                            sqlParam.addParameter(
                                    "C_IS_DISTRIBUTE",
                                    distributeFuncDto.getIsDistribute()
                                            .getCode());
                            sqlParam.addParameter(
                                    "C_MENU_FUNC_OPER_ID",
                                    dto.getId());
                            sqlParam.addParameter(
                                    "C_IS_USE_PERMISSION",
                                    FunctionPermissionType.NEEDPERMISSION
                                            .name());

                            insertParamList.add(sqlParam);

                        }

                        // Only function nodes climb a further level; second-level menus and
                        // operations stop at their direct parent.
                        if (FuncNodeType.function().equals(
                                treeNodeDto.getFunctionType())) { // 选中属性结点为功能结点

                            // Ids of the menus next to the second-level menu are gathered, leaving
                            // out dto itself.
                            sameLevelMenus = menuFileCache
                                    .getSameLevelMenuDtos(dto.getParentId());

                            List<String> dcList = new ArrayList<String>();

                            for (OperationDTO operation : sameLevelMenus) {

                                if (!dto.getId().equals(operation.getId())) {
                                    dcList.add(operation.getId());
                                }
                            }

                            // 查询父结点的同级结点属性
                            if (dcList.size() > 0) {

                                sameLevelAuthList = distributeFunctionDao
                                        .getSameLevelAuth(roleId, dcList);
                            }

                            boolean updateSc = true;

                            for (Map<String, Object> map : sameLevelAuthList) {
                                if ("1".equals(map.get("C_IS_DISTRIBUTE").toString())) {
                                    updateSc = false;
                                    break;
                                }
                            }

                            // 需要修改相关结点
                            if (updateSc) {
                                // scDto is the first-level menu above the second-level menu.
                                OperationDTO scDto = menuFileCache
                                        .getMenuDto(dto.getParentId()); // 父结点（一级菜单）

                                List<Map<String, Object>> authorizedList = distributeFunctionDao
                                        .getScAndDcAuth(scDto.getId(), roleId);

                                if (authorizedList != null
                                        && authorizedList.size() > 0) { // 二级菜单和一级菜单查看至少其中一条树结点的授权属性已存在

                                    for (Map<String, Object> map : authorizedList) {

                                        if (map.get("oid").toString()
                                                .equals(scDto.getId())) { // 一级菜单

                                            NamedSQLParameter scparam = new NamedSQLParameter();

                                            scparam.addParameter(
                                                    "C_OPERTIME",
                                                    tbDate.toSqlTimestamp());

                                            scparam.addParameter("C_OPERATOR",
                                                    userName);

                                            scparam.addParameter(
                                                    "C_IS_DISTRIBUTE",
                                                    distributeFuncDto
                                                            .getIsDistribute()
                                                            .getCode());

                                            scparam.addParameter(
                                                    "C_MENU_FUNC_OPER_ID",
                                                    map.get("oid").toString());

                                            scparam.addParameter(
                                                    "C_ROLE_ID",
                                                    roleId);

                                            updateParamList.add(scparam);
                                        }
                                    }

                                } else { // 一级菜单属性不存在

                                    NamedSQLParameter sqlParam = new NamedSQLParameter();

                                    String oid = generator.generateID();

                                    sqlParam.addParameter(
                                            "C_OID", oid);
                                    sqlParam.addParameter(
                                            "C_ROLE_ID",
                                            roleId);
                                    sqlParam.addParameter("C_OPERTIME",
                                            tbDate.toSqlTimestamp());
                                    sqlParam.addParameter("C_OPERATOR",
                                            userName);
                                    sqlParam.addParameter(
                                            "C_IS_DISTRIBUTE",
                                            distributeFuncDto
                                                    .getIsDistribute()
                                                    .getCode());
                                    sqlParam.addParameter(
                                            "C_MENU_FUNC_OPER_ID",
                                            scDto.getId());
                                    sqlParam.addParameter(
                                            "C_IS_USE_PERMISSION",
                                            FunctionPermissionType.NEEDPERMISSION
                                                    .name());

                                    insertParamList.add(sqlParam);
                                }
                            }
                        }
                    }

                } else { // 删除当前节点的授权属性

                    // Same revoke test as in the cascading branch: any distributed sibling leaves
                    // the parents unchanged.
                    boolean updateRoot = true; // 标识是否修改相关父结点
                    for (Map<String, Object> map : sameLevelAuthList) {
                        if ("1".equals(map.get("C_IS_DISTRIBUTE").toString())) {
                            updateRoot = false; // 同级结点中有属性被选中，则相关父结点无需再修改
                            break;
                        }
                    }
                    if (updateRoot) { // 同级结点中没有选中的属性结点

                        if (FuncNodeType.dC().equals(treeNodeDto.getFunctionType())) { // 所选删除结点属于二级菜单

                            OperationDTO dto = menuFileCache
                                    .getMenuDto(treeNodeDto.getParentId()); // 当前结点的父结点（一级菜单树结点）

                            NamedSQLParameter dcparam = new NamedSQLParameter();

                            dcparam.addParameter("C_OPERTIME",
                                    tbDate.toSqlTimestamp());

                            dcparam.addParameter("C_OPERATOR", userName);

                            dcparam.addParameter(
                                    "C_IS_DISTRIBUTE",
                                    distributeFuncDto.getIsDistribute()
                                            .getCode());

                            dcparam.addParameter(
                                    "C_MENU_FUNC_OPER_ID",
                                    dto.getId());

                            dcparam.addParameter(
                                    "C_ROLE_ID", roleId);

                            updateParamList.add(dcparam);

                        } else if (FuncNodeType.function().equals(
                                treeNodeDto.getFunctionType())) { // 所选删除结点属于功能结点

                            // dcDto is the function's second-level menu, and its parent is the
                            // first-level menu whose rows are read next.
                            OperationDTO dcDto = menuFileCache
                                    .getMenuDto(treeNodeDto.getParentId()); // 二级菜单

                            List<Map<String, Object>> dcauthorizedList = distributeFunctionDao
                                    .getScAndDcAuth(dcDto.getParentId(), roleId);// 包含一级菜单和二级菜单树查看权限的授权属性

                            // 判断一级菜单的属性是否需要修改为不选
                            // 其它结点中存在已选中的属性时，不需要修改一级菜单的属性
                            boolean updateSc = true;

                            // Each row is checked twice: the second-level menu's row is queued for
                            // update, and any distributed row outside the two menu levels keeps
                            // the first-level menu granted.
                            for (Map<String, Object> map : dcauthorizedList) {

                                // 修改二级菜单树结点属性
                                if (map.get("oid").toString()
                                        .equals(dcDto.getId())) {

                                    NamedSQLParameter dcparam = new NamedSQLParameter();

                                    dcparam.addParameter("C_OPERTIME", tbDate
                                            .toSqlTimestamp());
                                    dcparam.addParameter("C_OPERATOR", userName);
                                    dcparam.addParameter(
                                            "C_IS_DISTRIBUTE",
                                            distributeFuncDto.getIsDistribute()
                                                    .getCode());
                                    dcparam.addParameter(
                                            "C_MENU_FUNC_OPER_ID",
                                            map.get("oid").toString());
                                    dcparam.addParameter(
                                            "C_ROLE_ID",
                                            roleId);

                                    updateParamList.add(dcparam);
                                }

                                // 当前二级菜单和一级菜单以外的结点已被选中
                                if ("1".equals(map.get("C_IS_DISTRIBUTE").toString()) && 
                                        !treeNodeDto.getParentId().equals(map.get("oid").toString()) && 
                                        !dcDto.getParentId().equals(map.get("oid").toString())) {
                                    updateSc = false;
                                }
                            }

                            // The first-level menu is revoked only when no other distributed row
                            // remains under it.
                            if (updateSc) {
                                NamedSQLParameter dcparam = new NamedSQLParameter();

                                dcparam.addParameter("C_OPERTIME",
                                        tbDate.toSqlTimestamp());

                                dcparam.addParameter("C_OPERATOR", userName);

                                dcparam.addParameter(
                                        "C_IS_DISTRIBUTE",
                                        distributeFuncDto.getIsDistribute()
                                                .getCode());

                                dcparam.addParameter(
                                        "C_MENU_FUNC_OPER_ID",
                                        dcDto.getParentId());

                                dcparam.addParameter(
                                        "C_ROLE_ID",
                                        roleId);

                                updateParamList.add(dcparam);
                            }
                        }
                    }
                }

                // Batches are sent only when non-empty, inserts before updates.
                NamedSQLParameter[] insetParameterArray = new NamedSQLParameter[insertParamList
                        .size()];

                insetParameterArray = insertParamList
                        .toArray(insetParameterArray);

                NamedSQLParameter[] updateParameterArray = new NamedSQLParameter[updateParamList
                        .size()];

                updateParameterArray = updateParamList
                        .toArray(updateParameterArray);
                if (insetParameterArray.length != 0) {
                    distributeFunctionDao.batchInsertAuth(insetParameterArray);
                }
                if (updateParameterArray.length != 0) {
                    distributeFunctionDao.batchUpdateAuth(updateParameterArray);
                }
            }

            // 将当前选中的结点添加到授权属性表中
            else {
                // A top-level node without the cascade is saved as one entity from the DTO.
                saveOrUpdateDistributeFunc(distributeFuncDto);
            }
        }

        // The row for role and node is read back through Hibernate. When one is found its id is
        // returned, which covers rows that batch SQL inserted with generated ids; otherwise the
        // incoming DTO id is returned, null for a node that was never stored.
        Restriction restriction = Restriction.createRestriction();
        restriction.eq("roleId", roleId).eq(
                "menuFuncOperId", menuFuncOperId);
        DistributeFunctionPO authorizedFunctionPo = (DistributeFunctionPO) distributeFunctionDao
                .getUnique(restriction);
        if (authorizedFunctionPo != null) {
            currentId = authorizedFunctionPo.getId();
        }
        return currentId;
    }

    @Override
    public DistributeFunctionDTO getDistributeFuncDto(String roleId,
            String oid, String parentRoleId) {

        // Reads the role's row for one node, matched by role id and node id.
        Restriction restriction = Restriction.createRestriction();
        restriction.eq("roleId", roleId);
        restriction.eq("menuFuncOperId", oid);
        DistributeFunctionPO distributeFuncPo = (DistributeFunctionPO) distributeFunctionDao
                .getUnique(restriction);
        DistributeFunctionDTO distributeFuncDto = null;
        // A stored row is converted. Otherwise an unsaved default is returned with NO,
        // NEEDPERMISSION and no id; a null id is how callers tell that no row exists.
        if (distributeFuncPo != null) {
            distributeFuncDto = (DistributeFunctionDTO) DtoEntityConvert.entityToDto(distributeFuncPo,
                    new DistributeFunctionDTO());
        } else {
            distributeFuncDto = new DistributeFunctionDTO();
            // 使用权默认为FunctionPermissionType.NEEDPERMISSION
            distributeFuncDto
                    .setIsUsePermission(FunctionPermissionType.NEEDPERMISSION);
            distributeFuncDto.setRoleId(roleId);
            distributeFuncDto.setMenuFuncOperId(oid);
            distributeFuncDto.setIsDistribute(WhetherType.NO());
        }
        // parentRoleId is set on the result in both cases.
        distributeFuncDto.setParentRoleId(parentRoleId);

        return distributeFuncDto;
    }

    @Override
    public void deleteRole(String[] ids) {
        // Spring's Assert.notEmpty rejects a null or empty array.
        Assert.notEmpty(ids);

        DataRestrictDAO dataRestrictDAO = SpringContextHolder
                .getBean(DataRestrictDAO.class);

        // For each id, the role row, its clash rows, data restrictions, authorizations and
        // distribute rows are deleted, and then the cache entry is dropped. A runtime exception on
        // any id rolls back the whole call under the class transaction, earlier ids included.
        for (String id : ids) {
            // roleDAO.get must find the role; the delete receives whatever it returns.
            RolePO rolePo = roleDAO.get(id);
            roleDAO.delete(rolePo);
            roleClashDao.delClashRoleById(id);
            dataRestrictDAO.deleteDataRestrictByRoleId(id);
            functionRestrictDao.deleteAuthorizedFuncByRoleId(id);
            distributeFunctionDao.deleteDistributeFuncByRoleId(id);
            roleCache.removeRole(id);
        }
    }

    private void saveClashRole(String roleId,
            List<RoleClashDTO> roleClashDtoList) {

        // Keyed by clash target id; used only to spot repeated targets.
        Map<String, RoleClashDTO> roleIdMap = new HashMap<String, RoleClashDTO>();

        // 判断可兼任角色中角色重复或包含自己产生异常
        for (RoleClashDTO roleClashDto : roleClashDtoList) {

            // Entries with an empty target are skipped. A target seen twice raises ROLE_REPEAT,
            // and the role itself raises ROLE_CLASH_SELF, both before any row is written. Example:
            // targets [A, B, A] fail on the third entry, while [A, empty, B] pass.
            if (StringUtils.isNotEmpty(roleClashDto.getRoleClashId())) {

                if (roleIdMap.containsKey(roleClashDto.getRoleClashId())) {
                    throw new RoleManagementException(
                            RoleManagementExceptionType.ROLE_REPEAT);
                } else if (roleId.equals(roleClashDto.getRoleClashId())) {
                    throw new RoleManagementException(
                            RoleManagementExceptionType.ROLE_CLASH_SELF);
                } else {
                    roleIdMap.put(roleClashDto.getRoleClashId(), roleClashDto);
                }
            }
        }

        List<Object> ids = new ArrayList<Object>();
        RoleClashPO po;
        // Each entry with a target is upserted: a stored id updates that row, and no id saves a
        // new one.
        for (RoleClashDTO dto : roleClashDtoList) {

            if (!StringUtil.isNullString(dto.getRoleClashId())) {
                po = new RoleClashPO();
                po.setId(dto.getId());
                po.setRoleId(roleId);
                po.setRoleClashId(dto.getRoleClashId());
                if (!StringUtil.isNullString(po.getId())) {
                    // 修改
                    roleClashDao.update(po);
                } else {
                    // 添加
                    roleClashDao.save(po);
                }
                // save assigns the id, so newly saved rows are also listed as kept.
                ids.add(po.getId());
            }
        }

        // Stored clash rows of the role that are not in the kept list are deleted. With nothing
        // kept, notIn is left off and all of them are deleted. Example: stored {c1, c2, c3} with
        // kept {c1, new c4} delete c2 and c3.
        Restriction restriction = Restriction.createRestriction().eq("roleId",
                roleId);
        if (ids.size() > 0) {
            restriction.notIn("id", ids);
        }

        List<RoleClashPO> deletePoList = roleClashDao.get(restriction);
        roleClashDao.delete(deletePoList);
    }

    private void checkParentRoleWhenCopy(RoleDTO original, String newParentRoleId) {
        // An empty parent id is accepted and means the copy has no parent.
        if (StringUtils.isEmpty(newParentRoleId)) {
            return;
        }
        // Walks from the source role upward through higherRoleId. The new parent is valid only if
        // it is the source itself or one of its ancestors. Example: source C under B under A
        // accepts C, B or A and rejects a sibling D. The walk ends at a role whose higherRoleId is
        // empty, and getRole needs a logged-in user.
        String validParentId = original.getId();
        boolean isValid = false;
        while (StringUtils.isNotEmpty(validParentId)) {
            if (validParentId.equals(newParentRoleId)) {
                isValid = true;
                break;
            }
            validParentId = getRole(validParentId).getHigherRoleId();
        }

        if (!isValid) {
            throw new RoleManagementException(
                    RoleManagementExceptionType.NEW_ROLE_PARENT_IS_INVALID);
        }
    }

    /**
     * 拷贝 dataRestricInfo数据 -- 业务逻辑层不适合用这种直接从Dao层获取Po进行拷贝的方式
     * @param originalRoleId
     * @param newRoleId
     */
    private void copyAllRoleRestrictInfo(String originalRoleId,
            String newRoleId) {
        // Copies at entity level: every restriction, detail and value is rebuilt for the new role
        // with no ids and with back references to its new owner, and the whole list is then saved
        // in one DAO call.
        List<DataRestrictPO> allDataRestrict = dataRestrictDao
                .getRoleDataRestrict(originalRoleId);
        List<DataRestrictPO> newDataRestrictList = new LinkedList<DataRestrictPO>();
        DataRestrictPO newDataRestrictPo = null;
        // The DAO result must be non-null, as it is iterated without a check.
        for (DataRestrictPO dataRestrictPo : allDataRestrict) {
            newDataRestrictPo = new DataRestrictPO();
            newDataRestrictPo.setRoleId(newRoleId);
            newDataRestrictPo.setRestrictTypeDefinitionId(dataRestrictPo
                    .getRestrictTypeDefinitionId());
            if (dataRestrictPo.getRestrictDetail() != null
                    && dataRestrictPo.getRestrictDetail().size() > 0) {
                Set<RestrictDetailPO> newRestrictDetailList = new HashSet<RestrictDetailPO>();
                RestrictDetailPO newRestrictDetail = null;
                for (RestrictDetailPO restrictDetailPo : dataRestrictPo
                        .getRestrictDetail()) {
                    newRestrictDetail = new RestrictDetailPO();
                    newRestrictDetail.setRestrictInfoId(restrictDetailPo
                            .getRestrictInfoId());
                    if (restrictDetailPo.getRestrictValue() != null
                            && restrictDetailPo.getRestrictValue().size() > 0) {
                        Set<RestrictValuePO> newRestrictValueList = new HashSet<RestrictValuePO>();
                        RestrictValuePO newRestrictValuePo = null;
                        for (RestrictValuePO restrictValuePo : restrictDetailPo
                                .getRestrictValue()) {
                            newRestrictValuePo = new RestrictValuePO();
                            newRestrictValuePo.setRelationName(restrictValuePo
                                    .getRelationName());
                            newRestrictValuePo.setRestrictValue(restrictValuePo
                                    .getRestrictValue());
                            // Each value points at the new detail and each detail at the new
                            // restriction, so the copies form their own tree and share no entity
                            // with the source.
                            newRestrictValuePo
                                    .setRestrictDetail(newRestrictDetail);
                            newRestrictValueList.add(newRestrictValuePo);
                        }
                        newRestrictDetail
                                .setRestrictValue(newRestrictValueList);
                    }
                    newRestrictDetail.setDataRestrict(newDataRestrictPo);
                    newRestrictDetailList.add(newRestrictDetail);
                }
                newDataRestrictPo.setRestrictDetail(newRestrictDetailList);
            }
            newDataRestrictList.add(newDataRestrictPo);
        }

        // All restrictions for the new role are saved in one call; no cache refresh follows it.
        dataRestrictDao.save(newDataRestrictList);

    }

    private void copyAllRoleRestrict(String originalRoleId, String newRoleId) {
        // Copies three kinds of data to the new role: role-level data restrictions, function
        // authorizations with their data restrictions, and distribute rows. The first two go
        // through the save methods, which refresh the role cache; distribute rows are saved as
        // plain entities.
        List<DataRestrictDTO> allDataRestrict = roleDataRestrictionCache
                .getAllRestrictFromDb(originalRoleId);
        for (DataRestrictDTO eachDataRestrict : allDataRestrict) {
            // Restrictions bound to a function are skipped here, since the second loop copies them
            // together with their authorization.
            if (eachDataRestrict.getFunctionRestrict() != null) {
                continue;
            }
            DataRestrictDTO newDataRestrictDto = copyDataRestrictDTO(eachDataRestrict);
            newDataRestrictDto.setRoleId(newRoleId);
            // A null id sends saveOrUpdateDataRestrict down its save path, which skips deleting
            // old details.
            newDataRestrictDto.setId(null);
            // The copy carries only the value maps, while the save converts from the value sets,
            // so the sets are rebuilt from the maps first.
            valueMapToSet(newDataRestrictDto);
            saveOrUpdateDataRestrict(newDataRestrictDto);
        }

        List<AuthorizedFunctionDTO> allFuncRestrict = roleFuncRestrictonCache
                .getAuthFuncDtoList(originalRoleId);
        for (AuthorizedFunctionDTO eachFuncRestrict : allFuncRestrict) {
            // The new authorization copies only the role, the node and the authorization flag; its
            // data restrictions follow as fresh copies.
            AuthorizedFunctionDTO newFuncRestrict = new AuthorizedFunctionDTO();
            newFuncRestrict.setRoleId(newRoleId);
            newFuncRestrict.setMenuFuncOperId(eachFuncRestrict
                    .getMenuFuncOperId());
            newFuncRestrict.setId(null);
            newFuncRestrict.setIsAuthorized(eachFuncRestrict.getIsAuthorized());

            if (eachFuncRestrict.getDataRestrictDTO() != null) {
                Set<DataRestrictDTO> restricts = new HashSet<DataRestrictDTO>();
                for (DataRestrictDTO eachDataRestrict : eachFuncRestrict
                        .getDataRestrictDTO()) {
                    DataRestrictDTO newDataRestrictDto = copyDataRestrictDTO(eachDataRestrict);
                    newDataRestrictDto.setRoleId(newRoleId);
                    newDataRestrictDto.setId(null);
                    valueMapToSet(newDataRestrictDto);
                    restricts.add(newDataRestrictDto);
                }
                newFuncRestrict.setDataRestrictDTO(restricts);
            }
            // An empty id sends saveOrUpdateFuncRestrict down its save path, with a flush and a
            // cache refresh for each authorization.
            saveOrUpdateFuncRestrict(newFuncRestrict);
        }

        // Distribute rows are copied field by field: flag, node and use permission, with the new
        // role id and no id, so each save creates a row.
        List<DistributeFunctionPO> allDistributeFunctionPos = distributeFunctionDao
                .get("roleId", originalRoleId,
                        new Sort[0]);
        DistributeFunctionPO newPo;
        for (DistributeFunctionPO originalPo : allDistributeFunctionPos) {
            newPo = new DistributeFunctionPO();
            newPo.setId(null);
            newPo.setRoleId(newRoleId);
            newPo.setIsDistribute(originalPo.getIsDistribute());
            newPo.setMenuFuncOperId(originalPo.getMenuFuncOperId());
            newPo.setIsUsePermission(originalPo.getIsUsePermission());
            distributeFunctionDao.save(newPo);
        }
    }

    private DataRestrictDTO copyDataRestrictDTO(DataRestrictDTO dataRestrictDTO) {
        // Copies the type id and, for each detail, its info id and both value maps into new sets
        // and maps, so changes to the copy do not reach the source. Role id, id and function
        // binding are not copied. getRestrictDetail and each detail's two maps must be non-null.
        DataRestrictDTO newDataRestrictDTO = new DataRestrictDTO();
        newDataRestrictDTO.setRestrictTypeDefinitionId(dataRestrictDTO
                .getRestrictTypeDefinitionId());
        Set<RestrictDetailDTO> newDetails = new HashSet<RestrictDetailDTO>();
        RestrictDetailDTO newDetail;
        Set<RestrictDetailDTO> details = dataRestrictDTO.getRestrictDetail();
        for (RestrictDetailDTO detailDTO : details) {
            newDetail = new RestrictDetailDTO();
            newDetail.setRestrictInfoId(detailDTO.getRestrictInfoId());
            Map<String, String> valueMap = new HashMap<String, String>();
            for (String key : detailDTO.getRestrictValueMap().keySet()) {
                valueMap.put(key, detailDTO.getRestrictValueMap().get(key));
            }
            newDetail.setRestrictValueMap(valueMap);

            Map<String, String> valueIdMap = new HashMap<String, String>();
            for (String key : detailDTO.getRestrictValueIdMap().keySet()) {
                valueIdMap
                        .put(key, detailDTO.getRestrictValueIdMap().get(key));
            }
            newDetail.setRestrictValueIdMap(valueIdMap);

            newDetails.add(newDetail);
        }
        newDataRestrictDTO.setRestrictDetail(newDetails);

        return newDataRestrictDTO;
    }

    private void valueMapToSet(DataRestrictDTO dataRestrictDto) {
        // Each map entry becomes one value DTO, with the key as relation name and the value as
        // restrict value, replacing the detail's value set. Example: {dept=D1, org=O1} gives two
        // value DTOs. Ids from restrictValueIdMap are not used, so every value is new. A detail
        // with a null map keeps its set.
        if (dataRestrictDto.getRestrictDetail() != null) {
            for (RestrictDetailDTO restrictDetailDto : dataRestrictDto
                    .getRestrictDetail()) {
                Map<String, String> relationDataMap = restrictDetailDto
                        .getRestrictValueMap();
                if (relationDataMap != null) {
                    Set<String> keySets = relationDataMap.keySet();
                    Set<RestrictValueDTO> restrictValueDtoList = new HashSet<RestrictValueDTO>();
                    for (String key : keySets) {
                        RestrictValueDTO restrictValueDto = new RestrictValueDTO();
                        restrictValueDto.setRelationName(key);
                        restrictValueDto.setRestrictValue(relationDataMap
                                .get(key));
                        restrictValueDtoList.add(restrictValueDto);
                    }
                    restrictDetailDto.setRestrictValue(restrictValueDtoList);
                }
            }
        }
    }

    private void setRelationHigherFunc(
            DistributeFunctionDTO currentFunctionDto,
            FunctionTreeNodeDTO treeNodeDto) {
        // First- and second-level menus: a blank id stops here. At the top level the menu itself
        // is used, otherwise its parent menu. saveParentNode then decides that menu's flag from
        // the same-level list the menu cache returns for its id.
        if (FuncNodeType.sC().equals(treeNodeDto.getFunctionType())|| FuncNodeType.dC().equals(treeNodeDto.getFunctionType())) {
            if (StringUtil.isNullString(treeNodeDto.getId())) {
                return;
            } else {
                OperationDTO menuFileDto = null;
                if ("-1".equals(treeNodeDto.getParentId())) {
                    menuFileDto = menuFileCache.getMenuDto(treeNodeDto.getId());
                } else {
                    menuFileDto = menuFileCache.getMenuDto(treeNodeDto
                            .getParentId()); // 子节点都有父节点，
                }

                List<OperationDTO> sameLevelMenus = menuFileCache
                        .getSameLevelMenuDtos(menuFileDto.getId());
                // 兄弟节点是授权的，父节点也授权
                saveParentNode(menuFileDto, sameLevelMenus,
                        currentFunctionDto, treeNodeDto);
            }
        } else {
            // Any other node type: the parent is looked up as an operation first and, when none is
            // found, as a menu. Siblings come from the operation cache.
            OperationDTO operDto = operationCache.getOperation(treeNodeDto
                    .getParentId());
            if (operDto == null) {
                operDto = menuFileCache.getMenuDto(treeNodeDto.getParentId());
            }

            List<OperationDTO> sameLevelOpers = operationCache
                    .getSameLeveDtos(operDto.getId());
            saveParentNode(operDto, sameLevelOpers, currentFunctionDto,
                    treeNodeDto);
        }
    }

    private void saveParentNode(OperationDTO menuFuncOperDto,
            List<OperationDTO> sameLevelMenus,
            DistributeFunctionDTO currentFunctionDto,
            FunctionTreeNodeDTO treeNodeDto) {
        // Loads the parent's row, or an unsaved default, and collects the flags of the node's
        // siblings, leaving out the node itself.
        DistributeFunctionDTO parentAuthorizedDto = getDistributeFuncDto(
                currentFunctionDto.getRoleId(), menuFuncOperDto.getId());
        List<Code> isAuthorizeds = new ArrayList<Code>();
        for (OperationDTO operDto : sameLevelMenus) {
            if (!operDto.getId().equals(treeNodeDto.getId())) {
                DistributeFunctionDTO operAuthrizedDto = getDistributeFuncDto(
                        currentFunctionDto.getRoleId(), operDto.getId());
                if (operAuthrizedDto != null) {
                    isAuthorizeds.add(operAuthrizedDto.getIsDistribute());
                } else {
                    isAuthorizeds.add(WhetherType.NO());
                }
            }
        }

        // 菜单结点是否选中授权条件取决于当前结点及同级结点的授权情况
        if (parentAuthorizedDto != null) {
            // With siblings, the parent gets YES if the current node or any sibling is YES, and NO
            // otherwise; with no siblings it takes the current node's flag. Example: current NO
            // with siblings [NO, YES] gives YES; current NO with [NO] gives NO.
            if (isAuthorizeds.size() != 0) {
                for (Code code : isAuthorizeds) {
                    if (WhetherType.YES().equals(
                            currentFunctionDto.getIsDistribute())) {
                        parentAuthorizedDto.setIsDistribute(WhetherType.YES());
                        break;
                    }
                    if (WhetherType.YES().equals(code)) {
                        parentAuthorizedDto.setIsDistribute(WhetherType.YES());
                        break;
                    } else {
                        parentAuthorizedDto.setIsDistribute(WhetherType.NO());
                    }
                }
            } else {
                parentAuthorizedDto.setIsDistribute(currentFunctionDto
                        .getIsDistribute());
            }
        } else {
            parentAuthorizedDto = new DistributeFunctionDTO();
            parentAuthorizedDto.setMenuFuncOperId(menuFuncOperDto.getId());
            parentAuthorizedDto.setRoleId(currentFunctionDto.getRoleId());
            if (WhetherType.YES().equals(currentFunctionDto.getIsDistribute())) {
                parentAuthorizedDto.setIsDistribute(WhetherType.YES());
            } else {
                parentAuthorizedDto.setIsDistribute(WhetherType.NO());
            }

            currentFunctionDto.setMenuFuncOperId(treeNodeDto.getId());
        }

        // A tree node describing the parent is built so the walk can continue upward from it.
        FunctionTreeNodeDTO functionTreeNode = new FunctionTreeNodeDTO();
        functionTreeNode.setId(menuFuncOperDto.getId());
        functionTreeNode.setParentId(menuFuncOperDto.getParentId());
        functionTreeNode.setFunctionType(menuFuncOperDto.getFunctionType());
        // The parent row is written before recursing, so each level is stored before the next one
        // up is examined.
        saveOrUpdateDistributeFunc(parentAuthorizedDto);
        if ("-1".equals(menuFuncOperDto.getParentId())) { // 停止递归
            return;
        }
        // Recursion continues with the parent's row and tree node as the new current pair.
        setRelationHigherFunc(parentAuthorizedDto, functionTreeNode);

    }

    // 设定子结点的授权属性
    private void setRelationLowerFunc(
            DistributeFunctionDTO parentFunctionDto, FunctionTreeNodeDTO treeNodeDto) {

        // Dispatches by node type: a first-level menu reaches its second-level menus, a
        // second-level menu its functions, and a function its operations; other types write
        // nothing. Each level copies the parent DTO's flag onto the children's rows.
        if (FuncNodeType.sC().equals(treeNodeDto.getFunctionType())) {
            saveDCChildMenu(parentFunctionDto, treeNodeDto.getId());
        } else {
            if (FuncNodeType.dC().equals(treeNodeDto.getFunctionType())) {
                saveChildFunc(parentFunctionDto, treeNodeDto.getId());
            } else {
                if (FuncNodeType.function().equals(treeNodeDto.getFunctionType())) {
                    saveChildOpera(parentFunctionDto, treeNodeDto.getId());
                }
            }
        }
    }
    
    // 设定子结点的授权属性
    private void setRelationLowerFunc(
            DistributeFunctionDTO parentFunctionDto, FunctionTreeNodeDTO treeNodeDto, DistributeFunctionDTO currentSelectDistribute) {

        // Same dispatch, but the role and flag written come from currentSelectDistribute, and a
        // child is visited only when the parent DTO's role lookup returns a row object for it.
        if (FuncNodeType.sC().equals(treeNodeDto.getFunctionType())) {
            saveDCChildMenu(parentFunctionDto, treeNodeDto.getId(), currentSelectDistribute);
        } else {
            if (FuncNodeType.dC().equals(treeNodeDto.getFunctionType())) {
                saveChildFunc(parentFunctionDto, treeNodeDto.getId(), currentSelectDistribute);
            } else {
                if (FuncNodeType.function().equals(treeNodeDto.getFunctionType())) {
                    saveChildOpera(parentFunctionDto, treeNodeDto.getId(), currentSelectDistribute);
                }
            }
        }
    }

    private void saveDCChildMenu(DistributeFunctionDTO parentFunctionDto, String menuFuncId) {
        // A menu id the menu cache does not know writes nothing.
        OperationDTO menuFileDto = menuFileCache.getMenuDto(menuFuncId);
        if (menuFileDto != null) {
            List<OperationDTO> menuChildDtos = menuFileCache
                    .getMenuChildDtos(menuFileDto.getId());
            // Each child menu other than the menu itself gets the parent's flag and is saved. A
            // child with no stored row comes back from getDistributeFuncDto without an id and is
            // inserted. Its functions are then handled by saveChildFunc.
            for (OperationDTO operDto : menuChildDtos) {
                if (!menuFuncId.equals(operDto.getId())) {
                    DistributeFunctionDTO childDto = getDistributeFuncDto(
                            parentFunctionDto.getRoleId(), operDto.getId());
                    if (childDto != null) {
                        childDto.setIsDistribute(parentFunctionDto
                                .getIsDistribute());
                        saveOrUpdateDistributeFunc(childDto);
                        saveChildFunc(childDto, operDto.getId());
                    } else {
                        parentFunctionDto.setId(null);
                        parentFunctionDto
                                .setMenuFuncOperId(operDto.getId());
                        saveOrUpdateDistributeFunc(parentFunctionDto);
                        saveChildFunc(parentFunctionDto, operDto.getId());
                    }
                }
            }
        } else {
            return;
        }
    }
    
    private void saveDCChildMenu(DistributeFunctionDTO parentFunctionDto, String menuFuncId, DistributeFunctionDTO currentSelectDistribute) {
        // Same walk as the two-argument version, but writing rows of currentSelectDistribute's
        // role.
        OperationDTO menuFileDto = menuFileCache.getMenuDto(menuFuncId);
        if (menuFileDto != null) {
            List<OperationDTO> menuChildDtos = menuFileCache
                    .getMenuChildDtos(menuFileDto.getId());
            for (OperationDTO operDto : menuChildDtos) {
                if (!menuFuncId.equals(operDto.getId())) {
                    DistributeFunctionDTO parentChildDto = getDistributeFuncDto(
                            parentFunctionDto.getRoleId(), operDto.getId());
                    if (parentChildDto != null) {
                        // The child row read and written belongs to currentSelectDistribute's role
                        // and takes its flag. The descent continues into the menu's functions, led
                        // by the parent role's row.
                        DistributeFunctionDTO childDto = getDistributeFuncDto(
                                currentSelectDistribute.getRoleId(), operDto.getId());
                        if (childDto != null) {
                            childDto.setIsDistribute(currentSelectDistribute
                                    .getIsDistribute());
                            saveOrUpdateDistributeFunc(childDto);
                            saveChildFunc(parentChildDto, operDto.getId(), currentSelectDistribute);
                        } else {
                            currentSelectDistribute.setId(null);
                            currentSelectDistribute
                                    .setMenuFuncOperId(operDto.getId());
                            saveOrUpdateDistributeFunc(currentSelectDistribute);
                            saveChildFunc(currentSelectDistribute, operDto.getId(), currentSelectDistribute);
                        }
                    }
                }
            }
        } else {
            return;
        }
    }

    private void saveChildFunc(DistributeFunctionDTO parentFunctionDto, String menuFuncId) {
        // A second-level menu's functions come from operationCache.getChildOpers. Each gets the
        // parent's flag, and its operations are then handled by saveChildOpera with the parent
        // DTO, which carries the same flag.
        OperationDTO menuFileDto = menuFileCache.getMenuDto(menuFuncId);
        if (menuFileDto != null) {
            List<OperationDTO> operChildDtos = operationCache
                    .getChildOpers(menuFileDto.getId());
            for (OperationDTO operDto : operChildDtos) {
                if (!menuFuncId.equals(operDto.getId())) {
                    DistributeFunctionDTO childDto = getDistributeFuncDto(
                            parentFunctionDto.getRoleId(), operDto.getId());
                    if (childDto != null) {
                        childDto.setIsDistribute(parentFunctionDto
                                .getIsDistribute());
                        saveOrUpdateDistributeFunc(childDto);
                        saveChildOpera(parentFunctionDto, operDto.getId());
                    } else {
                        parentFunctionDto.setId(null);
                        parentFunctionDto
                                .setMenuFuncOperId(operDto.getId());
                        saveOrUpdateDistributeFunc(parentFunctionDto);
                        saveChildOpera(parentFunctionDto, operDto.getId());
                    }
                }
            }
        } else {
            return;
        }
    }
    
    private void saveChildFunc(DistributeFunctionDTO parentFunctionDto, String menuFuncId, DistributeFunctionDTO currentSelectDistribute) {
        OperationDTO menuFileDto = menuFileCache.getMenuDto(menuFuncId);
        if (menuFileDto != null) {
            List<OperationDTO> operChildDtos = operationCache
                    .getChildOpers(menuFileDto.getId());
            for (OperationDTO operDto : operChildDtos) {
                if (!menuFuncId.equals(operDto.getId())) {
                    DistributeFunctionDTO parentChildDto = getDistributeFuncDto(
                            parentFunctionDto.getRoleId(), operDto.getId());
                    if (parentChildDto != null) {
                        // The row for currentSelectDistribute's role is read and gets that DTO's
                        // flag before the function's operations are visited.
                        DistributeFunctionDTO childDto = getDistributeFuncDto(
                                currentSelectDistribute.getRoleId(), operDto.getId());
                        if (childDto != null) {
                            childDto.setIsDistribute(currentSelectDistribute
                                    .getIsDistribute());
                            saveOrUpdateDistributeFunc(childDto);
                            saveChildOpera(parentFunctionDto, operDto.getId(), currentSelectDistribute);
                        } else {
                            currentSelectDistribute.setId(null);
                            currentSelectDistribute.setMenuFuncOperId(operDto.getId());
                            saveOrUpdateDistributeFunc(parentFunctionDto);
                            saveChildOpera(parentFunctionDto, operDto.getId(), currentSelectDistribute);
                        }
                    }
                }
            }
        } else {
            return;
        }
    }

    private void saveChildOpera(DistributeFunctionDTO parentFunctionDto, String menuFuncId) {
        // Leaf level: a function's operations get the parent's flag and the walk goes no deeper.
        // An id the operation cache does not know as a function writes nothing.
        FunctionDTO funtion = operationCache.getFunction(menuFuncId);
        if (funtion != null) {
            List<OperationDTO> operChildDtos = operationCache.getChildOpers(funtion.getId());
            for (OperationDTO operDto : operChildDtos) {
                if (!menuFuncId.equals(operDto.getId())) {
                    DistributeFunctionDTO childDto = getDistributeFuncDto(
                            parentFunctionDto.getRoleId(), operDto.getId());
                    if (childDto != null) {
                        childDto.setIsDistribute(parentFunctionDto
                                .getIsDistribute());
                        saveOrUpdateDistributeFunc(childDto);
                    } else {
                        parentFunctionDto.setId(null);
                        parentFunctionDto
                                .setMenuFuncOperId(operDto.getId());
                        saveOrUpdateDistributeFunc(parentFunctionDto);
                    }
                }
            }
        } else {
            return;
        }
    }
    
    private void saveChildOpera(DistributeFunctionDTO parentFunctionDto, String menuFuncId, DistributeFunctionDTO currentSelectDistribute) {
        // Leaf level of the three-argument walk: an operation is written for
        // currentSelectDistribute's role only when the parent role's lookup returns a row object.
        FunctionDTO funtion = operationCache.getFunction(menuFuncId);
        if (funtion != null) {
            List<OperationDTO> operChildDtos = operationCache.getChildOpers(funtion.getId());
            for (OperationDTO operDto : operChildDtos) {
                if (!menuFuncId.equals(operDto.getId())) {
                    DistributeFunctionDTO parentChildDto = getDistributeFuncDto(
                            parentFunctionDto.getRoleId(), operDto.getId());
                    if (parentChildDto != null) {
                        DistributeFunctionDTO childDto = getDistributeFuncDto(
                                currentSelectDistribute.getRoleId(), operDto.getId());
                        if (childDto != null) {
                            childDto.setIsDistribute(currentSelectDistribute
                                    .getIsDistribute());
                            saveOrUpdateDistributeFunc(childDto);
                        } else {
                            currentSelectDistribute.setId(null);
                            currentSelectDistribute.setMenuFuncOperId(operDto.getId());
                            saveOrUpdateDistributeFunc(currentSelectDistribute);
                        }
                    }
                }
            }
        } else {
            return;
        }
    }

    private DistributeFunctionDTO getDistributeFuncDto(String roleId,
            String oid) {

        // Same lookup as the public overload, except that no parent role id is set. Callers detect
        // a missing row by its null id.
        Restriction restriction = Restriction.createRestriction();
        restriction.eq("roleId", roleId);
        restriction.eq("menuFuncOperId", oid);
        DistributeFunctionPO distributeFuncPo = (DistributeFunctionPO) distributeFunctionDao
                .getUnique(restriction);
        DistributeFunctionDTO distributeFuncDto = null;
        if (distributeFuncPo != null) {
            distributeFuncDto = (DistributeFunctionDTO) DtoEntityConvert.entityToDto(distributeFuncPo,
                    new DistributeFunctionDTO());
        } else {
            distributeFuncDto = new DistributeFunctionDTO();
            // 使用权默认为FunctionPermissionType.NEEDPERMISSION
            distributeFuncDto
                    .setIsUsePermission(FunctionPermissionType.NEEDPERMISSION);
            distributeFuncDto.setRoleId(roleId);
            distributeFuncDto.setMenuFuncOperId(oid);
            distributeFuncDto.setIsDistribute(WhetherType.NO());
        }
        return distributeFuncDto;
    }

    private String saveOrUpdateDistributeFunc(
            DistributeFunctionDTO distributeFunc) {
        // The DTO is converted into a new entity. An empty id saves it and assigns an id; any
        // other id merges it onto the stored row. The entity's id is returned, and no cache
        // refresh follows.
        DistributeFunctionPO distriButeFunction = (DistributeFunctionPO) DtoEntityConvert
                .dtoToEntity(distributeFunc, new DistributeFunctionPO());
        if (StringUtil.isNullString(distriButeFunction.getId())) {
            distributeFunctionDao.save(distriButeFunction);

        } else {
            distributeFunctionDao.merge(distriButeFunction);
        }
        return distriButeFunction.getId();
    }

    @Override
    public String saveAllRestrictToAllRelatedRole(String saveMode, String roleId) {

        // The role itself is processed first. Only saveMode "0" also runs every descendant role,
        // and the returned flag is the first role's.
        String returnFlg = saveAllRestrict(saveMode, roleId);

        if ("0".equals(saveMode)) {

            List<String> childrenRoleIdList = getAllChildrenRoleId(roleId);
            for (String childRoleId : childrenRoleIdList) {
                saveAllRestrict(saveMode, childRoleId);
            }
            return returnFlg;

        } else {
            return returnFlg;
        }
    }

    @Override
    public String saveAllRestrict(String saveMode, String roleId) {

        // The returned flag is the fixed string "success"; nothing below changes it.
        String returnFlg = "success";

        TBDate tbDate = new TBDate();

        String userName = SessionContext.getCurrentContext().getUserName();

        // Rows are read by role. Each holds the node id under C_OID, optional code columns, and an
        // authorization id that is null when the role has no row.
        List<Map<String, Object>> allList = functionRestrictDao
                .getAllByRoleId(roleId);

        List<Map<String, Object>> allListNew = new ArrayList<Map<String, Object>>();

        // A user who is not a developer admin may only touch nodes that the first role in their
        // permission list distributes with YES, so that list must have at least one entry.
        // Example: an operator role with N1 = YES, N2 = NO and no row for N3 limits the change to
        // N1.
        if (!UserContext.getCurrentContext().getUser().isDevAdminUser()) {
            String currentRoleId = ((UserRolePermissionDTO) UserContext.getCurrentContext().getUser()
                    .getUserPermission().get(0)).getRoleId();
            List<DistributeFunctionPO> distributePoList = distributeFunctionDao
                    .get("roleId", currentRoleId,
                            new Sort[0]);
            Map<String, DistributeFunctionPO> distributeMap = new HashMap<String, DistributeFunctionPO>();
            for (DistributeFunctionPO po : distributePoList) {
                distributeMap.put(po.getMenuFuncOperId(), po);
            }

            for (Map<String, Object> allMap : allList) {
                DistributeFunctionPO po = distributeMap.get(allMap.get("C_OID")
                        .toString());
                if (po != null
                        && WhetherType.YES().equals(po.getIsDistribute())) {
                    allListNew.add(allMap);
                }
            }
        } else {
            // A developer admin processes every row the role has.
            allListNew = allList;
        }

        List<NamedSQLParameter> updateParamList = new LinkedList<NamedSQLParameter>();

        List<NamedSQLParameter> insertParamList = new LinkedList<NamedSQLParameter>();

        // saveMode "0" writes NO and "1" writes YES; any other value builds nothing and leaves the
        // role untouched. Missing rows are inserted with the new flag, and stored rows are updated
        // by role and node.
        if ("0".equals(saveMode)) { // 不授权

            for (Map<String, Object> map : allListNew) {

                NamedSQLParameter sqlParam = new NamedSQLParameter();

                if (map.get("AUTHORIZEDID") == null) {

                    String oid = generator.generateID();
                    sqlParam.addParameter("C_OID", oid);
                    sqlParam.addParameter("C_ROLE_ID",
                            roleId);
                    sqlParam.addParameter(
                            "C_MENU_FUNC_OPER_ID", map
                                    .get("C_OID").toString());
                    sqlParam.addParameter(
                            "C_IS_AUTHORIZED",
                            WhetherType.NO().getCode());
                    sqlParam.addParameter("C_OPERTIME", tbDate.toSqlTimestamp());
                    sqlParam.addParameter("C_OPERATOR", userName);
                    // Null code columns are written as empty strings, both here and on the YES
                    // path.
                    if (map.get("SCCODE") != null) {
                        sqlParam.addParameter("C_SC_CODE", map.get("SCCODE")
                                .toString());
                    } else {
                        sqlParam.addParameter("C_SC_CODE", "");
                    }
                    if (map.get("DCCODE") != null) {
                        sqlParam.addParameter("C_DC_CODE", map.get("DCCODE")
                                .toString());
                    } else {
                        sqlParam.addParameter("C_DC_CODE", "");
                    }

                    if (map.get("FUNCTIONCODE") != null) {
                        sqlParam.addParameter("C_FUNCTION_CODE", map.get(
                                "FUNCTIONCODE").toString());
                    } else {
                        sqlParam.addParameter("C_FUNCTION_CODE", "");
                    }

                    if (map.get("OPERATIONCODE") != null) {
                        sqlParam.addParameter("C_OPERATION_CODE", map.get(
                                "OPERATIONCODE").toString());
                    } else {
                        sqlParam.addParameter("C_OPERATION_CODE", "");
                    }

                    insertParamList.add(sqlParam);

                } else {

                    sqlParam.addParameter("C_OPERTIME", tbDate.toSqlTimestamp());
                    sqlParam.addParameter("C_OPERATOR", userName);
                    sqlParam.addParameter(
                            "C_IS_AUTHORIZED",
                            WhetherType.NO().getCode());
                    sqlParam.addParameter("C_ROLE_ID",
                            roleId);
                    sqlParam.addParameter(
                            "C_MENU_FUNC_OPER_ID", map
                                    .get("C_OID").toString());
                    updateParamList.add(sqlParam);
                }
            }
        } else if ("1".equals(saveMode)) {

            for (Map<String, Object> map : allListNew) {

                NamedSQLParameter sqlParam = new NamedSQLParameter();

                if (map.get("authorizedId") == null) {

                    String oid = generator.generateID();
                    sqlParam.addParameter("C_OID", oid);
                    sqlParam.addParameter("C_ROLE_ID",
                            roleId);
                    sqlParam.addParameter(
                            "C_MENU_FUNC_OPER_ID", map
                                    .get("C_OID").toString());
                    sqlParam.addParameter(
                            "C_IS_AUTHORIZED",
                            WhetherType.YES().getCode());
                    sqlParam.addParameter("C_OPERTIME", tbDate.toSqlTimestamp());
                    sqlParam.addParameter("C_OPERATOR", userName);
                    if (map.get("SCCODE") != null) {
                        sqlParam.addParameter("C_SC_CODE", map.get("SCCODE")
                                .toString());
                    } else {
                        sqlParam.addParameter("C_SC_CODE", "");
                    }
                    if (map.get("DCCODE") != null) {
                        sqlParam.addParameter("C_DC_CODE", map.get("DCCODE")
                                .toString());
                    } else {
                        sqlParam.addParameter("C_DC_CODE", "");
                    }
                    if (map.get("FUNCTIONCODE") != null) {
                        sqlParam.addParameter("C_FUNCTION_CODE", map.get(
                                "FUNCTIONCODE").toString());
                    } else {
                        sqlParam.addParameter("C_FUNCTION_CODE", "");
                    }
                    if (map.get("OPERATIONCODE") != null) {
                        sqlParam.addParameter("C_OPERATION_CODE", map.get(
                                "OPERATIONCODE").toString());
                    } else {
                        sqlParam.addParameter("C_OPERATION_CODE", "");
                    }

                    insertParamList.add(sqlParam);

                } else {

                    sqlParam.addParameter("C_OPERTIME", tbDate.toSqlTimestamp());
                    sqlParam.addParameter("C_OPERATOR", userName);
                    sqlParam.addParameter(
                            "C_IS_AUTHORIZED",

                    WhetherType.YES().getCode());
                    sqlParam.addParameter("C_ROLE_ID",
                            roleId);
                    sqlParam.addParameter(
                            "C_MENU_FUNC_OPER_ID", map
                                    .get("C_OID").toString());

                    updateParamList.add(sqlParam);
                }
            }
        }

        NamedSQLParameter[] insetParameterArray = new NamedSQLParameter[insertParamList
                .size()];
        insetParameterArray = insertParamList.toArray(insetParameterArray);
        NamedSQLParameter[] updateParameterArray = new NamedSQLParameter[updateParamList
                .size()];
        updateParameterArray = updateParamList.toArray(updateParameterArray);
        if (insetParameterArray.length != 0) {
            functionRestrictDao.batchInsertAuth(insetParameterArray);
        }
        if (updateParameterArray.length != 0) {
            functionRestrictDao.batchUpdateAuth(updateParameterArray);
        }
        // The cache is refreshed only when at least one statement ran.
        if (insetParameterArray.length != 0 || updateParameterArray.length != 0) {
            roleCache.changeRole(roleId);
        }

        return returnFlg;
    }

    @Override
    public String saveAllDistributeToAllRelatedRole(String saveMode,
            String roleId) {

        // Same shape as saveAllRestrictToAllRelatedRole, for distribute rows: only a full revoke
        // reaches descendant roles.
        String returnFlg = saveAllDistribute(saveMode, roleId);

        if ("0".equals(saveMode)) {

            List<String> childrenRoleIdList = getAllChildrenRoleId(roleId);
            for (String childRoleId : childrenRoleIdList) {
                saveAllDistribute(saveMode, childRoleId);
            }
            return returnFlg;

        } else {
            return returnFlg;
        }
    }

    @Override
    public String saveAllDistribute(String saveMode, String roleId) {

        String returnFlg = "success";

        TBDate tbDate = new TBDate();

        String userName = SessionContext.getCurrentContext().getUserName();

        List<NamedSQLParameter> insertParamList = null;

        List<NamedSQLParameter> updateParamList = null;

        if ("0".equals(saveMode)) {// 不授权

            // A full revoke is one bulk update by role id with NO. No rows are inserted, so nodes
            // without a row still have none afterwards.
            distributeFunctionDao.batchUpdateAll(tbDate.toSqlTimestamp(),
                    userName, WhetherType.NO().getCode(), roleId);

        } else if ("1".equals(saveMode)) {

            insertParamList = new LinkedList<NamedSQLParameter>();

            updateParamList = new LinkedList<NamedSQLParameter>();

            List<Map<String, Object>> allList = distributeFunctionDao
                    .getAllDistributeByRoleId(roleId);

            List<Map<String, Object>> allListNew = new ArrayList<Map<String, Object>>();

            // The same filter as in saveAllRestrict: a user who is not a developer admin only
            // reaches nodes their first role distributes with YES.
            if (!UserContext.getCurrentContext().getUser().isDevAdminUser()) {
                Map<String, DistributeFunctionPO> distributeMap = new HashMap<String, DistributeFunctionPO>();

                String currentRoleId = ((UserRolePermissionDTO) UserContext.getCurrentContext()
                        .getUser().getUserPermission().get(0)).getRoleId();

                List<DistributeFunctionPO> distributePoList = distributeFunctionDao
                        .get("roleId", currentRoleId,
                                new Sort[0]);

                for (DistributeFunctionPO po : distributePoList) {
                    distributeMap.put(po.getMenuFuncOperId(), po);
                }

                for (Map<String, Object> allMap : allList) {
                    DistributeFunctionPO po = distributeMap.get(allMap.get(
                            "C_OID").toString());
                    if (po != null
                            && WhetherType.YES().equals(po.getIsDistribute())) {
                        allListNew.add(allMap);
                    }
                }

            } else {
                allListNew = allList;
            }

            // Nodes without a row get an insert with YES and NEEDPERMISSION; stored rows are
            // queued for update to YES.
            for (Map<String, Object> map : allListNew) { // 全部选的情况下，只是将所有的属性都改成选，未选的都改成选中
                NamedSQLParameter sqlParam = new NamedSQLParameter();
                if (map.get("distributeId") == null) {
                    String oid = generator.generateID();
                    sqlParam.addParameter("C_OID", oid);
                    sqlParam.addParameter("C_ROLE_ID",
                            roleId);
                    sqlParam.addParameter(
                            "C_MENU_FUNC_OPER_ID", map
                                    .get("C_OID").toString());
                    sqlParam.addParameter(
                            "C_IS_DISTRIBUTE",
                            WhetherType.YES().getCode());
                    sqlParam.addParameter("C_OPERTIME", tbDate.toSqlTimestamp());
                    sqlParam.addParameter("C_OPERATOR", userName);
                    sqlParam.addParameter(
                            "C_IS_USE_PERMISSION",
                            FunctionPermissionType.NEEDPERMISSION.name());

                    insertParamList.add(sqlParam);
                } else {
                    sqlParam.addParameter("C_OPERTIME", tbDate.toSqlTimestamp());
                    sqlParam.addParameter("C_OPERATOR", userName);
                    sqlParam.addParameter(
                            "C_IS_DISTRIBUTE",
                            WhetherType.YES().getCode());
                    sqlParam.addParameter("C_ROLE_ID",
                            roleId);
                    sqlParam.addParameter(
                            "C_MENU_FUNC_OPER_ID", map
                                    .get("C_OID").toString());
                    updateParamList.add(sqlParam);
                }
            }

            NamedSQLParameter[] insetParameterArray = new NamedSQLParameter[insertParamList
                    .size()];
            insetParameterArray = insertParamList.toArray(insetParameterArray);
            NamedSQLParameter[] updateParameterArray = new NamedSQLParameter[updateParamList
                    .size()];
            updateParameterArray = updateParamList.toArray(updateParameterArray);

            if (insetParameterArray.length != 0) {
                distributeFunctionDao.batchInsertAuth(insetParameterArray);
            }
            // When nothing was inserted, one bulk update by role id with YES replaces the per-row
            // updates. When rows were inserted, the collected rows are updated one by one.
            // Example: three stored rows give one bulk call, while one missing and two stored give
            // one insert and two row updates.
            if (insetParameterArray.length == 0
                    && updateParameterArray.length != 0) {
                distributeFunctionDao.batchUpdateAll(tbDate.toSqlTimestamp(),
                        userName, WhetherType.YES().getCode(), roleId);

            } else if (insetParameterArray.length != 0
                    && updateParameterArray.length != 0) {
                distributeFunctionDao.batchUpdateAuth(updateParameterArray);
            }
        }

        return returnFlg;
    }

    @Override
    public AuthorizedFunctionDTO getInitTreeNodeRestrict() {
        // Blank authorization template: NO, no role or node, and insertOrUpdate "1".
        AuthorizedFunctionDTO rtnFunctionRestrictDTO = new AuthorizedFunctionDTO();
        rtnFunctionRestrictDTO.setIsAuthorized(WhetherType.NO());
        rtnFunctionRestrictDTO.setInsertOrUpdate("1");
        return rtnFunctionRestrictDTO;
    }

    @Override
    public Map<String, String> saveDistributeFuncDtoToAllRelatedRoleBatch(
            DistributeFunctionDTO distributeFuncDto,
            FunctionTreeNodeDTO treeNodeDto) {

        Map<String, String> returnMap = new HashMap<String, String>();

        // roleId holds a comma-separated list; for example, "R1,R2" becomes two roles.
        String[] roleIds = distributeFuncDto.getRoleId().split(",");

        String distributeFunctionId = null;

        // insertOrUpdate "1": roles that already have a row for the node go first, using their
        // stored DTO so the non-cascade path updates by id. The rest follow using the incoming
        // DTO, with its role id overwritten each time. Any value other than "1" or "0" returns an
        // empty map.
        if ("1".equals(distributeFuncDto.getInsertOrUpdate())) { // 添加或修改

            List<String> toInsertRoleIdList = new ArrayList<String>();

            for (String roleId : roleIds) {
                DistributeFunctionDTO result = getDistributeFuncDto(roleId,
                        treeNodeDto.getId());
                if (result.getId() != null) {
                    // 修改
                    result.setIsDistribute(distributeFuncDto.getIsDistribute());
                    // The stored DTO takes the incoming flag and cascade setting, and its node id
                    // is reset to the tree node's id.
                    result.setRelationLower(distributeFuncDto
                            .getRelationLower());
                    result.setMenuFuncOperId(treeNodeDto.getId());
                    // 设置当前角色权限的结点角色id
                    treeNodeDto.setSelectRoleId(roleId);
                    distributeFunctionId = saveDistributeFuncDtoToAllRelatedRole(
                            result, treeNodeDto);
                    returnMap.put(roleId, distributeFunctionId);
                } else {
                    // 添加
                    toInsertRoleIdList.add(roleId);
                }
            }

            for (String roleId : toInsertRoleIdList) {
                // The incoming DTO is reused for each role, so after the call it holds the last
                // role id.
                distributeFuncDto.setRoleId(roleId);
                // 设置当前角色权限的结点角色id
                treeNodeDto.setSelectRoleId(roleId);
                distributeFunctionId = saveDistributeFuncDtoToAllRelatedRole(
                        distributeFuncDto, treeNodeDto);
                returnMap.put(roleId, distributeFunctionId);
            }

            return returnMap;
        } else if ("0".equals(distributeFuncDto.getInsertOrUpdate())) {

            // 删除所有选中角色对该菜单结点的授权属性配置
            List<DistributeFunctionPO> toDelete = new ArrayList<DistributeFunctionPO>();
            // insertOrUpdate "0": every listed role's row for the DTO's node id is collected and
            // deleted in one call, and each role is then rerun through the cascading save.
            for (String roleId : roleIds) {
                Restriction filters = Restriction.createRestriction();
                filters.eq("roleId", roleId);
                filters.eq("menuFuncOperId",
                        distributeFuncDto.getMenuFuncOperId());
                List<DistributeFunctionPO> result = distributeFunctionDao.get(
                        filters, new Sort[0]);
                if (result != null && result.size() > 0) {
                    toDelete.addAll(result);
                }
            }
            if (toDelete.size() > 0) {
                distributeFunctionDao.delete(toDelete);
            }

            // 调用分别设定选中角色对应的关联属性设定
            for (String roleId : roleIds) {
                distributeFuncDto.setRoleId(roleId);
                // 设置当前角色权限的结点角色id
                treeNodeDto.setSelectRoleId(roleId);
                distributeFunctionId = saveDistributeFuncDtoToAllRelatedRole(
                        distributeFuncDto, treeNodeDto);
                // The result maps each role id to the id that the save returned for it.
                returnMap.put(roleId, distributeFunctionId);
            }

            return returnMap;
        }
        return returnMap;
    }

    @Override
    public DistributeFunctionDTO getInitDistributeFuncDto() {

        // Blank distribute template: NO and insertOrUpdate "1".
        DistributeFunctionDTO distributeFunctionDTO = new DistributeFunctionDTO();

        distributeFunctionDTO.setIsDistribute(WhetherType.NO());
        distributeFunctionDTO.setInsertOrUpdate("1");

        return distributeFunctionDTO;
    }

    @Override
    public String saveAllDistributeFuncAuthBatch(String saveMode, String roleid) {

        // roleid is a comma-separated list; null leaves both lists empty, so nothing is written.
        String[] roleIds = null;

        List<String> roleIdList = new ArrayList<String>();
        List<String> toSaveRoleIdList = new ArrayList<String>();
        if (roleid != null) {
            roleIds = roleid.split(",");
            roleIdList.addAll(Arrays.asList(roleIds));
            toSaveRoleIdList.addAll(roleIdList);
        }
        if (roleIdList != null && roleIdList.size() > 0) {
            // For a full revoke, every listed role's descendants are appended. A role reached from
            // two listed roles is processed once per occurrence.
            if ("0".equals(saveMode)) { // 不授权时同时处理所有下级角色
                for (String newRoleId : roleIdList) {
                    List<String> tmpRoleIdList = getAllChildrenRoleId(newRoleId);
                    if (tmpRoleIdList != null && tmpRoleIdList.size() > 0) {
                        toSaveRoleIdList.addAll(tmpRoleIdList);
                    }
                }
            }
        }

        List<NamedSQLParameter> updateParamList = null;

        List<NamedSQLParameter> insertParamList = null;

        TBDate tbDate = new TBDate();

        String userName = SessionContext.getCurrentContext().getUserName();

        if (roleIdList != null) {

            Map<String, DistributeFunctionPO> distributeMap = null;// key: 功能id,
                                                                   // value:
                                                                   // 功能的授权属性
            if ("1".equals(saveMode) && !UserContext.getCurrentContext().getUser().isDevAdminUser()) {
                // The current role's distribute rows are read once and shared by every role in the
                // list. Only mode "1" needs them, and a dev admin (who may hold no role) none.
                distributeMap = new HashMap<String, DistributeFunctionPO>();
                String currentRoleId = ((UserRolePermissionDTO) UserContext.getCurrentContext()
                        .getUser().getUserPermission().get(0)).getRoleId();
                List<DistributeFunctionPO> distributePoList = distributeFunctionDao
                        .get("roleId", currentRoleId,
                                new Sort[0]);

                for (DistributeFunctionPO po : distributePoList) {
                    distributeMap.put(po.getMenuFuncOperId(), po);
                }
            }

            // Each role is handled as in saveAllDistribute. The distribute map is shared across
            // roles, while the parameter lists are rebuilt for each role so parameters from one
            // role never reach another.
            for (String roleId : toSaveRoleIdList) {
                if ("0".equals(saveMode)) {// 不授权
                    distributeFunctionDao.batchUpdateAll(tbDate.toSqlTimestamp(), userName, WhetherType.NO().getCode(), roleId);
                } else if ("1".equals(saveMode)) {

                    List<Map<String, Object>> distributeFuncListOfRole = distributeFunctionDao
                            .getAllDistributeByRoleId(roleId);

                    List<Map<String, Object>> allListNew = new ArrayList<Map<String, Object>>();

                    // Rows are kept only where the shared map shows the operator's role
                    // distributing that node with YES.
                    if (!UserContext.getCurrentContext().getUser()
                            .isDevAdminUser()) {

                        for (Map<String, Object> map : distributeFuncListOfRole) {
                            DistributeFunctionPO po = distributeMap.get(map.get(
                                    "C_OID").toString());
                            if (po != null && WhetherType.YES().equals(po.getIsDistribute())) {
                                allListNew.add(map);
                            }
                        }
                    } else {
                        allListNew = distributeFuncListOfRole;
                    }
                    updateParamList = new LinkedList<NamedSQLParameter>();
                    insertParamList = new LinkedList<NamedSQLParameter>();
                    for (Map<String, Object> map : allListNew) {
                        NamedSQLParameter sqlParam = new NamedSQLParameter();
                        if (map.get("distributeId") == null) {
                            String oid = generator.generateID();
                            sqlParam.addParameter(
                                    "C_OID", oid);
                            sqlParam.addParameter(
                                    "C_ROLE_ID", roleId);
                            sqlParam.addParameter(
                                    "C_MENU_FUNC_OPER_ID",

                                    map.get("C_OID").toString());
                            sqlParam.addParameter(
                                    "C_IS_DISTRIBUTE",
                                    WhetherType.YES().getCode());     
                            sqlParam.addParameter("C_OPERTIME", tbDate.toSqlTimestamp());
                            sqlParam.addParameter("C_OPERATOR", userName);
                            sqlParam.addParameter(
                                    "C_IS_USE_PERMISSION",
                                    FunctionPermissionType.NEEDPERMISSION.name());
                            insertParamList.add(sqlParam);
                        } else {

                            sqlParam.addParameter("C_OPERTIME", tbDate.toSqlTimestamp());
                            sqlParam.addParameter("C_OPERATOR", userName);
                            sqlParam.addParameter(
                                    "C_IS_DISTRIBUTE",
                                    WhetherType.YES().getCode());
                            sqlParam.addParameter(
                                    "C_ROLE_ID", roleId);
                            sqlParam.addParameter(
                                    "C_MENU_FUNC_OPER_ID",

                                    map.get("C_OID").toString());
                            updateParamList.add(sqlParam);
                        }
                    }

                    NamedSQLParameter[] insetParameterArray = new NamedSQLParameter[insertParamList
                            .size()];

                    insetParameterArray = insertParamList
                            .toArray(insetParameterArray);

                    NamedSQLParameter[] updateParameterArray = new NamedSQLParameter[updateParamList
                            .size()];

                    updateParameterArray = updateParamList
                            .toArray(updateParameterArray);

                    if (insetParameterArray.length != 0) {
                        distributeFunctionDao.batchInsertAuth(insetParameterArray);
                    }
                    // Same choice as in saveAllDistribute: one bulk update by role id when nothing
                    // was inserted, otherwise per-row updates after the inserts.
                    if (insetParameterArray.length == 0
                            && updateParameterArray.length != 0) {
                        distributeFunctionDao.batchUpdateAll(tbDate.toSqlTimestamp(), userName, WhetherType.YES().getCode(), roleId);
                    } else if (insetParameterArray.length != 0
                            && updateParameterArray.length != 0) {
                        distributeFunctionDao.batchUpdateAuth(updateParameterArray);
                    }
                }
            }
            return "success";
        }

        return "success";
    }

    @Override
    public String saveAllRestrictFuncAuthBatch(String saveMode, String roleid) {
        
        // Same list handling as saveAllDistributeFuncAuthBatch, applied to authorization rows,
        // with a cache refresh for each role written.
        String[] roleIds = null;

        List<String> roleIdList = new ArrayList<String>();
        List<String> toSaveRoleIdList = new ArrayList<String>();
        if (roleid != null) {
            roleIds = roleid.split(",");
            roleIdList.addAll(Arrays.asList(roleIds));
            toSaveRoleIdList.addAll(roleIdList);
        }
        if (roleIdList != null && roleIdList.size() > 0) {
            if ("0".equals(saveMode)) { // 不授权时同时处理所有下级角色
                for (String newRoleId : roleIdList) {
                    List<String> tmpRoleIdList = getAllChildrenRoleId(newRoleId);
                    if (tmpRoleIdList != null && tmpRoleIdList.size() > 0) {
                        toSaveRoleIdList.addAll(tmpRoleIdList);
                    }
                }
            }
        }
        
        List<NamedSQLParameter> updateParamList = null;

        List<NamedSQLParameter> insertParamList = null;

        TBDate tbDate = new TBDate();

        String userName = SessionContext.getCurrentContext().getUserName();

        if (roleIdList != null) {

            Map<String, DistributeFunctionPO> distributeMap = null;// key: 功能id,
                                                                   // value:
                                                                   // 功能的授权属性
            if ("1".equals(saveMode) && !UserContext.getCurrentContext().getUser().isDevAdminUser()) {
                distributeMap = new HashMap<String, DistributeFunctionPO>();
                String currentRoleId = ((UserRolePermissionDTO) UserContext.getCurrentContext()
                        .getUser().getUserPermission().get(0)).getRoleId();
                List<DistributeFunctionPO> distributePoList = distributeFunctionDao
                        .get("roleId", currentRoleId,
                                new Sort[0]);

                for (DistributeFunctionPO po : distributePoList) {
                    distributeMap.put(po.getMenuFuncOperId(), po);
                }
            }

            for (String roleId : toSaveRoleIdList) {
                if ("0".equals(saveMode)) {// 不授权
                    // A revoke is one bulk update by role id, followed by a cache refresh for that
                    // role.
                    functionRestrictDao.batchUpdateAll(tbDate.toSqlTimestamp(), userName, WhetherType.NO().getCode(), roleId);
                    roleCache.changeRole(roleId);
                } else if ("1".equals(saveMode)) {

                    List<Map<String, Object>> allList = functionRestrictDao.getAllByRoleId(roleId);

                    List<Map<String, Object>> allListNew = new ArrayList<Map<String, Object>>();

                    // The filter uses the distribute map built once before the loop, so every role
                    // is limited to the same set of nodes.
                    if (!UserContext.getCurrentContext().getUser().isDevAdminUser()) {
                        for (Map<String, Object> allMap : allList) {
                            DistributeFunctionPO po = distributeMap.get(allMap.get("C_OID").toString());
                            if (po != null && WhetherType.YES().equals(po.getIsDistribute())) {
                                allListNew.add(allMap);
                            }
                        }
                    } else {
                        allListNew = allList;
                    }

                    updateParamList = new LinkedList<NamedSQLParameter>();
                    insertParamList = new LinkedList<NamedSQLParameter>();
                    for (Map<String, Object> map : allListNew) {
                        NamedSQLParameter sqlParam = new NamedSQLParameter();
                        if (map.get("authorizedId") == null) {
                            String oid = generator.generateID();
                            sqlParam.addParameter("C_OID", oid);
                            sqlParam.addParameter("C_ROLE_ID", roleId);
                            sqlParam.addParameter(
                                    "C_MENU_FUNC_OPER_ID",
                                    map.get("C_OID").toString());
                            sqlParam.addParameter(
                                    "C_IS_AUTHORIZED",
                                    WhetherType.YES().getCode());
                            sqlParam.addParameter("C_OPERTIME", tbDate.toSqlTimestamp());
                            sqlParam.addParameter("C_OPERATOR", userName);

                            // Null code columns are written as empty strings, as in
                            // saveAllRestrict.
                            if (map.get("SCCODE") != null) {
                                sqlParam.addParameter("C_SC_CODE", map.get("SCCODE")
                                        .toString());
                            } else {
                                sqlParam.addParameter("C_SC_CODE", "");
                            }

                            if (map.get("DCCODE") != null) {
                                sqlParam.addParameter("C_DC_CODE", map
                                        .get("DCCODE").toString());
                            } else {
                                sqlParam.addParameter("C_DC_CODE", "");
                            }

                            if (map.get("FUNCTIONCODE") != null) {
                                sqlParam.addParameter("C_FUNCTION_CODE",
                                        map.get("FUNCTIONCODE").toString());
                            } else {
                                sqlParam.addParameter("C_FUNCTION_CODE", "");
                            }

                            if (map.get("OPERATIONCODE") != null) {
                                sqlParam.addParameter("C_OPERATION_CODE",
                                        map.get("OPERATIONCODE").toString());
                            } else {
                                sqlParam.addParameter("C_OPERATION_CODE", "");
                            }

                            insertParamList.add(sqlParam);
                        } else {

                            sqlParam.addParameter("C_OPERTIME", tbDate.toSqlTimestamp());
                            sqlParam.addParameter("C_OPERATOR", userName);
                            sqlParam.addParameter(
                                    "C_IS_AUTHORIZED",
                                    WhetherType.YES().getCode());
                            sqlParam.addParameter("C_ROLE_ID",
                                    roleId);
                            sqlParam.addParameter(
                                    "C_MENU_FUNC_OPER_ID",

                                    map.get("C_OID").toString());
                            updateParamList.add(sqlParam);
                        }
                    }

                    NamedSQLParameter[] insetParameterArray = new NamedSQLParameter[insertParamList.size()];

                    insetParameterArray = insertParamList.toArray(insetParameterArray);

                    NamedSQLParameter[] updateParameterArray = new NamedSQLParameter[updateParamList.size()];

                    updateParameterArray = updateParamList.toArray(updateParameterArray);

                    if (insetParameterArray.length != 0) {
                        functionRestrictDao.batchInsertAuth(insetParameterArray);
                    }
                    // With no inserts, pending updates are done by one bulk call by role id. When
                    // rows were inserted first, the collected rows are updated one by one.
                    if (insetParameterArray.length == 0 && updateParameterArray.length != 0) {
                        functionRestrictDao.batchUpdateAll(tbDate.toSqlTimestamp(), userName, WhetherType.YES().getCode(), roleId);
                    } else if (insetParameterArray.length != 0 && updateParameterArray.length != 0) {
                        functionRestrictDao.batchUpdateAuth(updateParameterArray);
                    } else if (insetParameterArray.length != 0) {
                        roleCache.changeRole(roleId);
                    }
                    roleCache.changeRole(roleId);
                }
            }
            return "success";
        }

        return "success";
    }
}
