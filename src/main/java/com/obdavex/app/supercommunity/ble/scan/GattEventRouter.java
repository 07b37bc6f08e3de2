/*
 * Is the BluetoothGattCallback passed to connectGatt. Each override reads the matching callback
 * field of the owning GattManager when the event arrives, so a callback set or replaced after
 * connecting still takes effect, and a null field drops the event.
 */
package com.obdavex.app.supercommunity.ble.scan;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

/**
 * The Android GATT callback of a {@link GattManager}: hands each event to the callback set on it.
 */
class GattEventRouter extends BluetoothGattCallback {
    final GattManager owner;

    GattEventRouter(GattManager owner) {
        this.owner = owner;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Only the connected and disconnected states are passed on; the connecting and
        // disconnecting states are dropped.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            if (owner.onConnected != null) {
                owner.onConnected.onConnected(gatt, status, newState);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            if (owner.onDisconnected != null) {
                owner.onDisconnected.onDisconnected(gatt, status, newState);
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // A failed discovery is not reported at all; only GATT_SUCCESS reaches the listener.
        if (status == BluetoothGatt.GATT_SUCCESS && owner.onServicesDiscovered != null) {
            owner.onServicesDiscovered.onServicesDiscovered(gatt, status);
        }
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        // RSSI is passed on together with its status, so the listener has to check status itself.
        if (owner.onRssiRead != null) {
            owner.onRssiRead.onRssiRead(gatt, rssi, status);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (owner.onCharacteristic != null) {
            // The four characteristic and descriptor events share one listener, and unlike
            // discovery their status is passed on unfiltered.
            owner.onCharacteristic.onCharacteristicChanged(gatt, characteristic);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (owner.onCharacteristic != null) {
            owner.onCharacteristic.onCharacteristicWrite(gatt, characteristic, status);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (owner.onCharacteristic != null) {
            owner.onCharacteristic.onCharacteristicRead(gatt, characteristic, status);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // This includes the CCC descriptor write made by GattManager.setNotification, so the
        // result of that write arrives here.
        if (owner.onCharacteristic != null) {
            owner.onCharacteristic.onDescriptorWrite(gatt, descriptor, status);
        }
    }
}
