package com.welbefen.call.util;

import java.nio.charset.StandardCharsets;

/**
 * Byte helpers of the intercom's TCP protocol: numbers in the frames are big-endian, house numbers
 * are ASCII.
 */
public class ByteUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** The big-endian value of up to four bytes (a 2-byte flag, a 4-byte type or length). */
    public static int toInt(byte[] bytes) {
        int value = 0;
        if (bytes == null) {
            return 0;
        }
        // Only the last four bytes count, since an int holds four. For example, {0x00, 0x01, 0x02}
        // gives 0x0102 = 258.
        int start = Math.max(0, bytes.length - 4);
        for (int i = start; i < bytes.length; i++) {
            // The 0xff mask keeps negative bytes from sign-extending.
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }

    /** The ASCII bytes of the text. */
    public static byte[] toBytes(String text) {
        // Null gives an empty array. Characters outside ASCII become '?'.
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.US_ASCII);
    }

    /** Upper-case hex pairs separated by spaces, for logs. */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            // For example, {0x0A, (byte) 0xFF} becomes "0A FF".
            sb.append(HEX[(bytes[i] >> 4) & 0x0f]).append(HEX[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }
}
