/*
 * Builds one four-node tree of maps, keyed by the tool's id, parent-id and name constants. It
 * checks the root, leaf, child and parent walks and the table layout built from the tree.
 */
package com.neusoft.talentbase.platform.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/**
 * Roots, leaves, parents and children of a table tree: A has B and C, B has D.
 */
public class DiagramCommonToolServiceTest {

	private final DiagramCommonToolService tool = new DiagramCommonToolService();

	@Test
	public void walksTheTree() {
		List<HashMap> nodes = Arrays.asList(node("A", "-1"), node("B", "A"), node("C", "A"), node("D", "B"));
		// A node is a root when its parent id equals the given value, here -1, so only A
		// qualifies.
		List<HashMap> roots = tool.getAllRootNode(nodes, "-1");
		assertEquals("[A]", ids(roots));
		// Leaves come out depth first: D, under B, comes before C.
		assertEquals("[D, C]", ids(tool.getAllLeafNode(roots, nodes)));
		List children = new ArrayList();
		// Descendants are collected into the given list, also depth first: B, then its child D,
		// then C.
		tool.getAllChildNode(nodes.get(0), nodes, children);
		assertEquals("[B, D, C]", ids(children));
		List parents = new ArrayList();
		// Parents are collected nearest first, from D's parent B up to A.
		tool.getParentNode(nodes.get(3), nodes, parents);
		assertEquals("[B, A]", ids(parents));
		// A's parent id, -1, matches no node, so A has no parent.
		assertFalse(tool.ifParentNodeExist(nodes.get(0), nodes));
	}

	@Test
	public void tableTreeHasOneColumnPerLeaf() {
		List<HashMap> nodes = Arrays.asList(node("A", "-1"), node("B", "A"), node("C", "A"), node("D", "B"));
		HashMap tree = tool.getTableTree(nodes, "-1");
		// The tree has three levels: A, then B and C, then D.
		assertEquals(3, tree.get(DiagramCommonToolService.RETURN_MAX_LEVEL_STRING));
		List rows = (List) tree.get(DiagramCommonToolService.RETURN_ALL_TREE_LIST_STRING);
		// Each row has one cell per leaf, two here. A fills both cells of the first row, and B and
		// C fill the second.
		assertEquals("[A, A]", ids((List) rows.get(0)));
		assertEquals("[B, C]", ids((List) rows.get(1)));
		assertEquals("[D, C]", ids((List) tree.get(DiagramCommonToolService.RETURN_TREE_LEAF_LIST_STRING)));
	}

	private static HashMap node(String id, String parentId) {
		HashMap node = new HashMap();
		node.put(DiagramCommonToolService.ID_STRING, id);
		node.put(DiagramCommonToolService.PARENT_ID_STRING, parentId);
		node.put(DiagramCommonToolService.NAME_STRING, id);
		return node;
	}

	private static String ids(List nodes) {
		List<Object> ids = new ArrayList<Object>();
		for (Object node : nodes) {
			ids.add(((HashMap) node).get(DiagramCommonToolService.ID_STRING));
		}
		return ids.toString();
	}
}
