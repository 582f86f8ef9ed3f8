package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Stand-in for DBFlow 4's Select: the columns of a SELECT (or a COUNT), waiting for its table.
 */
public class Select {

    private final Where.Kind mKind;
    private final IProperty[] mProperties;

    Select(Where.Kind kind, IProperty[] properties) {
        mKind = kind;
        mProperties = properties;
    }

    public <T> Where<T> from(Class<T> table) {
        return new Where<>(mKind, table, mProperties);
    }
}
