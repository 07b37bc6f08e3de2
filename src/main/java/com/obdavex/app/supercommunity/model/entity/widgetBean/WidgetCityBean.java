/*
 * City list answer. Each entry carries an id, a name, a pinyin spelling, coordinates and two
 * distance fields. Entries order alphabetically by pinyin through compareTo, so sorting the data
 * list orders the cities by that spelling.
 */
package com.obdavex.app.supercommunity.model.entity.widgetBean;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class WidgetCityBean extends EntityWrapper {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable, Comparable<DataBean> {
        private int id;
        private String name;
        private String pinyin;
        private double lat;
        private double lng;
        /**
         * distance is text kept as sent and dis is a number. Both are set independently, and
         * neither is computed here from lat and lng.
         */
        private String distance;
        private double dis;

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

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public double getDis() {
            return dis;
        }

        public void setDis(double dis) {
            this.dis = dis;
        }

        /** Alphabetical by pinyin, as the side bar's letters run. */
        @Override
        public int compareTo(DataBean other) {
            // A null pinyin becomes "", so comparing never throws on it. Such a city sorts before
            // every city with a non-empty pinyin, because "" compares less than any non-empty
            // string.
            String a = pinyin == null ? "" : pinyin;
            String b = other.pinyin == null ? "" : other.pinyin;
            // Case is ignored: "Beijing" and "beijing" compare as 0, and "anqing" against
            // "Beijing" is negative because 'a' comes before 'b'.
            return a.compareToIgnoreCase(b);
        }
    }
}
