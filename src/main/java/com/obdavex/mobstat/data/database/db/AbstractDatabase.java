/*
 * Opens one shared SQLite database holding the event and page tables and hands it to both DAOs. A
 * reference count lets several users open and close the database, while only the first open and
 * the last close touch the real handle. SQLiteOpenHelper drives table creation and schema changes
 * through onCreate and onUpgrade.
 */
package com.obdavex.mobstat.data.database.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import com.obdavex.mobstat.data.database.util.TableUtils;
import com.obdavex.mobstat.data.database.bean.EventBean;
import com.obdavex.mobstat.data.database.bean.PageBean;
import com.obdavex.mobstat.data.database.dao.EventBeanDao;
import com.obdavex.mobstat.data.database.dao.PageBeanDao;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractDatabase extends SQLiteOpenHelper {

    private final AtomicInteger mOpenCounter = new AtomicInteger();
    private SQLiteDatabase mDB;
    /**
     * Passed to SQLiteOpenHelper; raising it makes the next open call onUpgrade.
     */
    public final static int SCHEMA_VERSION = 2;
    protected final EventBeanDao eventBeanDao;
    protected final PageBeanDao pageBeanDao;

    public AbstractDatabase(Context context, @NonNull String name) {
        super(context, name, null, SCHEMA_VERSION);
        // This open takes the count to 1, so getWritableDatabase runs, creating or upgrading
        // tables, before the DAOs are built with this.
        mDB = openDatabase();
        eventBeanDao = new EventBeanDao(this);
        pageBeanDao = new PageBeanDao(this);
    }

    @Deprecated
    SQLiteDatabase openDatabase() {
        // Only the first opener calls getWritableDatabase; later callers get the cached handle, so
        // each open needs a matching closeDatabase.
        if (mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            mDB = getWritableDatabase();
        }
        return mDB;
    }

    @Deprecated
    void closeDatabase() {
        // The handle closes only when the count returns to 0; for example, two opens followed by
        // one close leave it open.
        if (mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            try {
                mDB.close();
            } catch (RuntimeException e) {
                // Runtime exceptions propagate; checked ones are swallowed.
                throw e;
            } catch (Exception e) {
                /* eat it */
            }
        }
    }

   SQLiteDatabase getSQLiteDatabase() {
        // Returns the cached handle without changing the open count.
        return mDB;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        TableUtils.createTable(db, EventBean.class, true);
        TableUtils.createTable(db, PageBean.class, true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops both tables and recreates them, so stored events and pages are lost on any version
        // change.
        TableUtils.dropTable(db, EventBean.class, true);
        TableUtils.dropTable(db, PageBean.class, true);
        onCreate(db);
    }
}
