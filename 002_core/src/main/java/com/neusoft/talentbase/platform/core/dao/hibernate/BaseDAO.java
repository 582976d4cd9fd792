/*
 * Generic DAO that fixes an entity type once per subclass and offers typed overloads forwarding to
 * the class-taking operations it inherits. The entity class is found by reflection in the
 * constructor. Each typed method then passes that class along, so lookups, paging and deletion all
 * act on that one entity.
 */
package com.neusoft.talentbase.platform.core.dao.hibernate;

import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 带数据权限过滤的泛型DAO基类，绑定一个实体类型T及其主键类型PK。
 * <p>
 * 继承HibernateOperator的全部操作（其HibernateTemplate与用户类型服务在构造时从Spring上下文取得），
 * 查询、保存、更新、删除均经过数据权限处理器（dataRestrictHandler）。子类声明为
 * {@code XxxDAO extends BaseDAO<XxxPO, String>}，实体类型由泛型参数自动取得。
 */
public class BaseDAO<T extends IdEntity, PK extends Serializable> extends HibernateOperator {

	/**
	 * DAO操作的实体类型。由子类声明的泛型参数取得，无法取得时为null，须由子类赋值。
	 */
	protected Class<T> entityClass;

	public BaseDAO() {
		super();
		// getClass() already yields the concrete subclass inside this constructor, so the lookup
		// sees the subclass's type arguments before the subclass's own constructor runs.
		this.entityClass = resolveEntityClass();
	}

	/**
	 * Walks up from the runtime class, so Spring's CGLIB subclasses of a DAO still find the type
	 * argument declared on the DAO itself.
	 */
	@SuppressWarnings("unchecked")
	private Class<T> resolveEntityClass() {
		// Example: UserDAO extends BaseDAO<UserPO, String>, and Spring builds a CGLIB subclass of
		// UserDAO. That subclass's generic superclass is plain UserDAO, so the loop steps up once
		// and returns UserPO from BaseDAO<UserPO, String>.
		Class<?> clazz = getClass();
		while (clazz != null && clazz != BaseDAO.class) {
			Type type = clazz.getGenericSuperclass();
			if (type instanceof ParameterizedType) {
				Type[] args = ((ParameterizedType) type).getActualTypeArguments();
				// A type variable in first position, as in a generic intermediate DAO, is not a
				// Class, so the search moves on to the next superclass.
				if (args.length > 0 && args[0] instanceof Class) {
					return (Class<T>) args[0];
				}
			}
			clazz = clazz.getSuperclass();
		}
		// Reached when BaseDAO itself or a raw subclass is instantiated.
		return null;
	}

	/**
	 * 按id获取实体，不存在时返回null
	 */
	public T get(PK id) {
		// Like every typed method below, this passes entityClass on unchanged, so a subclass whose
		// type could not be resolved must set entityClass before any of them is called.
		return get(this.entityClass, id);
	}

	/**
	 * 获取全部实体
	 */
	public List<T> get(Sort... sorts) {
		return get(this.entityClass, sorts);
	}

	/**
	 * 按属性相等查询实体列表
	 */
	public List<T> get(String propertyName, Object value, Sort... sorts) {
		return get(this.entityClass, propertyName, value, sorts);
	}

	/**
	 * 按过滤条件查询实体列表
	 */
	public List<T> get(Restriction filters, Sort... sorts) {
		return get(this.entityClass, filters, sorts);
	}

	/**
	 * 按Map中的属性值查询实体列表，值为null的属性按IS NULL查询
	 */
	public List<T> get(Map<String, ?> params, Sort... sorts) {
		return get(this.entityClass, params, sorts);
	}

	/**
	 * 获取全部实体
	 */
	public List<T> getAll() {
		return getAll(this.entityClass);
	}

	/**
	 * 按属性相等查询唯一实体，不存在时返回null，多于一个时抛出异常
	 */
	public T getUnique(String propertyName, Object value) {
		return getUnique(this.entityClass, propertyName, value);
	}

	/**
	 * 按过滤条件查询唯一实体
	 */
	public T getUnique(Restriction filters) {
		return getUnique(this.entityClass, filters);
	}

	/**
	 * 按Map中的属性值查询唯一实体，值为null的属性按IS NULL查询
	 */
	public T getUnique(Map<String, ?> params) {
		return getUnique(this.entityClass, params);
	}

	/**
	 * 按过滤条件分页查询，总数与排序由page收集和提供
	 */
	public List<T> getPage(Page<?> page, Restriction filters) {
		return getPage(this.entityClass, page, filters);
	}

	/**
	 * 按id删除实体，不存在时忽略
	 */
	public void delete(PK id) {
		delete(this.entityClass, id);
	}
}
