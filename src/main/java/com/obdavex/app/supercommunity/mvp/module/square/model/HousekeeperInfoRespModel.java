/*
 * Wraps a single HousekeeperModel with a code string and has no logic of its own.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class HousekeeperInfoRespModel extends EntityWrapper {
    public String code;
    public HousekeeperModel data;
}
