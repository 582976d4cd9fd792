/*
 * Turns each Condition of a SearchCondition into a restriction added to the given Restriction. The
 * comparison is chosen from the condition's operator number, the condition's code is used as the
 * property and its value is passed unchanged.
 */
package com.neusoft.talentbase.platform.core.utils;

import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.LikeMode;
import com.neusoft.talentbase.platform.core.dao.hibernate.criterion.Restriction;
import com.neusoft.talentbase.platform.core.web.search.Condition;
import com.neusoft.talentbase.platform.core.web.search.SearchCondition;

import java.util.List;

public class ConditionUtil {
    public static void setConditions(Restriction _restr, SearchCondition _con) {
        List<Condition> list = _con.getConditionList();
        for (Condition con : list) {
            // Operator numbers map as follows: 1 equal, 2 greater, 3 greater or equal, 4 less, 5
            // less or equal, 6 not equal, 7 like at start, 8 like at end, 9 like anywhere. Any
            // other number adds nothing, so that condition is silently dropped.
            int losCode = con.getOperator();

            if (1 == losCode)
            {
                _restr.eq(con.getCode(), con.getValue());
            } else if (9 == losCode)
            {
                _restr.like(con.getCode(), LikeMode.ANYWHERE,
                        con.getValue());
            } else if (7 == losCode)
            {
                _restr.like(con.getCode(), LikeMode.START,
                        con.getValue());
            } else if (8 == losCode)
            {
                _restr.like(con.getCode(), LikeMode.END, con.getValue());
            } else if (2 == losCode)
            {
                _restr.gt(con.getCode(), con.getValue());
            } else if (3 == losCode)
            {
                _restr.ge(con.getCode(), con.getValue());
            } else if (4 == losCode)
            {
                _restr.lt(con.getCode(), con.getValue());
            } else if (5 == losCode)
            {
                _restr.le(con.getCode(), con.getValue());
            } else if (6 == losCode)
            {
                _restr.ne(con.getCode(), con.getValue());
            }
        }
    }
}
