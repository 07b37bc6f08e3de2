/*
 * Holds the notice-state table name string as a constant.
 */
package com.obdavex.app.supercommunity.database;

/**
 * app中数据表（通知）
 */
public class NoticeStateTable {
    public static final String TABLE_NAME = "TABLE_NOTICE_STATE";
}
