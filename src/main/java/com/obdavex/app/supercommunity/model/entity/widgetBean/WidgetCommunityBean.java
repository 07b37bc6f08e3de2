/*
 * Community list answer. Each entry has an id, a name and an integer cityId of the same type as
 * WidgetCityBean's id, so communities can be grouped or filtered by city.
 */
package com.obdavex.app.supercommunity.model.entity.widgetBean;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class WidgetCommunityBean extends EntityWrapper {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        /**
         * Stays 0 when the response omits it, so a community without a city cannot be told apart
         * from one whose city id is 0.
         */
        private int cityId;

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

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }
    }
}
