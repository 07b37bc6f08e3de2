/*
 * Opens a location in an installed map app and converts coordinates between BD-09 and GCJ-02.
 * getInstalledMapApps checks three package names and fills a shared list of MapApp entries in the
 * order Baidu, AutoNavi, Google. The open methods each build an app-specific URI from the given
 * coordinates and start an ACTION_VIEW intent with it. The two static conversion methods use no
 * instance state and return {longitude, latitude} arrays.
 */
package com.obdavex.app.supercommunity.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obdavex.app.supercommunity.App;

import java.util.ArrayList;
import java.util.List;

public class MapNavigator {

    public static MapNavigator instance;

    /**
     * Equals π × 3000 / 180, about 52.36. Both conversions multiply a coordinate by it before
     * taking sin or cos for their small correction terms.
     */
    static double xPi = Math.PI * 3000.0 / 180.0;

    private final String baiduPackage = "com.baidu.BaiduMap";
    private final String autonaviPackage = "com.autonavi.minimap";
    private final String googlePackage = "com.google.android.apps.maps";
    private final String googleNavPrefix = "google.navigation:q=";

    private final List<MapApp> mapApps = new ArrayList<>();

    private MapNavigator() {
    }

    /**
     * Creates the single instance lazily on first call, so the mapApps list inside it is shared by
     * every caller.
     */
    public static MapNavigator getInstance() {
        if (instance == null) {
            instance = new MapNavigator();
        }
        return instance;
    }

    public void openAmap(Context context, double lat, double lon, String name) {
        // Latitude comes before longitude in these arguments, unlike the conversion methods, which
        // take and return longitude first.
        String uri = "androidamap://viewMap?sourceApplication=appname&poiname=" + name + "&lat=" + lat + "&lon=" + lon + "&dev=0";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static class MapApp {

        public final static int BAIDU_TYPE = 0;
        public final static int AMAP_TYPE = 1;
        public final static int GOOGLE_TYPE = 2;

        private String name;
        private int type;

        public MapApp(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * 百度坐标系 (BD-09) 与 火星坐标系 (GCJ-02) 的转换算法 将 BD-09 坐标转换成GCJ-02
     * 坐标
     */
    public static double[] bd09ToGcj02(double bd_lon, double bd_lat) {
        // Removes the 0.0065/0.006 shift that gcj02ToBd09 adds, then subtracts the radius and
        // angle corrections that it adds. For example, input (0.0065, 0.006) gives x = y = 0 and z
        // = 0, so the output is (0, 0), which matches gcj02ToBd09(0, 0) run backwards.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        double[] lnglat = {gg_lng, gg_lat};
        return lnglat;
    }

    /**
     * 火星坐标系 (GCJ-02) 与百度坐标系 (BD-09) 的转换算法 将 GCJ-02 坐标转换成 BD-09 坐标
     */
    public static double[] gcj02ToBd09(double gg_lng, double gg_lat) {
        // Worked case: (0, 0) gives z = 0 and theta = 0.000003, so both products are 0 and the
        // result is just the offsets, (0.0065, 0.006).
        double x = gg_lng, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        double[] lnglat = {bd_lng, bd_lat};
        return lnglat;
    }

    public void openGoogleMaps(Context context, double lat, double lon, String name) {
        //  坐标 + 位置的表达形式：
        Uri mapUri = Uri.parse("google.navigation:q=" + lat + "," + lon + "," + name);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
        // Restricting the intent to the Google Maps package makes startActivity throw
        // ActivityNotFoundException when that app is absent. Check getInstalledMapApps first.
        mapIntent.setPackage("com.google.android.apps.maps");
        context.startActivity(mapIntent);
    }

    public void openBaiduMap(Context context, double lat, double lng,String addTitle) {
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri data = Uri.parse("baidumap://map/geocoder?location=" + lat + "," + lng);
        intent.setData(data);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /***
     *
     * @Description: 获取已安装地图
     */
    public List<MapApp> getInstalledMapApps() {
        // Clears and refills the same list on each call, so a list returned earlier changes too.
        // When none of the three packages is installed, it comes back empty.
        mapApps.clear();
        if (AppInfo.isPackageInstalled(App.getInstance(), baiduPackage)
                || AppInfo.isPackageInstalled(App.getInstance(), autonaviPackage)
                || AppInfo.isPackageInstalled(App.getInstance(), googlePackage)) {
            if (AppInfo.isPackageInstalled(App.getInstance(), baiduPackage))
                mapApps.add(new MapApp("百度地图", MapApp.BAIDU_TYPE));
            if (AppInfo.isPackageInstalled(App.getInstance(), autonaviPackage))
                mapApps.add(new MapApp("高德地图", MapApp.AMAP_TYPE));
            if (AppInfo.isPackageInstalled(App.getInstance(), googlePackage))
                mapApps.add(new MapApp("谷歌地图", MapApp.GOOGLE_TYPE));
        } else {
            mapApps.clear();
        }
        return mapApps;
    }
}
