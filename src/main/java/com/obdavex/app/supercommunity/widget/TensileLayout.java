/*
 * Touch handling and layout share the offset field: dispatchTouchEvent changes it and asks for a
 * layout, and onLayout shifts every child by it after the normal FrameLayout pass. After release,
 * messages with what 0 go to TensileHandler, which does the roll-back itself. While the view is
 * unpressed and not at 0, each layout queues the next message 5 ms later. A new touch removes the
 * queued messages, so the drag picks up wherever the roll-back stopped.
 */
package com.obdavex.app.supercommunity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Moves its children with a vertical drag (half the finger's distance, at most half the height
 * either way). Once released, each layout hands TensileHandler the next step back toward 0.
 */
public class TensileLayout extends FrameLayout {

    float offset;
    float step;
    boolean pressed;
    StopCallback stopCallback = new TensileStopCallback(this);
    final TensileHandler handler = new TensileHandler(this);
    private float lastY;

    public TensileLayout(Context context) {
        super(context);
    }

    public TensileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TensileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                lastY = ev.getY();
                handler.removeMessages(0);
                break;
            case MotionEvent.ACTION_MOVE:
                float limit = getMeasuredHeight() / 2f;
                // Half the movement since the last event is added, then clamped. On a 1000 px tall
                // view, a 300 px drag adds 150 px, and the offset stops at ±500.
                offset = Math.max(-limit, Math.min(limit, offset + (ev.getY() - lastY) / 2));
                // Updating lastY on every move makes each delta per event rather than from the
                // down point.
                lastY = ev.getY();
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                handler.sendEmptyMessage(0);
                break;
            default:
        }
        // The children still get the event, but returning true in every case keeps the rest of the
        // gesture coming here even if no child takes it.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The cast truncates toward zero, so an offset of 2.7 moves the children 2 px.
            child.offsetTopAndBottom((int) offset);
        }
        // This ends the chain: once offset is exactly 0, or a finger is down again, no further
        // step is queued.
        if (!pressed && offset != 0) {
            handler.sendEmptyMessageDelayed(0, 5);
        }
    }

    /**
     * Told when the content is back at rest after a release.
     */
    public interface StopCallback {
        void onStop();
    }
}
