/*
 * Records a click with a clicked code, event id, ad id and a numeric time.
 */
package com.obdavex.app.supercommunity.model.entity.mob;

public class MobRNClickBean {
    public String clicked_code="";
    public Number time;
    public String event_id = "";
    public String ad_id;
}
