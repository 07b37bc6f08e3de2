/*
 * Frame layout whose children are drawn only inside a white rounded rectangle. draw first opens a
 * layer and fills the rounded rectangle in white, then opens a second layer with an SRC_IN paint,
 * draws the children into it and restores it, so only child pixels over the white shape remain.
 * The bounds come from the last onLayout, and the radius from init or setCorner.
 */
package com.obdavex.app.supercommunity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obdavex.app.supercommunity.util.LogUtil;

public class CornerLayout extends FrameLayout {

    private final RectF bounds = new RectF();
    //用于控制显示图片矩形框
    private final Paint maskPaint = new Paint();
    //用于控制背景圆角矩形
    private final Paint backgroundPaint = new Paint();
    /**
     * Starts as 20dp; init multiplies it by the screen density, e.g. 60px at density 3.
     */
    private float cornerRadius = 20.0f;//dp

    public CornerLayout(Context context) {
        this(context, null);
    }

    public CornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init() {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        cornerRadius = density * cornerRadius;
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();
        LogUtil.logInfoWithTag("TAG",w+"   "+h);
        bounds.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        LogUtil.logInfoWithTag("jjj","jjj");
        //新建离屏bitmap
        canvas.saveLayer(bounds, backgroundPaint, Canvas.ALL_SAVE_FLAG);
        //绘制白色圆角背景
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
        //绘制图层
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        //显示控件的内容
        super.draw(canvas);
        //恢复保存层
        canvas.restore();
    }

    /**
     * 控件动态更改了圆角半径
     * @param cornerRadius 圆角半径
     */
    public void setCorner(float cornerRadius) {
        // The value is used as pixels, without the density scaling that init applied.
        this.cornerRadius = cornerRadius;
        //重绘
        invalidate();
    }
}
