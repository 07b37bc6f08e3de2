package com.melsatra.jnisdk;

/**
 * One entry of the account's extended device list, filled by the native SDK's list cache.
 */
public class InfoGroupEx {
}
