/*
 * Builds organization tree nodes for a selector. getTreeNode fills a default dimension and query
 * date into the request DTO, then getRootNodes picks the root units, and each node's load option
 * names getSubNodes for loading its children. Root choice may be narrowed by data restrictions
 * from TreeRootRestrictService, while the hid and oid lookups use the unrestricted DAO. The
 * request DTO acts as shared state: its dimension, date, department-search, direct-sub and
 * multi-select values are copied onto every child DTO, so later loads keep the same settings.
 */
package com.neusoft.talentbase.platform.person.service;

import com.neusoft.talentbase.platform.authorization.user.service.UserContext;
import com.neusoft.talentbase.platform.core.time.TBDate;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.core.web.servlet.EnumServerType;
import com.neusoft.talentbase.platform.core.web.servlet.ServerType;
import com.neusoft.talentbase.platform.core.web.tree.LoadOption;
import com.neusoft.talentbase.platform.core.web.tree.NodeProperty;
import com.neusoft.talentbase.platform.core.web.tree.TreeNode;
import com.neusoft.talentbase.platform.dataconstraint.dto.RestrictRootNodeDTO;
import com.neusoft.talentbase.platform.dataconstraint.service.TreeRootRestrictService;
import com.neusoft.talentbase.platform.person.dao.OrgSelectorDAO;
import com.neusoft.talentbase.platform.person.dao.UnRestrictedOrgSelectorDAO;
import com.neusoft.talentbase.platform.person.dto.DimensionDTO;
import com.neusoft.talentbase.platform.person.dto.OrgQueryDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 维度、组织信息Service
 * 
 */
@Service
@Transactional
public class OrgSelectorService {
	@Autowired
	private OrgSelectorDAO orgSelectorDAO;

	@Autowired
	private UnRestrictedOrgSelectorDAO unRestrictedOrgSelectorDAO;

	@Autowired
	private TreeRootRestrictService rootRestrictService;

	/**
	 * 获得树节点
	 * 
	 * @param curNodeDTO
	 * @return
	 */
	public List<TreeNode> getTreeNode(OrgQueryDTO curNodeDTO) {
		List<TreeNode> allSubTreeNode = new ArrayList<TreeNode>();
		// A null request gives an empty list instead of an error.
		if (curNodeDTO != null) {
			// 未传维度时取第一个可用维度
			if (StringUtil.isNullString(curNodeDTO.getDimensionId())) {
				List<DimensionDTO> dList = this.orgSelectorDAO.listDimension();
				// When no dimension is visible the call throws a RuntimeException rather than
				// building a tree without one.
				if(dList.size()<=0){
					throw new RuntimeException("无维度数据访问权限");
				}
				// The caller's DTO is changed in place, so getRootNodes and every child copied
				// from it see this dimension.
				curNodeDTO.setDimensionId(dList.get(0).getHid());
			}
			if(curNodeDTO.getQueryDate() == null){
				curNodeDTO.setQueryDate(new TBDate());
			}
			// 查找根
			allSubTreeNode.addAll(getRootNodes(curNodeDTO));
		}
		return allSubTreeNode;
	}

