package com.obdavex.app.supercommunity.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.obdavex.app.supercommunity.R;

/**
 * A single shared loading dialog that shows a frame animation. After it opens, it stays on screen
 * for at least minShowTime milliseconds.
 */
public class AnimtionDialog extends LoadingDialog {

    /**
     * The shared instance and its image view are static, so every caller gets the same dialog
     * until it is dismissed.
     */
    private static AnimtionDialog normalDialog;
    private static ImageView imageView;
    private static boolean isShow = false;
    private long startTime = 0;
    private boolean isWait = false;
    private int minShowTime = 1000;

    /**
     * 构造方法
     *
     * @param context
     * @param snake
     */
    public AnimtionDialog(Context context, View snake) {
        super(context, snake);
    }

    /**
     * 获取实例
     *
     * @param context
     * @return
     */
    public static AnimtionDialog getInstanceShare(Context context) {
        if (context != null) {
            if (normalDialog == null) {
                initView(context);
            } else {
                // The cached dialog is rebuilt when its context is not an Activity. After
                // dismiss() nulls normalDialog, initView at line 42 builds a new one.
                if (!(normalDialog.getContext() instanceof Activity)) {
                    Log.i("AnimtionDialog", "26 context:" + context + "\n normalDialog.getContext():" + normalDialog.getContext() + "\n isShow:" + isShow);
                    if (isShow) {
                        normalDialog.dismiss();
                        imageView.setBackground(null);
                        imageView = null;
                        // isShow is set back to true right after dismiss() cleared it, so the flag
                        // stays true even though no dialog is showing.
                        isShow = true;
                    }
                    initView(context);
                }
            }
            return normalDialog;
        }
        return null;
    }

    /**
     * 初始化界面
     *
     * @param context
     */
    private static void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_anima_layout, null);
        normalDialog = new AnimtionDialog(context, view);
        imageView = (ImageView) view.findViewById(R.id.aima_dialog_img);
        // The dialog cannot be closed with the back button or by touching outside it. Only
        // dismiss() or onDismiss() closes it.
        normalDialog.setCancelable(false);
        normalDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        try {
            super.show();
            startAnimation();
            // isShow is set only when super.show() did not throw. Any exception is caught and
            // logged instead of being passed to the caller.
            isShow = true;
        } catch (Exception e) {
            Log.i("AnimtionDialog", "show_e:" + e.toString());
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            isShow = false;
            if (normalDialog != null) {
                // Clearing the static field makes the next getInstanceShare call build a fresh
                // dialog.
                normalDialog = null;
            }
        } catch (Exception e) {
            Log.i("AnimtionDialog", "show_e:" + e.toString());
        }
    }

    /**
     * Use this rather than dismiss() to keep the minimum display time. For example, if the dialog
     * has been up for 300 ms, closing is delayed by the full 1000 ms, not the remaining 700 ms.
     */
    public void onDismiss() {
        //超过最小显示时间时直接关闭，否则延迟到最小显示时间后关闭
        long time = System.currentTimeMillis() - startTime;
        Log.i("ssss", "57 time:" + time + " startTiem:" + startTime + " isWait:" + isWait + " normalDialog:" + normalDialog);
        if (time > minShowTime) {
            stopAnimation();
            if (normalDialog != null) {
                normalDialog.dismiss();
                normalDialog = null;
            }
        } else {
            // isWait allows only one pending delayed close, so repeated calls during the wait do
            // not stack up runnables.
            if (!isWait) {
                isWait = true;
                // Handler() with no arguments binds to the calling thread's Looper, so this must
                // be called from a thread that has one, such as the UI thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Log.i("ssss", "70 startTiem:" + startTime + " isWait:" + isWait + " normalDialog:" + normalDialog);
                        stopAnimation();
                        if (normalDialog != null) {
                            normalDialog.dismiss();
                            normalDialog = null;
                        }
                        isWait = false;
                    }
                }, minShowTime);
            }
        }
    }

    private void startAnimation() {
        if (imageView != null) {
            imageView.setImageResource(R.drawable.anim_list);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            Log.i("ssss", "118 startTiem:" + startTime + " normalDialog:" + normalDialog);
            // A startTime of 0 means the animation is not running. A second show() neither
            // restarts the animation nor resets the timer.
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
                Log.i("ssss", "120 startTiem:" + startTime + " normalDialog:" + normalDialog);
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
            }
        }
    }

    private void stopAnimation() {
        // startTime is reset first so the next startAnimation() starts the animation and timer
        // again.
        startTime = 0;
        if (imageView != null) {
            Log.i("ssss", "133 startTiem:" + startTime + " isWait:" + isWait + " normalDialog:" + normalDialog);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            imageView.setBackground(null);
        }
    }
}
