/*
 * Scans for BLE devices, parses each advertisement with BleProtocol, and reports devices whose
 * model is in supportedModels to a ScanListener on the main thread. startScan first checks
 * location permission and location setting on M and later, then adapter presence and state. It may
 * schedule a delayed ScanStartTask, then calls startScanning, which uses BluetoothLeScanner on
 * Lollipop and later or the legacy startLeScan before that. Both paths feed onLeScan. stopScan
 * halts the hardware scan and cancels all three pending runnables, and finishScan also clears the
 * listener so onScanFinish fires once.
 */
package com.obdavex.app.supercommunity.ble.scan;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.renteria.btprotocolsdklib.BleProtocol;
import com.renteria.btprotocolsdklib.DeviceInfo2;
import com.renteria.btprotocolsdklib.HexUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 扫描蓝牙设备，并按设备型号筛选扫描结果
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleScanner implements BluetoothAdapter.LeScanCallback {
    /**
     * Main-looper handler; device-found notifications and all scheduled tasks run through it.
     */
    Handler handler;
    BluetoothAdapter adapter;
    final private Context context;
    ScanCallback scanCallback;
    long interval = 1500;
    private ScanListener listener;
    private BleProtocol parser;
    /**
     * Milliseconds; only the legacy scan path uses it, to schedule stopTask.
     */
    private long scanDuration = 3000;
    /**
     * Delayed task created when startScan gets a positive delayTime; it is removed by stopScan or
     * when starting the scan fails.
     */
    private Runnable timeoutTask;
    boolean scanning = true;
    BluetoothLeScanner leScanner;
    /**
     * Matched exactly against the parsed model; with an empty list no device is ever reported.
     */
    protected List<String> supportedModels;
    Runnable stopTask;
    Runnable restartTask;
    /**
     * Either permission is enough; hasLocationPermission returns on the first one granted.
     */
    private final String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Deprecated
    public BleScanner(Context context, int deviceType) {
        this.context = context;
        initialize();
        switch (deviceType) {
            case 1:
                supportedModels.add("EE03");
                supportedModels.add("EE04");
                break;
            case 2:
                supportedModels.add("EE10");
                supportedModels.add("EE08");
                supportedModels.add("EE05");
                supportedModels.add("EE06");
                break;
            case 3:
                supportedModels.add("EE11");
                break;
            case 4:
                supportedModels.add("EEEE");
                break;
        }
    }

    /**
     * Accepts every model from the four device-type groups.
     */
    public BleScanner(Context context) {
        this.context = context;
        initialize();

        supportedModels.add("EE03");
        supportedModels.add("EE04");
        supportedModels.add("EE08");
        supportedModels.add("EE10");
        supportedModels.add("EE11");
        supportedModels.add("EE05");
        supportedModels.add("EE06");
        supportedModels.add("EEEE");

    }

    /**
     * Caller-chosen models; duplicates are harmless because matching uses contains.
     */
    public BleScanner(Context context, String... models) {
        this.context = context;
        initialize();
        supportedModels.addAll(Arrays.asList(models));
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        Log.w("tag","onLeScan: mac:" + device.getAddress() + ", name:" + device.getName() + ", scanRecord: " + HexUtils.bytesToHex(scanRecord));

            DeviceInfo2 info = parser.parseScanResult(device, rssi, scanRecord);
            String model = info.getModel();
            Log.d("tag","onLeScan: model:" + model);
            if (!TextUtils.isEmpty(model) && supportedModels != null && supportedModels.contains(model)) {

                scanning = false;
                ScanListener _listener = this.listener;
                if (_listener != null) {
                    handler.post(new ScanResultNotifier(_listener, info));
                }
        }
    }

    /**
     * Stops the scan first so that no further results are posted, then notifies once.
     */
    final void finishScan() {
        stopScan();
        // 将监听器保存到局部变量中，然后实例置空，避免多次回调
        ScanListener _listener = this.listener;
        this.listener = null;
        if (_listener != null) {
            _listener.onScanFinish();
        }
    }

    final void startScanning() {
        // On Lollipop and later, a null scanner reports 9003 and cancels the delayed start task.
        // Any earlier callback is stopped before a new one is made, so two callbacks never run
        // together. The empty filter list lets every advertisement through, because filtering
        // happens in onLeScan. This path schedules no stop, so the scan runs until stopScan or a
        // scheduled task ends it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            leScanner = adapter.getBluetoothLeScanner();

            if (leScanner == null) {
                if (listener != null) {
                    listener.onError(ERROR_BLUETOOTH_START_SCAN);
                }
                if (timeoutTask != null) {
                    handler.removeCallbacks(timeoutTask);
                    timeoutTask = null;
                }
                return;
            }
            if (scanCallback != null) {
                leScanner.stopScan(scanCallback);
            }
            scanCallback = new LollipopScanCallback();
            ScanSettings scanSettings = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    new ScanSettings.Builder()
                            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                            .build() :
                    new ScanSettings.Builder()
                            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                            .build();
            List<ScanFilter> scanFilters = new ArrayList<>();
            leScanner.startScan(scanFilters, scanSettings, scanCallback);
        } else {
            // The legacy path reports 9003 if the start fails. Otherwise it builds restartTask and
            // stopTask, but schedules only stopTask, after scanDuration.
            boolean scanOK = adapter.startLeScan(this);
            if (!scanOK) {
                if (listener != null) {
                    listener.onError(ERROR_BLUETOOTH_START_SCAN);
                }
                if (timeoutTask != null) {
                    handler.removeCallbacks(timeoutTask);
                    timeoutTask = null;
                }
                return;
            }
            restartTask = new ScanStopTask(BleScanner.this);
            stopTask = new ScanTimeoutTask(BleScanner.this);
            handler.postDelayed(stopTask, scanDuration);
        }
    }

    // 扫描错误码
    public static final int ERROR_BLUETOOTH_NOT_SUPPORT = 9002;
    public static final int ERROR_BLUETOOTH_NOT_SWITCH_ON = 9001;
    public static final int ERROR_BLUETOOTH_START_SCAN = 9003;

    public static final int ERROR_LOCATION_NOT_ALLOWED = 10031;
    public static final int ERROR_LOCATION_NOT_SWITCH_ON = 10032;

    /**
     * 扫描到设备监听器
     */
    public interface ScanListener {
        void onError(int errorCode);

        /**
         * 设备发现回调
         *
         * @param foundDevice 已发现目标蓝牙设备
         */
        void onDeviceFound(DeviceInfo2 foundDevice);

        /**
         * 扫描完毕
         */
        void onScanFinish();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScanSource {

    }

    /**
     * Fields are cleared after running, so the runnable holds no references once delivered, and
     * running it again does nothing.
     */
    private class ScanResultNotifier implements Runnable {
        private ScanListener listener;
        private DeviceInfo2 scanResult;

        @Override
        public void run() {
            if (scanResult != null && listener != null) {
                listener.onDeviceFound(scanResult);
            }
            listener = null;
            scanResult = null;
        }

        private ScanResultNotifier(ScanListener listener, DeviceInfo2 scanResult) {
            this.listener = listener;
            this.scanResult = scanResult;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private class LollipopScanCallback extends ScanCallback {
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);

            // 系统扫描错误码偏移 9500 后回调
            if (listener != null) {
                listener.onError(errorCode + 9500);
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            ScanRecord scanRecord = result.getScanRecord();
            // Results without a scan record are skipped, because the parser needs the raw
            // advertisement bytes.
            if (scanRecord == null) {
                return;
            }
            BleScanner.this.onLeScan(result.getDevice(), result.getRssi(), scanRecord.getBytes());
        }
    }

    private void initialize() {
        handler = new Handler(Looper.getMainLooper());
        supportedModels = new ArrayList<>();
        parser = new BleProtocol();
    }

    /**
     * Either the network or the GPS provider counts. A missing LocationManager or an exception
     * from the check gives false.
     */
    private boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager != null) {
            try {
                boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (isNetworkEnabled || isGPSEnabled) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private boolean hasLocationPermission(Context context) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }



    /**
     * Checks run in order: permission (10031), location setting (10032), no adapter (9002),
     * adapter disabled (9001). The adapter is fetched only once and then reused. With delayTime
     * above 0, ScanStartTask is posted but scanning still starts at once; for example, 5000 starts
     * now and runs the task after 5 s.
     */
    public void startScan(ScanListener listener, int delayTime) {
        scanning = true;
        this.listener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasLocationPermission(context)) {
                this.listener.onError(ERROR_LOCATION_NOT_ALLOWED);

                return;
            }

            if (!isLocationEnabled(context)) {
                this.listener.onError(ERROR_LOCATION_NOT_SWITCH_ON);

                return;
            }
        }

        if (adapter == null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (adapter != null) {
            if (adapter.isEnabled()) {
                if (delayTime > 0) {
                    timeoutTask = new ScanStartTask(BleScanner.this);
                    handler.postDelayed(timeoutTask, delayTime);
                }
                startScanning();
            } else if (this.listener != null) {
                this.listener.onError(ERROR_BLUETOOTH_NOT_SWITCH_ON);

            }
        } else if (this.listener != null) {
            this.listener.onError(ERROR_BLUETOOTH_NOT_SUPPORT);

        }
    }

    /**
     * 调节连续扫描时间
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * 调节单次扫描总时间
     */
    public void setScanDuration(long scanDuration) {
        this.scanDuration = scanDuration;
    }

    /**
     * Each pending task is removed and nulled, so a repeated call finds nothing left to cancel and
     * only repeats the stop calls.
     */
    public void stopScan() {
        if (null != adapter) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (leScanner != null) {
                    leScanner.stopScan(scanCallback);
                }
            } else {
                adapter.stopLeScan(BleScanner.this);
            }
        }
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        if (stopTask != null) {
            handler.removeCallbacks(stopTask);
            stopTask = null;
        }
        if (restartTask != null) {
            handler.removeCallbacks(restartTask);
            restartTask = null;
        }
    }
}
