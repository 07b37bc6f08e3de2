/*
 * Queues incoming media packets and decodes them on a worker thread. updateImageVideo appends
 * packets to mInfoMediaDataList under mLock and signals mCondition. run, started on a new thread
 * by startRun, waits on that condition, takes the head packet and passes its raw bytes to
 * VideoCodec. The codec reports each decoded frame back through onRGBColors, which stores it for
 * getPicture and drawImage. stopRun clears isRunning and wakes the worker, which then releases the
 * codec and empties the queue.
 */
package com.melsatra.viewsdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.Log;
import android.view.SurfaceHolder;

import com.code.ffmpeglib.VideoCodec;
import com.melsatra.jnisdk.InfoMediaData;
import com.fenvoVel.util.LogUtils;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PlayVideo implements Runnable, VideoCodec.VideoCodecCallback {
	/**
	 * Packet queue shared by the producer (updateImageVideo) and the worker (run); both take and
	 * add packets only while holding mLock.
	 */
	public LinkedList<InfoMediaData> mInfoMediaDataList = new LinkedList<InfoMediaData>();
	/** 解码后的字节数据 */
	private byte[] mRGBColors;
	/** SurfaceHolder 绘画载体 */
	private SurfaceHolder mHolder;
	/** 播放视频宽、高 */
	private int mBMWidth, mBMHeight;
	/** SurfaceView控件宽、高 */
	private int mSVWidth, mSVHeight;
	/** 是否显示图像参数 */
	private boolean mShowVideoParams;
	/** 播放画面参数 */
	private Paint mPaint;
	/** 等比例显示画面 */
	private Matrix mMatrix;
	private Canvas mCanvas;
	/** surfaceView监听 */
	private surfaceListener mSurfaceListener;
	/** 锁对象，保证多线程问题 */
	private Lock mLock;
	/**
	 * Signalled when updateImageVideo runs or stopRun is called; run waits on it while the queue
	 * is empty.
	 */
	private Condition mCondition;
	private int[] mOldColors;
	/** 时间格式化，一个线程一个 SimpleDateFormat */
	private static final ThreadLocal<SimpleDateFormat> mDateFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.getDefault());
		}
	};
	// 设备时间
	private String mTime;
	// 设备名称
	private String mName;
	VideoCodec mVideoCodec;
	private boolean isRunning;
	// SurfaceView 是否可用
	private boolean isSurfaceViewCanWork;
	/**
	 * Enqueue gate: once it turns false, later packets are dropped until one arrives with nSubSeq
	 * 0.
	 */
	private boolean mIsAdd = true;
	// 时间字体大小
	private int mTextSize;

	public PlayVideo(SurfaceHolder holder, boolean showVideoParams) {
		mHolder = holder;
		mShowVideoParams = showVideoParams;
		mSurfaceListener = new surfaceListener();
		mHolder.addCallback(mSurfaceListener);

		mMatrix = new Matrix();
		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		mPaint.setShadowLayer(0.5f, 1, 1, Color.BLACK);
		mLock = new ReentrantLock();
		mCondition = mLock.newCondition();
	}

	private void drawImage() {
		mCanvas = mHolder.lockCanvas();
		if (mCanvas != null) {
			try {
				mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				mCanvas.save();
				// Fits the frame into the surface and centres it. Example: a 640x480 frame on a
				// 1080x1920 surface scales by min(1080/640, 1920/480) = 1.6875, giving 1080x810
				// offset 555 pixels down.
				mMatrix.setRectToRect(new RectF(0, 0, mBMWidth, mBMHeight), new RectF(0, 0, mSVWidth, mSVHeight), Matrix.ScaleToFit.CENTER);
				mCanvas.setMatrix(mMatrix);

				ByteBuffer buffer = ByteBuffer.wrap(mRGBColors);
				// The stored bytes are read as RGB_565, two bytes per pixel, so mRGBColors must
				// hold at least width*height*2 bytes; a shorter buffer throws into the catch
				// below.
				Bitmap bitmap = Bitmap.createBitmap(mBMWidth, mBMHeight, Bitmap.Config.RGB_565);
				bitmap.copyPixelsFromBuffer(buffer);
				mCanvas.drawBitmap(bitmap, 0, 0, null);
				mCanvas.restore();

				if (mShowVideoParams) {
					// Text size is a fraction of the surface width: 1920 wide landscape gives
					// round(1920*4/180) = 43, and 1080 wide portrait gives round(1080*0.04) = 43.
					if (mSVWidth > mSVHeight) {
						mTextSize = (int) Math.round(mSVWidth * (4.0 / 180));
					} else {
						mTextSize = (int) Math.round(mSVWidth * 0.04);
					}
					mPaint.setTextSize(mTextSize);
					// 设备时间
					mPaint.setTextAlign(Paint.Align.LEFT);
					mCanvas.drawText(mTime, mSVWidth * 0.05f, mSVHeight * 0.1f, mPaint);
					// 名称
					mPaint.setTextAlign(Paint.Align.RIGHT);
					mCanvas.drawText(mName, mSVWidth * 0.9f, mSVHeight * 0.9f, mPaint);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					// Runs in finally so the canvas locked above is posted even when drawing
					// throws.
					mHolder.unlockCanvasAndPost(mCanvas);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public int getAVIHeight() {
		return mBMHeight;
	}

	public int getAVIWidth() {
		return mBMWidth;
	}

	public Bitmap getPicture() {
		Bitmap b = null;
		if (mVideoCodec != null && mRGBColors != null) {
			ByteBuffer buffer = ByteBuffer.wrap(mRGBColors);
			b = Bitmap.createBitmap(mBMWidth, mBMHeight, Bitmap.Config.RGB_565);
			b.copyPixelsFromBuffer(buffer);
		}
		// Clears the stored frame, so a second call returns null until onRGBColors delivers a new
		// frame.
		mRGBColors = null;
		LogUtils.i("PlayVideo", "PlayVideo.class--->>>getPicture bitmap:" + b);
		return b;
	}
	
	@Override
	public void onRGBColorsH264(int[] colors, int width, int height) {
	}

	@Override
	public void onRGBColors(byte[] colors, int width, int height) {
		// Keeps the codec's array by reference; width and height must match it for the Bitmap
		// copies to succeed.
		mRGBColors = colors;
		mBMWidth = width;
		mBMHeight = height;
		LogUtils.i("PlayVideo", "PlayVideo.class--->>>onRGBColors mBMWidth:" + mBMWidth + ",mBMHeight:" + mBMHeight);
	}

	@Override
	public void run() {
		// The codec is created on the worker thread and bound to the holder's surface, with this
		// object as its callback.
		mVideoCodec = new VideoCodec(mHolder.getSurface());
		mVideoCodec.setCallback(this);
		while (isRunning) {
			InfoMediaData data = null;
			mLock.lock();
			try {
				// The loop re-waits on spurious wakeups and exits when stopRun clears isRunning
				// and signals.
				while (mInfoMediaDataList.isEmpty() && isRunning) {
					mCondition.await();
				}
				// Rechecks isRunning, so a packet still queued at stop time is not decoded.
				if (!mInfoMediaDataList.isEmpty() && isRunning) {
					data = mInfoMediaDataList.get(0);
					mInfoMediaDataList.remove(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				mLock.unlock();
			}
			if (data != null) {
				// Decoding happens after the lock is released, so producers can keep enqueuing
				// during a slow decode.
				mVideoCodec.decodeStream(data.pRawData, data.nRawLen);
			}
		}
		// Cleanup runs on the worker once the loop ends.
		mVideoCodec.release();
		mVideoCodec = null;
		mRGBColors = null;
		mInfoMediaDataList.clear();
	}

	/** 运行视频 */
	public void startRun() {
		isRunning = true;
		new Thread(this).start();
	}

	/** 停止视频播放 */
	public void stopRun() {
		// The flag is cleared before signalling so the woken worker sees false and leaves its wait
		// loop.
		isRunning = false;
		mOldColors = null;
		mLock.lock();
		try {
			mCondition.signal();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mLock.unlock();
			LogUtils.d("PlayVideo", "setCallback");
			if (mVideoCodec != null) {
				mVideoCodec.setCallback(null);
			}
			mHolder.removeCallback(mSurfaceListener);
			mHolder = null;
			mSurfaceListener = null;
		}
	}

	/**
	 * 更新surfaceView上事件，刷新surfaceYiew上的一些显示画面.
	 * 
	 * @param mInfoMediaData
	 *            对象
	 * @param name
	 *            设备名称
	 * @param w
	 *            surfaceView宽
	 * @param h
	 *            surfaceView高
	 **/
	public void updateImageVideo(InfoMediaData mInfoMediaData, String name, int w, int h) {
		mLock.lock();
		if (0 == mInfoMediaData.nSubSeq) {
			mIsAdd = true;
		}
		try {
			// Adds while size is 24 or less, so the queue holds at most 25 packets. At 25, or when
			// not running, the packet is dropped and mIsAdd turns false, so later packets are
			// dropped even after the queue drains, until an nSubSeq 0 packet reopens the gate.
			if (24 >= mInfoMediaDataList.size() && mIsAdd && isRunning) {// 队列未满时入队，满后丢弃直到下一个 nSubSeq 为 0 的包
				mInfoMediaDataList.add(mInfoMediaData);
			}else {
				mIsAdd = false;
			}
			String time;
			if (mInfoMediaData.tDeviceTime != 0) {
				// tDeviceTime is in seconds and is multiplied by 1000 for Date; formatting in UTC
				// turns 60 into 1970-01-01 00:01:00. Each thread gets its own formatter from the
				// ThreadLocal.
				mDateFormat.get().setTimeZone(TimeZone.getTimeZone("UTC"));
				time = mDateFormat.get().format(new Date(mInfoMediaData.tDeviceTime * 1000L));
			} else {
				time = "";
			}
			this.mTime = time;
			this.mName = name;
			this.mSVWidth = w;
			this.mSVHeight = h;
			// Signals even when the packet was dropped, so the worker also wakes after overlay
			// text or size updates.
			mCondition.signal();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mLock.unlock();
		}
	}


	/**
	 * SurfaceView事件监听
	 */
	private class surfaceListener implements SurfaceHolder.Callback {
		@Override
		public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
			Log.i("PlayVideo", "surfaceChanged");
			isSurfaceViewCanWork = true;
		}

		@Override
		public void surfaceCreated(SurfaceHolder arg0) {
			Log.i("PlayVideo", "surfaceCreated");
			isSurfaceViewCanWork = true;
			if (mOldColors != null) {
				drawImage();
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder arg0) {
			isSurfaceViewCanWork = false;
			Log.i("PlayVideo", "surfaceDestroyed");
		}
	}

}
