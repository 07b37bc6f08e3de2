package com.baidu.location;

/**
 * Stand-in for Baidu location's listener interface.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
