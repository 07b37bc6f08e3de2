package com.d.lib.pulllayout.loader;

import com.d.lib.pulllayout.Refreshable;

import java.util.List;

/**
 * Pages a list: page 1 replaces what the adapter shows, later pages are appended. The owner loads
 * {@link #page} when told to refresh or load more, and reports each page with loadSuccess or
 * loadError; a page shorter than the page count is the last one.
 */
public class CommonLoader<T> {
    private static final int DEFAULT_PAGE_COUNT = 10;

    /**
     * The page to load next; a refresh sets it back to 1.
     */
    public int page = 1;
    private int mPageCount = DEFAULT_PAGE_COUNT;
    private final Refreshable mList;
    private final com.d.lib.pulllayout.rv.adapter.CommonAdapter<T> mRvAdapter;
    private final com.d.lib.pulllayout.lv.adapter.CommonAdapter<T> mLvAdapter;
    private OnLoaderListener mOnLoaderListener;

    public CommonLoader(Refreshable list, com.d.lib.pulllayout.rv.adapter.CommonAdapter<T> adapter) {
        this(list, adapter, null);
    }

    public CommonLoader(Refreshable list, com.d.lib.pulllayout.lv.adapter.CommonAdapter<T> adapter) {
        this(list, null, adapter);
    }

    private CommonLoader(Refreshable list, com.d.lib.pulllayout.rv.adapter.CommonAdapter<T> rvAdapter,
                         com.d.lib.pulllayout.lv.adapter.CommonAdapter<T> lvAdapter) {
        mList = list;
        mRvAdapter = rvAdapter;
        mLvAdapter = lvAdapter;
        // The list's refresh and load-more requests come to this loader from now on.
        mList.setOnRefreshListener(new LoaderRefreshListener(this));
    }

    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
    }

    public void setOnLoaderListener(OnLoaderListener listener) {
        mOnLoaderListener = listener;
    }

    void onRefresh() {
        // A refresh always starts over at page 1, even partway through paging.
        page = 1;
        if (mOnLoaderListener != null) {
            mOnLoaderListener.onRefresh();
        }
    }

    void onLoadMore() {
        if (mOnLoaderListener != null) {
            mOnLoaderListener.onLoadMore();
        }
    }

    public void loadSuccess(List<T> data) {
        // A null page counts as empty, so it also ends paging.
        int size = data != null ? data.size() : 0;
        // page is still the page just loaded here. It moves on only after the list has been told.
        if (page == 1) {
            setDatas(data);
            mList.refreshSuccess();
        } else {
            addDatas(data);
            mList.loadMoreSuccess();
        }
        notifyDataSetChanged();
        // A short page is the last one; e.g. 7 items with a page count of 10 means no more. This
        // comes after the success call, so the footer ends on no more.
        if (size < mPageCount) {
            mList.loadMoreNoMore();
        }
        // Advanced only on success, so a failed page is asked for again on the next load.
        page++;
        if (mOnLoaderListener == null) {
            return;
        }
        // Counted after the new items are in, so an empty first page reports no content.
        if (getCount() <= 0) {
            mOnLoaderListener.noContent();
        } else {
            mOnLoaderListener.loadSuccess();
        }
    }

    /**
     * Reports the failed page; the listener learns whether nothing at all is shown.
     */
    public void loadError() {
        // page was not advanced on failure, so 1 still means the refresh failed.
        if (page == 1) {
            mList.refreshError();
        } else {
            mList.loadMoreError();
        }
        if (mOnLoaderListener != null) {
            mOnLoaderListener.loadError(getCount() <= 0);
        }
    }

    private void setDatas(List<T> data) {
        // Exactly one adapter is set, depending on which constructor was used.
        if (mRvAdapter != null) {
            mRvAdapter.setDatas(data);
        } else {
            mLvAdapter.setDatas(data);
        }
    }

    private void addDatas(List<T> data) {
        if (mRvAdapter != null) {
            mRvAdapter.addDatas(data);
        } else {
            mLvAdapter.addDatas(data);
        }
    }

    private int getCount() {
        return mRvAdapter != null ? mRvAdapter.getItemCount() : mLvAdapter.getCount();
    }

    private void notifyDataSetChanged() {
        if (mRvAdapter != null) {
            mRvAdapter.notifyDataSetChanged();
        } else {
            mLvAdapter.notifyDataSetChanged();
        }
    }

    public interface OnLoaderListener {
        void onRefresh();

        void onLoadMore();

        void loadSuccess();

        /**
         * @param isEmpty true when the list shows nothing, so the failure should fill the screen
         */
        void loadError(boolean isEmpty);

        void noContent();
    }
}
