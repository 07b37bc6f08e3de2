/*
 * Holds one page visit row as public fields, one per column. The fields are filled either through
 * the ten-argument constructor in declaration order or one by one after the empty constructor.
 */
package com.obdavex.mobstat.data.database.bean;

/**
 * One page visit, a row of the PageBean table (columns as in PageBeanDao).
 */
public class PageBean {
    public Long index_id;
    public String uuid;
    public String user_id;
    public String router;
    public String referer;
    /**
     * lng comes before lat, in the same order as in EventBean.
     */
    public String lng;
    public String lat;
    public String duration;
    public String time;
    public String param;

    public PageBean() {
    }

    public PageBean(Long index_id, String uuid, String user_id, String router, String referer,
                    String lng, String lat, String duration, String time, String param) {
        this.index_id = index_id;
        this.uuid = uuid;
        this.user_id = user_id;
        this.router = router;
        this.referer = referer;
        this.lng = lng;
        this.lat = lat;
        this.duration = duration;
        this.time = time;
        this.param = param;
    }
}
