/*
 * Draws a stroked circle around a point only while the focusing flag is set. startFocus turns a
 * screen point into view coordinates and shows a white ring, onFocusSuccess or onFocusFailed
 * recolor it, and one shared FocusHideTask, reposted on each call, later clears the flag and
 * redraws.
 */
package com.example.library_video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.library_video.util.DensityUtil;

/**
 * Focus ring of the record screen: drawn around the tapped point (screen coordinates) while the
 * camera focuses, green on success, red on failure, then hidden.
 */
public class FocusImageView extends ImageView {
    private static final int FOCUSING_COLOR = Color.WHITE;
    private static final int SUCCESS_COLOR = Color.GREEN;
    private static final int FAILED_COLOR = Color.RED;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable hideTask = new FocusHideTask(this);
    /**
     * Reused on each startFocus; getLocationOnScreen writes the view's screen x and y into it.
     */
    private final int[] location = new int[2];
    private float focusX;
    private float focusY;
    boolean focusing;

    public FocusImageView(Context context) {
        this(context, null);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dp2px(1.5f));
    }

    public void startFocus(Point point) {
        getLocationOnScreen(location);
        // Example: a tap at (500, 900) on a view whose top-left is at (0, 200) on screen draws the
        // ring at (500, 700).
        focusX = point.x - location[0];
        focusY = point.y - location[1];
        paint.setColor(FOCUSING_COLOR);
        focusing = true;
        invalidate();
        // Drops any hide still pending from an earlier tap, so an old timer cannot clear this new
        // ring early.
        removeCallbacks(hideTask);
        // A focus that never reports back is hidden after three seconds.
        postDelayed(hideTask, 3000);
    }

    public void onFocusSuccess() {
        endFocus(SUCCESS_COLOR);
    }

    public void onFocusFailed() {
        endFocus(FAILED_COLOR);
    }

    /**
     * Only recolors: focusing stays as it is, so a result that arrives after the ring was hidden
     * draws nothing until the next startFocus.
     */
    private void endFocus(int color) {
        paint.setColor(color);
        invalidate();
        removeCallbacks(hideTask);
        postDelayed(hideTask, 1000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (focusing) {
            // Radius is 32 dp, converted with the system display density on every draw.
            canvas.drawCircle(focusX, focusY, DensityUtil.dp2px(32), paint);
        }
    }
}
