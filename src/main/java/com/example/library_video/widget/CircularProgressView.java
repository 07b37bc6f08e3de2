/*
 * Draws a circular recording button through a private Drawable set as the ImageView's image. The
 * drawing has an outline ring, a center dot or two bars depending on state, a filled wedge for
 * progress, a highlighted wedge for the newest part while running, and white marks at recorded
 * segments. Progress becomes an angle measured clockwise from -90, the top. startProgress runs and
 * starts a 750 ms timer, addSegment pauses and records a boundary, removeLastSegment drops one,
 * and reset clears it all; draw reads these fields on each redraw.
 */
package com.example.library_video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.library_video.R;
import com.example.library_video.util.DensityUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 圆形进度条
 */
public class CircularProgressView extends ImageView {

    private final String logTag = "CircularProgressView";
    private RectF arcBounds;
    private Paint paint;
    /**
     * Starts as 3 dp; init replaces it with the pixel value, e.g. 9 at density 3.
     */
    private int strokeWidth = 3;        //进度条宽度
    private int process = 0;           //当前进度值
    private int total = 100;             //总进度值
    private int color = Color.WHITE;     //进度条颜色
    private int startAngle = -90;       //起始角度
    /**
     * Written by drawProgressArc on each draw; addSegment reads the value left by the last draw.
     */
    private float sweepAngle;           //进度条扫过的角度
    private Timer timer;
    private TimerTask timerTask;
    public static final int STATE_IDLE = 1;     //初始
    public static final int STATE_PAUSED = 2;   //暂停
    public static final int STATE_STOPPED = 3;  //停止
    public static final int STATE_RUNNING = 4;  //运行
    int state = STATE_IDLE;                     //初始
    Drawable drawable;
    /**
     * Canvas angles where each white mark starts, one per addSegment call, kept index-aligned with
     * segmentSweeps.
     */
    private ArrayList<Integer> segmentStarts = new ArrayList<>();   // 每段的起始
    /**
     * Cumulative progress angle at each addSegment call, not that segment alone: pauses at
     * progress 10 and 25 with 3.6° per unit store 36 and 90.
     */
    private ArrayList<Float> segmentSweeps = new ArrayList<>(); // 每段扫过的角度
    private float flickerOffset = 0;    // 最新一段的偏移角度
    private float flickerProcess = 0;   // 最新一段的角度
    boolean flickering = true;  // 正在闪烁

    /**
     * Stays 1 until setTotal sets 360/total; with total 100 each unit is 3.6°.
     */
    private float degreePerUnit = 1; // 每单位进度值，对应圆的角度
    /**
     * A dp-to-pixel result used here as a sweep in degrees for each white mark.
     */
    private int dotSweep = DensityUtil.dp2px(1f);// 旋转完成波浪圆点，扫过的角度
    boolean needDrawWhiteDot = true;  // 旋转完成波浪圆点，就是进度上一段段的白色点，宽度比线宽一些

    public CircularProgressView(Context context) {
        this(context, null);
    }

    private Paint getPaint() {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        return paint;
    }

    public int getProcess() {
        return process;
    }

    public int getState() {
        return state;
    }

