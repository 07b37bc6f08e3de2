/*
 * Converts between dates, millisecond timestamps and text using SimpleDateFormat patterns, giving
 * "", null or 0 for empty or unparsable input. Parsing runs from parseToMillis through
 * parseDateSafe and parseDate to toMillis, and formatting runs from formatDate to formatDateSafe.
 * A new formatter is created on every call.
 */
package com.obdavex.app.supercommunity.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期处理工具类
 */
public class DateUtils {

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN = "yyyy-MM-dd";


    public static String formatTimestamp(Long timeStamp, String formart) {
        // timeStamp is unboxed for the comparison; a value of 0 or an empty pattern gives "".
        if (timeStamp == 0 || TextUtils.isEmpty(formart)) {
            return "";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(formart);
            return sdf.format(new Date(timeStamp));
        }
    }

    /**
     * 将Date转换为String值，返回值：
     * 如果Date为null 返回空字符串
     * 如果Date不为null 返回格式化后的字符串
     */
    private static String formatDateSafe(Date date, String format) {
        String dateStr = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // A null date or an invalid pattern throws here; the exception is swallowed and "" is
            // returned.
            dateStr = sdf.format(date.getTime());
        } catch (Exception e) {
        }
        return dateStr == null ? "" : dateStr;
    }

    /**
     * 将字符串按format转换为Date类型，返回值：
     * 如果String为null 返回null
     * 如果String不为null 则返回转换后的Date对象
     */
    private static Date parseDate(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d = null;
        try {
            // A parse failure is printed, and null is returned.
            d = sdf.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 将字符串转换为Date类型，转换之后格式为format，返回值：
     * 如果String为null 返回null
     * 如果String不为null 则返回转换后的Date对象
     */
    public static Date parseDateSafe(String dateStr, String format) {
        if (TextUtils.isEmpty(dateStr) || TextUtils.isEmpty(format)) {
            return null;
        } else {
            return parseDate(dateStr, format);
        }
    }

    /**
     * 将Date转换为String值，返回值：
     * 如果Date为null 返回空字符串
     * 如果Date不为null 返回格式化后的字符串
     */
    public static String formatDate(Date date, String format) {
        return formatDateSafe(date, format);
    }

    public static long toMillis(Date date) {
        return (date != null) ? date.getTime() : 0;
    }

    public static long parseToMillis(String timeStr, String formatting) {
        // Empty or unparsable text gives 0, the same value a null date gives in toMillis.
        if (TextUtils.isEmpty(timeStr)) {
            return 0;
        }

        Date date = DateUtils.parseDateSafe(timeStr, formatting);
        return toMillis(date);
    }

    public static long toCeilDays(long timeDiff) {
        // Rounds up to whole days, but at hour granularity only. For example, 25 hours gives 1 day
        // plus a remainder of 1 hour, so the result is 2. 24 hours 30 minutes gives 24 whole hours
        // with no remainder, so the result is 1.
        long seconds = timeDiff / 1000;
        long hours = seconds / 3600;
        long days = hours / 24;
        if (hours % 24 > 0) {
            days += 1;
        }

        return days;
    }
}
