/*
 * Facade over DongDeviceSettingBase that exposes device settings, recording playback control and
 * Wi-Fi provisioning to the rest of the package. Each method forwards one call and returns the
 * native result code unchanged. Results such as brightness or the Wi-Fi list come back later
 * through the DongDeviceSettingCallback sink set here.
 */
package com.melsatra.dongsdk;

class DongDeviceSetting {
    private DongDeviceSettingBase mSetup;

    DongDeviceSetting(DongDevice dongDevice, DongCallback.DongDeviceSettingCallback sink) {
        // Reuses the IMobView held by the device's view, so setup commands go through the same
        // native view object that streams video; the DongDevice's view must already exist.
        mSetup = new DongDeviceSettingBase(dongDevice.mView.mIMobView, sink);
    }

    public void setSink(DongCallback.DongDeviceSettingCallback sink) {
        mSetup.setSink(sink);
    }

    public void destroy() {
        mSetup.destroy();
    }


    int getBCHS() {
        return mSetup.getBCHS();
    }

    /**
     * Only brightness is set by the caller; contrast, hue and saturation are always sent as 50.
     */
    int setBCHS(int brightness) {
        return mSetup.setBCHS(brightness, 50, 50, 50);
    }

    int setDeviceAP(String SSID, String passwd) {
        return mSetup.SetDeviceAP(SSID, passwd);
    }

    int getAudioQuality() {
        return mSetup.getAudioQuality();
    }

    int setAudioQuality(short audioQuality1, short audioQuality2) {
        return mSetup.setAudioQuality(audioQuality1, audioQuality2);
    }

    int realTimePlayWithChannelId(int channelId, int streamType) {
        return mSetup.realTimePlayWithChannelId(channelId, streamType);
    }

    int systemCommand(short mode, int value) {
        return mSetup.systemCommand(mode, value);
    }

    int playbackPlay(int channelId) {
        return mSetup.playbackPlay(channelId);
    }

    int getDayInfo() {
        return mSetup.getDayInfo();
    }

    int getHourInfo(int timeDate) {
        return mSetup.getHourInfo(timeDate);
    }

    int getMinuteInfo(int timeDate, int timeHour) {
        return mSetup.getMinuteInfo(timeDate, timeHour);
    }

    /**
     * Channel 0 is hardcoded here and in setQuality, so only the first channel's quality can be
     * read or changed through this class.
     */
    int getQuality() {
        return mSetup.getQuality(0);
    }

    int setQuality(int quality) {
        return mSetup.setQuality(0, quality);
    }

    int playSpeed(byte foward) {
        return mSetup.playSpeed(foward);
    }

    int seek(int time) {
        return mSetup.seek(time);
    }

    int pause() {
        return mSetup.pause();
    }

    int resume() {
        return mSetup.resume();
    }

    int setPlatformWifi(String SSID, String passWifi, String platformId, String platformPwd) {
        return mSetup.SetPlatformWifi(SSID, passWifi, platformId, platformPwd);
    }

    int forgetPlatformWifi(String SSID, String passWifi, String platForm) {
        return mSetup.ForgetPlatformWifi(SSID, passWifi, platForm);
    }

    int getWifiList() {
        return mSetup.GetWifiList();
    }

    int setDeviceName(String deviceName) {
        return mSetup.setDeviceName(deviceName);
    }

    int setPassword(String oldPassword, String newPassword) {
        return mSetup.setPassword(oldPassword, newPassword);
    }

    int doControl(int type) {
        return mSetup.doControl(type);
    }

    int stop(int type) {
        return mSetup.stop(type);
    }

    int playMotion(int motionTime) {
        return mSetup.playMotion(motionTime);
    }

    int setRegisterInfo(String snapInfo) {
        return mSetup.setRegisterInfo(snapInfo);
    }

    int getRegisterInfo() {
        return mSetup.getRegisterInfo();
    }
}
