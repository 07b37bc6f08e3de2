/*
 * Shows the users whose nickname matches the search text, in a list under its own title bar. On
 * activity creation it reads searchTab, binds the title bar texts to one shared click listener,
 * starts a page-one query, attaches the refresh listener and adapter, and then shows the search
 * empty view. setItems rebuilds the items list the adapter reads and addItems extends it, both
 * with focus cards. refresh resets page to 1, while loadMore sends the current page.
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
import com.obdavex.app.supercommunity.adpater.CardAdapter.CardItem;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.me.FocusListBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

public class CommunitySearchResultUserFragment extends BaseFragment {

    /**
     * Page size sent as text with every query.
     */
    private final String pageSize = "20";
    private TitleCommonLayout titleLayout;
    PullRecyclerLayout refreshLayout;
    CardAdapter adapter;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    private String searchTab = "";
    private final List<CardItem> items = new ArrayList<>();
    /**
     * Sent as text by both queries; refresh resets it to 1, and nothing in this class advances it.
     */
    int page = 1;
    /**
     * A single listener instance is shared by the left and right title texts.
     */
    View.OnClickListener clickListener = new UserTitleBarClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_community_message_details_list_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing argument becomes the text "null" through String.valueOf, not null.
        searchTab = String.valueOf(getArguments().getString("searchTab"));
        initViews();
        // Runs after the page-one query has been sent, and only shows the search empty view.
        loadData();
    }

    private void loadData() {
        showEmptyView(EMPTY_SEARCH, new UserRefreshClickListener(this), new UserEmptyClickListener(this));
    }

    private void initViews() {
        titleLayout = (TitleCommonLayout) UiHelper.findView(rootView, R.id.title_layout);
        leftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        rightText = titleLayout.getTitle_bar_right_txt();
        postStatusBarPadding(titleLayout);

        leftText.setOnClickListener(clickListener);
        rightText.setOnClickListener(clickListener);

        refreshLayout = (PullRecyclerLayout) UiHelper.findView(rootView, R.id.refresh_view);
        titleText.setText("用户搜索结果");
        // The page-one query is started before setupRefresh and setupAdapter, all within this same
        // call.
        refresh();
        setupRefresh();
        setupAdapter();
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new UserRefreshListener(this));
    }

    private void setupAdapter() {
        adapter = new CardAdapter(getContext(), items);
        adapter.setShowFooter(false);
        refreshLayout.getListView().setAdapter(adapter);
    }

    /**
     * 设置用户数据
     */
    final void setItems(List<FocusListBean.DataBean.ListBean> cards) {
        // Null input leaves the old items untouched, while an empty list clears them. Neither this
        // method nor addItems notifies the adapter.
        if (cards != null) {
            items.clear();
            for (int i = 0; i < cards.size(); i++) {
                CardItem item = createFocusCard(cards.get(i));
                items.add(item);
            }
        }
    }

    /**
     * 添加用户数据
     */
    final void addItems(List<FocusListBean.DataBean.ListBean> cards) {
        // New cards go after the existing ones; null adds nothing.
        if (cards != null) {
            for (int i = 0; i < cards.size(); i++) {
                CardItem item = createFocusCard(cards.get(i));
                items.add(item);
            }
        }
    }

    //用户列表
    private CardItem createFocusCard(FocusListBean.DataBean.ListBean users) {
        // Focus cards here never carry a tab or a listener.
        CardParameter param = new CardParameter(false, false, CardParameter.TYPE_SEARCH_USER);
        return new CardAdapter.CardItem(CardAdapter.TYPE_FOCUS, users, param);
    }


    /**
     * 加载更多用户
     */
    public void loadMore() {
        String accessToken = UserSession.getInstance().getAccessToken();
        // Without an access token no load-more request is sent; refresh does not make this check.
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        CommunityApi.getInstance().queryNickUser(accessToken, searchTab, String.valueOf(page), pageSize, new NearbyUserLoadMoreCallback(this), CommunitySearchResultUserFragment.this);
    }

    public void refresh() {
        String accessToken = UserSession.getInstance().getAccessToken();
        // Resetting to 1 means a refresh always fetches the first page.
        page = 1;
        CommunityApi.getInstance().queryNickUser(accessToken, searchTab, String.valueOf(page), pageSize, new NearbyUserRefreshCallback(this), CommunitySearchResultUserFragment.this);
    }
}
