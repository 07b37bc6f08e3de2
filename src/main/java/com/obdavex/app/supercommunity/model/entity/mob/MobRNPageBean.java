/*
 * Records a page view with referer, router, a duration kept as a string, and a numeric time.
 */
package com.obdavex.app.supercommunity.model.entity.mob;

public class MobRNPageBean {
    public String referer="";
    public String router="";
    public String duration="";
    public Number time;
}
