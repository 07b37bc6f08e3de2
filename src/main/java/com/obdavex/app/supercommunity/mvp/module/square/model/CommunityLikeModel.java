/*
 * Plain record of one community entry: a numeric id, name, address, city name and contact phone,
 * with no logic.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import com.d.lib.common.component.mvp.model.BaseModel;

public class CommunityLikeModel extends BaseModel {
    public int id;
    public String communityName;
    public String address;
    public String cityName;
    public String contactPhone;
}
