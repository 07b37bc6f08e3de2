package com.melsatra.jnisdk;

/**
 * Connection details of a device stream, reported by the native SDK.
 */
public class InfoDeviceConnect {
}
