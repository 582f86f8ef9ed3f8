/*
 * Each check treats null the same as empty, so callers need no separate null test. equals also
 * accepts two nulls.
 */
package com.talnevel.direcrtlymsg.base.utilities;

import java.util.Collection;

/**
 * Null-safe checks on plain Java values.
 */
public class JavaUtils {

    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }

    public static boolean isNotNullNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isNotNullNotEmpty(Object[] array) {
        return array != null && array.length > 0;
    }

    public static boolean isNotNullNotEmptyNotWhiteSpaceOnly(String text) {
        // trim removes leading and trailing characters up to and including space, so a text of
        // three spaces or only newlines gives false.
        return text != null && text.trim().length() > 0;
    }

    /**
     * True when both are null or a.equals(b).
     */
    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
