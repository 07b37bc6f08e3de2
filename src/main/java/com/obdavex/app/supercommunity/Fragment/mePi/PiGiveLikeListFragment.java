/*
 * Loads one user's card list with list type "2" from CommunityApi and shows it as TYPE_LIKE cards
 * in a pull-to-refresh RecyclerView. onActivityCreated binds the view, reads the session user id
 * and calls init, which sends the first request and then wires the refresh listener, the adapter
 * and the empty view. loadIfEmpty repeats that setup, without the empty view, while the list is
 * empty. Requests page by cid: refreshData starts from minCid "0" and loadMoreData continues from
 * maxCid. replaceItems and appendItems, which fill the list handed to the adapter, both leave
 * maxCid on the last card's cid.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.Fragment.square.CardFactory;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.alibaba.fastjson.JSONObject;
import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页-赞过Tab的卡片列表Fragment
 */
public class PiGiveLikeListFragment extends BaseFragment {
    PullRecyclerLayout refreshLayout;

    /**
     * Final and created with the fragment, so it is never null; replaceItems clears it and
     * appendItems extends it.
     */
    private final List<CardAdapter.CardItem> items = new ArrayList<>();
    CardAdapter adapter;
    private int userId;
    /**
     * Sent as the list-type argument of every getUserCardInfoListByUid request made here.
     */
    String listType = "2";
    boolean isLoading = false;
    /**
     * Lower cid bound sent by refreshData; reset to "0" on each refresh.
     */
    private String minCid = "0";
    /**
     * Paging cursor for loadMoreData: the cid of the last card added by replaceItems or
     * appendItems, "0" before any page arrives.
     */
    String maxCid = "0";


    /**
     * 设置RecyclerView的Adapter
     */
    private void setupAdapter() {
        // The adapter receives the items field itself, and the scroll listener gets this fragment
        // so it can call back into it.
        adapter = new CardAdapter(getContext(), items);
        adapter.setShowFooter(false);

        refreshLayout.getListView().setAdapter(adapter);
        refreshLayout.getListView().setOnScrollListener(new PiGiveLikeListScrollListener(this));
    }

    /**
     * 设置PullRecyclerLayout的下拉刷新监听
     */
    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new PiGiveLikeListRefreshListener(this));
    }

    /**
     * 设置EmptyView的RetryListener
     */
    private void setupEmptyView() {
        showEmptyView(EMPTY_GIVE_LIKE,
                new PiGiveLikeListRetryClickListener(this),
                new PiGiveLikeListNoOpClickListener(this));
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        refreshLayout = UiHelper.findView(rootView, R.id.refresh_view);
    }

    /**
     * 列表为空时加载数据
     */
    public void loadIfEmpty() {
        // Read from the session before any request so refreshData uses the current user's id.
        userId =  UserSession.getInstance().getUserId();
        if (items != null && items.size() == 0) {
            // Same order as init, request first and then listeners and adapter, but no empty view;
            // each call made while items is still empty installs a new adapter and listeners
            // again.
            refreshData();
            setupRefresh();
            setupAdapter();
        }
    }


    public void refreshData() {
        // Without an access token no request is sent and the list keeps its current content.
        if(TextUtils.isEmpty(UserSession.getInstance().getAccessToken())){
            return;
        }
        minCid = "0";
        // Fresh page: minCid "0" with an empty max cid, while loadMoreData sends an empty min cid
        // and the stored maxCid.
        CommunityApi.getInstance().getUserCardInfoListByUid("" + userId, listType, minCid, "",
                new PiGiveLikeListRefreshCallback(this), this);
    }

    public void loadMoreData() {
        if(TextUtils.isEmpty(UserSession.getInstance().getAccessToken())){
            return;
        }
        Log.i(fragmentName, "170 requestCommunityListDataForLoad.maxCid:" + maxCid);
        // Example: if the last page ended with a card whose cid is "120", this request carries
        // "120" as its max cid.
        CommunityApi.getInstance().getUserCardInfoListByUid("" + userId, listType, "", maxCid,
                new PiGiveLikeListLoadMoreCallback(this), this);
    }

    public void init() {
        refreshData();
        setupRefresh();
        setupAdapter();
        setupEmptyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound before init because setupAdapter and setupRefresh dereference
        // refreshLayout.
        bindViews();
        userId = UserSession.getInstance().getUserId();
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_community_circle_list_layout, null);
    }

    /**
     * 替换数据
     */
    final void replaceItems(List<CardBean> list, boolean isHeadOrFoot) {
        // A null list leaves items and maxCid untouched; an empty list clears items but keeps the
        // previous maxCid.
        if (list != null) {
            items.clear();
            int n = 0;
            // Each CardBean is iterated as a JSONObject so JsonUtils and CardFactory can read its
            // fields.
            for (JSONObject info : list) {
                CardAdapter.CardItem item = toItem(info, isHeadOrFoot);
                items.add(item);
                n++;
                // True only for the last element, so maxCid ends as that card's cid: for cids
                // "30", "20", "10" it becomes "10".
                if (n == list.size() && items.size() > 0) {
                    maxCid = JsonUtils.getStringField(info, "cid");
                }
                isHeadOrFoot = false;
            }
        }
    }
    /**
     * Like replaceItems but keeps the existing items; a null or empty page adds nothing and leaves
     * maxCid where it was.
     */
    void appendItems(List<CardBean> list, boolean isHeadOrFoot) {
        if (list != null) {
            int n = 0;
            for (JSONObject info : list) {
                CardAdapter.CardItem item = toItem(info, isHeadOrFoot);
                items.add(item);
                n++;
                if (n == list.size() && items.size() > 0) {
                    maxCid = JsonUtils.getStringField(info, "cid");
                }
            }
        }
    }
    /**
     * 获取卡片CardItem
     */
    private CardAdapter.CardItem toItem(JSONObject info, boolean isHeadOrFoot) {
        // Every card is built as CardAdapter.TYPE_LIKE through the CardFactory singleton.
        return CardFactory.getInstance().createRawCardItem(info, CardAdapter.TYPE_LIKE);
    }

}
