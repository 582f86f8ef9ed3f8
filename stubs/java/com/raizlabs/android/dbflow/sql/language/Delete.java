package com.raizlabs.android.dbflow.sql.language;

/**
 * Stand-in for DBFlow 4's Delete: a DELETE waiting for its table.
 */
public class Delete {

    Delete() {
    }

    public <T> Where<T> from(Class<T> table) {
        return new Where<>(Where.Kind.DELETE, table, null);
    }
}
