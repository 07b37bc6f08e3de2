/*
 * Pull-to-refresh header that turns the pulled distance into a progress circle and an expanded or
 * idle state. It spins its logo while loading, and on success or error starts the nested animation
 * from its start point back to zero. onPulled drives setState, and setState picks which animation
 * runs.
 */
package com.d.lib.pulllayout.edge.angle;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.d.lib.pulllayout.R;
import com.d.lib.pulllayout.edge.EdgeView;

public class HeaderView extends EdgeView {
    private ImageView iv_logo;
    private CircleView cv_circle;

    public HeaderView(Context context) {
        super(context);
    }

    public HeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_pull_edge_angle;
    }

    @Override
    protected void init(@NonNull Context context) {
        super.init(context);
        iv_logo = findViewById(R.id.iv_logo);
        cv_circle = findViewById(R.id.cv_circle);
    }

    @Override
    public void onPulled(float dx, float dy) {
        Log.d("EdgeView", "onPulled: " + dy);
        // While loading or showing no more data, pulling must not change the state or the circle.
        if (mState == STATE_LOADING || mState == STATE_NO_MORE) {
            return;
        }
        int state = Math.abs(dy) > getExpandedOffset() ? STATE_EXPANDED : STATE_NONE;
        setState(state);
        int max = getExpandedOffset();
        // The sweep grows with the pull and stops at a full circle: with an expanded offset of
        // 100, a dy of -50 gives 180 degrees and a dy of 150 gives 360.
        float angle = Math.min(Math.abs(dy), max) * 360f / max;
        cv_circle.setAngle((int) angle);
    }

    private void nestedAnim(int state) {
        if (state == STATE_SUCCESS || state == STATE_ERROR) {
            startNestedAnim(getStartX(), getStartY(), 0, 0);
        }
    }

    @Override
    public boolean setState(int state) {
        // Setting success or error again still restarts the nested animation, but callers get
        // false because the state did not change.
        if (mState == state) {
            nestedAnim(state);
            return false;
        }
        switch (state) {
            case STATE_EXPANDED:
            case STATE_NONE:
                iv_logo.clearAnimation();
                break;
            case STATE_LOADING:
                iv_logo.clearAnimation();
                startRotateAnimation(iv_logo);
                break;
            case STATE_SUCCESS:
            case STATE_ERROR:
                iv_logo.clearAnimation();
                break;
        }
        nestedAnim(state);
        mState = state;
        return true;
    }

    public void startRotateAnimation(View v) {
        // The pivot is the view's centre, so it reads the laid-out size; before layout both values
        // are 0.
        float x = (float) v.getWidth() / 2;
        float y = (float) v.getHeight() / 2;
        Animation rotateAnimation = new RotateAnimation(x, y, true);
        // Spins without end until setState clears the animation on leaving the loading state.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        v.startAnimation(rotateAnimation);
    }
}
