package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Stand-in for DBFlow 4's SQLite: where the SELECT, UPDATE and DELETE query builders start.
 */
public final class SQLite {

    private SQLite() {
    }

    /**
     * SELECT of the given columns, or of every column (*) when none is given.
     */
    public static Select select(IProperty... properties) {
        return new Select(Where.Kind.SELECT, properties);
    }

    /**
     * SELECT COUNT(*).
     */
    public static Select selectCountOf() {
        return new Select(Where.Kind.COUNT, new IProperty[0]);
    }

    public static Delete delete() {
        return new Delete();
    }

    public static <T> Where<T> delete(Class<T> table) {
        return new Where<>(Where.Kind.DELETE, table, null);
    }

    public static <T> Update<T> update(Class<T> table) {
        return new Update<>(table);
    }
}
