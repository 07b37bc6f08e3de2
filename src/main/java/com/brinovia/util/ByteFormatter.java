package com.brinovia.util;

/**
 * Text forms of raw BLE bytes for logs and the device alias.
 */
public class ByteFormatter {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** The first {@code length} bytes as upper-case hex pairs separated by spaces, e.g. "02 01 06". */
    public static String format(byte[] data, int length) {
        // Null gives an empty string, and a length beyond the array is capped to the array.
        if (data == null) {
            return "";
        }
        int n = Math.min(length, data.length);
        StringBuilder sb = new StringBuilder(n * 3);
        for (int i = 0; i < n; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            // The mask drops sign extension: byte 0xAB shifted gives -6, and the mask turns that
            // into 0xA, giving "AB".
            sb.append(HEX[(data[i] >> 4) & 0x0f]).append(HEX[data[i] & 0x0f]);
        }
        return sb.toString();
    }

    /** The first {@code length} bytes as upper-case hex with no separator. */
    public static String toHexString(byte[] data, int length) {
        if (data == null) {
            return "";
        }
        int n = Math.min(length, data.length);
        StringBuilder sb = new StringBuilder(n * 2);
        for (int i = 0; i < n; i++) {
            sb.append(HEX[(data[i] >> 4) & 0x0f]).append(HEX[data[i] & 0x0f]);
        }
        return sb.toString();
    }
}
