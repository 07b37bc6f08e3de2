/*
 * Maps EventBean objects to and from database rows for the generic AbstractDao. getKey supplies
 * the Long primary key, getTableStatement turns a bean into column/value pairs for writing, and
 * readEntity rebuilds a bean from the cursor's current row.
 */
package com.obdavex.mobstat.data.database.dao;

import android.database.Cursor;

import com.obdavex.mobstat.data.database.util.RowStatement;
import com.obdavex.mobstat.data.database.bean.EventBean;
import com.obdavex.mobstat.data.database.db.AbstractDao;
import com.obdavex.mobstat.data.database.db.AbstractDatabase;

public class EventBeanDao extends AbstractDao<EventBean, Long> {

    public EventBeanDao(AbstractDatabase db) {
        super(db);
    }


    @Override
    public Long getKey(EventBean entry) {
        // The index_id field serves as the Long key type declared in the class signature.
        return entry.index_id;
    }

    @Override
    protected RowStatement getTableStatement(EventBean vo) {
        // These column names must match the ones read back in readEntity, so keep the two lists in
        // step when adding or renaming a column.
        RowStatement stat = new RowStatement();
        stat.put("index_id", vo.index_id);
        stat.put("uuid", vo.uuid);
        stat.put("user_id", vo.user_id);
        stat.put("event_id", vo.event_id);
        stat.put("event_xy", vo.event_xy);
        stat.put("clicked_code", vo.clicked_code);
        stat.put("lng", vo.lng);
        stat.put("lat", vo.lat);
        stat.put("time", vo.time);
        stat.put("param", vo.param);
        return stat;
    }


    @Override
    protected EventBean readEntity(Cursor cursor) {
        // Columns are found by name, so the query's column order does not matter, but the
        // arguments must follow EventBean's constructor parameter order.
        return new EventBean(
                cursor.getLong(cursor.getColumnIndex("index_id")),
                cursor.getString(cursor.getColumnIndex("uuid")),
                cursor.getString(cursor.getColumnIndex("user_id")),
                cursor.getString(cursor.getColumnIndex("event_id")),
                cursor.getString(cursor.getColumnIndex("event_xy")),
                cursor.getString(cursor.getColumnIndex("clicked_code")),
                cursor.getString(cursor.getColumnIndex("lng")),
                cursor.getString(cursor.getColumnIndex("lat")),
                cursor.getString(cursor.getColumnIndex("time")),
                cursor.getString(cursor.getColumnIndex("param"))
        );
    }
}
