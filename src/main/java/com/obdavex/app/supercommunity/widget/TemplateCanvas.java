package com.obdavex.app.supercommunity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The letter of the appraise-property screen: the template picture with the letter written over
 * it, the greeting at the top left, the body wrapped below it, the signature and the date at the
 * bottom right.
 */
public class TemplateCanvas extends AppCompatImageView {
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private String title = "";
    private String content = "";
    private String signature = "";
    private String date = "";

    public TemplateCanvas(Context context) {
        this(context, null);
    }

    public TemplateCanvas(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateCanvas(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The template is stretched to the view's exact size, so text placed at fractions of width
        // and height keeps its place on the picture at any aspect ratio.
        setScaleType(ScaleType.FIT_XY);
        paint.setColor(Color.parseColor("#333333"));
    }

    public void setContent(String title, String content, String signature, String date) {
        // Nulls become "" because Canvas.drawText and measureText do not take null.
        this.title = title == null ? "" : title;
        this.content = content == null ? "" : content;
        this.signature = signature == null ? "" : signature;
        this.date = date == null ? "" : date;
        invalidate();
    }

    /**
     * The letter as it shows, picture and text, as a bitmap (null before the view has a size).
     */
    public Bitmap getBitmap() {
        // Bitmap.createBitmap rejects a zero width or height.
        if (getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the background, the picture and the text from onDraw together.
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // Margins and text size follow the width, so the letter keeps its look at any size.
        float margin = width * 0.1f;
        // Width / 25, but at least 10 sp: a 1000 px wide view gets 40 px text.
        paint.setTextSize(Math.max(width / 25f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics())));
        float lineHeight = paint.getFontSpacing();
        // The title baseline sits at a fifth of the height; the body's top is one line below it.
        float y = height * 0.2f;
        canvas.drawText(title, margin, y, paint);
        y += lineHeight;
        if (!TextUtils.isEmpty(content)) {
            // 10% margin on each side: a 1000 px view leaves 800 px for the wrapped body.
            int textWidth = (int) (width - margin * 2);
            // The two ideographic spaces indent the first line by two characters.
            StaticLayout layout = new StaticLayout("\u3000\u3000" + content, paint, textWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false);
            canvas.save();
            canvas.translate(margin, y);
            layout.draw(canvas);
            canvas.restore();
        }
        float bottom = height * 0.85f;
        // Signature and date end at the right margin; the signature sits one line above the date,
        // whose baseline is at 85% of the height.
        canvas.drawText(signature, width - margin - paint.measureText(signature), bottom - lineHeight, paint);
        canvas.drawText(date, width - margin - paint.measureText(date), bottom, paint);
    }
}
