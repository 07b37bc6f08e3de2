/*
 * Holds one event or click row as public fields in column order. StatDispatcher fills all ten
 * fields through the full constructor, storing numbers such as coordinates and time as text.
 */
package com.obdavex.mobstat.data.database.bean;

/**
 * One recorded event or click, a row of the EventBean table (columns as in EventBeanDao).
 */
public class EventBean {
    /**
     * newEvent passes null here for each new row.
     */
    public Long index_id;
    public String uuid;
    public String user_id;
    public String event_id;
    public String event_xy;
    public String clicked_code;
    public String lng;
    public String lat;
    /**
     * Epoch milliseconds as text, from newEvent.
     */
    public String time;
    public String param;

    public EventBean() {
    }

    public EventBean(Long index_id, String uuid, String user_id, String event_id, String event_xy,
                     String clicked_code, String lng, String lat, String time, String param) {
        this.index_id = index_id;
        this.uuid = uuid;
        this.user_id = user_id;
        this.event_id = event_id;
        this.event_xy = event_xy;
        this.clicked_code = clicked_code;
        this.lng = lng;
        this.lat = lat;
        this.time = time;
        this.param = param;
    }
}
