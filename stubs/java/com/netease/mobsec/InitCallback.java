package com.netease.mobsec;

/**
 * Stand-in for Netease's anti-fraud SDK initialisation callback.
 */
public interface InitCallback {
    void onResult(int code, String message);
}
