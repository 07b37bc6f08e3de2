/*
 * Splits the GATT events into separate interfaces, so a caller registers on GattManager only the
 * events it needs; GattEventRouter is what invokes them.
 */
package com.obdavex.app.supercommunity.ble.scan;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * GATT events that {@link GattManager} hands to {@link BleConnector}.
 */
public class GattCallbacks {

    public interface OnConnected {
        void onConnected(BluetoothGatt gatt, int status, int newState);
    }

    public interface OnDisconnected {
        void onDisconnected(BluetoothGatt gatt, int status, int newState);
    }

    /**
     * GattEventRouter calls this only after a successful discovery, so status is always
     * GATT_SUCCESS here.
     */
    public interface OnServicesDiscovered {
        void onServicesDiscovered(BluetoothGatt gatt, int status);
    }

    public interface OnRssiRead {
        void onRssiRead(BluetoothGatt gatt, int rssi, int status);
    }

    /**
     * One listener covers characteristic notifications, reads and writes as well as descriptor
     * writes, so an implementer must handle all four.
     */
    public interface OnCharacteristic {
        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

        void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

        void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);
    }
}
