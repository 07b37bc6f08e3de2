package com.obdavex.app.supercommunity.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat horizontal bar with rounded ends: a grey track and a blue part for the progress, given
 * as a fraction from 0 to 1.
 */
public class LinearProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress = 0f;

    public LinearProgressBar(Context context) {
        this(context, null);
    }

    public LinearProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setColor(Color.parseColor("#41A3FF"));
    }

    /**
     * Sets the filled part; values are clamped to 0 through 1.
     */
    public void setProgress(double progress) {
        this.progress = (float) Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as corner radius gives the bar fully round ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (progress > 0) {
            // The fill covers the same share of the width, e.g. 0.4 on a 300px bar fills 0 to
            // 120px. At 0 it is skipped, so an empty bar shows only the track.
            rect.set(0, 0, getWidth() * progress, getHeight());
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
