/*
 * Serializable value holder for one bound device, with every field public and mutable. It holds
 * the IDs, status and alarm codes, type codes, names, serial number, SSID, password bytes and room
 * list. The nested enums name values for groups, main and sub types, alarm types and device
 * locations. The fields hold raw ints and shorts rather than these enum types, and nothing here
 * converts between them. An object is built either from an ID alone or with every field at once.
 */
package com.melsatra.jnisdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备结构体，用于封装绑定设备注册信息、设备信息、设备状态、设备配置信息
 */
public class InfoDevice implements Serializable{
	/**
	 * Fixed so that serialized objects stay readable while the class changes compatibly; changing
	 * it makes earlier serialized objects fail to deserialize.
	 */
	private static final long serialVersionUID = -7060210544600464481L;
	/**
	 * 平台相关信息,服务器端和SDK交互时使用
	 */
	public byte[] devicePwd;
	/**
	 * 设备ID
	 */
	public int dwDeviceID;
	/**
	 * 设备状态:0 off,1 on
	 */
	public int dwStatus;
	/**
	 * 告警类别
	 */
	public int dwAlarmType;
	/**
	 * 告警时间
	 */
	public int tid;
	/**
	 * 分组类别
	 */
	public int dwGroupType;
	/**
	 * 父设备ID
	 */
	public int dwParentID; 
	/**
	 * 设备类型1
	 */
	public short wDeviceMainType;
	/**
	 * 设备类型2
	 */
	public short wDeviceSubType;
	/**
	 * 设备容量
	 */
	public int dwCapacity;
	/**
	 * 设备（IPC或者门铃等）名称 UTF-8 utf-8
	 */
	public String deviceName;
	/**
	 * 设备是否可以连接
	 */
	public boolean isOnline;
	/**
	 * 状态描述
	 */
	public String statusMsg;
	/**
	 * 设备SSID用于配网信息交互
	 */
	public String apSSID;
	/**
	 * 设备英文序列号
	 */
	public String deviceSerialNO;
	/**
	 * 设备绑定的微信公众号房间信息
	 */
	public List<String> mRoomList;

	/**
	 * 分组类型
	 *
	 */
	public enum GroupType_e
	{
		GroupType_Normal, 
		GroupType_Link
	};
	
	/**
	 * 设备主类型
	 */
	public enum DeviceTypeMain_e
	{
		DeviceTypeMain_GM8126,
        DeviceTypeMain_AK3918
	};
	
	/** 
	 * 1	报警设备
     *  2	中继设备
	 *  3	IPC产品
	 */
     public enum DeviceTypeSub_e
     {
            DeviceTypeSub_Alarm,
            DeviceTypeSub_Link,
            DeviceTypeSub_IPC
	 };

	public enum AlarmType_e
	{
		AlarmType_NONE,
		AlarmType_DI1,
		AlarmType_DI2,
		AlarmType_DI3,
		AlarmType_BTNE,
		AlarmType_BTNB,
		AlarmType_ONLINE,
		AlarmType_OFFLINE,
		AlarmType_CALL,  // 门铃 铃声
		AlarmType_BODY,
	};
	
	
	public enum DeviceType
	{
		/**
		 * Ordinals run from 0 to 14 in three groups of five. The SERVER group lists NETWORK before
		 * NVR, while LOCAL and DIRECT list NVR first, so a suffix does not sit at the same offset
		 * in every group.
		 */
		SERVER,SERVER_SD,	SERVER_NAS,	SERVER_NETWORK,	SERVER_NVR,
		LOCAL,LOCAL_SD,	LOCAL_NAS,	LOCAL_NVR,	LOCAL_NETWORK,
		DIRECT,DIRECT_SD,	DIRECT_NAS,	DIRECT_NVR,	DIRECT_NETWORK
	}

	
	/**
	 * Leaves every other field at its default of 0, false or null, so the strings, devicePwd and
	 * mRoomList must be checked for null before use.
	 */
	public InfoDevice(int dwID)
	{
		this.dwDeviceID = dwID;
	}

	public InfoDevice(int dwDeviceID, int tid, int dwParentID, int dwStatus,
			boolean isOnline, String deviceName, String deviceSerialNO,
			byte[] devicePwd, String apSSID, int dwGroupType, int dwAlarmType,
			short wDeviceMainType, short wDeviceSubType, int dwCapacity,
			String statusMsg, ArrayList<String> mRoomList) {
		
		this.dwDeviceID = dwDeviceID;
		this.tid = tid;
		this.dwParentID = dwParentID;
		this.dwStatus = dwStatus;
		this.isOnline = isOnline;
		
		this.deviceName = deviceName;
		this.deviceSerialNO = deviceSerialNO;
		// devicePwd here and mRoomList below are stored as given, not copied, so later changes the
		// caller makes to the array or list show in this object.
		this.devicePwd = devicePwd;
		this.apSSID = apSSID;
		this.statusMsg = statusMsg;
		
		this.dwGroupType = dwGroupType;
		this.dwAlarmType = dwAlarmType;
		
		this.wDeviceMainType = wDeviceMainType;
		this.wDeviceSubType = wDeviceSubType;
		this.dwCapacity = dwCapacity;
		
		this.mRoomList = mRoomList;
	}
}
