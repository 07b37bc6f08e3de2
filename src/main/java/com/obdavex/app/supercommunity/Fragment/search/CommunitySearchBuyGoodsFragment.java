/*
 * Screen that shows goods as cards in one pull-to-refresh list and lets the user search them by
 * keyword from the title bar. With an empty keyword it pages through getUserBuyGoodList; with a
 * keyword it pages through searchGood. Each request gets a callback built with this fragment, and
 * the package-visible paging fields are shared between the methods here and those listener and
 * callback classes. All setup runs from onActivityCreated, so rootView must already be inflated.
 * Each request method returns without sending anything when the access token is empty.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.adpater.item.BuyGoodsListItem;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.community.UserBuyGoodsEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索的界面
 */
public class CommunitySearchBuyGoodsFragment extends BaseFragment {
    /**
     * Set in onActivityCreated; until then showLoading and dismissLoading do nothing.
     */
    private Context attachedContext;//外部activity
    // 标题栏
    private TitleCommonLayout titleLayout;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    /**
     * loadNextPage takes its query from this box's current text rather than from keyword.
     */
    EditText searchEdit;
    private LinearLayout contentEditLayout;
    // 搜索结果
    PullRecyclerLayout refreshLayout;
    CardAdapter adapter;
    // 搜索数据相关
    private final int pageSize = 10;
    /**
     * Holds every item passed to appendGoods; cardItems grows from the same batches.
     */
    final ArrayList<ListBean> goodsList = new ArrayList<>();
    /**
     * Handed to CardAdapter in setupAdapter; buildCardItems only ever appends to it.
     */
    final List<CardAdapter.CardItem> cardItems = new ArrayList<>();
    /**
     * An empty keyword means list mode: loadMore and onSearchClicked then fall back to
     * loadFirstPage.
     */
    String keyword = "";
    /**
     * Each request method sets this before it sends. buildCardItems reads it when results are
     * appended, so it picks the card source for the latest request.
     */
    Boolean isKeywordSearch = false;//是否为关键字搜索
    /**
     * onSearchClicked always asks for page "1" itself; only loadMore sends this value.
     */
    int nextPage = 1;//关键字搜索的页数
    /**
     * Sent only by loadNextPage; loadFirstPage always sends "1".
     */
    int refreshPage = 1;//商品列表的页数
    /**
     * When false, loadNextPage ends the load-more indicator without sending a request.
     */
    boolean hasMore = false;//可以加载更多的标志
    /**
     * Keyword-search counterpart of hasMore, checked by loadMore.
     */
    boolean loadMoreAllowed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_search_result_buy_goods_list_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(this);
        attachedContext = requireHostActivity();
        initTitleBar();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers events here because the fragment registers in onActivityCreated. A
     * share-goods update event closes this screen.
     */
    public void onEvent(EventBusObject object) {
        if ("EVENT_STATE_SHARE_GOODS_UPDATE".equals(object.getKey())) {
            goBack();
        }
    }

    /**
     * 输入框获取焦点并将光标移到末尾
     */
    final void requestEditFocus() {
        // Runs only while the box is not focusable, so later clicks do not toggle the keyboard
        // again. setSelection puts the cursor after the last character.
        if (!searchEdit.isFocusable()) {
            SystemUtil.toggleKeyboard();
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
            searchEdit.setSelection(searchEdit.getText().length());
        }
    }

    /**
     * Turns the shared title bar into a search bar: it shows the edit box and the search label,
     * hides the title, and sends left, right and edit-box clicks to one listener. It then finds
     * the result list, adds the text watcher, adapter and refresh listener, and starts the first
     * load.
     */
    private void initTitleBar() {
        titleLayout = (TitleCommonLayout) UiHelper.findView(rootView, R.id.title_layout);
        leftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        rightText = titleLayout.getTitle_bar_right_txt();
        searchEdit = titleLayout.getTitle_bar_edit();
        contentEditLayout = titleLayout.getTitle_bar_content_edit_layout();
        searchEdit.setVisibility(View.VISIBLE);
        contentEditLayout.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        rightText.setOnClickListener(clickListener);
        leftText.setOnClickListener(clickListener);
        searchEdit.setOnClickListener(clickListener);
        searchEdit.setHint(R.string.search_eidt_hint_share_goods);
        rightText.setText(R.string.search);
        // Removes any icons around the right text so that only the search label shows.
        rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        // 搜索结果
        refreshLayout = (PullRecyclerLayout) UiHelper.findView(rootView, R.id.refresh_view);

        postStatusBarPadding(titleLayout);

        // 搜索
        bindSearchWatcher();
        // 适配器和刷新界面
        setupAdapter();
        setupRefresh();

        // 加载数据
        loadFirstPage();

        postStatusBarPadding(titleLayout);
    }

    /**
     * Field initializers run during construction, before initTitleBar, so this listener exists by
     * the time it is set on the views.
     */
    View.OnClickListener clickListener = new BuyGoodsTitleBarClickListener(this);

