/*
 * Holds one device's attributes as a serializable object. The constructor copies them field by
 * field from an InfoDevice record. Two static helpers test bit flags: isAuthDeviceType checks a
 * chosen bit of dwCapacity, and isSupportBluetooth checks bit 8 of wDeviceMainType. toString
 * prints only identity, status, room and parent fields.
 */
package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoDevice;

import java.io.Serializable;
import java.util.List;

public class DeviceInfo implements Serializable {

	/**
	 * A fixed ID keeps serialized instances readable across changes to the class that stay
	 * compatible.
	 */
	private static final long serialVersionUID = 4249101758171595187L;
	public String deviceName;
	public String deviceSerialNO;
	public int dwDeviceID;
	public int dwCapacity;
	public boolean isOnline;
	public byte[] pwd;
	public String apSSID;
	public int alarmTye;
	public String msg;
	public int tid;
	public List<String> mRoomList;
	public short wDeviceMainType;
	public short wDeviceSubType;
	public int dwStatus;
	public int dwParentID;
	/**
	 * Tests bit index of dwCapacity. For example, capacity 5 (binary 101) with index 2 gives 5 & 4
	 * = 4, which is true. Java masks the shift count to 5 bits, so index 32 acts like index 0.
	 */
	public static boolean isAuthDeviceType(DeviceInfo info,int index) {
		int capacity = info.dwCapacity;
		return (capacity != 0) && ((capacity & (1<<index)) != 0);
	}

	public static boolean isSupportBluetooth(DeviceInfo device) {
		// Shifts right by 8 and keeps the lowest bit, which tests bit 8. For example, 0x0100 gives
		// true and 0x00FF gives false.
		return ((device.wDeviceMainType >> 8) & 0x1) != 0;
	}
	
	public DeviceInfo(InfoDevice devicebase) {
		this.isOnline = devicebase.isOnline;
		this.deviceName = devicebase.deviceName;
		this.deviceSerialNO = devicebase.deviceSerialNO;
		this.dwCapacity = devicebase.dwCapacity;
		this.dwDeviceID = devicebase.dwDeviceID;
		// pwd and mRoomList point to the same array and list objects as devicebase, so changes
		// through either one show in both.
		this.pwd = devicebase.devicePwd;
		this.apSSID=devicebase.apSSID;
		this.alarmTye=devicebase.dwAlarmType;
		this.msg = devicebase.statusMsg;
		this.tid = devicebase.tid;
		this.mRoomList = devicebase.mRoomList;
		this.wDeviceMainType = devicebase.wDeviceMainType;
		this.wDeviceSubType = devicebase.wDeviceSubType;
		this.dwStatus = devicebase.dwStatus;
		this.dwParentID = devicebase.dwParentID;
	}
	
	@Override
	public String toString() {
		// Leaves out serial number, password, capacity and types.
		return "(dwDeviceID:"+dwDeviceID +",isOnline:"+isOnline+",deviceName:"+deviceName + ",mRoomList:" + mRoomList + ",dwStatus:" + dwStatus + ",dwParentID:" + dwParentID + ")";		
	}
	

	
}
