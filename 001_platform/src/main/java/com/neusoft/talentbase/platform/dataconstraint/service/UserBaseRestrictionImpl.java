/*
 * Produces SQL or HQL condition fragments that limit one column to the values the current user may
 * see under a restriction type. getRestrictQlByCode first checks that the table/column pair is
 * registered for the type; for HQL, the entity and property names are first mapped to a table and
 * column. getRestrictInfos then picks restriction entries from the current operation or from basic
 * data permissions. getParseredQl uses findRestrictDetailCollection and getRestrictExpression to
 * build one "alias.column in (...)" string per matching detail. Null means no fragment applies,
 * and a single "1 = 2" hides all rows.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.authorization.role.dto.DataRestrictDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.RestrictDetailDTO;
import com.neusoft.talentbase.platform.authorization.role.service.BasicDataPermissionService;
import com.neusoft.talentbase.platform.authorization.user.service.UserContext;
import com.neusoft.talentbase.platform.code.WhetherType;
import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.dao.service.DataRestrictSQLHandler;
import com.neusoft.talentbase.platform.dataconstraint.constants.EnumQlType;
import com.neusoft.talentbase.platform.dataconstraint.constants.RestrictSourceType;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictInfoDefDTO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictTableColumnDTO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictTypeDefDTO;
import com.neusoft.talentbase.platform.dataconstraint.util.ParamReplaceUtil;
import com.neusoft.talentbase.platform.dataconstraint.util.SecurityUtil;
import com.neusoft.talentbase.platform.functiontree.dto.OperationDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.springframework.stereotype.Service;

@Service("UserBaseRestriction")
public class UserBaseRestrictionImpl implements UserBaseRestriction {


    /**
     * Returns null for development admins, unknown type codes, types without registered columns,
     * unmatched table/column pairs, unsupported QL types, types without info definitions, and the
     * unrestricted default. Otherwise it returns a list that may be empty.
     */
    public List<String> getRestrictQlByCode(String dataRestrictTypeCode,
                                            String tableName, String columnName, String alias,
                                            EnumQlType qlType) {

        if (UserContext.getCurrentContext().getUser().isDevAdminUser()) {
            return null;
        }

        //获取受限类型定义缓存对象
        RestrictTypeDefCache restrictCache = (RestrictTypeDefCache) SpringContextHolder
                .getBean("restrictTypeDefCache");
        //获取受限类型对象
        RestrictTypeDefDTO restrictTypeDefDto = restrictCache
                .getRestrictTypeByCode(dataRestrictTypeCode);
        if (restrictTypeDefDto == null) {
            return null;
        }
        //获取受限数据（表及字段）对象
        List<RestrictTableColumnDTO> restrictTableColumns = restrictTypeDefDto
                .getRestrictTableColumns();
        //如果在受限数据对象中获取不到表及字段，返回Null。
        if (restrictTableColumns == null || restrictTableColumns.size() == 0) {
            return null;
        }

        boolean hasRestirction = false;//存放受限标识：true/false
        // For SQL, the given names are compared directly. For HQL, tableName is treated as an
        // entity name and columnName as a property, both translated through SecurityUtil before
        // the comparison.
        if (EnumQlType.SQL == qlType) {
            //验证当前表、字段是否受限。如果，受限设置受限标识为true
            hasRestirction = checkSQLTabCol(restrictTableColumns, tableName,
                    columnName);
        } else if (EnumQlType.HQL == qlType) {
            //获取Hql实体类对象
            Class<? extends IdEntity> entityClass = SecurityUtil
                    .entityClassForName(tableName);
            //获取Hql的表名
            String hqlTableName = SecurityUtil.getEntityTableName(entityClass);
            //获取Hql的列名
            String hqlColumnName = SecurityUtil.getEntityColumnName(
                    entityClass, columnName);
            //验证当前表、字段是否受限。如果，受限设置受限标识为true
            hasRestirction = checkSQLTabCol(restrictTableColumns,
                    hqlTableName, hqlColumnName);
        } else {
            // Only the SQL and HQL types are handled; any other value yields no restriction.
            return null;
        }
        //如果当前受限
        if (hasRestirction) {
            //获取受限缓存对象
            RestrictInfoDefCache restrictInfoCache = (RestrictInfoDefCache) SpringContextHolder.getBean("restrictInfoDefCache");
            //获取受限类型的受限信息定义列表
            List<RestrictInfoDefDTO> restrictInfoDefDtos = restrictInfoCache.getRestrictInfoByTypeCode(restrictTypeDefDto.getCode());
            // The non-empty check here ensures getRestrictInfos never returns null on this path,
            // so restrictMap can be read without a null check.
            if (CollectionUtils.isEmpty(restrictInfoDefDtos)) {
                return null;
            }
            //获取受限对象映射Map
            Map<String, Object> restrictMap = getRestrictInfos(restrictTypeDefDto, restrictInfoDefDtos);
            // The map holds exactly one of noPermission, hasPermission or dataReatrictions, so
            // these checks choose the outcome. The first key gives the single always-false
            // condition, and the second means the type imposes nothing.
            if (restrictMap.get("noPermission") != null) {
                List<String> returnList = new ArrayList<String>();
                returnList.add((String) restrictMap.get("noPermission"));
                return returnList;
            } else if (restrictMap.get("hasPermission") != null) {
                return null;
            }

            // A single column-info object carries the alias and the caller's column name into
            // every expression. It is the caller's columnName, not the mapped HQL name, that ends
            // up in the output.
            DataRestrictColumnInfo restirctColInfo = new DataRestrictColumnInfo();
            restirctColInfo.setTableAlias(alias);
            restirctColInfo.setColumnName(columnName);
            // The key "dataReatrictions" must match the spelling used in getRestrictInfos, or the
            // cast receives null.
            return getParseredQl(restrictInfoDefDtos, restirctColInfo,                   (List<DataRestrictDTO>) restrictMap.get("dataReatrictions"), qlType);
        }
        return null;
    }

    /**
     * 验证表是否在受限数据对象列表中
     */
    private boolean checkSQLTabCol(
            List<RestrictTableColumnDTO> restrictTableColumns, String tableName,
            String columnName) {
        // Compares case-insensitively and requires both column and table to match the same entry.
        // It stops at the first match and returns false for an empty list.
        Iterator iterator = restrictTableColumns.iterator();
        RestrictTableColumnDTO tableColumnDto;
        do {
            if (!iterator.hasNext())
                return false;

            tableColumnDto = (RestrictTableColumnDTO) iterator.next();
        } while (!tableColumnDto.getColumnName().equalsIgnoreCase(columnName)
                || !tableColumnDto.getTableName().equalsIgnoreCase(tableName));

        return true;
    }

    /**
     * 获取受限对象映射Map
     *
     * @param restrictTypeDefDto 受限类型信息定义对象
     * @param restrictInfoDefDtos 受限类型受限信息定义列表对象
     * @return 受限对象映射Map
     */
    private Map<String, Object> getRestrictInfos(
            RestrictTypeDefDTO restrictTypeDefDto,
            List<RestrictInfoDefDTO> restrictInfoDefDtos) {
        // Entries come from the current OperationDTO when present, otherwise from basic data
        // permissions. The outcome is encoded under one key of the returned map.
        if (CollectionUtils.isEmpty(restrictInfoDefDtos)) {
            return null;
        }
        //获取DataRestictSQLHandler对象
        DataRestrictSQLHandler dataRestrictSqlHandler = (DataRestrictSQLHandler) SpringContextHolder.getBean("dataRestrictSqlHandler");
        //获取当前操作对象
        Object object = SessionContext.getCurrentContext().getOperation();
        //创建结果集对象实例。
        List<DataRestrictDTO> dataRestrictDtos = null;
        //如果获取操作对象成功，则执行若代码块
        if (object != null && object instanceof OperationDTO) {
            OperationDTO operationDto = (OperationDTO) object;
            //从当前OperationDTO操作对象控制对象与受限类型之间的配置查询符合条件的受限控制对象DTO对象中获取信息。
            dataRestrictDtos = (List<DataRestrictDTO>) dataRestrictSqlHandler
                    .getAllDataRestrictDto(operationDto.getId(),
                            operationDto.getParentId(), restrictTypeDefDto
                                    .getId());
        }
        //如果当前操作未取得受限控制信息，则从基础数据权限中获取
        if (CollectionUtils.isEmpty(dataRestrictDtos)) {
            //获取基础数据权限服务
            BasicDataPermissionService basicDataPermissionService = (BasicDataPermissionService) SpringContextHolder
                    .getBean(BasicDataPermissionService.class);
            //从基础数据权限中获取dataRestrictDtos相关信息
            dataRestrictDtos = basicDataPermissionService
                    .getBasicDataPermission(restrictTypeDefDto
                            .getId());
        }
        Map<String, Object> returnMap = new HashMap<String, Object>();
        // With no entries and default permission YES, all rows are hidden via "1 = 2". With no
        // entries and default permission NO, everything is allowed. In every other case, whatever
        // list was found is stored.
        if (CollectionUtils.isEmpty(dataRestrictDtos) && WhetherType.YES().equals(restrictTypeDefDto.getDefaultPermission())) {
            // 默认受限且无受限控制信息时，返回一个永远不为真的表达式
            returnMap.put("noPermission", "1 = 2");
        } else if (CollectionUtils.isEmpty(dataRestrictDtos) && WhetherType.NO().equals(restrictTypeDefDto.getDefaultPermission())) {
            // 默认不受限且无受限控制信息时，返回hasPermission
            returnMap.put("hasPermission", "hasPermission");
        } else {
            returnMap.put("dataReatrictions", dataRestrictDtos);
        }

        return returnMap;
    }

    /**
     * 找到指定受限信息的受限信息明细
     */
    private Collection<RestrictDetailDTO> findRestrictDetailCollection(
            final RestrictInfoDefDTO restirctInfoDef,
            Collection<? extends DataRestrictDTO> restrictRestrict) {
        // Selects the details whose restrictInfoId equals the definition's id.
        Predicate predicate = new Predicate() {
            public boolean evaluate(Object object) {
                RestrictDetailDTO rtnDTO = (RestrictDetailDTO) object;
                return rtnDTO.getRestrictInfoId().equals(
                        restirctInfoDef.getId());
            }
        };

        //返回结果集
        List<RestrictDetailDTO> rtnRestrictDetail = new ArrayList<RestrictDetailDTO>();
        // Collects from every restriction entry, so one info definition appearing in several
        // entries contributes several details.
        for (DataRestrictDTO eachDataRestrict : restrictRestrict) {
            rtnRestrictDetail.addAll(CollectionUtils.select(eachDataRestrict.getRestrictDetail(), predicate));
        }

        return rtnRestrictDetail;
    }

    /**
     * 得到受限Ql表达式的集合
     */
    private List<String> getParseredQl(
            List<RestrictInfoDefDTO> restrictInfoDefDtos,
            DataRestrictColumnInfo restirctColInfo,
            List<DataRestrictDTO> dataRestrictDtoList, EnumQlType qlType) {
        // 存放受限表达式的集合
        List<String> expressions = new ArrayList<String>();
        // Info definitions without any matching detail are skipped. Each detail yields its own
        // expression, and the strings are returned separately, so combining them is left to the
        // caller.
        for (RestrictInfoDefDTO restrictInfoDef : restrictInfoDefDtos) {
            restirctColInfo.setRestrictInfoDef(restrictInfoDef);
            //得到指定受限信息的受限信息明细
            Collection<RestrictDetailDTO> restrictDetailList = findRestrictDetailCollection(
                    restrictInfoDef, dataRestrictDtoList);
            if (CollectionUtils.isEmpty(restrictDetailList)) {
                continue;
            }

            // 如果并列，循环添加表达式
            String object;
            for (Iterator<RestrictDetailDTO> iter = restrictDetailList
                    .iterator(); iter.hasNext(); ) {
                RestrictDetailDTO restrictDetailDTO = (RestrictDetailDTO) iter
                        .next();
                // The shared column-info object is updated in place before each expression is
                // built, so the current definition and detail must be set before
                // getRestrictExpression runs.
                restirctColInfo.setDataRestrictDetail(restrictDetailDTO);
                //得到受限表达式
                object = getRestrictExpression(restirctColInfo, qlType);
                if (object != null)
                    expressions.add(object);

            }

        }

        return expressions;
    }

    /**
     * 得到受限表达式
     *
     * @param info  受限信息
     * @param qlType ql类型
     * @return 受限表达式
     */
    private String getRestrictExpression(DataRestrictColumnInfo info,
                                         EnumQlType qlType) {
        // The SQL branch fills parameters in getDataOriginDefinition, while the HQL branch uses
        // getDataDefinitionHql. A class source asks the bean named by the definition for its SQL
        // or HQL and turns double quotes into single quotes. Example: alias "t", column "org_id",
        // subquery "select id from org" gives "t.org_id in (select id from org)".
        String queryString = null;
        if (EnumQlType.SQL.equals(qlType)) {
            RestrictInfoDefDTO infoDef = info.getRestrictInfoDef();
            //如果此受限信息的数据源类型为SQL
            if (infoDef.getDataOriginType().equals(RestrictSourceType.sql())) {
                //把SQL语句中的参数替换为受限明细中的值
                queryString = ParamReplaceUtil.sqlParamReplace(
                        infoDef.getDataOriginDefinition(), info.getDataRestrictDetail());
            }
            //如果此受限信息的数据源类型为class
            else if (infoDef.getDataOriginType().equals(RestrictSourceType.classType())) {
                //获取服务名称
                String servieName = infoDef.getDataOriginDefinition();
                //根据服务名从SpringContextHolder获取DataRestrict对象实例
                DataRestrict service = (DataRestrict) SpringContextHolder.getBean(servieName);
                //从DataRestrict获取受限SQL
                queryString = service.getRestrictSql(info.getDataRestrictDetail().getRestrictValueMap());
                //将queryString中出现的“替换为’
                queryString = queryString.replace("\"", "'");
            }
            //如果受限信息类型错误，则抛出异常。
            else {
                // Any origin type other than sql or class is rejected.
                throw new IllegalStateException();
            }
            return info.getTableAlias() + "." + info.getColumnName() + " in (" + queryString + ")";
        } else {
            RestrictInfoDefDTO infoDef = info.getRestrictInfoDef();
            //如果此受限信息的数据源类型为SQL
            if (infoDef.getDataOriginType().equals(RestrictSourceType.sql())) {
                queryString = ParamReplaceUtil.sqlParamReplace(
                        infoDef.getDataDefinitionHql(), info
                                .getDataRestrictDetail());
            }
            //如果此受限信息的数据源类型为class
            else if (infoDef.getDataOriginType().equals(RestrictSourceType.classType())) {
                //获取服务名称
                String servieName = infoDef.getDataOriginDefinition();
                //根据服务名从SpringContextHolder获取DataRestrict对象实例
                DataRestrict service = (DataRestrict) SpringContextHolder.getBean(servieName);
                //从DataRestrict获取受限HQL
                queryString = service.getRestrictiHql(info.getDataRestrictDetail().getRestrictValueMap());
                //将queryString中出现的“替换为’
                queryString = queryString.replace("\"", "'");
            }
            //如果受限信息类型错误，则抛出异常。
            else {
                // Same rejection for the HQL branch, so both branches accept the same two origin
                // types.
                throw new IllegalStateException();
            }
        }

        return info.getTableAlias() + "." + info.getColumnName() + " in (" + queryString + ")";
    }
}
