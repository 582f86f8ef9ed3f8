package com.raizlabs.android.dbflow.sql;

/**
 * Stand-in for DBFlow 4's QueryBuilder: only its name quoting.
 */
public final class QueryBuilder {

    private QueryBuilder() {
    }

    /**
     * Puts a name in backticks unless it already is, e.g. order gives `order`.
     */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.length() > 1 && name.startsWith("`") && name.endsWith("`"))) {
            return "`" + name + "`";
        }
        return name;
    }
}
