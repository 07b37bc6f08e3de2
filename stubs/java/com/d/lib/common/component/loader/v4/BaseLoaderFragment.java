/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): BaseLoaderFragment, an
 * MVP fragment around a paged list. Its layout holds a PullRecyclerView with id pull_list and a
 * DSLayout state view (id dsl_ds unless getDSLayoutRes() names another). Once the view is made it
 * loads page 1 through onLoad; the presenter reports pages with loadSuccess/loadError, and the
 * state view shows loading, empty and error; a click on it loads page 1 again.
 */
package com.d.lib.common.component.loader.v4;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.d.lib.common.component.loader.MvpBaseLoaderView;
import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.component.mvp.app.v4.BaseFragment;
import com.d.lib.common.widget.DSLayout;
import com.d.lib.pulllayout.loader.CommonLoader;
import com.d.lib.pulllayout.rv.PullRecyclerView;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;

import java.util.List;

public abstract class BaseLoaderFragment<M, P extends MvpBasePresenter> extends BaseFragment<P>
        implements MvpBaseLoaderView<M>, View.OnClickListener {
    public PullRecyclerView pull_list;
    public DSLayout mDslDs;
    public CommonAdapter<M> mAdapter;
    public CommonLoader<M> mCommonLoader;

    @Override
    protected void bindCommonView(View rootView) {
        Context context = rootView.getContext();
        pull_list = rootView.findViewById(context.getResources().getIdentifier("pull_list", "id", context.getPackageName()));
        mDslDs = rootView.findViewById(getDSLayoutRes());
        if (mDslDs != null) {
            mDslDs.setOnClickListener(this);
        }
    }

    /**
     * Id of the state view.
     */
    protected int getDSLayoutRes() {
        return mContext.getResources().getIdentifier("dsl_ds", "id", mContext.getPackageName());
    }

    @Override
    protected void init() {
        initList();
    }

    protected void initList() {
        mAdapter = getAdapter();
        pull_list.setAdapter(mAdapter);
        mCommonLoader = new CommonLoader<>(pull_list, mAdapter);
        mCommonLoader.setOnLoaderListener(new LoaderStateListener(this));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getData();
    }

    protected abstract CommonAdapter<M> getAdapter();

    /**
     * Loads this page; the presenter answers with loadSuccess or loadError.
     */
    protected abstract void onLoad(int page);

    @Override
    public void getData() {
        if (mCommonLoader != null) {
            mCommonLoader.page = 1;
        }
        if (mDslDs != null && (mAdapter == null || mAdapter.getItemCount() == 0)) {
            mDslDs.setState(DSLayout.STATE_LOADING);
        }
        onLoad(1);
    }

    @Override
    public void loadSuccess(List<M> data) {
        if (mCommonLoader != null) {
            mCommonLoader.loadSuccess(data);
        }
    }

    @Override
    public void loadError() {
        if (mCommonLoader != null) {
            mCommonLoader.loadError();
        }
    }

    /**
     * A click on the state view loads page 1 again.
     */
    @Override
    public void onClick(View v) {
        if (v == mDslDs && mDslDs.getState() != DSLayout.STATE_LOADING) {
            getData();
        }
    }
}
