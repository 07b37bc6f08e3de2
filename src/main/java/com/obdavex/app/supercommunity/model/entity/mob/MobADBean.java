/*
 * Adds an ad id to the community fields inherited from MobInfoBean.
 */
package com.obdavex.app.supercommunity.model.entity.mob;

public class MobADBean extends MobInfoBean{
    public String ad_id;
}
