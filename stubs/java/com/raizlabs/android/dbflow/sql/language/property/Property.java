package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.IConditional;
import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * Stand-in for DBFlow 4's Property: a typed column that makes the conditions of a query.
 */
public class Property<T> implements IProperty, IConditional {

    private final Class<?> mTable;
    private final String mName;

    public Property(Class<?> table, String name) {
        mTable = table;
        mName = name;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(mName);
    }

    /**
     * `column`=? with value bound; in a SET list this assigns the value.
     */
    public Operator<T> eq(T value) {
        return Operator.eq(getQuery(), value);
    }

    /**
     * `column`=the other expression; a null conditional gives `column` IS NULL.
     */
    public Operator<T> eq(IConditional conditional) {
        return Operator.eq(getQuery(), conditional);
    }

    public Operator<T> isNull() {
        return Operator.isNull(getQuery());
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
