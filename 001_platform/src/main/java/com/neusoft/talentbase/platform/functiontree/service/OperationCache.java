/*
 * Indexes the functions from MenuFileCache, and the operations under them, into three maps on
 * first use: functions by ID, functions and operations together by ID, and every node grouped by
 * its parent ID. Each public lookup calls load() first, which builds the maps once under the
 * object's lock; nothing in this class rebuilds them afterwards.
 */
package com.neusoft.talentbase.platform.functiontree.service;

import com.neusoft.talentbase.platform.functiontree.dto.FunctionDTO;
import com.neusoft.talentbase.platform.functiontree.dto.OperationDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 功能与操作缓存：按ID查找菜单文件中的功能和操作，以及某节点下的功能或操作。
 */
@Service("operationCache")
public class OperationCache {

	@Autowired
	private MenuFileCache menuFileCache;

	/** 功能ID -> 功能 */
	private Map<String, FunctionDTO> functions;

	/** 功能或操作ID -> 功能或操作 */
	private Map<String, OperationDTO> operations;

	/** 上级ID（二级菜单或功能）-> 下级功能或操作 */
	private Map<String, List<OperationDTO>> children;

	/**
	 * 取得功能或操作，id不是功能或操作时返回null
	 */
	public OperationDTO getOperation(String id) {
		load();
		return operations.get(id);
	}

	/**
	 * 取得功能，id不是功能时返回null
	 */
	public FunctionDTO getFunction(String id) {
		load();
		return functions.get(id);
	}

	/**
	 * 取得上级为parentId的功能或操作（二级菜单下的功能，或功能下的操作）
	 */
	public List<OperationDTO> getChildOpers(String parentId) {
		load();
		// A copy is returned so callers can change it without touching the cached list; an unknown
		// parent gives a new empty list, never null.
		List<OperationDTO> list = children.get(parentId);
		if (list == null) {
			return new ArrayList<OperationDTO>();
		}
		return new ArrayList<OperationDTO>(list);
	}

	/**
	 * 取得上级为parentId的全部功能或操作（即同一级的节点）
	 */
	public List<OperationDTO> getSameLeveDtos(String parentId) {
		return getChildOpers(parentId);
	}

	private synchronized void load() {
		// operations is assigned last below, so a non-null value means all three maps are
		// complete.
		if (operations != null) {
			return;
		}
		Map<String, FunctionDTO> functionMap = new HashMap<String, FunctionDTO>();
		Map<String, OperationDTO> operationMap = new HashMap<String, OperationDTO>();
		Map<String, List<OperationDTO>> childMap = new HashMap<String, List<OperationDTO>>();
		for (FunctionDTO function : menuFileCache.getFunctionDtos()) {
			functionMap.put(function.getId(), function);
			// Functions also go into the operation map, so getOperation finds them too; a later
			// node with an existing ID replaces the earlier map entry, though both stay in the
			// child lists.
			operationMap.put(function.getId(), function);
			addChild(childMap, function);
			if (function.getOperationDtos() != null) {
				for (OperationDTO operation : function.getOperationDtos()) {
					operationMap.put(operation.getId(), operation);
					addChild(childMap, operation);
				}
			}
		}
		this.functions = functionMap;
		this.children = childMap;
		this.operations = operationMap;
	}

	private static void addChild(Map<String, List<OperationDTO>> childMap, OperationDTO dto) {
		List<OperationDTO> list = childMap.get(dto.getParentId());
		if (list == null) {
			list = new ArrayList<OperationDTO>();
			childMap.put(dto.getParentId(), list);
		}
		list.add(dto);
	}
}
