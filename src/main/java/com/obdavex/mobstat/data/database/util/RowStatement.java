package com.obdavex.mobstat.data.database.util;

import android.content.ContentValues;

/**
 * The column values of one row, in the order they were put.
 */
public class RowStatement {
    private final ContentValues values = new ContentValues();

    /**
     * A null value is kept as an explicit NULL column.
     */
    public void put(String column, Long value) {
        values.put(column, value);
    }

    public void put(String column, String value) {
        values.put(column, value);
    }

    public ContentValues getValues() {
        return values;
    }
}
