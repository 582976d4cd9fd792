/*
 * Wraps Spring's HibernateTemplate in a lazily created singleton that runs entity lookups, HQL and
 * native SQL queries, paging, counting, bulk updates and entity writes. Failures from the template
 * are mostly passed through ExceptionTranslator, keyed by the database type that JdbcOperator
 * reports. The find, findPage and findUnique HQL methods rewrite their query through
 * getPermissiveHql, and every criteria lookup is built by getDetachedCriteria, which adds the
 * criterion from getPermissiveCriteria. save(T), saveOrUpdate, update(T) and delete(T) first call
 * checkEntityPermission, then send EffectiveDateEntity instances to EffectiveDateUtil and other
 * entities straight to the template. Restriction arguments become extra HQL text plus positional
 * values through RestrictionHelper, or a Criteria conjunction through buildFilter.
 */
package com.neusoft.talentbase.platform.core.dao.hibernate;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.EnumDataBase;
import com.neusoft.talentbase.platform.core.dao.Page;
import com.neusoft.talentbase.platform.core.dao.Sort;
import com.neusoft.talentbase.platform.core.dao.exception.ExceptionTranslator;
import com.neusoft.talentbase.platform.core.dao.exception.IncorrectResultSizeDataAccessException;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.IMatchType;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.LikeMode;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.MatchType;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Qualify;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.dao.jdbc.JdbcOperator;
import com.neusoft.talentbase.platform.core.dao.jdbc.dialect.Dialect;
import com.neusoft.talentbase.platform.core.dao.service.DataRestrictHQLHandler;
import com.neusoft.talentbase.platform.core.dao.service.UserTypeService;
import com.neusoft.talentbase.platform.core.dao.utils.EffectiveDateUtil;
import com.neusoft.talentbase.platform.core.dao.utils.RestrictionHelper;
import com.neusoft.talentbase.platform.core.time.effectivedate.EffectiveDateEntity;
import com.neusoft.talentbase.platform.core.utils.Assert;
import com.neusoft.talentbase.platform.core.utils.StringUtil;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.orm.hibernate3.SessionFactoryUtils;

/**
 * Hibernate操作类
 */
public class HibernateOperator {

	/**
	 * getClass() is used so that a subclass logs under its own class name.
	 */
	protected Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Resolved once in the constructor. Every query and write goes through it, and prepareQuery
	 * copies its cache, fetch size, max results and timeout settings onto queries built by hand.
	 */
	private HibernateTemplate hibernateTemplate;

	/**
	 * 用户类型业务逻辑接口
	 */
	private UserTypeService userTypeService;

	/**
	 * Set by the first getInstance call, then returned by every later call.
	 */
	private static HibernateOperator instance;

	/**
	 * Both collaborators come from SpringContextHolder: the user type service by bean name and the
	 * template by type. The Spring context must therefore be ready before the first getInstance
	 * call.
	 */
	protected HibernateOperator() {
		userTypeService = (UserTypeService) SpringContextHolder
				.getBean("userTypeService");

		hibernateTemplate = SpringContextHolder
				.getBean(HibernateTemplate.class);
	}

	/**
	 * @return 得到HibernateOperator单例
	 */
	public static HibernateOperator getInstance() {
		if (instance == null) {
			instance = new HibernateOperator();
		}
		return instance;
	}

	/**
	 * Every catch block below calls this to pick the translation for the current database.
	 */
	public EnumDataBase getDataBaseType() {
		return JdbcOperator.getInstance().getDataBaseType();
	}

	public Dialect getDialect() {
		return JdbcOperator.getInstance().getDialect();
	}

