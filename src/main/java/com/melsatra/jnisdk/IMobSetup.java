/*
 * Wraps one native setup object, held as an int handle, and exposes device-setup and playback
 * commands as thin methods that each pass that handle and their arguments to a private native
 * method and return its int result unchanged. The constructor creates the native object from an
 * IMobView's handle. destroy releases it and zeroes the handle, and finalize also calls destroy.
 * The class also implements the setup-sink interface itself. Each on* callback forwards to the
 * sink given at construction or through setSink, or returns -1 when none is set.
 */
package com.melsatra.jnisdk;

import com.fenvoVel.util.LogUtils;

import java.util.ArrayList;

public class IMobSetup implements MobClientSink.IMobSetupSink {
	/**
	 * Handle of the native setup object. A value of 0 means none is held, either because destroy
	 * has already run or because nativeCreateSetup returned 0, and every command method passes
	 * whatever value is here.
	 */
	private int mHandle = 0;
	/**
	 * Target of the forwarded on* callbacks. It may be null, in which case each callback returns
	 * -1 and does nothing else, and setSink can replace it at any time.
	 */
	private MobClientSink.IMobSetupSink mNativeSink;

	native private int nativeCreateSetup(int iMobView);

	native private int nativeDestroySetup(int handle);

	/**
	 * The sink is stored before the native object is created, so the forwarding target is already
	 * set once the handle exists. The native object is built from the view's handle, and a null
	 * view throws NullPointerException at the log line before anything native runs.
	 */
	public IMobSetup(IMobView iMobView, MobClientSink.IMobSetupSink setupSink) {
		mNativeSink = setupSink;
		LogUtils.i("IMobSetup.clazz--->>>construct IMobView.mHandle "+iMobView.mHandle);
		this.mHandle = nativeCreateSetup(iMobView.mHandle);
	}

	/**
	 * The native object is released at most once: the zero check and the reset to 0 make later
	 * calls do nothing, including the one from finalize after an explicit destroy. The native
	 * return value is discarded.
	 */
	public void destroy() {
		if (mHandle != 0) {
			nativeDestroySetup(mHandle);
			mHandle = 0;
		}

	}
    //取消使用NATIVE中的 对象完成是否删除
	@Override
	protected void finalize() {
		// Exceptions from the superclass finalizer are caught and printed, so destroy below still
		// runs.
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		destroy();
	}

	native private int nativeDOControl(int handle, int nDoType);

	/**
	 * Like every command wrapper here, it returns the native result as is and does not check the
	 * handle, so calls after destroy pass 0.
	 */
	public int doControl(int nDoType) {
		return nativeDOControl(mHandle, nDoType);
	}

	native private int nativeForgetPlatformWifi(int handle, String wifiName, String encryptionType, String psw);

	public int forgetPlatformWifi(String wifiName, String encryptionType, String psw) {
		return nativeForgetPlatformWifi(mHandle, wifiName, encryptionType, psw);
	}

	native private int nativeGetAudioQuality(int handle);

	public int getAudioQuality() {
		return nativeGetAudioQuality(mHandle);
	}

	native private int nativeSetAudioQuality(int handle, short channel, short audioQuality);

	/**
	 * Channel and quality are passed as shorts, the same types that onGetAudioQuality receives.
	 */
	public int setAudioQuality(short channel, short audioQuality) {
		return nativeSetAudioQuality(mHandle, channel, audioQuality);
	}

	native private int nativeGetBCHS(int handle);

	public int getBCHS() {
		return nativeGetBCHS(mHandle);
	}

	native private int nativeGetDayInfo(int handle);

	public int getDayInfo() {
		return nativeGetDayInfo(mHandle);
	}

	native private int nativeGetDeviceInfo(int handle);

	public int getDeviceInfo() {
		return nativeGetDeviceInfo(mHandle);
	}

	native private int nativeGetHourInfo(int handle, int nDay);

