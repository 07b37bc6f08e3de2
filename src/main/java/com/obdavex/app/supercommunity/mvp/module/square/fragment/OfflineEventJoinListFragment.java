/*
 * Shows the paged list of users who signed up for one event. init reads the event id, builds the
 * adapter and a CommonLoader over the ListView inside the pull layout, and requests page 1.
 * Results come back through showJoinList into the loader, and hideLoading reports a load error to
 * it. onLoad is the only place that asks the presenter for a page, passing the page number and the
 * event id.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import android.view.View;
import android.widget.ListView;

import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.mvp.app.v4.BaseFragment;
import com.d.lib.common.component.statusbarcompat.StatusBarCompat;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.pulllayout.PullRecyclerLayout;
import com.d.lib.pulllayout.loader.CommonLoader;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.presenter.square.OfflinePresenter;
import com.obdavex.app.supercommunity.mvp.view.square.OfflineActivityView;
import com.obdavex.app.supercommunity.mvp.module.square.adapter.OfflineActivityJoinAdapter;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityHeadItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityListModel;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

public class OfflineEventJoinListFragment extends BaseFragment<OfflinePresenter> implements OfflineActivityView {

    private TitleCommonLayout titleLayout;
    private PullRecyclerLayout recyclerLayout;
    private OfflineActivityJoinAdapter adapter;
    /**
     * The event id from ARG_ID, or 0 without arguments. It is sent to the presenter as a string,
     * so 42 becomes "42".
     */
    private long id;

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
     * Created in initList and null until then, so getData must not run earlier.
     */
    CommonLoader<OfflineActivityJoinModel> loader;

    private void getData() {
        loader.page = 1;
        onLoad(loader.page);
    }

    private void initList() {
        adapter = new OfflineActivityJoinAdapter(mContext, new ArrayList<>(), R.layout.adapter_offline_join);
        // The pull layout's nested child is cast to ListView, so the layout must hold a ListView
        // there.
        ListView listView = (ListView) recyclerLayout.getNestedChild();
        listView.setAdapter(adapter);
        loader = new CommonLoader<>(recyclerLayout, adapter);
        // The loader is told that each page holds 20 items.
        loader.setPageCount(20);
        loader.setOnLoaderListener(new OfflineEventJoinListLoaderListener(this));
    }

    final void onLoad(int page) {
        mPresenter.loadJoinedActivities(page, id + "");
    }

    @Override
    protected void init() {
        StatusBarCompat.changeStatusBar(mActivity, 1);
        id = getArguments() != null ? getArguments().getLong("ARG_ID", 0L) : 0L;
        titleLayout.getTitle_bar_title_txt().setText("报名用户");
        titleLayout.getTitle_bar_left_txt().setOnClickListener(new OfflineEventJoinListBackListener(this));
        // initList must run before getData, because getData reads loader.
        initList();
        getData();
    }

    @Override
    public void showJoinList(List<OfflineActivityJoinModel> list) {
        loader.loadSuccess(list);
    }

    @Override
    public void hideLoading() {
        // On this screen hideLoading is the error path; it tells the loader that the load failed.
        loader.loadError();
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
    public void showHeadItem(OfflineActivityHeadItem item) {
    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    public void showActivityList(List<OfflineActivityListModel> list) {
    }

}
