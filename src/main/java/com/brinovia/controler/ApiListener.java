package com.brinovia.controler;

import android.bluetooth.BluetoothDevice;

/**
 * Events of the classic Bluetooth serial link ({@link FscSppApiImp}).
 */
public interface ApiListener {
    /**
     * Called on the link's worker thread once the socket has connected.
     */
    void sppConnected(BluetoothDevice device);

    /**
     * Called after a failed connect; no disconnect event follows it.
     */
    void sppConnectFailed(BluetoothDevice device);

    void sppDisconnected(BluetoothDevice device);

    /** Bytes read from the link, with their text and the sender's address. */
    void onDataReceived(byte[] data, String text, String deviceAddress);
}
