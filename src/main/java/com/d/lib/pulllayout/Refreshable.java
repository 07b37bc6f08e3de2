package com.d.lib.pulllayout;

/**
 * A pullable list that refreshes when pulled down and loads more when pulled up; the owner reports
 * how each load ended.
 */
public interface Refreshable extends Pullable {

    void refreshSuccess();

    void refreshError();

    void loadMoreSuccess();

    void loadMoreError();

    /**
     * The last page has been loaded; pulling up no longer loads.
     */
    void loadMoreNoMore();

    void setOnRefreshListener(OnRefreshListener listener);

    /**
     * onRefresh follows a pull down and onLoadMore a pull up. The owner answers each with one of
     * the result methods above.
     */
    interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
