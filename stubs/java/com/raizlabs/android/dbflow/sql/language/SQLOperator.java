package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Stand-in for DBFlow 4's SQLOperator: one condition (or, in an UPDATE's SET list, one
 * assignment) of a query.
 */
public interface SQLOperator {

    /**
     * Appends this operator's SQL, with a ? for each value, and adds those values to args in the
     * same order.
     */
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
