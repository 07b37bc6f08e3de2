/*
 * Stores download records in the download_info table and reads them back. Every read, update and
 * delete matches rows by download_url. Each public method opens a new connection through
 * DownloadDbHelper, runs one statement and closes the connection in finally, so no connection is
 * kept between calls. Methods that touch the table are synchronized on the single instance. Errors
 * are printed and swallowed, so callers get an empty DownloadInfo, false or a silent no-op instead
 * of an exception. update changes nothing until insert has added a row for that url.
 */
package com.obdavex.app.download3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obdavex.app.download.DownloadInfo;

public class DownloadDatabase {

    private Context context;
    /**
     * Created on the first getInstance call and kept from then on, so the context from that first
     * call is the one every query uses.
     */
    private static DownloadDatabase instance;

    private DownloadDatabase(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the same object and ignore their context argument.
     */
    public static DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDatabase(context);
        }
        return instance;
    }

    public synchronized DownloadInfo findByUrl(String url) {
        // A null or empty url returns an empty DownloadInfo without touching the database, the
        // same result as when no row matches.
        if (TextUtils.isEmpty(url)){
            return new DownloadInfo();
        }

        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        DownloadInfo info = null;
        try {
            // The column order here fixes the cursor indexes 0 to 5 read below.
            String sql = "select download_url, download_file_name, download_file_last_modified,download_file_total_size,download_file_finish,download_file_suffix from download_info where download_url=?";
            String[] params = new String[]{url};

            cursor = db.rawQuery(sql, params);

            // Each row overwrites info, so if several rows share the url the last row the cursor
            // returns is the one used.
            while (cursor.moveToNext()) {
                String downloadUrl = cursor.getString(0);
                String downloadFileName = cursor.getString(1);
                double downloadFileLastModified = cursor.getDouble(2);
                double downloadFileTotalSize = cursor.getDouble(3);

                // The flag is stored as 1 or 0 by insert, and any value other than 1 reads as
                // false.
                boolean isDownloadFileFinish = cursor.getInt(4) == 1;
                String downloadFileSuffix = cursor.getString(5);

                // The size and timestamp columns are declared double, so they are read as double
                // and cast back to long.
                info = new DownloadInfo(downloadUrl, downloadFileName, (long) downloadFileLastModified, (long) downloadFileTotalSize, isDownloadFileFinish, downloadFileSuffix);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        // Both no match and a caught exception end here, so the method never returns null.
        if (info == null) {
            info = new DownloadInfo();
        }
        return info;
    }

    // true only when the query succeeds and no row matches the url
    public synchronized boolean exists(String url){
        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        // This -1 stays if the query throws or yields no row, which makes the method return false.
        int count = -1;
        try {
            String sql = "select count(*)  from download_info where download_url=?";
            String[] params = new String[]{url};
            cursor = db.rawQuery(sql,params);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return count == 0?true:false;
    }

    /**
     * Builds a new helper on each call and returns null if opening fails; callers then throw
     * inside their own try and only print the error. SQLiteOpenHelper normally hands back a
     * writable database here, which the insert, update and delete paths rely on.
     */
    public SQLiteDatabase openDatabase() {
        SQLiteDatabase db = null;
        try {
            DownloadDbHelper dbHelper = new DownloadDbHelper(context);
            db = dbHelper.getReadableDatabase();
        } catch (Exception e) {

        }
        return db;
    }

    public synchronized void insert(DownloadInfo info) {
        if (info == null){
            return;
        }
        SQLiteDatabase db = openDatabase();
        try {
            // Stored as 1 or 0 to match how findByUrl reads the flag.
            int isFinish = info.getDownloadFileFinish()?1:0;
            String sq = "insert into download_info(download_url,download_file_name, download_file_last_modified,download_file_total_size,download_file_finish,download_file_suffix) values (?,?,?,?,?,?)";
            // The array order must follow the column list in the statement above.
            db.execSQL(sq, new Object[]{info.getDownloadUrl(), info.getDownloadFileName(), info.getDownloadFileLastModified(),info.getDownloadFileTotalSize(),isFinish,info.getDownloadFileSuffix()});
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public synchronized void update(String downloadFileName, long downloadFileLastModified, long totalSize, int downloadFileFinish, String downloadUrl, String downloadFileSuffix) {
        SQLiteDatabase db = openDatabase();
        try {
            // downloadUrl is the fifth parameter of the method but binds to the last placeholder,
            // in the where clause.
            String sq = "update download_info set download_file_name=?,download_file_last_modified=?,download_file_total_size=?,download_file_finish=?,download_file_suffix=? where download_url=?";
            // The array is reordered to match the placeholders, e.g. update("a.apk", t, 100, 1,
            // url, ".apk") sets name a.apk, size 100 and suffix .apk on url's row.
            db.execSQL(sq, new Object[]{downloadFileName, downloadFileLastModified,totalSize, downloadFileFinish, downloadFileSuffix, downloadUrl});
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public synchronized void updateFinished(int downloadFileFinish,String downloadUrl) {
        SQLiteDatabase db = openDatabase();
        try {
            String sql = "update download_info set download_file_finish=? where download_url=?";
            // The int is written as passed, so 1 must be passed to mark a row finished, because
            // findByUrl treats only 1 as true.
            db.execSQL(sql,new Object[]{downloadFileFinish,downloadUrl});
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (db != null) {
                db.close();
            }
        }

    }

    public synchronized void delete(String downloadUrl) {
        SQLiteDatabase db = openDatabase();
        try {
            String table = "download_info";
            String whereClause="download_url=?";
            String[] whereArgs={downloadUrl};
            // Removes every row with this url, including duplicates left by repeated inserts.
            db.delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
