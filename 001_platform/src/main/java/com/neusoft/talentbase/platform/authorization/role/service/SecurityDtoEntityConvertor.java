/*
 * Converts data-restriction and authorized-function records between persistence objects and DTOs.
 * Each converter builds the nested detail and value sets by hand. It then calls copyProperties,
 * which copies same-named instance fields by reflection but skips fields of the given types, so
 * those hand-built sets are not overwritten. A data restriction converts its function restriction
 * only one level deep, and a function restriction converts its data restrictions. Because of this,
 * the two PO-to-DTO directions never recurse into each other.
 */
package com.neusoft.talentbase.platform.authorization.role.service;

import com.neusoft.talentbase.platform.authorization.role.dao.RestrictValueDAO;
import com.neusoft.talentbase.platform.authorization.role.dto.AuthorizedFunctionDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.DataRestrictDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.RestrictDetailDTO;
import com.neusoft.talentbase.platform.authorization.role.dto.RestrictValueDTO;
import com.neusoft.talentbase.platform.authorization.role.po.AuthorizedFunctionPO;
import com.neusoft.talentbase.platform.authorization.role.po.DataRestrictPO;
import com.neusoft.talentbase.platform.authorization.role.po.RestrictDetailPO;
import com.neusoft.talentbase.platform.authorization.role.po.RestrictValuePO;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.dto.BasicDTO;
import com.neusoft.talentbase.platform.core.utils.ReflectionUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javassist.Modifier;

import org.apache.commons.collections.CollectionUtils;

/**
 * 安全相关实体转换类。 只包括DTO与PO之间的转换，而且转化的规则比较简单。如是更复杂的拼装或计算，请在相关的服务类中完成。
 *
 */
public class SecurityDtoEntityConvertor {

	/**
	 * 将数据限制数据库实体转换为数据传输对象。
	 * 
	 */
	public static DataRestrictDTO convertDataRestrictPOToDTO(DataRestrictPO po) {
		DataRestrictDTO rtnDTO = new DataRestrictDTO();

		// 将子并列项实体转换为数据传输对象
		if (CollectionUtils.isNotEmpty(po.getRestrictDetail())) {
			Set<RestrictDetailDTO> restrictDetailDtoList = new HashSet<RestrictDetailDTO>();

			for (RestrictDetailPO restrictDetailPo : po.getRestrictDetail()) {

				RestrictDetailDTO restrictDetailDto = new RestrictDetailDTO();

				// Entity references and collections are skipped because the value set is converted
				// one by one below.
				copyProperties(restrictDetailPo, restrictDetailDto, IdEntity.class, Collection.class);
				
				RestrictValueDAO bean = (RestrictValueDAO) SpringContextHolder.getBean(RestrictValueDAO.class);
				
				//将子并列项集合转化为子并列项DTO集合	
				Set<RestrictValuePO> restrictValuePoList = restrictDetailPo.getRestrictValue();
				
				Set<RestrictValueDTO> restrictValueDtoList = new HashSet<RestrictValueDTO>();
				
				//子并列项值
				Map<String,String> restrictValueMap = new HashMap<String,String>();
				
				//子并列项值所对应的id
				Map<String,String> restrictValueIdMap = new HashMap<String,String>();
				
				//对每个子项进行转换
				for (RestrictValuePO valuePo : restrictValuePoList) {
					
					RestrictValueDTO valueDto = new RestrictValueDTO();
					
					copyProperties(valuePo, valueDto, IdEntity.class);
					
					//放入子并列项map,如（{产品：a，b，c}）
					restrictValueMap.put(valuePo.getRelationName(), valuePo.getRestrictValue());
					
					// The id map is keyed by relation name plus "-ID", so relation "product" gives
					// key "product-ID" holding that value's id. If two values share a relation
					// name, only the last one stays in each map, but both DTOs stay in the set.
					restrictValueIdMap.put(valuePo.getRelationName()+"-ID",  valuePo.getId());
					
					restrictValueDtoList.add(valueDto);
					
				}
				
				restrictDetailDto.setRestrictValueIdMap(restrictValueIdMap);
				
				//子并列项集合
				restrictDetailDto.setRestrictValueMap(restrictValueMap);
				
				//并列项下的子并列项
				restrictDetailDto.setRestrictValue(restrictValueDtoList);

				restrictDetailDtoList.add(restrictDetailDto);
			}

			rtnDTO.setRestrictDetail(restrictDetailDtoList);
		}

		// 转换功能限制，不拷贝集合类型的属性
		if (po.getFunctionRestrict() != null) {

			AuthorizedFunctionDTO authorizedFunctionDTO = new AuthorizedFunctionDTO();

			// The function restriction's collection fields, such as its data restriction set, are
			// not copied, so this conversion stays one level deep.
			copyProperties(po.getFunctionRestrict(), authorizedFunctionDTO, BasicDTO.class, Collection.class);

			rtnDTO.setFunctionRestrict(authorizedFunctionDTO);

		}

		// Plain fields are copied last, and entity and collection typed fields are skipped, so the
		// detail set built above is kept.
		copyProperties(po, rtnDTO, IdEntity.class, Collection.class);

		return rtnDTO;
	}

	/**
	 * 将数据限制数据库实体列表转换为数据传输对象列表。
	 * 
	 */
	public static List<DataRestrictDTO> convertDataRestrictPOToDTO(List<DataRestrictPO> poList) {
		List<DataRestrictDTO> rtnDTOList = new ArrayList<DataRestrictDTO>();

		// Input order is kept, and an empty list gives an empty list.
		for (DataRestrictPO po : poList) {
			rtnDTOList.add(convertDataRestrictPOToDTO(po));
		}

		return rtnDTOList;
	}
	
