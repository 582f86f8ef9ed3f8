package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;

/**
 * Stand-in for DBFlow 4's DatabaseWrapper: a thin wrapper over an open SQLiteDatabase.
 */
public class DatabaseWrapper {

    private final SQLiteDatabase mDatabase;

    public DatabaseWrapper(SQLiteDatabase database) {
        mDatabase = database;
    }

    public SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    public void execSQL(String query) {
        mDatabase.execSQL(query);
    }

    public DatabaseStatement compileStatement(String query) {
        return new DatabaseStatement(mDatabase.compileStatement(query));
    }

    /**
     * Runs a query whose ? placeholders take args in order, each bound with its own type (see
     * bindValue).
     */
    public FlowCursor rawQuery(String query, final Object[] args) {
        Cursor cursor = mDatabase.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
                                    SQLiteQuery sqliteQuery) {
                if (args != null) {
                    for (int i = 0; i < args.length; i++) {
                        bindValue(sqliteQuery, i + 1, args[i]);
                    }
                }
                return new SQLiteCursor(driver, editTable, sqliteQuery);
            }
        }, query, null, null);
        return new FlowCursor(cursor);
    }

    @Override
    public String toString() {
        return "DatabaseWrapper{" + mDatabase.getPath() + "}";
    }

    /**
     * null binds NULL, an integral Number a long, a Float or Double a double, and anything else
     * its toString().
     */
    static void bindValue(SQLiteProgram program, int index, Object value) {
        if (value == null) {
            program.bindNull(index);
        } else if (value instanceof Double || value instanceof Float) {
            program.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            program.bindLong(index, ((Number) value).longValue());
        } else {
            program.bindString(index, value.toString());
        }
    }
}
