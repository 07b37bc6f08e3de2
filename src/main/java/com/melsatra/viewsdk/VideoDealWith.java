/*
 * Queues encoded video frames, decodes them one at a time on a worker thread, and paints each
 * decoded pixel array onto a SurfaceHolder, scaled to fit the view, with an optional time and name
 * overlay. updateImageVideo is the producer: under mLock it appends to mInfoMediaDataList and
 * signals mCondition. run takes items from the head and passes them to the codec under the codec's
 * monitor, and pixels come back through onBmpColors, which draws at once. isRunning gates
 * queueing, decoding and drawing, so startRun must be called first; stopRun closes the codec,
 * drops the last frame and wakes the worker so its loop can end.
 */
package com.melsatra.viewsdk;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.SurfaceHolder;

import com.melsatra.jnisdk.InfoMediaData;
import com.fenvoVel.util.LogUtils;
import com.vigocam.lib.VideoCodec;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 视频处理
 * 
 */
public class VideoDealWith implements SurfaceHolder.Callback, Runnable, VideoCodec.VideoCodecCallback {
    /**
     * Each thread gets its own formatter, because SimpleDateFormat keeps mutable state and callers
     * of updateImageVideo may be on different threads.
     */
    private final static ThreadLocal<SimpleDateFormat> mDateFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
    };
    /**
     * Shared between updateImageVideo and run and guarded by mLock. It holds at most 25 items,
     * because adding is refused once size exceeds 24.
     */
    public LinkedList<InfoMediaData> mInfoMediaDataList = new LinkedList<InfoMediaData>();
    private Canvas mCanvas;
    private VideoCodec mVideoCodec = new VideoCodec();
    private int[] mBmpColors;
    private boolean isSurfaceViewCanWork;
    private SurfaceHolder mHolder;
    private Lock mLock;
    private Condition mCondition;
    private Paint mPaint;
    private String mName, mTime;
    /**
     * 是否继续缓存
     */
    private boolean mIsAdd = true;
    /**
     * The mBM values are the decoded frame size from onBmpColors; the mSV values are the target
     * view size passed to updateImageVideo.
     */
    private int mTextSize, mBMWidth, mBMHeight, mSVWidth, mSVHeight;
    private boolean isRunning;
    private Matrix mMatrix;
    /**
     * 显示文字
     */
    private boolean mShowVideoParams;

    public VideoDealWith(SurfaceHolder holder, boolean showVideoParams) {
        this.mHolder = holder;
        this.mShowVideoParams = showVideoParams;
        holder.addCallback(this);
        mMatrix = new Matrix();
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setShadowLayer(0.5f, 1, 1, Color.BLACK);
        mLock = new ReentrantLock();
        mCondition = mLock.newCondition();
        LogUtils.d("ImageSurfaceView", "VideoDealWith mHolder:" + mHolder);
    }

    private void drawImage() {
        LogUtils.d("ImageSurfaceView", "drawImage isSurfaceViewCanWork:" + isSurfaceViewCanWork);
        // lockCanvas returns null while no surface is available, and then nothing is drawn;
        // isSurfaceViewCanWork is not consulted here.
        mCanvas = mHolder.lockCanvas();
        LogUtils.d("ImageSurfaceView", "drawImage mCanvas:" + mCanvas);
        if (mCanvas != null) {
            try {
                LogUtils.i("ImageSurfaceView", "VideoDealWith.clazz--->>>drawImage begin");
                // Clearing to transparent stops earlier frames showing through the letterbox bars
                // that centered scaling leaves.
                mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                mCanvas.save();
                // CENTER keeps the aspect ratio. For example, a 1280x720 frame in a 1080x1920 view
                // scales by 0.84375 to 1080x607.5, shifted down by 656.25.
                mMatrix.setRectToRect(new RectF(0, 0, mBMWidth, mBMHeight), new RectF(0, 0, mSVWidth, mSVHeight),
                        Matrix.ScaleToFit.CENTER);
                mCanvas.setMatrix(mMatrix);
                mCanvas.drawBitmap(mBmpColors, 0, mBMWidth, 0, 0, mBMWidth, mBMHeight, false, null);
                // Restoring before the overlay keeps the text in view coordinates, unaffected by
                // the frame's scaling.
                mCanvas.restore();
                if (mShowVideoParams) {
                    // For a landscape 1920x1080 view this gives 1920/45 ≈ 42.7, rounded to 43. For
                    // a portrait 1080x1920 view it gives 1080/25 = 43.2, rounded to 43.
                    mTextSize = (int) Math
                            .round(mSVWidth > mSVHeight ? mSVWidth * (1.0 / 45) : mSVWidth * (1.0 / 25));
                    mPaint.setTextSize(mTextSize);
                    mPaint.setTextAlign(Paint.Align.LEFT);
                    mCanvas.drawText(mTime, mSVWidth * 0.05f, mSVHeight * 0.1f, mPaint);
                    mPaint.setTextAlign(Paint.Align.RIGHT);
                    mCanvas.drawText(mName, mSVWidth * 0.9f, mSVHeight * 0.9f, mPaint);
                }
                LogUtils.i("ImageSurfaceView", "VideoDealWith.clazz--->>> drawImage end");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d("ImageSurfaceView", "VideoDealWith.clazz--->>>exception drawImage:" + e);
            } finally {
                try {
                    // Posting in finally releases the locked canvas even when drawing threw.
                    mHolder.unlockCanvasAndPost(mCanvas);
                } catch (Exception e2) {
                    e2.printStackTrace();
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

    /**
     * Returns the live array, not a copy; it is null before the first frame and after stopRun.
     */
    public int[] getPicture() {
        return mBmpColors;
    }

    @Override
    public void onBmpColors(int[] bytes, int width, int height) {
        // Frames that arrive after stopRun are discarded.
        if (!isRunning) {
            return;
        }
        mBmpColors = bytes;
        mBMWidth = width;
        mBMHeight = height;
        drawImage();
        LogUtils.d(
                "ImageSurfaceView",
                "onBmpColors--->>>>mSVWidth:" + mSVWidth + ",mSVHeight:" + mSVHeight + ",mBMWidth:" + mBMWidth
                        + ",mBMHeight:" + mBMHeight);
    }

    @Override
    public void run() {
        while (isRunning) {
            InfoMediaData imd = null;
            mLock.lock();
            try {
                // The loop guards against spurious wakeups and exits once stopRun clears isRunning
                // and signals.
                while (mInfoMediaDataList.isEmpty() && isRunning) {
                    mCondition.await();
                }
                if (!mInfoMediaDataList.isEmpty() && isRunning) {
                    imd = mInfoMediaDataList.get(0);
                    mInfoMediaDataList.remove(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mLock.unlock();
            }
            if (imd != null) {
                // Holding the codec monitor stops decode from overlapping close in stopRun.
                // isRunning is checked again because it may have changed while this thread waited
                // for the monitor.
                synchronized (mVideoCodec) {
                    if (isRunning) {
                        mVideoCodec.decode(imd.pRawData, imd.nRawLen, imd.nFlipType);
                    }
                }
            }
        }
    }

    public void startRun() {
        isRunning = true;
        // The codec is opened before the worker starts, so the first dequeued item can be decoded.
        mVideoCodec.open(this);
        new Thread(this).start();
    }

    public void stopRun() {
        isRunning = false;
        synchronized (mVideoCodec) {
            mVideoCodec.close();
        }
        // Dropping the pixels stops surfaceCreated from redrawing a stale frame.
        mBmpColors = null;
        mLock.lock();
        try {
            mInfoMediaDataList.clear();
            mCondition.signal();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        isSurfaceViewCanWork = true;
        LogUtils.d("ImageSurfaceView", "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.d("ImageSurfaceView", "surfaceCreated");
        isSurfaceViewCanWork = true;
        if (mBmpColors != null) {
            drawImage();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isSurfaceViewCanWork = false;
        // After removal, this object gets no further callbacks if the surface is created again.
        mHolder.removeCallback(this);
        LogUtils.d("ImageSurfaceView", "surfaceDestroyed");
    }

    public void updateImageVideo(InfoMediaData imd, String name, int playView_width, int playView_height) {
        mLock.lock();
        {
            // Once the queue has overflowed, every later item is dropped until one arrives with
            // nSubSeq 0.
            if (imd.nSubSeq == 0) {
                mIsAdd = true;
            }
            try {
                if (mInfoMediaDataList.size() > 24 || !mIsAdd || !isRunning) {
                    mIsAdd = false;
                } else {
                    mInfoMediaDataList.add(imd);
                }
                // tDeviceTime is taken as seconds, converted to milliseconds and formatted in UTC.
                // A value of zero leaves the overlay time blank.
                if (imd.tDeviceTime == 0) {
                    mTime = "";
                } else {
                    mDateFormat.get().setTimeZone(TimeZone.getTimeZone("UTC"));
                    mTime = mDateFormat.get().format(new Date(imd.tDeviceTime * 1000L));
                }
                mName = name;
                this.mSVWidth = playView_width;
                this.mSVHeight = playView_height;
                // The signal is sent even when the item was dropped; the consumer checks the queue
                // again and keeps waiting if it is empty.
                mCondition.signal();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mLock.unlock();
            }
        }
    }
}
