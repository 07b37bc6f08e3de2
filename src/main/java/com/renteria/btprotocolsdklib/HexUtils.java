/*
 * Converts between hex strings, byte arrays and numbers for the lock protocol; BleProtocol uses it
 * to decode keys and identifiers and to format scan data. Hex decoding goes through combineNibbles
 * one character pair at a time, while hexToAscii and hexToString look characters up in HEX_CHARS.
 * The numeric helpers differ in byte order: intToBytes, encodeLongLE and bytesToLong are
 * little-endian, bytesToInt reads big-endian, and bytesToIntOrdered lets the caller choose. All
 * methods are static and hold no state besides HEX_CHARS.
 */
package com.renteria.btprotocolsdklib;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * 单片机数据转换工具类
 */
public class HexUtils {
    /**
     * Uppercase digits indexed by nibble value. The encoders pick a character by value and the
     * decoders map a character back to its index, so decoding there recognises only the uppercase
     * digits in this string.
     */
    private static String HEX_CHARS = "0123456789ABCDEF";



    /**
     * 截取字节数组从0到遇到0x00字符为止
     * @param b
     * @return
     */
    public static byte[] trimAtNull(byte[] b) {
        // Returns the bytes before the first zero: 41 42 00 43 gives 41 42, and a leading zero
        // gives an empty array. An array with no zero is returned as the same instance.
        for (int i = 0; i < b.length; i++) {
            if (b[i] == 0x00) {
                byte[] r = new byte[i];
                System.arraycopy(b, 0, r, 0, i);
                return r;
            }
        }
        return b;
    }




    /**
     * 将2个字符byte合并成1个byte
     */
    public static byte combineNibbles(byte high, byte low) {
        byte result;
        // Each byte is read as a one-character hex digit, upper or lower case, so a non-hex
        // character throws NumberFormatException. For example, '3' and 'F' give 0x30 ^ 0x0F =
        // 0x3F.
        result = (byte) (Byte.parseByte("" + new String(new byte[]{high}), 16) << 4);
        result = (byte) (result ^ Byte.parseByte("" + new String(new byte[]{low}), 16));
        return result;
    }

    /**
     * 十六进制字符串转16进制byte[]，注意：1个byte需要2个HEX才能表示
     *
     * @param string：待转换的十六进制字符串
     * @return byte数组
     */
    public static byte[] hexToBytes(String string) {
        // Two characters make one byte, so "0A1b" gives 0A 1B; with an odd length the last
        // character is left out.
        byte[] results = new byte[string.length() / 2];
        byte[] stringBytes = string.getBytes();
        for (int i = 0; i < stringBytes.length / 2; ++i) {
            results[i] = combineNibbles(stringBytes[i * 2], stringBytes[i * 2 + 1]);
        }
        return results;
    }
    /**
     * MAC地址专用：将MAC地址字符串（"00:06:66:66:66:66"）转成16进制byte[]
     * MAC地址格式：00:88:66:66:66:66
     *
     * @param Mac，mac地址字符串
     * @return byte数组
     */
    public static byte[] macToBytes(String Mac) {
        byte[] returnbyte = new byte[6];
        // Each colon-separated part is parsed in base 16, so "00:1A" gives 00 1A; the parts need
        // not be two digits.
        String[] temp = Mac.split(":");
        for (int i = 0; i < temp.length; i++) {
            returnbyte[i] = (byte) Integer.parseInt(temp[i], 16); //MAC地址为16进制
        }
        return returnbyte;
    }

    /**
     * 按照指定的数据位交换数组中的字节
     *
     * @param tempBytes
     */
    public static byte[] swapAdjacentBytes(byte[] tempBytes) {
        // Swaps each pair (0,1), (2,3) and so on: 01 02 03 04 05 gives 02 01 04 03 05, leaving an
        // odd last byte in place. Arrays of length 0 or 1 come back as the same instance, longer
        // ones as a copy.
        if (tempBytes.length <= 1) {
            return tempBytes;
        } else {
            byte[] newTempBytes = tempBytes.clone();
            for (int bytesIndex = 0; bytesIndex < tempBytes.length; bytesIndex++) {
                if (bytesIndex % 2 == 0 && bytesIndex + 1 < tempBytes.length) {
                    newTempBytes[bytesIndex] = tempBytes[bytesIndex + 1];
                    newTempBytes[bytesIndex + 1] = tempBytes[bytesIndex];
                }
            }
            return newTempBytes;
        }

    }

