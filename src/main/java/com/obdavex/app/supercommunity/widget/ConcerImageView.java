/*
 * Image view that draws its image clipped to a rounded rectangle with a fixed 12px corner.
 * onLayout stores the current size, and onDraw builds the rounded path from it before letting the
 * image draw, so no clipping happens before the first layout.
 */
package com.obdavex.app.supercommunity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ConcerImageView extends AppCompatImageView {

    public ConcerImageView(Context context) {
        this(context, null);
        initLayer(context, null);
    }

    public ConcerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initLayer(context, attrs);
    }

    public ConcerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayer(context, attrs);
    }

    /**
     * Last laid-out size in pixels; both stay 0 until onLayout runs.
     */
    float viewWidth,viewHeight;

    //按圆角路径裁剪画布后绘制图片
    @Override
    protected void onDraw(Canvas canvas) {
        float cornerRadius = 12f;
        // Clipping needs a width of at least 12 and a height above 12; smaller views draw square
        // corners. Each corner is a quadratic curve whose control point is the rectangle's corner.
        if (viewWidth >= cornerRadius && viewHeight > cornerRadius) {
            Path path = new Path();
            path.moveTo(cornerRadius, 0);
            path.lineTo(viewWidth - cornerRadius, 0);
            path.quadTo(viewWidth, 0, viewWidth, cornerRadius);
            path.lineTo(viewWidth, viewHeight - cornerRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight);
            path.lineTo(cornerRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - cornerRadius);
            path.lineTo(0, cornerRadius);
            path.quadTo(0, 0, cornerRadius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    /**
     * 小于18 时使用软件绘制图层
     */
    private void initLayer(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}
