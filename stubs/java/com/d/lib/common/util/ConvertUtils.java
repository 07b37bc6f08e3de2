/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): ConvertUtils, number
 * parsing that gives 0 for text that is no number.
 */
package com.d.lib.common.util;

public final class ConvertUtils {

    private ConvertUtils() {
    }

    public static int convertInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long convertLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
