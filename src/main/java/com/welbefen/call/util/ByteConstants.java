/*
 * Holds seven shared empty byte arrays; blankD, blankE and blankF are not final, so any code may
 * replace them.
 */
package com.welbefen.call.util;

public class ByteConstants {
    public static final byte[] blankA=new byte[0];
    public static final byte[] blankB=new byte[0];
    public static final byte[] blankC=new byte[0];
    public static byte[] blankD=new byte[0];
    public static byte[] blankE=new byte[0];
    public static byte[] blankF=new byte[0];
    public static final byte[] blankG=new byte[0];
}
