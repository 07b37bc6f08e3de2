/*
 * Empty adapter for BLE central events, so a subclass overrides only the events it needs. Unlike
 * the others, the packet event is not empty: it is forwarded in a flatter form to
 * onGattDataReceived, which a subclass can override instead.
 */
package com.brinovia.controler;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.brinovia.bean.BleDeviceInfo;

import java.util.ArrayList;

/**
 * {@link BleCentralCallback} that ignores every event; listeners override the ones they need. A
 * received packet also reaches {@link #onGattDataReceived} with the device's address.
 */
public class GattDataListener implements BleCentralCallback {
    @Override
    public void blePeripheralFound(BleDeviceInfo deviceInfo, int rssi, byte[] scanRecord) {
    }

    @Override
    public void servicesFound(BluetoothGatt gatt, BluetoothDevice device, ArrayList<BluetoothGattService> services) {
    }

    @Override
    public void characteristicForService(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service,
                                         BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void blePeripheralConnected(BluetoothGatt gatt, BluetoothDevice device) {
    }

    @Override
    public void blePeripheralDisconnected(BluetoothGatt gatt, BluetoothDevice device) {
    }

    @Override
    public void stopScan() {
    }

    @Override
    public void packetReceived(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service,
                               BluetoothGattCharacteristic characteristic, String text, String hexText, byte[] rawData,
                               String extra) {
        // The characteristic passed on is the one the packet came from, not the write
        // characteristic. The hex text and the "notify"/"read" source are dropped, the type is
        // always TYPE_BLE, and the address is null when no device is given. A subclass that
        // overrides packetReceived without calling super stops this forwarding.
        onGattDataReceived(gatt, device, service, characteristic, device == null ? null : device.getAddress(),
                BleDeviceInfo.TYPE_BLE, rawData, text);
    }

    @Override
    public void sendPacketProgress(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattCharacteristic characteristic,
                                   int percentage, byte[] sendData) {
    }

    /**
     * Does nothing by default; override it to get each received packet with its sender's address
     * and decoded text.
     */
    public void onGattDataReceived(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service,
                                   BluetoothGattCharacteristic writeCh, String address, String type, byte[] data,
                                   String receiveString) {
    }
}
