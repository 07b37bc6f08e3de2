/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): BaseFragment, an MVP
 * fragment. It inflates getLayoutRes(), attaches getPresenter() to getMvpView(), then calls
 * bindView and init; the presenter is detached when the view goes.
 */
package com.d.lib.common.component.mvp.app.v4;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.widget.dialog.AlertDialogFactory;

public abstract class BaseFragment<T extends MvpBasePresenter> extends Fragment implements MvpView {
    public Context mContext;
    public Activity mActivity;
    public View mRootView;
    public T mPresenter;
    private Dialog mLoadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutRes(), container, false);
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(getMvpView());
        }
        bindCommonView(mRootView);
        bindView(mRootView);
        init();
        return mRootView;
    }

    /**
     * Finds the views the base class itself manages, before bindView.
     */
    protected void bindCommonView(View rootView) {
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        if (mPresenter != null) {
            mPresenter.detachView(false);
        }
        super.onDestroyView();
    }

    protected abstract int getLayoutRes();

    public abstract T getPresenter();

    protected abstract MvpView getMvpView();

    protected void bindView(View rootView) {
    }

    protected abstract void init();

    public void showLoadingDialog() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = AlertDialogFactory.createFactory(mActivity).getLoadingDialog();
        }
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
