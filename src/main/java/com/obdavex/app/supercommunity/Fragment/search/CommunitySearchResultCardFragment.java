/*
 * Shows card search results in a pull-to-refresh list. onActivityCreated reads the arguments,
 * loads immediately only when "isInitData" is true, and then sets up the empty-search view;
 * otherwise loadInitialData has to be called later. Requests go through
 * CommunityApi.searchCardInfo: requestCardList sends an empty cursor, and requestMoreCards sends
 * maxCid. setCards replaces the list and addCards appends to it; both update maxCid to the cid of
 * the last card received.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.Fragment.square.CardFactory;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import java.util.ArrayList;
import java.util.List;

public class CommunitySearchResultCardFragment extends BaseFragment {
    PullRecyclerLayout refreshLayout;
    CardAdapter cardAdapter;
    private String id;
    /**
     * The backing list shared with cardAdapter; it is final, so only its contents change.
     */
    private final List<CardAdapter.CardItem> cardItems = new ArrayList<>();
    /**
     * Cursor for loading more, set by setCards and addCards to the last received card's cid.
     */
    String maxCid = "0";
    private boolean initData;
    private final String defaultCid = "0";
    String cardCategoryId = "1";
    private String searchTab = "";



    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        cardAdapter = new CardAdapter(getContext(), cardItems);
        refreshLayout.getListView().setAdapter(cardAdapter);

        refreshLayout.getListView().setOnItemClickListener(new CardItemClickListener(this));
    }

    /**
     * 初始化列表刷新器事件，这个是上拉下拉
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new CardRefreshListener(this));
    }

    /**
     * 初始化分页Page视图
     */
    private void initEmptyView() {
        showEmptyView(EMPTY_SEARCH, new CardRefreshClickListener(this), new CardEmptyClickListener(this));
    }

    /**
     * 读取带过来的参数
     */
    private void readArguments() {
        // String.valueOf turns a missing "searchTab" into the text "null" rather than a null
        // reference.
        searchTab = String.valueOf(getArguments().getString("searchTab"));
        // refreshLayout must be found before loadInitialData, which attaches the adapter and
        // listener to it.
        refreshLayout = (PullRecyclerLayout) UiHelper.findView(rootView, R.id.refresh_view);
        // Missing "id" or "cardId" keys read as 0 from the Bundle getters.
        id = String.valueOf(getArguments().getLong("id"));
        cardCategoryId = String.valueOf(getArguments().getInt("cardId"));
        initData = getArguments().getBoolean("isInitData");
        Log.i(fragmentName, "60 id:" + id + " cardCategoryId:" + cardCategoryId +  "isInitData:" + initData);

        if(initData == true) {
            loadInitialData();
        }
    }

    /**
     * 上拉加载时，添加卡牌
     */
    final void addCards(List<CardBean> plist) {
        // A null page is ignored. The first card of each appended page also gets isTop true.
        // Example: a page of three cards adds three items, marks only the first as top, and leaves
        // maxCid at the third card's cid.
        if (plist != null) {
            boolean isTop = true;
            CardBean cb;
            CardAdapter.CardItem pi;
            int i = 0;

            for (CardBean p : plist) {
                cb = p;
                pi = toCardItem(cb, isTop);
                cardItems.add(pi);
                i++;
                if (i == plist.size() && cardItems.size() > 0) {
                    maxCid = JsonUtils.getStringField(p, "cid");
                }
                isTop = false;
            }
            cardAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 下拉刷新时，设置卡牌
     */
    final void setCards(List<CardBean> plist) {
        // Same conversion as addCards, but it clears the list first; a null page leaves the
        // current cards in place.
        if (plist != null) {
            cardItems.clear();//先清除之前的卡牌
            boolean isTop = true;
            CardBean cb;
            CardAdapter.CardItem pi;
            int i = 0;
            for (CardBean p : plist) {
                cb = p;
                pi = toCardItem(cb, isTop);
                cardItems.add(pi);
                i++;
                if (i == plist.size() && cardItems.size() > 0) {
                    maxCid = JsonUtils.getStringField(p, "cid");
                }
                isTop = false;//只有第一张卡牌传 true
            }
            cardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 懒加载数据，当fragment展示才加载数据
     * Cards are requested only while none are loaded, but a recreated view always gets the adapter
     * and refresh listener.
     */
    public void loadInitialData() {
        // Skipping the request when cards already exist avoids refetching, while the adapter and
        // listener are attached again either way.
        if (cardItems != null && cardItems.size() == 0) {
            requestCardList();
        }
        initRefresh();
        initAdapter();
    }

    /**
     * 加载卡牌
     */
    public void requestCardList() {
        String accessToken = UserSession.getInstance().getAccessToken();
        int sinceCid = 0;

        Log.i(fragmentName, "224 requestCardListData.sinceCid:" + sinceCid + " cardCategoryId:" + cardCategoryId);
        // The fourth argument is the empty cursor here, where requestMoreCards passes maxCid;
        // defaultCid is sent in both calls.
        CommunityApi.getInstance().searchCardInfo(accessToken, searchTab, defaultCid, "", new CardRefreshCallback(this), this);
    }

    /**
     * 加载更多卡牌
     */
    public void requestMoreCards() {
        String accessToken = UserSession.getInstance().getAccessToken();
        Log.i(fragmentName, "177 requestCardListDataForLoad.maxCid:" + maxCid + " cardCategoryId:" + cardCategoryId);
        CommunityApi.getInstance().searchCardInfo(accessToken, searchTab, defaultCid, maxCid, new CardLoadMoreCallback(this), this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readArguments();

        // Runs whether or not an initial load happened, so the empty view's refresh and click
        // listeners are always set.
        initEmptyView();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.community_details_list_layout, null);
    }

    /**
     * Every card is tagged with the query-card source, and CardFactory builds the matching item.
     */
    private CardAdapter.CardItem toCardItem(CardBean card, boolean isTop) {
        CardParameter parameter = new CardParameter(isTop, false, CardParameter.SOURCE_CARD_ITEM_FROM_QUERY_CARD);
        return CardFactory.getInstance().createCardItem(card, parameter);
    }

}
