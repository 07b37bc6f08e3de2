package com.renteria.btprotocolsdklib;

import java.security.SecureRandom;

/**
 * 字节工具类
 */
public class ByteUtils {

    /**
     * 生成随机数据
     *
     * @param len 随机数组长度
     * @return 生成的随机数组
     */
    public static byte[] randomBytes(int len) {
        byte[] rand = new byte[len];
        new SecureRandom().nextBytes(rand);
        return rand;
    }

    /**
     * 取数组最后两个字节
     * @param data 源数组
     * @return 最后两个字节组成的数组
     */
    public static byte[] lastTwoBytes(byte[] data) {
        byte[] la = new byte[2];
        System.arraycopy(data, data.length - 2, la, 0, 2);
        return la;
    }

    /**
     * 取反算法(异或, 二级制运算)
     *
     * @param data 需要取反的数据
     * @return 取反后的数据
     */
    public static byte[] invert(byte[] data) {
        byte[] results = new byte[data.length];
        for (int i = 0; i < data.length; ++i) {
            int value = data[i] ^ 0xff;
            results[i] = (byte) value;
        }
        return results;
    }

    /**
     * 逆序
     *
     * @return 逆序后的数组
     */
    public static byte[] reverse(byte[] arr) {
        byte[] result = new byte[arr.length];
        for (int i = 0, j = arr.length - 1; i < arr.length; ++i, --j) {
            result[i] = arr[j];
        }
        return result;
    }

    /**
     * 合并数组（第一个字节数组在前，在第二个数组）
     *
     * @param first 字节数组1
     * @param second 字节数组2
     * @return 合并后的数组
     */
    public static byte[] concat(byte[] first, byte[] second) {
        byte[] c = new byte[first.length + second.length];
        System.arraycopy(first, 0, c, 0, first.length);
        System.arraycopy(second, 0, c, first.length, second.length);
        return c;
    }

    /**
     * 删除后面两个字节数
     * @param data 字节数组
     * @return 删除后的字节数组
     */
    public static byte[] dropLastTwo(byte[] data) {
        byte[] temp = new byte[data.length - 2];
        System.arraycopy(data, 0, temp, 0, data.length - 2);
        return temp;

    }

    /**
     * 选取指定长度和起始位置的字节数组
     * @param data    元数组
     * @param length  选取的长度
     * @param offset  起始位置
     * @return 结果数组
     */
    public static byte[] subBytes(final byte[] data, final int length, final int offset) {
        byte[] results = new byte[length];
        System.arraycopy(data, offset, results, 0, length);
        return results;
    }

    /**
     * 异或加密
     */
    public static byte[] xor(final byte[] data, final byte value2) {
        byte[] results = new byte[data.length];
        for (int i = 0; i < data.length; ++i) {
            int tem =  data[i] ^ value2;
            results[i] = (byte) tem;
        }
        return results;
    }

}
