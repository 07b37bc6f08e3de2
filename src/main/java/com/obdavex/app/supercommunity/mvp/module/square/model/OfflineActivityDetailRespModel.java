/*
 * Wraps a single OfflineActivityHeadItem as its data field and has no logic.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class OfflineActivityDetailRespModel extends EntityWrapper {
    public OfflineActivityHeadItem data;
}
