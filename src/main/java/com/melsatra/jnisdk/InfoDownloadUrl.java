package com.melsatra.jnisdk;

/**
 * One recording download address of a device, reported by the native SDK.
 */
public class InfoDownloadUrl {
}
