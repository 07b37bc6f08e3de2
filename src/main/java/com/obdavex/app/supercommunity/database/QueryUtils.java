/*
 * Runs raw SQL passed as one varargs array whose first element is the statement and whose
 * remaining elements are its bind arguments. The placeholder check runs first and throws on a
 * count mismatch, before any null or empty test.
 */
package com.obdavex.app.supercommunity.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

/**
 * Manipulation of database
 */
public class QueryUtils {

    /**
     * Get Cursor object
     *
     * @param db         SQLiteDatabase
     * @param sqlAndArgs conditions
     * @return Cursor...
     */
    public synchronized static Cursor rawQuery(SQLiteDatabase db, String... sqlAndArgs) {
        validateArgs(sqlAndArgs);
        if (db == null || sqlAndArgs == null) {
            return null;
        }
        if (sqlAndArgs.length <= 0) {
            return null;
        }
        String[] args = null;
        // For ("SELECT * FROM t WHERE a=? AND b=?", "1", "2") the args become {"1","2"}; a lone
        // statement passes null args.
        if (sqlAndArgs.length != 1) {
            args = new String[sqlAndArgs.length - 1];
            System.arraycopy(sqlAndArgs, 1, args, 0, sqlAndArgs.length - 1);
        }
        return db.rawQuery(sqlAndArgs[0], args);
    }

    private static void validateArgs(String... sqlAndArgs) {
        if (sqlAndArgs == null) {
            return;
        }
        int length = sqlAndArgs.length;
        if (length > 0) {
            // Counts every '?' in the statement wherever it appears; the array must hold exactly
            // that many arguments after it.
            int count = countOccurrences(sqlAndArgs[0], "?");
            if (length != count + 1) {
                throw new RuntimeException("The parameters in conditions are incorrect.");
            }
        }
    }

    private static int countOccurrences(String text, String sub) {
        int count = 0;
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(sub)) {
            return count;
        }
        int subIndex = -1;
        // Cuts the text after each match, so matches never overlap.
        while ((subIndex = text.indexOf(sub)) != -1) {
            count++;
            text = text.substring(subIndex + sub.length());
        }
        return count;
    }
}
