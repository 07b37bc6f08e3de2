/*
 * Draws its image clipped to a circle, a rounded rectangle or an oval by painting the drawable
 * through a BitmapShader instead of letting ImageView draw it. On each onDraw the shader is
 * rebuilt from the current drawable and scaled so the bitmap covers the shape. For TYPE_CIRCLE,
 * onMeasure squares the view and stores the diameter and radius. onSizeChanged stores the bounds
 * that the other two shapes fill. setType and setRoundRadius change this shared state and ask for
 * a new layout or a redraw.
 */
package com.obdavex.app.supercommunity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;

import com.obdavex.app.supercommunity.App;

public class ImageViewRoundOval extends ImageView {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND_RECT = 1;
    public static final int TYPE_OVAL = 2;

    /**
     * Used as the starting roundRadius in pixels as it stands, while a value passed to
     * setRoundRadius is taken as dp and converted first.
     */
    public final static int DEFAULT_ROUND_RADIUS = 10;

    /**
     * Starts at 0, so a new view is TYPE_CIRCLE until setType is called.
     */
    private int type;
    private Matrix matrix;
    private Paint paint;
    /**
     * The rectangle that the round-rect and oval shapes fill; it is null until the first
     * onSizeChanged.
     */
    private RectF bounds;
    private BitmapShader shader;
    /**
     * Half of diameter, rounded down by integer division; it is also used as the circle's centre x
     * and y.
     */
    private int radius;
    /**
     * Corner radius in pixels for TYPE_ROUND_RECT.
     */
    private int roundRadius;
    /**
     * The smaller measured side, written only by onMeasure while the type is TYPE_CIRCLE; the
     * shader scale for circles is derived from it.
     */
    private int diameter;
    private int borderSize;

    public ImageViewRoundOval(Context context) {
        this(context, null);
    }

    public ImageViewRoundOval(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewRoundOval(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 注意，调用dpToPx时，因为要使用上下文，所以必须在初始化上下文完成后才能调用
     * 否则会抛出异常
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds a positive pixel count to the nearest whole pixel:
        // 10 dp at density 1.5 gives 15.0 + 0.5, which casts to 15, and 3 dp gives 4.5 + 0.5,
        // which casts to 5.
        return (int)(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, App.getInstance().getResources().getDisplayMetrics()
        ) + 0.5f);
    }

    /**
     * 更新渲染指针
     */
    private void updateShader() {
        Drawable drawable = getDrawable();

        if (drawable == null) {
            return;
        }

        // A new BitmapShader is built on every call, so a change of drawable shows on the next
        // draw without any extra bookkeeping.
        Bitmap bitmap = drawableToBitmap(drawable);
        // CLAMP repeats the edge pixels of the bitmap wherever the shape reaches past them.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // The scale makes the bitmap cover the shape. Only a scale is applied, with no
        // translation, so the bitmap stays anchored at the view's top-left and any excess is cut
        // off on the right or bottom.
        float scale =1.0f;
        switch (this.type) {
            case ImageViewRoundOval.TYPE_CIRCLE:
                // 拿到bitmap宽或高的小值
                int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
                // Example: diameter 100 with a 200x300 bitmap gives bSize 200 and scale 0.5, so
                // the 100x150 scaled image fills the circle and its lower 50 pixels fall outside.
                scale = diameter * 1.0f / bSize;
                break;
            case ImageViewRoundOval.TYPE_ROUND_RECT:
            // Example: a 300x200 view with a 150x200 bitmap gives max(2.0, 1.0) = 2.0, so the
            // scaled bitmap is 300x400 and covers both sides of the view.
            case ImageViewRoundOval.TYPE_OVAL:
                // 拿到bitmap宽或高的大值
                scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(),
                        getHeight() * 1.0f / bitmap.getHeight());
                break;
        }

        // setScale replaces whatever the reused matrix held before, so scales from earlier draws
        // don't add up.
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }
    /**
     * Drawable转Bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap and nothing new is drawn. Other drawables are
        // rendered into a new bitmap on every onDraw.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without intrinsic size, such as plain colors, report -1 here, and createBitmap
        // rejects a width or height of 0 or less, so such a drawable is drawn at the view's size.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        //Drawable转换成Bitmap
        Log.i("ccccc1","drawableToBitmap:"+w+" h:"+h);
        // ARGB_8888 keeps the alpha channel, so transparent parts of the drawable stay transparent
        // inside the shape.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public int getRoundRadius() {
        return this.roundRadius;
    }

    public int getType() {
        return this.type;
    }

    /**
     * super.onDraw is never called, so ImageView's own drawing of the drawable and its scaleType
     * take no part in any branch.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return; // 没有设置drawable
        }

        // The shader must be set on paint before any of the shape calls below, because each of
        // them fills using only paint's shader.
        updateShader();

        switch (this.type) {
            case ImageViewRoundOval.TYPE_CIRCLE:
                // radius and diameter are set only in onMeasure when the type is TYPE_CIRCLE;
                // setType asks for that measure pass.
                canvas.drawCircle(radius, radius, radius, paint);
                break;
            case ImageViewRoundOval.TYPE_ROUND_RECT:
                paint.setColor(Color.RED);
                // Uses the bounds stored by onSizeChanged, with roundRadius as both the x and y
                // corner radius.
                canvas.drawRoundRect(bounds, roundRadius, roundRadius, paint);
                break;
            case ImageViewRoundOval.TYPE_OVAL:
                canvas.drawOval(bounds, paint);
                break;
            default:break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base pass runs first so that the measured width and height read below are already
        // set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (this.type == ImageViewRoundOval.TYPE_CIRCLE) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            // Example: a measured size of 300x200 gives diameter 200 and radius 100, and the view
            // is then measured as 200x200.
            diameter = Math.min(width, height);
            radius = diameter / 2;

            setMeasuredDimension(diameter, diameter);

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // getWidth and getHeight already hold the new w and h here, so bounds always spans the
        // whole view at its current size.
        bounds = new RectF(0, 0, getWidth(), getHeight());

    }

    private void initPaint() {
        this.paint = new Paint();
        // Anti-aliasing smooths the curved edges of the circle, the oval and the rounded corners.
        paint.setAntiAlias(true);
        this.matrix = new Matrix();
        this.roundRadius = ImageViewRoundOval.DEFAULT_ROUND_RADIUS;
    }

    public void setRoundRadius(int radius) {
        // The value is converted to pixels before it is compared, so a call that gives the same
        // pixel radius leaves the view untouched. Only the drawing changes, so invalidate is
        // enough and no new layout is requested.
        int newRoundRadius = dpToPx(radius);
        if (this.roundRadius != newRoundRadius) {
            this.roundRadius = newRoundRadius;
            invalidate();
        }
    }

    public void setType(int newType) {
        if (this.type != newType) {
            this.type = newType;
            // The circle's radius and square size come from onMeasure, so a new type needs a new
            // measure pass as well as a redraw.
            requestLayout();
            invalidate();
        }
    }

}
