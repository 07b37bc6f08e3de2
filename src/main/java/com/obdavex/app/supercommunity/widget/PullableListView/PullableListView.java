/*
 * Adapts a ListView to Pullable so the pull layout can tell when the list sits at the top or
 * bottom of its content. An empty list can be pulled both ways. At the top, pull-down also depends
 * on a flag that setCanPull writes and isCanPull refreshes from a MyAdapter. onDown and onUp
 * forward to an optional ICallback to hide or show a title bar.
 */
package com.obdavex.app.supercommunity.widget.PullableListView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ListView;

import com.obdavex.app.supercommunity.Fragment.callback.ICallback;
import com.obdavex.app.supercommunity.adpater.MyAdapter;

// implementing the Pullable interface
public class PullableListView extends ListView implements Pullable {
    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Checks run in order: an empty list can always be pulled, a list that can still scroll up
     * cannot, and a list whose first row sits fully at the top answers with the cached flag; any
     * other case returns true.
     */
    @Override
    public boolean canPullDown() {
        Log.i("ggggc", "80 isCanPull:" + isCanPull);
        Log.i("aaacc", "80 -1:" + canScrollVertically(-1) + " 1:" + canScrollVertically(1)+" 0:"+ canScrollVertically(0));
        // getChildAt(0).getTop() >= 0 滑到顶部
        if (this.getCount() == 0) {
            // 没有item的时候也可以下拉刷新
            Log.i("ggggc", "83 isCanPull:" + isCanPull);
            return true;
        } else if (canScrollVertically(-1)) {
            Log.i("ggggc", "90 isCanPull:" + isCanPull);
            return false;
        } else if (this.getFirstVisiblePosition() == 0
                && this.getChildAt(0).getTop() >= 0) {
            // 滑到ListView的顶部了
            Log.i("ggggc", "87 isCanPull:" + isCanPull);
            return isCanPull;
        } else
            return true;
    }

    @Override
    public boolean canPullUp() {
        // Pull-up needs only an empty list or one that cannot scroll further down; the flag is not
        // consulted.
        if (this.getCount() == 0) {
            // 没有item的时候也可以上拉加载
            Log.i("gghh", "69 isCanPull:" + isCanPull);
            return true;
        } else if (canScrollVertically(1)) {
            Log.i("ggggc", "90 isCanPull:" + isCanPull);
            return false;
        } else
            return true;
    }

    /**
     * Starts true; setCanPull writes it, and isCanPull overwrites it from the adapter when that
     * adapter is a MyAdapter.
     */
    private boolean isCanPull = true;

    @Override
    public boolean isCanPull() {
        // With any other adapter, the last value from setCanPull is returned unchanged.
        if (getAdapter() instanceof MyAdapter) {
            MyAdapter adapter = (MyAdapter) getAdapter();
            isCanPull = adapter.isCanPull();
        }
        return isCanPull;
    }

    @Override
    public void setCanPull(boolean isCanPull) {
        Log.i("ggggc", "-----------75 isCanPull:" + isCanPull);
        this.isCanPull = isCanPull;
    }

    /**
     * Optional; with no callback set, onDown and onUp do nothing.
     */
    public ICallback ICallback;

    public void setCallback(ICallback iCallback) {
        ICallback = iCallback;
    }

    @Override
    public void onDown() {
        if (ICallback != null) {
            Log.i("pppp", "27 onDown");
            ICallback.hideTitleBar();
        }
    }

    @Override
    public void onUp() {
        if (ICallback != null) {
            Log.i("pppp", "35 onUp");
            ICallback.showTitleBar();
        }
    }
}
