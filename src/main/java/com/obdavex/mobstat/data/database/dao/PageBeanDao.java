/*
 * Maps PageBean objects to and from rows for the generic AbstractDao. It mirrors the event DAO:
 * index_id is the Long key, getTableStatement turns a bean into column/value pairs, and readEntity
 * rebuilds one from the current cursor row.
 */
package com.obdavex.mobstat.data.database.dao;

import android.database.Cursor;

import com.obdavex.mobstat.data.database.util.RowStatement;
import com.obdavex.mobstat.data.database.bean.PageBean;
import com.obdavex.mobstat.data.database.db.AbstractDao;
import com.obdavex.mobstat.data.database.db.AbstractDatabase;

public class PageBeanDao extends AbstractDao<PageBean, Long> {

    public PageBeanDao(AbstractDatabase db) {
        super(db);
    }

    @Override
    public Long getKey(PageBean entry) {
        return entry.index_id;
    }

    @Override
    protected RowStatement getTableStatement(PageBean vo) {
        // Every key written here needs a matching name in readEntity, or that field will not
        // round-trip through the table.
        RowStatement stat = new RowStatement();
        stat.put("index_id", vo.index_id);
        stat.put("uuid", vo.uuid);
        stat.put("user_id", vo.user_id);
        stat.put("router", vo.router);
        stat.put("referer", vo.referer);
        stat.put("lng", vo.lng);
        stat.put("lat", vo.lat);
        stat.put("duration", vo.duration);
        stat.put("time", vo.time);
        stat.put("param", vo.param);
        return stat;
    }


    @Override
    protected PageBean readEntity(Cursor cursor) {
        // Only index_id is read as a long; duration and time are read back as strings, like the
        // other columns, and are passed in PageBean's constructor parameter order.
        return new PageBean(
                cursor.getLong(cursor.getColumnIndex("index_id")),
                cursor.getString(cursor.getColumnIndex("uuid")),
                cursor.getString(cursor.getColumnIndex("user_id")),
                cursor.getString(cursor.getColumnIndex("router")),
                cursor.getString(cursor.getColumnIndex("referer")),
                cursor.getString(cursor.getColumnIndex("lng")),
                cursor.getString(cursor.getColumnIndex("lat")),
                cursor.getString(cursor.getColumnIndex("duration")),
                cursor.getString(cursor.getColumnIndex("time")),
                cursor.getString(cursor.getColumnIndex("param"))
        );
    }
}
