/*
 * Holds one record pairing a community with its city. The wrapper extends EntityWrapper and adds a
 * single data field that holds one DataBean, which carries two int ids and two name strings.
 */
package com.obdavex.app.supercommunity.model.entity.life;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;

public class CityEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unlike the list-valued wrappers in this package, this one holds a single object. Until the
     * setters run, id and cityId read 0 and both names read null.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String communityName;
        private int cityId;
        private String cityName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
