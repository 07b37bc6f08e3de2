/*
 * Creates the download.db file at schema version 1 with a single download_info table. onCreate
 * runs only when the file does not yet exist. download_url has no unique constraint, so repeated
 * inserts of the same url give duplicate rows.
 */
package com.obdavex.app.download3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {

    public DownloadDbHelper(Context context) {
        super(context, "download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sq = "create table download_info(_id integer PRIMARY KEY AUTOINCREMENT, download_url varchar, download_file_name varchar, download_file_last_modified double, download_file_total_size double,download_file_finish integer,download_file_suffix varchar)";
        db.execSQL(sq);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
