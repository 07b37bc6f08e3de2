package com.obdavex.app.supercommunity.device.door.ble.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Scans for BLE door devices for a limited time and reports every advertisement to one callback,
 * until the caller turns scanning off or the time runs out.
 */
public class BleScanner {

    public interface BleScanCallback {
        void onScanFailed(int errorCode);

        /** The scan ended by its timeout without the caller stopping it. */
        void onCancel();

        void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);
    }

    /** No Bluetooth adapter, or it is off. */
    public static final int ERROR_BLUETOOTH_UNAVAILABLE = 1001;

    /**
     * Bound to the main looper, so the timeout and onCancel run on the main thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private BluetoothLeScanner leScanner;
    final LeScanRelay relay = new LeScanRelay(this);
    private final Runnable timeoutTask = new ScanTimeoutTask(this);
    BleScanCallback callback;
    /**
     * volatile because the relay reads it at each result while start, stop and timeout write it.
     */
    volatile boolean scanning;

    public BleScanner(Context context) {
        this.context = context;
    }

    public void startScan(int timeoutMs, BleScanCallback callback) {
        // Any earlier scan and its pending timeout are stopped first. The earlier callback gets no
        // onCancel.
        setScanning(false);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // On failure the new callback is not kept and no scan or timeout is started.
        if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
            if (callback != null) {
                callback.onScanFailed(ERROR_BLUETOOTH_UNAVAILABLE);
            }
            return;
        }
        this.callback = callback;
        leScanner = adapter.getBluetoothLeScanner();
        scanning = true;
        // Null filters report every advertisement nearby.
        leScanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), relay);
        // A timeout of zero or less scans until setScanning(false).
        if (timeoutMs > 0) {
            handler.postDelayed(timeoutTask, timeoutMs);
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    /** Turning scanning off stops the radio scan; later results are dropped. */
    public void setScanning(boolean scanning) {
        if (!scanning) {
            handler.removeCallbacks(timeoutTask);
            // stopScan runs only if a scan was active, so a second stop does nothing.
            if (this.scanning && leScanner != null) {
                leScanner.stopScan(relay);
            }
        }
        // setScanning(true) only sets the flag. It starts no radio scan.
        this.scanning = scanning;
    }

    /** Ends the scan on timeout and tells the callback, if the caller had not stopped it. */
    void onTimeout() {
        // Also guards a timeout that fires after the caller stopped.
        if (scanning) {
            setScanning(false);
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
