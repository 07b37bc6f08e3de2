package com.brinovia.controler;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.brinovia.bean.BleDeviceInfo;

import java.util.ArrayList;

/**
 * Events of the BLE central ({@link BleCentralApi}): scan results, the link and received packets.
 */
public interface BleCentralCallback {
    void blePeripheralFound(BleDeviceInfo deviceInfo, int rssi, byte[] scanRecord);

    void servicesFound(BluetoothGatt gatt, BluetoothDevice device, ArrayList<BluetoothGattService> services);

    /**
     * Called for each characteristic while the write and notify characteristics are looked for.
     * Services after the first one that has both are not reported.
     */
    void characteristicForService(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service,
                                  BluetoothGattCharacteristic characteristic);

    /**
     * Called only after service discovery, not when the link first comes up.
     */
    void blePeripheralConnected(BluetoothGatt gatt, BluetoothDevice device);

    void blePeripheralDisconnected(BluetoothGatt gatt, BluetoothDevice device);

    /**
     * Also called when a smart-link scan runs out of time.
     */
    void stopScan();

    /** A notification or read: its text, hex and raw bytes; extra names the source ("notify"/"read"). */
    void packetReceived(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service,
                        BluetoothGattCharacteristic characteristic, String text, String hexText, byte[] rawData,
                        String extra);

    /** Progress of a send in percent; 101 once the send queue has drained after a complete send. */
    void sendPacketProgress(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattCharacteristic characteristic,
                            int percentage, byte[] sendData);
}
