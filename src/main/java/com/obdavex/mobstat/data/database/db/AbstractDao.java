package com.obdavex.mobstat.data.database.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdavex.mobstat.data.database.util.RowStatement;
import com.obdavex.mobstat.data.database.util.TableUtils;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes one bean type in the table named after it, through the database's shared
 * connection. Subclasses map a bean to columns and back.
 *
 * @param <T> the bean
 * @param <K> its key, the index_id column
 */
public abstract class AbstractDao<T, K> {

    private final AbstractDatabase db;
    private final String tableName;

    public AbstractDao(AbstractDatabase db) {
        this.db = db;
        // T is read from the direct subclass's declaration: extends AbstractDao<EventBean, Long>
        // gives table "EventBean". A subclass of such a subclass gets a plain Class here and fails
        // with ClassCastException.
        Class<?> entityClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        this.tableName = TableUtils.getTableName(entityClass);
    }

    public abstract K getKey(T entry);

    protected abstract RowStatement getTableStatement(T vo);

    protected abstract T readEntity(Cursor cursor);

    /**
     * Stores the bean as a new row; a null index_id lets the database number it.
     */
    public synchronized long insert(T entry) {
        ContentValues values = getTableStatement(entry).getValues();
        // Without the column, SQLite takes the next AUTOINCREMENT value; a non-null key inserts
        // with that exact id. Returns the new row id, or -1 when the insert fails.
        if (getKey(entry) == null) {
            values.remove("index_id");
        }
        return database().insert(tableName, null, values);
    }

    /**
     * Oldest first, at most limit rows.
     */
    public synchronized List<T> load(int limit) {
        List<T> list = new ArrayList<>();
        // The auto-increment key gives insertion order; limit becomes the SQL LIMIT.
        Cursor cursor = database().query(tableName, null, null, null, null, null, "index_id ASC", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                list.add(readEntity(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * One statement per row, without a transaction; keys already gone delete nothing.
     */
    public synchronized void delete(List<T> entries) {
        SQLiteDatabase database = database();
        for (T entry : entries) {
            database.delete(tableName, "index_id=?", new String[]{String.valueOf(getKey(entry))});
        }
    }

    public synchronized long count() {
        // Quoted like the name in TableUtils.createTable.
        Cursor cursor = database().rawQuery("SELECT COUNT(*) FROM \"" + tableName + "\"", null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private SQLiteDatabase database() {
        return db.getSQLiteDatabase();
    }
}
