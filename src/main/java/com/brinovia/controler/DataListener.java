package com.brinovia.controler;

import android.bluetooth.BluetoothDevice;

/**
 * {@link ApiListener} that ignores every event; listeners override the ones they need.
 */
public class DataListener implements ApiListener {
    /**
     * Events arrive on the serial link's worker thread, not the main thread.
     */
    @Override
    public void sppConnected(BluetoothDevice device) {
    }

    @Override
    public void sppConnectFailed(BluetoothDevice device) {
    }

    @Override
    public void sppDisconnected(BluetoothDevice device) {
    }

    @Override
    public void onDataReceived(byte[] data, String text, String deviceAddress) {
    }
}
