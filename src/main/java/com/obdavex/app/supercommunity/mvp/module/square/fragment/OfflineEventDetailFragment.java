/*
 * Shows one offline community event as a fixed list and lets the user go on to sign up. getData
 * asks the presenter for the event detail by the id that init reads from the arguments. The answer
 * arrives in showHeadItem, which styles the join button from the sign-up status. It also expands
 * the head item into rows: the head row, one labelled info row per filled-in field, and a closing
 * description row. The stored head item is serialized to JSON when the join button is tapped and
 * passed to the sign-up screen with the event id.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.d.lib.common.component.loader.v4.BaseLoaderFragment;
import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.statusbarcompat.StatusBarCompat;
import com.d.lib.common.util.GsonUtils;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.DSLayout;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.presenter.square.OfflinePresenter;
import com.obdavex.app.supercommunity.mvp.view.square.OfflineActivityView;
import com.obdavex.app.supercommunity.mvp.module.square.activity.OfflineEventActivity;
import com.obdavex.app.supercommunity.mvp.module.square.adapter.OfflineEventDetailAdapter;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityDetailItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityHeadItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityInfoItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityListModel;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

public class OfflineEventDetailFragment extends BaseLoaderFragment<OfflineActivityItem, OfflinePresenter>
        implements OfflineActivityView {

    private TitleCommonLayout titleLayout;
    /**
     * The container of the join button; in this class it is made visible only in showHeadItem.
     */
    private View joinLayout;
    private TextView joinText;

    /**
     * The event id from the ARG_ID argument, or 0 when no arguments were given. It is sent both to
     * the presenter and to the join screen.
     */
    private long id;
    /**
     * The last head item received by showHeadItem. It is null until the detail has loaded, and in
     * that case the join click passes an empty JSON string.
     */
    private OfflineActivityHeadItem headItem;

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

    /**
     * Left empty because paging is off (initList disables pulling) and the whole detail arrives
     * through the single request in getData.
     */
    @Override
    protected void onLoad(int page) {
    }

    @Override
    protected CommonAdapter<OfflineActivityItem> getAdapter() {
        // The adapter starts with an empty list; its rows are supplied later by showHeadItem
        // through the loader.
        return new OfflineEventDetailAdapter(mContext, new ArrayList<>(), new OfflineEventDetailAdapterSupport(this));
    }

    @Override
    public void getData() {
        // Resets paging to the first page, shows the list and hides the state layout before
        // requesting the detail for id.
        mCommonLoader.page = 1;
        pull_list.setVisibility(View.VISIBLE);
        mDslDs.setState(DSLayout.GONE);
        mPresenter.loadActivityDetail(id);
    }

    @Override
    protected void init() {
        super.init();
        StatusBarCompat.changeStatusBar(mActivity, 1);
        id = getArguments() != null ? getArguments().getLong("ARG_ID", 0L) : 0L;
        titleLayout.getTitle_bar_title_txt().setText("社区活动");
        titleLayout.getTitle_bar_left_txt().setOnClickListener(new OfflineEventDetailBackListener(this));
    }

    @Override
    protected void initList() {
        super.initList();
        // Both pull directions are turned off because the detail is one fixed list with no refresh
        // or further pages.
        pull_list.setCanPullDown(false);
        pull_list.setCanPullUp(false);
    }

    /**
     * This and the other empty callbacks below leave the presenter's other signals unhandled on
     * this screen.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void showRefreshing() {
    }

    @Override
    public void loadSuccess(List<OfflineActivityItem> list) {
        super.loadSuccess(list);
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void hideEmpty() {
    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    public void showHeadItem(OfflineActivityHeadItem item) {
        // Kept so the join click can pass this event on to the sign-up screen as JSON.
        this.headItem = item;
        joinLayout.setVisibility(View.VISIBLE);
        // Status 1 shows "sign-up starting soon" on the disable background, 2 shows "sign up" on
        // the join background, and 3 shows "sign-up ended" on the disable background. Any other
        // value leaves the button's text and background unchanged. The status changes only the
        // button's look; the click handler does not check it.
        switch (item.signUpStatus) {
            case 1: {
                joinText.setText("报名即将开始");
                joinText.setBackgroundResource(R.drawable.corner_offline_activity_detail_disable);
                break;
            }
            case 2: {
                joinText.setText("报名参与");
                joinText.setBackgroundResource(R.drawable.corner_offline_activity_detail_join);
                break;
            }
            case 3: {
                joinText.setText("报名已结束");
                joinText.setBackgroundResource(R.drawable.corner_offline_activity_detail_disable);
                break;
            }
        }
        // Row order is fixed: the head row comes first, then the info rows in the order below, and
        // the description row last.
        List<OfflineActivityItem> result = new ArrayList<>();
        result.add(item);
        // Text rows are added only for non-empty fields. Ranges are joined with "～", so "9:00" and
        // "11:00" give "9:00～11:00".
        if (!TextUtils.isEmpty(item.startTime)) {
            OfflineActivityInfoItem infoItem = new OfflineActivityInfoItem();
            infoItem.title = "活动时间: ";
            infoItem.content = item.startTime + "～" + item.endTime;
            result.add(infoItem);
        }
        if (!TextUtils.isEmpty(item.signUpStartTime)) {
            OfflineActivityInfoItem infoItem = new OfflineActivityInfoItem();
            infoItem.title = "报名时间: ";
            infoItem.content = item.signUpStartTime + "～" + item.signUpEndTime;
            result.add(infoItem);
        }
        if (!TextUtils.isEmpty(item.address)) {
            OfflineActivityInfoItem infoItem = new OfflineActivityInfoItem();
            infoItem.title = "活动地址: ";
            infoItem.content = item.address;
            result.add(infoItem);
        }
        // Numeric rows use >= 0 instead. A cost of 0 still shows as "0元", while a negative value
        // drops the row; signUpNum follows the same rule.
        if (item.joinCost >= 0) {
            OfflineActivityInfoItem infoItem = new OfflineActivityInfoItem();
            infoItem.title = "参加费用: ";
            infoItem.content = item.joinCost + "元";
            result.add(infoItem);
        }
        if (!TextUtils.isEmpty(item.onSitePrize)) {
            OfflineActivityInfoItem infoItem = new OfflineActivityInfoItem();
            infoItem.title = "现场奖品: ";
            infoItem.content = item.onSitePrize;
            result.add(infoItem);
        }
        if (item.signUpNum >= 0) {
            OfflineActivityInfoItem infoItem = new OfflineActivityInfoItem();
            infoItem.title = "报名人数: ";
            infoItem.content = item.signUpNum + "";
            result.add(infoItem);
        }
        if (!TextUtils.isEmpty(item.advisoryTelephone)) {
            OfflineActivityInfoItem infoItem = new OfflineActivityInfoItem();
            infoItem.title = "活动咨询电话: ";
            infoItem.content = item.advisoryTelephone;
            result.add(infoItem);
        }
        // The description row is always added, even when the description is empty.
        OfflineActivityDetailItem detailItem = new OfflineActivityDetailItem();
        detailItem.description = item.description;
        result.add(detailItem);
        // All the built rows are handed to the loader together as one result.
        mCommonLoader.loadSuccess(result);
    }

    @Override
    public void showActivityList(List<OfflineActivityListModel> list) {
    }

    @Override
    public void showJoinList(List<OfflineActivityJoinModel> list) {
    }

    @Override
    public void onClick(View v) {
        // This local id is the clicked view's id; this.id below is the event id.
        int id = v.getId();
        switch (id) {
            case R.id.tv_join:
                // If no head item has loaded yet, the JSON stays an empty string.
                String itemJSON = "";
                if (headItem != null) {
                    itemJSON = GsonUtils.getInstance().toJson(this.headItem);
                }
                OfflineEventActivity.start(mContext, OfflineEventActivity.TYPE_JOIN, String.valueOf(this.id), itemJSON);
                break;
            default:
                break;
        }
    }

}
