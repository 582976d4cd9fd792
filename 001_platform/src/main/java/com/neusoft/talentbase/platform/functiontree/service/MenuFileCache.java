/*
 * Builds an in-memory function tree from the menu XML on the class path the first time any getter
 * is called, then serves menus by ID, menu lists by parent ID, and the list of all functions. load
 * walks the document recursively through readMenu into local structures and assigns the fields
 * only after the whole file has been read. It assigns menus last, because menus is the field it
 * checks to see whether loading is done. Menu lists are returned as copies; the function list is
 * returned unmodifiable.
 */
package com.neusoft.talentbase.platform.functiontree.service;

import com.neusoft.talentbase.platform.functiontree.constants.FuncNodeType;
import com.neusoft.talentbase.platform.functiontree.dto.FunctionDTO;
import com.neusoft.talentbase.platform.functiontree.dto.OperationDTO;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.stereotype.Service;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 菜单文件缓存：读取随程序发布的菜单定义文件（类路径下menu/menufile.xml），
 * 保存其中的菜单（一级、二级）以及各菜单下的功能和操作。
 * <p>
 * 文件格式：根元素menufile下嵌套menu（顶层为一级菜单，其下为二级菜单），
 * 二级菜单下为function，function下为operation。各元素的属性为
 * id、code、name、restrictTypeIds（逗号分隔的数据约束类型ID，可省略），
 * function另有entryView（入口画面路径）。
 * </p>
 */
@Service("menuFileCache")
public class MenuFileCache {

	/** 菜单定义文件在类路径上的位置 */
	private static final String MENU_FILE = "menu/menufile.xml";

	/** 顶层菜单的上级ID */
	private static final String ROOT_PARENT_ID = "-1";

	/** 菜单ID -> 菜单 */
	private Map<String, OperationDTO> menus;

	/** 上级菜单ID -> 下级菜单（按文件中的顺序） */
	private Map<String, List<OperationDTO>> menuChildren;

	/** 文件中的全部功能（按文件中的顺序） */
	private List<FunctionDTO> functions;

	/**
	 * 取得菜单，id不是菜单时返回null
	 */
	public OperationDTO getMenuDto(String id) {
		load();
		// Only menus are stored in this map, so function and operation IDs return null.
		return menus.get(id);
	}

	/**
	 * 取得上级为parentId的全部菜单（即同一级的菜单）
	 */
	public List<OperationDTO> getSameLevelMenuDtos(String parentId) {
		// Siblings are the children of their shared parent, so passing "-1" returns the top-level
		// menus.
		return getChildren(parentId);
	}

	/**
	 * 取得菜单menuId的下级菜单
	 */
	public List<OperationDTO> getMenuChildDtos(String menuId) {
		return getChildren(menuId);
	}

	/**
	 * 取得菜单文件中的全部功能（包含其操作）
	 */
	public List<FunctionDTO> getFunctionDtos() {
		load();
		return functions;
	}

	private List<OperationDTO> getChildren(String parentId) {
		load();
		List<OperationDTO> children = menuChildren.get(parentId);
		if (children == null) {
			// A parent with no submenus, such as a function ID or an unknown ID, gets an empty
			// list, never null.
			return new ArrayList<OperationDTO>();
		}
		return new ArrayList<OperationDTO>(children);
	}

