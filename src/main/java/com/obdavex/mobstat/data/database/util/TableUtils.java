package com.obdavex.mobstat.data.database.util;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Builds a bean's table from its public fields: the table is named after the class, index_id is
 * the auto-increment key and every other field a TEXT column.
 */
public class TableUtils {

    public static String getTableName(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    public static void createTable(SQLiteDatabase db, Class<?> clazz, boolean ifNotExists) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ");
        if (ifNotExists) {
            sql.append("IF NOT EXISTS ");
        }
        // Names are quoted, so they are taken as written.
        sql.append('"').append(getTableName(clazz)).append("\" (");
        boolean first = true;
        // getFields lists public fields, inherited ones too, in no fixed order; statics are
        // skipped.
        for (Field field : clazz.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append('"').append(field.getName()).append('"');
            // Only a field named exactly index_id becomes the key; AbstractDao orders and deletes
            // by that column.
            sql.append("index_id".equals(field.getName()) ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT");
        }
        sql.append(')');
        db.execSQL(sql.toString());
    }

    public static void dropTable(SQLiteDatabase db, Class<?> clazz, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + '"' + getTableName(clazz) + '"');
    }
}