	/**
	 * 根据查询HQL与参数列表创建Query对象. 与find()函数可进行更加灵活的操作.
	 * <p>
	 * ***************** 注意---该方法弃用 *****************
	 * 
	 * @param ql
	 * @param filters
	 *            查询过滤条件
	 * @return List<E> 对象列表（数组）
	 * @deprecated 建议使用 {@link #getPage(Class, SearchCondition)} 替代
	 */
	@Deprecated
	public List<?> find(String ql, Restriction filters) {

		// The helper splits the Restriction into an HQL filter fragment and the ordered values for
		// its placeholders.
		RestrictionHelper helper = RestrictionHelper
				.createHelperByRestriction(filters);
		try {
			// The deprecated find and findPage variants pass true as the last flag to
			// buildHqlorSQL; execute, findUnique and count pass false.
			return find(
					RestrictionHelper.buildHqlorSQL(ql,
							helper.getFilterQL(), true), helper.getValues());
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * <p>
	 * ***************** 注意---该方法弃用 *****************
	 * 
	 * @param ql
	 * @param filters
	 * @param args
	 * @return List<E>
	 * @see #find(String, Restriction)
	 * @deprecated 建议使用 {@link #getPage(Class, SearchCondition)} 替代
	 */
	@Deprecated
	public List<?> find(String ql, Restriction filters, Object... args) {
		RestrictionHelper helper = RestrictionHelper
				.createHelperByRestriction(filters);
		try {
			// ArrayUtils.addAll returns a new array holding args followed by the filter values.
			// For example, args {5} and filter values {"a"} give {5, "a"}; a null args gives a
			// copy of the filter values alone.
			return find(
					RestrictionHelper.buildHqlorSQL(ql,
							helper.getFilterQL(), true),
					ArrayUtils.addAll(args, helper.getValues()));
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 根据查询HQL与参数列表创建Query对象.
	 * createQuery(hql,paramsnamed).listNamedParam(params).
	 * <p>
	 * ***************** 注意---该方法弃用 *****************
	 * 
	 * @param ql
	 *            查询的hql语句
	 * @param values
	 *            命名参数,按名称绑定. Map的key就是参数名，value就是参数值，如.<br/>
	 *            String hql = "from Students sts where sts.name =
	 *            :studentsName"; <br/>
	 *            Map<String,String> map = new Hashtable<String,String>();<br/>
	 *            map.put("studentsName", name);<br/>
	 *            List<Students> models =
	 *            SpringDAO.getInstance().findByNamedParam(hql, map);
	 * @return List对象
	 */
	@Deprecated
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public <X> List<X> findByNamedParam(String ql, Map<String, Object> values) {
		try {
			// Names and values are read from the same unmodified map, so both arrays come out in
			// the same order and each name lines up with its value. values must not be null,
			// because its keySet is read directly. Any Exception is translated, not only
			// DataAccessException.
			return (List) hibernateTemplate.findByNamedParam(
					getPermissiveHql(ql), values.keySet().toArray(
							new String[values.keySet().size()]), values
							.values().toArray());
		} catch (Exception e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 使用JDBC方式执行非HQL查询。非HQL主要用于如统计、存储过程、自定义查询等情况。
	 * <p>
	 * ***************** 注意---该方法弃用 *****************
	 * 
	 * @param querySql
	 *            查询sql
	 * @param values
	 *            按参数顺序绑定Java.util.List
	 * @return List
	 */
	@Deprecated
	@SuppressWarnings("unchecked")
	public <X> List<X> findBySql(final String querySql, final Object... values) {
		try {
			// The SQL is sent as given, without getPermissiveHql, and the rows come back as
			// Hibernate returns them for a native query. Placeholders are bound by zero-based
			// position.
			return (List) hibernateTemplate
					.executeWithNativeSession(new HibernateCallback<List>() {
						public List doInHibernate(Session session)
								throws HibernateException {
							SQLQuery sqlQuery = session
									.createSQLQuery(querySql);
							prepareQuery(sqlQuery);
							// A null values array means no parameters are bound at all.
							if (values != null) {
								for (int i = 0; i < values.length; i++) {
									sqlQuery.setParameter(i, values[i]);
								}
							}
							return sqlQuery.list();
						}
					});
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 按过滤条件分页查询
	 * <p>
	 * 分页查询,页面包含数量由Page指定, 包括排序类型和排序字段.<br/>
	 * 返回的实体默认也包含排序类型和排序字段
	 * <p>
	 * ***************** 注意---该方法弃用 *****************
	 * 
	 * @param ql
	 * @param filters
	 * @return List<X>
	 * @deprecated 建议使用 {@link #getPage(Class, SearchCondition)} 替代
	 */
	@Deprecated
	public <X> List<X> findPage(final Page<X> page, String ql, Restriction filters) {
		RestrictionHelper helper = RestrictionHelper
				.createHelperByRestriction(filters);
		// The built query and values go to findPage(Page, String, Object...), which applies the
		// permission rewrite, the count and the paging.
		String jql = RestrictionHelper.buildHqlorSQL(ql, helper.getFilterQL(),
				true);
		return findPage(page, jql, helper.getValues());
	}

	/**
	 * 指定过滤条件的分页查询
	 * <p>
	 * ***************** 注意---该方法弃用 *****************
	 * 
	 * @param ql
	 * @param filters
	 * @param args
	 * @return List<X>
	 * @deprecated 建议使用 {@link #getPage(Class, SearchCondition)} 替代
	 */
	@Deprecated
	public <X> List<X> findPage(final Page<X> page, String ql,
			Restriction filters, Object... args) {
		RestrictionHelper helper = RestrictionHelper
				.createHelperByRestriction(filters);
		return findPage(page, RestrictionHelper.buildHqlorSQL(ql,
				helper.getFilterQL(), true),
				ArrayUtils.addAll(args, helper.getValues()));
	}

	/**
	 * 取得对象list列表， 此方法为过渡方法，请使用 page 分页
	 * <p>
	 * 例子：entity = new Users(); entity.setFlag(0);<br/>
	 * <p>
	 * Restriction filter = new Restriction(new
	 * Qualify("account","A_LIKE","'%asdf%'"));<br/>
	 * Object object = DAOFactory.getSpringDAO().get(entity,filter);
	 * <p>
	 * 建议使用 {@link #getPage(Class, SearchCondition)} 替代 <br/>
	 * 或者{@link #get(Class, Map, Sort...)}
	 * 
	 * @param clazz
	 * @param filters
	 * @param sorts
	 * @return Object对象
	 */
	public <T extends IdEntity> List<T> get(Class<T> clazz,
			Restriction filters, Sort... sorts) {
		// The criteria already carries the sort orders and the permission criterion. filters must
		// not be null, because buildFilter reads its criterions directly.
		DetachedCriteria dc = getDetachedCriteria(clazz, sorts);
		dc.add(buildFilter(filters));
		try {
			return hibernateTemplate.findByCriteria(dc);
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 批量更新，软删除
	 * <p>
	 * ***************** 注意---该方法弃用 ***************** 建议使用 {@link #update(String, Object...)}
	 * 
	 * @param ql
	 * @param filters
	 * @return 更新记录数
	 */
	@Deprecated
	public long execute(String ql, Restriction filters) {
		RestrictionHelper helper = RestrictionHelper
				.createHelperByRestriction(filters);
		// The resulting statement runs through execute(String, Object...), that is bulkUpdate,
		// without getPermissiveHql.
		return execute(RestrictionHelper.buildHqlorSQL(ql,
				helper.getFilterQL(), false), helper.getValues());
	}

	/**
	 * 删除操作，可删除所有
	 * <p>
	 * ***************** 注意---该方法弃用 ***************** 建议使用 {@link #delete(String, Object...)}
	 * 
	 * @param ql
	 * @param filters
	 * @param args
	 * @return 更新记录数
	 */
	@Deprecated
	public long execute(String ql, Restriction filters, Object... args) {
		RestrictionHelper helper = RestrictionHelper
				.createHelperByRestriction(filters);
		// As in find and findUnique, the caller's args are bound before the filter values.
		return execute(RestrictionHelper.buildHqlorSQL(ql,
				helper.getFilterQL(), false),
				ArrayUtils.addAll(args, helper.getValues()));
	}

	/**
	 * 根据查询HQL与参数列表创建list列表.<br>
	 * 
	 * @param ql
	 *            查询的Hql语句
	 * @param paramName
	 *            命名参数，按名称绑定.
	 * @param paramListValue
	 *            命名参数列表的值
	 * @return List<X>
	 */
	@Deprecated
	@SuppressWarnings({ "rawtypes", "unchecked", "serial" })
	public <X> List<X> findByNamedParam(final String ql,
			final String paramName, final List<?> paramListValue) {
		try {
			// setParameterList binds the whole list to one named parameter, as in "where e.id in
			// (:ids)". The query is not passed through getPermissiveHql.
			return (List) hibernateTemplate.execute(new HibernateCallback() {
				public List<?> doInHibernate(Session session)
						throws HibernateException {
					Query queryObject = session.createQuery(ql);
					prepareQuery(queryObject);
					queryObject.setParameterList(paramName, paramListValue);
					return queryObject.list();
				}
			});
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}

	}

	/**
	 * 根据查询HQL与命名参数列表批量修改或删除实体对象.
	 * <p>
	 * ***************** 注意---该方法弃用 ***************** 建议使用
	 * {@link HibernateOperator#execute(String, Map)}
	 * 
	 * @param ql
	 *            查询的HQL语句
	 * @param paramName
	 *            命名参数，按名称绑定.
	 * @param paramListValue
	 *            命名参数列表的值
	 * @return 更新记录数
	 */
	@Deprecated
	public int executeByNamedParam(final String ql, final String paramName,
			final List<?> paramListValue) {
		try {
			// executeUpdate returns the affected row count, which is boxed to Integer by the
			// callback and unboxed on return.
			return (Integer) hibernateTemplate
					.execute(new HibernateCallback<Integer>() {
						public Integer doInHibernate(Session session)
								throws HibernateException {
							Query queryObject = session.createQuery(ql);
							prepareQuery(queryObject);
							queryObject.setParameterList(paramName,
									paramListValue);
							return queryObject.executeUpdate();
						}
					});
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 去除重复的记录
	 * <p>
	 * 为Query设置DISTINCT_ROOT_ENTITY结果转换器.
	 * <p>
	 * ***************** 注意---该方法弃用 *****************
	 * 
	 * @param query
	 * @return Query
	 */
	@Deprecated
	public Query distinct(Query query) {
		// DISTINCT_ROOT_ENTITY removes duplicate root entities from joined results in memory. The
		// same query is returned so that calls can be chained.
		query.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return query;
	}

	/**
	 * 去除重复的记录
	 * <p>
	 * 为Criteria设置DISTINCT_ROOT_ENTITY结果转换器.
	 * <p>
	 * ***************** 注意---该方法弃用 *****************
	 * 
	 * @param criteria
	 * @return Criteria
	 */
	@Deprecated
	public Criteria distinct(Criteria criteria) {
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria;
	}

	/**
	 * 初始化hibernete实体的所有属性值
	 * <p>
	 * ***************** 注意---该方法弃用 *****************
	 * 
	 * @param entity
	 * @throws DataAccessException
	 */
	@Deprecated
	public void initEntity(IdEntity entity) {
		try {
			// Hibernate.initialize loads a lazy proxy or collection, so it needs the entity's
			// session to still be open.
			Hibernate.initialize(entity);
		} catch (HibernateException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 初始化hibernete List实体的所有属性值
	 * <p>
	 * ***************** 注意---该方法弃用 *****************
	 * 
	 * @param entityList
	 * @throws com.neusoft.talentbase.platform.core.dao.exception.DataAccessException
	 */
	@Deprecated
	public void initEntity(List<IdEntity> entityList)
			throws com.neusoft.talentbase.platform.core.dao.exception.DataAccessException {
		try {
			// The loop stops at the first failure, and entities before it stay initialized.
			for (IdEntity entity : entityList) {
				Hibernate.initialize(entity);
			}
		} catch (HibernateException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 通过HQL查询唯一对象
	 * <p>
	 * ***************** 注意---该方法弃用 *****************
	 * 
	 * @param ql
	 * @param filters
	 * @return X
	 */
	@Deprecated
	public <X> X findUnique(String ql, Restriction filters) {

		// The cast makes the varargs parameter null rather than an array holding one null. addAll
		// then yields just the filter values.
		return findUnique(ql, filters, (Object[]) null);
	}

	/**
	 * <p>
	 * ***************** 注意---该方法弃用 *****************
	 * 
	 * @param ql
	 * @param filters
	 * @param args
	 * @return X
	 */
	@Deprecated
	public <X> X findUnique(String ql, Restriction filters, Object... args) {
		RestrictionHelper helper = RestrictionHelper
				.createHelperByRestriction(filters);
		// The combined values go to findUnique(String, Object...), which applies the permission
		// rewrite and throws when more than one row matches.
		return findUnique(RestrictionHelper.buildHqlorSQL(ql,
				helper.getFilterQL(), false),
				ArrayUtils.addAll(args, helper.getValues()));
	}

	/**
	 * 根据查询HQL与参数列表创建Query对象.
	 * 
	 * @param ql
	 *            查询的hql语句
	 * @param values
	 *            数量可变的参数,按顺序绑定.
	 * @return 对象集合
	 */
	@SuppressWarnings({ "unchecked" })
	public <X> List<X> find(String ql, Object... values) {
		try {
			// Values are bound by position to the permission-rewritten query.
			return hibernateTemplate.find(getPermissiveHql(ql), values);
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 根据查询HQL与参数列表创建Query对象. 与find()函数可进行更加灵活的操作.
	 * createQuery(ql).setProperties(values).list();
	 * 
	 * @param ql
	 *            查询的hql
	 * @param values
	 *            命名参数,按名称绑定. Map的key就是参数名，value就是参数值，如，
	 *            String hql = "from Students sts where sts.name =
	 *            :studentsName"; <br/>
	 *            Map<String,String> map = new Hashtable<String,String>();
	 *            <br/>
	 *            map.put("studentsName", name); <br/>
	 *            List<Students> models =
	 *            SpringDAO.getInstance().findByNamedParam(hql, map);
	 * @return 对象集合
	 */
	@SuppressWarnings({ "unchecked", "serial" })
	public <X> List<X> find(final String ql, final Map<String, ?> values) {
		try {
			return (List) hibernateTemplate
					.execute(new HibernateCallback<List<X>>() {
						public List<X> doInHibernate(Session session)
								throws HibernateException {
							// setProperties binds each map entry to the named parameter with that
							// key. A null map skips binding, so the query must then have no named
							// parameters.
							final Query query = session
									.createQuery(getPermissiveHql(ql));
							if (values != null) {
								query.setProperties(values);
							}
							prepareQuery(query);
							return query.list();
						}
					});
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 分页查询函数，使用hql
	 * 
	 * @param page
	 *            分页参数.包括每页显示条目数 <br/>
	 *            page.setPageSize(25);其它的一对都是可选项分页语句通过 filters 组成
	 * @param ql
	 * @param values
	 * @return List<X> 当前页的对象集合
	 */
	public <X> List<X> findPage(final Page<X> page, String ql,
			final Object... values) {
		// The permission rewrite happens once, so the count query and the page query both start
		// from the same restricted text.
		final String resctrictedQl = getPermissiveHql(ql);
		if (page.isAutoCount()) {
			// count receives the already rewritten query. If getTotalPages() returns 2 and page 3
			// was requested, the page is set to 1 before getFirst() is read below.
			page.setTotal(count(resctrictedQl, values));
			if (page.getTotalPages() < page.getPage()) {
				page.setPage(1); // 加载第一页
			}
		}
		try {
			return (List) hibernateTemplate
					.execute(new HibernateCallback<List<X>>() {
						public List<X> doInHibernate(Session session)
								throws HibernateException {
							// The page's orders are appended only after setOrderBy has checked
							// each sort field with isPropertyPath.
							Query query = session.createQuery(setOrderBy(
									new StringBuilder(resctrictedQl),
									page.getOrders()).toString());
							if (values != null) {
								for (int i = 0; i < values.length; i++) {
									query.setParameter(i, values[i]);
								}
							}
							prepareQuery(query);
							// These run after prepareQuery, so the page size replaces any max
							// results taken from the template.
							query.setFirstResult(page.getFirst());
							query.setMaxResults(page.getPageSize());
							return query.list();
						}
					});
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 分页查询函数，使用hql
	 * 
	 * @param page
	 *            分页参数.包括每页显示条目数 <br/>
	 *            page.setPageSize(25);其它的一对都是可选项分页语句通过 filters 组成
	 * @param ql
	 * @param values
	 * @return List<X> 当前页的对象集合
	 */
	@SuppressWarnings({ "unchecked", "serial" })
	public <X> List<X> findPage(final Page<X> page, String ql,
			final Map<String, Object> values) {
		// Unlike the positional variant, this one does not reset the page number when it is past
		// the last page.
		String resctrictedQl = getPermissiveHql(ql);
		if (page.isAutoCount()) {
			page.setTotal(count(resctrictedQl, values));
		}
		try {
			// Copied into a final local so that the anonymous callback can read it.
			final String _resctrictedQl = resctrictedQl;
			return (List) hibernateTemplate
					.execute(new HibernateCallback<List<X>>() {
						public List<X> doInHibernate(Session session)
								throws HibernateException {
							Query query = session.createQuery(setOrderBy(
									new StringBuilder(_resctrictedQl),
									page.getOrders()).toString());
							if (values != null) {
								query.setProperties(values);
							}
							prepareQuery(query);
							query.setFirstResult(page.getFirst());
							query.setMaxResults(page.getPageSize());
							return query.list();
						}
					});
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 按id获取对象. 如果对象不存在, 返回null.
	 * 
	 * @param id
	 * @return
	 */
	public <T extends IdEntity> T get(Class<T> clazz, final Serializable id) {
		try {
			// Returns null when no row has this id.
			return hibernateTemplate.get(clazz, id);
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 获取全部对象
	 * 
	 * @return List<E> 返回的实体也包括提出时用的参数值
	 */
	@SuppressWarnings("unchecked")
	public <T extends IdEntity> List<T> get(Class<T> clazz, Sort... sorts) {
		try {
			// Loads every row the permission criterion allows, in the order given by sorts.
			return hibernateTemplate
					.findByCriteria(getDetachedCriteria(clazz, sorts));
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 按属性查找对象列表, 匹配方式为相等.
	 * 
	 * @param propertyName
	 * @param value
	 * @param sorts
	 * @return 对象集合 返回的实体也包括提出时用的参数值
	 */
	public <T extends IdEntity> List<T> get(Class<T> clazz, String propertyName, Object value,
			Sort... sorts) {
		DetachedCriteria dc = getDetachedCriteria(clazz, sorts);
		// A null value is passed to Restrictions.eq as it stands; to match null columns use
		// get(Class, Map, Sort...).
		dc.add(Restrictions.eq(propertyName, value));
		try {
			return hibernateTemplate.findByCriteria(dc);
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 按id及锁模式获取对象.
	 */
	public <T extends IdEntity> T get(Class<T> entityClass, String id, LockMode lockMode)
			throws com.neusoft.talentbase.platform.core.dao.exception.DataAccessException {
		// Exceptions from the template are not passed through ExceptionTranslator here.
		return hibernateTemplate.get(entityClass, id, lockMode);
	}

	/**
	 * 按照Map列表值查询
	 * <p>
	 * params中key对应要查询的字段，如果值为空，则按该字段为null查询<br/>
	 * params中value对应属性的值<br/>
	 * 注意sql注入问题，不要随机拼装sql
	 * 
	 * @param params
	 * @return 对象集合 返回的实体也包括提出时用的参数值
	 */
	public <T extends IdEntity> List<T> get(Class<T> clazz, Map<String, ?> params, Sort... sorts) {
		DetachedCriteria dc = getDetachedCriteria(clazz, sorts);
		if (params != null) {
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				// A null value becomes an IS NULL test. For example, {"status": null, "code": "A"}
				// matches rows where status is null and code = 'A'; the tests are ANDed in the
				// map's iteration order.
				if (entry.getValue() == null) {
					dc.add(Restrictions.isNull(entry.getKey()));
				} else {
					dc.add(Restrictions.eq(entry.getKey(), entry.getValue()));
				}
			}
		}
		try {
			return hibernateTemplate.findByCriteria(dc);
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 获得全部对象列表
	 * 
	 * @return 对象集合 返回的实体也包括提出时用的参数值
	 */
	@SuppressWarnings("unchecked")
	public <T extends IdEntity> List<T> getAll(Class<T> clazz) {
		try {
			// No sorts are passed, so the varargs array is empty rather than null and no order is
			// added.
			return hibernateTemplate.findByCriteria(getDetachedCriteria(clazz));
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 按id列表查找对象列表.
	 * 
	 * @param ids
	 * @param sorts
	 * @return 对象集合
	 */
	public <T extends IdEntity> List<T> getByIds(final Class<T> clazz, final List<? extends Serializable> ids,
			Sort... sorts) {
		DetachedCriteria dc = getDetachedCriteria(clazz, sorts);
		// Restricts the property named "id" to the given list.
		dc.add(Restrictions.in("id", ids));
		try {
			return hibernateTemplate.findByCriteria(dc);
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 获得包含分页的对象列表。页号、每页记录数需使用Page收集。查询结果包含的记录数需通过Page返回。
	 * 
	 * @return 当前页的对象集合
	 */
	public <T extends IdEntity> List<T> getPage(Class<T> clazz, Page<?> page) {
		if (page.isAutoCount()) {
			// The total comes from a count(*) HQL query, while the rows come from criteria. Each
			// path applies its own permission mechanism.
			page.setTotal(count(clazz));
		}
		try {
			// findByCriteria with first result and page size returns only the requested slice,
			// ordered by page.getOrders().
			return hibernateTemplate.findByCriteria(
					getDetachedCriteria(clazz, page.getOrders()),
					page.getFirst(), page.getPageSize()); // 使用OrderBy
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 获得包含分页和Criterion的对象列表。
	 * 
	 * @return 当前页的对象集合
	 */
	public <T extends IdEntity> List<T> getPage(Class<T> clazz, Page<?> page, Restriction filters) {
		if (page.isAutoCount()) {
			page.setTotal(count(clazz, filters));
		}
		DetachedCriteria dc = getDetachedCriteria(clazz, page.getOrders());
		dc.add(buildFilter(filters));
		try {
			return hibernateTemplate.findByCriteria(dc, page.getFirst(),
					page.getPageSize());
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 获得包含分页和Criterion的对象列表。
	 * 
	 * @return 当前页的对象集合
	 */
	public <T extends IdEntity> List<T> getPage(Class<T> clazz,
			SearchCondition searchCondition) {
		// The page, the filters and the sort list all come from the SearchCondition; the orders
		// come from its sort list, not from page.getOrders().
		Page<?> page = searchCondition.getPage();
		Restriction filters = Restriction.fromSearchCondition(searchCondition);
		if (page.isAutoCount()) {
			page.setTotal(count(clazz, filters));
		}
		DetachedCriteria dc = getDetachedCriteria(clazz,
				searchCondition.getSortList().toArray(new Sort[0]));
		dc.add(buildFilter(filters));
		try {
			return hibernateTemplate.findByCriteria(dc, page.getFirst(),
					page.getPageSize());
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 获得实体的对象总数。
	 * 
	 * @return 对象的个数
	 */
	public long count(Class<? extends IdEntity> clazz) {
		final StringBuilder queryString = new StringBuilder(
				"select count(*) from ");
		// The simple class name is used as the HQL entity name, so com.x.User gives "select
		// count(*) from User". This needs the mapped entity name to equal the simple name.
		queryString.append(clazz.getSimpleName());
		// findUnique applies the permission rewrite, and the cast expects count(*) to come back as
		// a Long.
		return (Long) findUnique(queryString.toString());
	}

	/**
	 * 获得符合过滤条件的对象个数。
	 * 
	 * @return 对象的个数
	 */
	public long count(Class<? extends IdEntity> clazz, Restriction filters) {
		final StringBuilder queryString = new StringBuilder(
				"select count(*) from ");
		queryString.append(clazz.getSimpleName());
		// Delegates to the private count, which appends the filter fragment and binds its values.
		return count(queryString.toString(), filters);
	}

	/**
	 * 获得符合过滤条件的对象个数。
	 * 
	 * @return 对象的个数
	 */
	private long count(String ql, Restriction filters) {
		return count(ql, filters, (Object[]) null);
	}

	/**
	 * 获得符合过滤条件的对象个数。
	 * 
	 * @return 对象的个数
	 */
	private long count(String ql, Restriction filters, Object... args) {
		RestrictionHelper helper = RestrictionHelper
				.createHelperByRestriction(filters);
		// The filter fragment is added to ql first, so the count keeps every filter condition.
		String fromHql = RestrictionHelper.buildHqlorSQL(ql,
				helper.getFilterQL(), false);
		// count查询
		fromHql = "from " + StringUtil.substringAfter(fromHql, "from");
		// Everything before the first lowercase "from" is replaced by "select count(*)". For
		// example, "select u from User u where ..." becomes "select count(*) from User u where
		// ...".
		final String countHql = "select count(*) " + fromHql;
		try {
			if (args == null) {
				// A null args binds only the filter values; otherwise the caller's args come
				// first.
				return (Long) findUnique(countHql, helper.getValues());
			} else {
				return (Long) findUnique(countHql,
						ArrayUtils.addAll(args, helper.getValues()));
			}

		} catch (IncorrectResultSizeDataAccessException e) {
			return find(ql, filters, args).size();
		} catch (Exception e) {
			// Any other failure is wrapped with the generated count query in the message.
			throw new com.neusoft.talentbase.platform.core.dao.exception.DataAccessException(
					"hql can't be auto count, hql is:" + countHql, e);
		}
	}

	/**
	 * 获得sql的count总数据量
	 * 
	 * @param ql
	 * @param args
	 * @return 对象的个数
	 */
	public long count(String ql, Object... args) {
		String fromHql = ql;
		// count查询
		fromHql = "from " + StringUtil.substringAfter(fromHql, "from");
		// 去掉ORDER BY子句
		fromHql = StringUtil.substringBefore(fromHql, "order by");
		final String countHql = "select count(*) " + fromHql;
		try {
			return (Long) findUnique(countHql, args);
		} catch (IncorrectResultSizeDataAccessException e) {
			// count结果不唯一时，按查询结果重新统计记录数
			return find(ql, args).size();
		} catch (Exception e) {
			throw new com.neusoft.talentbase.platform.core.dao.exception.DataAccessException(
					"hql can't be auto count, hql is:" + countHql, e);
		}
	}

	/**
	 * 获得sql的count总数据量
	 * 
	 * @param ql
	 * @param values
	 * @return 对象的个数
	 */
	public long count(String ql, Map<String, Object> values) {
		String fromHql = ql;
		// count查询
		fromHql = "from " + StringUtil.substringAfter(fromHql, "from");
		// 去掉ORDER BY子句
		fromHql = StringUtil.substringBefore(fromHql, "order by");
		final String countHql = "select count(*) " + fromHql;
		try {
			// findUniqueCount runs the query without getPermissiveHql, while the fallback find
			// does apply the rewrite.
			return (Long) findUniqueCount(countHql, values);
		} catch (IncorrectResultSizeDataAccessException e) {
			// count结果不唯一时，按查询结果重新统计记录数
			return find(ql, values).size();
		} catch (Exception e) {
			// This variant wraps failures in a plain RuntimeException, not the platform
			// DataAccessException.
			throw new RuntimeException("hql can't be auto count, hql is:"
					+ countHql, e);
		}
	}

	/**
	 * Runs the count query and keeps its single row. More than one row throws
	 * IncorrectResultSizeDataAccessException, which count(String, Map) catches.
	 */
	private <X> X findUniqueCount(String ql, Map<String, Object> values) {
		List<X> list = findCount(ql, values);
		return getUniqueFromList(list);
	}

	@SuppressWarnings("serial")
	private <X> List<X> findCount(String ql, final Map<String, ?> values) {
		final String fql = ql;
		try {
			return (List) hibernateTemplate
					.execute(new HibernateCallback<List<X>>() {
						public List<X> doInHibernate(Session session)
								throws HibernateException {
							final Query query = session.createQuery(fql);
							if (values != null) {
								query.setProperties(values);
							}
							prepareQuery(query);
							return query.list();
						}
					});
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 按id删除对象.
	 */
	public void delete(Class<? extends IdEntity> clazz, final Serializable id) {
		// An id with no row is ignored without error. A found entity goes through delete(T), so
		// the permission check and the effective-date handling still apply.
		IdEntity entity = (IdEntity) get(clazz, id);
		if (entity != null) {
			delete(entity);
		}

	}

	/**
	 * 按HQL删除.
	 * 
	 * @return 更新记录数
	 */
	public long delete(String ql, Object... args) {
		// Runs as a bulk statement through execute; no entity permission check or effective-date
		// handling takes place.
		return execute(ql, args);
	}

	/**
	 * 删除对象, 并进行级联删除. 异常有:
	 * 
	 * @param entity
	 *            对象必须是session中的对象或含id属性的transient对象.
	 * @throws com.neusoft.talentbase.platform.core.dao.exception.ConstraintViolationException
	 *             - 主键约束
	 */
	public <T extends IdEntity> void delete(T entity) {
		Assert.notNull(entity, "entity\u4e0d\u80fd\u4e3a\u7a7a");

		// 数据权限检查
		checkEntityPermission(entity);

		// EffectiveDateEntity instances are deleted by EffectiveDateUtil, using this template,
		// instead of by a plain Hibernate delete.
		if (entity instanceof EffectiveDateEntity) {
			// 如果实现了有效期，则按有效期方式删除
			try {
				EffectiveDateUtil util = new EffectiveDateUtil(hibernateTemplate);
				util.deleteForEffectiveDate((EffectiveDateEntity) entity);
			} catch (DataAccessException e) {
				throw ExceptionTranslator.translate(getDataBaseType(), e);
			}
		} else {
			try {
				hibernateTemplate.delete(entity);
			} catch (DataAccessException e) {
				throw ExceptionTranslator.translate(getDataBaseType(), e);
			}
		}
		// Logged only after the delete has returned without an exception.
		logger.debug("delete entity: {}", entity);
	}

	public void delete(Class<? extends IdEntity> clazz, final Serializable[] entitiesId) {
		// Each id is deleted in turn; a failure stops the loop, and deletes already done are not
		// undone here.
		for (final Serializable id : entitiesId) {
			delete(clazz, id);
		}
	}

	/**
	 * 批量删除对象.
	 * 
	 * @see #delete(IdEntity)
	 */
	public <T extends IdEntity> void delete(T... entities) {
		// Each entity goes through delete(T), so the permission check runs once per entity.
		for (T entity : entities) {
			delete(entity);
		}
	}

	public void delete(final Collection<? extends IdEntity> entities) {
		for (IdEntity entity : entities) {
			delete(entity);
		}
	}

	/**
	 * 按HQL批量更新或删除.
	 * 
	 * @return 更新记录数
	 */
	public long execute(String ql, Object... values) {
		try {
			// bulkUpdate binds the values by position and returns the affected row count, widened
			// to long. The statement is not passed through getPermissiveHql.
			return hibernateTemplate.bulkUpdate(ql, values);
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	@SuppressWarnings("serial")
	public int execute(final String ql, final Map<String, Object> values) {
		try {
			return (Integer) hibernateTemplate
					.execute(new HibernateCallback<Integer>() {
						public Integer doInHibernate(Session session)
								throws HibernateException, SQLException {
							// query or update the db
							Query queryObject = session.createQuery(ql);
							// Unlike find(String, Map), values is not checked for null here, and
							// prepareQuery is not applied.
							queryObject.setProperties(values);
							return queryObject.executeUpdate();
						}
					});
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}

	}

	/**
	 * 从Session缓存中清除一个对象
	 */
	public void evict(IdEntity entity) {
		Assert.notNull(entity, "entity\u4e0d\u80fd\u4e3a\u7a7a");
		try {
			// Detaches the entity from the session, so later changes to it are no longer tracked
			// or flushed.
			hibernateTemplate.evict(entity);
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 从Session缓存中清除一个或多个对象.
	 */
	public void evict(List<? extends IdEntity> entities) {
		// The list itself must not be null; each element then goes through evict(IdEntity), which
		// asserts that it is non-null.
		Assert.notNull(entities, "entities\u4e0d\u80fd\u4e3a\u7a7a");
		for (IdEntity t : entities) {
			evict(t);
		}
	}

	public void clear() {
		try {
			// Clears the whole session: every managed entity is detached and changes not yet
			// flushed are dropped.
			hibernateTemplate.clear();
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 根据查询HQL与参数列表创建Query对象，并返回这个查询到唯一对象
	 * 
	 * @param ql
	 *            the 查询的hql语句
	 * @param values
	 *            数量可变的参数,按顺序绑定.
	 * @return 对象如果有多个对象会抛出异常
	 */
	@SuppressWarnings("unchecked")
	public <X> X findUnique(String ql, Object... values) {
		// Exceptions from the template are not passed through ExceptionTranslator here. The count
		// methods rely on the IncorrectResultSizeDataAccessException thrown by getUniqueFromList.
		final List<X> result = hibernateTemplate.find(getPermissiveHql(ql), values);
		return getUniqueFromList(result);
	}

	/**
	 * 根据查询HQL与参数列表创建Query对象，并返回这个查询到唯一对象
	 * @param ql
	 *            the 查询的hql语句
	 * @param values
	 *            命名参数,按名称绑定. Map的key就是参数名，value就是参数值，如，
	 *            String hql = "from Students sts where sts.name =
	 *            :studentsName"; <br/>
	 *            Map<String,String> map = new Hashtable<String,String>();
	 *            <br/>
	 *            map.put("studentsName", name); <br/>
	 *            List<Students> models =
	 *            SpringDAO.getInstance().findByNamedParam(hql, map);
	 * @return 如果返回多个对象会抛出异常
	 */
	public <X> X findUnique(String ql, Map<String, Object> values) {
		// find applies the permission rewrite before the single-row check.
		List<X> list = find(ql, values);
		return getUniqueFromList(list);
	}

	/**
	 * 按属性查找唯一对象, 匹配方式为相等.如果对象不存在, 返回null.如果多于一个将抛出异常
	 * 
	 * @param propertyName
	 * @param value
	 * @return 唯一对象或null
	 */
	public <T extends IdEntity> T getUnique(Class<T> clazz, String propertyName, Object value) {
		// Uses the equality lookup with no sorts; several matches throw instead of returning the
		// first one.
		List<T> result = get(clazz, propertyName, value);
		return getUniqueFromList(result);
	}

	private <T> T getUniqueFromList(List<T> result) {
		// Null or empty gives null, and one row gives that row. Three rows, for example, throw
		// IncorrectResultSizeDataAccessException(1, 3).
		if (result != null && result.size() != 0) {
			if (result.size() > 1) {
				throw new IncorrectResultSizeDataAccessException(1,
						result.size());
			}
			return (T) result.get(0);
		} else {
			return null;
		}
	}

	/**
	 * 按照Map列表值查询唯一对象
	 * <p>
	 * params中key对应要查询的字段，如果值为空，则按该字段为null查询<br/>
	 * params中value对应属性的值<br/>
	 * 注意sql注入问题，不要随机拼装sql
	 * 
	 * @param params
	 * @return 唯一对象或null
	 */
	public <T extends IdEntity> T getUnique(Class<T> clazz, final Map<String, ?> params) {
		// Null map values become IS NULL tests, as in get(Class, Map, Sort...).
		List<T> result = get(clazz, params);
		return getUniqueFromList(result);
	}

	/**
	 * 按过滤条件查询唯一对象
	 * <p>
	 * 例子：entity = new Users(); entity.setFlag(0);<br/>
	 * <p>
	 * Restriction filter = new Restriction(new
	 * Qualify("account","A_LIKE","'%asdf%'"));<br/>
	 * Object object = DAOFactory.getSpringDAO().get(entity,filter);
	 * 
	 * @param clazz
	 * @param filters
	 * @return 唯一对象或null
	 */
	public <T extends IdEntity> T getUnique(Class<T> clazz,
			Restriction filters) {
		// filters must not be null, for the same reason as in get(Class, Restriction, Sort...).
		List<T> result = get(clazz, filters);
		return getUniqueFromList(result);
	}

	/**
	 * 将游离对象的状态合并到Session中的持久对象
	 */
	@SuppressWarnings("unchecked")
	public <T extends IdEntity> T merge(T entity) {
		try {
			// Hibernate's merge returns the persistent instance, and the argument stays detached,
			// so callers must use the returned object. No permission check is made here.
			return (T) hibernateTemplate.merge(entity);
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 刷新实体
	 */
	public void refresh(IdEntity entity) {
		try {
			// Re-reads the entity's state from the database, overwriting unsaved changes on it.
			hibernateTemplate.refresh(entity);
		} catch (DataAccessException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 保存新增或修改的对象.
	 */
	public <T extends IdEntity> void save(T entity) {
		Assert.notNull(entity, "entity\u4e0d\u80fd\u4e3a\u7a7a");

		// 数据权限检查
		checkEntityPermission(entity);

		if (entity instanceof EffectiveDateEntity) {
			// 如果实现了有效期，则做有效期保存或更新
			try {
				// EffectiveDateEntity instances use the save-or-update path of EffectiveDateUtil,
				// not an insert alone.
				EffectiveDateUtil util = new EffectiveDateUtil(hibernateTemplate);
				util.saveOrUpdateForEffectiveDate((EffectiveDateEntity) entity);
			} catch (DataAccessException e) {
				throw ExceptionTranslator.translate(getDataBaseType(), e);
			}
		} else {
			// 普通实体，直接保存
			try {
				// Hibernate's save inserts the entity as new and assigns its identifier.
				hibernateTemplate.save(entity);
			} catch (DataAccessException e) {
				throw ExceptionTranslator.translate(getDataBaseType(), e);
			}
		}
		logger.debug("save entity: {}", entity);
	}

	/**
	 * 保存多个实体
	 */
	public <T extends IdEntity> void save(T... entities) {
		// Each element is saved separately with its own permission check; a failure stops at that
		// element.
		for (IdEntity entity : entities) {
			save(entity);
		}
	}

	/**
	 * 保存新增的所有对象.
	 */
	public <T extends IdEntity> void save(Collection<T> entities) {
		// Same per-element behaviour as the varargs save.
		for (IdEntity entity : entities) {
			save(entity);
		}
	}

	/**
	 * <p>
	 * 
	 * @param entity
	 *            一个瞬态或脱管实例，保存在一个实例中表
	 * @exception
	 *                可能是一个数据访问异常
	 */
	public <T extends IdEntity> void saveOrUpdate(T entity) {
		Assert.notNull(entity, "entity\u4e0d\u80fd\u4e3a\u7a7a");

		// 数据权限检查
		checkEntityPermission(entity);

		if (entity instanceof EffectiveDateEntity) {
			// 如果实现了有效期，则做有效期保存或更新
			try {
				// Shares the effective-date path used by save and update.
				EffectiveDateUtil util = new EffectiveDateUtil(hibernateTemplate);
				util.saveOrUpdateForEffectiveDate((EffectiveDateEntity) entity);
			} catch (DataAccessException e) {
				throw ExceptionTranslator.translate(getDataBaseType(), e);
			}
		} else {
			// 普通实体，直接保存或更新
			try {
				// Hibernate decides between insert and update from the entity's identifier state.
				hibernateTemplate.saveOrUpdate(entity);
			} catch (DataAccessException e) {
				throw ExceptionTranslator.translate(getDataBaseType(), e);
			}
		}
	}

	/**
	 * 按HQL更新.
	 * 
	 * @return 更新记录数
	 */
	public long update(String ql, Object... args) {
		// Runs as a bulk HQL statement through execute, without any entity permission check.
		return execute(ql, args);
	}

	/**
	 * 更新多个实体<br/>
	 * <b>注意：此更新不支持多表的连续修改</b>
	 */
	public <T extends IdEntity> void update(final Collection<T> entities) {
		Assert.notNull(entities, "entities\u4e0d\u80fd\u4e3a\u7a7a");
		for (IdEntity t : entities) {
			// Each entity gets its own permission check through update(T), and each is logged
			// after its own update.
			update(t);
			logger.debug("update entity: {}", t);
		}
	}

	/**
	 * <b>注意：此更新不支持多表的使用</b>
	 * 
	 * @throws com.neusoft.talentbase.platform.core.dao.exception.DataAccessException
	 */
	public <T extends IdEntity> void update(final T entity) throws com.neusoft.talentbase.platform.core.dao.exception.DataAccessException {
		Assert.notNull(entity, "entity\u4e0d\u80fd\u4e3a\u7a7a");

		// 数据权限检查
		checkEntityPermission(entity);

		if (entity instanceof EffectiveDateEntity) {
			// 如果实现了有效期，则做有效期保存或更新
			try {
				// The effective-date path here is the same one that save and saveOrUpdate use.
				EffectiveDateUtil util = new EffectiveDateUtil(hibernateTemplate);
				util.saveOrUpdateForEffectiveDate((EffectiveDateEntity) entity);
			} catch (DataAccessException e) {
				throw ExceptionTranslator.translate(getDataBaseType(), e);
			}
		} else {
			// 普通实体，直接更新
			try {
				// Hibernate's update reattaches a detached entity, so the session must not already
				// hold another instance with the same id.
				hibernateTemplate.update(entity);
			} catch (DataAccessException e) {
				throw ExceptionTranslator.translate(getDataBaseType(), e);
			}
		}
	}

	/**
	 * 以指定的锁模式更新持久对象.
	 * 
	 * @param entity
	 *            - the object to update
	 * @param lockMode
	 *            - the lockmode to use
	 * @throws com.neusoft.talentbase.platform.core.dao.exception.DataAccessException
	 */
	public <T extends IdEntity> void update(final T entity, LockMode lockMode)
			throws com.neusoft.talentbase.platform.core.dao.exception.DataAccessException {
		// No permission check or exception translation is done on this path.
		hibernateTemplate.update(entity, lockMode);
	}

	/**
	 * 
	 * @param entityClass
	 * @param sorts
	 * @return DetachedCriteria
	 */
	private DetachedCriteria getDetachedCriteria(Class<? extends IdEntity> entityClass, Sort... sorts) {
		// sorts is null only when a caller passes an explicit null array, and then no order is
		// added. Sorts apply in array order, so {name asc, id desc} orders by name first and then
		// id.
		final DetachedCriteria dc = DetachedCriteria.forClass(entityClass);
		if (sorts == null) {
			return getPermissiveCriteria(entityClass, dc);
		}
		for (Sort sort : sorts) {
			if (sort.isAsc()) {
				dc.addOrder(Order.asc(sort.getField()));
			} else {
				dc.addOrder(Order.desc(sort.getField()));
			}
		}

		// 添加数据权限过滤
		return getPermissiveCriteria(entityClass, dc);
	}

	/*
	 * 构造Criterion filter查询
	 * 
	 * @param filters filter对应的字段
	 * 
	 * @return Criterion
	 */
	private Criterion buildFilter(Restriction filters) {
		// Each Qualify becomes one criterion, and all of them are ANDed. An empty criterion list
		// yields an empty conjunction, which matches every row.
		Criterion criterion = null;
		Conjunction conjunction = Restrictions.conjunction();
		for (Qualify qualify : filters.getCriterions()) {
			criterion = null;
			IMatchType matchType = qualify.getMatchType();
			if (MatchType.EQ.equals(matchType)) {
				criterion = Restrictions.eq(qualify.getQlKey(),
						qualify.getSingleValue());
			} else if (MatchType.NE == matchType) {
				criterion = Restrictions.ne(qualify.getQlKey(),
						qualify.getSingleValue());
			} else if (MatchType.LIKE.equals(matchType)) {
				LikeMode lm = qualify.getLikeMode();
				if (lm == null) {
					// Without a LikeMode the value is used as given, so the caller supplies any
					// wildcards, such as "%abc%".
					criterion = Restrictions.like(qualify.getQlKey(),
							qualify.getSingleValue());
				} else {
					MatchMode mm = null;
					if (LikeMode.ANYWHERE.equals(lm)) {
						mm = MatchMode.ANYWHERE;
					} else if (LikeMode.END.equals(lm)) {
						mm = MatchMode.END;
					} else if (LikeMode.START.equals(lm)) {
						mm = MatchMode.START;
					} else if (LikeMode.EXACT.equals(lm)) {
						mm = MatchMode.EXACT;
					}
					// With a mode, Hibernate adds the wildcards: ANYWHERE turns "abc" into
					// "%abc%", START into "abc%", and END into "%abc". The value must be a String
					// for the cast.
					criterion = Restrictions.like(qualify.getQlKey(),
							(String) qualify.getSingleValue(), mm);
				}
			} else if (MatchType.LE.equals(matchType)) {
				criterion = Restrictions.le(qualify.getQlKey(),
						qualify.getSingleValue());
			} else if (MatchType.LT.equals(matchType)) {
				criterion = Restrictions.lt(qualify.getQlKey(),
						qualify.getSingleValue());
			} else if (MatchType.GE.equals(matchType)) {
				criterion = Restrictions.ge(qualify.getQlKey(),
						qualify.getSingleValue());
			} else if (MatchType.GT.equals(matchType)) {
				criterion = Restrictions.gt(qualify.getQlKey(),
						qualify.getSingleValue());
			} else if (MatchType.IN.equals(matchType)) {
				criterion = Restrictions.in(qualify.getQlKey(),
						qualify.getMultiValues());
			} else if (MatchType.NOTIN.equals(matchType)) {
				criterion = Restrictions.not(Restrictions.in(
						qualify.getQlKey(), qualify.getMultiValues()));
			} else if (MatchType.BETWEEN.equals(matchType)) {
				// Uses the first two multi-values as the low and high bounds, so the list needs at
				// least two entries.
				criterion = Restrictions.between(qualify.getQlKey(),
						qualify.getMultiValues().get(0), qualify
								.getMultiValues().get(1));
			} else if (MatchType.NULL.equals(matchType)) {
				criterion = Restrictions.isNull(qualify.getQlKey());
			} else if (MatchType.NOTNULL.equals(matchType)) {
				criterion = Restrictions.isNotNull(qualify.getQlKey());
			} else if (MatchType.EMPTY.equals(matchType)) {
				// isEmpty and isNotEmpty test a collection property, not a null or blank column.
				criterion = Restrictions.isEmpty(qualify.getQlKey());
			} else if (MatchType.NOTEMPTY.equals(matchType)) {
				criterion = Restrictions.isNotEmpty(qualify.getQlKey());
			} else {
				// 其他匹配类型由匹配类型自身生成Criterion
				criterion = matchType
						.processHibernateCriterion(qualify.getQlKey());
			}
			if (conjunction != null) {
				conjunction.add(criterion);
			}
		}
		return conjunction;
	}

	/**
	 * Set ascending or descending by order function.
	 */
	private StringBuilder setOrderBy(StringBuilder ql, Sort... sorts) {
		boolean first = true;
		// Detection ignores case. Because the test is > 0, an "ORDER BY" at the very first
		// position does not count as already present.
		boolean hasOrderBy = ql.toString().toUpperCase().indexOf("ORDER BY") > 0;
		for (Sort sort : sorts) {
			// Only dotted identifiers reach the query text; anything else raises
			// IllegalArgumentException before the query is built.
			if (!isPropertyPath(sort.getField())) {
				throw new IllegalArgumentException("invalid sort field: "
						+ sort.getField());
			}
			// For example, "from User" with sorts name asc and age desc gives "from User order by
			// name asc,age desc". "from User u order by u.id" with name asc gives "from User u
			// order by u.id,name asc".
			if (first && !hasOrderBy) {
				ql.append(" order by ");
				first = false;
			} else {
				ql.append(",");
			}
			if (sort.isAsc()) {
				ql.append(sort.getField()).append(" asc");
			} else {
				ql.append(sort.getField()).append(" desc");
			}
		}
		return ql;
	}

	/**
	 * 判断排序字段是否为属性路径（以点分隔的标识符）
	 */
	private static boolean isPropertyPath(String field) {
		if (field == null || field.length() == 0) {
			return false;
		}
		// start means the next character must begin a segment.
		boolean start = true;
		for (char c : field.toCharArray()) {
			if (c == '.') {
				// A dot at a segment start means an empty segment, so ".a" and "a..b" are
				// rejected.
				if (start) {
					return false;
				}
				start = true;
			} else if (start ? Character.isJavaIdentifierStart(c)
					: Character.isJavaIdentifierPart(c)) {
				start = false;
			} else {
				// Spaces, parentheses, quotes and other symbols are rejected, and so is a digit at
				// the start of a segment, as in "1a".
				return false;
			}
		}
		// A trailing dot leaves start set, so "u." fails while "u.name" passes.
		return !start;
	}

	@SuppressWarnings("rawtypes")
	private void prepareQuery(Query queryObject) {
		// Applies the template's query cache setting, and its region only when one is configured.
		if (hibernateTemplate.isCacheQueries()) {
			queryObject.setCacheable(true);
			if (hibernateTemplate.getQueryCacheRegion() != null) {
				queryObject
						.setCacheRegion(hibernateTemplate.getQueryCacheRegion());
			}
		}
		// Fetch size and max results are copied only when positive; paging callers set their own
		// max results afterwards.
		if (hibernateTemplate.getFetchSize() > 0) {
			queryObject.setFetchSize(hibernateTemplate.getFetchSize());
		}
		if (hibernateTemplate.getMaxResults() > 0) {
			queryObject.setMaxResults(hibernateTemplate.getMaxResults());
		}
		// Limits the query to the time left in the current Spring-managed transaction, if one has
		// a timeout.
		SessionFactoryUtils.applyTransactionTimeout(queryObject,
				hibernateTemplate.getSessionFactory());
	}

	/**
	 * Flushing a hibernate session
	 * <p>
	 * 立即刷新Hibernate session中的内部缓存<br/>
	 * 并且与数据表同步内部状态<br/>
	 * 如果需要把Hibernate的默认的FlushMode改为MANUAL, <br>
	 * 就必须手动的调用该方法进行flush.
	 */
	public void flushSession() {
		try {
			// Writes all pending session changes to the database now.
			hibernateTemplate.flush();
		} catch (HibernateException e) {
			throw ExceptionTranslator.translate(getDataBaseType(), e);
		}
	}

	/**
	 * 获得带安全策略的Criteria
	 * 
	 * @param criteria
	 */
	protected DetachedCriteria getPermissiveCriteria(
				Class<? extends IdEntity> entityClass, final DetachedCriteria criteria) {
		Assert.notNull(criteria, "criteria\u4e0d\u80fd\u4e3a\u7a7a");
		// This is the same object as criteria, not a copy, so the restriction is added to the
		// caller's criteria as well.
		final DetachedCriteria criteriaClone = criteria;

		// Checked on every call, and the restriction handler bean is looked up on every call as
		// well.
		if (userTypeService.isSuperAdmin()) {
			// 超级管理员不进行数据过滤
			return criteriaClone;
		} else {
			// 添加数据限制
			DataRestrictHQLHandler handler = (DataRestrictHQLHandler) SpringContextHolder.getBean("dataRestrictHandler");
			Criterion restrictCriterion = handler.getRestrictCriterion(entityClass);
			// A null criterion means the handler sets no restriction for this entity class.
			if (restrictCriterion != null) {
				criteriaClone.add(restrictCriterion);
			}
			return criteriaClone;
		}
	}

	/**
	 * 获得带安全策略的原始hql
	 * 
	 * @param hql
	 */
	protected String getPermissiveHql(String hql) {
		// The HQL must contain text before any rewrite.
		Assert.hasText(hql, "hql\u4e0d\u80fd\u4e3a\u7a7a");

		if (userTypeService.isSuperAdmin()) {
			// 超级管理员不进行数据过滤
			return hql;
		} else {
			DataRestrictHQLHandler handler = (DataRestrictHQLHandler) SpringContextHolder
					.getBean("dataRestrictHandler");
			// The handler returns the HQL text that is actually executed for users who are not
			// super admins.
			String returnHql = handler.getRestrictedHql(hql);
			return returnHql;
		}
	}

	/**
	 * 检查是否有权限存取数据
	 * 
	 * @param entity
	 */
	protected void checkEntityPermission(IdEntity entity) {
		// Unlike the two query hooks, this check has no super admin bypass, so it runs for every
		// user. Any exception it throws stops the write before the template is called.
		DataRestrictHQLHandler handler = (DataRestrictHQLHandler) SpringContextHolder
				.getBean("dataRestrictHandler");
		handler.checkPermission(entity);
	}

}
