package com.d.lib.pulllayout.rv.adapter;

/**
 * Gives each item its view type, and each view type its layout.
 */
public interface MultiItemTypeSupport<T> {
    /**
     * Called with each type getItemViewType returns, so the two must agree.
     */
    int getLayoutId(int viewType);

    int getItemViewType(int position, T t);
}
