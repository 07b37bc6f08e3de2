/*
 * Holds the model-code strings that BleProtocol compares device models against to choose single-
 * or multi-channel handling, plus a default code.
 */
package com.renteria.btprotocolsdklib;

/**
 * 锁类型字符串
 */
public class ProtocolStrings {
    public final static String VALUE_A = "";

    public final static String VALUE_B = "";

    public final static String VALUE_C = "";

    public final static String VALUE_D = "";

    public final static String VALUE_E = "";

    public final static String VALUE_F = "";

    public final static String VALUE_G = "";

    public final static String DEFAULT_CODE = "EEEE";
}
