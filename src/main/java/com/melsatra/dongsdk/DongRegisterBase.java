/*
 * Lets callers run a native user-registration flow (query user, SMS auth, set secret) and receive
 * its results on the Android main thread. The constructor creates an IMobRegister with this object
 * as its sink, so native callbacks arrive in the onX methods here. Each callback packs its status
 * into a Message, and the static handler later passes it to the shared static callback. Requests
 * return the native call's int at once, and results come back later through those callbacks.
 */
package com.melsatra.dongsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melsatra.jnisdk.IMobRegister;
import com.melsatra.jnisdk.MobClientSink;

class DongRegisterBase implements MobClientSink.IMobRegisterSink {
    /**
     * Static, so all instances and the static handler share one callback; constructing any
     * instance or calling setSink replaces it for all of them.
     */
    private static DongCallback.DongRegisterCallback mSink;
    private IMobRegister mRegister;

    /**
     * Message what codes; each message carries its status or error code in arg1.
     */
    private final static int QUERY_USER_WHAT = 0;
    private final static int SMS_AUTH_WHAT = 1;
    private final static int SET_SECRET_WHAT = 2;
    private final static int REGISTER_ERROR_WHAT = 3;

    // Delivers native register callbacks on the main thread
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Checked again at delivery because the sink can be changed to null after a message
            // was posted; such messages are dropped.
            if (mSink == null)
                return;

            switch (msg.what) {
                case QUERY_USER_WHAT:
                    int status1 = msg.arg1;
                    mSink.onQueryUser(status1);
                    break;
                case SMS_AUTH_WHAT:
                    int status2 = msg.arg1;
                    mSink.onSmsAuth(status2);
                    break;
                case SET_SECRET_WHAT:
                    int status3 = msg.arg1;
                    mSink.onSetSecret(status3);
                    break;
                case REGISTER_ERROR_WHAT:
                    int error = msg.arg1;
                    mSink.onRegisterError(error);
                    break;
            }
        }
    };

    /**
     * Registers this object as the IMobRegister's sink, so native results route through the onX
     * methods below.
     */
    DongRegisterBase(DongCallback.DongRegisterCallback nativeSink) {
        mSink = nativeSink;
        mRegister = new IMobRegister(this);
    }

    public void destroy() {
        mRegister.destroy();
    }

    /**
     * A failure in super.finalize is only printed, so destroy still runs; IMobRegister zeroes its
     * handle, so a prior destroy makes this a no-op.
     */
    @Override
    protected void finalize(){
        try {
            super.finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        destroy();
    }

    /**
     * Returns -1 if no callback is set and 0 once the message is posted; the callback runs later
     * on the main thread, not on the calling thread.
     */
    @Override
    public int onQueryUser(IMobRegister mobRegister, int status) {
        if (mSink == null) {
            return -1;
        }

        // obtain sets mHandler as the target, so sendMessage queues it on the main looper.
        Message message = Message.obtain(mHandler, QUERY_USER_WHAT);
        message.arg1 = status;
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public int onRegisterError(IMobRegister mobRegister, int error) {
        if (mSink == null) {
            return -1;
        }

        Message message = Message.obtain(mHandler, REGISTER_ERROR_WHAT);
        message.arg1 = error;
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public int onSetSecret(IMobRegister mobRegister, int status) {
        if (mSink == null) {
            return -1;
        }

        Message message = Message.obtain(mHandler, SET_SECRET_WHAT);
        message.arg1 = status;
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public int onSmsAuth(IMobRegister mobRegister, int status) {
        if (mSink == null) {
            return -1;
        }

        Message message = Message.obtain(mHandler, SMS_AUTH_WHAT);
        message.arg1 = status;
        mHandler.sendMessage(message);
        return 0;
    }

    int queryUser(String user) {
        return mRegister.queryUser(user);
    }

    int setSecret(String user, String authCode, String secret) {
        return mRegister.setSecret(user, authCode, secret);
    }

    /**
     * Also re-points the IMobRegister's sink at this object, restoring the routing if it had been
     * replaced.
     */
    void setSink(DongCallback.DongRegisterCallback sink) {
        mSink = sink;
        mRegister.setSink(this);
    }

    int smsAuth(String user, String authCode) {
        return mRegister.smsAuth(user, authCode);
    }
}
