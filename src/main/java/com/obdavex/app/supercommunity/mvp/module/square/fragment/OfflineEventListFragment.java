/*
 * Lists the offline events of the current community page by page. init sets the title, builds the
 * adapter and a CommonLoader over the ListView inside the pull layout, and loads page 1. onLoad
 * asks the presenter for a page, using the community id stored in CommunityState. Results arrive
 * in showActivityList, which also shows a toast when a page comes back empty. onRefreshDone
 * reports a load error to the loader.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.mvp.app.v4.BaseFragment;
import com.d.lib.common.component.statusbarcompat.StatusBarCompat;
import com.d.lib.common.util.ToastUtils;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.pulllayout.PullRecyclerLayout;
import com.d.lib.pulllayout.loader.CommonLoader;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.presenter.square.OfflinePresenter;
import com.obdavex.app.supercommunity.mvp.view.square.OfflineActivityView;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.module.square.adapter.OfflineActivityListAdapter;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityHeadItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityListModel;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

public class OfflineEventListFragment extends BaseFragment<OfflinePresenter> implements OfflineActivityView {

    private TitleCommonLayout titleLayout;
    private PullRecyclerLayout recyclerLayout;
    private OfflineActivityListAdapter adapter;

    @Override
    public OfflinePresenter getPresenter() {
        return new OfflinePresenter(getActivity().getApplicationContext());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_offline_event_list;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected void bindView(View rootView) {
        titleLayout = ViewHelper.findViewById(mRootView, R.id.title_layout);
        recyclerLayout = ViewHelper.findViewById(mRootView, R.id.refresh_view);
    }

    /**
     * Created in initList; getData and the result callbacks use it afterwards, so it must exist
     * before any of them run.
     */
    CommonLoader<OfflineActivityListModel> loader;

    private void getData() {
        loader.page = 1;
        onLoad(loader.page);
    }

    private void initList() {
        adapter = new OfflineActivityListAdapter(mContext, new ArrayList<>(), R.layout.adapter_offline_event);
        ListView listView = (ListView) recyclerLayout.getNestedChild();
        listView.setAdapter(adapter);
        loader = new CommonLoader<>(recyclerLayout, adapter);
        // The loader is told that each page holds 20 items.
        loader.setPageCount(20);
        loader.setOnLoaderListener(new OfflineEventListLoaderListener(this));
    }

    final void onLoad(int page) {
        String communityId = CommunityState.getInstance().getCommunityId();
        // When no community id is stored, the request falls back to "1".
        if (TextUtils.isEmpty(communityId)) {
            communityId = "1";
        }
        mPresenter.loadActivities(page, communityId);
    }

    @Override
    protected void init() {
        StatusBarCompat.changeStatusBar(mActivity, 1);
        titleLayout.getTitle_bar_title_txt().setText("社区活动");
        titleLayout.getTitle_bar_left_txt().setOnClickListener(new OfflineEventListBackListener(this));
        // initList must run before getData, because getData reads loader.
        initList();
        getData();
    }

    @Override
    public void showActivityList(List<OfflineActivityListModel> list) {
        // An empty page shows "no more events" when the adapter already has rows, or "no events"
        // when it has none. The empty list is still passed on to the loader.
        if (list.size() <= 0) {
            ToastUtils.toast(mContext, adapter.getDatas().size() > 0
                    ? "暂无更多社区线下活动" : "暂无社区线下活动");
        }
        loader.loadSuccess(list);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showRefreshing() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void hideEmpty() {
    }

    @Override
    public void onRefreshDone() {
        // Here onRefreshDone is the failure path and reports a load error to the loader.
        loader.loadError();
    }

    @Override
    public void showHeadItem(OfflineActivityHeadItem item) {
    }

    @Override
    public void showJoinList(List<OfflineActivityJoinModel> list) {
    }

}
