/*
 * Builds row-level data restriction conditions for a table and splices them into SQL. The
 * restriction types cached for a table are first narrowed to those of the current function. For
 * each type, entries come from the session's operation, climbing the operation and menu trees when
 * that operation has none, and then from basic data permissions. Each type yields one fragment
 * from a DataRestrictMaker, or 1=2 when it has no entries and its default permission is YES. All
 * fragments are joined with and inside parentheses, and getRestrictedSql asks for such a condition
 * for each table the parser reports.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.authorization.role.dto.DataRestrictDTO;
import com.neusoft.talentbase.platform.authorization.role.service.BasicDataPermissionService;
import com.neusoft.talentbase.platform.authorization.role.service.FunctionPermissionService;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.dao.service.DataRestrictSQLHandler;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictTypeDefDTO;
import com.neusoft.talentbase.platform.functiontree.dto.OperationDTO;
import com.neusoft.talentbase.platform.functiontree.service.MenuFileCache;
import com.neusoft.talentbase.platform.functiontree.service.OperationCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.sf.jsqlparser.schema.Table;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 功能说明：数据约束SQL表达式处理逻辑处理的默认实现类,查询数据权限信息。
 * </pre>
 */
@Service("dataRestrictSqlHandler")
public class DataRestrictSQLHandlerImpl implements DataRestrictSQLHandler {

    @Autowired
    protected FunctionPermissionService functionPermissionService; // 功能的查看权限的配置等操作信息

    @Autowired
    private BasicDataPermissionService basicDataPermissionService; // 基础权限信息
    
    @Autowired
    protected OperationCache operationCache;

    @Autowired
    private MenuFileCache menuFileCache;
    
    /**
     * Maps a table name to the restriction type definitions declared for it; this is the starting
     * set for every lookup.
     */
    @Autowired
    private RestrictTypeDefCache restrictTypeDefCache;

    protected Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * 实现接口DataRestrictSQLHandler方法
     */
    public String createTableWhere(Table table) {
        // Passes the parsed table's name and alias and returns null when no restriction type
        // produces a condition.
        return getRestrictSqlExpression(table.getName(), table.getAlias());
    }

    public String getRestrictedSql(String sql) {
        String result = sql;
        try {
            // The anonymous subclass routes every getRestriction callback from the parser back to
            // this handler with that table's name and alias.
            QLParser parser = new QLParser(sql) {
                @Override
                protected String getRestriction(String tableName,
                        String aliasName) {
                    return getRestrictSqlExpression(tableName, aliasName);
                }
            };
            result = parser.parse();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            logger.debug("error sql：" + sql);
            // Any parse failure is rethrown unchecked with the SQL text, so a caller never gets
            // the unrestricted statement back in its place.
            throw new IllegalStateException("error sql：" + sql, e);
        }
    }

    public String getRestrictedSqlCondition(String tableName, String alias) {
        return getRestrictSqlExpression(tableName, alias);
    }

    /**
     * 获取数据约束表达式SQL片段
     * 
     * @param tableName
     *            业务表名
     * @param alias
     *            业务表别名
     * @return 完整的数据约束条件SQL表达式
     */
    String getRestrictSqlExpression(String tableName, String alias) {
        // Type 1 selects the SQL form, which needs no entity class, hence the null.
        List<String> whereList = getRestrictExpression(null, tableName, alias,
                1);
        if (CollectionUtils.isEmpty(whereList)) {
            // Null rather than an empty string tells callers there is nothing to add.
            return null;
        }
        return merge(whereList);
    }

    /**
     * The type argument picks the output: 1 gives SQL, 2 gives HQL and 3 gives a criterion, and
     * entityClass is used only by 2 and 3.
     */
    @SuppressWarnings("unchecked")
    protected List<String> getRestrictExpression(
            Class<? extends IdEntity> entityClass, String tableName,
            String alias, int type) {

        List<String> whereList = new ArrayList<String>();
        List<RestrictTypeDefDTO> restrictTypeList = restrictTypeDefCache
                .getDataRestrictType(tableName);

        Collection<RestrictTypeDefDTO> restrictTypeListForFunc = functionPermissionService
                .getTbResTypeDefListOfCurFunc(restrictTypeList);

        for (RestrictTypeDefDTO eachRestrictType : restrictTypeListForFunc) {
            // The operation is read from the session context. Only an OperationDTO drives the
            // operation-tree lookup; any other object goes straight to basic permissions.
            Object operation = SessionContext.getCurrentContext()
                    .getOperation();
            List<DataRestrictDTO> dataRestrictList = null;
            if (operation != null && operation instanceof OperationDTO) {
                OperationDTO operationDto = (OperationDTO) operation;
                dataRestrictList = (List<DataRestrictDTO>) getAllDataRestrictDto(
                        operationDto.getId(), operationDto.getParentId(),
                        eachRestrictType.getId());
            }

            // Basic data permissions are the fallback when the operation tree yields nothing or
            // there is no usable operation.
            if (CollectionUtils.isEmpty(dataRestrictList)) {
                dataRestrictList = basicDataPermissionService
                        .getBasicDataPermission(eachRestrictType.getId());
            }

            // With no entries and a default permission of NO, this type adds no condition, so it
            // does not limit rows.
            if (CollectionUtils.isEmpty(dataRestrictList)
                    && WhetherType.NO().equals(
                            eachRestrictType.getDefaultPermission()))
                continue;

            if (CollectionUtils.isEmpty(dataRestrictList)
                    && WhetherType.YES().equals(
                            eachRestrictType.getDefaultPermission())) {
                whereList.add(" 1=2 ");
                // 无约束数据且默认需控制时，条件为false
                continue;
            }
            String sqlExpression = null;
            // The maker is chosen per restriction type, so each type can render its entries into a
            // condition in its own way.
            DataRestrictMaker marker = DataRestrictMaker
                    .getInstance(eachRestrictType);
            // type是1走SQL
            if (type == 1) {
                sqlExpression = marker.getRestrictSQLExpression(tableName,
                        alias, dataRestrictList);
            }
            // type是2走HQL
            else if (type == 2) {
                sqlExpression = marker.getRestrictHQLExpression(entityClass,
                        alias, dataRestrictList);
            }
            // type是3走criteria
            else if (type == 3) {
                // The criterion form is built without an alias.
                sqlExpression = marker.getRestrictHQLCriterion(entityClass,
                        null, dataRestrictList);
            }
            // A fragment is kept only when a session operation exists, so with no operation only
            // the 1=2 conditions can reach the list.
            if (operation != null) {
                whereList.add(sqlExpression);
            }
        }
        return whereList;
    }

