/*
 * Spring service that checks KeyIndexDTO requests and passes them to KeyIndexDAO by their
 * EnumKeyIndex type, with each public method in a REQUIRED transaction. Listing merges keys and
 * indexes into one ordered list, and bulk deletion drops primary keys before the rest. Adding and
 * deleting first check the required fields and throw KeyIndexException with the code of the first
 * missing one.
 */
package com.neusoft.talentbase.platform.core.dao.jdbc.indexandkey;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
@ContextConfiguration(locations = { "/jdbc/applicationContext-index-test.xml" }, inheritLocations = true)
public class KeyIndexService {
	
	@Autowired
	private KeyIndexDAO dao;
	
	public boolean isUniqueKeyExist(String tableName, List<String> columns) {
		return dao.isUniqueKeyExist(tableName, columns);
	}

	/**
	 * 列出表的所有键和索引的信息
	 * @param tableName
	 * @return
	 */
	public List<KeyIndexDTO> listKeyAndIndex(String tableName){
		// The final order is the primary key at position 0, then unique constraints, then unique
		// indexes, then non-unique indexes.
		List<KeyIndexDTO> result = new ArrayList<KeyIndexDTO>();
		List<KeyIndexDTO> keyResult = dao.listKey(tableName);
		List<KeyIndexDTO> indexResult = dao.listIndex(tableName);
		for(KeyIndexDTO dto : keyResult){
			// 表没有主键时 listKey 中含有 null
			if(dto == null){
				continue;
			}
			if(dto.getType().equals(EnumKeyIndex.PRIMARY_KEY)){
				result.add(0,dto);
			}else{
				result.add(dto);
			}
		}
		// The boundary after the keys: each unique index is inserted here, so later ones land
		// before earlier ones, while non-unique indexes go at the end. With keys [PK, UK1] and
		// indexes [UI1, NI1, UI2], the result is [PK, UK1, UI2, UI1, NI1].
		int index = result.size();
		for(KeyIndexDTO dto : indexResult){
			if(dto.getType().equals(EnumKeyIndex.UNIQUE_INDEX)){
				result.add(index,dto);
			}else{
				result.add(dto);
			}
		}
		return result;
	}
	/**
	 * 删除选中的键和索引，主键先删除
	 * @param infoKeyIndexDTO
	 * @return
	 */
	public int deleteKeyAndIndex(List<KeyIndexDTO> infoKeyIndexDTO){
		// Counts deletions that returned true; the first pass also removes primary-key entries
		// from the caller's list.
		int result = 0;

		for (int i = 0; i < infoKeyIndexDTO.size(); i++) {

			// An exception from deleteKeyOrIndex stops the loop, so entries after it are not
			// processed.
			if (infoKeyIndexDTO.get(i).getType().equals(EnumKeyIndex.PRIMARY_KEY)) {
				if (deleteKeyOrIndex(infoKeyIndexDTO.get(i))) {
					result++;
				}
				infoKeyIndexDTO.remove(i);
			}

		}
		for (int i = 0; i < infoKeyIndexDTO.size(); i++) {
			if (deleteKeyOrIndex(infoKeyIndexDTO.get(i))) {
				result++;
			}
		}
		return result;
	}
	
	/**
	 * 添加处理
	 * @param dto 要添加的键或索引
	 * @return 若成功，返回true
	 */
	public boolean addKeyOrIndex(KeyIndexDTO dto) {
		// Zero means every required field is present; any other value is used as the exception's
		// code.
		int isEnough = isDTOEnoughForAdd(dto);
		if(isEnough!=0){
			throw new KeyIndexException(isEnough);
		}
		String tableName = dto.getTableName();
		String name = dto.getName();
		List<String> columns = dto.getColumn();
		if (dto.getType().equals(EnumKeyIndex.PRIMARY_KEY)) {
			return dao.createPrimaryKey(tableName, name, columns);
		} else if (dto.getType().equals(EnumKeyIndex.UNIQUE_KEY)) {
			return dao.createUniqueKey(tableName, name, columns);
		} else if (dto.getType().equals(EnumKeyIndex.UNIQUE_INDEX)) {
			return dao.createUniqueIndex(tableName, name, columns);
		} else if (dto.getType().equals(EnumKeyIndex.NON_UNIQUE_INDEX)) {
			return dao.createNonUniqueIndex(tableName, name, columns);
		}
		return false;
	}
	
	/**
	 * 删除处理
	 * @param dto 要删除的键或索引
	 * @return 若删除，返回true
	 */
	public boolean deleteKeyOrIndex(KeyIndexDTO dto) {
		// A primary key needs no name here because deletePrimaryKey looks the name up itself.
		int isEnough = isDTOEnoughForDelete(dto);
		if(isEnough!=0){
			throw new KeyIndexException(isEnough);
		}
		String tableName = dto.getTableName();
		String name = dto.getName();
		if (dto.getType().equals(EnumKeyIndex.PRIMARY_KEY)) {
			return dao.deletePrimaryKey(tableName);
		} else if (dto.getType().equals(EnumKeyIndex.UNIQUE_KEY)) {
			return dao.deleteUniqueKey(tableName, name);
		} else if (dto.getType().equals(EnumKeyIndex.UNIQUE_INDEX) || dto.getType().equals(EnumKeyIndex.NON_UNIQUE_INDEX)) {
			return dao.deleteIndex(tableName, name);
		}
		return false;
	}
	// Checks run in a fixed order and the first missing field is reported; whitespace-only strings
	// count as missing, and a null or empty column list gives LACK_COLUMNS.
	private int isDTOEnoughForAdd(KeyIndexDTO dto){
		if(dto.getTableName()==null||dto.getTableName().trim().equals("")){
			return KeyIndexException.LACK_TABLE_NAME;
		}
		if(dto.getType()==null){
			return KeyIndexException.LACK_TYPE;
		}
		if(dto.getName()==null||dto.getName().trim().equals("")){
			return KeyIndexException.LACK_NAME;
		}
		if(dto.getColumn()==null||dto.getColumn().size()==0){
			return KeyIndexException.LACK_COLUMNS;
		}
		return 0;
	}
	
	private int isDTOEnoughForDelete(KeyIndexDTO dto){
		if(dto.getTableName()==null||dto.getTableName().trim().equals("")){
			return KeyIndexException.LACK_TABLE_NAME;
		}
		if(dto.getType()==null){
			return KeyIndexException.LACK_TYPE;
		}
		// For a primary key, only table name and type are required.
		if(dto.getType().equals(EnumKeyIndex.PRIMARY_KEY)){
			return 0;
		}
		if(dto.getName()==null||dto.getName().trim().equals("")){
			return KeyIndexException.LACK_NAME;
		}
		return 0;
	}
}
