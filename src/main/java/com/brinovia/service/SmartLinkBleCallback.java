/*
 * Drives one smart-link attempt through fields of the shared SmartLinkService. The running flag
 * latches once a matching device is picked, so later scan results are ignored until the link is
 * up, fails to start, or drops. The connect time is logged as stopTime minus startTime.
 */
package com.brinovia.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.brinovia.bean.BleDeviceInfo;
import com.brinovia.bean.ScanConfig;
import com.brinovia.controler.GattDataListener;
import com.brinovia.util.FeasyLog;

/**
 * BLE side of a smart link: the first scanned device that the config names is connected to, over
 * the serial link when it is a classic-only device and over GATT otherwise.
 */
class SmartLinkBleCallback extends GattDataListener {
    final SmartLinkService service;
    final ScanConfig params;

    SmartLinkBleCallback(SmartLinkService service, ScanConfig params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void blePeripheralFound(BleDeviceInfo deviceInfo, int rssi, byte[] scanRecord) {
        if (service.running || !matches(deviceInfo)) {
            return;
        }
        service.running = true;
        // The scan is stopped before connecting, so the adapter is not scanning while the link is
        // made.
        service.bleApi.stopScan();
        String address = deviceInfo.getAddress();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The type comes from what the system knows of the address; anything but
        // DEVICE_TYPE_CLASSIC (dual, LE or unknown) is linked over GATT.
        boolean classic = adapter != null
                && adapter.getRemoteDevice(address).getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC;
        boolean started = classic ? service.sppApi.connect(address) : service.bleApi.connect(address);
        FeasyLog.log("smartLinkService", "link " + address + (classic ? " spp " : " ble ") + started);
        // A connect that could not even start releases the latch, so the next matching scan result
        // can try again.
        if (!started) {
            service.running = false;
        }
    }

    /** The config's address wins when it has one; otherwise its name must match. */
    boolean matches(BleDeviceInfo info) {
        // With neither an address nor a name in the config, every device matches. The address
        // compare ignores case; the name compare does not.
        if (params.getDeviceAddress() != null) {
            return params.getDeviceAddress().equalsIgnoreCase(info.getAddress());
        }
        return params.getDeviceName() == null || params.getDeviceName().equals(info.getName());
    }

    @Override
    public void blePeripheralConnected(BluetoothGatt gatt, BluetoothDevice device) {
        // The central reports a connection only after service discovery, so the logged time
        // includes discovery.
        service.stopTime = System.currentTimeMillis();
        service.running = false;
        FeasyLog.log("smartLinkService", "ble linked in " + (service.stopTime - service.startTime) + " ms");
    }

    @Override
    public void blePeripheralDisconnected(BluetoothGatt gatt, BluetoothDevice device) {
        service.running = false;
    }

    @Override
    public void stopScan() {
        // When the scan stops because a device was picked, running is already true and nothing is
        // logged. Otherwise the scan ended on a timeout or a stop with no link started.
        if (!service.running) {
            FeasyLog.log("smartLinkService", "scan ended");
        }
    }
}
