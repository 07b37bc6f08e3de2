/*
 * Turns vertical drags into two pull offsets, pullDownY and pullUpY, and uses them to slide a
 * header and a footer into view, then asks a listener to refresh or load more. dispatchTouchEvent
 * updates the offsets and steps through the state constants. onLayout places the header, the first
 * child and the footer from the current offsets. A MyTimer ticks every 5 ms and posts to
 * updateHandler, which springs the offsets back toward zero. While REFRESHING or LOADING, touches
 * go straight to the children and layout is frozen. Only refreshFinish or loadmoreFinish leave
 * those states, so the listener must call one of them when its work ends.
 */
package com.obdavex.app.supercommunity.widget.PullableListView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.utils.DimenUtil;
import com.d.lib.pulllayout.edge.angle.CircleView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 支持下拉刷新和上拉加载的自定义布局。
 */
public class PullToRefreshLayoutCover extends RelativeLayout {

    // 初始状态
    public static final int INIT = 0;
    // 释放刷新
    public static final int RELEASE_TO_REFRESH = 1;
    // 正在刷新
    public static final int REFRESHING = 2;
    // 释放加载
    public static final int RELEASE_TO_LOAD = 3;
    // 正在加载
    public static final int LOADING = 4;
    // 刷新完成
    public static final int DONE = 5;
    // 加载成功
    public static final int SUCCEED = 10;

    // 当前状态
    private int state = INIT;
    /**
     * Y of the ACTION_DOWN that began the gesture; MOVE measures the 48 dp title-bar threshold and
     * the 100 px re-enable threshold from it.
     */
    private float downY;
    /**
     * Y of the previous event; each MOVE adds the change since then, divided by radio, to
     * whichever offset is active.
     */
    private float lastY;
    /**
     * Pull-down offset in pixels, clamped to 0..getMeasuredHeight() while dragging and drained by
     * updateHandler afterwards; onLayout positions the header from it.
     */
    public float pullDownY = 0;
    /**
     * Pull-up offset kept as a negative number in -getMeasuredHeight()..0, so -pullUpY is the
     * upward distance compared with loadmoreDist.
     */
    private float pullUpY = 0;

    // 释放刷新的距离
    private float refreshDist = 200;

    /**
     * Like refreshDist, which becomes the measured height of the header's first child, this is
     * replaced on first layout by the footer's measured height; pulling up past it moves INIT to
     * RELEASE_TO_LOAD, and the footer hovers there while LOADING.
     */
    private float loadmoreDist = 200;
    // 回滚速度
    public float MOVE_SPEED = 8;

    // 第一次执行布局
    private boolean isLayout = false;

    /**
     * While false, updateHandler lifts an offset shorter than the hover distance up to it during
     * REFRESHING or LOADING; an ACTION_UP past either threshold clears it.
     */
    private boolean isTouch = false;
    // 反转动画
    private RotateAnimation rotateAnimation;
    // 均匀旋转动画
    private RotateAnimation state_refreshingAnimation;

    /**
     * Divisor that damps finger movement; recomputed on each MOVE, starting at 2 and growing
     * without bound as the combined offset nears the layout height.
     */
    private float radio = 2;


    // 实现了Pullable接口的View
    private View pullableView;

    // 下拉刷新的图标
    private ImageView view_logo;
    // 上拉
    private View pullUpView;
    // 下拉
    private View refreshView;
    // 上拉
    private View loadmoreView;


    // 正在加载
    private View state_loadingView;
    // 操作结果
    private View loadStateImageView;
    /**
     * The header and footer child views are found by initView() on the first onLayout; changeState
     * and the finish methods dereference them, so they must not run before that layout.
     */
    private TextView loadStateTextView;
    // 执行自动回滚的计时器
    private MyTimer timer;
    // 释放刷新的回调接口
    private OnRefreshListener mListener;
    /**
     * Per-gesture direction locks: ACTION_DOWN clears both through releasePull, and dragging an
     * offset back past zero locks that direction and unlocks the other, so one gesture can switch
     * from pull-down to pull-up.
     */
    private boolean canPullDown = true;
    private boolean canPullUp = true;


    /**
     * Stores the single listener that ACTION_UP notifies; a later call replaces it, and null turns
     * the callbacks off.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Each constructor builds only the timer and animations; child views are looked up on the
     * first onLayout.
     */
    public PullToRefreshLayoutCover(Context context) {
        super(context);
        initView(context);
    }


