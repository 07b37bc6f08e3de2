package com.melsatra.jnisdk;

/**
 * One Wi-Fi network a device can see, reported by the native SDK during set-up.
 */
public class InfoWifi {
}
