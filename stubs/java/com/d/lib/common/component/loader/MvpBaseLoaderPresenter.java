/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): MvpBaseLoaderPresenter, a
 * presenter whose view loads a paged list.
 */
package com.d.lib.common.component.loader;

import android.content.Context;

import com.d.lib.common.component.mvp.MvpBasePresenter;

public class MvpBaseLoaderPresenter<T> extends MvpBasePresenter<MvpBaseLoaderView<T>> {

    public MvpBaseLoaderPresenter(Context context) {
        super(context);
    }
}
