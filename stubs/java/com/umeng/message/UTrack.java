package com.umeng.message;

/**
 * Stand-in for Umeng push's alias tracker; holds the callback type for alias changes.
 */
public class UTrack {

    /** Result of an alias change. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
