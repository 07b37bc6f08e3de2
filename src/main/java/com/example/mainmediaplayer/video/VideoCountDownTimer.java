/*
 * Subclasses Android's CountDownTimer and stores a VideoCountDownOwner. The superclass calls
 * onTick every countDownInterval milliseconds until millisInFuture has passed, then calls
 * onFinish.
 */
package com.example.mainmediaplayer.video;

import android.os.CountDownTimer;

/**
 * 倒计时
 */

class VideoCountDownTimer extends CountDownTimer {
    final VideoCountDownOwner owner;

    /**
     * 倒计时
     *
     * @param millisInFuture    时长
     * @param countDownInterval 间隔
     */
     VideoCountDownTimer(VideoCountDownOwner owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {

    }
}