	/**
	 * 首次使用时读取菜单文件
	 */
	private synchronized void load() {
		// A non-null menus means all three fields are ready. A failed load leaves it null, so the
		// next call reads the file again.
		if (menus != null) {
			return;
		}
		Map<String, OperationDTO> menuMap = new HashMap<String, OperationDTO>();
		Map<String, List<OperationDTO>> childMap = new HashMap<String, List<OperationDTO>>();
		List<FunctionDTO> functionList = new ArrayList<FunctionDTO>();
		// A missing file gives null here and fails at once with IllegalStateException.
		InputStream in = MenuFileCache.class.getClassLoader().getResourceAsStream(MENU_FILE);
		if (in == null) {
			throw new IllegalStateException("menu file not found on class path: " + MENU_FILE);
		}
		try {
			// The inner finally closes the stream even when parsing fails. The outer catch wraps
			// any failure, including errors from the node type Code lookups in readMenu.
			try {
				Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
						.getDocumentElement();
				// Only menu elements directly under the root become top-level menus; other
				// children of the root are ignored.
				for (Element menu : childElements(root, "menu")) {
					readMenu(menu, ROOT_PARENT_ID, true, menuMap, childMap, functionList);
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read menu file " + MENU_FILE, e);
		}
		this.menuChildren = childMap;
		this.functions = Collections.unmodifiableList(functionList);
		this.menus = menuMap;
	}

	private void readMenu(Element element, String parentId, boolean topLevel,
			Map<String, OperationDTO> menuMap, Map<String, List<OperationDTO>> childMap,
			List<FunctionDTO> functionList) {
		OperationDTO menu = new OperationDTO();
		fill(menu, element, parentId);
		// Every nested menu becomes a second-level menu, however deep it sits.
		menu.setFunctionType(topLevel ? FuncNodeType.sC() : FuncNodeType.dC());
		// A later menu with the same id replaces the earlier one in this map, but both stay in
		// their sibling lists.
		menuMap.put(menu.getId(), menu);
		List<OperationDTO> siblings = childMap.get(parentId);
		if (siblings == null) {
			siblings = new ArrayList<OperationDTO>();
			childMap.put(parentId, siblings);
		}
		siblings.add(menu);
		// Submenus are walked before this menu's own functions, so functions of nested menus enter
		// functionList ahead of the functions directly under this menu.
		for (Element subMenu : childElements(element, "menu")) {
			readMenu(subMenu, menu.getId(), false, menuMap, childMap, functionList);
		}
		// Functions can sit under a menu at any level. They are kept only in functionList, never
		// in the menu maps.
		for (Element functionElement : childElements(element, "function")) {
			FunctionDTO function = new FunctionDTO();
			fill(function, functionElement, menu.getId());
			function.setFunctionType(FuncNodeType.function());
			function.setEntryView(attribute(functionElement, "entryView"));
			List<OperationDTO> operations = new ArrayList<OperationDTO>();
			for (Element operationElement : childElements(functionElement, "operation")) {
				OperationDTO operation = new OperationDTO();
				// Operations are reachable only through their function's operation list.
				fill(operation, operationElement, function.getId());
				operation.setFunctionType(FuncNodeType.operation());
				operations.add(operation);
			}
			function.setOperationDtos(operations);
			functionList.add(function);
		}
	}

	private static void fill(OperationDTO dto, Element element, String parentId) {
		dto.setId(attribute(element, "id"));
		dto.setParentId(parentId);
		dto.setCode(attribute(element, "code"));
		dto.setName(attribute(element, "name"));
		String restrictTypeIds = attribute(element, "restrictTypeIds");
		if (restrictTypeIds != null) {
			List<String> ids = new ArrayList<String>();
			// For example, " a, ,b " splits into " a", " ", "b "; after trimming and dropping the
			// blank entry, the array is {"a", "b"}.
			for (String id : restrictTypeIds.split(",")) {
				if (id.trim().length() > 0) {
					ids.add(id.trim());
				}
			}
			dto.setRestrictTypeIdArray(ids.toArray(new String[ids.size()]));
		}
	}

	/**
	 * 属性值，属性不存在或为空时返回null
	 */
	private static String attribute(Element element, String name) {
		// DOM's getAttribute returns an empty string for an absent attribute, so absent and blank
		// attributes both give null, and other values are trimmed.
		String value = element.getAttribute(name);
		return value == null || value.trim().length() == 0 ? null : value.trim();
	}

	private static List<Element> childElements(Element parent, String tagName) {
		List<Element> result = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			// Only direct children with exactly this tag name are taken; deeper descendants are
			// skipped.
			if (node.getNodeType() == Node.ELEMENT_NODE && tagName.equals(node.getNodeName())) {
				result.add((Element) node);
			}
		}
		return result;
	}
}
