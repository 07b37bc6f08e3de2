/*
 * Turns raw touch events into taps and hands each tap's target view to the registered listeners.
 * onTouchEvent must get a gesture's DOWN, MOVE and UP events in order, and the fields below carry
 * the gesture state between those calls. DOWN records the start point, and MOVE cancels the tap
 * once the finger strays past the touch slop. On UP, a tap that is still valid walks the
 * activity's content tree for the topmost shown view with a click listener under the finger; if no
 * such view is found, the tap is dropped.
 */
package com.obdavex.mobstat.touch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdavex.mobstat.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class ClickDetector {

    public interface ClickListener {
        void onTouch(Activity activity, MotionEvent ev, @NonNull View clickView);
    }

    @NonNull
    private List<ClickListener> listeners = new ArrayList<>();
    private int touchSlop = 0;

    public ClickDetector(Context context) {
        ViewConfiguration config = ViewConfiguration.get(context);
        // The scaled touch slop is the device-specific distance in pixels that a finger may drift
        // and still count as a tap.
        touchSlop = config.getScaledTouchSlop();
    }

    private void dispatchClick(Activity activity, MotionEvent ev) {
        ViewGroup rootView = SystemUtils.getContentView(activity);
        View clickedView = findClickableView(rootView, ev);
        if (clickedView == null) {
            return;
        }
        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            listeners.get(i).onTouch(activity, ev, clickedView);
        }
    }

    private boolean isClick = false;
    private long lastTapTime = 0;
    private int lastX = 0, lastY = 0;
    private int downX = 0, downY = 0;

    public void onTouchEvent(Activity activity, MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Adding 0.5 before truncating rounds each coordinate to the nearest pixel, e.g.
                // 12.6 becomes 13.
                downX = lastX = (int) (ev.getX() + 0.5f);
                downY = lastY = (int) (ev.getY() + 0.5f);
                isClick = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int x = (int) (ev.getX() + 0.5f);
                int y = (int) (ev.getY() + 0.5f);
                // Drift is measured from the DOWN point on each axis separately. With a slop of
                // 24, moving from (100,100) to (130,105) exceeds it on x, and the gesture stays a
                // non-tap even if the finger comes back.
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    isClick = false;
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (isClick) {
                    long tapTime = System.currentTimeMillis();
                    dispatchClick(activity, ev);
                    // The time is taken before dispatch. Two counted taps released less than 200
                    // ms apart, e.g. at 1000 and 1150, also reach onDoubleTap.
                    if (tapTime - lastTapTime < 200L) {
                        onDoubleTap(activity, ev);
                    }
                    lastTapTime = tapTime;
                }
                break;
            }
        }
    }

    @Nullable
    private View findClickableView(ViewGroup parent, MotionEvent ev) {
        if (parent == null) {
            return null;
        }
        // Children are scanned from last to first, so the view drawn on top wins when siblings
        // overlap.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (!child.isShown() || !isTouchInView(ev, child)) {
                continue;
            }
            // A view with a listener is returned without looking inside it. Otherwise the search
            // descends into it, and if nothing there matches, it moves on to earlier siblings.
            if (isClickable(child)) {
                return child;
            } else {
                if (child instanceof ViewGroup) {
                    View subView = findClickableView((ViewGroup) child, ev);
                    if (subView != null) {
                        return subView;
                    }
                }
            }
        }
        return null;
    }

    private boolean isClickable(View view) {
        // Below API 15, hasOnClickListeners does not exist, so no view counts as clickable and no
        // tap is dispatched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return view.hasOnClickListeners();
        }
        return false;
    }

    private boolean isTouchInView(MotionEvent ev, View subView) {
        double rawX = ev.getRawX();
        double rawY = ev.getRawY();
        Rect rect = new Rect();
        // The raw event position is tested against only the visible part of the view, so clipped
        // areas do not catch taps.
        subView.getGlobalVisibleRect(rect);
        return rect.contains((int) (rawX + 0.5), (int) (rawY + 0.5));
    }

    public void addListener(ClickListener listener) {
        listeners.add(listener);
    }

    @Deprecated
    private void onDoubleTap(Activity activity, MotionEvent ev) {
        // double tap gesture
    }
}
