package com.netease.mobsec;

/**
 * Stand-in for Netease's anti-fraud SDK token callback.
 */
public interface GetTokenCallback {
    void onResult(int code, String token, String message);
}
