/*
 * Keeps table adapters in adding order and migrations sorted by version, and opens the file
 * through one SQLiteOpenHelper. getWritableDatabase throws until open has run, and wraps the
 * database again whenever the helper returns a different one. On create and on upgrade, every
 * creation query runs, then the migrations for versions above the old one.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for DBFlow 4's DatabaseDefinition: one database, its table adapters (created in the
 * order they were added) and its migrations by version. FlowManager.init opens it through an
 * SQLiteOpenHelper on the file getDatabaseName() + ".db".
 */
public abstract class DatabaseDefinition {

    private final List<ModelAdapter<?>> mModelAdapters = new ArrayList<>();
    private final Map<Integer, List<BaseMigration>> mMigrations = new TreeMap<>();

    private OpenHelper mOpenHelper;
    private DatabaseWrapper mWritableDatabase;

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    protected void addModelAdapter(ModelAdapter<?> modelAdapter) {
        mModelAdapters.add(modelAdapter);
    }

    protected void addMigration(int version, BaseMigration migration) {
        List<BaseMigration> migrations = mMigrations.get(version);
        if (migrations == null) {
            migrations = new ArrayList<>();
            mMigrations.put(version, migrations);
        }
        migrations.add(migration);
    }

    public List<ModelAdapter<?>> getModelAdapters() {
        return Collections.unmodifiableList(mModelAdapters);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (mOpenHelper == null) {
            throw new IllegalStateException("Database " + getDatabaseName()
                    + " is not open: call FlowManager.init first");
        }
        SQLiteDatabase database = mOpenHelper.getWritableDatabase();
        if (mWritableDatabase == null || mWritableDatabase.getDatabase() != database) {
            mWritableDatabase = new DatabaseWrapper(database);
        }
        return mWritableDatabase;
    }

    /**
     * Opens (creating or migrating as needed) the database file.
     */
    synchronized void open(Context context, DatabaseHelperListener listener) {
        mOpenHelper = new OpenHelper(context, getDatabaseName() + ".db", getDatabaseVersion(), listener);
        getWritableDatabase();
    }

    synchronized void close() {
        if (mOpenHelper != null) {
            mOpenHelper.close();
            mOpenHelper = null;
        }
        mWritableDatabase = null;
    }

    /**
     * Runs, in version order, the migrations with oldVersion < version <= newVersion.
     */
    private void migrate(DatabaseWrapper database, int oldVersion, int newVersion) {
        for (Map.Entry<Integer, List<BaseMigration>> entry : mMigrations.entrySet()) {
            int version = entry.getKey();
            if (version > oldVersion && version <= newVersion) {
                for (BaseMigration migration : entry.getValue()) {
                    migration.migrate(database);
                }
            }
        }
    }

    private final class OpenHelper extends SQLiteOpenHelper {

        private final DatabaseHelperListener mListener;

        OpenHelper(Context context, String fileName, int version, DatabaseHelperListener listener) {
            super(context, fileName, null, version);
            mListener = listener;
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            // Contacts reference tabs with ON DELETE CASCADE.
            db.setForeignKeyConstraintsEnabled(true);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            DatabaseWrapper wrapper = new DatabaseWrapper(db);
            if (mListener != null) {
                mListener.onCreate(wrapper);
            }
            for (ModelAdapter<?> adapter : mModelAdapters) {
                wrapper.execSQL(adapter.getCreationQuery());
            }
            migrate(wrapper, 0, getDatabaseVersion());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DatabaseWrapper wrapper = new DatabaseWrapper(db);
            if (mListener != null) {
                mListener.onUpgrade(wrapper, oldVersion, newVersion);
            }
            // The creation queries say IF NOT EXISTS, so only tables new in this version are made.
            for (ModelAdapter<?> adapter : mModelAdapters) {
                wrapper.execSQL(adapter.getCreationQuery());
            }
            migrate(wrapper, oldVersion, newVersion);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (mListener != null) {
                mListener.onDowngrade(new DatabaseWrapper(db), oldVersion, newVersion);
            }
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            if (mListener != null) {
                mListener.onOpen(new DatabaseWrapper(db));
            }
        }
    }
}
