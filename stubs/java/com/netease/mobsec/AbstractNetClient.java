package com.netease.mobsec;

/**
 * Stand-in for Netease's anti-fraud SDK network client base, which an app may hand in to carry
 * the SDK's requests.
 */
public abstract class AbstractNetClient {
}
