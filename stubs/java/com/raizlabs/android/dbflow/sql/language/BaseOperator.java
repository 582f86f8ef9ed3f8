package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Stand-in for DBFlow 4's BaseOperator: a condition on one column, "`column`" + operation, plus
 * the value bound to the ? at its end when it has one.
 */
public abstract class BaseOperator implements SQLOperator {

    protected final String columnName;
    protected final String operation;
    protected final Object value;
    protected final boolean hasValue;

    /**
     * @param columnName the quoted column name
     * @param operation  the SQL after the column, e.g. "=?" or " IS NULL"
     * @param value      bound to the operation's ? when hasValue
     */
    protected BaseOperator(String columnName, String operation, Object value, boolean hasValue) {
        this.columnName = columnName;
        this.operation = operation;
        this.value = value;
        this.hasValue = hasValue;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(columnName).append(operation);
        if (hasValue) {
            args.add(value);
        }
    }

    @Override
    public String toString() {
        return columnName + operation + (hasValue ? " [" + value + "]" : "");
    }
}
