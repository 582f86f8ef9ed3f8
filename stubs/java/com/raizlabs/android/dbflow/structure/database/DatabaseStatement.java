package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

/**
 * Stand-in for DBFlow 4's DatabaseStatement: a compiled SQLiteStatement with DBFlow's bind
 * helpers. Indexes start at 1.
 */
public class DatabaseStatement {

    private final SQLiteStatement mStatement;

    public DatabaseStatement(SQLiteStatement statement) {
        mStatement = statement;
    }

    public void bindLong(int index, long value) {
        mStatement.bindLong(index, value);
    }

    public void bindNull(int index) {
        mStatement.bindNull(index);
    }

    public void bindStringOrNull(int index, String value) {
        if (value != null) {
            mStatement.bindString(index, value);
        } else {
            mStatement.bindNull(index);
        }
    }

    public void bindNumberOrNull(int index, Number value) {
        DatabaseWrapper.bindValue(mStatement, index, value);
    }

    /**
     * Binds any value as DatabaseWrapper's rawQuery does.
     */
    public void bindValue(int index, Object value) {
        DatabaseWrapper.bindValue(mStatement, index, value);
    }

    /**
     * The new row id, or -1 when no row was inserted.
     */
    public long executeInsert() {
        return mStatement.executeInsert();
    }

    /**
     * The number of rows changed.
     */
    public long executeUpdateDelete() {
        return mStatement.executeUpdateDelete();
    }

    public long simpleQueryForLong() {
        return mStatement.simpleQueryForLong();
    }

    public void close() {
        mStatement.close();
    }
}
