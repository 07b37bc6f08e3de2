/*
 * Pairs a code string with a list of CommunityLikeModel records and has no logic.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.List;

public class CommunityLikeRespModel extends EntityWrapper {
    public String code;
    public List<CommunityLikeModel> data;
}
