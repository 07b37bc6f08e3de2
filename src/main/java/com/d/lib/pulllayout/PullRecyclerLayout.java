/*
 * Wraps a scrolling child with a header above it and a footer below it, and moves all three
 * together by one shared offset, mOffset, applied as translationY. A touch that moves past the
 * slop toward an edge the child has already reached starts a drag; pullTo then moves the offset at
 * half the finger's travel and tells the edges. On release the layout starts a refresh or a
 * load-more, or animates back to 0. The owner reports the outcome through the Refreshable methods,
 * which give the edge a final state; the edge's nested animation drives setOffset through
 * EdgeAnimListener and ends in onEdgeSettled. setUp must run before the header or footer is used,
 * so the methods that reach them call it first, and it does nothing once the header exists.
 */
package com.d.lib.pulllayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.d.lib.pulllayout.edge.IEdgeView;
import com.d.lib.pulllayout.edge.IState;
import com.d.lib.pulllayout.edge.angle.HeaderView;
import com.d.lib.pulllayout.edge.arrow.FooterView;

/**
 * Wraps a scrolling list (its nested child, a ListView unless the layout gives another) with a
 * refresh header above it and a load-more footer below it. Pulling the list down past the header
 * refreshes; pulling it up past the footer loads more.
 */
public class PullRecyclerLayout extends FrameLayout implements Refreshable {
    /**
     * The content moves half as far as the finger.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Length in milliseconds of the animations started by animateOffsetTo.
     */
    private static final long OFFSET_ANIM_DURATION = 200;

    /**
     * Finger travel, in pixels scaled for the screen, that tryStartDrag needs before a pull
     * starts.
     */
    private final int mTouchSlop;
    private View mNestedChild;
    HeaderView mHeader;
    FooterView mFooter;
    private boolean mCanPullDown = true;
    private boolean mCanPullUp = true;
    /**
     * Package-private so FooterRetryClickListener can read it along with mLoadingMore; while
     * either is set, no new drag starts.
     */
    boolean mRefreshing;
    boolean mLoadingMore;
    private boolean mDragging;
    /**
     * Y where the touch went down, moved to the point where a drag starts so that the offset
     * begins at 0.
     */
    private float mDownY;
    /**
     * Current translation of the child, header and footer: positive shows the header and negative
     * shows the footer. EdgeAnimListener reads it as the start of the nested animation.
     */
    float mOffset;
    private ValueAnimator mOffsetAnimator;
    private OnRefreshListener mOnRefreshListener;

    public PullRecyclerLayout(Context context) {
        this(context, null);
    }

