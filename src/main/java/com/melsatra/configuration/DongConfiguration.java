/*
 * Holds process-wide session state as public static fields: the phone number, user info, the
 * selected device and the device list. It also holds fixed preference key names, media type codes,
 * audio callback codes and a cache folder name. Any class reads and writes these fields directly.
 * clearAllData returns the session fields to their starting values.
 */
package com.melsatra.configuration;

import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.jnisdk.InfoUser;

import java.util.ArrayList;

public class DongConfiguration {
	public static String mPhoneNumber="";
	public static InfoUser mUserInfo=null;
	public static DeviceInfo mDeviceInfo=null;
	public static ArrayList<DeviceInfo> mDeviceInfoList=null;
	public static boolean mStopAcousticEchoCanceler = false;
	/**
	 * Each SP_ key names where one push service's registration value is stored;
	 * SP_DONG_PUSH_TOKEN_NAME has the same form but a different suffix.
	 */
	public static final String SP_HW_TOKEN_KEY = "huawei_token";
	public static final String SP_GT_CID_KEY = "getui_cid";
	public static final String SP_MZ_TOKEN_KEY = "meizu_pushid";
	public static final String SP_BD_CHANNEL_ID_KEY = "baidu_channelid";
	public static final String SP_XM_REG_ID_KEY = "xiaomi_regid";
	public static final String SP_JG_REG_ID_KEY = "jiguang_regid";
	public static final String SP_OPPO_TOKEN_KEY ="oppo_regid";
	public static final String SP_VIVO_TOKEN_KEY ="vivo_regid";
	public static final String SP_DONG_PUSH_TOKEN_NAME = "dong_push";


	/**
	 * These media type codes are not final, so any code can reassign them at runtime.
	 */
	public static int MEDIATYPE_GSM  = 33;

	public static int MEDIATYPE_GSM_OLD  = 34;

	public static int MEDIATYPE_G711_ULAW  = 67;

	public static int MEDIATYPE_G711_ALAW  = 65;

	public static int MEDIATYPE_G723_16  = 81;

	public static int MEDIATYPE_G723_24  = 83;

	public static int MEDIATYPE_G723_32  = 85;

	public static int MEDIATYPE_G723_40  = 87;

	public static int MEDIATYPE_PCM  = 0x11;


	/**
	 * Audio callback codes, numbered separately from the MEDIATYPE values above.
	 */
	public  static final int CALLBACK_AUDIO_GSM = 0;

	public  static final int CALLBACK_AUDIO_G711_A = 2;

	public  static final int CALLBACK_AUDIO_G711_U = 3;

	public  static final int CALLBACK_AUDIO_PCM = 4;

	public final static String CACHE_NAME = "/DeviceList/";

	/**
	 * Empties the list before dropping it, so any other holder of that same list object also sees
	 * it empty. mPhoneNumber goes back to "" to match its initial value, but stays null if it was
	 * set to null.
	 */
	public static void clearAllData(){
		if(mDeviceInfoList!=null)
		{
			mDeviceInfoList.clear();
			mDeviceInfoList = null;
		}
		if(mDeviceInfo!=null)
		{
			mDeviceInfo = null;
		}
		if(mUserInfo!=null)
		{
			mUserInfo = null;
		}
		if(mPhoneNumber!=null)
		{
			mPhoneNumber = "";
		}
	}
}
