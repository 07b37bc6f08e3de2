/*
 * Collects sign-up entries for an offline event and submits them. init reads the event id and
 * parses the event's head item from the ARG_JSON argument. getData then turns that head item into
 * editable rows through the presenter's buildJoinItems and hands them straight to the loader.
 * Tapping the join button first requires login, then checks every entry in the adapter and sends
 * the valid ones with submitSignUp. On this screen showRefreshing shows a failure toast, and
 * hideEmpty closes the activity.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.d.lib.common.component.loader.v4.BaseLoaderFragment;
import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.statusbarcompat.StatusBarCompat;
import com.d.lib.common.util.GsonUtils;
import com.d.lib.common.util.ToastUtils;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.DSLayout;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.presenter.square.OfflinePresenter;
import com.obdavex.app.supercommunity.mvp.view.square.OfflineActivityView;
import com.obdavex.app.supercommunity.mvp.module.square.adapter.OfflineEventJoinItemAdapter;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityHeadItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinAddItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityListModel;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OfflineEventJoinFragment extends BaseLoaderFragment<OfflineActivityJoinItem, OfflinePresenter>
        implements OfflineActivityView {

    private TitleCommonLayout titleLayout;
    private View joinLayout;
    private TextView joinText;

    private long id;
    /**
     * The event head item parsed in init. It is null before init runs, and becomes a new blank
     * item when ARG_JSON is missing or empty.
     */
    OfflineActivityHeadItem headItem;

    @Override
    public OfflinePresenter getPresenter() {
        return new OfflinePresenter(getActivity().getApplicationContext());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_offline_event_detail;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected void bindView(View rootView) {
        super.bindView(rootView);
        titleLayout = ViewHelper.findViewById(mRootView, R.id.title_layout);
        joinLayout = ViewHelper.findViewById(mRootView, R.id.flyt_join);
        joinText = ViewHelper.findViewById(mRootView, R.id.tv_join);
        ViewHelper.setOnClickListener(mRootView, this, R.id.tv_join);
    }

    @Override
    protected void onLoad(int page) {
    }

    /**
     * Set in getAdapter and read by the join click to collect the entered rows, so getAdapter must
     * run before any click.
     */
    OfflineEventJoinItemAdapter adapter;

    @Override
    protected CommonAdapter<OfflineActivityJoinItem> getAdapter() {
        adapter = new OfflineEventJoinItemAdapter(mContext, new ArrayList<>(),
                new OfflineEventJoinAdapterSupport(this));
        adapter.setListener(new OfflineEventJoinAddListener(this));
        return adapter;
    }

    @Override
    public void getData() {
        mCommonLoader.page = 1;
        pull_list.setVisibility(View.VISIBLE);
        mDslDs.setState(DSLayout.GONE);
        // Rows are built from the head item, so headItem must already be set when this runs.
        mCommonLoader.loadSuccess(mPresenter.buildJoinItems(headItem));
    }

    @Override
    protected void init() {
        super.init();
        StatusBarCompat.changeStatusBar(mActivity, 1);
        id = getArguments() != null ? getArguments().getLong("ARG_ID", 0L) : 0L;
        // Gson parses ARG_JSON only when it is non-empty; otherwise a new OfflineActivityHeadItem
        // is used.
        headItem = (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("ARG_JSON"))) ?
                GsonUtils.getInstance().fromJson(getArguments().getString("ARG_JSON"), OfflineActivityHeadItem.class)
                : new OfflineActivityHeadItem();
        titleLayout.getTitle_bar_title_txt().setText("报名用户");
        titleLayout.getTitle_bar_left_txt().setOnClickListener(new OfflineEventJoinBackListener(this));
        // The join bar is shown at once here, unlike the detail screen, which waits for its data.
        joinLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initList() {
        super.initList();
        pull_list.setCanPullDown(false);
        pull_list.setCanPullUp(false);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showRefreshing() {
        // On this screen showRefreshing only shows a "sign-up failed" toast.
        ToastUtils.toast(mContext, "报名失败");
    }

    @Override
    public void loadSuccess(List<OfflineActivityJoinItem> list) {
        super.loadSuccess(list);
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void hideEmpty() {
        // hideEmpty closes the host activity, which ends the sign-up screen.
        getActivity().finish();
    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    public void showHeadItem(OfflineActivityHeadItem item) {
    }

    @Override
    public void showActivityList(List<OfflineActivityListModel> list) {
    }

    @Override
    public void showJoinList(List<OfflineActivityJoinModel> list) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_join:
                // If the login check returns true, the click ends without reading the entries.
                if (LoginHelper.requireLoginWithSource(mActivity, "OfflineEventJoinFragment")) {
                    break;
                }
                // The set holds phone numbers already seen so that duplicates across entries are
                // caught.
                Set<String> set = new HashSet<>();
                List<OfflineActivityJoinItem> datas = adapter.getDatas();
                List<OfflineActivityJoinItem> validItems = new ArrayList<>();
                for (OfflineActivityJoinItem item : datas) {
                    // Add-row items are not entries, so they are skipped.
                    if (item instanceof OfflineActivityJoinAddItem) {
                        continue;
                    }
                    for (OfflineActivityJoinItem.Bean bean : item.beans) {
                        // Any empty field in any entry aborts the whole submit with a toast, so
                        // nothing is ever sent partially.
                        if (TextUtils.isEmpty(bean.value)) {
                            ToastUtils.toast(mContext, "报名信息中有必现字段未填写！");
                            return;
                        }
                    }
                    // The second bean is taken as the phone number, so each entry needs at least
                    // two beans. For example, if two entries both hold "a" there, the check stops
                    // at the second one with the duplicate-number toast.
                    String number = item.beans.get(1).value;
                    if (set.contains(number)) {
                        ToastUtils.toast(mContext, "报名信息中手机号码重复填写！");
                        return;
                    }
                    set.add(number);
                    validItems.add(item);
                }
                // If the adapter held only add rows, validItems is empty and nothing is submitted.
                if (validItems.size() <= 0) {
                    ToastUtils.toast(mContext, "报名信息为空！");
                    return;
                }
                // this.id is the event id; the local id above is the view id.
                mPresenter.submitSignUp(this.id, validItems);
                break;
            default:
                break;
        }
    }

}