    public PullRecyclerLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRecyclerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUp();
    }

    private void setUp() {
        // The header is created in the same call as the footer, so this check makes repeated calls
        // from measure, the getters and the result methods do nothing.
        if (mHeader != null) {
            return;
        }
        if (mNestedChild == null) {
            // A child declared in the layout becomes the content; without one, a full-size
            // ListView is made.
            if (getChildCount() > 0) {
                mNestedChild = getChildAt(0);
            } else {
                mNestedChild = new ListView(getContext());
                addView(mNestedChild, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        // One listener serves both edges, because either edge moves the same shared offset.
        EdgeAnimListener animListener = new EdgeAnimListener(this);
        mHeader = new HeaderView(getContext());
        mHeader.setOnNestedAnimListener(animListener);
        addView(mHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooter = new FooterView(getContext());
        mFooter.setOnNestedAnimListener(animListener);
        // The whole footer takes clicks, and the listener retries only after a failed load.
        mFooter.setOnFooterClickListener(new FooterRetryClickListener(this));
        addView(mFooter, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The scrolling view inside, the list that callers fill.
     */
    public View getNestedChild() {
        setUp();
        return mNestedChild;
    }

    /**
     * Replaces the scrolling view inside.
     */
    public void setNestedChild(View child) {
        setUp();
        if (mNestedChild != null) {
            removeView(mNestedChild);
        }
        mNestedChild = child;
        // Index 0 keeps the content beneath the header and footer, and applyOffset gives the new
        // child the current translation.
        addView(child, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        applyOffset();
    }

    /**
     * The nested child when it is a ListView, else null.
     */
    public ListView getListView() {
        View child = getNestedChild();
        return child instanceof ListView ? (ListView) child : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setUp();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        // The header rests just above the content and the footer just below it; the offset
        // slides them into view.
        mHeader.layout(0, -mHeader.getMeasuredHeight(), width, 0);
        mFooter.layout(0, height, width, height + mFooter.getMeasuredHeight());
        // For example, a header 60 px high is laid out at -60..0 and shows fully at 0..60 once the
        // offset is 60.
        applyOffset();
    }

    @Override
    public void setCanPullDown(boolean enable) {
        mCanPullDown = enable;
    }

    @Override
    public void setCanPullUp(boolean enable) {
        mCanPullUp = enable;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getNestedChild also runs setUp, so the code below can rely on the header and footer
        // being there.
        if (!isEnabled() || getNestedChild() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                tryStartDrag(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        // Once a drag starts, the layout takes over the gesture, and later events go to
        // onTouchEvent instead of the child.
        return mDragging;
    }

    /**
     * Starts a pull once the finger has moved past the touch slop towards an edge the list has
     * reached.
     */
    private void tryStartDrag(float y) {
        if (mDragging || mRefreshing || mLoadingMore) {
            return;
        }
        float dy = y - mDownY;
        // A pull down needs the child already at its top, because it cannot scroll up any further;
        // a pull up needs it at its bottom. The matching direction must also be allowed.
        if (dy > mTouchSlop && mCanPullDown && !mNestedChild.canScrollVertically(-1)
                || dy < -mTouchSlop && mCanPullUp && !mNestedChild.canScrollVertically(1)) {
            mDragging = true;
            // Restarting from here makes the first offset 0 rather than a jump the size of the
            // slop. For example, with a touch down at 100 and a slop of 8, a move to 110 starts
            // the drag, and a later move to 150 gives (150 - 110) * 0.5 = 20.
            mDownY = y;
            // A settle animation still running would otherwise keep overwriting the offset that
            // the finger sets.
            stopOffsetAnim();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getNestedChild() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child takes the touch, e.g. over an empty list.
                mDownY = event.getY();
                mDragging = false;
                // Returning true keeps the rest of this gesture's events coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                tryStartDrag(event.getY());
                if (mDragging) {
                    float offset = (event.getY() - mDownY) * DRAG_RATE;
                    // A drag that began in one direction may cross back past its start; the side
                    // that is switched off stays at 0.
                    if (offset > 0 && !mCanPullDown || offset < 0 && !mCanPullUp) {
                        offset = 0;
                    }
                    pullTo(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
        }
        return true;
    }

    /**
     * Moves the content to this offset and lets the header or footer show how far it is pulled.
     */
    void pullTo(float offset) {
        setOffset(offset);
        // At offset 0 both edges are told, so whichever edge was pulled sees the pull go back to
        // rest.
        if (offset >= 0) {
            mHeader.dispatchPulled(0, (int) offset);
        }
        if (offset <= 0) {
            mFooter.dispatchPulled(0, (int) offset);
        }
    }

    private void release() {
        // The edge's state decides whether it was pulled far enough; the footer becomes expanded
        // once the offset passes its content height.
        if (mOffset > 0 && mHeader.getState() == IState.STATE_EXPANDED) {
            startRefresh();
        } else if (mOffset < 0 && mFooter.getState() == IState.STATE_EXPANDED) {
            startLoadMore();
        } else {
            animateOffsetTo(0);
        }
    }

    private void startRefresh() {
        // The flag is set before the listener runs, so a result reported synchronously from
        // onRefresh clears it again.
        mRefreshing = true;
        mHeader.setState(IState.STATE_LOADING);
        // The content stays parked with the header's full height showing while the load runs.
        animateOffsetTo(mHeader.getExpandedOffset());
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    void startLoadMore() {
        mLoadingMore = true;
        mFooter.setState(IState.STATE_LOADING);
        animateOffsetTo(-mFooter.getExpandedOffset());
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onLoadMore();
        }
    }

    @Override
    public void refreshSuccess() {
        setUp();
        mRefreshing = false;
        // A fresh first page may have more pages again.
        mFooter.setState(IState.STATE_NONE);
        endEdge(mHeader, IState.STATE_SUCCESS);
    }

    @Override
    public void refreshError() {
        setUp();
        mRefreshing = false;
        endEdge(mHeader, IState.STATE_ERROR);
    }

    @Override
    public void loadMoreSuccess() {
        setUp();
        mLoadingMore = false;
        endEdge(mFooter, IState.STATE_SUCCESS);
    }

    @Override
    public void loadMoreError() {
        setUp();
        mLoadingMore = false;
        endEdge(mFooter, IState.STATE_ERROR);
    }

    @Override
    public void loadMoreNoMore() {
        setUp();
        mLoadingMore = false;
        endEdge(mFooter, IState.STATE_NO_MORE);
    }

    /**
     * Shows how the load ended; the edge then animates the content back to rest.
     */
    private void endEdge(IEdgeView edge, int state) {
        // The offset animation toward the expanded position is stopped so that it does not write
        // the offset alongside the edge's nested animation.
        stopOffsetAnim();
        edge.setState(state);
    }

    /**
     * Called when a nested animation of the header or footer has brought the content back.
     */
    void onEdgeSettled() {
        // Snaps the offset to exactly 0, whatever value the last animation step left.
        setOffset(0);
        if (mHeader.getState() == IState.STATE_SUCCESS || mHeader.getState() == IState.STATE_ERROR) {
            mHeader.setState(IState.STATE_NONE);
        }
        // Only the finished footer state is cleared. A footer in error stays in error so a click
        // can retry, and a footer with no more pages stays that way so pulling up no longer loads.
        if (mFooter.getState() == IState.STATE_SUCCESS) {
            mFooter.setState(IState.STATE_NONE);
        }
    }

    void setOffset(float offset) {
        mOffset = offset;
        applyOffset();
    }

    private void applyOffset() {
        if (mNestedChild != null) {
            mNestedChild.setTranslationY(mOffset);
        }
        // The header and footer are created together in setUp, so checking the header covers both.
        if (mHeader != null) {
            mHeader.setTranslationY(mOffset);
            mFooter.setTranslationY(mOffset);
        }
    }

    private void animateOffsetTo(float target) {
        stopOffsetAnim();
        // The previous animation is stopped either way; if the offset is already at the target,
        // there is nothing to animate.
        if (mOffset == target) {
            return;
        }
        // The animation runs from the current offset, so after a release partway through a pull
        // the content moves back from where the finger left it.
        mOffsetAnimator = ValueAnimator.ofFloat(mOffset, target);
        mOffsetAnimator.setDuration(OFFSET_ANIM_DURATION);
        mOffsetAnimator.addUpdateListener(new OffsetAnimUpdater(this));
        mOffsetAnimator.start();
    }

    private void stopOffsetAnim() {
        if (mOffsetAnimator != null) {
            mOffsetAnimator.cancel();
            mOffsetAnimator = null;
        }
    }
}
