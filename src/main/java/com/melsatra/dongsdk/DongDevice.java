/*
 * Wraps a DongDeviceBase built on the account's IMobUser, so a device view works over that
 * account's session. Every method passes its call on unchanged, except initDeviceConfig, which
 * also starts viewing, and finalize, which calls destroy when the object is collected.
 */
package com.melsatra.dongsdk;

import android.graphics.Bitmap;
import android.view.SurfaceView;

class DongDevice {
    DongDeviceBase mView;

    DongDevice(DongAccount account, DongCallback.DongDeviceCallback callback) {
        // Reads account.mUser.mIMobUser, so the account and its user object must already exist
        // when a device is created.
        mView = new DongDeviceBase(account.mUser.mIMobUser, callback);
    }

    void initDeviceConfig(SurfaceView surface, DeviceInfo deviceInfo, boolean add) {
        mView.initDeviceConfig(surface, deviceInfo, add);
        // Viewing starts right after configuration, with the device's dwDeviceID and 0 as the
        // second argument, so the surface is set before viewCamera runs.
        mView.viewCamera(deviceInfo.dwDeviceID, 0);
    }
    void stopDevice() {
        mView.stopDevice();
    }
    void closePhoneMic() {
        mView.closePhoneMic();
    }

    void openPhoneMic() {
        mView.openPhoneMic();
    }

    void closeRecord() {
        mView.closeRecord();
    }

    void openRecord() {
        mView.openRecord();
    }

    void closePhoneSound() {
        mView.closePhoneSound();
    }

    void openPhoneSound() {
        mView.openPhoneSound();
    }

    void releaseTheEchoCancellation() {
        mView.releaseTheEchoCancellation();
    }

    void releaseAudio() {
        mView.releaseAudio();
    }

    void setStreamDelayOffset(int offset) {
        mView.setStreamDelayOffset(offset);
    }
    int getStreamDelayOffset() {
        return mView.getStreamDelayOffset();
    }

    Bitmap getBitmap(boolean rgb) {
        return mView.getBitmap(rgb);
    }

    int getVideoWidth() {
        return mView.getVideoWidth();
    }

    int getVideoHeight() {
        return mView.getVideoHeight();
    }

    public void setSink(DongCallback.DongDeviceCallback callback) {
        mView.setSink(callback);
    }

    /**
     * 关闭资源
     */
    public void destroy() {
        mView.destroy();
    }

    /**
     * destroy still runs if super.finalize throws, because the exception is only printed.
     */
    @Override
    protected void finalize() {
        try {
            super.finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        destroy();
    }
}
