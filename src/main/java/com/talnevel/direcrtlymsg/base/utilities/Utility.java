package com.talnevel.direcrtlymsg.base.utilities;

public class Utility {
    private static final String TAG = "Utility";

    /**
     * Always returns false.
     */
    public static boolean isDebug() {
        return false;
    }

    /**
     * SECOND IN 1000 MILLIS
     */
    public final static long SECOND_MILLIS = 1000L;
    /**
     * MINUTE IN 60 SECONDS
     */
    public final static long MINUTE_MILLIS = 60L * SECOND_MILLIS;
    /**
     * HOUR IN 60 MINUTES
     */
    public final static long HOUR_MILLIS = 60L * MINUTE_MILLIS;
    /**
     * DAY IN 24 HOURS
     */
    public final static long DAY_MILLIS = 24L * HOUR_MILLIS;

    /**
     * WEEK IN 7 DAYS
     */
    public final static long WEEK_MILLIS = 7 * DAY_MILLIS;


    /**
     * A month is fixed at 30 days: 2,592,000,000 ms.
     */
    public static final long MONTH_MILLIS = 30 * DAY_MILLIS;

    /**
     * A year is 12 such months, which is 360 days (31,104,000,000 ms), not 365.
     */
    public static final long YEAR_MILLIS = 12 * MONTH_MILLIS;
}
