package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Stand-in for DBFlow 4's BaseMigration: one step of a database's migrations, run (inside the
 * open helper's transaction) through the database it is handed.
 */
public abstract class BaseMigration {

    public abstract void migrate(DatabaseWrapper database);
}
