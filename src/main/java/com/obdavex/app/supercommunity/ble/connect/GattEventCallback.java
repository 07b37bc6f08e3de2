/*
 * Serves as the GATT listener that BleConnectionManager installs for each connect, tied to one
 * request and callback. A completed connection starts the protocol fetch, which in turn sends the
 * command. A disconnect fails the exchange, and the first received packet decides between success
 * and failure. Scan, service and characteristic events are only logged. Both outcomes disconnect,
 * which detaches this listener.
 */
package com.obdavex.app.supercommunity.ble.connect;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.text.TextUtils;
import android.util.Log;

import com.d.lib.common.event.bus.callback.SimpleCallback;
import com.brinovia.bean.BleDeviceInfo;
import com.brinovia.controler.GattDataListener;
import com.obdavex.app.supercommunity.ble.BleDeviceRequest;

import java.util.ArrayList;

class GattEventCallback extends GattDataListener {
    final BleConnectionManager owner;
    final BleDeviceRequest request;
    final SimpleCallback callback;

    GattEventCallback(BleConnectionManager owner, BleDeviceRequest request, SimpleCallback callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void blePeripheralFound(BleDeviceInfo deviceInfo, int rssi, byte[] scanRecord) {
        Log.d("BLE", "dsiner blePeripheralFound");
    }

    @Override
    public void servicesFound(BluetoothGatt gatt, BluetoothDevice device, ArrayList<BluetoothGattService> services) {
        Log.d("BLE", "dsiner servicesFound");
    }

    @Override
    public void characteristicForService(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service, BluetoothGattCharacteristic characteristic) {
        Log.d("BLE", "dsiner characteristicForService");
    }

    @Override
    public void blePeripheralDisconnected(BluetoothGatt gatt, BluetoothDevice device) {
        Log.d("BLE", "dsiner blePeripheralDisonnected");
        owner.fail(callback);
    }

    @Override
    public void blePeripheralConnected(BluetoothGatt gatt, BluetoothDevice device) {
        Log.d("BLE", "dsiner blePeripheralConnected");
        owner.fetch(request, callback);
    }

    @Override
    public void stopScan() {
        Log.d("BLE", "dsiner stopScan");
    }

    @Override
    public void packetReceived(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service, BluetoothGattCharacteristic characteristic, String text, String hexText, byte[] rawData, String extra) {
        Log.d("BLE", "dsiner packetReceived");
        if (TextUtils.equals("BLUE:00", text)) {
            owner.notifySuccess(request, callback);
        } else {
            owner.fail(callback);
        }
    }
}
