package com.github.tamir7.contacts;

import android.content.Context;

/**
 * Stand-in for the com.github.tamir7.contacts library entry point: keeps the context given at
 * start-up and hands out queries that read the phone's contacts through its ContentResolver.
 */
public final class Contacts {

    private static Context sContext;

    private Contacts() {
    }

    public static void initialize(Context context) {
        sContext = context;
    }

    public static Query getQuery() {
        if (sContext == null) {
            throw new IllegalStateException("Contacts.initialize(Context) was not called");
        }
        return new Query(sContext);
    }
}
