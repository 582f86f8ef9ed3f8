package com.raizlabs.android.dbflow.sql.language;

/**
 * Stand-in for DBFlow 4's Update: an UPDATE of a table waiting for its SET list.
 */
public class Update<T> {

    private final Class<T> mTable;

    Update(Class<T> table) {
        mTable = table;
    }

    /**
     * Each operator (e.g. Property.eq(value)) becomes one `column`=? assignment.
     */
    public Where<T> set(SQLOperator... assignments) {
        Where<T> where = new Where<>(Where.Kind.UPDATE, mTable, null);
        where.setAssignments(assignments);
        return where;
    }
}
