/*
 * Hibernate custom type that maps a single VARCHAR column to a Code object. The mapping parameters
 * read in setParameterValues choose the code type and an optional Code subclass. nullSafeGet
 * resolves the stored string through the codeService bean, and nullSafeSet writes back the Code's
 * code string. Values are treated as immutable, so copying, caching and merging all pass the same
 * instance through.
 */
package com.neusoft.talentbase.platform.core.dao.hibernate.type;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeBaseService;
import com.neusoft.talentbase.platform.core.code.CodeException;
import com.neusoft.talentbase.platform.core.code.CodeExceptionType;
import com.neusoft.talentbase.platform.core.context.SpringContextHolder;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;

import org.apache.commons.beanutils.BeanUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.usertype.ParameterizedType;
import org.hibernate.usertype.UserType;

/**
 * Code系のCustom UserType
 */
public class CodeUserType implements UserType, ParameterizedType {
    /**
     * Class that nullSafeGet hands back; it defaults to Code when the class parameter is absent.
     */
    private Class codeClass;
    /**
     * Code type passed with every lookup; setParameterValues rejects a mapping that lacks it.
     */
    private String typeCode;

    private static final int[] TYPES = { Types.VARCHAR };

    public Object assemble(Serializable cached, Object owner)
            throws HibernateException {
        if (cached == null)
            return null;
        return this.deepCopy(cached);
    }

    public Object deepCopy(Object value) throws HibernateException {
        return value;
    }

    public Serializable disassemble(Object value) throws HibernateException {
        return (Serializable) value;
    }

    public boolean equals(Object x, Object y) throws HibernateException {
        if (x == y)
            return true;
        if (x == null || y == null)
            return false;
        // The checks above handle null on either side, so two nulls give true and one null gives
        // false before Code.equals is reached.
        return ((Code) x).equals((Code) y);
    }

    public int hashCode(Object x) throws HibernateException {
        return ((Code) x).hashCode();
    }

    /**
     * Reporting the type as immutable is why deepCopy, replace and assemble can return their
     * argument unchanged.
     */
    public boolean isMutable() {
        return false;
    }

    public Object nullSafeGet(ResultSet rs, String[] names, Object owner)
            throws HibernateException, SQLException {
        String code = rs.getString(names[0]);

        CodeBaseService codeBaseService = (CodeBaseService) SpringContextHolder
                .getBean("codeService");
        // wasNull refers to the getString call just made, so a NULL column returns null before any
        // lookup.
        if (rs.wasNull()) {
            return null;
        }

        Code target;
        try {
            target = codeBaseService.getCode(this.typeCode, code);

            // An unknown code value maps to null rather than an error.
            if (target == null) {
                return null;
            }

            // An instance that already belongs to the configured class is returned as is.
            if (this.codeClass.isAssignableFrom(target.getClass())) {
                return target;
            }

            // Otherwise a new codeClass instance is made with its no-argument constructor and
            // passed to BeanUtils.copyProperties together with the looked-up code before being
            // returned.
            Code obj = (Code) this.codeClass.newInstance();
            BeanUtils.copyProperties(target, obj);
            return obj;
        } catch (Exception e) {
            // 异常无法处理
            e.printStackTrace();
            // Any failure is reported to Hibernate instead of returning a value of the wrong class.
            throw new HibernateException(e);
        }
    }

    public void nullSafeSet(PreparedStatement st, Object value, int index)
            throws HibernateException, SQLException {
        // Only the code string is stored; null becomes SQL NULL of the string type.
        if (value != null) {
            st.setString(index, ((Code) value).getCode());
        } else {
            st.setNull(index, Hibernate.STRING.sqlType());
        }
    }

    public Object replace(Object original, Object target, Object owner)
            throws HibernateException {
        return original;
    }

    public Class returnedClass() {
        return Code.class;
    }

    public int[] sqlTypes() {
        return TYPES;
    }

    public void setParameterValues(Properties parameters) {
        String clazz = parameters.getProperty("class");
        String typeCode = parameters.getProperty("code");

        if (clazz == null) {
            this.codeClass = Code.class;
        } else {
            try {
                // A class name that cannot be loaded is reported as a CodeException carrying that
                // name.
                this.codeClass = Class.forName(clazz);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                // codeClassの設定に誤りがあり
                throw new CodeException(CodeExceptionType.CODECLASS_NOTDEFINED,
                        new String[] { clazz });
            }
        }

        // A mapping without the code parameter fails configuration with CodeException.
        if (typeCode == null) {
            // CodeTypeの定義がない
            throw new CodeException(CodeExceptionType.CODECLASS_NOTDEFINED,
                    new String[] { clazz });
        } else {
            this.typeCode = typeCode;
        }
    }
}
