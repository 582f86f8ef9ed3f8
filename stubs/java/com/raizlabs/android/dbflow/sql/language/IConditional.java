package com.raizlabs.android.dbflow.sql.language;

/**
 * Stand-in for DBFlow 4's IConditional: an SQL expression (such as a column) that an operator
 * can compare against.
 */
public interface IConditional {

    String getQuery();
}