    /**
     * 关键字搜索框绑定监听输入内容的变化
     */
    private void bindSearchWatcher() {
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    private void setupAdapter() {
        adapter = new CardAdapter(getContext(), cardItems);
        adapter.setShowFooter(false);
        refreshLayout.getListView().setAdapter(adapter);
    }

    /**
     * 设置刷新和加载监听
     */
    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new BuyGoodsRefreshListener(this));
    }

    /**
     * 加载第一页数据
     */
    final void loadFirstPage() {
        // Always switches back to list mode and asks for page "1" with the current keyword. When
        // called from loadMore or onSearchClicked the keyword is empty, so an empty string is
        // sent. Without a token only isKeywordSearch changes.
        isKeywordSearch = false;
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) return;
        showLoading();
        CommunityApi.getInstance().getUserBuyGoodList(token,
                keyword, "1", String.valueOf(pageSize),
                new BuyGoodsRefreshCallback(this), this);
    }

    /**
     * 网络拉取数据发起
     * 加载下一页数据
     */
    final void loadNextPage() {
        isKeywordSearch = false;
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) return;
        // No request means no callback will end the indicator, so it is ended here. Unlike
        // loadFirstPage, no loading dialog is shown for later pages.
        if (!hasMore) {
            refreshLayout.loadMoreSuccess();
            return;
        }
        final String searchText = searchEdit.getText().toString();

        CommunityApi.getInstance().getUserBuyGoodList(token,
                searchText, String.valueOf(refreshPage), String.valueOf(pageSize),
                new BuyGoodsLoadMoreCallback(this), this);
    }

    private void showLoading() {
        // Both helpers check attachedContext but take the dialog from requireHostActivity(); the
        // check keeps them idle before onActivityCreated.
        if (attachedContext != null) {
            LoadingDialog2.obtain(requireHostActivity()).show();
        }
    }

    final void dismissLoading() {
        if (attachedContext != null) {
            LoadingDialog2.obtain(requireHostActivity()).dismiss();
        }
    }
    /**
     * Load-more in keyword mode. An empty keyword restarts the goods list from page 1 instead of
     * paging. Otherwise it requests nextPage from searchGood, or just ends the indicator when
     * loadMoreAllowed is false. The unused filter arguments are passed as null.
     */
    public void loadMore() {
        final String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) return;
        //关键字为空时加载商品列表
        if (TextUtils.isEmpty(keyword)) {
            loadFirstPage();
            return;
        }
        isKeywordSearch = true;
        if (!loadMoreAllowed) {
            refreshLayout.loadMoreSuccess();
            return;
        }

        CommunityApi.getInstance().searchGood(token,
                "", keyword, String.valueOf(nextPage), String.valueOf(pageSize), null, null, null, null, null, new BuyGoodsCommodityLoadMoreCallback(this), this);
    }

    /**
     * Starts a keyword search at page "1" with the loading dialog shown; an empty keyword falls
     * back to loadFirstPage.
     */
    public void onSearchClicked() {
        final String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) return;
        if (TextUtils.isEmpty(keyword)) {
            loadFirstPage();
            return;
        }
        isKeywordSearch = true;
        showLoading();
        CommunityApi.getInstance().searchGood(token, "", keyword, "1", String.valueOf(pageSize), null, null, null, null, null, new BuyGoodsCommodityRefreshCallback(this), this);
    }

    /**
     * Appends one batch to goodsList and cardItems, then redraws; a null batch changes nothing.
     * For example, with 10 cards shown and a batch of 10, both lists grow to 20 and no new card
     * gets the first-item flag.
     */
    final void appendGoods(List<CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean> queryResultList) {
        if (queryResultList != null) {
            goodsList.addAll(queryResultList);
            // Only the new batch is passed in, so cardItems gains one card per new item.
            buildCardItems(queryResultList);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Maps each buy-goods entry to the search-result bean, so both modes feed the same card type:
     * id becomes goodId and shopName becomes serviceTitle. A null or empty list gives an empty
     * result, never null. The wrapper and its data must not be null.
     */
    ArrayList<ListBean> convertBuyGoods(UserBuyGoodsEntityWrapper wrapper) {
        List<UserBuyGoodsEntityWrapper.DataBean.BuyGoodsListBean> buyGoods = wrapper.getData().getList();
        ArrayList<ListBean> result = new ArrayList<>();
        if (buyGoods != null && buyGoods.size() > 0) {
            ListBean temp;
            for (UserBuyGoodsEntityWrapper.DataBean.BuyGoodsListBean buy : buyGoods) {
                temp = new ListBean();
                temp.setGoodId(buy.getId());
                temp.setName(buy.getName());
                temp.setPicUrl(buy.getPicUrl());
                temp.setPrice(buy.getPrice());
                temp.setPrePrice(buy.getPrePrice());
                temp.setServiceId(buy.getServiceId());
                temp.setServiceTitle(buy.getShopName());
                result.add(temp);
            }
        }
        return result;
    }

    /**
     * 将商品转换为列表的卡片项
     */
    private void buildCardItems(List<ListBean> goodsList) {
        // The parameter hides the goodsList field, so cards are built only from the batch passed
        // in.
        if (goodsList != null) {
            List<CardAdapter.CardItem> items = new ArrayList<>();
            for (int i = 0; i < goodsList.size(); i++) {
                final ListBean mGoodsItem = goodsList.get(i);
                CardParameter cardParameter = new CardParameter(false);
                // Only the card that will land at index 0 of cardItems gets the flag; with 3 cards
                // already shown, no card in a new batch gets it.
                if (cardItems.size() == 0 && items.size() == 0) {
                    // 当前项目是第一项
                    cardParameter.setFristItem(true);
                }
                // The current mode picks the source for every card in this batch.
                if (isKeywordSearch) {
                    // 关键字搜索的结果
                    cardParameter.setSource(BuyGoodsListItem.HIDE_TIP_SOURCE);
                } else {
                    cardParameter.setSource(BuyGoodsListItem.SOURCE_NONE);
                }
                items.add(new CardAdapter.CardItem(CardAdapter.TYPE_GOOD_LIST, mGoodsItem, cardParameter));
            }
            cardItems.addAll(items);
        }
    }



}
