package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow 4's From/Where/Set chain: one SELECT, SELECT COUNT(*), UPDATE or DELETE on
 * a table, with its WHERE conditions (joined by AND) and ORDER BY terms. Every value is bound as
 * a parameter. UPDATE and DELETE tell FlowContentObserver of the table when they changed rows.
 */
public class Where<T> {

    enum Kind {
        SELECT, COUNT, UPDATE, DELETE
    }

    private final Kind mKind;
    private final Class<T> mTable;
    private final IProperty[] mColumns;
    private final List<SQLOperator> mAssignments = new ArrayList<>();
    private final List<SQLOperator> mConditions = new ArrayList<>();
    private final List<String> mOrderBy = new ArrayList<>();

    Where(Kind kind, Class<T> table, IProperty[] columns) {
        mKind = kind;
        mTable = table;
        mColumns = columns != null ? columns : new IProperty[0];
    }

    void setAssignments(SQLOperator[] assignments) {
        for (SQLOperator assignment : assignments) {
            mAssignments.add(assignment);
        }
    }

    /**
     * Adds conditions; null ones are skipped.
     */
    public Where<T> where(SQLOperator... conditions) {
        if (conditions != null) {
            for (SQLOperator condition : conditions) {
                if (condition != null) {
                    mConditions.add(condition);
                }
            }
        }
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        mOrderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    /**
     * In this stub the returned SQL keeps a ? for each value, and the bound values are thrown
     * away. In DBFlow 4, getQuery writes each value into the query text instead.
     */
    public String getQuery() {
        return buildQuery(new ArrayList<Object>());
    }

    /**
     * The SQL text, filling args with the values of its ? placeholders in order.
     */
    String buildQuery(List<Object> args) {
        StringBuilder query = new StringBuilder();
        String table = QueryBuilder.quoteIfNeeded(FlowManager.getTableName(mTable));
        switch (mKind) {
            case SELECT:
                query.append("SELECT ");
                if (mColumns.length == 0) {
                    query.append('*');
                }
                for (int i = 0; i < mColumns.length; i++) {
                    query.append(i > 0 ? "," : "").append(mColumns[i].getQuery());
                }
                query.append(" FROM ").append(table);
                break;
            case COUNT:
                query.append("SELECT COUNT(*) FROM ").append(table);
                break;
            case UPDATE:
                query.append("UPDATE ").append(table).append(" SET ");
                for (int i = 0; i < mAssignments.size(); i++) {
                    if (i > 0) {
                        query.append(',');
                    }
                    mAssignments.get(i).appendConditionToQuery(query, args);
                }
                break;
            case DELETE:
                query.append("DELETE FROM ").append(table);
                break;
        }
        String where = " WHERE ";
        for (SQLOperator condition : mConditions) {
            StringBuilder part = new StringBuilder();
            condition.appendConditionToQuery(part, args);
            if (part.length() > 0) {
                query.append(where).append(part);
                where = " AND ";
            }
        }
        for (int i = 0; i < mOrderBy.size(); i++) {
            query.append(i == 0 ? " ORDER BY " : ",").append(mOrderBy.get(i));
        }
        return query.toString();
    }

    private DatabaseWrapper getDatabase() {
        return FlowManager.getWritableDatabaseForTable(mTable);
    }

    private List<T> query(String suffix) {
        List<Object> args = new ArrayList<>();
        String query = buildQuery(args) + suffix;
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(mTable);
        List<T> models = new ArrayList<>();
        FlowCursor cursor = getDatabase().rawQuery(query, args.toArray());
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /**
     * Loads each row of a SELECT; columns not selected keep the defaults of loadFromCursor.
     */
    public List<T> queryList() {
        return query("");
    }

    /**
     * The first row of a SELECT, or null when there is none.
     */
    public T querySingle() {
        List<T> models = query(" LIMIT 1");
        return models.isEmpty() ? null : models.get(0);
    }

    /**
     * For a COUNT, whether the count is above 0; for a SELECT, whether it gives a row.
     */
    public boolean hasData(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String query = buildQuery(args);
        if (mKind == Kind.COUNT) {
            DatabaseStatement statement = compile(wrapper, query, args);
            try {
                return statement.simpleQueryForLong() > 0;
            } finally {
                statement.close();
            }
        }
        FlowCursor cursor = wrapper.rawQuery(query + " LIMIT 1", args.toArray());
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Runs an UPDATE or DELETE on the table's database.
     */
    public void execute() {
        executeUpdateDelete(getDatabase());
    }

    /**
     * Runs an UPDATE or DELETE and returns the number of rows it changed.
     */
    public long executeUpdateDelete(DatabaseWrapper wrapper) {
        if (mKind != Kind.UPDATE && mKind != Kind.DELETE) {
            throw new IllegalStateException("Not an UPDATE or DELETE: " + getQuery());
        }
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = compile(wrapper, buildQuery(args), args);
        long changed;
        try {
            changed = statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
        if (changed > 0) {
            FlowContentObserver.notifyChange(mTable,
                    mKind == Kind.UPDATE ? BaseModel.Action.UPDATE : BaseModel.Action.DELETE, null);
        }
        return changed;
    }

    private static DatabaseStatement compile(DatabaseWrapper wrapper, String query, List<Object> args) {
        DatabaseStatement statement = wrapper.compileStatement(query);
        for (int i = 0; i < args.size(); i++) {
            statement.bindValue(i + 1, args.get(i));
        }
        return statement;
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
