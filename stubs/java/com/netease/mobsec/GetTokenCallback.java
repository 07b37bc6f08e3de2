package com.netease.mobsec;

/**
 * Stand-in for Netease's anti-fraud SDK token callback: the result code, its message, then the
 * token (the order the app's TokenCallback reads them in).
 */
public interface GetTokenCallback {
    void onResult(int code, String message, String token);
}
