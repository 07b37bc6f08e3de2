/*
 * Tracks per-card notice state: a card counts as noticed when its row has state 1, and markNoticed
 * writes such a row.
 */
package com.obdavex.app.supercommunity.dao;

import com.obdavex.app.supercommunity.mvp.data.database.greendao.bean.NoticeStateBean;
import com.obdavex.app.supercommunity.mvp.data.database.greendao.dao.NoticeStateBeanDao;

public class NoticeStateDao extends EntityDao<NoticeStateBeanDao, NoticeStateBean> {

    public NoticeStateDao(NoticeStateBeanDao dao) {
        super(dao);
    }

    public boolean isNoticed(long cardId) {
        try {
            // unique() throws when several rows match the card id; the catch turns that, and any
            // other query error, into false.
            NoticeStateBean noticeStateBean = dao.queryBuilder().where(NoticeStateBeanDao.Properties.CardId.eq(cardId)).unique();
            return noticeStateBean != null && noticeStateBean.state == 1;
        } catch (Exception e) {
            return false;
        }
    }

    public void markNoticed(long cardId) {
        insertOrReplace(new NoticeStateBean(cardId, 1));
    }
}
