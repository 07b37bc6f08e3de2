/*
 * Shows a paged, pull-to-refresh list of circle cards for one service chosen through the fragment
 * arguments. onActivityCreated reads the arguments and calls setupViews, which binds the title bar
 * and auth tip, attaches PullRefreshListener and a CardAdapter over circleList, and starts
 * loadData. All three request methods send the same token, location, requestType, serviceId and
 * page size to getServiceCircleList. loadData and refreshData request page 1, and loadNextPage
 * requests pageIndex. Callbacks in this package fill circleList and update pageIndex and hasMore,
 * which PullRefreshListener reads to decide whether to fetch more.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.common.MainApplication;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

public class CommunityServiceListFragment extends BaseFragment {

    private TextView titleRightText;
    private TextView titleText;
    private TextView authTipText;
    private TitleCommonLayout titleLayout;
    private TextView titleLeftText;

    /**
     * Page size sent with every request. The callbacks compare the card count with the server
     * total to set hasMore.
     */
    private final int pageSize = 20;
    PullRecyclerLayout refreshLayout;
    CardAdapter adapter;
    /**
     * The adapter holds this same list, so callbacks change it in place and then call
     * notifyDataSetChanged. The field is final and is never swapped.
     */
    final List<CardAdapter.CardItem> circleList = new ArrayList<>();

    /**
     * Page requested by loadNextPage. Refresh callbacks set it to 2 after page one, and
     * LoadMoreCallback increments it after each appended page.
     */
    int pageIndex = 1;
    /**
     * Shared by the left and right title texts; BackClickListener acts only on the left one.
     */
    View.OnClickListener clickListener = new BackClickListener(this);
    private String title = "";
    private String requestType = "";
    /**
     * Source value from the arguments, copied into every card's CardParameter.
     */
    private short source = 0;
    /**
     * Id of the selected service as a string. It stays empty when no selectedServiceEntity
     * argument was passed.
     */
    private String serviceId = "";
    private boolean showTips = false;

    private CommunityServiceEntityWrapper.DataBean.ListBean selectedService = null;
    /**
     * Read by PullRefreshListener.onLoadMore. When false, load more finishes without sending a
     * request.
     */
    boolean hasMore = true;

    private void setupAdapter() {
        adapter = new CardAdapter(getContext(), circleList);
        adapter.setShowFooter(false);
        // Uses refreshLayout, so setupAdapter must run after setupViews has found that view.
        refreshLayout.getListView().setAdapter(adapter);
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
    }

    private void setupViews() {
        View contentView = getView();
        titleLayout = (TitleCommonLayout) UiHelper.findView(contentView, R.id.title_layout);
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        titleRightText = titleLayout.getTitle_bar_right_txt();
        authTipText = (TextView) UiHelper.findView(contentView, R.id.txt_auth_tip);
        titleText.setText(title);
        titleLeftText.setOnClickListener(clickListener);
        titleRightText.setOnClickListener(clickListener);
        // refreshLayout is found here. setupRefresh, setupAdapter and the load callbacks below all
        // depend on it.
        refreshLayout = (PullRecyclerLayout) UiHelper.findView(contentView, R.id.refresh_view);
        postStatusBarPadding(titleLayout);
        if (showTips) {
            authTipText.setVisibility(View.VISIBLE);
        } else {
            authTipText.setVisibility(View.GONE);
        }
        String tips = getString(R.string.service_list_have_not_this_service);
        // The link part is wrapped in u tags and rendered by Html.fromHtml, so only the middle
        // phrase is underlined. The click listener still covers the whole TextView.
        String jump = "<u>" + getResources().getString(R.string.tips_auth) + "</u>";
        String buildMia = getString(R.string.service_list_this_community);
        String text = tips + jump + buildMia;

        authTipText.setText(Html.fromHtml(text));
        authTipText.setOnClickListener(new PropertyAuthClickListener(this));

        // The listener and adapter are attached before loadData starts a request whose callback
        // uses both.
        setupRefresh();
        setupAdapter();
        loadData();
        RefreshClickListener tryListener = new RefreshClickListener(this);
        // Empty view with a retry listener; the load callback hides it or shows the
        // network empty view.
        showEmptyView(EMPTY_WIFI_CHECK, tryListener, null);

    }

    /**
     * Requests page pageIndex and appends the result through LoadMoreCallback. This method does
     * not change pageIndex itself.
     */
    final void loadNextPage() {
        String sessToken = UserSession.getInstance().getToken();
        String longitude = MainApplication.getInstance().getLongitude();
        String latitude = MainApplication.getInstance().getLatitude();
        CommunityApi.getInstance().getServiceCircleList(sessToken, requestType, serviceId, longitude, latitude, String.valueOf(pageIndex), String.valueOf(pageSize),
                new LoadMoreCallback(this), this);
    }

    /**
     * Always asks for page 1 and hands the result to CircleRefreshCallback, which replaces the
     * cards.
     */
    final void refreshData() {
        String sessToken = UserSession.getInstance().getToken();
        String longitude = MainApplication.getInstance().getLongitude();
        String latitude = MainApplication.getInstance().getLatitude();
        CommunityApi.getInstance().getServiceCircleList(sessToken, requestType, serviceId, longitude, latitude, "1", String.valueOf(pageSize),
                new CircleRefreshCallback(this), this);
    }

    /**
     * Adds one card per bean to the end of circleList. A null list leaves the existing cards
     * unchanged.
     */
    final void appendCircles(List<RecommendCircleEntityWrapper.RecommendCircleBean> list) {
        if (list == null) {
            return;
        }
        for (RecommendCircleEntityWrapper.RecommendCircleBean bean : list) {
            CardAdapter.CardItem item = buildItem(bean);
            circleList.add(item);
        }

    }

    /**
     * circleList is cleared before the new cards are built. A null list returns first, keeping the
     * old cards.
     */
    final void replaceCircles(List<RecommendCircleEntityWrapper.RecommendCircleBean> list) {
        if (list == null) {
            return;
        }

        List<CardAdapter.CardItem> data = new ArrayList<>();
        circleList.clear();
        for (RecommendCircleEntityWrapper.RecommendCircleBean bean : list) {
            CardAdapter.CardItem item = buildItem(bean);
            data.add(item);
        }
        circleList.addAll(data);
    }

    /**
     * Initial and retry load of page 1. NearbyRefreshCallback also chooses between showing the
     * list and the empty view.
     */
    public void loadData() {
        String token = UserSession.getInstance().getToken();
        String longitude = MainApplication.getInstance().getLongitude();
        String latitude = MainApplication.getInstance().getLatitude();

        CommunityApi.getInstance().getServiceCircleList(token, requestType, serviceId, longitude, latitude, "1", String.valueOf(pageSize),
                new NearbyRefreshCallback(this), this);
    }


    /**
     * Gives the EventBus registration a subscriber method; every event it receives is ignored.
     */
    public void onEvent(EventBusObject event) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy.
        de.greenrobot.event.EventBus.getDefault().register(this);
        // getArguments must return a bundle; without one this line throws.
        requestType = getArguments().getString("requestType");
        source = getArguments().getShort("source");
        selectedService = (CommunityServiceEntityWrapper.DataBean.ListBean) getArguments().getSerializable("selectedServiceEntity");
        title = getArguments().getString("title");
        showTips = getArguments().getBoolean("isShowTips", false);
        if (selectedService != null) {
            serviceId = String.valueOf(selectedService.getId());
        }

        setupViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so layout params declared on the root element in XML are
        // not applied.
        return inflater.inflate(R.layout.card_community_service_list_layout, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Same replacement as replaceCircles; NearbyRefreshCallback is its caller.
     */
    final void setCircles(List<RecommendCircleEntityWrapper.RecommendCircleBean> list) {
        if (list == null) {
            return;
        }

        circleList.clear();
        List<CardAdapter.CardItem> data = new ArrayList<>();
        for (RecommendCircleEntityWrapper.RecommendCircleBean bean : list) {
            CardAdapter.CardItem item = buildItem(bean);
            data.add(item);
        }
        circleList.addAll(data);
    }

    /**
     * Every card gets the circle-service type, padding off, not overwritable, area 9 and this
     * fragment's source.
     */
    private CardAdapter.CardItem buildItem(RecommendCircleEntityWrapper.RecommendCircleBean bean) {
        final boolean showPadding = false;
        final boolean overwritable = false;
        final short outerArea = 9;
        CardParameter parameter = new CardParameter(showPadding, overwritable, outerArea, source);
        // The selected service travels with every item.
        return new CardAdapter.CardItem(CardAdapter.TYPE_CIRCLE_SERVICE, bean, selectedService, parameter);
    }
}
