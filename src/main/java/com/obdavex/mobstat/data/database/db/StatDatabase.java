/*
 * A single statistics database for the whole process, stored in the file obdavex_mobstat.db. It is
 * built lazily on first request with double-checked locking, and it hands out the event and page
 * DAOs that share its connection.
 */
package com.obdavex.mobstat.data.database.db;

import android.content.Context;

import com.obdavex.mobstat.data.database.dao.EventBeanDao;
import com.obdavex.mobstat.data.database.dao.PageBeanDao;

/**
 * The statistics database of the process: events and pages waiting to be uploaded.
 */
public class StatDatabase extends AbstractDatabase {

    /**
     * Marked volatile so the unlocked first check never sees a partly constructed instance
     * published by another thread.
     */
    private static volatile StatDatabase instance;

    private StatDatabase(Context context) {
        super(context, "obdavex_mobstat.db");
    }

    public static StatDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (StatDatabase.class) {
                if (instance == null) {
                    // The application context is kept so the singleton does not pin an Activity.
                    // The context passed on any later call is ignored.
                    instance = new StatDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public EventBeanDao getEventBeanDao() {
        return eventBeanDao;
    }

    public PageBeanDao getPageBeanDao() {
        return pageBeanDao;
    }
}
