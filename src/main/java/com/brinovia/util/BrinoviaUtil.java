package com.brinovia.util;

import android.bluetooth.BluetoothDevice;

import com.brinovia.bean.BleDeviceInfo;
import com.brinovia.bean.EddystoneBean;
import com.brinovia.bean.IBeaconBean;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Advertisement parsing and the shared send queue of the BLE central.
 */
public class BrinoviaUtil {
    /** Bytes waiting to be written; the send loop drains it a packet at a time. */
    public static final LinkedBlockingQueue<Byte> sendBuffer = new LinkedBlockingQueue<>();

    /** Eddystone frames are service data of the 16-bit service UUID 0xFEAA. */
    static final int EDDYSTONE_UUID = 0xFEAA;
    static final String[] URL_SCHEMES = {"http://www.", "https://www.", "http://", "https://"};
    static final String[] URL_ENDINGS = {".com/", ".org/", ".edu/", ".net/", ".info/", ".biz/", ".gov/",
            ".com", ".org", ".edu", ".net", ".info", ".biz", ".gov"};

    /**
     * Synchronized with dequeue, so the bytes of one call stay contiguous in the queue. An empty
     * array adds nothing, and a null array throws NullPointerException.
     */
    public static synchronized void enqueue(byte[] data) {
        for (byte b : data) {
            sendBuffer.offer(b);
        }
    }

    /** Takes up to {@code max} queued bytes, or null when nothing is queued. */
    public static synchronized byte[] dequeue(int max) {
        // The count is fixed before polling. With max 20 and 45 bytes queued, three calls return
        // 20, 20 and 5 bytes.
        int n = Math.min(max, sendBuffer.size());
        if (n <= 0) {
            return null;
        }
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) {
            out[i] = sendBuffer.poll();
        }
        return out;
    }

    /**
     * Walks the advertisement's length-type-value structures and fills the device's name (complete
     * local name), 16-bit service uuid and raw hex record.
     */
    public static void parseScanRecord(BleDeviceInfo info, byte[] record) {
        if (info == null || record == null) {
            return;
        }
        // The raw hex covers the whole record, padding included.
        info.setRawData(ByteFormatter.toHexString(record, record.length));
        int i = 0;
        // Each structure is one length byte, then a type byte, then length-1 data bytes. A zero
        // length ends the walk, as does a structure that would run past the array.
        while (i + 1 < record.length) {
            int len = record[i] & 0xff;
            if (len == 0 || i + len >= record.length) {
                break;
            }
            int type = record[i + 1] & 0xff;
            int start = i + 2;
            int dataLen = len - 1;
            if (type == BleDeviceInfo.TYPE_NAME_COMPLETE && dataLen > 0) {
                info.setName(new String(record, start, dataLen));
            } else if ((type == BleDeviceInfo.TYPE_UUID16_INCOMPLETE || type == 0x03) && dataLen >= 2) {
                info.setUuid(String.format("%04X", (record[start] & 0xff) | (record[start + 1] & 0xff) << 8));
            }
            // The next structure starts after the length byte plus len bytes.
            i += len + 1;
        }
    }

    /** An Eddystone UID or URL frame from the service data of 0xFEAA, or null when there is none. */
    public static EddystoneBean parseIBeacon(BluetoothDevice device, int rssi, byte[] record) {
        // at[0] is the frame type byte, at[1] is the number of bytes from there on, and at least
        // the frame type and tx power must be present.
        int[] at = findServiceData(record, EDDYSTONE_UUID);
        if (at == null || at[1] < 2) {
            return null;
        }
        int start = at[0];
        int frame = record[start] & 0xff;
        EddystoneBean bean = new EddystoneBean();
        bean.setServiceUuid(String.format("%04X", EDDYSTONE_UUID));
        // The tx power byte stays signed.
        bean.setTxPower(record[start + 1]);
        bean.setHexValue(ByteFormatter.toHexString(subBytes(record, start, at[1]), at[1]));
        if (device != null) {
            bean.setAddress(device.getAddress());
            bean.setName(device.getName());
        }
        // A UID frame needs 2 + 10 namespace bytes + 6 instance bytes = 18.
        if (frame == 0x00 && at[1] >= 18) {
            bean.setNamespaceId(ByteFormatter.toHexString(subBytes(record, start + 2, 10), 10));
            bean.setInstanceId(ByteFormatter.toHexString(subBytes(record, start + 12, 6), 6));
        } else if (frame == 0x10 && at[1] >= 3) {
            // A scheme code past the table gives no prefix. Bytes 0 to 13 expand to the URL
            // endings, and any other byte is taken as a character.
            int scheme = record[start + 2] & 0xff;
            StringBuilder url = new StringBuilder(scheme < URL_SCHEMES.length ? URL_SCHEMES[scheme] : "");
            for (int i = start + 3; i < start + at[1]; i++) {
                int c = record[i] & 0xff;
                url.append(c < URL_ENDINGS.length ? URL_ENDINGS[c] : String.valueOf((char) c));
            }
            bean.setUrl(url.toString());
        } else if (frame == 0x30 && at[1] >= 10) {
            bean.setEphemeralId(ByteFormatter.toHexString(subBytes(record, start + 2, 8), 8));
        }
        return bean;
    }

    /** Keeps the bytes from {@code start} up to {@code end} (exclusive) as the beacon's extra service data. */
    public static void parseExtraData(IBeaconBean beacon, byte[] record, int start, int end) {
        // An empty or out-of-range span leaves the beacon unchanged.
        if (beacon == null || record == null || start < 0 || end <= start || end > record.length) {
            return;
        }
        beacon.setServiceData(ByteFormatter.toHexString(subBytes(record, start, end - start), end - start));
    }

    /** Offset and length of the service data that follows the 16-bit uuid, or null. */
    static int[] findServiceData(byte[] record, int uuid16) {
        if (record == null) {
            return null;
        }
        int i = 0;
        while (i + 1 < record.length) {
            int len = record[i] & 0xff;
            if (len == 0 || i + len >= record.length) {
                break;
            }
            int type = record[i + 1] & 0xff;
            // len counts the type byte and the two uuid bytes, so at least 3 are needed before the
            // uuid is read.
            if (type == BleDeviceInfo.TYPE_SERVICE_DATA && len >= 3) {
                int uuid = (record[i + 2] & 0xff) | (record[i + 3] & 0xff) << 8;
                if (uuid == uuid16) {
                    // Data starts after the length, type and two uuid bytes: len 6 gives 3 data
                    // bytes at i + 4.
                    return new int[]{i + 4, len - 3};
                }
            }
            i += len + 1;
        }
        return null;
    }

    /**
     * No bounds check is done here; a span past the array throws from System.arraycopy, so callers
     * check first.
     */
    static byte[] subBytes(byte[] data, int start, int length) {
        byte[] out = new byte[length];
        System.arraycopy(data, start, out, 0, length);
        return out;
    }
}
