/*
 * Plain serializable bean for one upload of usage statistics: app and device description fields at
 * the top, then two lists of records, one of events and one of page views. Every field is a String
 * or a list and stays null until its setter runs, so readers must allow for null. Getters hand out
 * the stored lists themselves, so adding to a returned list changes this object. Nothing in this
 * class fills the fields from the device or app.
 */
package com.obdavex.app.supercommunity.model.entity;

import java.io.Serializable;
import java.util.List;

/** The usage statistics that AnalyticsProvider keeps on file and uploads as one JSON form field. */
public class AnalyticsEntityWrapper implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
     * removing or renaming a field changes it, and data written by Java serialization before the
     * change would no longer read back.
     */
    private String app_id;
    private String app_channel;
    private String app_version;
    private String device_id;
    private String brand;
    private String model;
    private String resolution;
    private String os;
    private String os_version;
    private String carrier;
    private String access;
    /**
     * Serializing this object also serializes every list element, so the list's own class must be
     * serializable too, which ArrayList is.
     */
    private List<EventsBean> events;
    /**
     * Each list is independent of the other; when unset the getter gives null, not an empty list.
     */
    private List<PagesBean> pages;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_channel() {
        return app_channel;
    }

    public void setApp_channel(String app_channel) {
        this.app_channel = app_channel;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public List<EventsBean> getEvents() {
        return events;
    }

    public void setEvents(List<EventsBean> events) {
        this.events = events;
    }

    public List<PagesBean> getPages() {
        return pages;
    }

    public void setPages(List<PagesBean> pages) {
        this.pages = pages;
    }

    /**
     * One tracked event; it has the same fields as PagesBean except duration.
     */
    public static class EventsBean implements Serializable {
        private String uuid;
        private String event_id;
        private String user_id;
        /**
         * Position and time are kept as text; nothing here parses or checks them.
         */
        private String lng;
        private String lat;
        private String time;
        /**
         * Extra detail holding a single id; null until set.
         */
        private ParamBean param;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public ParamBean getParam() {
            return param;
        }

        public void setParam(ParamBean param) {
            this.param = param;
        }

        /**
         * A separate class from PagesBean.ParamBean despite the same single field, so one cannot
         * be assigned to the other's param.
         */
        public static class ParamBean implements Serializable {
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }

    /**
     * One page view record; duration is the only field an event record lacks.
     */
    public static class PagesBean implements Serializable {
        private String uuid;
        private String page_id;
        private String user_id;
        private String lng;
        private String lat;
        private String time;
        /**
         * Duration is text as well, and this class fixes no unit for it.
         */
        private String duration;
        private ParamBean param;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getPage_id() {
            return page_id;
        }

        public void setPage_id(String page_id) {
            this.page_id = page_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public ParamBean getParam() {
            return param;
        }

        public void setParam(ParamBean param) {
            this.param = param;
        }

        /**
         * Same shape as the event ParamBean but a distinct class.
         */
        public static class ParamBean implements Serializable {
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
