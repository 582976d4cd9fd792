/*
 * Builds the root-node data for a restricted tree picker of one restriction type. getTreeRoot
 * decides the restricted flag and collects restriction entries, first from the current operation
 * and then from basic data permissions. For each restriction detail it calls getRoot, which runs
 * that info definition's tree-root SQL. Before running it, getSql fills the ${userName} and ${key}
 * placeholders through escapeSqlLiteral and replace. The result is a list of row lists, one per
 * detail, stored on the returned DTO, and every early exit stores an empty list instead.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.authorization.role.dto.DataRestrictDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.RestrictDetailDTO;
import com.neusoft.talentbase.platform.authorization.role.service.BasicDataPermissionService;
import com.neusoft.talentbase.platform.authorization.role.service.FunctionPermissionService;
import com.neusoft.talentbase.platform.authorization.user.service.UserContext;
import com.neusoft.talentbase.platform.core.context.SessionContext;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.jdbc.UnRestrictedJdbcOperator;
import com.neusoft.talentbase.platform.core.dao.service.DataRestrictSQLHandler;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictInfoDefDTO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictRootNodeDTO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictTypeDefDTO;
import com.neusoft.talentbase.platform.functiontree.dto.OperationDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("treeRootRestrictService")
public class TreeRootRestrictServiceImpl implements TreeRootRestrictService {

    @Autowired
    private RestrictInfoDefCache restrictInfoDefCache;
    @Autowired
    private RestrictTypeDefCache restrictTypeDefCache;
    /**
     * Fetched from SpringContextHolder when the instance is constructed rather than injected, so
     * the dataRestrictSqlHandler bean must already be obtainable at that moment.
     */
    private DataRestrictSQLHandler dataRestrictSQLHandler = (DataRestrictSQLHandler) SpringContextHolder
            .getBean("dataRestrictSqlHandler");
    @Autowired
    private BasicDataPermissionService basicDataPermissionService;

    @Autowired
    private FunctionPermissionService functionPermissionService;

    /**
     * Returns the root DTO for the given type code. Callers read hasDataRestricted and
     * rootMapList, and rootMapList is set on every return path. Entries in rootMapList follow the
     * order of the restriction entries and their detail sets.
     */
    public RestrictRootNodeDTO getTreeRoot(String typeCode) {
        //创建受限控制树根节点DTO对象
        RestrictRootNodeDTO rootNodeDto = new RestrictRootNodeDTO();
        //设置当前用户是否为研发管理员
        rootNodeDto.setDevAdminUser(UserContext.getCurrentContext()
                .getUser().isDevAdminUser());
        //如果当前用户为研发管理员，返回rootNodeDto对象
        if (UserContext.getCurrentContext().getUser().isDevAdminUser()) {
            // Development admin users skip every lookup and get the restricted flag with an empty
            // root list.
            rootNodeDto.setHasDataRestricted(true);
            rootNodeDto.setRootMapList(new ArrayList());
            return rootNodeDto;
        }
        //获取受限类型定义对象
        RestrictTypeDefDTO restrictTypeDefDto = restrictTypeDefCache
                .getRestrictTypeByCode(typeCode);
        if (restrictTypeDefDto != null) {//默认权限编码为"1"时设置为受限，否则设置为不受限
            // Only a default-permission code of exactly "1" marks the type as restricted; any
            // other code marks it unrestricted.
            if ("1".equals(restrictTypeDefDto.getDefaultPermission().getCode())) {
                rootNodeDto.setHasDataRestricted(true);
            } else {
                rootNodeDto.setHasDataRestricted(false);
            }
        } else {
            //如果受限类型定义对象为null，则打印异常信息。
            try {
                // The exception is thrown and caught on the spot only to print a stack trace.
                // Execution continues with restrictTypeDefDto still null, and that null is what
                // gets added to the list below.
                throw new Exception("The code is not exist");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //如果当前功能不包含该受限类型，则返回空的根节点列表
        List<RestrictTypeDefDTO> restrictTypeList = new ArrayList<RestrictTypeDefDTO>();
        restrictTypeList.add(restrictTypeDefDto);
        // Keeps only the types granted to the current function; an empty result means the function
        // does not use this type, so no roots are returned.
        Collection<RestrictTypeDefDTO> restrictTypeListForFunc = functionPermissionService.getTbResTypeDefListOfCurFunc(restrictTypeList);
        if(CollectionUtils.isEmpty(restrictTypeListForFunc)){
            rootNodeDto.setRootMapList(new ArrayList());
            return rootNodeDto;
        }
        //获取受限类型受限信息定义列表对象
        List<RestrictInfoDefDTO> infoDefDtos = restrictInfoDefCache
                .getRestrictInfoByTypeCode(typeCode);
        // A type with no restriction info definitions has no tree-root SQL to run.
        if (CollectionUtils.isEmpty(infoDefDtos)) {
            rootNodeDto.setRootMapList(new ArrayList());
            return rootNodeDto;
        }
        //获取当前操作对象
        Object object = SessionContext.getCurrentContext().getOperation();
        //创建受限控制列表对象
        List<DataRestrictDTO> dataRestrictList = null;
        //如果当前功能存在
        if (object != null && object instanceof OperationDTO) {
            //获取当前当前操作。
            OperationDTO operationDto = (OperationDTO) object;
            //从受限控制列表对象中获取当前操作所定义的受限类型所限制的操作的受限控制信息
            dataRestrictList = (List<DataRestrictDTO>) dataRestrictSQLHandler.getAllDataRestrictDto(
                    operationDto.getId(), operationDto.getParentId(),
                    restrictTypeDefDto.getId());
        }
        // Falls back to the basic data permissions for the type when there is no current
        // OperationDTO or the operation has no restriction entries.
        if (CollectionUtils.isEmpty(dataRestrictList)) {
            dataRestrictList = basicDataPermissionService
            .getBasicDataPermission(restrictTypeDefDto.getId());
        }
        //如果无法获取受限控制信息集合；则返回rootNodeDto对象
        if (CollectionUtils.isEmpty(dataRestrictList)) {
            rootNodeDto.setRootMapList(new ArrayList());
            return rootNodeDto;
        }
        //创建集合对象
        List<List<Map<String, Object>>> list = new ArrayList<List<Map<String, Object>>>();
        //遍历受限控制信息集合
        for (DataRestrictDTO dataRestrictDTO : dataRestrictList) {
            //获取受限详细信息集合
            Set<RestrictDetailDTO> restrictDetailSet = dataRestrictDTO
                    .getRestrictDetail();
            // Entries without a detail set contribute nothing. Each detail adds exactly one list,
            // which may be empty, so the outer list has one element per detail.
            if (restrictDetailSet != null) {
                for (RestrictDetailDTO restrictDetailDto : restrictDetailSet)
                    list.add(getRoot(restrictDetailDto.getRestrictInfoId(),
                            restrictDetailDto.getRestrictValueMap()));
            }
        }
        //将列表赋值给list属性
        rootNodeDto.setRootMapList(list);
        return rootNodeDto;
    }

    /**
     * 获取根节点
     */
    private List<Map<String, Object>> getRoot(String restrictInfoId,
                                              Map<String, String> restrictValueMap) {
        // Resolves the info definition by id. A missing definition or a blank tree-root SQL yields
        // an empty list without touching the database.
        RestrictInfoDefDTO restrictInfo = restrictInfoDefCache
                .getDataRestrictInfo(restrictInfoId);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (restrictInfo != null) {
            String sql = restrictInfo.getTreeRootSql();
            if (!StringUtil.isNullString(sql)) {
                //得到replace后的SQL字符串
                sql = getSql(sql, restrictValueMap);
                //执行SQL进行查询（Query）操作
                list = UnRestrictedJdbcOperator.getInstance().queryForMapList(
                        sql, new Object[0]);
                // Both branches return the same list, so a non-empty result, an empty result and a
                // null query result all reach the caller unchanged.
                if (list != null && list.size() > 0) {
                    return list;
                }
            }
        }
        return list;
    }

    /**
     * 得到replace后的SQL字符串
     *
     * @param sql           要replace的SQL字符串
     * @param restrictValueMap 限制值的map
     * @return replace后的SQL字符串
     */
    private String getSql(String sql, Map<String, String> restrictValueMap) {
        // Example: template "select id from org where code='${orgCode}' and owner='${userName}'",
        // user "li", map {orgCode: "A'B"} gives "select id from org where code='A''B' and
        // owner='li'". Placeholders are replaced with bare text, so the surrounding quotes must
        // come from the template itself.
        String result = sql;
        //获取当前用户名
        String userName = SessionContext.getCurrentContext().getUserName();
        //把${userName}替换为当前用户名
        result = replace(result, "${userName}", escapeSqlLiteral(userName));
        //创建迭代器对象
        Iterator<Map.Entry<String, String>> iter = restrictValueMap.entrySet()
                .iterator();
        // Replacement follows the map's iteration order, and every key is looked up as ${key}
        // exactly as written in the map.
        while (iter.hasNext()) {
            //创建和初始化规则对象
            Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
            String key = entry.getKey();
            String value = entry.getValue();
            //替换掉value中的“号
            value = value.replaceAll("\"", "");
            //将value中的'号转义为''
            result = replace(result, "${" + key + "}", escapeSqlLiteral(value));
        }
        return result;
    }

    /**
     * 转义SQL字符串常量中的单引号
     */
    private String escapeSqlLiteral(String value) {
        // A null value passes through, and the string concatenation in replace then inserts the
        // text "null" in place of the placeholder.
        if (value == null) {
            return null;
        }
        // Doubling single quotes keeps the value inside a quoted literal in the template; for
        // example, O'Neil becomes O''Neil.
        return value.replace("'", "''");
    }

    /**
     * 替换模板中所有出现的key.
     */
    private String replace(String template, String key, String value) {

        // The key's length marks where the remainder of the template starts after a match.
        int length = key.length();// ${code}
        int index = template.indexOf(key);
        while (index != -1) {
            String left = template.substring(0, index);
            String right = template.substring(index + length);
            template = left + value + right;
            // The search restarts from the beginning of the rebuilt template, so each pass
            // replaces the first remaining occurrence until none is left.
            index = template.indexOf(key);
        }
        return template;
    }

}
