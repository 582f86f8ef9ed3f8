package com.talnevel.direcrtlymsg.base.utilities;

import android.support.v4.app.FragmentManager;

/**
 * The class is responsible for everything logging related.
 * The logging calls are no-ops in this build.
 */
@SuppressWarnings("PMD.GuardLogStatement")
public class AppLogger {
    /**
     * Decides which logging keys to enabled or not.
     */
    public static final class LOGGING {
        public static final long LOG_FLAG_NONE = 0L;
        /**
         * -1L has every bit set.
         */
        public static final long LOG_FLAG_ALL = -1L;
        /*For domain specific logging*/
        public static final long LOG_FLAG_GENERAL = 1L;
        /**
         * Each flag is a distinct bit, so flags can be ORed together, e.g. GENERAL | CHAT = 17.
         */
        public static final long LOG_FLAG_LIFECYCLE = 2L;
        public static final long LOG_FLAG_REST = 4L;
        public static final long LOG_FLAG_FEEDS = 8L;
        public static final long LOG_FLAG_CHAT = 16L;

        /**
         * The variable is responsible for collective unit-specific calls.
         */
        public static final long LOG_FLAGS = LOG_FLAG_NONE;
        /*Domain Specific Logging*/
        public static final String TAG_LIFECYCLE = "LifeCycle";
        public static final String TAG_FEEDS = "Feeds";
        public static final String TAG_CHAT = "Chat";
        public static final String TAG_SEARCH = "Search";

        /**
         * Enabled if the given flag is set in {@link #LOG_FLAGS}.
         */
        public static boolean isLogEnabled(long filter) {
            // LOG_FLAGS is LOG_FLAG_NONE, so the AND is always 0 and this returns false for every
            // filter.
            if ((LOGGING.LOG_FLAGS & filter) > 0) {
                return true;
            }
            return false;
        }
    }


    /*For Singleton instance*/
    private AppLogger() {
    }

    public static AppLogger getInstance() {
        return InfiLoggerHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialisation creates it only once across threads.
     */
    private static class InfiLoggerHolder {

        static final AppLogger INSTANCE = new AppLogger();
    }

    /**
     * The logging bodies are empty, so these calls have no effect.
     */
    public static void i(final String TAG, final String message) {
    }

    public static void e(final String TAG, final String message) {
    }

    public static void e(final String TAG, final String message, final Throwable e) {
    }

    public static void w(final String TAG, final String message, final Throwable e) {
    }

    /**
     * Passes a null throwable to the three-argument overload.
     */
    public static void w(final String TAG, final String message) {
        w(TAG, message, null);
    }

    public static void d(final String TAG, final String message) {
    }

    public static void d(final String TAG, final String message, final Throwable e) {
    }

    public static void v(String TAG, String message) {
    }

    /**
     * Lists the back stack entry names, each followed by ", " including the last one. A null tag
     * falls back to "Fragment Back Stack".
     */
    public static void dumpFragmentsBackStack(final FragmentManager fragmentManager, final String tag) {
        final int numOfBackStackEntries = fragmentManager.getBackStackEntryCount();

        final StringBuilder builder = new StringBuilder();
        builder.append("Fragments Back Stack: ");
        for (int i = 0; i < numOfBackStackEntries; i++) {
            final FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(i);

            builder.append(backStackEntry.getName()).append(", ");
        }

        if (tag == null) {
            d("Fragment Back Stack", builder.toString());
        } else {
            d(tag, builder.toString());
        }
    }

    public void logRemote(String message) {

    }

    public void logRemoteAndLocal(int type, String TAG, String message) {

    }

    public void logRemoteException(String message, Throwable throwable) {

    }

    public void logRemoteException(Throwable throwable) {

    }

    public void logRemoteException(String messsage) {

    }
}
