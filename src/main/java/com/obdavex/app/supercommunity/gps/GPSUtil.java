/*
 * Wraps the Baidu location client to get a position for a React Native callback and for the App
 * singleton. initClient creates the client with high-accuracy, bd09ll options that request a fix
 * about every 1000 ms. start registers LocationHandler and starts the client. Each fix that is not
 * one of the three failure types puts longitude and latitude into a map, passes it to the callback
 * and stops the client. Each failure type sends an error code and message instead. Every fix also
 * writes its coordinates to App, and once App has a latitude an EventBus GPS-change event is
 * posted. GpsStatusReceiver starts or stops the App's shared GPSUtil when location providers
 * change.
 */
package com.obdavex.app.supercommunity.gps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.facebook.react.bridge.Callback;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.util.MapConverter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class GPSUtil {

	/**
	 * 无效的经纬度求标
	 */
	public static String invalidCoordinate = "4.9E-324";
	private final String tag = "GPSUtil";

	private Context context;
	/**
	 * 定位SDK客户端
	 */
	private LocationClient locationClient = null;
	/** 地图定位监听 */
	private BDLocationListener locationListener = new LocationHandler();

	/**
	 * Runs for each fix while the client is started, roughly once per second given the scan span
	 * set below.
	 */
	public class LocationHandler implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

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

			// These strings are written to App below; the failure branches replace them with empty
			// strings.
			String lng = String.valueOf(location.getLongitude());
			String lat = String.valueOf(location.getLatitude());
			// Coordinates go to the callback only when the loc type is not one of the failure
			// types handled below.
			if (locationParams != null && location.getLocType() != BDLocation.TypeServerError
					&& location.getLocType() != BDLocation.TypeNetWorkException
					&& location.getLocType() != BDLocation.TypeCriteriaException) {
				// The map is cleared first so it holds only the newest longitude and latitude
				// pair.
				locationParams.clear();
				locationParams.put("longitude", String.valueOf(location.getLongitude()));
				locationParams.put("latitude", String.valueOf(location.getLatitude()));
				Log.i("aaaa", "136 getLongitude()"+location.getLongitude()+" callback:" + String.valueOf(callback));
				if (callback != null) {
					// A success passes null as the first argument and the coordinates map as the
					// second; a failure passes errorCode and a message.
					callback.invoke(null, MapConverter.convert(locationParams));
					// Stopping here means later fixes no longer reach the callback until start is
					// called again.
					stop();
				}
			}
			// Apart from the three failure branches, these branches only add text to the log
			// buffer.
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

			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				// 运营商信息
				sb.append("\noperationers : ");
				sb.append(location.getOperators());
				sb.append("\ndescribe : ");
				sb.append("网络定位成功");
			} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
				sb.append("\ndescribe : ");
				sb.append("离线定位成功，离线定位结果也是有效的");
			} else if (location.getLocType() == BDLocation.TypeServerError) {
				sb.append("\ndescribe : ");
				sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
				// The success callback above is skipped for this loc type; invoking a React Native
				// callback twice may fail, so keep paths to a single call.
				reportError(errorCode, "请检查手机,是否禁用获取位置信息权限,定位失败");
				// Blanking both values means App receives empty coordinates for a failed fix.
				lat = "";
				lng = "";
			} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
				sb.append("\ndescribe : ");
				sb.append("网络不同导致定位失败，请检查网络是否通畅");
				reportError(errorCode, "请检查手机,网络是否通畅,定位失败");
				lat = "";
				lng = "";
			} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
				sb.append("\ndescribe : ");
				sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
				reportError(errorCode, "请检查手机,是否开启了飞行模式,定位失败");
				lat = "";
				lng = "";
			}
			// After a failure lat is empty, which does not equal invalidCoordinate, so App's
			// coordinates are set to empty strings.
			if (!invalidCoordinate.equals(lat)) {
				App.getInstance().setLatitude(lat);
				App.getInstance().setLongitude(lng);
			}
			// With a non-empty latitude in App, the event is posted and the client stopped even
			// when no callback is set; after a failure App's latitude is empty, so this step is
			// skipped.
			if (!TextUtils.isEmpty(App.getInstance().getLatitude())) {
				EventBus.getDefault().post(new EventBusObject("EVENT_STATE_GPS_CHANGE"));
				stop();
			}

			// The remaining details, the location description and POI list, go only into the log
			// text.
			sb.append("\nlocationdescribe : ");
			sb.append(location.getLocationDescribe());// 位置语义化信息
			List<Poi> list = location.getPoiList();// POI数据
			if (list != null) {
				sb.append("\npoilist size = : ");
				sb.append(list.size());
				for (Poi p : list) {
					sb.append("\npoi= : ");
					sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
				}
			}
			Log.i("aaaa",sb.toString());

		}

		/**
		 * Without a callback this does nothing and the client is not stopped, so failing fixes
		 * keep arriving.
		 */
		private void reportError(String code, String msg) {
			if (callback != null) {
				callback.invoke(code, msg);
				stop();
			}
		}

	}

	/**
	 * Passed as the error argument of the callback for every failure type.
	 */
	private String errorCode = "error";
	private HashMap<String, String> locationParams = new HashMap<String, String>();;
	private Callback callback;

	public Callback getCallback() {
		return callback;
	}

	/**
	 * The callback is read when a fix arrives, so it can be replaced before start.
	 */
	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * Without a callback, fixes only update App and post the EventBus event.
	 */
	public GPSUtil(Context context) {
		Log.i("GPSUtil","45 GPSUtil:");
		this.context = context;
		initClient();
	}

	public GPSUtil(Context context, Callback callback) {
		this.context = context;
		this.callback = callback;
		initClient();
	}

	protected void initClient() {
		// Does nothing if a client already exists or after release() has cleared context, so it
		// can be called again safely.
		if (context != null && locationClient == null) {
			locationClient = new LocationClient(context);
			configureOption();
		}
	}

	private void configureOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度定位模式
		option.setCoorType("bd09ll");// 返回的定位结果坐标系

		// A span of 1000 ms requests repeated fixes until stop is called.
		int span = 1000;
		option.setScanSpan(span);// 定位请求间隔，单位毫秒
		option.setIsNeedAddress(true);// 需要地址信息
		option.setOpenGps(true);// 使用gps
		option.setLocationNotify(true);
		option.setIsNeedLocationDescribe(true);// 需要位置语义化结果
		option.setIsNeedLocationPoiList(true);// 需要POI结果
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);
		locationClient.setLocOption(option);
	}

	public void start() {
		// Calling initClient first recreates the client if GpsStatusReceiver set it to null.
		initClient();
		if (locationClient != null && locationListener != null) {
			locationClient.registerLocationListener(locationListener); // 注册监听函数
			
			locationClient.start();
		}
	}

	public void stop() {
		// The client is kept after stopping, so start can resume it without building it again.
		if (locationClient != null && locationListener != null) {
			locationClient.unRegisterLocationListener(locationListener); // 注销掉监听
			locationClient.stop();
			
		}
	}

	/**
	 * Only drops references; stop must come first if the client is running, because afterwards
	 * stop and start do nothing.
	 */
	public void release() {
		context = null;
		locationClient = null;
		locationListener = null;
	}
	
	public final boolean isGpsEnabled() {
		// After release the context is null, so this reports GPS as disabled.
		if(context==null){
			return false;
		}
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * The returned receiver must be passed back to unregisterGpsReceiver; a null context gives
	 * null, which unregisterGpsReceiver ignores.
	 */
	public GpsStatusReceiver registerGpsReceiver(Context context) {
		if (context == null) {
			return null;
		}
		GpsStatusReceiver gpsStatusReceiver = new GpsStatusReceiver();
		IntentFilter gpsFilter = new IntentFilter();
		gpsFilter.addAction("android.location.PROVIDERS_CHANGED");
		context.registerReceiver(gpsStatusReceiver, gpsFilter);
		return gpsStatusReceiver;
	}

	public void unregisterGpsReceiver(Context context, GpsStatusReceiver gpsStatusReceiver) {
		if (context == null || gpsStatusReceiver == null) {
			return;
		}
		context.unregisterReceiver(gpsStatusReceiver);
	}

	public class GpsStatusReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reacts only to provider-change broadcasts, turning location on or off for the shared
			// instance.
			if (intent.getAction().equals("android.location.PROVIDERS_CHANGED")) {
				// start and stop act on App's shared instance, while isGpsEnabled and the field
				// checks read the GPSUtil that created this receiver; the two are the same only
				// when the receiver was registered through App's instance.
				GPSUtil gpsUtil = App.getInstance().gpsUtil;
				if (isGpsEnabled()) {
					
					if (gpsUtil != null) {
						if(locationClient==null||locationListener==null){
							gpsUtil.initClient();
						}
						gpsUtil.start();
					}
				} else {
					if (gpsUtil != null) {
						
						gpsUtil.stop();
						// Clearing the client makes the next start build a new one through
						// initClient.
						locationClient=null;
						// The event is also posted when GPS is turned off, so it does not mean a
						// new fix has arrived.
						EventBus.getDefault().post(new EventBusObject("EVENT_STATE_GPS_CHANGE"));
					}
				}
			}
		}
	}
}
