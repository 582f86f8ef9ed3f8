package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for DBFlow 4's FlowManager: init loads each configured database's definition (the
 * class named databaseClass.getName() + "_Database", with a no-argument constructor), registers
 * its table adapters and opens it. Calling init again first closes and forgets the previous
 * databases.
 */
public final class FlowManager {

    private static final Map<Class<?>, DatabaseDefinition> sDatabases = new ConcurrentHashMap<>();
    private static final Map<Class<?>, DatabaseDefinition> sTableDatabases = new ConcurrentHashMap<>();
    private static final Map<Class<?>, ModelAdapter<?>> sModelAdapters = new ConcurrentHashMap<>();

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig flowConfig) {
        destroy();
        for (DatabaseConfig databaseConfig : flowConfig.getDatabaseConfigs()) {
            DatabaseDefinition definition = newDefinition(databaseConfig.getDatabaseClass());
            sDatabases.put(databaseConfig.getDatabaseClass(), definition);
            for (ModelAdapter<?> adapter : definition.getModelAdapters()) {
                sModelAdapters.put(adapter.getModelClass(), adapter);
                sTableDatabases.put(adapter.getModelClass(), definition);
            }
        }
        // Opened only once every adapter is known: creation queries and migrations look them up.
        for (DatabaseConfig databaseConfig : flowConfig.getDatabaseConfigs()) {
            sDatabases.get(databaseConfig.getDatabaseClass())
                    .open(flowConfig.getContext(), databaseConfig.getHelperListener());
        }
    }

    private static DatabaseDefinition newDefinition(Class<?> databaseClass) {
        String name = databaseClass.getName() + "_Database";
        try {
            return (DatabaseDefinition) Class.forName(name, true, databaseClass.getClassLoader())
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create the database definition " + name, e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) sModelAdapters.get(modelClass);
        if (adapter == null) {
            throw new IllegalArgumentException("No table registered for " + modelClass
                    + ": is FlowManager.init done?");
        }
        return adapter;
    }

    /**
     * The open database of the given database class, e.g. AppDatabase.class.
     */
    public static DatabaseWrapper getWritableDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = sDatabases.get(databaseClass);
        if (definition == null) {
            throw new IllegalArgumentException("No database registered for " + databaseClass
                    + ": is FlowManager.init done?");
        }
        return definition.getWritableDatabase();
    }

    /**
     * The open database holding the given table's model class.
     */
    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> modelClass) {
        DatabaseDefinition definition = sTableDatabases.get(modelClass);
        if (definition == null) {
            throw new IllegalArgumentException("No table registered for " + modelClass
                    + ": is FlowManager.init done?");
        }
        return definition.getWritableDatabase();
    }

    /**
     * The table name as the adapter gives it, e.g. "`tabs`".
     */
    public static String getTableName(Class<?> modelClass) {
        return getModelAdapter(modelClass).getTableName();
    }

    /**
     * Closes every open database and forgets all adapters and content observers.
     */
    public static synchronized void destroy() {
        FlowContentObserver.unregisterAll();
        for (DatabaseDefinition definition : sDatabases.values()) {
            definition.close();
        }
        sDatabases.clear();
        sTableDatabases.clear();
        sModelAdapters.clear();
    }
}
