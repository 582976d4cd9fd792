/*
 * Manages data restriction type definitions: paged search, loading one type by code with its
 * table/column pairs, saving with name and code uniqueness checks, and deleting types that nothing
 * references. Saving writes the type row first and then brings its table/column rows in line with
 * the submitted list. Every save and delete clears the id cache, looked up by bean name
 * "dataRestrictTypeIdCache", and updates the type definition cache. Deletes also drop the type's
 * info definitions from the info cache. The class-level transaction covers the database work of
 * each public call.
 */
package com.neusoft.talentbase.platform.dataconstraint.service;

import com.neusoft.talentbase.platform.authorization.role.dao.DataRestrictDAO;
import com.neusoft.talentbase.platform.authorization.role.po.DataRestrictPO;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.LikeMode;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.core.utils.converters.DtoEntityConvert;
import com.neusoft.talentbase.platform.core.web.search.Condition;
import com.neusoft.talentbase.platform.core.web.search.PagingResult;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;
import com.neusoft.talentbase.platform.dataconstraint.constants.ValidType;
import com.neusoft.talentbase.platform.dataconstraint.dao.DataRestrictInfoDAO;
import com.neusoft.talentbase.platform.dataconstraint.dao.DataRestrictTypeDAO;
import com.neusoft.talentbase.platform.dataconstraint.dao.RestrictTableColumnDAO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictTableColumnDTO;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictTypeDefDTO;
import com.neusoft.talentbase.platform.dataconstraint.exception.DataRestrictTypeException;
import com.neusoft.talentbase.platform.dataconstraint.exception.DataRestrictTypeExceptionType;
import com.neusoft.talentbase.platform.dataconstraint.po.RestrictTableColumnPO;
import com.neusoft.talentbase.platform.dataconstraint.po.RestrictTypeDefPO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "dataRestrictTypeService"; every public method runs inside a
 * Spring transaction.
 */
@Service(value = "dataRestrictTypeService")
@Transactional
public class DataRestrictTypeServiceImpl implements DataRestrictTypeService {

    @Autowired
    private DataRestrictTypeDAO dataRestrictTypeDao;

    /**
     * Role-side restriction records; used only in delete, to refuse removing a type that is still
     * applied somewhere.
     */
    @Autowired
    private DataRestrictDAO     dataRestrictDao;

    /**
     * Restriction info (parameter) rows, which refer to a type by its code rather than its id.
     */
    @Autowired
    private DataRestrictInfoDAO dataRestrictInfoDao;

    @Autowired
    private RestrictTableColumnDAO restrictTableColumnDao;

    @Autowired
    private RestrictTypeDefCache restrictTypeDefCache;

    /**
     * Holds info definitions keyed by id; deletes clear every entry that carries the deleted
     * type's code.
     */
    @Autowired
    private RestrictInfoDefCache restrictInfoCache;

    private Logger              log = LoggerFactory.getLogger(DataRestrictTypeServiceImpl.class);

    /**
     * Returns one page of type definitions, newest operation time first, filtered by the caller's
     * conditions and converted to DTOs.
     */
    @Override
    public PagingResult searchRestrictList(SearchCondition searchCondition) {

        Page<RestrictTypeDefPO> page = searchCondition.getPage();
        // The descending "opertime" order is added to the caller's page object itself before the
        // query runs.
        page.addOrder(Sort.desc("opertime"));
        Restriction restriction = Restriction.createRestriction();
        setConditions(restriction, searchCondition);
        // The DAO fills the same page object with its results, so the PagingResult built below
        // reads its paging data from that page.
        List<RestrictTypeDefPO> restrictTypeDefPoList = dataRestrictTypeDao.getPage(page,
                restriction);
        List<RestrictTypeDefDTO> restrictTypeDefDtoList = (List<RestrictTypeDefDTO>) DtoEntityConvert
                .entitiesToDtos(restrictTypeDefPoList, RestrictTypeDefDTO.class);

        return new PagingResult(page, restrictTypeDefDtoList);
    }

