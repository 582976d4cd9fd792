/*
 * Reflection and Hibernate helpers for the data-constraint module. They map entity classes to
 * table and column names through their @Table and @Column annotations, and find the field behind a
 * column to read its value. They also resolve a simple entity name to its class through the
 * Hibernate configuration in the Spring context, parse SQL/HQL text with JSqlParser, and fold
 * collections of JSqlParser expressions or Hibernate criteria into one AND or OR tree. The only
 * shared state is the static cache of mapped classes that entityClassForName uses.
 */
package com.neusoft.talentbase.platform.dataconstraint.util;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;
import com.neusoft.talentbase.platform.core.dao.hibernate.entity.IdEntity;
import com.neusoft.talentbase.platform.core.utils.ReflectionUtil;
import com.neusoft.talentbase.platform.dataconstraint.dao.SecurityDAO;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.persistence.Column;
import javax.persistence.Table;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.operators.conditional.AndExpression;
import net.sf.jsqlparser.expression.operators.conditional.OrExpression;
import net.sf.jsqlparser.parser.CCJSqlParserManager;
import net.sf.jsqlparser.statement.Statement;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.hibernate.mapping.PersistentClass;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;

/**
 * @desc Security 模块下的常用helper方法
 */
public class SecurityUtil {

	/**
	 * Hibernate mapped classes keyed by node name, static and concurrent so every caller and
	 * thread shares it; it is filled all at once the first time an unknown name is looked up.
	 */
	private static ConcurrentMap<String, PersistentClass> persistentClassMap = new ConcurrentHashMap<String, PersistentClass>();

	/**
	 * 返回某个 Entity 对应的表的名称.
	 * 
	 * @param entityClass
	 *            被映射的实体类的 Class
	 * @return 映射到的表的名称
	 */
	public static String getEntityTableName(Class<? extends IdEntity> entityClass) {
		// A class without @Table yields null here, and the next line then throws
		// NullPointerException.
		Table table = entityClass.getAnnotation(Table.class);
		return table.name();
	}

	/**
	 * 返回某个Entity类中属性对应的表列名
	 * 
	 * @param entityClass
	 *            Entity类的class
	 * @param fieldName
	 *            Entity类中属性的名称
	 * @return 表列名
	 */
	public static String getEntityColumnName(Class<? extends IdEntity> entityClass, String fieldName) {
		// Matches the Java field name exactly and returns its @Column name; an unmatched name
		// throws a RuntimeException with no message, and a matched field without @Column throws
		// NullPointerException.
		Field[] allField = ReflectionUtil.getDeclaredFields(entityClass);
		for (Field field : allField) {
			if (field.getName().equals(fieldName)) {
				Column col = field.getAnnotation(Column.class);
				return col.name();
			}
		}
		throw new RuntimeException();
	}

	/**
	 * 通过 POJO 实例和数据库字段名称得到相应的属性值
	 * 
	 * @param entity
	 *            POJO 实例
	 * @param colName
	 *            字段名称
	 * @return 找到的属性值
	 */
	public static Object getPropertyValueByColName(IdEntity entity, String colName) {
		return ReflectionUtil.getFieldValue(entity, getPropertyByColName(entity.getClass(), colName));
	}

	/**
	 * 通过 POJO 类和数据库字段名称得到相应的属性
	 * 
	 * @param entityClass
	 *            POJO 类
	 * @param colName
	 *            字段名称
	 * @return 属性
	 */
	public static Field getPropertyByColName(Class<? extends IdEntity> entityClass, String colName) {
		Field rtnField = null;
		Field[] allField = ReflectionUtil.getDeclaredFields(entityClass);
		// @Column names are compared ignoring case, so C_EMPLOYEE_ID and c_employee_id find the
		// same field; fields without @Column are skipped and the first match wins.
		for (Field field : allField) {
			Column col = field.getAnnotation(Column.class);
			if (col != null && col.name().equalsIgnoreCase(colName)) {
				rtnField = field;
				break;
			}
		}
		if (rtnField == null) {
			throw new RuntimeException("没找到DB字段[" + colName + "]对应的属性名称");
		}
		return rtnField;
	}

	/**
	 * 安全 DAO 工厂
	 * 
	 * @param entityClass
	 * @return
	 */
	public static <E extends IdEntity> SecurityDAO<E, String> getSecurityDAO(Class<E> entityClass) {
		// A new DAO is created on each call, and only its entity class is set.
		SecurityDAO<E, String> dao = new SecurityDAO<E, String>();
		dao.setEntityClass(entityClass);
		return dao;
	}