	/**
	 * 数据限制表数据传输对象转化为数据库实体。
	 */
	public static DataRestrictPO convertDataRestrictDTOToPO(DataRestrictDTO dto) {
		DataRestrictPO rtnPO = new DataRestrictPO();
		Set<RestrictDetailPO> restrictDetailPOs = new HashSet<RestrictDetailPO>();

		if(dto.getRestrictDetail()!=null){
			for(RestrictDetailDTO restrictDetailDto: dto.getRestrictDetail()){
				RestrictDetailPO restrictDetailPo = new RestrictDetailPO();

				// Collections are skipped so that the value set is rebuilt below as POs instead of
				// reusing the DTO set.
				copyProperties(restrictDetailDto, restrictDetailPo, BasicDTO.class,Collection.class);
				Set<RestrictValuePO>  restrictValuePOs = new HashSet<RestrictValuePO>();
				if(restrictDetailDto.getRestrictValue()!=null){
					for(RestrictValueDTO restrictValueDto:restrictDetailDto.getRestrictValue()){
						RestrictValuePO restrictValuePo = new RestrictValuePO();						
						copyProperties(restrictValueDto, restrictValuePo, BasicDTO.class);
						restrictValuePOs.add(restrictValuePo);
						// Each value points back at its detail, and each detail at the data
						// restriction, so both sides of each association are set.
						restrictValuePo.setRestrictDetail(restrictDetailPo);
					}
				}
				restrictDetailPo.setRestrictValue(restrictValuePOs);
				restrictDetailPOs.add(restrictDetailPo);
				restrictDetailPo.setDataRestrict(rtnPO);
				rtnPO.setRestrictDetail(restrictDetailPOs);
			}
		}
		
		if(dto.getFunctionRestrict() != null){
			rtnPO.setFunctionRestrict(convertFunctionRestrictDTOToPO(dto.getFunctionRestrict()));
		}
		// Nested DTO and collection fields are skipped, so the PO detail set and function
		// restriction assigned above are not replaced.
		copyProperties(dto, rtnPO, BasicDTO.class, Collection.class);

		return rtnPO;
	}
	/**
	 * 功能限制表数据传输对象转化为数据库实体。
	 */
	public static AuthorizedFunctionPO convertFunctionRestrictDTOToPO(AuthorizedFunctionDTO dto){
		
		AuthorizedFunctionPO po = new AuthorizedFunctionPO();
		// Only DTO-typed fields are skipped, so a collection field with a matching name in the PO
		// would be assigned as it is.
		copyProperties(dto, po, BasicDTO.class);

		return po;
	}
	
	/**
	 * 功能限制授权表数据库实体转化为数据传输对象。
	 */
	public static AuthorizedFunctionDTO convertFunctionRestrictPOToDTO(AuthorizedFunctionPO po){
		
		AuthorizedFunctionDTO dto = new AuthorizedFunctionDTO();
		
		Set<DataRestrictPO> subPOs = po.getDataRestrictPO();
		Set<DataRestrictDTO> subDTOs = new HashSet<DataRestrictDTO>();
		// A null data restriction set leaves the DTO's set unset, and an empty one gives an empty
		// set.
		if(subPOs != null){
			
			for(DataRestrictPO subPo: subPOs){
				DataRestrictDTO subDTO = convertDataRestrictPOToDTO(subPo);
				subDTOs.add(subDTO);
			}
			dto.setDataRestrictDTO(subDTOs);
		}
		
		copyProperties(po, dto, IdEntity.class);
		
		return dto;
	}
	/**
	 * 功能限制授权表数据库实体列表转化为数据传输对象列表。
	 */
	public static List<AuthorizedFunctionDTO> convertFunctionRestrictPOToDTO(List<AuthorizedFunctionPO> poList){
		
		List<AuthorizedFunctionDTO> rtnList = new ArrayList<AuthorizedFunctionDTO>();
		
		for(AuthorizedFunctionPO po: poList){
			AuthorizedFunctionDTO dto = convertFunctionRestrictPOToDTO(po);
			rtnList.add(dto);
		}
		
		return rtnList;
	}
	
	/**
	 * 拷贝属性：跳过静态域和类型属于忽略类的域，只拷贝目标对象中存在的同名域。
	 */
	public static void copyProperties(Object orig, Object dest, Class<?>... ignoreClasses) {
		Field fds[] = ReflectionUtil.getDeclaredFields(orig.getClass());
		for (Field field : fds) {
			int modifiers = field.getModifiers();
			if (Modifier.isStatic(modifiers)) {
				continue;
			}
			boolean ignore = false;
			for (Class<?> cl : ignoreClasses) {
				// A field is skipped when its type is an ignored class or a subtype of one, so a
				// Set field is skipped when Collection.class is ignored.
				if (cl.isAssignableFrom(field.getType())) {
					ignore = true;
					break;
				}
			}
			if (ignore) {
				continue;
			}
			Object origBeanValue = ReflectionUtil.getFieldValue(orig, field);
			// A value goes only into a dest field of the same name, with no type check, and a
			// source field with no match is skipped.
			Field destField = ReflectionUtil.getDeclaredField(dest.getClass(), field.getName());
			if (destField != null) {
				ReflectionUtil.setFieldValue(dest, field.getName(), origBeanValue);
			}
		}

	}
}
