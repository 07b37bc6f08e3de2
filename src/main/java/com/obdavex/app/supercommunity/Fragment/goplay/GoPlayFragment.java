/*
 * Shows a pull-to-refresh list of cards built from one page response: one banner card, one voucher
 * card and one card per activity. onCreateView wires the title bar, the adapter over the shared
 * itemList and the refresh listener. onActivityCreated registers the empty-view retry action and
 * makes the first request. Every reload (first load, pull-to-refresh, load-more and empty-view
 * retry) goes through loadData. Its callback rebuilds itemList in place via fillItems, and the
 * adapter, which holds that same list, shows the new content after notifyDataSetChanged.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.goplay.GoBannerData;
import com.obdavex.app.supercommunity.model.entity.goplay.GoPlayPageBeanEntity;
import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.ApiClient;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.utils.ClickUtils;
import com.obdavex.app.supercommunity.utils.ViewUtils;
import com.obdavex.app.supercommunity.widget.PullableListView.PullToRefreshLayout;
import com.obdavex.app.supercommunity.widget.PullableListView.PullableListView;
import com.obdavex.app.supercommunity.widget.ToastUtils;
import com.obdavex.app.supercommunity.widget.banner.BannerItem;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

public class GoPlayFragment extends BaseFragment {
    private FrameLayout listContainer;
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    private CardAdapter adapter;
    /**
     * Handed to CardAdapter at construction and only cleared and refilled in place, never
     * reassigned, so the adapter always reads the current content.
     */
    private List<CardAdapter.CardItem> itemList = new ArrayList<>();
    private TitleCommonLayout titleLayout;
    private TextView titleLeftText;
    private TextView titleText;
    private TextView titleRightText;
    /**
     * Used only for the banner card, where it is passed into the CardItem alongside the banner
     * data.
     */
    private final float imageRatio = 0.4F;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goplay, container, false);
        // Order matters: initViews must run first because initAdapter and initRefresh use listView
        // and refreshLayout, which it looks up.
        initViews(view);
        initAdapter();
        initRefresh();
        applyTitlePadding();
        fragmentName = getString(R.string.community_goplay);
        return view;
    }

    /**
     * Keeps the title bar's existing left, right and bottom padding and replaces only the top with
     * the status bar height, so the title content sits below the status bar.
     */
    private void applyTitlePadding() {
        final int left = titleLayout.getPaddingLeft();
        final int right = titleLayout.getPaddingRight();
        final int bottom = titleLayout.getPaddingBottom();
        final int top = ViewUtils.getStatusBarHeight(requireHostActivity());
        titleLayout.setPadding(left, top, right, bottom);
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarLightMode(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRetryAction();
        loadData();

    }

    private void setupRetryAction() {
        // The retry handler returns early when ClickUtils.isFastClick reports a rapid repeat, so
        // quick taps on the empty view don't fire several requests.
        showEmptyView(EMPTY_GOPLAY, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                ToastUtils.show(getString(R.string.refreshing_title));
                loadData();
            }
        }, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Hide/show does not pass through onResume, so light status bar mode is reapplied here
            // whenever the fragment becomes visible again.
            setStatusBarLightMode(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews(View view) {
        titleLayout = ViewUtils.findView(view, R.id.title_layouts);
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        titleRightText = titleLayout.getTitle_bar_right_txt();

        titleLayout.getTitle_bar_separate_line().setVisibility(View.GONE);


        // Only the left text gets a listener, and titleClickListener handles only that id, so it
        // acts as the back button.
        titleLeftText.setOnClickListener(titleClickListener);


        titleText.setText("去玩");

        listContainer = ViewUtils.findView(view, R.id.list_goplay);
        // Views are looked up nested: the refresh layout inside the list container, the list view
        // inside the refresh layout. setListView then gives the refresh layout the list it drives.
        refreshLayout = ViewUtils.findView(listContainer, R.id.refresh_view);
        listView = ViewUtils.findView(refreshLayout, R.id.content_view);
        refreshLayout.setListView(listView);
    }

    /**
     * All banner items go into a single GoBannerData, wrapped as a card of view type 71 with
     * imageRatio.
     */
    private CardAdapter.CardItem buildBannerData(List<BannerItem> itemList) {
        GoBannerData data = new GoBannerData();
        data.setGoBannerBeanList(itemList);
        return new CardAdapter.CardItem(71, data, imageRatio);
    }

    private void initAdapter() {
        adapter = new CardAdapter(getContext(), itemList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * A null response leaves itemList untouched, so the previous cards stay. Otherwise the list is
     * cleared and rebuilt in a fixed order: banner, vouchers, activities. Null or empty sections
     * are skipped. Example: 3 images, no vouchers and 2 activities give 3 items, one banner card
     * and two activity cards.
     */
    private void fillItems(GoPlayPageBeanEntity data) {
        if (data != null) {
            itemList.clear();
            if (data.getData().getImgs() != null && data.getData().getImgs().size() > 0) {
                CardAdapter.CardItem itemBanner = buildBannerItem(data);
                itemList.add(itemBanner);
            }
            if (data.getData().getVouchers() != null && data.getData().getVouchers().size() > 0) {
                CardAdapter.CardItem itemVoucher = buildVoucherItem(data);
                itemList.add(itemVoucher);
            }
            if (data.getData().getActivititys() != null && data.getData().getActivititys().size() > 0) {
                addActivityItems(data.getData().getActivititys(), itemList, true);
            }
        }
    }


    /**
     * Copies each image's image URL, action URL and active status into a BannerItem, keeping the
     * response order.
     */
    private CardAdapter.CardItem buildBannerItem(GoPlayPageBeanEntity data) {
        List<BannerItem> mBannerList = new ArrayList<>();
        int length = data.getData().getImgs().size();
        for (int i = 0; i < length; i++) {
            GoPlayPageBeanEntity.Imgs curImg = data.getData().getImgs().get(i);
            BannerItem bannerItem = new BannerItem();
            bannerItem.setImageUrl(curImg.getImgUrl());
            bannerItem.setActionUrl(curImg.getActUrl());
            bannerItem.setActiveStatus(curImg.getActiveStatus());
            mBannerList.add(bannerItem);
        }
        return buildBannerData(mBannerList);
    }

    public void loadData() {
        // Sends the access token and "-1" with the request and passes this fragment as the last
        // argument.
        ApiClient.getInstance().toHappyHome(UserSession.getInstance().getAccessToken(),"-1",new Callback2<GoPlayPageBeanEntity>() {
            @Override
            public void onSuccess(GoPlayPageBeanEntity playData) {
                // On a null response the network empty view is shown, and fillItems then does
                // nothing, so the old cards stay on screen.
                if (playData == null) {
                    showEmptyViewByNetwork();
                } else {
                    hideEmptyViews();
                }
                fillItems(playData);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The refresh state is closed with 10 on success and 11 on error.
                refreshLayout.finishRefresh(10);
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.show(msg);
                // On error itemList is not touched, so the previously loaded cards remain under
                // the empty view.
                showEmptyViewByNetwork();
                refreshLayout.finishRefresh(11);
            }
        }, this);
    }

    private CardAdapter.CardItem buildVoucherItem(GoPlayPageBeanEntity data) {
        List<GoPlayPageBeanEntity.Vouchers> voucherList = data.getData().getVouchers();
        return buildVoucherData(voucherList);
    }

    /**
     * The whole voucher list goes into one new Data object holding only vouchers, as a single card
     * of view type 72.
     */
    private CardAdapter.CardItem buildVoucherData(List<GoPlayPageBeanEntity.Vouchers> voucherList) {
        GoPlayPageBeanEntity.Data vouchers = new GoPlayPageBeanEntity.Data();
        vouchers.setVouchers(voucherList);
        return new CardAdapter.CardItem(72, vouchers);
    }

    /**
     * isTop is true only for the first activity, because the loop clears it after building the
     * first card. Three activities get the flags true, false, false. Each CardBean is converted to
     * Activititys through JsonUtils. The adapter is notified here, and loadData notifies again
     * afterwards.
     */
    private void addActivityItems(List<CardBean> activitys, List<CardAdapter.CardItem> itemList, boolean isTop) {
        if (null == itemList || null == activitys) return;
        for (CardBean card : activitys) {
            GoPlayPageBeanEntity.Activititys curActivity = JsonUtils.fromJsonObject(card, GoPlayPageBeanEntity.Activititys.class);
            CardAdapter.CardItem item = buildActivityItem(curActivity, isTop);
            isTop = false;
            itemList.add(item);
        }
        adapter.notifyDataSetChanged();
    }


    private CardAdapter.CardItem buildActivityItem(GoPlayPageBeanEntity.Activititys curActivity, boolean isTop) {
        // The second flag is always false, and the source is fixed to the go-play activities
        // constant.
        CardParameter parameter = new CardParameter(isTop, false, CardParameter.SOURCE_CARD_ITEM_GOPLAY_ACTIVITIES);
        return new CardAdapter.CardItem(CardAdapter.TYPE_HORIZONTAL_ACTIVITY, curActivity, parameter);
    }

    View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_bar_left_txt:
                    goBack();
                    break;

            }
        }
    };


    /**
     * 初始化下拉刷新功能
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more re-runs the full load, which clears and rebuilds itemList rather than
                // appending. It closes the load-more state at once, without waiting for the
                // response.
                loadData();
                refreshLayout.finishLoadMore(10);
            }
        });
    }
}
