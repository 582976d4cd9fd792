package com.neusoft.talentbase.platform.authorization.role.constants;

import com.neusoft.talentbase.platform.core.code.Code;
import com.neusoft.talentbase.platform.core.code.CodeException;
import com.neusoft.talentbase.platform.core.code.CodeTypeBase;

import java.util.Collection;

/**
 * <p>
 * Description:角色分类表<br />
 * </p>
 * 
 */

public class ForRoleType extends CodeTypeBase {
    /**
     * Every lookup in this class passes this type code, so the codes "0" and "1" are resolved only
     * among items of this code type.
     */
    private static final String TYPECODE = "CODE_ForRoleType";

   /**
    * 管理角色
    * @return Code
    */
    public final static Code managementRole() throws CodeException {
        // Management role is code "0" here, while in RoleType the management constant has ordinal
        // 1.
        return getInstance("0");
    };

   /**
    * 用户角色
    * @return Code
    */
    public final static Code userRole() throws CodeException {
        return getInstance("1");
    };


    /**
     * 获取CodeTypeBase的实例对象
     * @param code code取值
     * @return 代码CodeTypeBase的实例对象
     */
    public final static Code getInstance(String code) throws CodeException {
        // Overloads the inherited two-argument lookup and binds it to this class's type code, so
        // callers pass only the item code.
        return getInstance(TYPECODE,code);
    }

    /**
     * 列出所有CodeTypeBase对应的实例对象
     * @return Collection 代码CodeTypeBase对象列表
     * @throws CodeException 代码表获取数据异常
     */
    public final static Collection<Code> list() throws CodeException{
        return list(TYPECODE);
    }

    /**
     * 返回CodeTypeBase的缺省对象。
     *
     * 如果没有定义缺省则抛出代码异常
     * @return Code codeType 对应的 Code 对象
     * @throws CodeException 代码表获取数据异常
     */
    public final static Code getDefault() throws CodeException{
        return getDefault(TYPECODE);
    }

    /**
     * 返回CodeTypeBase的通常拥有的对象。
     *
     * 要求必须是代码项，如果不是则忽略掉。
     * @return  Collection 代码CodeTypeBase对象列表
     * @throws CodeException 代码表获取数据异常
     */
    public final static Collection<Code> getCommons() throws CodeException {
        // Per the inherited contract, items that are not code items are skipped, not reported.
        return getCommons(TYPECODE);
    }

}