	/**
	 * The day and hour parameters match those of onGetHourInfo and onGetMinuteInfo, which receive
	 * nDay, or nDay and nHour, along with their byte records.
	 */
	public int getHourInfo(int nDay) {
		return nativeGetHourInfo(mHandle, nDay);
	}

	native private int nativeGetMinuteInfo(int handle, int nDay, int nHour);

	public int getMinuteInfo(int nDay, int nHour) {
		return nativeGetMinuteInfo(mHandle, nDay, nHour);
	}

	native private int nativeGetQuality(int handle, int nCmd);

	public int getQuality(int nCmd) {
		return nativeGetQuality(mHandle, nCmd);
	}

	native private int nativeGetRegisterInfo(int handle);

	public int getRegisterInfo() {
		return nativeGetRegisterInfo(mHandle);
	}

	native private int nativeGetWifiList(int handle);

	public int getWifiList() {
		return nativeGetWifiList(mHandle);
	}

	/**
	 * Each on* method below follows the same pattern: it returns -1 when no sink is set and
	 * otherwise the sink's own return value. The setup argument is passed on as given, not
	 * replaced with this.
	 */
	@Override
	public int onDeviceInfo(IMobSetup setup, InfoDevice info) {
		if (mNativeSink == null) {
			return -1;
		}
		return mNativeSink.onDeviceInfo(setup, info);
	}

	@Override
	public int onForgetPlatformWifi(IMobSetup setup, int result) {
		if (mNativeSink == null) {
			return -1;
		}
		return mNativeSink.onForgetPlatformWifi(setup, result);
	}

	@Override
	public int onGetAudioQuality(IMobSetup setup, short channel, short audioQuality) {
		if (mNativeSink == null) {
			return -1;
		}

		 return mNativeSink.onGetAudioQuality(setup, channel, audioQuality);
	}

	@Override
	public int onGetBCHS(IMobSetup setup, int nBright, int nContrast, int nHue, int nSat) {
		if (mNativeSink == null) {
			return -1;
		}

		return mNativeSink.onGetBCHS(setup, nBright, nContrast, nHue, nSat);
	}

	@Override
	public int onGetDayInfo(IMobSetup setup, ArrayList<Integer> records) {
		if (mNativeSink == null) {
			return -1;
		}

		return mNativeSink.onGetDayInfo(setup, records);
	}

	@Override
	public int onGetHourInfo(IMobSetup setup, int nDay, ArrayList<Byte> records) {
		if (mNativeSink == null) {
			return -1;
		}

		return mNativeSink.onGetHourInfo(setup, nDay, records);
	}

	@Override
	public int onGetMinuteInfo(IMobSetup setup, int nDay, int nHour, ArrayList<Byte> records) {
		if (mNativeSink == null) {
			return -1;
		}

		return mNativeSink.onGetMinuteInfo(setup, nDay, nHour, records);
	}

	@Override
	public int onGetQuality(IMobSetup setup, int nCmd, int nLevel) {
		if (mNativeSink == null) {
			return -1;
		}

		return mNativeSink.onGetQuality(setup, nCmd, nLevel);
	}

	@Override
	public int onGetRegisterInfo(IMobSetup setup, String serial) {
		if (mNativeSink == null) {
			return -1;
		}

		return mNativeSink.onGetRegisterInfo(setup, serial);
	}

	@Override
	public int onOpenDo(IMobSetup setup, int nDoType) {
		if (mNativeSink == null) {
			return -1;
		}

		return mNativeSink.onOpenDo(setup, nDoType);
	}

	@Override
	public int onSetAP(IMobSetup setup, int result) {
		if (mNativeSink == null) {
			return -1;
		}

		return mNativeSink.onSetAP(setup, result);
	}

	@Override
	public int onSetPlatformWifi(IMobSetup setup, int result) {
		if (mNativeSink == null) {
			return -1;
		}

		return mNativeSink.onSetPlatformWifi(setup, result);
	}

