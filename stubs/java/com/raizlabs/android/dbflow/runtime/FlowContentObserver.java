package com.raizlabs.android.dbflow.runtime;

import android.content.Context;
import android.os.Handler;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for DBFlow 4's FlowContentObserver: instead of content URIs, a static registry of the
 * observers registered per table class. Each write through a ModelAdapter or an UPDATE/DELETE
 * query calls notifyChange, and every observer registered for that table posts the change to its
 * listeners on its Handler, whatever thread the write ran on.
 */
public class FlowContentObserver {

    private static final Map<Class<?>, List<FlowContentObserver>> sObservers = new ConcurrentHashMap<>();

    private final Handler mHandler;
    private final List<ContentChangeListener> mListeners = new CopyOnWriteArrayList<>();
    private final Set<Class<?>> mTables = Collections.newSetFromMap(new ConcurrentHashMap<Class<?>, Boolean>());

    public FlowContentObserver(Handler handler) {
        mHandler = handler;
    }

    public void registerForContentChanges(Context context, Class<?> table) {
        if (mTables.add(table)) {
            List<FlowContentObserver> observers = sObservers.get(table);
            if (observers == null) {
                sObservers.putIfAbsent(table, new CopyOnWriteArrayList<FlowContentObserver>());
                observers = sObservers.get(table);
            }
            observers.add(this);
        }
    }

    /**
     * Stops this observer's notifications for every table; changes already posted but not yet
     * run are dropped too.
     */
    public void unregisterForContentChanges(Context context) {
        for (Class<?> table : mTables) {
            List<FlowContentObserver> observers = sObservers.get(table);
            if (observers != null) {
                observers.remove(this);
            }
        }
        mTables.clear();
    }

    /**
     * Forgets every observer's registration; FlowManager.destroy calls it with the databases.
     */
    public static void unregisterAll() {
        sObservers.clear();
    }

    public void addContentChangeListener(ContentChangeListener listener) {
        mListeners.add(listener);
    }

    /**
     * Tells the observers of table that it changed. primaryKeyValues, the changed model's key
     * conditions, is null when the write was a query and no single model is known: then only
     * onTableChanged is called.
     */
    public static void notifyChange(Class<?> table, BaseModel.Action action,
                                    SQLOperator[] primaryKeyValues) {
        List<FlowContentObserver> observers = sObservers.get(table);
        if (observers != null) {
            for (FlowContentObserver observer : observers) {
                observer.post(table, action, primaryKeyValues);
            }
        }
    }

    private void post(final Class<?> table, final BaseModel.Action action,
                      final SQLOperator[] primaryKeyValues) {
        Runnable dispatch = new Runnable() {
            @Override
            public void run() {
                if (!mTables.contains(table)) {
                    return;
                }
                for (ContentChangeListener listener : mListeners) {
                    if (primaryKeyValues != null) {
                        listener.onModelStateChanged(table, action, primaryKeyValues);
                    }
                    listener.onTableChanged(table, action);
                }
            }
        };
        if (mHandler != null) {
            mHandler.post(dispatch);
        } else {
            dispatch.run();
        }
    }

    public interface ContentChangeListener {

        void onModelStateChanged(Class<?> table, BaseModel.Action action,
                                 SQLOperator[] primaryKeyValues);

        void onTableChanged(Class<?> tableChanged, BaseModel.Action action);
    }
}
