package com.dorvilin.base.utils;

/**
 * Number parsing that answers a default instead of throwing.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static int toInt(String text) {
        return toInt(text, 0);
    }

    public static int toInt(String text, int defValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public static long toLong(String text, long defValue) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return defValue;
        }
    }
}
