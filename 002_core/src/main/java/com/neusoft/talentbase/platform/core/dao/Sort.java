/*
 * Field-plus-direction sort order that can only be built through the static factories, since the
 * constructor is private; Page collects these to order its query results.
 */
package com.neusoft.talentbase.platform.core.dao;

public class Sort {

    public static enum OrderStyle {
        ASC, DESC
    };

    private Sort(String field, OrderStyle style) {
        this.field = field;
        this.style = style;
    }

    public static Sort asc(String field) {
        return new Sort(field, OrderStyle.ASC);
    }

    public static Sort desc(String field) {
        return new Sort(field, OrderStyle.DESC);
    }

    public static Sort add(String field, OrderStyle style) {
        return new Sort(field, style);
    }

    public boolean isAsc() {
        return OrderStyle.ASC.equals(style);
    }

    @Override
    public String toString() {
        // Renders as the field, a space and the direction, for example "name ASC".
        return new StringBuffer(field).append(" ").append(style).toString();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Product of the field and style hashes, so two sorts that are equal give equal hashes.
        result *= this.getField().hashCode();
        result *= this.style.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof Sort))
            return false;
        Sort s = (Sort) obj;
        // Equal only when the direction matches and the other's field is non-null and equal to
        // this field. A null field therefore compares unequal to other objects.
        if (s.style == this.style && s.getField() != null
                && s.getField().equals(this.field))
            return true;

        return false;
    }

    private String field;

    private OrderStyle style = OrderStyle.ASC;

    public String getField() {
        return field;
    }

    public OrderStyle getStyle() {
        return style;
    }

}