	/**
	 * 取子节点
	 * 
	 * @param curNodeDTO
	 * @return
	 */
	public List<TreeNode> getSubNodes(OrgQueryDTO curNodeDTO) {
		List<OrgQueryDTO> dtoList = new ArrayList<OrgQueryDTO>();
		dtoList = orgSelectorDAO.getUnitDTOByParent(curNodeDTO);
		TreeNode treeNode = null;
		NodeProperty nodeProperty = null;
		List<TreeNode> treeNodeList = new ArrayList<TreeNode>();
		// 使用批量判断
		List<String> subList = orgSelectorDAO.countunitDTOByParant(curNodeDTO);
		for (OrgQueryDTO dto : dtoList) {
			dto.setDimensionId(curNodeDTO.getDimensionId());
			dto.setQueryDate(curNodeDTO.getQueryDate());
			dto.setSearchDepart(curNodeDTO.getSearchDepart());// 是否查询部门
			dto.setDirectSub(curNodeDTO.getDirectSub());// 是否加载直接下属
			nodeProperty = new NodeProperty();
			nodeProperty.setId(dto.getHid());
			nodeProperty.setName(dto.getName());
			// 图标
			if ("0".equals(dto.getType().getCode())) {// 公司
				nodeProperty.setIcon("com.gif");
			} else {
				nodeProperty.setIcon("dept.gif");
			}
			// The ternary binds after &&. With directSub "true" the node is never expandable; with
			// directSub null or "false" it is expandable only if its hid is in subList.
			boolean unitDTOHasSub = !StringUtil.isNullString(curNodeDTO.getDirectSub())
					&& Boolean.parseBoolean(curNodeDTO.getDirectSub()) ? false : subList.contains(dto.getHid());
			nodeProperty.setLoadable(unitDTOHasSub);
			dto.setIsMulti(curNodeDTO.getIsMulti());
			// Checkboxes appear only when isMulti is "yes". With searchDepart other than "1" every
			// node gets one; with "1" only units whose type code is "1" get one.
			if ("yes".equals(curNodeDTO.getIsMulti())) {
				// 部门查询
				if (!"1".equals(curNodeDTO.getSearchDepart())) {// N
					nodeProperty.setHasCheckbox(true);
				} else {// Y 点搜索部门时,只有业务单元可以多选
					if ("1".equals(curNodeDTO.getSearchDepart()) && dto.getType().getCode().equals("1")) {
						nodeProperty.setHasCheckbox(true);
					}
				}
			}

			// The service name matches Spring's default bean name for this class, and the child
			// DTO, carrying the copied settings, is stored as the argument paired with
			// getSubNodes.
			LoadOption loadOption = new LoadOption("orgSelectorService", "getSubNodes", dto);
			nodeProperty.setLoadOptions(loadOption);
			treeNode = new TreeNode();
			treeNode.setData(dto);
			treeNode.setProperty(nodeProperty);
			treeNodeList.add(treeNode);
		}
		return treeNodeList;
	}

