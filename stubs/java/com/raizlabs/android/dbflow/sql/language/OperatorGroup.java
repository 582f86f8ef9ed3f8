/*
 * Unlike DBFlow's OperatorGroup, this stub has no or method, so every condition added here can
 * only be ANDed.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow 4's OperatorGroup: conditions joined by AND, in parentheses.
 */
public class OperatorGroup implements SQLOperator {

    private final List<SQLOperator> mConditions = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(SQLOperator operator) {
        mConditions.add(operator);
        return this;
    }

    public SQLOperator[] getConditions() {
        return mConditions.toArray(new SQLOperator[0]);
    }

    /**
     * Appends nothing when the group is empty.
     */
    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        if (mConditions.isEmpty()) {
            return;
        }
        query.append('(');
        for (int i = 0; i < mConditions.size(); i++) {
            if (i > 0) {
                query.append(" AND ");
            }
            mConditions.get(i).appendConditionToQuery(query, args);
        }
        query.append(')');
    }

    @Override
    public String toString() {
        return mConditions.toString();
    }
}
