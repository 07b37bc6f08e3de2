/*
 * Turns a RecyclerView into a pull-to-refresh, load-more list. setAdapter wraps the caller's
 * adapter in a WrapAdapter that puts the shared header and footer views around its items.
 * onTouchEvent grows the header while the list is at its top, and on release either starts a
 * refresh or animates the header shut. A scroll listener calls checkLoadMore when scrolling stops.
 * mRefreshing and mLoadingMore block overlapping requests until the caller reports the outcome
 * through the refresh and loadMore methods, which set the edge states.
 */
package com.d.lib.pulllayout.rv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d.lib.pulllayout.Refreshable;
import com.d.lib.pulllayout.edge.IState;
import com.d.lib.pulllayout.edge.angle.HeaderView;
import com.d.lib.pulllayout.edge.arrow.FooterView;
import com.d.lib.pulllayout.rv.adapter.WrapAdapter;
import com.d.lib.pulllayout.rv.adapter.WrapAdapterDataObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with a refresh header as its first row and a load-more footer as its last. Pulling
 * down at the top opens the header and refreshes; scrolling to the end loads more.
 */
public class PullRecyclerView extends RecyclerView implements Refreshable {
    /**
     * Half of each finger move goes to the header, so a 40 px drag opens it by 20 px.
     */
    private static final float DRAG_RATE = 0.5f;

    final HeaderView mHeader;
    final FooterView mFooter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private WrapAdapter mWrapAdapter;
    private boolean mCanPullDown = true;
    private boolean mCanPullUp = true;
    boolean mRefreshing;
    boolean mLoadingMore;
    /**
     * -1 means no touch is being tracked, and onTouchEvent then takes the current position as the
     * start.
     */
    private float mLastY = -1;
    private OnRefreshListener mOnRefreshListener;

    public PullRecyclerView(Context context) {
        this(context, null);
    }

    public PullRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // checkLoadMore needs a LinearLayoutManager or a subclass of it, such as
        // GridLayoutManager, and returns early under any other manager.
        setLayoutManager(new LinearLayoutManager(context));
        mHeader = new HeaderView(context);
        // The header row starts at zero height and is opened by setting its visible height while
        // pulling.
        mHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mHeader.setOnNestedAnimListener(new ListEdgeAnimListener(this, mHeader));
        mFooter = new FooterView(context);
        mFooter.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooter.setOnNestedAnimListener(new ListEdgeAnimListener(this, mFooter));
        mFooter.setOnFooterClickListener(new ListFooterClickListener(this));
        addOnScrollListener(new LoadMoreScrollListener(this));
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // Views added after setAdapter need a full rebind. Views added before it are picked up
        // anyway, because the WrapAdapter holds this same list.
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Every adapter, even null, is wrapped, so the header and footer rows are always present.
        mWrapAdapter = new WrapAdapter(adapter, mHeader, mHeaderViews, mFooter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new WrapAdapterDataObserver(mWrapAdapter));
        }
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public void setCanPullDown(boolean enable) {
        mCanPullDown = enable;
    }

    @Override
    public void setCanPullUp(boolean enable) {
        mCanPullUp = enable;
        // Hiding the footer keeps its row in the list; it is the mCanPullUp check in checkLoadMore
        // that stops loading more.
        mFooter.setVisibility(enable ? VISIBLE : GONE);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A move that arrives with no tracked start begins here, so its first dy is 0.
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                // The header moves only at the top of the list and while no refresh is running. A
                // downward move (dy > 0) opens it, and once it is open an upward move shrinks it
                // again.
                if (mCanPullDown && !mRefreshing && !canScrollVertically(-1)
                        && (dy > 0 || mHeader.getVisibleHeight() > 0)) {
                    // Example: header at 30 px and dy of -80 gives 30 + (int)(-40) = -10, and the
                    // pulled offset passed on is clamped to 0.
                    int height = mHeader.getVisibleHeight() + (int) (dy * DRAG_RATE);
                    mHeader.setVisibleHeight(height);
                    mHeader.dispatchPulled(0, Math.max(0, height));
                    // Returning before super.onTouchEvent keeps the list from scrolling while the
                    // header is open. At zero height the move falls through to normal scrolling.
                    if (height > 0) {
                        return false;
                    }
                }
                break;
            default:
                // UP, CANCEL and every other action end the gesture: tracking resets and an open
                // header is released.
                mLastY = -1;
                if (!mRefreshing && mHeader.getVisibleHeight() > 0) {
                    releaseHeader();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private void releaseHeader() {
        int height = mHeader.getVisibleHeight();
        // Only a header in STATE_EXPANDED starts a refresh; it animates to its expanded offset and
        // stays open. Any other state animates it back to 0.
        if (mHeader.getState() == IState.STATE_EXPANDED) {
            // The flag is set before the listener runs, so a result reported from inside onRefresh
            // still clears it.
            mRefreshing = true;
            mHeader.setState(IState.STATE_LOADING);
            mHeader.startNestedAnim(0, height, 0, mHeader.getExpandedOffset());
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh();
            }
        } else {
            mHeader.startNestedAnim(0, height, 0, 0);
        }
    }

    /**
     * Starts loading more once the footer row is on screen.
     */
    void checkLoadMore() {
        // Nothing happens while either request is running, or after no-more or an error; an error
        // footer waits for a click instead.
        if (!mCanPullUp || mRefreshing || mLoadingMore || mWrapAdapter == null
                || mFooter.getState() == IState.STATE_NO_MORE || mFooter.getState() == IState.STATE_ERROR) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        // Example: no added header views and 3 items give count = 1 + 3 + 1 = 5 and
        // getWrapPosition(0) = 1, so loading needs last ≥ 4 and 5 > 2. With no items the count is
        // 2, and 2 > 2 fails.
        int count = mWrapAdapter.getItemCount();
        // Only a list with items of its own loads more: the header rows and the footer alone
        // do not count.
        if (last >= count - 1 && count > mWrapAdapter.getWrapPosition(0) + 1) {
            startLoadMore();
        }
    }

    void startLoadMore() {
        // The flag is set before onLoadMore runs, so a result reported from inside it is not
        // undone.
        mLoadingMore = true;
        mFooter.setState(IState.STATE_LOADING);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onLoadMore();
        }
    }

    @Override
    public void refreshSuccess() {
        mRefreshing = false;
        // A refresh resets the footer, so a list that reached no-more or an error can load more
        // again.
        mFooter.setState(IState.STATE_NONE);
        // ListEdgeAnimListener resets SUCCESS to NONE once the header's pull state becomes idle.
        mHeader.setState(IState.STATE_SUCCESS);
    }

    @Override
    public void refreshError() {
        mRefreshing = false;
        mHeader.setState(IState.STATE_ERROR);
    }

    @Override
    public void loadMoreSuccess() {
        mLoadingMore = false;
        mFooter.setState(IState.STATE_SUCCESS);
    }

    @Override
    public void loadMoreError() {
        mLoadingMore = false;
        mFooter.setState(IState.STATE_ERROR);
    }

    @Override
    public void loadMoreNoMore() {
        mLoadingMore = false;
        mFooter.setState(IState.STATE_NO_MORE);
    }
}