    /**
     * 将数组按照十六进制打印输出
     *
     * @param blockName 数组名
     * @param b         数组
     */
    public static void printHex(String blockName, byte[] b) {
        // Writes to standard output, each byte as two uppercase hex digits followed by a space.
        String stmp = "";
        System.out.print(blockName);
        for (int i = 0; i < b.length; i++) {
            //将每个字节按无符号值（0~255）转换成十六进制输出
            stmp = (java.lang.Integer.toHexString(b[i] & 0xff));
            if (stmp.length() == 1) {
                stmp = "0" + stmp;
            }
            System.out.print(stmp.toUpperCase() + " ");
        }
        System.out.println("");
    }

    /**
     * 将int转换成小端字节序数组
     */
    public static byte[] intToBytes(int number, int len) {
        byte[] results = new byte[len];

        // Example: 8080 is "1f90", which is decoded to 1F 90 and reversed to 90 1F. It is then
        // copied into the front of a len-byte array whose remaining bytes stay zero.
        String hexNumber = Integer.toHexString(number);
        if (hexNumber.length() % 2 == 1) {
            hexNumber = "" + hexNumber;
        }
        byte[] tempBytes = HexUtils.hexToBytes(hexNumber);
        if (tempBytes.length < 2) {
            //不做更改
        } else {
            tempBytes = ByteUtils.reverse(tempBytes);
        }
        System.arraycopy(tempBytes, 0, results, 0, tempBytes.length);
        return results;
    }

    /**
     * 将字节数组转换成int
     *
     * @param indata   十六进制数组
     * @param isBigEnd 为true时先将数组逆序
     * @return int型数据
     */
    public static int bytesToIntOrdered(byte[] indata, boolean isBigEnd) {
        byte[] newData;
        // With isBigEnd the bytes are reversed first, then read as one big-endian hex number, so
        // 34 12 with true gives 0x1234 = 4660.
        if (isBigEnd) {
            newData = ByteUtils.reverse(indata);
        } else {
            newData = indata;
        }
        return (int) Long.parseLong(bytesToHex(newData), 16);
    }

    /**
     * 将十六进制的byte数组转换成字符串
     */
    public static String bytesToHex(byte[] b) {
        String stmp = "";
        String tmp = "";
        for (int i = 0; i < b.length; i++) {
            //将每个字节按无符号值（0~255）转换成十六进制
            tmp = (java.lang.Integer.toHexString(b[i] & 0xff));
            if (tmp.length() == 1) {
                tmp = "0" + tmp;
            }
            stmp += tmp.toUpperCase();
        }
        return stmp;
    }

    /**
     * 字节装换为16进制格式
     *
     * @param b
     * @return
     */
    public static String byteToHex(byte b) {
        int i = b & 0xFF;//将负数转换为正数
        String tmp = Integer.toHexString(i);//将转化之后的数字转换为十六进制
        if (tmp.length() == 1) {//如果十六进制是一位数，那么就在十六进制前补0
            tmp = "0" + tmp;
        }
        return tmp.toUpperCase() + "";
    }

    /**
     * 拼接字符数组为字符串
     *
     * @param data       字节数组
     * @param divisional 分隔符
     * @param isHex      true：十六进制 false：十进制
     * @return 返回拼接后的字符串
     */
    public static String joinBytes(byte[] data, String divisional, boolean isHex) {
        // Appends the separator after every byte and trims the last one, so {1, 10, 255} with "-"
        // in decimal gives "1-10-255".
        StringBuffer buffer = new StringBuffer();
        for (byte datum : data) {
            if (isHex) {
                buffer.append(byteToHex(datum));
            } else {
                buffer.append(Integer.toString((datum & 0xff), 10));
            }
            buffer.append(divisional);

        }
        //清除最后一个分隔符
        return buffer.substring(0, buffer.length() - divisional.length());
    }

