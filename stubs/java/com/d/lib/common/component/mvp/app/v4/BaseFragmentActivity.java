/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): BaseFragmentActivity, an
 * MVP activity that hosts fragments. It is the library's BaseActivity with no presenter unless a
 * subclass gives one, and itself as the view.
 */
package com.d.lib.common.component.mvp.app.v4;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.mvp.app.BaseActivity;

public abstract class BaseFragmentActivity<T extends MvpBasePresenter> extends BaseActivity<T> {

    /**
     * No presenter unless a subclass gives one.
     */
    @Override
    public T getPresenter() {
        return null;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }
}
