/*
 * Maps one model class to its table: subclasses supply the SQL and the bind and load code, and
 * this class runs the writes with them. Insert, update and delete each compile their statement on
 * the given database (or the definition's writable one), bind the model, execute it, and close it
 * even if something throws. Only a write that inserted or changed a row tells FlowContentObserver,
 * passing the model's primary-key conditions.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Stand-in for DBFlow 4's ModelAdapter: maps one model class to its table. Subclasses (the
 * *_Table classes) give the SQL and the bind/load code; this class runs insert, update, delete
 * and exists with them, and tells FlowContentObserver of each write that changed a row.
 */
public abstract class ModelAdapter<T> {

    private final DatabaseDefinition mDatabaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        mDatabaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract T newInstance();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public void bindToContentValues(ContentValues values, T model) {
        bindToInsertValues(values, model);
    }

    public void bindToStatement(DatabaseStatement statement, T model) {
        bindToInsertStatement(statement, model, 0);
    }

    /**
     * The INSERT that bindToInsertStatement(statement, model, 0) fills.
     */
    public String getInsertStatementQuery() {
        return getCompiledStatementQuery();
    }

    /**
     * The auto-increment column, or null when the table has none.
     */
    public String getAutoIncrementingColumnName() {
        return null;
    }

    public Number getAutoIncrementingId(T model) {
        return null;
    }

    public void updateAutoIncrement(T model, Number id) {
    }

    private DatabaseWrapper getWritableDatabase() {
        return mDatabaseDefinition.getWritableDatabase();
    }

    public long insert(T model) {
        return insert(model, getWritableDatabase());
    }

    /**
     * Returns the new row id, or -1 when no row was inserted. With an auto-increment column the
     * id is also set on the model.
     */
    public long insert(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(getInsertStatementQuery());
        long id;
        try {
            bindToInsertStatement(statement, model, 0);
            id = statement.executeInsert();
        } finally {
            statement.close();
        }
        if (id != -1) {
            if (getAutoIncrementingColumnName() != null) {
                updateAutoIncrement(model, id);
            }
            notifyChange(model, BaseModel.Action.INSERT);
        }
        return id;
    }

    public boolean update(T model) {
        return update(model, getWritableDatabase());
    }

    /**
     * True when a row was changed.
     */
    public boolean update(T model, DatabaseWrapper wrapper) {
        return changeRow(model, wrapper, getUpdateStatementQuery(), BaseModel.Action.UPDATE);
    }

    public boolean delete(T model) {
        return delete(model, getWritableDatabase());
    }

    /**
     * True when a row was deleted.
     */
    public boolean delete(T model, DatabaseWrapper wrapper) {
        return changeRow(model, wrapper, getDeleteStatementQuery(), BaseModel.Action.DELETE);
    }

    private boolean changeRow(T model, DatabaseWrapper wrapper, String query, BaseModel.Action action) {
        DatabaseStatement statement = wrapper.compileStatement(query);
        long changed;
        try {
            if (action == BaseModel.Action.UPDATE) {
                bindToUpdateStatement(statement, model);
            } else {
                bindToDeleteStatement(statement, model);
            }
            changed = statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
        if (changed > 0) {
            notifyChange(model, action);
        }
        return changed > 0;
    }

    public boolean exists(T model) {
        return exists(model, getWritableDatabase());
    }

    private void notifyChange(T model, BaseModel.Action action) {
        FlowContentObserver.notifyChange(getModelClass(), action,
                getPrimaryConditionClause(model).getConditions());
    }
}