	/**
	 * 根据 entity 类名获得 POJO 的 Class
	 * 
	 * @param entityClassName POJO 类名，大小写需敏感，例如"Person" <b>注意：不支持带包名的格式</b>
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static Class<? extends IdEntity> entityClassForName(String entityClassName) {
		PersistentClass foundClass = null;
		// On a miss every mapping in the configuration is scanned and cached, so later lookups of
		// any mapped name hit the cache; a name with no mapping is never cached, so each call with
		// it rescans before the exception below.
		if(!persistentClassMap.containsKey(entityClassName)) {
			LocalSessionFactoryBean factoryBean = SpringContextHolder.getApplicationContext().getBean(LocalSessionFactoryBean.class);
			Iterator<PersistentClass> classesIteraotr = factoryBean.getConfiguration().getClassMappings();
			while(classesIteraotr.hasNext()) {
				PersistentClass eachClass = classesIteraotr.next();
				persistentClassMap.put(eachClass.getNodeName(), eachClass);
				
				if(entityClassName.equals(eachClass.getNodeName())) {
					foundClass = eachClass;
				}

			}
		} else {
			foundClass = persistentClassMap.get(entityClassName);
		}
		if(foundClass == null) {
			throw new RuntimeException();
		}
		
		try {
			// The mapping's entity name goes to Class.forName; if it is not a loadable class, the
			// ClassNotFoundException is rethrown unchecked.
			return (Class<? extends IdEntity>) Class.forName(foundClass.getEntityName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 解析带 HQL 或者 SQL 
	 * @param queryString
	 * @return
	 */
	public static Statement parseQueryString(final String queryString) {
		CCJSqlParserManager sqlParserManager = new CCJSqlParserManager();
		Statement statement = null;
		try {
			// Parse errors are wrapped in a RuntimeException that keeps the original cause, so
			// null is never returned on failure.
			statement = sqlParserManager.parse(new StringReader(queryString));
		} catch (JSQLParserException e) {
			throw new RuntimeException("SQL/HQL 有语法错误，解析失败", e);
		}
		return statement;
	}
	
	/**
	 * 将 JSqlParser 的 Expression 集合合并到一个 AndExpression  
	 * @param expCollection
	 * @return
	 */
	public static Expression mergeExpListToAndExpression(final Collection<? extends Expression> expCollection) {
		// Folds from the left: [a, b, c] becomes And(And(a, b), c). A single element is returned
		// unchanged, and an empty collection throws NoSuchElementException from next().
		Iterator<? extends Expression> expressionIterator = expCollection.iterator();
		Expression merged = expressionIterator.next();
		while(expressionIterator.hasNext()) {
			merged = new AndExpression(merged, expressionIterator.next());
		}
		return merged;
	}
	
	/**
	 * 将 JSqlParser 的 Expression 集合合并到一个 OrExpression  
	 * @param expCollection
	 * @return
	 */
	public static Expression mergeExpListToOrExpression(final Collection<? extends Expression> expCollection) {
		// The same left fold with OR: [a, b, c] becomes Or(Or(a, b), c); an empty collection fails
		// on the first next().
		Iterator<? extends Expression> expressionIterator = expCollection.iterator();
		Expression merged = expressionIterator.next();
		while(expressionIterator.hasNext()) {
			merged = new OrExpression(merged, expressionIterator.next());
		}
		return merged;
	}
	
	/**
	 * 将 Hibernate Criterion 集合合并到一个 Or Criterion
	 * @param criterionCollection
	 * @return
	 */
	public static Criterion mergeCriterionListToOrCriterion(final Collection<? extends Criterion> criterionCollection) {
		// Nests Restrictions.or from the left, e.g. [a, b, c] gives or(or(a, b), c); at least one
		// criterion is required.
		Iterator<? extends Criterion> criterionIterator = criterionCollection.iterator();
		Criterion merged = criterionIterator.next();
		while(criterionIterator.hasNext()) {
			merged = Restrictions.or(merged, criterionIterator.next());
		}
		return merged;
	}
	
	/**
	 * 将 Hibernate Criterion 集合合并到一个 And Criterion
	 * @param criterionCollection
	 * @return
	 */
	public static Criterion mergeCriterionListToAndCriterion(final Collection<? extends Criterion> criterionCollection) {
		// Nests Restrictions.and the same way; a single criterion is returned as is, and an empty
		// collection throws.
		Iterator<? extends Criterion> criterionIterator = criterionCollection.iterator();
		Criterion merged = criterionIterator.next();
		while(criterionIterator.hasNext()) {
			merged = Restrictions.and(merged, criterionIterator.next());
		}
		return merged;
	}
}
