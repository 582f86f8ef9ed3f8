package com.raizlabs.android.dbflow.structure.database;

/**
 * Stand-in for DBFlow 4's DatabaseHelperListener: told when a database is opened, created,
 * upgraded or downgraded.
 */
public interface DatabaseHelperListener {

    void onOpen(DatabaseWrapper databaseWrapper);

    void onCreate(DatabaseWrapper databaseWrapper);

    void onUpgrade(DatabaseWrapper databaseWrapper, int oldVersion, int newVersion);

    void onDowngrade(DatabaseWrapper databaseWrapper, int oldVersion, int newVersion);
}
