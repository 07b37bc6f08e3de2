/*
 * Subclass of OfflineActivityJoinItem that adds nothing, so it differs from its parent only by
 * type.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

public class OfflineActivityJoinAddItem extends OfflineActivityJoinItem {

}
