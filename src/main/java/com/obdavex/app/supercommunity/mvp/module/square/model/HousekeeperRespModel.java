/*
 * Carries a list of HousekeeperModel records, with no code field and no logic.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.List;

public class HousekeeperRespModel extends EntityWrapper {
    public List<HousekeeperModel> data;
}