    /**
     * getLayoutParams is read before measuring, so the view must have layout params by then.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //保持正方形：宽度为wrap_content时以高度为准
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    public void setNeedDrawWhiteDot(boolean needDrawWhiteDot) {
        this.needDrawWhiteDot = needDrawWhiteDot;
    }

    /**
     * Posts the redraw to the view's message queue, so it may be called off the UI thread; the
     * value is not clamped to total.
     */
    public void setProcess(int process) {
        this.process = process;
        Log.i(logTag, "80 mProcess:" + this.process);
        //进度条刷新界面
        post(new Runnable(){
            @Override
            public void run() {
                drawable.invalidateSelf();
            }
        });
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotal(int total) {
        this.total = total;
        // Float division: total 100 gives 3.6, and total 0 gives Infinity rather than an
        // exception; the redraw here runs on the calling thread, not posted.
        this.degreePerUnit = 360.0f / this.total;
        drawable.invalidateSelf();
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Nulling timer is what lets startFlicker create a new one later.
     */
    final void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        timerTask = null;
        timer = null;
    }

    /**
     * 初始化
     */
    private void init() {
        // strokeWidth is converted to pixels before getPaint and the ProgressDrawable constructor
        // copy it into their paints.
        segmentStarts.clear();
        //笔的宽度
        strokeWidth = DensityUtil.dip2px(getContext(), strokeWidth);
        //创建画笔
        paint = getPaint();
        //自定义Drawable
        drawable = new ProgressDrawable();
        //设置Drawable
        setImageDrawable(drawable);
    }

    /**
     * 删除最后一段
     */
    public void removeLastSegment() {
        // With no segments, or after removing the only one, reset sets the state back to idle and
        // stops the timer.
        state = STATE_RUNNING;
        if (segmentStarts == null || segmentStarts.size() <= 0) {
            reset();
            return;
        }

        // 删除每段的记录
        segmentStarts.remove(segmentStarts.size()-1);
        segmentSweeps.remove(segmentSweeps.size()-1);

        // 如果段都删除了，就退出闪动状态
        if (segmentSweeps.size() == 0) {
            reset();
        }
    }

    /**
     * 记录段的角度
     */
    public void addSegment() {
        // updateFlickerOffset runs before this call's own entry is added to the lists.
        state = STATE_PAUSED;
        updateFlickerOffset();

        // 记录当前段的角度
        if (segmentStarts != null) {
            // The mark starts dotSweep before the end of the arc from the last draw, so it ends at
            // the arc's tip: sweepAngle 36 and dotSweep 3 give -90+36-3 = -57.
            segmentStarts.add((int)(startAngle + sweepAngle - dotSweep)); // 自定义圆点偏移一点，和绘制进度条对应
            float curSweep = process * degreePerUnit;
            segmentSweeps.add(Float.valueOf(curSweep));
        }
        // 绘制
        setProcess(getProcess());
    }

    /**
     * The timer is cancelled so a later startFlicker builds a fresh one.
     */
    public void reset() {
        state = STATE_IDLE;
        flickering = false;
        flickerProcess = 0;
        process = 0;
        flickerOffset = 0;

        if (segmentStarts != null) {
            segmentStarts.clear();
        }
        if (segmentSweeps != null) {
            segmentSweeps.clear();
        }
        segmentSweeps.clear();

        cancelTimer();
    }

    public void finish() {
        state = STATE_STOPPED;
    }

    /**
     * 自定义Drawable
     */
    private class ProgressDrawable extends Drawable{
        /**
         * Separate paint for the highlighted wedge, built after init has set the pixel stroke
         * width.
         */
        private Paint flickerPaint;

        public ProgressDrawable() {
            flickerPaint = getPaint();
        }

        /**
         * 此函数在View树需要绘制该View时被系统调用。
         * @param canvas 画布
         */
        @Override
        public void draw(Canvas canvas){
            // Only width is read; onMeasure makes the height equal to it.
            int wdith = getWidth();
            float radius = wdith / 2;
            //画外部圆弧
            int offset = strokeWidth / 2 + 1;
            // Bounds are built on the first draw and reused, so later size changes don't move the
            // arcs; offset keeps the stroke inside the view, e.g. stroke 9 gives 9/2+1 = 5.
            if (arcBounds == null) {
                arcBounds = new RectF(offset, offset, wdith - offset, wdith - offset);
            }
            //画圆
            paint.setStyle(Paint.Style.STROKE);
            // paint is shared by every drawing step, and each step sets its style and color before
            // use.
            paint.setColor(color);
            canvas.drawCircle(radius, radius, radius - offset, paint);
            Log.i(logTag, "270 draw State:"+state+" mProcess:"+process+" process"+sweepAngle+" mFlickerProcess:" + flickerProcess + " off:" + flickerOffset);

            // 根据状态绘制
            if (state == STATE_IDLE || state == STATE_PAUSED || state == STATE_RUNNING) {
                drawCenterDot(canvas, wdith);
            } else { // 绘制指针
                // Reached for STATE_STOPPED and any other state value.
                drawPointers(canvas, wdith);
            }

            if (state == STATE_RUNNING && flickering) {
                drawFlicker(canvas, flickerOffset, flickerProcess);
            }

            // While running, the solid arc stops where the highlight begins: progress 30 at 3.6°
            // is 108°, and with flickerProcess 72 the solid arc covers 36°, equal to flickerOffset
            // 36.
            if (state == STATE_RUNNING) {
                drawProgressArc(canvas, flickerProcess);
            } else {
                drawProgressArc(canvas, 0f);
            }
            if (needDrawWhiteDot) {
                drawSegments(canvas);
            }
        }

        /**
         * 画中间小圆点
         * @param canvas 画布
         * @param wdith  宽度
         */
        private void drawCenterDot(Canvas canvas, int wdith) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getContext().getResources().getColor(R.color.lib_cjvideo_app_blue));
            float dotRadius = DensityUtil.dp2px(10f);
            canvas.drawCircle(wdith / 2, wdith / 2, dotRadius, paint);
        }

