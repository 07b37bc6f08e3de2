package com.obdavex.app.supercommunity.ble.scan;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.d.lib.common.event.bus.callback.SimpleCallback;
import com.renteria.btprotocolsdklib.BleProtocol;
import com.renteria.btprotocolsdklib.DeviceInfo2;

/**
 * Door locks of the "maisi" supplier: reads a lock from its advertisement and greets it with the
 * protocol's DI packet over {@link BleConnector}.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class RenteriaBleHelper {
    /**
     * 10_000 ms is 10 s, handed to startHeartbeat as the handshake limit.
     */
    private static final long HANDSHAKE_TIMEOUT_MS = 10_000;
    /**
     * volatile lets the double-checked lock publish a fully built instance to other threads.
     */
    private static volatile RenteriaBleHelper instance;
    private final Context context;
    private final BleProtocol protocol = new BleProtocol();

    private RenteriaBleHelper(Context context) {
        this.context = context;
    }

    public static RenteriaBleHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (RenteriaBleHelper.class) {
                if (instance == null) {
                    // Only the first caller's context is used. The application context keeps the
                    // singleton from holding an activity.
                    instance = new RenteriaBleHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    /** The lock read from the advertisement, or null when the record names no lock model. */
    public DeviceInfo2 parseDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (device == null || scanRecord == null) {
            return null;
        }
        DeviceInfo2 info = protocol.parseScanResult(device, rssi, scanRecord);
        // An advertisement whose parse yields no model is treated as not a lock.
        return info.getModel() == null ? null : info;
    }

    public void handshake(DeviceInfo2 info, SimpleCallback<DeviceInfo2> callback) {
        BleConnector.getInstance(context).startHeartbeat(new HandshakeCallback(info, callback), info, HANDSHAKE_TIMEOUT_MS);
    }

    public void stop() {
        // Finishes the shared connector, including any handshake still in progress.
        BleConnector.getInstance(context).finish();
    }
}
