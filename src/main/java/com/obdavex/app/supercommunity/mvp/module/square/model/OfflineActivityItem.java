/*
 * Common base for several activity item types in this package; it has only an empty constructor.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import com.d.lib.common.component.mvp.model.BaseModel;

/**
 * 活动
 */
public class OfflineActivityItem extends BaseModel {

    public OfflineActivityItem() {
    }

}
