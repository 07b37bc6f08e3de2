/*
 * Maps the first character of a string to an upper-case initial or '#'. Characters below 128 go
 * through getFirstLetter2, which accepts only ASCII letters; others are encoded as GBK, and
 * convert turns the two bytes into one number, finds the interval of secPosValueList it falls in
 * and takes the letter at the same index of firstLetter. getSpellsOrChinese differs only in
 * returning a non-ASCII first character unchanged.
 */
package com.obdavex.app.supercommunity.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public class PinYinUtil {

    public  static   String getSpells(String characters) {
        String mFirstLetter;
        StringBuffer buffer=new StringBuffer();
        char ch=characters.charAt(0);
            // ch >> 7 is zero exactly when the char value is below 128.
            if((ch>>7)==0){//判断是否为汉字,其实汉字二进制编码头一位为1

                  mFirstLetter = String.valueOf(getFirstLetter2(ch));
            }else{
                char spell = getFirstLetter(ch);
                buffer.append(String.valueOf(spell));

                mFirstLetter=buffer.toString();
            }

        return mFirstLetter;
    }
    public  static   String getSpellsOrChinese(String characters) {
        String mFirstLetter;
        StringBuffer buffer=new StringBuffer();
        char ch=characters.charAt(0);
        if((ch>>7)==0){//判断是否为汉字,其实汉字二进制编码头一位为1
            mFirstLetter = String.valueOf(getFirstLetter2(ch));
        }else{
            mFirstLetter=characters.substring(0,1);
        }
        return mFirstLetter;
    }

    /**返回的大写的汉字拼音首字母
     * convert char to bytes with GBK encoding
     * get ascii , if ascii<128 , it is not chinese
     * get pinyin formBytes of chinese
     *
     * @param ch
     * @return first spell
     */
    public static Character getFirstLetter(char ch){
        byte[] uniCode = null;
        Character firstLetter;
        try {
            uniCode = String.valueOf(ch).getBytes("GBK");
            Log.i("aaaaa", "46 uniCode:"+uniCode+" ch:"+ch);
            // Only a positive first byte, a single-byte encoding in the 1 to 127 range, is sent to
            // the letter check; multi-byte GBK encodings start with a byte that is negative as a
            // Java byte and go to convert.
            if (uniCode[0] < 128 && uniCode[0] > 0) { // 非汉字
                Log.i("aaaaa", "48 uniCode:"+uniCode+" ch:"+ch);
                firstLetter=getFirstLetter2(ch);
            }
            else {
                Log.i("aaaa", "51 uniCode:"+uniCode+" ch:"+ch);
                firstLetter = convert(uniCode);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.i("aaaaa", "56 uniCode:"+uniCode+" ch:"+ch);
            firstLetter='#';
        }
        return firstLetter;
    }

    /**
     * get first spell from GBK bytes
     * @param bytes
     * @return first spell, or '#'
     */
    private static char convert(byte[] bytes) {
        char result='#';
        for (int i = 0; i < bytes.length; i++) {
            // The subtraction wraps within the signed byte: unsigned 176 is stored as -80, and -80
            // - 160 = -240 becomes 16 after the cast, i.e. the unsigned value minus 160.
            bytes[i] -= 160;
        }
        // With adjusted bytes 16 and 1 the value is 1601, which lands in the first interval and
        // gives 'A'.
        int secPosValue =  bytes[0] * 100 + bytes[1];
        Log.i("aaaa", "71 secPosValue:"+secPosValue+" secPosValueList[22]:"+secPosValueList[22]+" 23:"+secPosValueList[23]);
        // Checks 23 intervals, one per entry of firstLetter, each bounded above exclusively by
        // secPosValueList[i + 1]; values below 1601 or from 5600 up leave '#'.
        for (int i = 0; i < 23; i++) {
            if (secPosValue >= secPosValueList[i] && secPosValue < secPosValueList[i + 1]) {
                result=firstLetter[i];
                break;
            }
        }
        return result;
    }

    /**
     * get first spell
     * @param item the character
     * @return upper case letter, or '#'
     */
    public static Character getFirstLetter2(char item) {
        int i = item;//强制转int
        if (i >= 65 && i <= 90) {
            return  item;// 大写字母
        } else if (i >= 97 && i <= 122) {
            return String.valueOf(item).toUpperCase().charAt(0);// 大写字母
        } else {
            return '#';// 其他ASCII码
        }
    }

    static final int secPosValueList[] = { 1601, 1637, 1833, 2078, 2274, 2302,
            2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027,
            4086, 4390, 4558, 4684, 4925, 5249, 5600 };

    static final char[] firstLetter = { 'A', 'B', 'C', 'D', 'E', 'F',
            'G', 'H', 'J', 'K', 'L', 'M', 'N',
            'O', 'P', 'Q', 'R', 'S', 'T','W','X','Y','Z' };

}
