package com.melsatra.jnisdk;

/**
 * One group of the account's device list, filled by the native SDK's list cache.
 */
public class InfoGroup {
}
