/*
 * Ranks a list of communities by great-circle distance from a stored location and returns the
 * closest one. updateAndFindNearest copies the latitude and longitude held by CommunityState into
 * the shared origin, then calls findNearest. findNearest writes a text label and a numeric
 * distance into each item, copies the list into an array, quicksorts the array by distance and
 * returns its first element. The origin starts at (0,0) and keeps its last value whenever no
 * longitude is stored. The list items themselves are changed.
 */
package com.obdavex.app.supercommunity.widget.appwidget;

import android.text.TextUtils;
import android.util.Log;

import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetCityBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 查找离用户最近的小区
 */

public class NearestCityFinder {
    /**
     * Reused on every call; the reference is final but its latitude and longitude are overwritten
     * by updateAndFindNearest.
     */
    private final Coordinate origin;
    public NearestCityFinder() {

        origin = new Coordinate(0,0);
    }

    /**
     * Mutable pair of angles in degrees; distanceBetween reads the fields directly rather than
     * through the getters.
     */
    public static class Coordinate {
       double latitude;  //纬度
        double longitude;  //经度
        public Coordinate(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
    /**
     * 查找离本人最近的小区
     */
    private WidgetCityBean.DataBean findNearest(List<WidgetCityBean.DataBean> list) {
        //最近的小区
        WidgetCityBean.DataBean nearest;
        nearest = null;

        // A null or empty list gives a null result, so callers must handle null.
        if (list == null || list.isEmpty()) {
            return nearest;
        }

        for (WidgetCityBean.DataBean item : list) {
            Log.i("dddd", "287 item.getLatitude():" + item.getLat() + " item.getLongitude():" + item.getLng());
            if (TextUtils.isEmpty(item.getLat()+"") || TextUtils.isEmpty(item.getLng()+"")) {
                item.setDistance("0m");
                continue;
            }
            //算出和当前位置的距离，在将距离赋值给bean里
            Coordinate de=new Coordinate(item.getLat(),item.getLng());
            DecimalFormat df = new DecimalFormat("#0.00");
            DecimalFormat dfs = new DecimalFormat("#0");
            double de_dis = distanceBetween(origin, de);
            // Worked example: 1534.2 m becomes "1.53km" and 820.6 m becomes "821m"; exactly 1000 m
            // stays in meters as "1000m".
            if (de_dis > 1000) {
                item.setDistance(df.format(de_dis / 1000) + "km");
            } else {
                item.setDistance(dfs.format(de_dis) + "m");
            }
            // The numeric distance is the sort key that sortByDistance reads through getDis.
            item.setDis(de_dis);
        }


        // Sorting works on an array copy, so the caller's list keeps its order, though its items
        // were updated above.
        WidgetCityBean.DataBean[] vicinity = list.toArray(new WidgetCityBean.DataBean[list.size()]);
        //调用快速排序方法对所有小区排序，离本人最近的排在最前
        ArrayList<WidgetCityBean.DataBean> sortedCities = sortByDistance(vicinity, 0, vicinity.length - 1);
        // After the sort, index 0 holds the smallest dis; the early return above guarantees the
        // array is not empty.
        nearest = sortedCities.get(0);
        return nearest;
    }

    public  WidgetCityBean.DataBean updateAndFindNearest(List<WidgetCityBean.DataBean> list) {
        // The location GPSCompat stored with the community state.
        String lat = CommunityState.getInstance().getLatitude();
        String lng = CommunityState.getInstance().getLongitude();

        // When the longitude is empty the origin keeps its previous value; Double.valueOf throws
        // NumberFormatException on a non-numeric string.
        if (origin != null && !TextUtils.isEmpty(lng)) {
            origin.setLatitude(Double.valueOf(lat));
            origin.setLongitude(Double.valueOf(lng));
        }
        return findNearest(list);
    }

    /**
     * Calculate the distance in meters between start and end.
     */
    public double distanceBetween(Coordinate start, Coordinate end) {
        // Converts degrees to radians and applies the spherical law of cosines. Clamping the
        // cosine to [-1, 1] stops rounding from pushing it outside the domain of acos, which would
        // return NaN. Example: two points one degree of latitude apart on one meridian give
        // acos(cos 1°) = 0.017453 rad, times 6371 km times 1000, about 111195 m.
        double lat1 = (Math.PI / 180) * start.latitude, lat2 = (Math.PI / 180) * end.latitude,
                lon1 = (Math.PI / 180) * start.longitude, lon2 = (Math.PI / 180) * end.longitude;

        double R = 6371; // 地球半径
        // 两点间距离 km，如果想要米的话，结果*1000就可以了
        double d = Math.acos(Math.min(1.0, Math.max(-1.0, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1))))

                * R * 1000;

        Log.i("dddd", "411 distance:" + d);
        Log.i("ddddd", "412 start.latitude:" + start.latitude + " start.longitude:" + start.longitude);

        return d;
    }



    /**
     * 快速排序根据距离排序。
     * cities 小区数组。 start 数组开始位置。 end 数组结束位置。
     *
     * 返回排序后的整个数组的列表
     */
    public ArrayList<WidgetCityBean.DataBean> sortByDistance(WidgetCityBean.DataBean[] cities, int start, int end) {
        // Quicksort with the first element's dis as the pivot: j walks down past values >= pivot,
        // i walks up past values <= pivot, and swaps move smaller values left and larger values
        // right until i meets j. The two sides are then sorted recursively. The caller must pass 0
        // <= start <= end < length, because cities[start] is read at once.
        int i = start;

        int j = end;

        double tempDouble = cities[start].getDis();

        while (j > i) {

            while (j > i && cities[j].getDis() >= tempDouble) {

                j--;

            }

            if (cities[j].getDis() <= tempDouble) {

                WidgetCityBean.DataBean temp = cities[j];

                cities[j] = cities[i];

                cities[i] = temp;

            }

            while (j > i && cities[i].getDis() <= tempDouble) {

                i++;

            }

            if (cities[i].getDis() >= tempDouble) {

                WidgetCityBean.DataBean temp = cities[i];

                cities[i] = cities[j];

                cities[j] = temp;

            }

        }

        // The left part ends at i - 1, so the meeting position is left out of both recursive
        // calls.
        if (i > start) {

            sortByDistance(cities, start, i - 1);

        }

        if (j < end) {

            sortByDistance(cities, j + 1, end);

        }
        // The list copies the whole array rather than start..end, so only the top-level call's
        // list is a full sorted result; the lists built by the recursive calls are discarded.
        ArrayList<WidgetCityBean.DataBean> listCities = new ArrayList<>();
        Log.i("eeee", "446 dis:" + cities[0].getDis());
        for (int k = 0; k < cities.length; k++) {
            listCities.add(cities[k]);
            Log.i("eeee", "448 dis:" + cities[k].getDis() + " name" + cities[k].getName());


        }
        return listCities;
    }
}