    /**
     * Tries the operation's own entries first. If there are none, it recurses into the parent
     * operation from the operation cache when that parent lists this restriction type. Otherwise
     * it uses the nearest menu ancestor that has types, or that ancestor's own nearest typed menu
     * parent. The result is whatever the last lookup returned, which may be null or empty.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<? extends BasicDTO> getAllDataRestrictDto(String operationId,
            String parentId, String restrictTypeId) {
        List<DataRestrictDTO> dataRestrictList = functionPermissionService
                .getBasicDataPermissionOfFunction(operationId, restrictTypeId);
        if (CollectionUtils.isEmpty(dataRestrictList)) {
            // 服务类型是否存在继承或无控制情形，如果是则沿操作树向上遍历
            OperationDTO parentDto = operationCache.getOperation(parentId);
            // A parent is followed only if its restriction type array names this type; otherwise
            // the search switches to the menu file tree.
            if (parentDto != null
                    && parentDto.getRestrictTypeIdArray() != null
                    && checkRestrictType(parentDto.getRestrictTypeIdArray(),
                            restrictTypeId)) {
                // 父操作的dto
                dataRestrictList = (List<DataRestrictDTO>) getAllDataRestrictDto(
                        parentDto.getId(), parentDto.getParentId(),
                        restrictTypeId);
            } else {
                // 在菜单文件中找操作
                parentDto = getMenuFileFromCache(parentId);
                if (parentDto != null) {
                    // 父操作父类型继承
                    if (parentDto.getRestrictTypeIdArray() != null
                            && checkRestrictType(parentDto
                                    .getRestrictTypeIdArray(), restrictTypeId)) {
                        dataRestrictList = (List<DataRestrictDTO>) getAllDataRestrictDto(
                                parentDto.getId(), parentDto.getParentId(),
                                restrictTypeId);
                    } else {
                        // One more menu level is tried. getMenuFileFromCache only returns entries
                        // with a non-empty type array, so the unguarded array read below is
                        // covered.
                        OperationDTO parentMenuDto = getMenuFileFromCache(parentDto
                                .getParentId());
                        // 使用父菜单的权限类型
                        if (parentMenuDto != null
                                && checkRestrictType(parentMenuDto
                                        .getRestrictTypeIdArray(),
                                        restrictTypeId)) {
                            dataRestrictList = (List<DataRestrictDTO>) getAllDataRestrictDto(
                                    parentMenuDto.getId(), parentMenuDto
                                            .getParentId(), restrictTypeId);
                        }
                    }
                }
            }
        }
        return dataRestrictList;
    }

    /**
     * 检查数组中是否包含指定的权限类型ID
     * 
     * @param restrictTypeIdArray
     *            权限类型ID数组值
     * @param restrictTypeId
     *            要查找的权限类型ID
     * @return 是否包含该权限类型ID
     */
    private boolean checkRestrictType(String[] restrictTypeIdArray,
            String restrictTypeId) {
        boolean restrictTypeExsit = false;
        // Exact string match by linear scan; the first hit ends the loop.
        for (int i = 0; i < restrictTypeIdArray.length; i++) {
            if (restrictTypeIdArray[i].equals(restrictTypeId)) {
                restrictTypeExsit = true;
                break;
            }
        }
        return restrictTypeExsit;
    }

    /**
     * Returns null or a menu entry whose restriction type array is non-empty. Entries with a null
     * or empty array are treated as inheriting, and the search moves to their parent. Example:
     * menu A has no types and its parent B lists t1, so the call for A returns B.
     */
    private OperationDTO getMenuFileFromCache(String oid) {
        OperationDTO operationDto = menuFileCache.getMenuDto(oid); // 在菜单文件中装换成操作
        // 继承状态时沿菜单树向上遍历
        if (operationDto != null
                && (operationDto.getRestrictTypeIdArray() == null || operationDto
                        .getRestrictTypeIdArray().length == 0)) {
            operationDto = getMenuFileFromCache(operationDto.getParentId());
        }
        return operationDto;
    }

    /**
     * 合并SQL或者HQL条件查询表达式
     * 
     * @param conditionSqlList
     *            查询表达式
     * @return 合并对象
     */
    protected String merge(List<String> conditionSqlList) {
        // Example: the list [a=1, " 1=2 "] gives "(a=1 and  1=2 )", and a single item x gives
        // "(x)". An empty list would give "()", but getRestrictSqlExpression returns before
        // calling with one.
        StringBuilder buf = new StringBuilder();
        buf.append("(");
        for (int i = 0; i < conditionSqlList.size(); i++) {
            if (i > 0) {
                buf.append(" and ");
            }
            buf.append(conditionSqlList.get(i));
        }
        buf.append(")");

        return buf.toString();
    }

}
