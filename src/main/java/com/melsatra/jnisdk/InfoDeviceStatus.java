package com.melsatra.jnisdk;

/**
 * Online state of one device, reported by the native SDK.
 */
public class InfoDeviceStatus {
}
