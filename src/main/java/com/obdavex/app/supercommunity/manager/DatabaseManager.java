/*
 * Lazy process-wide singleton that opens the app database file and exposes a NoticeStateDao over
 * it, plus the raw SQLite handle.
 */
package com.obdavex.app.supercommunity.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obdavex.app.supercommunity.dao.NoticeStateDao;
import com.obdavex.app.supercommunity.database.GreenDaoDatabase;

public class DatabaseManager extends GreenDaoDatabase {

    private static DatabaseManager instance;

    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    // Only the first caller's context is used; later contexts are ignored.
                    instance = new DatabaseManager(context);
                }
            }
        }
        return instance;
    }

    public final NoticeStateDao noticeStates;

    private DatabaseManager(Context context) {
        super(context, "greendao_supercommunity.db");

        noticeStates = new NoticeStateDao(noticeStateDao);
    }

    /**
     * Raw handle, usable with QueryUtils.rawQuery for queries outside greenDAO.
     */
    public SQLiteDatabase getDatabase() {
        return database;
    }
}
