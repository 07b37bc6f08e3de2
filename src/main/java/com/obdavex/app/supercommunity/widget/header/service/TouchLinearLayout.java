/*
 * Service cell layout that can run a shake animation and lets one listener see each touch event
 * dispatched to it.
 */
package com.obdavex.app.supercommunity.widget.header.service;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.obdavex.app.supercommunity.R;

public class TouchLinearLayout extends LinearLayout {

    public interface OnDispatchTouchListener {
        boolean onDispatchTouch(MotionEvent event);
    }

    private OnDispatchTouchListener dispatchListener;

    public TouchLinearLayout(Context context) {
        super(context);
    }

    public TouchLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clearShake() {
        clearAnimation();
    }

    public void startShake() {
        // Any animation still attached to the view makes this a no-op, so rebinding a shaking cell
        // does not restart the shake; clearShake must run before it can start again.
        if (getAnimation()!=null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_shake);
        animation.reset();
        // fillAfter keeps the view in the animation's final state once it ends.
        animation.setFillAfter(true);
        startAnimation(animation);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dispatchListener != null) {
            // The listener's return value is ignored, so it only observes; every event still goes
            // through normal dispatch.
            dispatchListener.onDispatchTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnDispatchTouchListener(OnDispatchTouchListener dispatchListener) {
        this.dispatchListener = dispatchListener;
    }
}
