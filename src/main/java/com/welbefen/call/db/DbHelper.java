/*
 * Creates the intercom's six tables when the database file is first made. It also offers thin
 * wrappers over SQLiteOpenHelper's writable or readable connection for raw SQL, queries, single
 * and bulk inserts, and updates.
 */
package com.welbefen.call.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The intercom's local database: the houses this phone answers for, the call log, the call server's
 * address and switches, and the debug counters.
 */
public class DbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "welbefen_call.db";
    /**
     * onCreate runs only when the file does not yet exist and onUpgrade is empty. Editing the
     * statements below therefore leaves the tables unchanged on a device that already holds
     * version 1.
     */
    static final int DATABASE_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table tb_house (House_Id integer primary key autoincrement, House_No text, House_Seq integer)");
        db.execSQL("create table tb_call (Call_Id integer primary key autoincrement, Is_Call_In integer)");
        db.execSQL("create table tb_config (Config_Id integer primary key autoincrement, Enable_DebugMode integer,"
                + " Config_DebugMode_Url text, Enable_DoorBell integer)");
        db.execSQL("create table tb_config_domain (Domain_Id integer primary key autoincrement, Domain_Ip text)");
        db.execSQL("create table tb_debug_info (Debug_Id integer primary key autoincrement, Debug_Mode integer,"
                + " Debug_Count integer)");
        // When an insert omits the datetime column, SQLite's current_timestamp fills it with UTC
        // text of the form YYYY-MM-DD HH:MM:SS.
        db.execSQL("create table tb_auto_test_history (Auto_Test_History_Id integer primary key autoincrement,"
                + " Debug_Id integer, Auto_Test_History_Datetime text default current_timestamp)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void execSql(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor rawQuery(String sql) {
        return getReadableDatabase().rawQuery(sql, null);
    }

    /** The new row id, or -1 on failure. */
    public long insert(String table, ContentValues values) {
        // SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing.
        return getWritableDatabase().insert(table, null, values);
    }

    /** Inserts all rows in one transaction; the number inserted. */
    public int bulkInsert(String table, ContentValues[] values) {
        SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues row : values) {
                // A row that fails is skipped, and the loop carries on with the rest. For example,
                // 3 rows with one failing return 2, and the 2 good rows are kept.
                if (db.insert(table, null, row) != -1) {
                    count++;
                }
            }
            // Only a loop that finishes marks the transaction successful. If an exception escapes
            // mid-loop, endTransaction rolls back every row inserted so far.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** The number of rows changed. */
    public long update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        // The row count that SQLiteDatabase.update returns as an int is widened to long here.
        return getWritableDatabase().update(table, values, whereClause, whereArgs);
    }
}
