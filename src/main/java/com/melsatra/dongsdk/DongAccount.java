/*
 * Wraps a DongAccountBase and forwards each account operation to it: the login variants, LAN
 * scanning, device management, push registration, user authorization, download URLs and cache
 * lookups. Most methods return the base's int result unchanged. The sink passed to the constructor
 * goes to the base, and setSink replaces it there. Unlock requests and notification-status reports
 * are built as Packet bytes and sent through sdkTunnel. The class and most of its methods are
 * package-private, so only code in this package uses them.
 */
package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoGroup;
import com.melsatra.jnisdk.InfoGroupEx;
import com.melsatra.jnisdk.InfoPush;
import com.melsatra.jnisdk.Packet;

import java.util.ArrayList;
import java.util.List;

class DongAccount {
	/**
	 * Every operation here ends in a call on this object.
	 */
	DongAccountBase mUser;

	DongAccount(DongCallback.DongAccountCallback sink) {
		this.mUser = new DongAccountBase(sink);
	}
	
	public void setSink(DongCallback.DongAccountCallback sink) {
		this.mUser.setSink(sink);
	}

	/**
	 * Calls destroy when the object is collected, so the base is released even if no one called
	 * destroy. A caller that already called destroy will see it run again here.
	 */
	@Override
	protected void finalize() {
		try {
			super.finalize();
		} catch (Throwable th) {
			th.printStackTrace();
		}
		destroy();
	}

	public void destroy() {
		this.mUser.destroy();
	}
	
	public int directLogin(String deviceSerialNo, int port) {
		return this.mUser.directLogin(deviceSerialNo, port);
	}
	
	/**
	 * Passes user first and ip in the slot where login passes userName, with the literal "cid" as
	 * the last argument.
	 */
	public int loginByIpAndName(String user, int port, String ip, String vendor) {
		return this.mUser.login(user, port, ip, vendor, 2, "cid");
	}

	/**
	 * Sends an empty first argument and 0 in the port slot. indoorLogin makes the same call but
	 * puts deviceID in that slot.
	 */
	public int login(String userName, String password, String Cid) {
		return this.mUser.login("", 0, userName, password, 2, Cid);
	}
	public int indoorLogin(String userName, String password,String cid , int deviceID) {
		return this.mUser.login("", deviceID, userName, password, 2, cid);
	}
	
	int lanFlush() {
		return this.mUser.lanExploreFlush();
	}
	
	int lanStartScan() {
		return this.mUser.lanExploreStart();
	}
	
	int lanStopScan() {
		return this.mUser.lanExploreStop();
	}
	
	int lanExploreLogin(int dwNetID, String userName, String password) {
		return this.mUser.lanExploreLogin(dwNetID, userName, password);
	}
	
	int sdkTunnel(int deviceID,byte[] dataBuffer) {
		return this.mUser.sdkTunnel(deviceID, dataBuffer);
	}
	
	int setDeviceName(int deviceID,String deviceName) {
		return this.mUser.setDeviceName(deviceID, deviceName);	
	}
	
	/**
	 * The base takes a third argument, which is always empty here.
	 */
	int addDevice(String deviceId, String token) {
		return this.mUser.addDevice(deviceId, token, "");
	}

	int deleteDevice(int cid, int operation) {
		return this.mUser.delDevice(cid, operation);
	}
	int indoorBindDevice(int cid, String name) {
		return this.mUser.indoorBindDevice(cid, name);
	}

	void setPushInfo(int cid,int type,String pushInfo) {
		// Wraps one entry in an InfoPush, with zeros in its first and third fields.
		this.mUser.setPushInfo(cid,new InfoPush(0,type,0,pushInfo));
	}

	/**
	 * Registers the entries one at a time, in list order. An empty list sends nothing, and a null
	 * list throws NullPointerException.
	 */
	void setPushInfo(int cid, List<InfoPush> pushInfo) {
		for(InfoPush infoPush : pushInfo) {
			this.mUser.setPushInfo(cid,infoPush);
		}
	}

	void reportNotifyStatus(int cid, short pushType, int status) {
		// Builds a report packet and sends it through the tunnel. The tunnel's int result is
		// dropped, so the caller gets nothing back.
		this.sdkTunnel(cid, new Packet().packetReportNotifyStatus(pushType,status));
	}
	
	int getDeviceListFromPlatform() {
		return this.mUser.getDeviceListFromPlatform();
	}

	int authorize(String userId, int cid) {
		return this.mUser.addDeviceUser(userId,cid);
	}
	

	/**
	 * Uses the base's second add-user call, which also takes a verify string.
	 */
	int authorizeMyself(String userName, int cid,String verify) {
		return this.mUser.addDeviceUser2(userName, cid,verify);
	}
	

	int getDeviceAuthorizeAccounts(int cid) {
		return this.mUser.getDeviceUserInfo(cid);
	}
	
    void unlock(int deviceID) {
        this.sdkTunnel(deviceID, new Packet().packetUnlock());
    }
    
    /**
     * Same as unlock, except the packet also carries randomKey.
     */
    void unlockRandom(int deviceID, short randomKey) {
        this.sdkTunnel(deviceID, new Packet().packetUnlock(randomKey));
    }

	int getDownloadUrls(int cid) {
		return this.mUser.getDownloadUrls(cid);
	}

	int getDownloadUrlsWithParams(int cid, int startTime, int endTime) {
		return this.mUser.getDownloadUrlsWithParams(cid, startTime, endTime);
	}
	
	/**
	 * The cache getters return whatever list the base gives back. The overloads differ only in
	 * their filter arguments.
	 */
	ArrayList<InfoGroup> getInfoGroupFromCache() {
		return this.mUser.getInfoGroupFromCache();
	}
	ArrayList<InfoGroupEx> getInfoGroupExFromCache(int type,int userId, boolean isGuest) {
		return this.mUser.getInfoGroupExFromCache(type,userId,isGuest);
	}
	ArrayList<DeviceInfo> getDeviceListFromCache() {
		return this.mUser.getDeviceListFromCache();
	}

	ArrayList<InfoGroup> getInfoGroupFromCache(int groupType,int groupId, boolean isGetDevice) {
		return this.mUser.getInfoGroupFromCache(groupType,groupId,isGetDevice);
	}
}
