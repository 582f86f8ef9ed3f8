package com.talnevel.direcrtlymsg.base.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.talnevel.direcrtlymsg.base.database.models.Contact_Table;
import com.talnevel.direcrtlymsg.base.database.models.Tab_Table;

/**
 * The definition of AppDatabase, as DBFlow's annotation processor would generate it:
 * FlowManager.init loads it by name for DatabaseConfig.Builder(AppDatabase.class). Tables are
 * created in the order added (tabs before the contacts that reference them), then the migrations
 * up to AppDatabase.VERSION run.
 */
public final class AppDatabase_Database extends DatabaseDefinition {

    public AppDatabase_Database() {
        addModelAdapter(new Tab_Table(this));
        addModelAdapter(new Contact_Table(this));
        addMigration(1, new AppDatabase.Migration1());
    }

    @Override
    public String getDatabaseName() {
        return AppDatabase.NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return AppDatabase.VERSION;
    }
}
