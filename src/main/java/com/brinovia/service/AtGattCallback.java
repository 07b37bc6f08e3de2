/*
 * Passes GATT data into AtCommandService.handleReceivedData with the bytes, the decoded string and
 * the device. It drops the gatt, service, characteristic, address and type arguments. Unlike
 * AtDataListener, this gives the service the text form and the sender as well.
 */
package com.brinovia.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.brinovia.controler.GattDataListener;

class AtGattCallback extends GattDataListener {
    final AtCommandService service;

    AtGattCallback(AtCommandService service) {
        this.service = service;
    }

    @Override // com.brinovia.controler.GattDataListener
    public void onGattDataReceived(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service, BluetoothGattCharacteristic writeCh, String address, String type, byte[] data, String receiveString) {
        this.service.handleReceivedData(data, receiveString, device);
    }
}
