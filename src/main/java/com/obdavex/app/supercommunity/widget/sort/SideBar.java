/*
 * Draws the 27 index letters in equal-height cells down the view's full height and maps a touch's
 * y to a cell. Down and move events pick a cell, highlight it and notify the listener only when
 * the cell changes. Up or cancel clears the highlight without notifying.
 */
package com.obdavex.app.supercommunity.widget.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside a sorted list: A to Z and # from top to bottom. Touching or sliding
 * over a letter tells the listener its position and the letter; the letter under the finger is
 * drawn highlighted.
 */
public class SideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#41A3FF");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into LETTERS of the highlighted letter, or -1 for none.
     */
    private int selected = -1;
    private SideBarTouchListener listener;

    public interface SideBarTouchListener {
        void onLetterChanged(int positions, String key);
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterChangedListener(SideBarTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
            paint.setFakeBoldText(i == selected);
            // ascent is negative and descent positive, so subtracting half their sum sets the
            // baseline that centres the glyphs in the cell. At 540px high each cell is 20px, and
            // cell 0 is centred at 10.
            float y = cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // At 540px high, y 45 gives 45 / 540 * 27 = 2.25, which is cell 2, "C". The cast truncates
        // toward zero, so a y just above the top still gives 0; a y at or below the bottom gives
        // 27 or more and is rejected below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index >= 0 && index < LETTERS.length && index != selected) {
                    selected = index;
                    if (listener != null) {
                        listener.onLetterChanged(index, LETTERS[index]);
                    }
                    invalidate();
                }
                // Returning true keeps the gesture's move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
