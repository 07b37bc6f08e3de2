/*
 * Gives the app one shared entry point for opening doors over BLE and a few static checks for
 * location state and permission. save builds a map of requests keyed by device code and starts a
 * time-limited scan. Its BleScanMatchCallback calls back into handleMatchedDevice, which picks a
 * path by the request's supplier key: a connect through BleConnectionManager, or a parse and
 * handshake through RenteriaBleHelper. Both helpers are shared instances, and disconnect releases
 * both. Every BLE entry point returns early below API 18, where scanner is never created.
 */
package com.obdavex.app.supercommunity.ble;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.d.lib.common.event.bus.callback.SimpleCallback;
import com.obdavex.app.supercommunity.device.door.ble.core.BleScanner;
import com.obdavex.app.supercommunity.ble.connect.BleConnectionManager;
import com.obdavex.app.supercommunity.ble.scan.RenteriaBleHelper;

import java.util.LinkedHashMap;
import java.util.List;

public class DoorOpenState {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile DoorOpenState instance;
    BleScanner scanner;
    private final Context context;
    /**
     * Connect timeout in milliseconds, passed to BleConnectionManager.connect for the first two
     * supplier keys.
     */
    private final int connectTimeoutMs = 10_000;
    /**
     * Scan limit in milliseconds, passed to startScan in save.
     */
    private final int scanTimeoutMs = 7_000;
    private final int idleTimeoutMs = 5_000;
    /**
     * Epoch milliseconds read by isDoorOpened; while it is 0 the difference is huge, so
     * isDoorOpened returns false.
     */
    public static long lastOpenTime = 0L;

    private DoorOpenState(Context context) {
        // Only the application context is kept, so the long-lived singleton holds no Activity.
        this.context = context.getApplicationContext();

        // Below JELLY_BEAN_MR2 scanner stays null; save and disconnect repeat this check before
        // touching BLE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        scanner = new BleScanner(this.context);
    }

    public static DoorOpenState getInstance(Context context) {
        // Only the first caller's context is used; contexts passed on later calls are ignored.
        if (instance == null) {
            synchronized (DoorOpenState.class) {
                if (instance == null) {
                    instance = new DoorOpenState(context);
                }
            }
        }
        return instance;
    }

    /** 是否已经开启定位（网络或 GPS） */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            try {
                boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                // Either provider is enough; an exception from the provider check falls through to
                // false.
                if (networkEnabled || gpsEnabled) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /** 是否已经获取定位权限 */
    public static boolean hasLocationPermission(Context context) {
        String [] p = new String[] {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        for (String name : p) {
            // Coarse or fine location alone counts; the first granted one returns true.
            if (ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /** 终止连接，释放资源 */
    public void disconnect() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        // Both paths are released whichever supplier was used for the last match.
        BleConnectionManager.getInstance(context).disconnect();
        RenteriaBleHelper.getInstance(context).stop();
    }

    public static boolean isDoorOpened() {
        // For example, if the door opened at time t, this is true at t + 9_999 and false from t +
        // 10_000.
        return System.currentTimeMillis() - lastOpenTime < 10_000;
    }

    /** 扫描并连接 BLE 设备 */
    public  void save(@NonNull List<BleDeviceRequest> requests, SimpleCallback<BleDeviceRequest> callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        // A later request with the same deviceCode replaces the earlier one; an empty list still
        // starts a scan that can never match.
        LinkedHashMap<String, BleDeviceRequest> requestMap = new LinkedHashMap<>();
        for (BleDeviceRequest r : requests) {
            requestMap.put(r.deviceCode, r);
        }

        // Each call gets its own matcher, so the map and callback belong to this scan alone.
        scanner.startScan(scanTimeoutMs, new BleScanMatchCallback(this,requestMap,callback));
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    final void handleMatchedDevice(BleDeviceRequest request, BluetoothDevice device, int rssi, byte[] scanRecord, SimpleCallback<BleDeviceRequest> callback) {
        // TextUtils.equals accepts null, so a request with no supplierKey falls through to the
        // final else.
        if (TextUtils.equals("tongtong", request.supplierKey)
                || TextUtils.equals("anjubao", request.supplierKey)) {
            BleConnectionManager.getInstance(context).connect(request, connectTimeoutMs, new ConnectResultCallbackWrapper(this,callback));

        } else if (TextUtils.equals("maisi", request.supplierKey)) {
            com.renteria.btprotocolsdklib.DeviceInfo2 info2 = RenteriaBleHelper.getInstance(context).parseDevice(device, rssi, scanRecord);
            // A device that can't be parsed is reported as an error, and no handshake is tried.
            if (info2 == null) {
                if (callback != null) {
                    callback.onError(new Exception("Failed"));
                }
                return;
            }
            RenteriaBleHelper.getInstance(context).handshake(info2, new ProtocolCallbackWrapper(this,callback,request));

        } else {
            // Any other supplier key is reported as an error without connecting.
            if (callback != null) {
                callback.onError(new Exception("Failed"));
            }
        }
    }

}
