/*
 * Base class for per-table API classes, with static helpers that run DbFlow delete and update
 * statements. Each helper falls back to the writable AppDatabase connection when the caller passes
 * no wrapper. Each returns the number of rows changed.
 */
package com.talnevel.direcrtlymsg.base.database.custom;

import com.talnevel.direcrtlymsg.base.database.AppDatabase;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.BaseOperator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class TableAPI {

    /**
     * A null wrapper means the writable AppDatabase connection is used. A wrapper the caller
     * already holds is reused, so the statement runs on that connection.
     */
    protected static DatabaseWrapper getWrapper(DatabaseWrapper wrapper) {
        if (wrapper == null)
            wrapper = FlowManager.getWritableDatabase(AppDatabase.class);
        return wrapper;
    }

    protected static long delete(DatabaseWrapper databaseWrapper, Class table, SQLOperator... whereCondition) {
        DatabaseWrapper wrapper = getWrapper(databaseWrapper);
        return SQLite.delete().from(table)
                .where(whereCondition)
                .executeUpdateDelete(wrapper);
    }

    /**
     * setConditions become the SET list and whereCondition the single filter. executeUpdateDelete
     * reports how many rows were touched.
     */
    protected static long update(DatabaseWrapper databaseWrapper, Class table, SQLOperator[] setConditions, BaseOperator whereCondition) {
        DatabaseWrapper wrapper = getWrapper(databaseWrapper);
        return SQLite.update(table)
                .set(setConditions)
                .where(whereCondition)
                .executeUpdateDelete(wrapper);
    }
}
