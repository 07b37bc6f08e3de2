/*
 * Derives an uppercase initial from the first character of a string. ASCII characters map straight
 * to A–Z, or to '#' for non-letters. Other characters go through getInitialOfChar, which encodes
 * the char to bytes. A positive first byte is handled as ASCII. Otherwise getGbkInitial turns the
 * first two bytes into a section-position value and looks it up in SECTION_POSITIONS to pick the
 * matching entry of INITIAL_LETTERS.
 */
package com.obdavex.app.supercommunity.util;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public class PinyinHelper {
    static final int GB_OFFSET = 160;
    static final int[] SECTION_POSITIONS = {};
    /**
     * Holds 23 letters, leaving out I, U and V; entry i is chosen when the position value lies in
     * SECTION_POSITIONS[i] inclusive to SECTION_POSITIONS[i+1] exclusive.
     */
    static final char[] INITIAL_LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
            'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    public static String getFirstLetter(String str) {
        StringBuffer segBuf = new StringBuffer();
        // Expects a non-empty string, since charAt(0) throws on an empty one.
        char c = str.charAt(0);
        // Shifting right by 7 gives zero exactly for chars 0 through 127.
        if (c >> 7 == 0) {
            //在ASCII码范围匹配
            segBuf.append(String.valueOf(toUpperLetter(c)));
        } else {
            segBuf.append(getInitialOfChar(c));
        }
        return segBuf.toString();
    }

    public static String getFirstLetterOrChar(String str) {
        StringBuffer segBuf = new StringBuffer();
        char c = str.charAt(0);
        if (c >> 7 == 0) {
            //在ASCII码范围匹配
            segBuf.append(String.valueOf(toUpperLetter(c)));
        } else {
            // A non-ASCII first character is returned unchanged as a one-character string.
            return str.substring(0, 1);
        }
        return segBuf.toString();
    }

    /**
     * 将字符转换成大写字母，如果非字母类字符则为#
     */
    public static Character toUpperLetter(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c;
        } else if (c >= 'a' && c <= 'z') {
            return String.valueOf(c).toUpperCase().charAt(0);
        } else {
            return '#';
        }
    }

    /**
     * 获取汉字的首字母
     */
    public static Character getInitialOfChar(char ch) {
        byte[] bytes = null;
        try {
            bytes = String.valueOf(ch).getBytes("");
            Log.i("aaaaa", "" + bytes + "" + ch);
            // Java bytes are signed, so the first test always holds and only a positive first byte
            // takes the ASCII path; a lead byte of 0x80 or more is negative here.
            if (bytes[0] < 128 && bytes[0] > 0) {
                Log.i("aaaaa", "" + bytes + "" + ch);
                return PinyinHelper.toUpperLetter(ch);
            } else {
                Log.i("aaaa", "" + bytes + "" + ch);
                return getGbkInitial(bytes);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.i("aaaaa", "" + bytes + "" + ch);
            return '#';
        }
    }

    private static char getGbkInitial(byte[] gbkBytes) {

        for (int i = 0; i < gbkBytes.length; i++) {
            // The subtraction happens in place on the caller's array and wraps within byte range:
            // lead bytes 0xB0 and 0xA1 become 16 and 1, giving a position value of 1601.
            gbkBytes[i] -= GB_OFFSET;// 减去160计算位置
        }
        char ch;
        //查表确定汉字首字母
        int secPosValue = gbkBytes[0] * 100 + gbkBytes[1];
        Log.i("aaaa", "71 secPosValue:" + secPosValue + " secPosValueList[22]:" + SECTION_POSITIONS[22] + " 23:" + SECTION_POSITIONS[23]);
        // Entries i and i+1 bound the range for INITIAL_LETTERS[i], so the loop reads
        // SECTION_POSITIONS indexes 0 through 23.
        for (int i = 0; i < 23; i++) {
            if (secPosValue >= SECTION_POSITIONS[i] && secPosValue < SECTION_POSITIONS[i + 1]) {
                ch = INITIAL_LETTERS[i];
                return ch;
            }
        }
        return '#';
    }
}
