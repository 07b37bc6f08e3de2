/*
 * Pairs a code string with a list of UserCertModel entries and has no logic.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.List;

public class UserCertRespModel extends EntityWrapper {
    public String code;
    public List<UserCertModel> data;
}
