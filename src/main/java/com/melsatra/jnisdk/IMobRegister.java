/*
 * Owns one native register object, identified by an int handle created in the constructor.
 * Requests pass that handle to native methods and return their status. The native side reports
 * results through the onX methods, which forward to the sink given in the constructor or setSink.
 * destroy releases the handle once; finalize calls it too.
 */
package com.melsatra.jnisdk;

public class IMobRegister implements MobClientSink.IMobRegisterSink {
    /**
     * 0 means no native object: either creation has not happened or destroy has already run.
     */
    private int mHandle = 0;
    private MobClientSink.IMobRegisterSink mNativeSink;

    public IMobRegister(MobClientSink.IMobRegisterSink sink) {
        this.mNativeSink = sink;
        this.mHandle = nativeCreateRegister();
    }

    /**
     * Zeroing the handle makes repeated destroy calls, including the one from finalize, no-ops;
     * later requests then pass handle 0.
     */
    public void destroy() {
        if (this.mHandle != 0) {
            nativeDestroyRegister(this.mHandle);
            this.mHandle = 0;
        }
    }

    protected void finalize() {
        try {
            super.finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        destroy();
    }

    /**
     * Returns -1 without a sink; otherwise returns the sink's own result, for example 0 from
     * DongRegisterBase once it has posted.
     */
    public int onQueryUser(IMobRegister register, int status) {
        return (this.mNativeSink == null) ? -1 : this.mNativeSink.onQueryUser(register, status);
    }

    public int onRegisterError(IMobRegister register, int error) {
        return (this.mNativeSink == null) ? -1 : this.mNativeSink.onRegisterError(register, error);
    }

    public int onSetSecret(IMobRegister register, int status) {
        return (this.mNativeSink == null) ? -1 : this.mNativeSink.onSetSecret(register, status);
    }

    public int onSmsAuth(IMobRegister register, int status) {
        return (this.mNativeSink == null) ? -1 : this.mNativeSink.onSmsAuth(register, status);
    }

    public int queryUser(String user) {
        return nativeQueryUser(this.mHandle, user);
    }

    public int setSecret(String user, String authCode, String secret) {
        return nativeSetSecret(this.mHandle, user, authCode, secret);
    }

    /**
     * Setting null makes every later callback return -1.
     */
    public void setSink(MobClientSink.IMobRegisterSink sink) {
        this.mNativeSink = sink;
    }

    public int smsAuth(String user, String authCode) {
        return nativeSmsAuth(this.mHandle, user, authCode);
    }

    /**
     * Returns the handle stored in mHandle.
     */
    private native int nativeCreateRegister();

    private native int nativeDestroyRegister(int handle);

    private native int nativeQueryUser(int handle, String user);

    private native int nativeSetSecret(int handle, String user, String authCode, String secret);

    private native int nativeSmsAuth(int handle, String user, String authCode);


}
