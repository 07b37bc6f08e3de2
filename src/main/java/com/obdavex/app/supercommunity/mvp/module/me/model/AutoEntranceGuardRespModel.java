/*
 * Response wrapper carrying a result code and the entrance-guard settings as its data payload.
 */
package com.obdavex.app.supercommunity.mvp.module.me.model;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class AutoEntranceGuardRespModel extends EntityWrapper {
    public String code;
    public AutoEntranceGuardModel data;
}
