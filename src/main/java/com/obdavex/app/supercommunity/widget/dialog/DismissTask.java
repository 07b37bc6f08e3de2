/*
 * Runs after the delay scheduled by LoadingDialog2.dismissDelayed: stops the loading animation,
 * dismisses and clears the shared dialog if one is still set, and clears the waiting flag so a
 * later dismissDelayed call can schedule again.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.util.Log;

/**
 * 消失
 */
class DismissTask implements Runnable {
    final LoadingDialog2 animationDialog;

    DismissTask(LoadingDialog2 animationDialog) {
        this.animationDialog = animationDialog;
    }

    @Override
    public void run() {
        Log.i("ssss", "70 startTiem:" + animationDialog.startTime + " isWait:" + animationDialog.isWaiting + " normalDialog:" + LoadingDialog2.sharedDialog);
        animationDialog.stopAnimation();
        if (LoadingDialog2.sharedDialog != null) {
            LoadingDialog2.sharedDialog.dismiss();
            LoadingDialog2.sharedDialog = null;
        }
        animationDialog.isWaiting = false;
    }
}
