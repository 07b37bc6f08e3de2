/*
 * Callback pair receiving share channel names and share result states.
 */
package com.example.umshare.toH5;

public abstract class OnShareH5Listener<T> {
    public abstract void onShareSGResponse(String channel);
    public abstract void onShareH5ResponseState(String state,String noErr,String channel);
}
