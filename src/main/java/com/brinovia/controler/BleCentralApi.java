package com.brinovia.controler;

import com.brinovia.bean.ScanConfig;

/**
 * BLE central: scan, connect to one peripheral by address, send bytes and hear its packets.
 */
public interface BleCentralApi {
    /** Takes the Bluetooth adapter; false when the device has none. */
    boolean initialize();

    /**
     * Only one callback is held; a new one replaces the last.
     */
    void setCallback(BleCentralCallback callback);

    void startScan(ScanConfig config);

    void stopScan();

    /** Starts connecting; false when there is no adapter or the address is not valid. */
    boolean connect(String address);

    /** Queues the bytes for writing in packet-sized slices; false when not connected. */
    boolean send(byte[] data);

    boolean isConnected();

    /**
     * This only asks the link to drop; the disconnected event comes later.
     */
    void disconnect();

    /**
     * Closes the GATT link at once and forgets its state.
     */
    void close();
}
