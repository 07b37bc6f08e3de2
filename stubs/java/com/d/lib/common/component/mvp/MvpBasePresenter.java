/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): MvpBasePresenter, which
 * holds its view weakly so a finished screen is never kept alive by a pending request.
 */
package com.d.lib.common.component.mvp;

import android.content.Context;

import java.lang.ref.WeakReference;

public class MvpBasePresenter<V extends MvpView> {
    public Context mContext;
    private WeakReference<V> mViewRef;

    public MvpBasePresenter(Context context) {
        mContext = context;
    }

    public void attachView(V view) {
        mViewRef = view != null ? new WeakReference<>(view) : null;
    }

    /**
     * The attached view, or null once it is detached or gone.
     */
    public V getView() {
        return mViewRef != null ? mViewRef.get() : null;
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    /**
     * @param retainInstance true when the view only goes away for a moment (e.g. a rotation)
     */
    public void detachView(boolean retainInstance) {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
