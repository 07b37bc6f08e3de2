/*
 * Runs the call through a TalkController built in init with a CalledAjbCallback. init stops the
 * ringtone, shows the door and room codes held in CallDispatcher, then creates the controller.
 * stop releases the ringtone player and disposes the controller. showExitDialog asks before
 * leaving; its confirm listener hangs up and finishes the activity.
 */
package com.obdavex.app.supercommunity.mvp.module.talk.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welbefen.call.monitor.TalkController;
import com.obdavex.app.supercommunity.call.CallDispatcher;
import com.obdavex.app.supercommunity.call.CallRingtonePlayer;

/**
 * Incoming call handled through TalkController. Answer, hang up and unlock map onto the base
 * fragment's answer, hangUp and unlock.
 */
public class CalledAjbFragment extends CalledLoadingFragment {
    /**
     * Null until init runs; answer, hangUp and unlock call it without a null check, while stop and
     * ExitConfirmListener check for null.
     */
    TalkController ajbCall;

    private void initAjbCall() {
        CalledAjbCallback callback = new CalledAjbCallback(this);
        ajbCall = new TalkController(getActivity(), callback);
    }

    /**
     * Both listeners get this fragment so the confirm button can reach ajbCall.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        AlertDialog dialog = builder.create();
        dialog.setTitle(getString(android.R.string.dialog_alert_title));
        dialog.setMessage("退出会挂断通话，确定退出吗？");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.yes), new ExitConfirmListener(this));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new ExitCancelListener(this));
        dialog.show();
    }

    @Override
    public void stop() {
        // The ringtone player is released here for good, whereas init only stops it.
        CallRingtonePlayer.getInstance().release();

        if (ajbCall != null) {
            ajbCall.dispose();
        }
    }

    @Override
    protected void init() {
        // 停止打电话铃声
        CallRingtonePlayer.getInstance().stop();
        buildingView.setText(CallDispatcher.doorCode);
        addressView.setText(CallDispatcher.roomCode);
        initAjbCall();
    }

    @Override
    public void answer() {
        ajbCall.answer();
    }

    @Override
    public void hangUp() {
        ajbCall.hangUp();
    }

    @Override
    public void unlock() {
        ajbCall.sendUnlock();
    }
}
