/*
 * Estimates frames per second from calls to addFrame. Frames are counted per one-second interval,
 * the last five interval counts are kept, and the rate is their sum divided by the seconds they
 * cover. reset clears everything, so the next addFrame restarts timing.
 */
package com.fenvoVel.util;

import java.util.ArrayList;

public class StatFPS {

    private final int STAT_DURATION = 5;
    private final int STAT_INTERVAL = 1;
    private int mFPS = 0;
    private int mFrames = 0;
    private long mTimeMillis = 0;
    private boolean mReset = true;
    private ArrayList<Integer> mFrameList = new ArrayList<>();

    public int addFrame() {
        if (mReset) {
            mReset = false;
            mTimeMillis = System.currentTimeMillis();
        }
        long currentMillis = System.currentTimeMillis();
        if ((currentMillis - mTimeMillis) >= (1000 * STAT_INTERVAL)) {
            mTimeMillis = currentMillis;
            if (mFrameList.size() >= STAT_DURATION) {
                mFrameList.remove(0);
            }
            mFrameList.add(mFrames);
            mFrames = 0;
        }
        mFrames++;

        int nFrames = 0;
        for (Integer nFPS : mFrameList) {
            nFrames += nFPS;
        }
        int nDuration = STAT_INTERVAL * mFrameList.size();
        if (nDuration == 0) {
            nDuration = 1;
        }
        // For example, intervals of 30, 28 and 31 give 89/3 = 29 by integer division; before the
        // first interval closes, the list is empty and the result is 0.
        mFPS = nFrames / nDuration;
        return mFPS;
    }

    public int getFPS() {
        return mFPS;
    }

    public void reset() {
        mFPS = 0;
        mFrames = 0;
        mTimeMillis = 0;
        mReset = true;
        mFrameList.clear();
    }
}