    @Override
    public RestrictTypeDefDTO getDataRestrictType(String typeCode) {
        log.debug("getDataRestrictType(" + typeCode + ")");
        RestrictTypeDefPO restrictTypeDefPo = dataRestrictTypeDao.getUnique("code", typeCode);
        RestrictTypeDefDTO restrictTypeDto = new RestrictTypeDefDTO();
        if (restrictTypeDefPo != null) {
            // Columns are matched by type code, not by type id.
            List<RestrictTableColumnPO> tableColumnPoList = restrictTableColumnDao
                    .get("restrictTypeCode", typeCode);
            List<RestrictTableColumnDTO> tableColumnDtoList = (List<RestrictTableColumnDTO>) DtoEntityConvert
                    .entitiesToDtos(tableColumnPoList, RestrictTableColumnDTO.class);
            restrictTypeDto = (RestrictTypeDefDTO) DtoEntityConvert.entityToDto(restrictTypeDefPo,
                    restrictTypeDto);
            restrictTypeDto.setRestrictTableColumns(tableColumnDtoList);
        }
        // The blank row is added whether the type is missing or simply has no columns, so the list
        // always has at least one entry. Example: a type with zero column rows comes back with a
        // list of one DTO whose table and column names are both "".
        if (restrictTypeDto.getRestrictTableColumns() == null
                || restrictTypeDto.getRestrictTableColumns().size() == 0) {
            List<RestrictTableColumnDTO> tableColumnDtoList = new ArrayList<RestrictTableColumnDTO>();
            RestrictTableColumnDTO emptyDto = new RestrictTableColumnDTO();
            emptyDto.setTableName("");
            emptyDto.setColumnName("");
            tableColumnDtoList.add(emptyDto);
            restrictTypeDto.setRestrictTableColumns(tableColumnDtoList);
        }

        log.debug(ToStringBuilder.reflectionToString(restrictTypeDto));

        return restrictTypeDto;
    }

    @Override
    public String saveDataRestrictType(RestrictTypeDefDTO restrictTypeDto) {

        log.debug(ToStringBuilder.reflectionToString(restrictTypeDto));
        RestrictTypeDefPO restrictTypeDefPo = new RestrictTypeDefPO();
        restrictTypeDefPo = (RestrictTypeDefPO) DtoEntityConvert.dtoToEntity(restrictTypeDto,
                restrictTypeDefPo);
        // Insert path: the name is checked before the code, so a DTO clashing on both reports the
        // name clash.
        if (restrictTypeDto.getId() == null) {// 新增
            // 重名判断
            if (dataRestrictTypeDao
                    .get(Restriction.createRestriction().eq("name", restrictTypeDto.getName()))
                    .size() > 0) {
                throw new DataRestrictTypeException(DataRestrictTypeExceptionType.SAMENAMEEXCEPTION,
                        new String[] { restrictTypeDto.getName() });
            }
            // 相同code判断
            if (dataRestrictTypeDao
                    .get(Restriction.createRestriction().eq("code", restrictTypeDto.getCode()))
                    .size() > 0) {
                throw new DataRestrictTypeException(DataRestrictTypeExceptionType.SAMECODEEXCEPTION,
                        new String[] { restrictTypeDto.getCode() });
            }

            // The id is copied back from the PO after save, so the DTO returned and cached carries
            // the key the save produced.
            dataRestrictTypeDao.save(restrictTypeDefPo);
            // 专回主键返回页面
            restrictTypeDto.setId(restrictTypeDefPo.getId());
            ((DataRestrictTypeIdCache) SpringContextHolder.getBean("dataRestrictTypeIdCache")).removeIds();
        } else {
            // 修改重名判断
            Restriction restriction = Restriction.createRestriction();
            // Update path: the name must be unique among all other types; the row's own id is
            // excluded so that keeping its own name passes.
            restriction.eq("name", restrictTypeDto.getName());
            restriction.ne("id", restrictTypeDto.getId());
            if (dataRestrictTypeDao.get(restriction).size() > 0) {
                throw new DataRestrictTypeException(DataRestrictTypeExceptionType.SAMENAMEEXCEPTION,
                        new String[] { restrictTypeDto.getName() });
            }
            // 如果状态为无效，则判断该限制类别是否被限制参数所引用
            if (restrictTypeDto.getStatus().equals(ValidType.NO())
                    && dataRestrictInfoDao.get("code", restrictTypeDefPo.getCode()).size() != 0) {
                throw new DataRestrictTypeException(
                        DataRestrictTypeExceptionType.RESTRICINFO_IS_REFERENCE_FORUPDATE);
            }
            dataRestrictTypeDao.update(restrictTypeDefPo);
            // The id cache is cleared on update as on insert, so the type list is read again.
            DataRestrictTypeIdCache cacheService = (DataRestrictTypeIdCache) SpringContextHolder
                    .getBean("dataRestrictTypeIdCache");
            cacheService.removeIds();
        }

        // A null column list leaves the stored table/column rows untouched, while a non-null list
        // replaces them (see saveTableColumns).
        if (restrictTypeDto.getRestrictTableColumns() != null) {
            saveTableColumns(restrictTypeDto.getRestrictTableColumns(),
                    restrictTypeDto.getCode(), restrictTypeDefPo.getId());
        }
        // The cache receives the submitted DTO rather than a fresh read from the database.
        restrictTypeDefCache.changRestrictTypeInCache(restrictTypeDto);
        return restrictTypeDto.getId();
    }

