/*
 * Gives Java access to device and group lists held by native code. It stores a native handle, 0
 * until SetHandle is called, and passes it with each query to a native method that builds the
 * returned list.
 */
package com.melsatra.jnisdk;

import java.util.ArrayList;

public class IMobListCache {
    public static final int LIST_TYPE_ALARM = 1;
    public static final int LIST_TYPE_ALL = 0;
    public static final int LIST_TYPE_ONLINE = 2;
    /**
     * Set only through the package-private SetHandle; a query made before then passes 0.
     */
    private int mHandle = 0;

    IMobListCache() {}

    void SetHandle(int handle) {
        mHandle = handle;
    }

    /**
     * Each getter forwards its arguments and the stored handle unchanged; this class keeps no list
     * state of its own.
     */
    public ArrayList<InfoDevice> getDeviceListFromCache(int groupId, int dataType, boolean flag) {
        return nativeGetDeviceList(this.mHandle, groupId, dataType, flag);
    }

    public ArrayList<InfoGroupEx> getGroupListExFromCache(int groupId, int dataType, boolean flag) {
        return nativeGetGroupListEx(this.mHandle, groupId, dataType, flag);
    }

    public ArrayList<InfoGroup> getGroupListFromCache(int groupId, int dataType, boolean flag) {
        return nativeGetGroupList(this.mHandle, groupId, dataType, flag);
    }

    private native ArrayList<InfoDevice> nativeGetDeviceList(int handle, int groupId, int dataType, boolean flag);

    private native ArrayList<InfoGroup> nativeGetGroupList(int handle, int groupId, int dataType, boolean flag);

    private native ArrayList<InfoGroupEx> nativeGetGroupListEx(int handle, int groupId, int dataType, boolean flag);

}
