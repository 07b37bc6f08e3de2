/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): MvpBaseLoaderView, a view
 * that loads a paged list and is told how each page went.
 */
package com.d.lib.common.component.loader;

import com.d.lib.common.component.mvp.MvpView;

import java.util.List;

public interface MvpBaseLoaderView<T> extends MvpView {
    /**
     * Loads the first page.
     */
    void getData();

    void loadSuccess(List<T> data);

    void loadError();
}
