package com.raizlabs.android.dbflow.sql.language;

/**
 * Stand-in for DBFlow 4's Operator: the condition that a Property's eq or isNull returns.
 */
public class Operator<T> extends BaseOperator {

    Operator(String columnName, String operation, Object value, boolean hasValue) {
        super(columnName, operation, value, hasValue);
    }

    /**
     * `column`=? with value bound (a null value binds NULL).
     */
    public static <T> Operator<T> eq(String columnName, T value) {
        return new Operator<>(columnName, "=?", value, true);
    }

    /**
     * `column`=expression, or `column` IS NULL when conditional is null.
     */
    public static <T> Operator<T> eq(String columnName, IConditional conditional) {
        if (conditional == null) {
            return isNull(columnName);
        }
        return new Operator<>(columnName, "=" + conditional.getQuery(), null, false);
    }

    public static <T> Operator<T> isNull(String columnName) {
        return new Operator<>(columnName, " IS NULL", null, false);
    }
}
