/*
 * Groups community id, city name and community name as strings; MobADBean extends it to add an ad
 * id.
 */
package com.obdavex.app.supercommunity.model.entity.mob;

/**
 * @className: MobInfoBean
 * @packageName: com.obdavex.app.supercommunity.model.entity.mob
 */
public class MobInfoBean{
    public String community_id ;
    public String community_city_name ;
    public String community_name ;

}
