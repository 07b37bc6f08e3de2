/*
 * Supplies no-op base classes for the four callback interfaces declared in DongCallback, so a
 * caller can subclass one and override only the events it cares about. Every method defined here
 * ignores its arguments and returns 0. The classes are declared abstract and cannot be
 * instantiated directly. Each caller must extend one, and any interface method not overridden here
 * is left to that subclass. Register, account, device-session and device-setting events stay in
 * separate classes, so a caller only extends the group it listens to.
 */
package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoDeviceStatus;
import com.melsatra.jnisdk.InfoDownloadUrl;
import com.melsatra.jnisdk.InfoUser;
import com.melsatra.jnisdk.InfoWifi;

import java.util.ArrayList;

public class AbstractDongCallbackProxy {
	
	/**
	 * Default registration results: user query, secret setup, SMS check and errors each return 0,
	 * so a subclass overrides only the steps it reacts to.
	 */
	static public abstract class DongRegisterCallbackImp implements DongCallback.DongRegisterCallback
	{
		@Override
		public int onQueryUser(int ret) { return 0; }
		
		@Override
		public int onSetSecret(int ret) { return 0;}
		
		@Override
		public int onSmsAuth(int ret) {return 0;}
		
		@Override
		public int onRegisterError(int error) {return 0;}
	}
	
	/**
	 * Default account events cover connection, login, device lists, device and user management,
	 * download URLs and tunnel replies. Each returns 0 until it is overridden.
	 */
	static public abstract class DongAccountCallbackImp implements DongCallback.DongAccountCallback
	{
		@Override
		public int onConnect() { return 0; }

		@Override
		public int onAuthenticate(InfoUser infoUser) { return 0;}

		@Override
		public int onLoginOtherPlace(String ip) { return 0; }

		@Override
		public int onDeviceStatusList(ArrayList<InfoDeviceStatus> arrayDevices) { return 0; }

		@Override
		public int onGetDeviceUserInfo(ArrayList<InfoUser> arrayUsers) { return 0; }

		@Override
		public int onNewListInfo() { return 0; }

		@Override
		public int onAddDeviceUser(int ret, int error) { return 0; }

		@Override
		public int onAddDeviceUser2(int ret) { return 0; }

		@Override
		public int onAddDevice(int nResult, String sDevPlatID) { return 0; }

		@Override
		public int onDelDevice(int nResult) { return 0; }

		@Override
		public int onSetDeviceName(int nResult) { return 0; }
		
		@Override
		public int onIndoorBindDevice(int nResult) { return 0; }

		@Override
		public int OnStopAlarm(ArrayList<DeviceInfo> deviceList) { return 0; }

		@Override
		public int onUserError(int error) { return 0; }

		@Override
		public int onGetDownloadUrls(int ret, ArrayList<InfoDownloadUrl> infoDownloadUrl) { return 0; }

		/**
		 * The raw reply bytes are ignored by default; a subclass that needs them must override
		 * this method and parse them.
		 */
		@Override
		public int onSdkTunnel(int nId, byte[] byRecvData) { return 0; }
		
		@Override
		public int onTunnelUnlock(int nResult) { return 0; }

		@Override
		public int onCall(ArrayList<DeviceInfo> arrayDevices) { return 0; }

	}
	
	/**
	 * Default events for a live device session: connection, authentication, video start, view and
	 * play errors, and traffic rates.
	 */
	static public abstract class DongDeviceCallbackImp implements DongCallback.DongDeviceCallback
	{
		@Override
		public int onConnect(int nResult) { return 0; }

		@Override
		public int onAuthenticate(int nResult) { return 0; }

		@Override
		public int onVideoSuccess() { return 0; }
		
		@Override
		public int onViewError(int error) { return 0; }
		
		@Override
		public int onPlayError(int error,String defenceMessage) { return 0; }

		@Override
		public int onTrafficStatistics(float upload, float	download) { return 0; }
	}
	
	/**
	 * Default events for device setup: door opening, Wi-Fi list and AP or platform Wi-Fi changes,
	 * register info, and quality reports.
	 */
	static public abstract class DongDeviceSettingCallbackImp implements DongCallback.DongDeviceSettingCallback
	{
		@Override
		public int onOpenDoor(int ret) { return 0; }
		
		@Override
		public int onWifiList(ArrayList<InfoWifi> wifiInfos) { return 0; }
		
		@Override
		public int onSetupError(int error) { return 0; }
		
		@Override
		public int onSetAP(int ret) { return 0; }
		
		@Override
		public int onSetPlatformWifi(int ret) { return 0; }
		
		@Override
		public int onForgetPlatformWifi(int ret) { return 0; }
		
		@Override
		public int onSetRegisterInfo(int ret) { return 0; }
		
		@Override
		public int onGetRegisterInfo(String info) { return 0; }
		
		@Override
		public int onGetBCHS(int gmt) { return 0; }
		
		@Override
		public int onGetQuality(int ret) { return 0; }
		
		@Override
		public int onGetAudioQuality(short format, short sampleRate)  { return 0; }
	}
}
