/*
 * Wraps one Baidu LocationClient for high-accuracy, once-location fixes in bd09ll coordinates. It
 * is shared through a lazily created singleton that holds only the application context.
 * startLocating always stops the client first, then registers the listener and starts it. Each fix
 * reaches BaiduLocationListener, which answers a pending React Native Callback at most once,
 * writes the coordinates into CommunityState and posts EVENT_STATE_GPS_CHANGE on the default
 * EventBus. When a caller registers GpsStatusChangedReceiver, it starts or stops locating as the
 * GPS provider is switched on or off.
 */
package com.obdavex.app.supercommunity.mvp.component.gps;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.d.lib.permissioncompat.PermissionCompat;
import com.facebook.react.bridge.Callback;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.util.JsonUtils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class GPSCompat {

    /**
     * Passed as the first Callback argument on failure; the success path passes null there
     * instead.
     */
    private static final String ERROR_TYPE= "error";
    /**
     * Equals String.valueOf(Double.MIN_VALUE); a latitude string equal to it is never written to
     * CommunityState.
     */
    public static final String NOT_SET = "4.9E-324";

    /**
     * volatile is what makes the double-checked locking in getInstance correct, so a thread that
     * sees a non-null instance also sees its final fields set.
     */
    private static volatile GPSCompat instance;

    /**
     * Holding the application context keeps this long-lived singleton from referencing whatever
     * Activity first called getInstance.
     */
    private final Context appContext;
    private final LocationClient locationClient;
    /**
     * The same listener object is passed to both register and unRegister, so stopLocating detaches
     * exactly what startLocating attached.
     */
    private final BDAbstractLocationListener locationListener = new BaiduLocationListener();
    private final GpsStatusChangedReceiver gpsStatusReceiver = new GpsStatusChangedReceiver();
    /**
     * Shared by setCallback and the listener; the listener nulls it after invoking, so each
     * Callback is invoked at most once and later fixes only update CommunityState.
     */
    private Callback callback;

    private GPSCompat(Context context) {
        appContext = context.getApplicationContext();
        locationClient = new LocationClient(appContext);

        configureOption();
    }

    /**
     * Static and built on App rather than appContext, so it works before the singleton exists; it
     * checks only the GPS provider, not network location.
     */
    public static boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 配置百度定位客户端请求参数
     */
    private void configureOption() {
        // bd09ll is set as the coordinate type, so every latitude and longitude passed on from
        // here is in that system.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");    // 设置返回值的坐标类型
        option.setOnceLocation(true);
        option.setOpenGps(true);
        option.setIsNeedAddress(false);
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(true); // 定位结果包含地理描述
        option.setIsNeedLocationPoiList(true);  // 定位结果包含poi
        option.setIgnoreKillProcess(false); // 在stop的时候杀死该进程
        option.SetIgnoreCacheException(false);  // 收集crash
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    public void startLocating() {
        if (locationClient == null) {
            return;
        }
        // Stopping first means a repeated call never registers the listener twice and always
        // restarts the client from a stopped state.
        stopLocating();
        // start locating.
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    public void stopLocating() {
        if (locationClient == null) {
            return;
        }
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
    }

    /**
     * True only when both fine and coarse location are granted.
     */
    public static boolean hasLocationPermission() {
        return PermissionCompat.hasSelfPermissions(App.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Pair with unregisterGpsReceiver on the same context; Android throws IllegalArgumentException
     * when unregistering a receiver that was never registered.
     */
    public void registerGpsReceiver(Context context) {
        if (context != null && gpsStatusReceiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
            context.registerReceiver(gpsStatusReceiver, intentFilter);
        }
    }

    public void unregisterGpsReceiver(Context context) {
        if (context != null && gpsStatusReceiver != null) {
            context.unregisterReceiver(gpsStatusReceiver);
        }
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static GPSCompat getInstance(Context context) {
        if (instance == null) {
            synchronized (GPSCompat.class) {
                if (instance == null) {
                    instance = new GPSCompat(context);
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any pending callback, which is then never invoked.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Static, so it reaches the singleton through App; it does nothing without location
     * permission, which keeps it from starting the client unpermitted.
     */
    public static class GpsStatusChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!hasLocationPermission()) {
                return;
            }
            if (TextUtils.equals(intent.getAction(), LocationManager.PROVIDERS_CHANGED_ACTION)) {
                GPSCompat gpsCompat = GPSCompat.getInstance(App.getInstance());
                if (GPSCompat.isGpsEnabled()) {
                    gpsCompat.startLocating();
                } else {
                    gpsCompat.stopLocating();
                    // Turning GPS off posts the same event as a successful fix, so subscribers
                    // must re-read CommunityState rather than assume new coordinates.
                    EventBusObject busObject = new EventBusObject("EVENT_STATE_GPS_CHANGE");
                    EventBus.getDefault().post(busObject);
                }
            }
        }
    }

    public class BaiduLocationListener extends BDAbstractLocationListener {
        /**
         * Reports a failure only while a callback is pending, then clears it and stops the client;
         * otherwise it does nothing.
         */
        private void invokeCallback(String errorType, String jsonMessage) {
            if (callback != null) {
                callback.invoke(errorType, jsonMessage);
                callback = null;
                stopLocating();
            }
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Used only to build the debug log written at the end.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());

            // These raw strings go to CommunityState, while the callback JSON uses
            // DecimalFormat("#.######"), which rounds half-even to six decimals and drops trailing
            // zeros: 39.9150847 becomes "39.915085" and 116.4041000 becomes "116.4041".
            String longitude = String.valueOf(location.getLongitude());
            String latitude = String.valueOf(location.getLatitude());
            // 经度
            HashMap params = new HashMap<>();
            params.put("longitude", new DecimalFormat("#.######").format(location.getLongitude()));
            // 纬度
            params.put("latitude", new DecimalFormat("#.######").format(location.getLatitude()));
            Log.d("gps", "Longitude: " + location.getLongitude() + " Latitude: " + location.getLatitude() + " Callback: " + callback);
            // Every location type except the three failure types counts as success here, including
            // types not matched below; because the callback is cleared, the later invokeCallback
            // calls find nothing to answer.
            if (callback != null && location.getLocType() != BDLocation.TypeServerError
                    && location.getLocType() != BDLocation.TypeNetWorkException
                    && location.getLocType() != BDLocation.TypeCriteriaException) {
                callback.invoke(null, JsonUtils.toJson(params));
                callback = null;
                stopLocating();
            }

            // 定位失败时保存空值
            String savedLatitude = "";
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());
                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
                savedLatitude = latitude;
            } else
                if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                // 运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
                savedLatitude = latitude;
            } else
                if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
                savedLatitude = latitude;
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                invokeCallback(ERROR_TYPE, "请检查手机,是否禁用获取位置信息权限,定位失败");
                // Clearing longitude pairs with the empty savedLatitude so both stored values are
                // blanked together.
                longitude = "";
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
                invokeCallback(ERROR_TYPE, "请检查手机,网络是否通畅,定位失败");
                longitude = "";
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                invokeCallback(ERROR_TYPE, "请检查手机,是否开启了飞行模式,定位失败");
                longitude = "";
            } else {
                savedLatitude = latitude;
            }
            // If the latitude string equals NOT_SET, neither value is written and the previous
            // coordinates stay in CommunityState.
            if (!NOT_SET.equals(savedLatitude)) {
                CommunityState.getInstance().setLatitude(savedLatitude);
                CommunityState.getInstance().setLongitude(longitude);
            }
            // After a failure the stored latitude is "", so no event is posted and the client is
            // not stopped here; a skipped NOT_SET fix still posts if an older latitude remains.
            if (!TextUtils.isEmpty(CommunityState.getInstance().getLatitude())) {
                EventBusObject busObject = new EventBusObject("EVENT_STATE_GPS_CHANGE");
                EventBus.getDefault().post(busObject);
                stopLocating();
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());// 位置语义化信息
            // The POI list only feeds the log; it is not stored or returned.
            List<Poi> list = location.getPoiList();// POI数据
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }
            Log.d("gps", sb.toString());
        }
    }
}
