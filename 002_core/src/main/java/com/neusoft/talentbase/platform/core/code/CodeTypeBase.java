/*
 * Static helpers over the code service bean that fetch one code item, list a type's items, or pick
 * the default or common items by their YES flag.
 */
package com.neusoft.talentbase.platform.core.code;

import com.neusoft.talentbase.platform.core.context.SpringContextHolder;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 代码表基类
 */
public class CodeTypeBase {

    /**
     * Resolved once from the bean named codeService when the class initializes; every method here
     * delegates to it.
     */
    private static final CodeBaseService codeBaseService = (CodeBaseService) SpringContextHolder
            .getBean("codeService");

    public static final Code getInstance(String typeCode, String itemCode)
            throws CodeException {
        return codeBaseService.getCode(typeCode, itemCode);
    }

    public static final Collection<Code> list(String typeCode)
            throws CodeException {
        return codeBaseService.getChildren(typeCode);
    }

    public static final Code getDefault(String typeCode) throws CodeException {
        Collection<Code> codes = codeBaseService.getChildren(typeCode);
        for (Code c : codes) {
            // Returns the first item flagged YES, in the order the service returns them, and null
            // when no item is flagged.
            if (EnumWhetherType.YES.equals(c.getIsDefault()))
                return c;
        }
        return null;
    }

    public static final Collection<Code> getCommons(String typeCode)
            throws CodeException {
        Collection<Code> codes = codeBaseService.getChildren(typeCode);
        // Keeps each YES-flagged item in service order, so the result is an empty list when none
        // qualify.
        Collection<Code> commons = new ArrayList<Code>();
        for (Code c : codes) {
            if (EnumWhetherType.YES.equals(c.getIsCommon()))
                commons.add(c);
        }
        return commons;
    }
}
