/*
 * Maps NoticeStateBean to the TABLE_NOTICE_STATE table, with cardId as the long primary key and
 * state as an int. greenDAO calls bindValues to write an entity into a statement, and readEntity
 * or readKey to build one from a cursor row. Both rely on the same column order: cardId first,
 * state second. Adding a column means changing createTable, Properties, both bindValues and both
 * readEntity methods together.
 */
package com.obdavex.app.supercommunity.mvp.data.database.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obdavex.app.supercommunity.mvp.data.database.greendao.bean.NoticeStateBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NoticeStateBeanDao extends AbstractDao<NoticeStateBean, Long> {
    public static final String TABLENAME = "TABLE_NOTICE_STATE";

    public static class Properties {
        /**
         * The ordinal 0 or 1 is the column's position, which matches bind index 1 or 2 and cursor
         * offset or offset + 1.
         */
        public static final Property CardId = new Property(0, Long.TYPE, "cardId", true, "cardId");
        public static final Property State = new Property(1, Integer.TYPE, "state", false, "state");
    }

    public NoticeStateBeanDao(DaoConfig config) {
        super(config);
    }

    public NoticeStateBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // INTEGER PRIMARY KEY makes cardId the SQLite rowid, so no two rows can share a cardId.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"TABLE_NOTICE_STATE\" (\"cardId\" INTEGER PRIMARY KEY NOT NULL ," + "\"state\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DROP TABLE ");
        stringBuilder.append(ifExists ? "IF EXISTS " : "");
        stringBuilder.append("\"TABLE_NOTICE_STATE\"");
        db.execSQL(stringBuilder.toString());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoticeStateBean noticeStateBean) {
        stmt.clearBindings();
        // Bind indexes start at 1, so cardId goes to index 1 and state to index 2.
        stmt.bindLong(1, noticeStateBean.getCardId());
        stmt.bindLong(2, noticeStateBean.getState());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NoticeStateBean noticeStateBean) {
        stmt.clearBindings();
        stmt.bindLong(1, noticeStateBean.getCardId());
        stmt.bindLong(2, noticeStateBean.getState());
    }

    @Override
    public Long getKey(NoticeStateBean noticeStateBean) {
        // A null entity yields a null key instead of an exception.
        if (noticeStateBean != null) {
            return noticeStateBean.getCardId();
        }
        return null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return Long.valueOf(cursor.getLong(offset));
    }

    @Override
    public NoticeStateBean readEntity(Cursor cursor, int offset) {
        return new NoticeStateBean(cursor.getLong(offset), cursor.getInt(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, NoticeStateBean noticeStateBean, int offset) {
        noticeStateBean.setCardId(cursor.getLong(offset + 0));
        noticeStateBean.setState(cursor.getInt(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(NoticeStateBean noticeStateBean, long rowId) {
        // Because cardId is the rowid, the row id SQLite returns from an insert is the card id;
        // for example, inserting card 42 returns 42.
        noticeStateBean.setCardId(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public boolean hasKey(NoticeStateBean noticeStateBean) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