    @Override
    public String deleteDataRestrictType(String[] typeIDs) {
        for (String id : typeIDs) {
            RestrictTypeDefPO restrictTypeDefPo = dataRestrictTypeDao.get(id);
            // 判断是否已经有限制
            List<DataRestrictPO> dataRestrictPoList = dataRestrictDao
                    .get("restrictTypeDefinitionId", id);
            // A type still applied in any role-side restriction cannot be deleted.
            if (dataRestrictPoList != null && dataRestrictPoList.size() != 0) {
                throw new DataRestrictTypeException(
                        DataRestrictTypeExceptionType.TYPE_IS_RESTRICTED);

            }
            // 判断是否被数据限制参数所引用
            if (dataRestrictInfoDao.get("code", restrictTypeDefPo.getCode()).size() != 0) {
                throw new DataRestrictTypeException(
                        DataRestrictTypeExceptionType.TYPE_IS_REFERENCE_FORDELETE);
            }
            // The type row, its info rows and its table/column rows are removed together, and then
            // both caches drop their entries.
            dataRestrictTypeDao.delete((IdEntity) restrictTypeDefPo);
            dataRestrictInfoDao.deleteParamsByCode(restrictTypeDefPo.getCode());
            restrictTableColumnDao.deleteParamsByCode(restrictTypeDefPo.getCode());
            restrictTypeDefCache.removeRestrictTypeFromCache(restrictTypeDefPo);
            restrictInfoCache.removeDataRestrictInfoFromCache(restrictTypeDefPo.getCode());
        }
        // The id cache is cleared once after all ids are handled.
        DataRestrictTypeIdCache cacheService = (DataRestrictTypeIdCache) SpringContextHolder
                .getBean("dataRestrictTypeIdCache");
        cacheService.removeIds();
        return "deleteSuccess";
    }

    /**
     * 保存restrictTableColumns
     */
    private void saveTableColumns(List<RestrictTableColumnDTO> restrictTableColumns, String code,
            String id) {
        // Ids of every row kept or created in this call; rows sharing the code but missing from
        // this list are deleted at the end.
        List<Object> ids = new ArrayList<Object>();
        for (RestrictTableColumnDTO tableColumnDto : restrictTableColumns) {
            // Rows whose table or column name StringUtil.isNullString flags are skipped, so they
            // are neither stored nor added to the kept ids.
            if (StringUtil.isNullString(tableColumnDto.getTableName())
                    || StringUtil.isNullString(tableColumnDto.getColumnName())) {
                continue;
            } else {

                RestrictTableColumnPO tableColumnPo = new RestrictTableColumnPO();
                // A row keeps its submitted id, so a row with an id is updated and a row without
                // one is inserted.
                tableColumnPo = (RestrictTableColumnPO) DtoEntityConvert.dtoToEntity(tableColumnDto,
                        tableColumnPo);
                tableColumnPo.setRestrictTypeCode(code);
                tableColumnPo.setRestrictTypeId(id);
                if (tableColumnPo.getId() != null) {
                    restrictTableColumnDao.update(tableColumnPo);
                } else {
                    restrictTableColumnDao.save(tableColumnPo);
                }
                // Read after save so that new rows add the id that save produced.
                ids.add(tableColumnPo.getId());
            }
        }
        // Example: stored rows A, B and C and a submitted list of A plus a new row D leave A
        // updated and D inserted, and B and C deleted. With no kept ids the notIn filter is
        // skipped, so every row with this code is deleted.
        Restriction restriction = Restriction.createRestriction().eq("restrictTypeCode", code);
        if (ids.size() > 0) {
                restriction.notIn("id", ids);
        }
        List<RestrictTableColumnPO> deletePoList = restrictTableColumnDao.get(restriction);
        restrictTableColumnDao.delete(deletePoList);
    }

    /**
     * 查询条件编辑
     * 
     * @param restriction
     * @param searchCondition
     * @return
     */
    private Restriction setConditions(Restriction restriction, SearchCondition searchCondition) {
        // Maps numeric operator codes to criteria: 1 is equality, 9 contains, 7 starts with, 8
        // ends with and 6 not equal. A condition with any other code adds nothing to the query.
        List<Condition> conditions = searchCondition.getConditionList();
        for (Condition c : conditions) {
            if (c.getOperator() == 1) {
                restriction.eq(c.getCode(), c.getValue());
            } else if (c.getOperator() == 9) {
                restriction.like(c.getCode(), LikeMode.ANYWHERE, c.getValue());
            } else if (c.getOperator() == 7) {
                restriction.like(c.getCode(), LikeMode.START, c.getValue());
            } else if (c.getOperator() == 8) {
                restriction.like(c.getCode(), LikeMode.END, c.getValue());
            } else if (c.getOperator() == 6) {
                restriction.ne(c.getCode(), c.getValue());
            }
        }
        return restriction;
    }

}
