/*
 * Shows the combined search results as a list of cards. onActivityCreated reads the search text,
 * community id and an immediate-search flag from the arguments, builds the views and shows the
 * search empty view. When the flag is set, or when refreshIfEmpty is called later while the list
 * is still empty, it wires the refresh listener and adapter and calls searchV2. The add...Cards
 * methods append square, circle, user, service and goods cards to the shared items list. Each
 * attaches a "more" listener only when the server returned more entries than shown, and the
 * square, circle and user adders also cap how many cards appear.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.content.Intent;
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
import com.obdavex.app.supercommunity.adpater.CardAdapter.CardItem;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.FocusListBean;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.UiHelper;
import de.greenrobot.event.EventBus;
import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import java.util.ArrayList;
import java.util.List;

public class CommunitySearchResultSynthesizeFragment extends BaseFragment {

    /**
     * The adapter is built on this same list, so cards appended here appear after
     * notifyDataSetChanged; the field is final and never reassigned.
     */
    final List<CardItem> items = new ArrayList<>();
    PullRecyclerLayout refreshLayout;

    /**
     * Page number sent to searchV2; it starts at 1 and nothing in this class changes it.
     */
    int page = 1;
    CardAdapter adapter;
    /**
     * Search text from the arguments; String.valueOf turns a missing value into the text "null"
     * rather than null.
     */
    private String searchTab = "";
    /**
     * When true, the search runs as soon as the views exist; otherwise it waits for
     * refreshIfEmpty.
     */
    private boolean initData;
    String communityId = "";
    /**
     * Set through setKeyword and handed to the adapter when it is built, so it only takes effect
     * if set before setupAdapter runs.
     */
    private String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.community_search_details_list_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration is guarded because EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The argument keys are "searchTab", "isInitData" and "id"; the id becomes the community
        // id sent with the search.
        searchTab = String.valueOf(getArguments().getString("searchTab"));
        initData = getArguments().getBoolean("isInitData");
        communityId = getArguments().getString("id");
        Log.i(fragmentName, "60 : searchTab:" + searchTab + "isInitData:"+ initData + "---cId" + communityId);
        initViews();
        // loadData only shows the search empty view; the results themselves come from
        // searchCommunities.
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives EventBus a public onEvent method to find when registering this subscriber; the events
     * it receives are ignored.
     */
    public void onEvent(EventBusObject obj) {
    }

    private void loadData() {
        // Sets up the search empty state with its refresh and empty-click handlers.
        showEmptyView(EMPTY_SEARCH, new SynthesizeRefreshClickListener(this), new SynthesizeEmptyClickListener(this));
    }

    private void setupAdapter() {
        adapter = new CardAdapter(getContext(), items);
        adapter.setShowFooter(false);
        adapter.setSearchTab(keyword);//往适配器传递keyword
        refreshLayout.getListView().setAdapter(adapter);
    }


    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new SynthesizeRefreshListener(this));
    }

    private void initViews() {
        //获取view对象
        refreshLayout = (PullRecyclerLayout) UiHelper.findView(rootView, R.id.refresh_view);

        // Without initData, nothing attaches the adapter or refresh listener until refreshIfEmpty
        // is called.
        if (initData) {
            refreshIfEmpty();
        }
    }

    /**
     * 如果列表为空就初始化并搜索
     */
    public void refreshIfEmpty() {
        // The empty check keeps the listener and adapter from being wired twice, and stops a
        // repeat search once cards exist.
        if (items != null && items.size() == 0) {
            // The listener and adapter are set before the search so that an adapter exists when
            // results arrive.
            setupRefresh();
            setupAdapter();
            searchCommunities();
        }
    }

    /*
        搜索
     */
    public void searchCommunities() {
        String accessToken = UserSession.getInstance().getAccessToken();
        String cityName = CommunityState.getInstance().getCityName();
        String communityName = CommunityState.getInstance().getCommunityName();
        // The query sends the stored page, a fixed page size of "20" and the flag "1", together
        // with the current city and community from CommunityState and the user token from
        // UserSession.
        CommunityApi.getInstance().searchV2(accessToken, communityId, searchTab, cityName, communityName, String.valueOf(page), "20", "1", new SynthesizeSearchCallback(this), CommunitySearchResultSynthesizeFragment.this);
    }

    /**
     * 设置关键字
     */
    public void setKeyword(String str) {
        this.keyword = str;
    }

    /*
        添加卡片
     */
    final void addSquareCards(List<CardBean> squareCards) {
        // Null or empty input adds nothing.
        if (squareCards == null || squareCards.size() == 0) {
            return;
        }
        // num counts the cards added. Only the first card gets hasTab=true, and it is the only one
        // that can carry the tab listener.
        int num = 0;
        CardItem cardItem = null;
        boolean isFirst = true;
        SynthesizeCardTabClickListener tabClickListener = null;
        // The tab listener is created only when more than two cards arrived, which is exactly when
        // some of them will be cut.
        if (squareCards != null && squareCards.size() > 2) {
            tabClickListener = new SynthesizeCardTabClickListener(this);
        }
        // Example with 5 beans: bean0 is added with hasTab and the listener, bean1 is added with
        // neither, and at bean2 num is 2 so the loop breaks, leaving 2 cards. With exactly 2 beans
        // the listener stays null.
        for (CardBean bean : squareCards) {
            if (num == 0) {
                cardItem = createSquareCard(bean, isFirst, tabClickListener);
            } else if (num >= 2) {
                //如果大于等于二，超出的卡片不显示
                Log.i("num", "456 num:" + num);
                break;
            } else {
                cardItem = createSquareCard(bean, isFirst, null);
            }
            Log.i("num", "459 num:" + num);
            num++;
            items.add(cardItem);
            isFirst = false;
        }
    }

    /*
        添加热门圈子
     */
    final void addCircleCards(List<RecommendCircleEntityWrapper.RecommendCircleBean> circleCards) {
        if (circleCards == null || circleCards.size() == 0) {
            return;
        }
        // Cards are collected first and then added to items in one addAll.
        List<CardItem> cards = new ArrayList<>();
        for (int size = 0; size < circleCards.size(); size++) {
            //如果大于三 ， +more 入口
            CardItem cardItem = null;
            // Example with 5 circles: index 0 gets the more listener, indexes 1 and 2 are plain,
            // and the loop stops at 3. With exactly 3 circles none gets a listener, so at most
            // three circle cards ever appear.
            if (size == 0 && circleCards != null && circleCards.size() > 3) {
                View.OnClickListener clickListener = new SynthesizeCircleTabClickListener(this);
                cardItem = createCircleCard(circleCards.get(size), clickListener);
            } else if (size > 2) {
                //如果大于二，超出的卡片不显示
                break;
            } else {
                cardItem = createCircleCard(circleCards.get(size), null);
            }
            cards.add(cardItem);
        }
        items.addAll(cards);
    }

    /*
           添加用户列表
        */
    final void addFocusCards(List<FocusListBean.DataBean.ListBean> users) {
        if (users == null || users.size() == 0) {
            return;
        }
        List<CardItem> cards = new ArrayList<>();
        for (int size = 0; size < users.size(); size++) {
            FocusListBean.DataBean.ListBean userBean = users.get(size);
            //如果大于三 ， +more 入口
            CardItem cardItem = null;
            // Same cap as for circles, but only index 0 of a list longer than three gets
            // hasTab=true along with the more listener; with three or fewer users no card has a
            // tab.
            if (size == 0 && users != null && users.size() > 3) {
                View.OnClickListener clickListener = new SynthesizeUserTabClickListener(this);
                cardItem = createFocusCard(userBean, true, clickListener);
            } else if (size > 2) {
                //如果大于二，超出的卡片不显示
                break;
            } else {
                cardItem = createFocusCard(userBean, false, null);
            }
            cards.add(cardItem);
        }
        items.addAll(cards);
    }

    /**
     * 添加服务卡片
     */
    void addServiceCards(CommunityQueryEntityWrapper.DataBean dataBean) {
        // Adds a single card holding the whole data bean with the service type. The more listener
        // is attached only when more than four services came back. A card is added even when the
        // service list is empty.
        if (dataBean == null)
            return;

        List<CardItem> cards = new ArrayList<>();
        View.OnClickListener clickListener = null;
        if (dataBean.getServicePageList().size() > 4){
            clickListener = new SynthesizeOpenPageClickListener(this);
        }
        CardItem cardItem = createSearchCard(dataBean, CardParameter.TYPE_COMMUNITY_SEARCH_ITEM_SERVICE, clickListener);
        cards.add(cardItem);
        items.addAll(cards);
    }

    /**
     * 添加商品
     */
    void addGoodCards(CommunityQueryEntityWrapper.DataBean dataBean){
        // Same as addServiceCards, but for goods, with the more listener attached when there are
        // more than three.
        if (dataBean == null)
            return;

        List<CardItem> cards = new ArrayList<>();
        View.OnClickListener clickListener = null;
        if (dataBean.getGoodPageList().size() > 3){
            clickListener = new SynthesizeCommodityTabClickListener(this);
        }
        CardItem cardItem = createSearchCard(dataBean, CardParameter.TYPE_COMMUNITY_SEARCH_ITEM_COMMODITY, clickListener);
        cards.add(cardItem);
        items.addAll(cards);
    }

    //用户列表
    private CardItem createFocusCard(FocusListBean.DataBean.ListBean users, boolean hasTab, View.OnClickListener clickListener) {
        // Each card factory wraps a CardParameter made of a tab flag, a fixed false and a source
        // type, plus a listener that may be null.
        CardParameter param = new CardParameter(hasTab, false, CardParameter.TYPE_SEARCH_USER);
        param.setOnClickListener(clickListener);
        return new CardAdapter.CardItem(CardAdapter.TYPE_FOCUS, users, param);
    }

    //热门圈子列表
    private CardItem createCircleCard(RecommendCircleEntityWrapper.RecommendCircleBean circle, View.OnClickListener clickListener) {
        // Circle cards never get the tab flag, only the optional listener.
        CardParameter param = new CardParameter(false, false, CardParameter.SOURCE_CARD_ITEM_FROM_QUERY);
        param.setOnClickListener(clickListener);
        return new CardAdapter.CardItem(CardAdapter.TYPE_CIRCLE, circle, param);
    }

    //搜索列表卡片
    private CardItem createSearchCard(CommunityQueryEntityWrapper.DataBean data, short searchCardType, View.OnClickListener clickListener) {
        // searchCardType chooses the service or commodity kind of the TYPE_QUERY_RESULT card,
        // which carries the whole DataBean.
        CardParameter param = new CardParameter(false, false, searchCardType);
        param.setOnClickListener(clickListener);
        return new CardAdapter.CardItem(CardAdapter.TYPE_QUERY_RESULT, data, param);
    }

    //广场列表
    private CardAdapter.CardItem createSquareCard(CardBean card, boolean hasTab, View.OnClickListener clickListener) {
        CardParameter param = new CardParameter(hasTab, false, CardParameter.SOURCE_CARD_ITEM_FROM_QUERY_SYNTHESIZE);
        param.setOnClickListener(clickListener);
        // Square cards are built by CardFactory from the bean, unlike the other kinds, which are
        // constructed directly here.
        return CardFactory.getInstance().createCardItem(card, param);
    }
}
