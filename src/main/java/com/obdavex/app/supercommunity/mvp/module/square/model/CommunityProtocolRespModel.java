/*
 * Wraps one CommunityProtocolModel with a code string and with community and loudong identifiers
 * kept as strings.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class CommunityProtocolRespModel extends EntityWrapper {
    public String code;
    public String communityId;
    public String loudongId;
    public CommunityProtocolModel data;
}
