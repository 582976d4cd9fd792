/*
 * Lays out a tree, held as a flat list of maps with id, parentId and name keys, as a grid for
 * drawing. getTableTree finds the roots whose parentId equals a given value and collects the
 * leaves beneath them depth-first. It then walks each leaf up through its parents and aligns the
 * resulting paths into rows by depth. Every child or parent check scans the whole list. The static
 * reverseTreeFlag decides whether the grid comes back by row or by column.
 */
package com.neusoft.talentbase.platform.core.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class DiagramCommonToolService {
	
	public static final String ID_STRING = "id";
	
	public static final String PARENT_ID_STRING = "parentId";
	
	public static final String NAME_STRING = "name";
	
	public static final String RETURN_ALL_TREE_LIST_STRING = "allTreeList";
	
	public static final String RETURN_MAX_LEVEL_STRING = "maxLevel";
	
	public static final String RETURN_TREE_LEAF_LIST_STRING = "treeLeafList";
	
	/**
	 * Public and static, so setting it changes getTableTree's output for every instance and caller
	 * until it is set back.
	 */
	public static boolean reverseTreeFlag = false;
	
	public List<HashMap> getAllRootNode(List<HashMap> allTableTreeMapList,String rootNodeParentId){
		String parent_id = null;
		List rootNodeList = new ArrayList();
		for(int i=0;i<allTableTreeMapList.size();i++){
			parent_id = (String) allTableTreeMapList.get(i).get(PARENT_ID_STRING);
			parent_id=parent_id.trim();
			if(parent_id.equals(rootNodeParentId)){
				rootNodeList.add(allTableTreeMapList.get(i));
			}
		}
		return rootNodeList;
	}
	
	public List<HashMap> getAllLeafNode(List<HashMap> rootNodeList,List<HashMap> allTableTreeMapList){
		List leafList = new ArrayList();
		for(int i=0;i<rootNodeList.size();i++){
			// A root without children is itself a leaf.
			if(ifChildNodeExist(rootNodeList.get(i),allTableTreeMapList)){
				getLeafNode(rootNodeList.get(i),allTableTreeMapList,leafList);
			}else{
				leafList.add(rootNodeList.get(i));
			}
		}
		return leafList;
	}
	
	/**
	 * Appends every leaf below the given node, in list order and depth-first; a node whose id
	 * matches no parentId counts as a leaf.
	 */
	public void getLeafNode(HashMap map,List AllNodeList,List leafList){
		String node_id = (String) map.get(ID_STRING);
		HashMap childMap = new HashMap();
		String parent_node_id = null;
		for(int i=0;i<AllNodeList.size();i++){
			childMap = (HashMap) AllNodeList.get(i);
			parent_node_id = (String) childMap.get(PARENT_ID_STRING);
			if(parent_node_id.equals(node_id)){
				if(ifChildNodeExist(childMap,AllNodeList)){
					getLeafNode(childMap,AllNodeList,leafList);
				}else{
					leafList.add(childMap);
				}
			}
		}
	}
	
	/**
	 * Unlike getLeafNode, this adds every descendant, with each parent placed before its own
	 * children.
	 */
	public void getAllChildNode(HashMap map,List AllNodeList,List childList){
		String node_id = (String) map.get(ID_STRING);
		HashMap childMap = new HashMap();
		String parent_node_id = null;
		for(int i=0;i<AllNodeList.size();i++){
			childMap = (HashMap) AllNodeList.get(i);
			parent_node_id = (String) childMap.get(PARENT_ID_STRING);
			if(parent_node_id.equals(node_id)){
				childList.add(childMap);
				if(ifChildNodeExist(childMap,AllNodeList)){
					getAllChildNode(childMap,AllNodeList,childList);
				}
			}
		}
	}
	
	public boolean ifChildNodeExist(HashMap map,List AllNodeList){
		boolean result = false;
		String node_id = (String) map.get(ID_STRING);
		HashMap childMap = new HashMap();
		String parent_node_id = null;
		for(int i=0;i<AllNodeList.size();i++){
			childMap = (HashMap) AllNodeList.get(i);
			parent_node_id = (String) childMap.get(PARENT_ID_STRING);
			if(parent_node_id.equals(node_id)){
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Example: A is a root with children B and C, and D is a child of B. The leaves are [D, C]
	 * with paths [D, B, A] and [C, A], so maxLevel is 3. After reversing and padding these become
	 * [A, B, D] and [A, C, C], which gives the rows [A, A], [B, C] and [D, C].
	 */
	public HashMap getTableTree(List<HashMap> allTableTreeMapList,String rootNodeParentId){
		HashMap resultMap =  new HashMap();
		int maxLevel = 0;
		List jobFamilyTreeList = new ArrayList();
		List rootNodeList = getAllRootNode(allTableTreeMapList,rootNodeParentId);
		List leafList = getAllLeafNode(rootNodeList,allTableTreeMapList);
		List<HashMap> linkList = null;
		for(int i=0;i<leafList.size();i++){
			HashMap rootNode = (HashMap) leafList.get(i);
			linkList = new ArrayList();
			linkList.add(createNewHashNode(rootNode));
			if(ifParentNodeExist(rootNode,allTableTreeMapList)){
				getParentNode(rootNode,allTableTreeMapList,linkList);
			}
			// The path is stored on the caller's own leaf map under linkList, so this call changes
			// the input maps.
			rootNode.put("linkList",linkList);
		}
		for(int i=0;i<leafList.size();i++){
			HashMap rootNode = (HashMap) leafList.get(i);
			linkList = (ArrayList) rootNode.get("linkList");
			if(linkList.size()>maxLevel){
				maxLevel = linkList.size();
			}
		}
		// Each path is reversed to run root first, then padded at the end with copies of its leaf.
		// This gives every column maxLevel entries and puts the leaf in the last row.
		for(int i=0;i<leafList.size();i++){
			HashMap rootNode = (HashMap) leafList.get(i);
			linkList = (ArrayList) rootNode.get("linkList");
			int nodeSize = linkList.size();
			List resultLinkList = new ArrayList();
			for(int j=nodeSize-1;j>-1;j--){
				resultLinkList.add(linkList.get(j));
			}
			for(int n=0;n<maxLevel-nodeSize;n++){
				HashMap addChildHashMap = createNewHashNode(rootNode);
				resultLinkList.add(addChildHashMap);
			}
			rootNode.put("linkList", resultLinkList);
		}
		List listRow = null;
		// Row i holds the i-th entry of every leaf's path, so rows are depths and columns are
		// leaves.
		for(int i=0;i<maxLevel;i++){
			listRow = new ArrayList();
			for(int j=0;j<leafList.size();j++){
				HashMap rootNode = (HashMap) leafList.get(j);
				linkList = (ArrayList) rootNode.get("linkList");
				listRow.add(linkList.get(i));
			}
			jobFamilyTreeList.add(listRow);
		}
		List jobFamilyTreeReverseList = new ArrayList();
		if(reverseTreeFlag){
			// Transposes the grid so that each inner list is one leaf's path from root to leaf.
			for(int i=0;i<leafList.size();i++){
				List colList = new ArrayList();
				for(int j=0;j<jobFamilyTreeList.size();j++){
					colList.add(((ArrayList) jobFamilyTreeList.get(j)).get(i));
				}
				jobFamilyTreeReverseList.add(colList);
			}
			resultMap.put(RETURN_ALL_TREE_LIST_STRING, jobFamilyTreeReverseList);
		}else{
			resultMap.put(RETURN_ALL_TREE_LIST_STRING, jobFamilyTreeList);
		}
		resultMap.put(RETURN_MAX_LEVEL_STRING, maxLevel);
		// The last row, with one entry per leaf. With no leaves, maxLevel is 0 and an empty list
		// is returned.
		resultMap.put(RETURN_TREE_LEAF_LIST_STRING, maxLevel > 0 ? jobFamilyTreeList.get(maxLevel-1) : new ArrayList());
		return resultMap;
	}
	
	/**
	 * Appends copies of the ancestors, nearest first, and keeps climbing until a parentId matches
	 * no id. The climb does not stop at the roots chosen in getTableTree.
	 */
	public void getParentNode(HashMap map,List AllNodeList,List linkList){
		String parent_node_id = (String) map.get(PARENT_ID_STRING);
		HashMap parentMap = new HashMap();
		String node_id = null;
		for(int i=0;i<AllNodeList.size();i++){
			parentMap = (HashMap) AllNodeList.get(i);
			node_id = (String) parentMap.get(ID_STRING);
			if(parent_node_id.equals(node_id)){
				linkList.add(createNewHashNode(parentMap));
				if(ifParentNodeExist(parentMap,AllNodeList)){
					getParentNode(parentMap,AllNodeList,linkList);
				}
			}
		}
	}
	
	public boolean ifParentNodeExist(HashMap map,List AllNodeList){
		boolean result = false;
		String parent_node_id = (String) map.get(PARENT_ID_STRING);
		HashMap parentMap = new HashMap();
		String node_id = null;
		for(int i=0;i<AllNodeList.size();i++){
			parentMap = (HashMap) AllNodeList.get(i);
			node_id = (String) parentMap.get(ID_STRING);
			if(parent_node_id.equals(node_id)){
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Copies only id, parentId and name, which keeps the linkList stored on leaf maps, and any
	 * other keys, out of the grid.
	 */
	private HashMap createNewHashNode(HashMap oldmap){
		HashMap resultHm = new HashMap();
		resultHm.put(ID_STRING, oldmap.get(ID_STRING));
		resultHm.put(PARENT_ID_STRING, oldmap.get(PARENT_ID_STRING));
		resultHm.put(NAME_STRING, oldmap.get(NAME_STRING));
		return resultHm;
	}
	
}
