package com.raizlabs.android.dbflow.config;

/**
 * Stand-in for DBFlow 4's FlowLog: only keeps the minimum logging level that the app sets; the
 * stand-in itself logs nothing.
 */
public final class FlowLog {

    public enum Level {
        V, D, I, W, E, WTF
    }

    private static Level sMinimumLoggingLevel = Level.E;

    private FlowLog() {
    }

    public static void setMinimumLoggingLevel(Level level) {
        sMinimumLoggingLevel = level;
    }
}
