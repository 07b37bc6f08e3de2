/*
 * Full-screen loading dialog that plays a frame animation and is reused through one shared
 * instance. obtain returns that instance, rebuilding it when none exists or when its context no
 * longer leads to an Activity; show starts the animation and records when it started.
 * dismissDelayed keeps the dialog up for at least one second from that start, closing at once
 * after that and otherwise posting a DismissTask one second later. dismiss and DismissTask both
 * clear the shared instance, so the next obtain builds a new one.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.UiHelper;

public class LoadingDialog2 extends LoadingDialog {
    /**
     * Whether the shared dialog is up; set by show and dismiss and read by obtain when it replaces
     * the instance.
     */
    private static boolean isShowing = false;

    /**
     * Minimum time in ms the animation stays up before dismissDelayed closes the dialog.
     */
    private final int DELAY_MS = 1 * 1000;

    /**
     * When the animation started, or 0 while it is stopped; startAnimation starts the drawable
     * only at 0, so repeated shows do not restart it.
     */
    long startTime = 0;

    static LoadingDialog2 sharedDialog;
    /**
     * Animated image of the shared dialog, replaced together with sharedDialog in createInstance.
     */
    private static ImageView animView;
    /**
     * True while a DismissTask is pending, so several dismissDelayed calls within the first second
     * post only one task.
     */
    boolean isWaiting = false;

    public LoadingDialog2(Context context, View view) {
        super(context, R.style.lib_pub_dialog_trans_style, view);
    }

    /**
     * Any exception from the platform dismiss is logged and swallowed, and the flags below are
     * then left unchanged.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
            isShowing = false;
            if (sharedDialog != null) {
                sharedDialog = null;
            }
        } catch (Exception e) {
            Log.i("AnimtionDialog", "show_e:" + e.toString());
        }
    }

    /**
     * startAnimation runs only after the window is shown; if showing throws, the exception is
     * logged and isShowing keeps its old value.
     */
    @Override
    public void show() {
        try {
            super.show();
            startAnimation();
            isShowing = true;
        } catch (Exception e) {
            Log.i("AnimtionDialog", "show_e:" + e.toString());
        }
    }

    /**
     * Replaces sharedDialog and animView together. The dialog cannot be cancelled by back or by
     * touches outside it, so only dismiss closes it.
     */
    private static void createInstance(Context context) {
        View decorView = View.inflate(context, R.layout.dialog_anima_layout, null);
        sharedDialog = new LoadingDialog2(context, decorView);
        animView = UiHelper.findView(decorView, R.id.aima_dialog_img);
        sharedDialog.setCancelable(false);
        sharedDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Follows base contexts through ContextWrapper layers until it reaches an Activity; returns
     * null for an application context or any chain without an Activity.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Sets the animation list on every call but starts it only when no start time is recorded.
     */
    private void startAnimation() {
        if (animView != null) {
            animView.setImageResource(R.drawable.lib_pub_anim_list);
            AnimationDrawable anim = (AnimationDrawable) animView.getDrawable();
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
                if (anim != null) {
                    anim.start();
                }
            }
        }
    }

    /**
     * Resets startTime so the next show restarts the animation and dismissDelayed measures from a
     * new start.
     */
    final void stopAnimation() {
        startTime = 0;
        if (animView != null) {
            AnimationDrawable anim = (AnimationDrawable) animView.getDrawable();
            if (anim != null) {
                anim.stop();
            }
            animView.setBackground(null);
        }
    }

    /**
     * A null context gives null. The existing instance is reused unless its context leads to no
     * Activity; in that case it is dismissed if showing and rebuilt with the new context.
     */
    public static LoadingDialog2 obtain(Context context) {
        if (context == null) {
            return null;
        }
        Dialog dialog = sharedDialog;
        if (dialog == null) {
            createInstance(context);
        } else if (findActivity(dialog.getContext()) == null) {
            Log.i("AnimtionDialog", "26 context:" + context + "\n normalDialog.getContext():" + sharedDialog.getContext() + "\n isShow:" + isShowing);
            if (isShowing) {
                sharedDialog.dismiss();
                animView.setBackground(null);
                animView = null;
                isShowing = true;
            }
            createInstance(context);
        }
        return sharedDialog;
    }

    /**
     * Example: a call 400ms after start gives time 400, so a DismissTask is posted 1000ms later
     * and the dialog closes at about 1400ms; a call at 1500ms closes it at once. When startTime is
     * 0, time equals the current clock value, which exceeds the delay, so the immediate branch is
     * taken.
     */
    public void dismissDelayed() {
        long time = System.currentTimeMillis() - startTime;
        Log.i("ssss", "57 time:" + time + " startTiem:" + startTime + " isWait:" + isWaiting + " normalDialog:" + sharedDialog);
        // 如果动画执行未满一秒，重新发送延迟事件执行停止操作;否则直接隐藏
        if (time > DELAY_MS) {
            stopAnimation();
            if (sharedDialog != null) {
                Activity activity = findActivity(sharedDialog.getContext());
                if (activity != null) {
                    // A finishing activity's dialog is not dismissed here, but the shared
                    // reference is cleared either way.
                    if (!activity.isFinishing()) {
                        sharedDialog.dismiss();
                    }
                } else {
                    sharedDialog.dismiss();
                }
                sharedDialog = null;
            }
        } else if (!isWaiting) {
            isWaiting = true;
            // new Handler() binds to the calling thread's looper, so this must be called on a
            // thread that has one, normally the main thread.
            new Handler().postDelayed(new DismissTask(this), DELAY_MS);
        }
    }
}
