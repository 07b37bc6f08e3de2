package com.brinovia.util;

import android.bluetooth.BluetoothDevice;

import com.brinovia.bean.BaseBeacon;
import com.brinovia.bean.BleDeviceInfo;

/**
 * Reads the manufacturer specific data (type 0xFF) of an advertisement.
 */
public class ManufacturerDataParser {

    /** A beacon holding the manufacturer data as hex, or null when the record has none. */
    public static BaseBeacon parse(BluetoothDevice device, int rssi, byte[] record) {
        // Only the first manufacturer data structure is read. The walk stops at a zero length or
        // at a structure that runs past the array.
        if (record == null) {
            return null;
        }
        int i = 0;
        while (i + 1 < record.length) {
            int len = record[i] & 0xff;
            if (len == 0 || i + len >= record.length) {
                break;
            }
            // len > 1 requires at least one data byte after the type byte.
            if ((record[i + 1] & 0xff) == BleDeviceInfo.TYPE_MANUFACTURER_DATA && len > 1) {
                BaseBeacon beacon = new BaseBeacon();
                // The hex covers len-1 bytes after the type, which includes the company id bytes
                // in record order.
                beacon.setManufacturerData(ByteFormatter.toHexString(BrinoviaUtil.subBytes(record, i + 2, len - 1), len - 1));
                if (device != null) {
                    beacon.setAddress(device.getAddress());
                    beacon.setName(device.getName());
                }
                return beacon;
            }
            i += len + 1;
        }
        return null;
    }
}