    public PullToRefreshLayoutCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public PullToRefreshLayoutCover(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private float proportion = 1.0f;

    private void initView(Context context) {
        // The timer posts to updateHandler, which a field initializer has already created by the
        // time the constructor body runs.
        timer = new MyTimer(updateHandler);
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(
                context, R.anim.reverse_anim);
        state_refreshingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotating);
        // A linear interpolator keeps both rotations at a constant speed instead of easing in and
        // out.
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
        state_refreshingAnimation.setInterpolator(lir);

    }


    /**
     * Starts the spring-back: the task fires at once and then every 5 ms, each tick running
     * updateHandler; any earlier tick task is replaced first.
     */
    private void hide() {
        timer.schedule(5);
    }

    /**
     * Called when a refresh ends; refreshResult is not read. The work is posted through a Handler
     * on the calling thread's Looper with zero delay, so the caller must be on a Looper thread,
     * normally the UI thread, and the work runs on that Looper's next pass.
     */
    public void refreshFinish(int refreshResult) {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.i("pppp", "253 handleMessage 244 -------------------");
                // Leaving REFRESHING is what lets the header drop: in that state updateHandler
                // stops without draining pullDownY and onLayout returns early. The state ends at
                // INIT, so each tick lowers pullDownY toward 0.
                changeState(DONE);
                hide();
                if (view_logo != null)
                    view_logo.clearAnimation();
                changeState(INIT);
            }
        }.sendEmptyMessageDelayed(0, 0);
    }

    public void clearData() {
        onTimerCancel();
    }

    /**
     * Stops the spring-back for good: it cancels the current task and the Timer thread and drops
     * both the timer and the handler references.
     */
    public void onTimerCancel() {
        if (timer != null) {
            Log.i("lalal", "268 schedule:" + timer.hashCode());
            timer.cancelTimer();
            timer.cancelTask();
            updateHandler = null;
            timer = null;
        }
    }


    /**
     * Stops the footer spinner and shows a result: SUCCEED picks the success text and image, and
     * any other value picks the failure ones. It then posts a zero-delay step to DONE and starts
     * the spring-back, and updateHandler returns to INIT once pullUpY rises past 0.
     */
    public void loadmoreFinish(int refreshResult) {
        state_loadingView.clearAnimation();
        state_loadingView.setVisibility(View.GONE);

        switch (refreshResult) {
            case SUCCEED:
                // 加载成功
                loadStateImageView.setVisibility(View.VISIBLE);
                loadStateTextView.setText(R.string.load_succeed);
                loadStateImageView
                        .setBackgroundResource(R.drawable.load_succeed);
                break;
            default:
                // 加载失败
                loadStateImageView.setVisibility(View.VISIBLE);
                loadStateTextView.setText(R.string.load_fail);
                loadStateImageView.setBackgroundResource(R.drawable.load_failed);
                break;
        }
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                changeState(DONE);
                hide();
            }
        }.sendEmptyMessageDelayed(0, 0);
    }

    /**
     * Stores the new state and updates the indicators for it, using views found on the first
     * onLayout.
     */
    private void changeState(int to) {
        state = to;
        switch (state) {
            // INIT clears the footer's result text, image and spinner.
            case INIT:
                // 上拉布局初始状态
                loadStateImageView.setVisibility(View.GONE);
                loadStateTextView.setText("");
                state_loadingView.setVisibility(View.GONE);
                break;
            // RELEASE_TO_REFRESH changes no views; only the state value matters to ACTION_UP and
            // to the timer.
            case RELEASE_TO_REFRESH:
                Log.i("pppp", "---------311 STATE_RELEASE_TO_REFRESH");
                // 释放刷新
                break;

            case REFRESHING:
                // 正在刷新
                Log.i("pppp", "---------318 STATE_REFRESHING");
                Log.i("pppp", "325 w:" + view_logo.getMeasuredWidth() + " h:" + view_logo.getMeasuredHeight() + " ww:" + view_logo.getWidth() + " hh:" + view_logo.getHeight());
                // Spins the header logo around its centre, which needs its laid-out width and
                // height.
                startRotateAnimation(view_logo);
                break;
            // RELEASE_TO_LOAD has no break, so it also shows the loading text and starts the
            // spinner before the finger lifts.
            case RELEASE_TO_LOAD:
                Log.i("pppp", "---------330 STATE_RELEASE_TO_LOAD");
            case LOADING:
                Log.i("pppp", "---------337 STATE_LOADING");
                // 正在加载状态
                // 显示加载动画
                loadStateTextView.setText(R.string.loading);
                state_loadingView.setVisibility(View.VISIBLE);
                state_loadingView.startAnimation(state_refreshingAnimation);
                break;

            // Every change to DONE calls the child's onUp, which in PullableListView shows the
            // title bar again.
            case DONE:
                ((Pullable) pullableView).onUp();
                Log.i("pppp", "---------352 STATE_DONE");
                // 刷新完成

                break;
            default:
        }


    }

    /**
     * Pivots the pulllayout RotateAnimation on the view's centre; a 60×60 view gives a pivot of
     * (30, 30). A repeat count of -1 is Animation.INFINITE, so the spin lasts until
     * clearAnimation, as refreshFinish and updateHandler call.
     */
    public void startRotateAnimation(View v) {
        Log.i("pppp", "360 startRotateAnimation");
        float cX = v.getWidth() / 2.0f;
        float cY = v.getHeight() / 2.0f;
        Log.i("pppp", "366 cx:" + cX + " cy:" + cY);
        com.d.lib.pulllayout.edge.angle.RotateAnimation rotateAnim =
                new com.d.lib.pulllayout.edge.angle.RotateAnimation(cX, cY, true);
        if (rotateAnim != null) {
            rotateAnim.setRepeatCount(-1);
            rotateAnim.setFillAfter(true);
            v.startAnimation(rotateAnim);
        }
    }

    /**
     * 不限制上拉或下拉
     */
    private void releasePull() {
        canPullDown = true;
        canPullUp = true;
    }

    /**
     * Set to -1 when a second pointer goes down or up. The next MOVE then skips the offset update
     * but still resets lastY and sets this back to 0, so the jump in getY() from the pointer
     * change is not counted as pull distance.
     */
    private int mEvents;

    /**
     * Sees every touch before the children and always returns true, so MOVE and UP keep arriving
     * even if no child takes DOWN. While REFRESHING or LOADING the event is only forwarded.
     * Otherwise the offsets and state are updated first, then the event is forwarded, possibly
     * rewritten to ACTION_CANCEL.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (state == LOADING || state == REFRESHING) {
            super.dispatchTouchEvent(ev);
        } else {
            switch (ev.getActionMasked()) {
                // The isCanPull() result is ignored; in PullableListView the call refreshes its
                // cached flag from a MyAdapter.
                case MotionEvent.ACTION_DOWN:
                    ((Pullable) pullableView).isCanPull();
                    downY = ev.getY();
                    lastY = downY;
                    // A new touch stops a running spring-back, so the drag continues from the
                    // current offset.
                    timer.cancelTask();
                    mEvents = 0;
                    releasePull();
                    break;
                case MotionEvent.ACTION_UP:
                    if (pullDownY > refreshDist || -pullUpY > loadmoreDist)
                        isTouch = false;
                    Log.i("ppppa", "495 pullDownY:" + pullDownY + " fView.getHeight():" + refreshView.getHeight() + " state:" + state);
                    // A release starts a refresh only if pullDownY reached the whole header
                    // height, which can exceed refreshDist. For example, with a 120 px first child
                    // and a 180 px header, a release at 150 goes to DONE and springs back.
                    if (state == RELEASE_TO_REFRESH) {
                        Log.i("ppppa", "497 pullDownY:" + pullDownY + " fView.getHeight():" + refreshView.getHeight());
                        if (pullDownY >= refreshView.getHeight()) {// 开始刷新
                            changeState(REFRESHING);
                            if (null != mListener) {
                                mListener.onRefresh(this);
                            }
                        } else {// 还没有执行刷新，重新隐藏
                            changeState(DONE);
                        }
                    } else if (state == RELEASE_TO_LOAD) {
                        // This compares against the footer's height.
                        if (Math.abs(pullUpY) >= loadmoreView.getHeight()) {// 开始执行加载任务
                            changeState(LOADING);
                            if (null != mListener) {
                                mListener.onLoadMore(this);
                            }
                        } else {
                            changeState(DONE);
                        }
                    } else if (state == INIT || state == DONE) {
                        // Reapplying INIT resets the footer indicators, and reapplying DONE calls
                        // onUp again.
                        changeState(state);
                    }
                    // Every release starts the timer: in INIT or DONE it drains the offsets, and
                    // in REFRESHING or LOADING it lifts a shorter offset to the hover distance and
                    // stops.
                    hide();
                    Log.i("vvvv", "529 pullableView");
                    ((Pullable) pullableView).setCanPull(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (((Pullable) pullableView).canPullDown()) {
                        // Dragging more than 48 dp down from the touch point while the child
                        // allows a pull-down calls onDown, which in PullableListView hides the
                        // title bar.
                        if ((ev.getY() - downY) > DimenUtil.dip2px(48.0f)) {
                            ((Pullable) pullableView).onDown();
                        }
                    }
                    // Past 100 px of travel either way, the child's pull flag is set back on for
                    // the rest of the gesture.
                    if (Math.abs(ev.getY() - downY) > 100) {
                        ((Pullable) pullableView).setCanPull(true);
                    }
                    proportion = Math.abs((ev.getY() - downY) / 200);
                    Log.i("pppaa_r", "421 proportion:" + proportion + " downY:" + downY + " ev.getY():" + ev.getY() + " s:" + (downY - ev.getY()));
                    Log.i("pppa", "422 state:" + state + " cp:" + ((Pullable) pullableView).canPullUp() + " up:" + canPullUp);
                    // At most one direction moves per event. Pull-down wins when the child and its
                    // lock allow it and no load runs; otherwise pull-up moves when allowed and no
                    // refresh runs; otherwise both locks are released.
                    if (mEvents == 0) {
                        if (((Pullable) pullableView).canPullDown() && canPullDown
                                && state != LOADING) {
                            // 可以下拉，正在加载时不能下拉
                            float offy = ev.getY() - lastY;
                            // 对实际滑动距离做缩小，造成用力拉的感觉
                            if (offy > 0) {
                                // With radio 2, a 10 px move down adds 10/2+2 = 7 px, while a 10
                                // px move up removes 10/2+1 = 6 px.
                                pullDownY = pullDownY + offy / radio + 2;
                            } else {
                                pullDownY = pullDownY + offy / radio - 1;
                            }
                            // Pushing the header back past zero ends the pull-down and unlocks
                            // pull-up for the rest of the gesture.
                            if (pullDownY < 0) {
                                pullDownY = 0;
                                canPullDown = false;
                                canPullUp = true;
                            }
                            if (pullDownY > getMeasuredHeight())
                                pullDownY = getMeasuredHeight();
                            if (state == REFRESHING) {
                                // 正在刷新的时候触摸移动
                                isTouch = true;
                            }
                        } else if (((Pullable) pullableView).canPullUp()
                                && canPullUp && state != REFRESHING) {
                            // 可以上拉，正在刷新时不能上拉
                            pullUpY = pullUpY + (ev.getY() - lastY) / radio;
                            // Crossing above zero ends the pull-up and unlocks pull-down in the
                            // same way.
                            if (pullUpY > 0) {
                                pullUpY = 0;
                                canPullDown = true;
                                canPullUp = false;
                            }
                            if (pullUpY < -getMeasuredHeight())
                                pullUpY = -getMeasuredHeight();
                            if (state == LOADING) {
                                // 正在加载的时候触摸移动
                                isTouch = true;
                            }
                        } else
                            releasePull();
                    } else
                        mEvents = 0;
                    // Keeps this Y for the next delta, then recomputes radio as 2 + 2·tan(π/2 ·
                    // distance / height). With a 1000 px layout, 0 px gives 2 and 500 px gives 4,
                    // so each further pixel of finger travel moves the offset less.
                    lastY = ev.getY();
                    // 根据下拉距离改变比例
                    radio = (float) (2 + 2 * Math.tan(Math.PI / 2
                            / getMeasuredHeight()
                            * (pullDownY + Math.abs(pullUpY))));
                    // onLayout then moves the header, content, footer and ring angle to the new
                    // offsets.
                    requestLayout();
                    // Threshold checks run after the offset update. With refreshDist 120,
                    // pullDownY going from 110 to 125 enters RELEASE_TO_REFRESH, and falling back
                    // to 120 or below returns to INIT.
                    if (pullDownY <= refreshDist && state == RELEASE_TO_REFRESH) {
                        // 下拉距离减小，回到初始状态
                        changeState(INIT);
                    }
                    if (pullDownY >= refreshDist && state == INIT) {
                        // 下拉距离大于指定距离，进入释放刷新状态
                        changeState(RELEASE_TO_REFRESH);
                    }
                    // 下面是判断上拉加载的，同上，注意pullUpY是负值
                    if (-pullUpY <= loadmoreDist && state == RELEASE_TO_LOAD) {
                        changeState(INIT);
                    }
                    Log.i("pppa", "479 ullUpY:" + -pullUpY + " loadmoreDist:" + loadmoreDist + " state:" + state);
                    if (-pullUpY >= loadmoreDist && state == INIT) {
                        changeState(RELEASE_TO_LOAD);
                    }
                    // Once the combined offset passes 8 px, the forwarded event becomes
                    // ACTION_CANCEL, so the child ends its own handling, such as scrolling or
                    // pressing an item.
                    if (pullDownY + Math.abs(pullUpY) > 8) {// 正在下拉或者上拉，取消子View的事件
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    // 过滤多点触碰
                    mEvents = -1;

                    break;
            }
            super.dispatchTouchEvent(ev);
        }
        return true;
    }


    /**
     * Wraps one java.util.Timer and at most one repeating task. The task runs on the Timer's
     * background thread and only posts a message, so the view work happens in updateHandler on its
     * Looper's thread.
     */
    class MyTimer {
        private Handler handler;
        private Timer timer;
        private MyTask mTask;

        public MyTimer(Handler handler) {
            this.handler = handler;
            timer = new Timer();
        }

        /**
         * Replaces any current task and starts a new one with no delay, repeating every period ms;
         * hide() passes 5.
         */
        public void schedule(long period) {
            if (mTask != null) {
                mTask.cancel();
                mTask = null;
            }
            mTask = new MyTask(handler);
            timer.schedule(mTask, 0, period);
        }

        /**
         * Stops ticking but keeps the Timer thread for the next schedule; updateHandler calls this
         * when a spring-back finishes.
         */
        public void cancelTask() {
            if (mTask != null) {
                mTask.cancel();
                mTask = null;
            }
        }

        /**
         * Ends the Timer thread, after which that Timer accepts no more tasks.
         */
        public void cancelTimer() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

        class MyTask extends TimerTask {
            private Handler handler;

            public MyTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                // The message carries nothing; only its arrival matters.
                handler.obtainMessage().sendToTarget();
            }

        }
    }

    /**
     * Performs one spring-back step per tick, using the Looper of the thread that constructed the
     * layout.
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ticks queued before onTimerCancel still arrive, and this check drops them.
            if (timer == null)
                return;
            // The step grows with distance, like radio: 8 px at rest, and 8 + 5·tan(π/4) = 13 px
            // when the combined offset is half the layout height.
            MOVE_SPEED = (float) (8 + 5 * Math.tan(Math.PI / 2
                    / getMeasuredHeight()
                    * (pullDownY + Math.abs(pullUpY))));
            // With no finger dragging, a refresh or load released short of the hover distance is
            // set to exactly refreshDist or -loadmoreDist, and ticking stops.
            if (!isTouch) {
                // 正在刷新，且没有往上推的话则悬停，显示"正在刷新..."
                if (state == REFRESHING && pullDownY <= refreshDist) {
                    pullDownY = refreshDist;
                    timer.cancelTask();
                } else if (state == LOADING && -pullUpY <= loadmoreDist) {
                    pullUpY = -loadmoreDist;
                    timer.cancelTask();
                }
            }
            Log.i("pppp", "131 pp:" + (pullDownY + pullUpY) + " pullDownY:" + pullDownY + " pullUpY:" + pullUpY + " MOVE_SPEED:" + MOVE_SPEED);
            // In RELEASE_TO_REFRESH or REFRESHING the header does not drain; the task stops after
            // this tick, which still steps pullUpY, so pullDownY holds until refreshFinish changes
            // the state.
            if (state == RELEASE_TO_REFRESH || state == REFRESHING) {
                timer.cancelTask();
            } else {
                if (pullDownY > 0)
                    pullDownY -= MOVE_SPEED;
            }
            if (pullUpY < 0)
                pullUpY += MOVE_SPEED;
            // Passing below zero ends the pull-down spring-back: the offset is clamped, the logo
            // spin cleared, the state reset to INIT unless a refresh or load runs, and the task
            // stopped.
            if (pullDownY < 0) {
                // 已完成回弹
                pullDownY = 0;
                view_logo.clearAnimation();
                if (state != REFRESHING && state != LOADING)
                    changeState(INIT);
                timer.cancelTask();
            }
            // The same end step for pull-up, clearing the footer arrow's animation instead.
            if (pullUpY > 0) {
                // 已完成回弹
                pullUpY = 0;
                pullUpView.clearAnimation();
                if (state != REFRESHING && state != LOADING)
                    changeState(INIT);
                timer.cancelTask();
            }
            // Both offsets at exactly zero also stop the task, covering a tick that starts with
            // nothing to drain.
            if (pullUpY == 0 && pullDownY == 0) {
                timer.cancelTask();
            }
            // 刷新布局,会自动调用onLayout
            requestLayout();

        }

    };
    private int view_logo_height = 0;
    private int view_logo_width = 0;

    // 初始化用于显示不同状态的界面
    private void initView() {
        // Looks up the logo and footer indicators by id in the children found by onLayout; the
        // header and footer layouts must contain these ids.
        view_logo = (ImageView) refreshView.findViewById(R.id.icon_logo);
        Log.i("pppp", "540 w:" + view_logo.getMeasuredWidth() + " h:" + view_logo.getMeasuredHeight() + " ww:" + view_logo.getWidth() + " hh:" + view_logo.getHeight());
        pullUpView = loadmoreView.findViewById(R.id.pullup_icon);
        loadStateTextView = (TextView) loadmoreView
                .findViewById(R.id.loadstate_tv);
        state_loadingView = loadmoreView.findViewById(R.id.loading_icon);
        loadStateImageView = loadmoreView.findViewById(R.id.loadstate_iv);
    }

    private int lastLY = 10;
    private int maxHeight = 400;
    private long lastLoadTime = 0L;

    /**
     * Ignores the RelativeLayout rules and places the children from the pull offsets alone,
     * calling initView() first on the first pass.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 显示效果为
        //      ---------
        //       pullDownView
        //      --------- （影藏状态）
        //        fView
        //       pullableView
        //      --------- （影藏状态）
        //        fView
        //       pullUpView
        //      ---------
        if (state == LOADING || state == REFRESHING) {
            // Children keep their last positions here, so offset changes made by the timer in
            // these states appear only after the state changes.
            return;
        }

        if (!isLayout) {
            // 这里是第一次进来的时候做一些初始化
            fView = getChildAt(0);
            // Expected hierarchy: child 0 is a ViewGroup holding the Pullable content at index 0
            // and the header at index 1, and child 1 is the footer; any other arrangement fails
            // these casts.
            refreshView = ((ViewGroup) getChildAt(0)).getChildAt(1);
            pullableView = ((ViewGroup) getChildAt(0)).getChildAt(0);
            loadmoreView = getChildAt(1);
            isLayout = true;

            initView();

            // Both thresholds are read once from measured heights and are not updated if the
            // header or footer later changes size.
            refreshDist = ((ViewGroup) refreshView).getChildAt(0)
                    .getMeasuredHeight();
            loadmoreDist = loadmoreView.getMeasuredHeight();

            // The header's second child, if it is a CircleView, becomes the ring that onDrawCircle
            // updates; otherwise no ring is drawn.
            View view = ((ViewGroup) refreshView).getChildAt(1);
            if (view != null && view instanceof CircleView) {
                mCircleView = (CircleView) view;
            }
        }
        onDrawCircle();

        Log.i("pppaa", "606 pp:" + (pullDownY + pullUpY) + " pullDownY:" + pullDownY + " pullUpY:" + pullUpY + " hh:" + refreshView.getMeasuredHeight());
        if (state != 10) {
            // The header follows d = pullDownY + pullUpY. Beyond its height it sits fully shown at
            // the top; below zero it gets an empty rect; otherwise its bottom edge is at d. For
            // example, a height of 150 and d of 90 give top -60 and bottom 90.
            if (pullDownY + pullUpY > refreshView.getMeasuredHeight()) {
                Log.i("pppaa_r", "610 -------------------");
                refreshView.layout(0, 0, refreshView.getMeasuredWidth(), refreshView.getMeasuredHeight());
            } else if (pullDownY + pullUpY < 0) {
                Log.i("pppaa_r", "613 ");
                refreshView.layout(0, 0, -refreshView.getMeasuredWidth(), 0);
            } else {
                Log.i("pppaa_r", "616 x:" + (pullDownY + pullUpY - refreshView.getMeasuredHeight()) + " y:" + (pullDownY + pullUpY));
                refreshView.layout(0, (int) (pullDownY + pullUpY) - refreshView.getMeasuredHeight(), refreshView.getMeasuredWidth(), (int) (pullDownY + pullUpY));
            }
        }

        Log.i("pppaa_f", "636 pp:" + (pullDownY + pullUpY) + " pullDownY:" + pullDownY + " pullUpY:" + pullUpY + " hh:" + refreshView.getMeasuredHeight());
        // The first child moves only with pullUpY, not pullDownY; once a pull-up passes the footer
        // height, it is held shifted up by exactly that height.
        if (pullDownY + pullUpY < 0 && Math.abs(pullDownY + pullUpY) > loadmoreView.getMeasuredHeight()) {
            Log.i("pppaa_f", "643 pp:" + (pullDownY + pullUpY) + " loadmoreView:" + loadmoreView.getMeasuredHeight());
            fView.layout(0, -loadmoreView.getMeasuredHeight(), pullableView.getMeasuredWidth(), pullableView.getMeasuredHeight() - loadmoreView.getMeasuredHeight());
        } else {
            Log.i("pppaa_f", "-----646 pp:" + (pullDownY + pullUpY) + " loadmoreView:" + loadmoreView.getMeasuredHeight());
            fView.layout(0, (int) pullUpY, pullableView.getMeasuredWidth(), (int) pullUpY + pullableView.getMeasuredHeight());
        }

        // 这个是给上拉loading图标布局位置的
        if (pullDownY + pullUpY < 0 && Math.abs(pullDownY + pullUpY) > loadmoreView.getMeasuredHeight()) {
            // Past its own height, the footer's top is pinned at content height minus footer
            // height; otherwise it sits just below the content at d. For example, content 1000,
            // footer 100 and d -60 give top 940 and bottom 1040.
            loadmoreView.layout(
                    0,
                    pullableView.getMeasuredHeight() - loadmoreView.getMeasuredHeight(),
                    loadmoreView.getMeasuredWidth(),
                    pullableView.getMeasuredHeight() + loadmoreView.getMeasuredHeight());
        } else {
            loadmoreView.layout(0, (int) (pullDownY + pullUpY)
                    + pullableView.getMeasuredHeight(), loadmoreView
                    .getMeasuredWidth(), (int) (pullDownY + pullUpY)
                    + pullableView.getMeasuredHeight()
                    + loadmoreView.getMeasuredHeight());

        }
        lastLY = (int) (pullDownY + pullUpY);
        Log.i("pppaa", "639 w:" + view_logo.getMeasuredWidth() + " h:" + view_logo.getMeasuredHeight() + " ww:" + view_logo.getWidth() + " hh:" + view_logo.getHeight());

    }

    /**
     * Sets the ring angle in proportion to d, reaching 360 at the full header height: a 120 px
     * header gives 3° per px, so d of 60 gives 180°. Past the header height, the angle stops
     * updating once it has reached 360.
     */
    private void onDrawCircle() {
        if (mCircleView != null) {
            if ((pullDownY + pullUpY <= refreshView.getMeasuredHeight() || mCircleView.getAngle() < 360)) {
                float off = (360f / refreshView.getMeasuredHeight());
                int angle = (int) (off * (pullDownY + pullUpY));
                if (angle > 360) {
                    angle = 360;
                }
                mCircleView.setAngle(angle);
            }
        }
    }

    private ListView listView;

    public void setListView(ListView mListView) {
        this.listView = mListView;
    }

    /**
     * The first child, which holds the content and the header; onLayout shifts it by pullUpY.
     */
    private View fView;
    private CircleView mCircleView;

    /**
     * 下拉刷新的回调接口
     */
    public interface OnRefreshListener {
        /**
         * Called from ACTION_UP when a release past the full header height enters REFRESHING; the
         * layout stays in that state until refreshFinish.
         */
        void onRefresh(PullToRefreshLayoutCover pullToRefreshLayoutCover);

        /**
         * Called when a release past the footer height enters LOADING; the layout stays in that
         * state until loadmoreFinish.
         */
        void onLoadMore(PullToRefreshLayoutCover pullToRefreshLayoutCover);
    }
}
