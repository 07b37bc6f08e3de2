/*
 * Static pass-throughs that hand a device string to DongSDK and return the integer it looks up.
 */
package com.melsatra.util;

import com.melsatra.dongsdk.DongSDK;


public class DeviceUtil {
    public static int getDeviceIDBySN(String deviceID) {
        return DongSDK.getDeviceIDBySN(deviceID);
    }

    public static int getDeviceTypeBySN(String deviceID) {
        return DongSDK.getDeviceTypeBySN(deviceID);
    }
}
