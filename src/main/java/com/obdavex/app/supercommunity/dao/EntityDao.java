/*
 * Binds one generated greenDAO dao to typed methods and forwards to the BaseDao helpers, so
 * callers work with entity type T instead of raw objects.
 */
package com.obdavex.app.supercommunity.dao;

import org.greenrobot.greendao.AbstractDao;

import java.util.List;

public class EntityDao <D extends AbstractDao,T> extends BaseDao {

    protected D dao;

    public EntityDao(D dao) {
        this.dao = dao;
    }

    public void saveAll(List<T> datas) {
        // Always takes the single-transaction path.
        insertOrReplaceList(dao, datas, true);
    }

    public void insertOrReplace(T data) {
        insertOrReplaceOne(dao, data);
    }

    public void delete(T data) {
        deleteOne(dao, data);
    }

    public List<T> loadAll() {
        return (List<T>) dao.queryBuilder().list();
    }

    public void deleteAll() {
        deleteAllEntities(dao);
    }
}
