/*
 * Wraps greenDAO calls in null-guarded helpers that subclasses reuse, with the generated dao
 * passed in on each call. Each helper returns quietly, or returns null for the loaders, when the
 * dao is null, and the write helpers also skip a null object or an empty list.
 */
package com.obdavex.app.supercommunity.dao;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

public class BaseDao {

    protected void insertList(AbstractDao dao, ArrayList<?> list, boolean inTransaction) {
        if (dao == null || list == null || list.size() <= 0) {
            return;
        }
        int count = list.size();
        // False issues one insert per element through insertOne, which skips null elements; true
        // hands the whole list to insertInTx so greenDAO writes all rows in a single transaction.
        if (!inTransaction) {
            for (int i = 0; i < count; i++) {
                insertOne(dao, list.get(i));
            }
        } else {
            dao.insertInTx(list);
        }
    }

    protected void insertOne(AbstractDao dao, Object object) {
        if (dao == null || object == null) {
            return;
        }
        dao.insert(object);
    }

    protected void insertOrReplaceOne(AbstractDao dao, Object object) {
        if (dao == null || object == null) {
            return;
        }
        dao.insertOrReplace(object);
    }

    protected void updateOne(AbstractDao dao, Object object) {
        if (dao == null || object == null) {
            return;
        }
        dao.update(object);
    }

    protected List<?> loadAllEntities(AbstractDao dao) {
        if (dao == null) {
            return null;
        }
        return dao.loadAll();
    }

    protected void insertOrReplaceList(AbstractDao dao, List<?> list, boolean inTransaction) {
        if (dao == null || list == null || list.size() <= 0) {
            return;
        }
        int count = list.size();
        // Same split as insertList: a 3-item list with inTransaction false makes three
        // insertOrReplace calls, and with true makes one insertOrReplaceInTx call.
        if (!inTransaction) {
            for (int i = 0; i < count; i++) {
                insertOrReplaceOne(dao, list.get(i));
            }
        } else {
            dao.insertOrReplaceInTx(list);
        }
    }

    protected void deleteAllEntities(AbstractDao dao) {
        if (dao == null) {
            return;
        }
        dao.deleteAll();
    }

    protected void deleteByKey(AbstractDao dao, Long key) {
        if (dao == null) {
            return;
        }
        dao.deleteByKey(key);
    }

    protected void deleteOne(AbstractDao dao, Object object) {
        if (dao == null || object == null) {
            return;
        }
        dao.delete(object);
    }

    protected List<?> queryPage(AbstractDao dao, int offset, int limit) {
        if (dao == null) {
            return null;
        }
        // Offset skips rows and limit caps the count, so offset 20 and limit 10 return rows 21 to
        // 30 of a result that has no explicit ordering.
        return dao.queryBuilder()
                .offset(offset)
                .limit(limit)
                .list();
    }

}