    /**
     * 将string转化成byte
     */
    public static byte[] stringToBytes(String s) {
        byte[] buf = new byte[s.length()];
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Keeps only the low 8 bits of each char, so characters above 0xFF lose their high
            // byte.
            buf[i] = (byte) chars[i];
        }
        return buf;
    }

    /**
     * Ascii转换成Hex
     */
    public static String asciiToHex(String str) {
        // Encodes the platform default charset bytes as two uppercase digits per byte, so "A1"
        // gives "4131".
        byte[] bytes = str.getBytes();
        StringBuilder hexs = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            hexs.append(HEX_CHARS.charAt((bytes[i] & 0xf0) >> 4));
            hexs.append(HEX_CHARS.charAt((bytes[i] & 0x0f) >> 0));
        }
        return hexs.toString();
    }

    /**
     * Same encoding as asciiToHex but with a named charset; an unknown name throws from
     * Charset.forName.
     */
    public static String stringToHex(String str,String charsetName) {
        byte[] bytes = str.getBytes(Charset.forName(charsetName));
        StringBuilder hexs = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            hexs.append(HEX_CHARS.charAt((bytes[i] & 0xf0) >> 4));
            hexs.append(HEX_CHARS.charAt((bytes[i] & 0x0f) >> 0));
        }
        return hexs.toString();
    }

    /**
     * 将Long改成小端字节序列
     *
     * @param x
     * @return
     */
    public static byte[] longToBytes(long x) {
        return encodeLongLE(x);
    }

    /**
     * 将Long改成小端字节序列
     *
     * @param value
     * @return
     */
    public static byte[] encodeLongLE(long value) {
        byte[] src = new byte[8];

        for (int i = 0; i < src.length; i++) {
            // Takes the lowest byte and then shifts, so bytes come least significant first: 0x0102
            // gives 02 01 and six zeros.
            src[i] = Long.valueOf(value & 0xFF).byteValue();
            value >>= 8;
        }
        return src;
    }

    /**
     * Reads only the first two bytes as a big-endian unsigned value, so 01 2C gives 300; fewer
     * than two bytes throws.
     */
    public static int bytesToInt(byte[] data) {
        byte[] mData = ByteUtils.subBytes(data, 2,0);
        return Integer.parseInt(bytesToHex(mData), 16);
    }

    /**
     * 将long的小端字节序列变成long型值
     *
     * @param data
     * @return long型数据
     */
    public static long bytesToLong(byte[] data) {
        final String TAG = "bytetolong";
        byte[] newByte;
        Log.w(TAG, "data---->" + bytesToHex(data));
        // Shorter input is zero-padded at the high end, and longer input keeps its first 8 bytes.
        // After reversing, getLong reads big-endian, so 2C 01 gives 300.
        if (data.length < 8) {//小端字节序列要转为大端
            newByte = new byte[8];
            System.arraycopy(data, 0, newByte, 0, data.length);
            newByte = ByteUtils.reverse(newByte);
        } else if (data.length > 8) {
            newByte = new byte[8];
            System.arraycopy(data, 0, newByte, 0, 8);
            newByte = ByteUtils.reverse(newByte);
        } else {
            newByte = ByteUtils.reverse(data);
        }
        Log.w(TAG, "newByte---->" + bytesToHex(newByte));
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        byteBuffer.put(newByte, 0, newByte.length);
        byteBuffer.flip();
        return byteBuffer.getLong();
    }


    /**
     * 将十六进制的字符串转换成字符串（默认字符集）
     *
     * @param hex：十六进制的字符串
     * @return 转换后的字符串
     */
    public static String hexToAscii(String hex) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            // Each pair of characters is mapped through HEX_CHARS and written as one byte, and the
            // bytes are then decoded with the default charset.
            baos.write((HEX_CHARS.indexOf(hex.charAt(i)) << 4 | HEX_CHARS.indexOf(hex.charAt(i + 1))));
        }
        return new String(baos.toByteArray());
    }

    /**
     * Same decoding with a named charset; an unknown name throws UnsupportedEncodingException.
     */
    public static String hexToString(String hex,String charsetName) throws UnsupportedEncodingException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            baos.write((HEX_CHARS.indexOf(hex.charAt(i)) << 4 | HEX_CHARS.indexOf(hex.charAt(i + 1))));
        }
        return new String(baos.toByteArray(),charsetName);
    }
}
