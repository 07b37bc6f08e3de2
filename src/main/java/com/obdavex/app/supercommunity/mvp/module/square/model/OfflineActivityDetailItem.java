/*
 * Adds a description string to the base OfflineActivityItem and has no logic.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

public class OfflineActivityDetailItem extends OfflineActivityItem {
    public String description;
}
