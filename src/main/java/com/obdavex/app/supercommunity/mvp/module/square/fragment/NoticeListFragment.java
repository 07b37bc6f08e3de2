/*
 * Shows a paged list of notices loaded through CardSharePresenter into a ListView inside a pull
 * layout. init makes the status bar translucent, sets up the title and back button, builds the
 * adapter and CommonLoader, then loads page 1. Later pages go through the loader's listener and
 * the presenter callbacks.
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
import com.obdavex.app.supercommunity.mvp.presenter.square.CardSharePresenter;
import com.obdavex.app.supercommunity.mvp.view.square.NoticeView;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.mvp.module.square.adapter.NoticeListAdapter;
import com.obdavex.app.supercommunity.mvp.module.square.model.NoticeListModel;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

public class NoticeListFragment extends BaseFragment<CardSharePresenter> implements NoticeView {

    /**
     * Holds the page number and page size. It is created in initList, so getData must run after
     * that.
     */
    CommonLoader<NoticeListModel> loader;

    private TitleCommonLayout titleLayout;

    private PullRecyclerLayout refreshLayout;


    private NoticeListAdapter noticeAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_offline_event_list;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    /**
     * Both views must be found here because init uses them right away.
     */
    @Override
    protected void bindView(View view) {
        titleLayout = (TitleCommonLayout) ViewHelper.findViewById(mRootView, R.id.title_layout);
        refreshLayout = (PullRecyclerLayout) ViewHelper.findViewById(mRootView, R.id.refresh_view);
    }


    @Override
    protected void init() {
        StatusBarCompat.translucentStatusBar(mActivity, true);
        StatusBarCompat.translucentStatusBarPadding(titleLayout, true);
        StatusBarCompat.changeToLightStatusBar(mActivity);
        titleLayout.getTitle_bar_title_txt().setText("通知公告");
        titleLayout.getTitle_bar_left_txt().setOnClickListener(new NoticeListBackListener(this));
        initList();
        getData();


    }

    private void initList() {
        noticeAdapter = new NoticeListAdapter(mContext, new ArrayList<>(), R.layout.adapter_notice);
        ((ListView) refreshLayout.getNestedChild()).setAdapter(noticeAdapter);
        loader = new CommonLoader<>(refreshLayout, noticeAdapter);
        // Sets the loader's page size to 20 notices.
        loader.setPageCount(20);
        loader.setOnLoaderListener(new NoticeListLoaderListener(this));
    }


    private void getData() {
        // Resetting to page 1 makes each call start the list from the first page.
        loader.page = 1;
        onLoad(loader.page);
    }

    final void onLoad(int page) {
        // Results come back through showNotices or the empty callbacks below.
        mPresenter.loadNotices(page);
    }


    @Override
    public void showCard(CardCommonEntityWrapper model) {

    }

    @Override
    public CardSharePresenter getPresenter() {
        return new CardSharePresenter(getActivity().getApplicationContext());
    }

    @Override
    public void showNotices(List<NoticeListModel> notices) {
        loader.loadSuccess(notices);
    }

    @Override
    public void showNoticeEmpty() {

    }

    @Override
    public void hideNoticeEmpty() {
        loader.loadError();
    }
}
