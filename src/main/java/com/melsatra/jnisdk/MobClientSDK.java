/*
 * Static gateway to the native MobClientSDK library. initSO loads the library, and the other
 * methods pass their arguments and results straight to native static methods. Every native call
 * needs initSO to have run first in the process, or the JVM throws UnsatisfiedLinkError. All
 * methods are protected, so they are reached through a subclass or from this package.
 */
package com.melsatra.jnisdk;

/**
 * 手机库QAI接口类，需要在执行IPC登录、P2P操作时调用，一般在应用入口类中执行initSO方法调用
 */
public abstract class MobClientSDK
{
	/**
	 * 初始化，最好在Application对应的onCreate()调用。
	 */
	protected static void initSO()
	{
		// A repeated loadLibrary call for the same name in the same class loader is ignored by the
		// JVM, so calling initSO again has no further effect.
		System.loadLibrary("MobClientSDK");
	}


	protected static boolean mobClientSDKInit(String initXML, int nPort)
	{
		return nativeMobClientSDKInit(initXML, nPort);
	}

	protected static int mobClientSDKInitV2(String sSpIp, String sServIP)
	{
		return nativeMobClientSDKInitV2(sSpIp, sServIP);
	}

	protected static boolean mobClientSDKReInit()
	{
		return nativeMobClientSDKReInit();
	}

	/**
	 * 当退出应用时，需要调用该方法释放资源
	 */
	protected static void mobClientSDKFinish()
	{
		nativeMobClientSDKFinish();
	}

	protected static void mobClientSDKSetPlatform(int nPlatform)
	{
		nativeMobClientSDKSetPlatform(nPlatform);
	}

	protected static void mobClientSDKSetAuxiliaryParam(String sAuxiliaryParam)
	{
		nativeMobClientSDKSetAuxiliaryParam(sAuxiliaryParam);
	}

	protected static int mobGetDeviceTypeBySN(String sSerialNo){
		return nativeGetDeviceTypeBySN(sSerialNo);
	}

	protected static int mobGetDeviceIDBySN(String sSerialNo){
		return nativeGetDeviceIDBySN(sSerialNo);
	}

	// Native methods
	private native static boolean nativeMobClientSDKInit(String initXML, int nPort);

	private native static int nativeMobClientSDKInitV2(String sSpIp, String sServIP);

	private native static boolean nativeMobClientSDKReInit();
	
	private native static void nativeMobClientSDKFinish();
	
	private static native void nativeMobClientSDKSetPlatform(int nPlatform);
	
	private static native void nativeMobClientSDKSetAuxiliaryParam(String sAuxiliaryParam);

	private static native int nativeGetDeviceTypeBySN(String sSerialNo);

	private static native int nativeGetDeviceIDBySN(String sSerialNo);

}
