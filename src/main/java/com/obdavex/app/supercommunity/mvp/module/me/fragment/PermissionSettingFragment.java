/*
 * Permission settings list screen with a fixed header row and pull gestures turned off. initList
 * builds the list by hand: the header, the adapter, and a CommonLoader. The loader's listener maps
 * load results onto the state layout and sends refresh and load-more to onLoad, which asks the
 * presenter to load the settings.
 */
package com.obdavex.app.supercommunity.mvp.module.me.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.d.lib.common.component.loader.v4.BaseLoaderFragment;
import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.TitleLayout;
import com.d.lib.pulllayout.loader.CommonLoader;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.me.adapter.PermissionSettingAdapter;
import com.obdavex.app.supercommunity.mvp.module.me.model.PermissionSettingModel;
import com.obdavex.app.supercommunity.presenter.me.PermissionSettingPresenter;

import java.util.ArrayList;

public class PermissionSettingFragment extends BaseLoaderFragment<PermissionSettingModel,
        PermissionSettingPresenter> {

    private TitleLayout titleLayout;

    @Override
    protected void bindView(View contentView) {
        super.bindView(contentView);
        titleLayout = (TitleLayout) ViewHelper.findViewById(contentView, R.id.tl_title);
        ViewHelper.setOnClickListener(contentView, this, R.id.iv_title_left);
    }

    @Override
    protected CommonAdapter<PermissionSettingModel> getAdapter() {
        return new PermissionSettingAdapter(mContext, new ArrayList<>(), R.layout.adapter_permission_setting);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lib_pub_activity_loader;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected void init() {
        super.init();
        titleLayout.setText(R.id.tv_title_title, "系统权限设置");
    }

    /**
     * This replaces the base setup instead of calling super, so the header is added and the loader
     * is created here; mAdapter must be set before onResume uses it, and mCommonLoader before a
     * load starts.
     */
    @Override
    protected void initList() {
        pull_list.setCanPullDown(false);
        pull_list.setCanPullUp(false);
        // Passing the list as parent with attachToRoot false gives the header the list's layout
        // params, while addHeaderView does the attaching.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_permission_setting_header, pull_list, false);
        pull_list.addHeaderView(headerView);
        mAdapter = getAdapter();
        pull_list.setAdapter(mAdapter);
        mCommonLoader = new CommonLoader<>(pull_list, mAdapter);
        mCommonLoader.setOnLoaderListener(new PermissionSettingLoaderListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                getActivity().finish();
                break;
        }
    }

    @Override
    protected void onLoad(int page) {
        // The page number is not used; the presenter loads the whole settings list.
        mPresenter.loadPermissionSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row each time the fragment resumes, including when the user returns from
        // another screen.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public PermissionSettingPresenter getPresenter() {
        return new PermissionSettingPresenter(getActivity().getApplicationContext());
    }
}
