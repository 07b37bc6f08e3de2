package com.example.mainmediaplayer.video;

/**
 * Owner of a VideoCountDownTimer: the controller whose bars the countdown belongs to.
 */
interface VideoCountDownOwner {
}
