/*
 * Opens the named database and wires the greenDAO objects in the order each needs: writable
 * handle, master over it, session from the master, then the notice dao from the session.
 */
package com.obdavex.app.supercommunity.database;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obdavex.app.supercommunity.mvp.data.database.greendao.dao.DaoMaster;
import com.obdavex.app.supercommunity.mvp.data.database.greendao.dao.DaoSession;
import com.obdavex.app.supercommunity.mvp.data.database.greendao.dao.NoticeStateBeanDao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public abstract class GreenDaoDatabase extends BaseDatabase<DaoMaster, DaoSession> {

    protected final NoticeStateBeanDao noticeStateDao;

    protected GreenDaoDatabase(Context context, @NonNull String name) {
        super(context);
        // DevOpenHelper drops and recreates all tables when the schema version rises, so stored
        // rows do not survive an upgrade.
        database = new DaoMaster.DevOpenHelper(context.getApplicationContext(), name, null).getWritableDatabase();
        daoMaster = new DaoMaster(database);
        // IdentityScopeType.None turns off the entity cache, so each load builds new objects.
        daoSession = daoMaster.newSession(IdentityScopeType.None);

        noticeStateDao = daoSession.getNoticeStateBeanDao();
    }

}
