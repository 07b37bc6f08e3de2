/*
 * Carries a list of GuardDeviceModel records with a code string and with community and loudong ids
 * as strings.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.List;

public class GuardDeviceRespModel extends EntityWrapper {
    public String code;
    public String communityId;
    public String loudongId;
    public List<GuardDeviceModel> data;
}
