/*
 * Draws one blue stroked arc whose sweep is set from outside through setAngle; onMeasure fits the
 * arc's bounding oval to the measured width and onDraw paints the arc inside that oval.
 */
package com.d.lib.pulllayout.edge.angle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.d.lib.pulllayout.util.Utils;

/**
 * 圆形loading控件view
 */
public class CircleView extends View {
    private Context mContext;
    private Paint mPaint;  // 画笔
    private int mStrokeWidth;  //圆弧宽度
    private RectF mOval;
    /**
     * Sweep in degrees passed to drawArc; 0 draws nothing and 360 closes the circle.
     */
    private int mAngle;  //圆弧所画角度
    private int mCentre;  //圆心
    private float mRadius;  //圆的半径,

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        mStrokeWidth = (int) Utils.dp2px(getContext(), 2);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#41a3ff"));
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mOval = new RectF();
    }

    public int getAngle() {
        return mAngle;
    }

    /**
     * Schedules a redraw so each new angle shows as the pull changes.
     */
    public void setAngle(int angle) {
        mAngle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A start of -90 degrees puts the arc's beginning at twelve o'clock, and a positive sweep
        // runs clockwise.
        canvas.drawArc(mOval, -90, mAngle, false, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mCentre = getMeasuredWidth() / 2; // 获取圆心的x坐标
        //半径是从圆心到笔刷的中间
        mRadius = (mCentre - mStrokeWidth / 2f);
        // The radius is shrunk by half the stroke so the stroke stays inside the view: a 40px wide
        // view with a 4px stroke gives centre 20, radius 18 and an oval from 2 to 38.
        mOval.set(mCentre - mRadius, mCentre - mRadius,
                mCentre + mRadius, mCentre + mRadius);
    }

}