        /**
         * 画中心指针
         * @param canvas 画布
         * @param wdith  宽度
         */
        private void drawPointers(Canvas canvas, float wdith) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getContext().getResources().getColor(R.color.lib_cjvideo_app_blue));

            float radius = wdith / 2;
            float padding = DensityUtil.dp2px(5f);
            float pointerW = DensityUtil.dp2px(10f);
            float pointerH = DensityUtil.dp2px(9f);

            RectF leftRect = new RectF(radius + padding, radius - pointerH, radius + pointerW, radius + pointerH);
            canvas.drawRect(leftRect, paint);

            RectF rightRect = new RectF(radius - pointerW, radius - pointerH, radius - padding, radius + pointerH);
            canvas.drawRect(rightRect, paint);
        }

        /**
         * 画每个白色小圆点段
         * @param canvas 画布
         */
        private void drawSegments(Canvas canvas) {
            // While running, the newest mark is skipped; the early return happens only at the last
            // index.
            for (int i = 0; i < segmentStarts.size(); i++) {
                if (state == STATE_RUNNING && i == segmentStarts.size()-1) { // 录制时，最新一段不画
                    return;
                }
                int curStart = segmentStarts.get(i);
                Paint paint = getPaint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
                canvas.drawArc(arcBounds, curStart, dotSweep, false, paint); // 自定义圆点偏移一点,左侧和上一段连起来
            }
        }

        /**
         * 画闪动部分
         * @param canvas 画布
         */
        private void drawFlicker(Canvas canvas, float sweepA, float process) {
            // 填充进度条
            flickerPaint.setStyle(Paint.Style.FILL);
            flickerPaint.setColor(getContext().getResources().getColor(R.color.lib_cjvideo_app_blue2));

            //画弧度
            canvas.drawArc(arcBounds, startAngle + sweepA, process, true, flickerPaint);

            // 画边框进度条
            flickerPaint.setStyle(Paint.Style.STROKE);
            flickerPaint.setColor(getContext().getResources().getColor(R.color.lib_cjvideo_app_blue));
            canvas.drawArc(arcBounds, startAngle + sweepA, process, false, flickerPaint);
        }

        /**
         * 画进度条
         * @param canvas 画布
         */
        private void drawProgressArc(Canvas canvas, float sweepOff) {
            //根据进度画圆弧
            sweepAngle = process * degreePerUnit - sweepOff;


            // 填充进度条
            paint.setStyle(Paint.Style.FILL);
            // sweepAngle, the progress angle minus sweepOff, is also stored for addSegment; the
            // first pass fills a pie wedge, and the second strokes only its outer edge.
            paint.setColor(getContext().getResources().getColor(R.color.lib_cjvideo_app_blue2));

            //画弧度
            canvas.drawArc(arcBounds, startAngle, sweepAngle, true, paint);

            // 画边框进度条
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getContext().getResources().getColor(R.color.lib_cjvideo_app_blue));
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
        }

        /**
         * 忽略透明度设置
         * @param alpha 透明度
         */
        @Override
        public void setAlpha(int alpha){
        }

        /**
         * 忽略颜色过滤器
         * @param colorFilter 颜色过滤器
         */
        @Override
        public void setColorFilter(ColorFilter colorFilter){
        }

        /**
         * 返回在图像透明度的要求.
         * @return 图像透明度
         */
        @Override
        public int getOpacity(){
            return PixelFormat.TRANSPARENT;
        }
    }

    /**
     * State and progress are set before updateFlickerOffset reads process, and the timer starts
     * last.
     */
    public void startProgress(int process) {
        setState(STATE_RUNNING);
        setProcess(process);
        updateFlickerOffset();

        // 开启闪烁效果
        startFlicker();
    }

    /**
     * The values are fixed here and are not refreshed by setProcess. Exactly one segment gives the
     * same result as none. With two or more, the second-to-last cumulative angle is used: segments
     * of 36 and 90 at progress 30 give an offset of 36 and a highlight of 72.
     */
    public void updateFlickerOffset() {
        if (segmentSweeps == null) {
            return;
        }

        // 第一段时偏移为0，进度为当前进度*每单位度数
        // 第二段时偏移为倒数第二段角度，进度为当前进度*每单位度数-偏移
        if (segmentSweeps.size() == 0) {
            flickerOffset = 0;
            flickerProcess = process * degreePerUnit;
        } else if (segmentSweeps.size() > 1) {
            int last = segmentSweeps.size() - 2;
            flickerOffset = segmentSweeps.get(last);
            flickerProcess = process * degreePerUnit - flickerOffset;
        } else {
            flickerOffset = 0;
            flickerProcess = process * degreePerUnit;
        }
    }

    /**
     * A timer is created only when none exists, so repeated calls don't stack timers; the task
     * runs at once and then every 750 ms on the Timer's background thread.
     */
    public void startFlicker() {
        if (timer == null) {
            flickering = false;
            timer = new Timer();
            timerTask = new FlickerTimerTask(this);
            timer.schedule(timerTask, 0, 750);
        }
    }
}
