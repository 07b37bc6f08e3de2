package com.brinovia.util;

import android.bluetooth.BluetoothDevice;

import com.brinovia.bean.BeaconScanInfo;
import com.brinovia.bean.BleDeviceInfo;

/**
 * Reads the first service data structure (type 0x16) of an advertisement.
 */
public class ServiceDataParser {

    /** The service data (16-bit uuid first) as hex with the device and rssi, or null when there is none. */
    public static BeaconScanInfo parse(BluetoothDevice device, int rssi, byte[] record) {
        // Only the first service data structure is returned, whatever its uuid. The walk stops at
        // a zero length or an overrunning structure.
        if (record == null) {
            return null;
        }
        int i = 0;
        while (i + 1 < record.length) {
            int len = record[i] & 0xff;
            if (len == 0 || i + len >= record.length) {
                break;
            }
            // len >= 3 requires the type byte and the two uuid bytes.
            if ((record[i + 1] & 0xff) == BleDeviceInfo.TYPE_SERVICE_DATA && len >= 3) {
                BeaconScanInfo info = new BeaconScanInfo();
                // The uuid bytes come first in the hex, in record (little-endian) order.
                info.setServiceData(ByteFormatter.toHexString(BrinoviaUtil.subBytes(record, i + 2, len - 1), len - 1));
                // The rssi is set only when service data is found, since null is returned
                // otherwise.
                info.setRssi(rssi);
                if (device != null) {
                    info.setAddress2(device.getAddress());
                    info.setName2(device.getName());
                }
                return info;
            }
            i += len + 1;
        }
        return null;
    }
}
