/*
 * Shows service search results as a paged card list. searchTab and id come from the arguments that
 * CommunitySearchResultFragment sets, and every searchService request sends them with a page
 * number and a fixed page size of 10. loadFirstPage, loadNextPage and refreshData differ only in
 * the page they ask for, the callback that gets the reply, and whether they need an access token.
 * setItems and appendItems turn each ListBean into a service card in the list handed to the
 * CardAdapter.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper.DataBean.ListBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * * 搜索结果界面的 服务
 */
public class CommunitySearchResultServiceFragment extends BaseFragment {
    private TitleCommonLayout titleLayout;
    private TextView leftTitleText;
    private TextView titleText;
    private TextView rightTitleText;

    PullRecyclerLayout refreshLayout;//刷新布局
    CardAdapter adapter;

    private final List<CardAdapter.CardItem> items = new ArrayList<>();
    private String communityId;
    private final String pageSize = "10";
    //分页
    int pageIndex = 1;
    /**
     * Starts false, so loadNextPage only ends the load-more footer until something sets this true.
     */
    boolean canLoadMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_community_message_details_list_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        // getArguments() must be non-null. String.valueOf turns a missing "searchTab" into the
        // text "null".
        searchTab = String.valueOf(getArguments().getString("searchTab"));
        communityId = getArguments().getString("id");

        initViews();
        setupEmptyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        titleLayout = UiHelper.findView(rootView, R.id.title_layout);
        leftTitleText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        rightTitleText = titleLayout.getTitle_bar_right_txt();

        postStatusBarPadding(titleLayout);

        leftTitleText.setOnClickListener(clickListener);
        rightTitleText.setOnClickListener(clickListener);

        refreshLayout = UiHelper.findView(rootView, R.id.refresh_view);

        // The title bar shows the service search result string.
        titleText.setText(getString(R.string.query_service_search_result));
        // The first page is requested before the refresh listener and the adapter are set up.
        loadFirstPage();
        setupRefresh();
        setupAdapter();
    }

    View.OnClickListener clickListener = new ServiceBackClickListener(this);

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new ServiceRefreshListener(this));
    }

    /**
     * A null list leaves the current items; an empty list clears them.
     */
    final void setItems(List<ListBean> list) {
        if (list != null) {
            items.clear();
            for (int i = 0; i < list.size(); i++) {
                CardAdapter.CardItem item = toServiceItem(list.get(i));
                items.add(item);
            }
        }
    }

    /**
     * Adds cards after the existing ones; a null list adds nothing.
     */
    final void appendItems(List<ListBean> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                CardAdapter.CardItem item = toServiceItem(list.get(i));
                items.add(item);
            }
        }
    }

    public void loadFirstPage() {
        String accessToken = UserSession.getInstance().getAccessToken();
        // Unlike loadNextPage and refreshData, this sends the request even with an empty access
        // token.
        CommunityApi.getInstance().searchService(accessToken, communityId, searchTab, "1", pageSize, new ServiceFirstPageCallback(this), this);
    }

    public void loadNextPage() {
        String accessToken = UserSession.getInstance().getAccessToken();
        // Without a token nothing is requested, and the load-more footer is left as it is.
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        if (!canLoadMore) {
            refreshLayout.loadMoreSuccess();
            return;
        }
        // pageIndex is sent unchanged; this method does not advance it.
        CommunityApi.getInstance().searchService(accessToken, communityId, searchTab, String.valueOf(pageIndex), pageSize, new ServiceSearchCallback(this), this);
    }

    public void refreshData() {
        String accessToken = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        // Asks for page "1" again, but the reply goes to ServiceRefreshCallback.
        CommunityApi.getInstance().searchService(accessToken, communityId, searchTab, "1", pageSize, new ServiceRefreshCallback(this), this);
    }

    private void setupAdapter() {
        adapter = new CardAdapter(getContext(), items);
        adapter.setShowFooter(false);
        refreshLayout.getListView().setAdapter(adapter);
    }

    private void setupEmptyView() {
        showEmptyView(EMPTY_SEARCH,
                new ServiceSearchClickListener(this), new ServiceEmptyClickListener(this));
    }

    private String searchTab = "";

    public void onEvent(EventBusObject object) {
    }

    private CardAdapter.CardItem toServiceItem(ListBean data) {
        // Each bean becomes a TYPE_SERVICE_LIST card whose parameter selects the service search
        // item type.
        CardParameter cardParameter = new CardParameter(false, false, CardParameter.TYPE_COMMUNITY_SEARCH_ITEM_SERVICE);
        return new CardAdapter.CardItem(CardAdapter.TYPE_SERVICE_LIST, data, cardParameter);
    }
}
