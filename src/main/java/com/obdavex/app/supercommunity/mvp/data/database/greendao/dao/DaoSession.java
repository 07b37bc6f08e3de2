/*
 * Holds the DAOs for one session. It copies the registered table config, gives the copy its own
 * identity scope, and builds the DAO on it. Sessions from one DaoMaster therefore share the
 * database but not their cached entities.
 */
package com.obdavex.app.supercommunity.mvp.data.database.greendao.dao;

import com.obdavex.app.supercommunity.mvp.data.database.greendao.bean.NoticeStateBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig noticeStateBeanDaoConfig;
    private final NoticeStateBeanDao noticeStateBeanDao;

    public DaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope off the shared config held by DaoMaster.
        noticeStateBeanDaoConfig = daoConfigMap.get(NoticeStateBeanDao.class).clone();
        noticeStateBeanDaoConfig.initIdentityScope(identityScopeType);

        noticeStateBeanDao = new NoticeStateBeanDao(noticeStateBeanDaoConfig, this);

        registerDao(NoticeStateBean.class, noticeStateBeanDao);
    }

    public void clear() {
        // Empties only this session's entity cache; rows in the database are not touched.
        this.noticeStateBeanDaoConfig.clearIdentityScope();
    }

    public NoticeStateBeanDao getNoticeStateBeanDao() {
        return this.noticeStateBeanDao;
    }
}
