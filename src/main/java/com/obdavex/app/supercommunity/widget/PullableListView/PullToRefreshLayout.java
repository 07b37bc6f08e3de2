package com.obdavex.app.supercommunity.widget.PullableListView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout whose listener is told with this type. Pulling, the header and
 * footer and the roll-back are those of {@link PullToRefreshLayoutCover}.
 */
public class PullToRefreshLayout extends PullToRefreshLayoutCover {
    /** Any result other than SUCCEED is shown as a failure. */
    public static final int FAIL = 11;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // The conditional has the bridge's type, a PullToRefreshLayoutCover listener, so this
        // calls the superclass overload and not itself. Null clears the listener.
        setOnRefreshListener(listener == null ? null : new RefreshListenerBridge(this, listener));
    }

    /**
     * refreshFinish under another name.
     */
    public void finishRefresh(int refreshResult) {
        refreshFinish(refreshResult);
    }

    public void finishLoadMore(int loadResult) {
        loadmoreFinish(loadResult);
    }

    /**
     * true maps to SUCCEED, false to FAIL.
     */
    public void setRefreshSuccess(boolean success) {
        refreshFinish(success ? SUCCEED : FAIL);
    }

    public void setPullUpSuccess(boolean success) {
        loadmoreFinish(success ? SUCCEED : FAIL);
    }

    /**
     * Stops the roll-back timer for good; call it when the screen is done with the layout.
     */
    public void release() {
        onTimerCancel();
    }

    /**
     * 下拉刷新的回调接口
     */
    public interface OnRefreshListener {
        /**
         * Called for a pull down; answer with finishRefresh or setRefreshSuccess.
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /**
         * Called for a pull up; answer with finishLoadMore or setPullUpSuccess.
         */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
