/*
 * Wraps one native view object, created from a logged-in user's native handle and referred to
 * afterwards only through the int mHandle. Outgoing calls pass that handle to the native side:
 * viewCamera and both sendAudioData forms. Incoming IMobViewSink callbacks on this object go to
 * whichever sink the constructor or setSink last stored, and return -1 when none is set. A handle
 * of 0 marks a destroyed view, so repeated destroy() calls reach nativeDestroyView only once.
 */
package com.melsatra.jnisdk;

import com.melsatra.jnisdk.MobClientSink.IMobViewSink;
import com.fenvoVel.util.LogUtils;

/**
 * 针对IPC设备的View视频QAI接口类，如果需要进行音视频相关操作，需要通过该类进行处理
 */
public class IMobView implements IMobViewSink
{
	/**
	 * Native handle of the view. It is package-visible, as IMobUser.mHandle is read here, and
	 * becomes 0 once destroy() has run.
	 */
	int mHandle;
	private IMobViewSink mNativeSink;

	/**
	 * 注意：创建该类时需要保证IMobUser已创建
	 */
	public IMobView(IMobUser iMobUser, IMobViewSink iMobViewSink)
	{
		mNativeSink = iMobViewSink;
		LogUtils.i("IMobView.clazz--->>>construct iMobUser.mHandle:" + iMobUser.mHandle);
		// The view is created from the user's handle, so iMobUser must already hold a native
		// handle; a null iMobUser already throws at the log line above.
		mHandle = nativeCreateView(iMobUser.mHandle);
	}

	private native int nativeCreateView(int iMobUserHand);

	private native int nativeDestroyView(int iMobViewHand);

	private native int nativeViewCamera(int hViewHand, int channel, int quality);

	/**
	 * 发送音频流数据
	 * 
	 * @param data
	 *            音频数据
	 */
	private native int nativeSendAudioData(int hViewHand, byte[] data, int streamType);

	/**
	 * 发送音频流数据
	 * 
	 * @param data
	 *            音频数据
	 * @param len
	 *            音频流数据大小
	 */
	private native int nativeSendAudioData(int hViewHand, byte[] data, int len, int streamType);

	public void destroy()
	{
		// The zero check makes destroy() idempotent, so a second call, or the one from finalize
		// after an explicit destroy, does nothing.
		if (mHandle != 0)
		{
			nativeDestroyView(mHandle);
			mHandle = 0;
		}
	}

	@Override
	protected void finalize()
	{
		try
		{
			super.finalize();
		} catch (Throwable e)
		{
			e.printStackTrace();
		}
		destroy();
	}

	@Override
	public int onAudioData(IMobView iMobView, InfoMediaData mdAudio)
	{
		// The sink is copied to a local, so the null check and the call use the same reference
		// even if setSink runs in between.
		IMobViewSink sink = mNativeSink;
		if (sink == null)
		{
			return -1;
		}
		LogUtils.i("IMobView.class->onAudioData()->mdAudio:" + mdAudio.nMediaFormat
				+ ",mNativeSink:" + sink);
		return sink.onAudioData(iMobView, mdAudio);
	}

	@Override
	public int onAuthenticate(IMobView iMobView, int nState)
	{
		// Returns -1 without forwarding when no sink is set; the other forwarding callbacks here
		// follow the same rule.
		if (mNativeSink == null)
		{
			return -1;
		}
		return mNativeSink.onAuthenticate(iMobView, nState);
	}

	@Override
	public int onConnect(IMobView iMobView, int nSucc, InfoDevConnectSucc idcs)
	{
		if (mNativeSink == null)
		{
			return -1;
		}
		return mNativeSink.onConnect(iMobView, nSucc, idcs);
	}

	@Override
	public int onConnectInfo(IMobView iMobView, InfoDeviceConnect infoDev,
			InfoDeviceConnect infoReflex) {
		if (mNativeSink == null)
		{
			return -1;
		}
		return mNativeSink.onConnectInfo(iMobView, infoDev, infoReflex);
	}

	@Override
	public int onPlayError(IMobView iMobView, int errorCode, String desc)
	{
		if (mNativeSink == null)
		{
			return -1;
		}
		return mNativeSink.onPlayError(iMobView, errorCode, desc);
	}

	@Override
	public int onPlaybackFinished(IMobView iMobView)
	{
		if (mNativeSink == null)
		{
			return -1;
		}
		return mNativeSink.onPlaybackFinished(iMobView);
	}

	@Override
	public int onTrafficStatistics(IMobView iMobView, float sendFrame, float recvFrame) {
		if (mNativeSink == null)
		{
			return -1;
		}
		return mNativeSink.onTrafficStatistics(iMobView, sendFrame, recvFrame);
	}

	@Override
	public int onVideoData(IMobView iMobView, InfoMediaData mdVideo)
	{
		// Same local copy of the sink as in onAudioData, for the same reason.
		IMobViewSink sink = mNativeSink;
		if (sink == null)
		{
			return -1;
		}
		LogUtils.i("IMobView.class->onVideoData()->mdVideo:" + mdVideo.nMediaFormat
				+ ",mNativeSink:" + sink);
		return sink.onVideoData(iMobView, mdVideo);
	}

	@Override
	public int onViewError(IMobView iMobView, int errorCode)
	{
		if (mNativeSink == null)
		{
			return -1;
		}
		return mNativeSink.onViewError(iMobView, errorCode);
	}

	/**
	 * Sends the whole of data with the given stream type; the native overload takes no length.
	 */
	public int sendAudioData(byte[] data, int streamType)
	{
		return nativeSendAudioData(mHandle, data, streamType);
	}

	/**
	 * The third argument is passed in the position the native overload names streamType.
	 */
	public int sendAudioData(byte[] data, int len, int audioQuality)
	{
		return nativeSendAudioData(mHandle, data, len, audioQuality);
	}

	public void setSink(IMobViewSink sink)
	{
		mNativeSink = sink;
	}

	public int viewCamera(int channel, int quality)
	{
		// After destroy() this passes a handle of 0 to the native call.
		return nativeViewCamera(mHandle, channel, quality);
	}
}
