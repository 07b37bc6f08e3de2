package com.umeng.message;

/**
 * Stand-in part of Umeng push: hands the result of an alias change to its callback on the main
 * thread.
 */
class AliasAnswer implements Runnable {

    final UTrack.ICallBack callBack;
    final boolean success;
    final String message;

    AliasAnswer(UTrack.ICallBack callBack, boolean success, String message) {
        this.callBack = callBack;
        this.success = success;
        this.message = message;
    }

    @Override
    public void run() {
        callBack.onMessage(success, message);
    }
}
