/*
 * Defines one listener interface per BleConnector operation kind. The connector keeps one listener
 * per kind, calls it on the main thread with a result or an error code, and then clears it;
 * ConnectCallback also receives a text line with phone model, OS version and RSSI after either
 * outcome.
 */
package com.obdavex.app.supercommunity.ble.scan;

/**
 * Bluetooth operation callbacks used by {@link BleConnector}.
 */
public class BleCallbacks {

    public interface ConnectCallback {
        void onData(String data);

        void onError(int errCode);

        void onSuccess();
    }

    public interface ReadCallback {
        void onComplete();

        void onError(int errCode);
    }

    public interface SecureReadCallback {
        void onComplete();

        void onError(int errCode);
    }

    public interface WriteCallback {
        void onError(int errCode);

        void onSuccess2(int deviceState);
    }

    public interface SequenceWriteCallback {
        void onError(int errCode);

        void onProgress(int index, int version);
    }

    public interface HeartbeatCallback {
        void onComplete();

        void onError(int errCode);
    }
}
