/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): BaseFragmentActivity, an
 * MVP activity that hosts fragments. It sets getLayoutRes() as content, attaches getPresenter() (if
 * any) to getMvpView(), then calls bindView and init.
 */
package com.d.lib.common.component.mvp.app.v4;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.widget.dialog.AlertDialogFactory;

public abstract class BaseFragmentActivity<T extends MvpBasePresenter> extends FragmentActivity implements MvpView {
    public Context mContext;
    public Activity mActivity;
    public T mPresenter;
    private Dialog mLoadingDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        setContentView(getLayoutRes());
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(getMvpView());
        }
        bindView();
        init();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        if (mPresenter != null) {
            mPresenter.detachView(false);
        }
        super.onDestroy();
    }

    protected abstract int getLayoutRes();

    /**
     * No presenter unless a subclass gives one.
     */
    public T getPresenter() {
        return null;
    }

    protected MvpView getMvpView() {
        return this;
    }

    protected void bindView() {
    }

    protected abstract void init();

    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = AlertDialogFactory.createFactory(this).getLoadingDialog();
        }
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
