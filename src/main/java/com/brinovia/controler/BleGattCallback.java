/*
 * Relays GATT events from the Android Bluetooth stack into one FscBleCentralApiImp instance,
 * updating its connection flag, payload size and write type. A connect calls onGattConnected. A
 * successful service discovery initializes services, may start encryption, signals readiness and
 * then requests an MTU of 110. The MTU reply resizes the payload and may also start encryption, so
 * encryption can start after discovery, after the MTU change, or both, depending on the flags in
 * mEncryptInfo. Disconnects are posted to the api's handler as a DeviceDisconnectTask.
 */
package com.brinovia.controler;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

class BleGattCallback extends BluetoothGattCallback {
    final FscBleCentralApiImp api;

    BleGattCallback(FscBleCentralApiImp api) {
        this.api = api;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        FscBleCentralApiImp.log("newState   " + newState);
        FscBleCentralApiImp.log("status   " + status);
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            FscBleCentralApiImp.log("BluetoothProfile.STATE_CONNECTED");
            this.api.mConnected = true;
            this.api.onGattConnected();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // A disconnect with an error status is always reported. A clean disconnect is reported
            // only if a connection had been seen, so a clean drop before any connection posts
            // nothing.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                this.api.sHandler.post(new DeviceDisconnectTask(this.api));
            } else if (this.api.mConnected) {
                this.api.sHandler.post(new DeviceDisconnectTask(this.api));
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            this.api.initServices();
            if (this.api.mEncryptInfo != null && this.api.mEncryptInfo.isEncryptAfterDiscovery()) {
                this.api.startEncryption();
            }
            this.api.onServicesReady();
            Log.e("FscBLE", "onServicesDiscovered: ******************************************");
            // The MTU request goes out after onServicesReady, and its result comes back through
            // onMtuChanged below.
            this.api.requestMtu(110);
        }
        // This runs whatever the discovery status. It switches the write characteristic to
        // write-without-response when the characteristic supports that property and is not already
        // using it.
        if (this.api.mWriteCharacteristic != null && this.api.mWriteCharacteristic.getWriteType() != BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE && (this.api.mWriteCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
            this.api.mWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            FscBleCentralApiImp.log("read success");
            FscBleCentralApiImp.log("ch" + characteristic.getUuid().toString());
            FscBleCentralApiImp.log("value" + new String(characteristic.getValue()));
            // Only successful reads reach the api; failed reads are logged and dropped.
            this.api.onCharacteristicRead(characteristic);
        } else {
            FscBleCentralApiImp.log("read failed");
            FscBleCentralApiImp.log("ch" + characteristic.getUuid().toString());
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        this.api.onCharacteristicChanged(characteristic);
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);

        // payload size is the MTU (capped at 185) minus the 3-byte ATT header
        if (mtu > this.api.mPacketSize + 3) {
            this.api.mPacketSize = mtu > 185 ? 185 : mtu;
            this.api.mPacketSize -= 3;

            FscBleCentralApiImp.log("mtu " + (this.api.mPacketSize + 3));
        }

        // This can start encryption a second time if the discovery flag also triggered it.
        if (this.api.mEncryptInfo != null && this.api.mEncryptInfo.isEncryptAfterMtu()) {
            this.api.startEncryption();
        }
    }

    @Override
    public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
        super.onPhyRead(gatt, txPhy, rxPhy, status);
        FscBleCentralApiImp.log("onPhyRead");
    }

    @Override
    public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
        super.onPhyUpdate(gatt, txPhy, rxPhy, status);
        FscBleCentralApiImp.log("onPhyUpdate");
    }
}