	@Override
	public int onSetRegisterInfo(IMobSetup setup, int result) {
		if (mNativeSink == null) {
			return -1;
		}

		return mNativeSink.onSetRegisterInfo(setup, result);
	}

	@Override
	public int onSetupError(IMobSetup setup, int errorCode) {
		if (mNativeSink == null) {
			return -1;
		}

		return mNativeSink.onSetupError(setup, errorCode);
	}

	@Override
	public int onWifiList(IMobSetup setup, ArrayList<InfoWifi> wifiList) {
		if (mNativeSink == null) {
			return -1;
		}

		return mNativeSink.onWifiList(setup, wifiList);
	}

	native private int nativePause(int handle);

	public int pause() {
		return nativePause(mHandle);
	}

	native private int nativePlayMotion(int handle, int nDo);

	public int playMotion(int nDo) {
		return nativePlayMotion(mHandle, nDo);
	}

	native private int nativePlaySpeed(int handle, byte bySpeed);

	/**
	 * Speed is a single signed byte, so only values from -128 to 127 can be sent.
	 */
	public int playSpeed(byte bySpeed) {
		return nativePlaySpeed(mHandle, bySpeed);
	}

	native private int nativePlaybackPlay(int handle, int nStart);

	public int playbackPlay(int nStart) {
		return nativePlaybackPlay(mHandle, nStart);
	}

	native private int nativeRealtimePlayWithChannelId(int handle, int nChannelId, int nType);

	public int realTimePlayWithChannelId(int nChannelId, int nType) {
		return nativeRealtimePlayWithChannelId(mHandle, nChannelId, nType);
	}

	native private int nativeResume(int handle);

	public int resume() {
		return nativeResume(mHandle);
	}

	native private int nativeSeek(int handle, int nTime);

	public int seek(int nTime) {
		return nativeSeek(mHandle, nTime);
	}

	native private int nativeSetBCHS(int handle, int nBright, int nContrast, int nHue, int nSat);

	/**
	 * The four values go in the same nBright, nContrast, nHue, nSat order that onGetBCHS uses.
	 */
	public int setBCHS(int nBright, int nContrast, int nHue, int nSat) {
		return nativeSetBCHS(mHandle, nBright, nContrast, nHue, nSat);
	}

	native private int nativeSetDeviceAP(int handle, String ap, String psk);

	public int setDeviceAP(String ap, String psk) {
		return nativeSetDeviceAP(mHandle, ap, psk);
	}

	native private int nativeSetDeviceName(int handle, String serial);

	public int setDeviceName(String serial) {
		return nativeSetDeviceName(mHandle, serial);
	}

	native private int nativeSetPassword(int handle, String old, String pw);

	public int setPassword(String old, String pw) {
		return nativeSetPassword(mHandle, old, pw);
	}

	native private int nativeSetPlatformWifi(int handle, String wifiName, String encryptionType, String psw, String ssid);

	public int setPlatformWifi(String wifiName, String encryptionType, String psw, String ssid) {
		return nativeSetPlatformWifi(mHandle, wifiName, encryptionType, psw, ssid);
	}

	native private int nativeSetQuality(int handle, int nCmd, int nLevel);

	public int setQuality(int nCmd, int nLevel) {
		return nativeSetQuality(mHandle, nCmd, nLevel);
	}

	native private int nativeSetRegisterInfo(int handle, String result);

	public int setRegisterInfo(String result) {
		return nativeSetRegisterInfo(mHandle, result);
	}

	/**
	 * A new sink takes effect on the next forwarded callback, and passing null makes every
	 * callback return -1.
	 */
	public void setSink(MobClientSink.IMobSetupSink setupSink) {
		mNativeSink = setupSink;
	}

	native private int nativeStop(int handle, int nKind);

	public int stop(int nKind) {
		return nativeStop(mHandle, nKind);
	}

	native private int nativeSystemCommand(int handle, short nCmd, int nWiper);

	public int systemCommand(short nCmd, int nWiper) {
		return nativeSystemCommand(mHandle, nCmd, nWiper);
	}
}
