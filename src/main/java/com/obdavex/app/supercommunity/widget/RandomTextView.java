package com.obdavex.app.supercommunity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A number that rolls into place like a counter: each digit runs through maxLine digits before it
 * stops on its own, each at its own speed (setPianyilian, px per frame). RandomTextTicker moves
 * the digits every 20 ms; when every digit has stopped the text is drawn as usual.
 */
public class RandomTextView extends AppCompatTextView {
    /**
     * Static and bound to the main looper, so a queued ticker keeps its view referenced until it
     * is removed.
     */
    static final Handler handler = new Handler(Looper.getMainLooper());

    boolean running = false;
    int count = 0;
    float[] offsets = new float[0];
    int[] steps = new int[0];
    private int maxLine = 10;
    private RandomTextTicker ticker;

    public RandomTextView(Context context) {
        super(context);
    }

    public RandomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RandomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * How many digits each place runs through before it stops.
     */
    public void setMaxLine(int maxLine) {
        // Values below 1 are raised to 1.
        this.maxLine = Math.max(1, maxLine);
    }

    /**
     * The speed of each place, one entry per digit from the left.
     */
    public void setPianyilian(int[] pianyilian) {
        this.steps = pianyilian == null ? new int[0] : pianyilian;
    }

    public void start() {
        String text = getText().toString();
        // Only the first steps.length characters roll; the rest are drawn still.
        count = Math.min(text.length(), steps.length);
        offsets = new float[count];
        float lineHeight = getLineHeight();
        for (int i = 0; i < count; i++) {
            // Each column starts maxLine lines below its resting place: with a 40 px line and
            // maxLine 10, 400 px.
            offsets[i] = maxLine * lineHeight;
        }
        // Removes a ticker queued by an earlier start; otherwise two would be queued at once.
        if (ticker != null) {
            handler.removeCallbacks(ticker);
        }
        // With nothing to roll, onDraw draws the plain text.
        running = count > 0;
        ticker = new RandomTextTicker(this);
        handler.post(ticker);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops rolling and unqueues the ticker, which would otherwise keep the detached view in
        // the static handler.
        running = false;
        if (ticker != null) {
            handler.removeCallbacks(ticker);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            super.onDraw(canvas);
            return;
        }
        String text = getText().toString();
        Paint paint = getPaint();
        // TextView sets the paint colour in its own onDraw, which is skipped on this path.
        paint.setColor(getCurrentTextColor());
        float lineHeight = getLineHeight();
        float baseline = getBaseline();
        float x = getPaddingLeft();
        boolean moving = false;
        canvas.save();
        // Keeps the digits rolling in from below inside the padding.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        for (int i = 0; i < text.length(); i++) {
            String ch = text.substring(i, i + 1);
            if (i < count && Character.isDigit(text.charAt(i))) {
                // A step can overshoot below zero; holding it at 0 stops the digit exactly on the
                // baseline.
                if (offsets[i] < 0) {
                    offsets[i] = 0;
                }
                if (offsets[i] > 0) {
                    moving = true;
                }
                int digit = text.charAt(i) - '0';
                // Digit j places before the final one sits j lines above it, and the column moves
                // down by the remaining offset.
                for (int j = 0; j <= maxLine; j++) {
                    float y = baseline - j * lineHeight + offsets[i];
                    if (y < -lineHeight || y > getHeight() + lineHeight) {
                        continue;
                    }
                    // Java's % keeps the sign, hence the + 10: digit 3 with j = 5 gives -2, then
                    // 8.
                    canvas.drawText(String.valueOf(((digit - j) % 10 + 10) % 10), x, y, paint);
                }
            } else {
                canvas.drawText(ch, x, baseline, paint);
            }
            x += paint.measureText(ch);
        }
        canvas.restore();
        // Once every column rests at 0, the next draw falls back to TextView's own drawing.
        if (!moving) {
            running = false;
        }
    }
}
