/*
 * Wraps a DataBean whose list holds ListData entries, each with scalar fields plus three nested
 * objects: PoiType with names and a picture URL, PoiRel with a distance, and Ext with cost and
 * rating. Accessors only read or assign, so any nested object may be null. A chain such as
 * getPoiRel().getDistance() throws NullPointerException when poiRel was never set. The numeric
 * values are doubles with no unit or range enforced here.
 */
package com.obdavex.app.supercommunity.model.entity.goplay;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class PeripheryItemEntity extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null until setList runs, so callers iterating it must guard against null as well as an
         * empty list.
         */
        private List<ListData> list;

        public List<ListData> getList() {
            return list;
        }

        public void setList(List<ListData> list) {
            this.list = list;
        }
    }

    public static class ListData implements Serializable {
        private int id;
        private String name;
        private String address;
        private String picUrl;
        /**
         * Kept as given, and nothing here maps it to the nested types or branches on it.
         */
        private String apiType;
        private PoiType poiType;
        private PoiRel poiRel;
        private Ext ext;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getApiType() {
            return apiType;
        }

        public void setApiType(String apiType) {
            this.apiType = apiType;
        }

        public PoiType getPoiType() {
            return poiType;
        }

        public void setPoiType(PoiType poiType) {
            this.poiType = poiType;
        }

        public PoiRel getPoiRel() {
            return poiRel;
        }

        public void setPoiRel(PoiRel poiRel) {
            this.poiRel = poiRel;
        }

        public Ext getExt() {
            return ext;
        }

        public void setExt(Ext ext) {
            this.ext = ext;
        }
    }

    public static class PoiType implements Serializable {
        private String name;
        private String parentName;
        private String poiPicUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParentName() {
            return parentName;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public String getPoiPicUrl() {
            return poiPicUrl;
        }

        public void setPoiPicUrl(String poiPicUrl) {
            this.poiPicUrl = poiPicUrl;
        }
    }

    public static class PoiRel implements Serializable {
        /**
         * Defaults to 0.0 when unset, which cannot be told apart from a stored distance of zero.
         */
        private double distance;

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }
    }

    public static class Ext implements Serializable {
        private double cost;
        /**
         * cost and rating are independent doubles with no bounds checked. A rating of 7.5 or -1 is
         * stored unchanged, and both read 0.0 when unset.
         */
        private double rating;

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public double getRating() {
            return rating;
        }

        public void setRating(double rating) {
            this.rating = rating;
        }
    }
}
