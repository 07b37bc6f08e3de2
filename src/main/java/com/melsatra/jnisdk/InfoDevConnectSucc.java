package com.melsatra.jnisdk;

/**
 * A device stream that has connected, reported by the native SDK.
 */
public class InfoDevConnectSucc {
}
