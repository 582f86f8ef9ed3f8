/*
 * Keeps only a context and the database configs in adding order, using the given context when it
 * has no application context.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for DBFlow 4's FlowConfig: the application context plus the databases that
 * FlowManager.init opens.
 */
public final class FlowConfig {

    private final Context mContext;
    private final List<DatabaseConfig> mDatabaseConfigs;

    private FlowConfig(Builder builder) {
        mContext = builder.mContext;
        mDatabaseConfigs = Collections.unmodifiableList(new ArrayList<>(builder.mDatabaseConfigs));
    }

    public Context getContext() {
        return mContext;
    }

    public List<DatabaseConfig> getDatabaseConfigs() {
        return mDatabaseConfigs;
    }

    public static final class Builder {

        private final Context mContext;
        private final List<DatabaseConfig> mDatabaseConfigs = new ArrayList<>();

        public Builder(Context context) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder addDatabaseConfig(DatabaseConfig databaseConfig) {
            mDatabaseConfigs.add(databaseConfig);
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
