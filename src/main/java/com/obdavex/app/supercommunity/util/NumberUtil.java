/*
 * Number-to-string helpers for display. Several of them format through DecimalFormat with a
 * pattern. The ceiling and round-up helpers truncate to an integer and add one when a positive
 * remainder is left.
 */
package com.obdavex.app.supercommunity.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class NumberUtil {
    public static String formatWithPattern(double value, String pattern) {
        DecimalFormat df = new DecimalFormat();
        df.applyPattern(pattern);
        return df.format(value);
    }

    public static String formatDefault(double value) {
        return formatWithPattern(value, "");
    }

    public static String formatPlain(double value) {
        return formatWithPattern(value, "");
    }

    public static String formatCeilString(double value) {
        return formatWithPattern(ceilToLong(value), "");
    }

    public static String formatCeilPrefixed(double value) {
        return "" + ceilToLong(value);
    }

    public static String roundUpToHundreds(double value) {
        // The cast truncates toward zero. So 250 gives 2 with remainder 50, is bumped to 3 and
        // returns "300", while 200 stays "200". -250 gives -2 with remainder -50, which is not
        // bumped, so it returns "-200".
        long i = (int) (value / 100);
        double j = value % 100;
        if (j > 0) {
            i++;
        }
        return 100 * i + "";
    }

    public static String formatAmount(double value) {
        return formatWithPattern(value, "");
    }

    public static long ceilToLong(double value) {
        // Same truncate-then-bump rule: 2.1 gives 3, 2.0 stays 2, and -2.5 truncates to -2 with no
        // bump.
        long i = (int) value;
        if ((value - i) > 0) {
            i++;
        }
        return i;
    }

    public static String stripInvisibleChars(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            if (str.indexOf("") > 0) {
                str = str.replaceAll("", "");
                str = str.replaceAll("", "");
            }
            return str;
        }
    }
}