	/**
	 * 取根节点
	 * 
	 * @param curNodeDTO
	 * @return
	 */
	public List<TreeNode> getRootNodes(OrgQueryDTO curNodeDTO) {
		List<OrgQueryDTO> dtoList = new ArrayList<OrgQueryDTO>();
		// 是否给定的根节点
		if (StringUtil.isNullString(curNodeDTO.getHid())) {// 树根查询
			List<String> rootunitIds = new ArrayList<String>();
			//dataContraint begin
			if (EnumServerType.BIZ == ServerType.SERVER_TYPE
					&& !UserContext.getCurrentContext().getUser().isDevAdminUser() && !"true".equals(curNodeDTO.getUnRestricted())) {
				// Restrictions are consulted only on a BIZ server, for a user who is not a dev
				// admin, and when the request's unRestricted is not "true"; otherwise the fixed
				// root hid below is used.
				RestrictRootNodeDTO rootNodeDTO = rootRestrictService
						.getTreeRoot("Org");
				List<List<Map<String, Object>>> rootMaplist = rootNodeDTO
						.getRootMapList();
				// 有数据限制但没有可用根节点时返回空
				if (rootMaplist.size() == 0 && rootNodeDTO.isHasDataRestricted()) {
					return new ArrayList<TreeNode>();
				}
				// 有数据权限，获取对应的权限
				else if (rootMaplist.size() != 0 || rootNodeDTO.isHasDataRestricted()) {
					// This branch is reached only when rootMaplist is non-empty, because the
					// empty-and-restricted case returned above; an empty list with no restriction
					// falls to the else branch.
					for (List<Map<String, Object>> list : rootMaplist) {
						for (Map<String, Object> data : list) {
							String dimId = (String) data.get("C_DIM_HID");
							String orgId = (String) data.get("C_ORG_HID");
							// Requires a non-null dimension id on the request, which getTreeNode
							// supplies; entries for other dimensions, or with no org id, are
							// skipped.
							if (curNodeDTO.getDimensionId().equals(dimId)
									&& orgId != null) {

								rootunitIds.add(orgId);
							}

						}
					}
					// When every restricted root belongs to another dimension the id list stays
					// empty, and so does the tree.
					if (rootunitIds.size()<=0) {
						// 当前维度下没有可用的根节点，则返回空
						return new ArrayList<TreeNode>();
					}
					dtoList = orgSelectorDAO.getRootUnitDTO(curNodeDTO,rootunitIds);
				}else{// 没有数据权限限制时，默认取公司根节点
					// A single fixed root unit hid is used when no restriction applies.
					rootunitIds.add("7f304de353c358egcfg267f023db8f25");
					dtoList = orgSelectorDAO.getRootUnitDTO(curNodeDTO,rootunitIds);
				}

			} else {
				rootunitIds.add("7f304de353c358egcfg267f023db8f25");
				dtoList = orgSelectorDAO.getRootUnitDTO(curNodeDTO,rootunitIds);
			}
			//dataContraint end
		} else {
			// A hid on the request names its own root, and this path checks no data restriction.
			dtoList = orgSelectorDAO.getGivenRootUnitDTO(curNodeDTO);
		}
		TreeNode treeNode = null;
		NodeProperty nodeProperty = null;
		List<TreeNode> treeNodeList = new ArrayList<TreeNode>();
		for (OrgQueryDTO dto : dtoList) {
			dto.setDimensionId(curNodeDTO.getDimensionId());
			dto.setQueryDate(curNodeDTO.getQueryDate());
			dto.setSearchDepart(curNodeDTO.getSearchDepart());// 是否查询部门
			dto.setDirectSub(curNodeDTO.getDirectSub());// 是否加载直接下属
			nodeProperty = new NodeProperty();
			nodeProperty.setId(dto.getHid());
			nodeProperty.setName(dto.getName());
			// Root nodes are always open and expandable, without the subList check that child
			// nodes get.
			nodeProperty.setLoadable(true);
			nodeProperty.setOpen(true);
			// 图标
			if ("0".equals(dto.getType().getCode())) {// 公司
				nodeProperty.setIcon("com.gif");
			} else {
				nodeProperty.setIcon("dept.gif");
			}
			dto.setIsMulti(curNodeDTO.getIsMulti());
			if ("yes".equals(curNodeDTO.getIsMulti())) {
				// 部门查询
				if (!"1".equals(curNodeDTO.getSearchDepart())) {// N
					nodeProperty.setHasCheckbox(true);
				} else {// Y 点搜索部门时,只有业务单元可以多选
					if ("1".equals(curNodeDTO.getSearchDepart()) && dto.getType().getCode().equals("1")) {
						nodeProperty.setHasCheckbox(true);
					}
				}
			}

			LoadOption loadOption = new LoadOption("orgSelectorService", "getSubNodes", dto);
			nodeProperty.setLoadOptions(loadOption);
			treeNode = new TreeNode();
			treeNode.setData(dto);
			treeNode.setProperty(nodeProperty);
			treeNodeList.add(treeNode);
		}
		return treeNodeList;
	}

	/**
	 * 取在用维度
	 * 
	 * @return
	 */
	public List<DimensionDTO> listDimension() {
		return orgSelectorDAO.listDimension();
	}

	/**
	 * 根据hid查询组织信息
	 * 
	 * @param hids
	 * @return
	 */
	public List<OrgQueryDTO> getOrgUnitByHids(List<String> hids) {
		return this.unRestrictedOrgSelectorDAO.getOrgUnitByHids(hids);
	}

	/**
	 * 根据oid批量查询组织信息
	 * 
	 * @param oids
	 * @return
	 */
	public List<OrgQueryDTO> getOrgUnitByOids(List<String> oids) {
		return this.unRestrictedOrgSelectorDAO.getOrgUnitByOids(oids);
	}
}
