package com.example.library_video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.library_video.util.DensityUtil;

/**
 * Range picker drawn over the tailor screen's thumbnails: its full width stands for
 * tailorMaxTime seconds, and two handles mark the part to keep (at least three seconds). The
 * outside is shaded; dragging a handle reports the new bounds, lifting the finger reports the
 * release.
 */
public class ThumbnailView extends View {

    public interface ThumbnailListener {
        void onDrag(float start, float end);

        void onRelease();
    }

    /**
     * Seconds.
     */
    private static final float MIN_TIME = 3f;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    /**
     * A touch within two handle widths (24 dp) of a handle grabs it.
     */
    private final int handleWidth = DensityUtil.dp2px(12);
    private ThumbnailListener thumbnailListener;
    /**
     * Seconds; default 15.
     */
    private float tailorMaxTime = 15f;
    private float leftPosition;
    private float rightPosition;
    /** -1 while no handle is held, 0 for the left one, 1 for the right one. */
    private int draggedHandle = -1;

    public ThumbnailView(Context context) {
        this(context, null);
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(DensityUtil.dp2px(2));
        // Black with alpha 0x99, about 60% opaque.
        shadePaint.setColor(0x99000000);
    }

    public void setThumbnailListener(ThumbnailListener listener) {
        this.thumbnailListener = listener;
    }

    /** In seconds. */
    public float getTailorMaxTime() {
        return tailorMaxTime;
    }

    public void setTailorMaxTime(float tailorMaxTime) {
        this.tailorMaxTime = tailorMaxTime;
    }

    /** Start of the kept part, in pixels from the view's left edge. */
    public float getLeftPosition() {
        return leftPosition;
    }

    /** End of the kept part, in pixels from the view's left edge. */
    public float getRightPosition() {
        return rightPosition;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change resets the selection to the whole width.
        leftPosition = 0;
        rightPosition = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, leftPosition, getHeight(), shadePaint);
        canvas.drawRect(rightPosition, 0, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(leftPosition, 0, rightPosition, getHeight(), framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        // Three seconds in pixels: 900 px for 15 s gives 180 px.
        float minWidth = getWidth() * MIN_TIME / tailorMaxTime;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The left handle is checked first, so it wins when both are in reach.
                if (Math.abs(x - leftPosition) <= handleWidth * 2) {
                    draggedHandle = 0;
                } else if (Math.abs(x - rightPosition) <= handleWidth * 2) {
                    draggedHandle = 1;
                } else {
                    draggedHandle = -1;
                }
                // Returning false on a touch down away from the handles makes the view get no more
                // events of that gesture.
                return draggedHandle != -1;
            case MotionEvent.ACTION_MOVE:
                if (draggedHandle == 0) {
                    // Kept between 0 and rightPosition minus minWidth.
                    leftPosition = Math.max(0, Math.min(x, rightPosition - minWidth));
                } else if (draggedHandle == 1) {
                    // Kept between leftPosition plus minWidth and the view's width.
                    rightPosition = Math.min(getWidth(), Math.max(x, leftPosition + minWidth));
                } else {
                    return false;
                }
                invalidate();
                if (thumbnailListener != null) {
                    thumbnailListener.onDrag(leftPosition, rightPosition);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onRelease is only reported for a gesture that took hold of a handle.
                if (draggedHandle != -1 && thumbnailListener != null) {
                    thumbnailListener.onRelease();
                }
                draggedHandle = -1;
                return true;
            default:
                return false;
        }
    }
}
