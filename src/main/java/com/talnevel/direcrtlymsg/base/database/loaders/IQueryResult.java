package com.talnevel.direcrtlymsg.base.database.loaders;

import android.database.Cursor;

/**
 * Holds a query result together with the cursor it came from.
 */

public interface IQueryResult<T> {
    /**
     * Value built from the rows of getCursor().
     */
    T getQueryResult();
    Cursor getCursor();
}
