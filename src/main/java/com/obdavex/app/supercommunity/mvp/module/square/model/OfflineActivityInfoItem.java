/*
 * Adds a title and a content string to OfflineActivityItem and has no logic.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

public class OfflineActivityInfoItem extends OfflineActivityItem {
    public String title;
    public String content;
}
