/*
 * Shows the commodity results of a search as a paged card list under a bar of sort tabs and a
 * filter button. Every searchGood request carries the current category, shop, freight, sort key
 * and sort order fields, so those fields hold the whole query state. loadFirstPage, loadNextPage
 * and reloadFirstPage differ only in the page number they send and the callback object that
 * receives the reply. setItems replaces, and appendItems extends, the items list that was handed
 * to the CardAdapter. applySort and onFilter each clear every condition before setting their own,
 * so a sort and a filter never go out in the same request.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.dialog.CommodityFilterDialog;
import com.obdavex.app.supercommunity.widget.dialog.FilterListener;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * * 搜索结果的商品tab界面
 */
public class CommunitySearchResultCommodityFragment extends BaseFragment implements FilterListener {
    CardAdapter adapter;
    PullRecyclerLayout refreshLayout;//刷新布局

    private TitleCommonLayout titleLayout;
    private TextView leftTitleText;
    private TextView rightTitleText;
    /**
     * Holds the converted cards. This same list object is passed to the CardAdapter in
     * initAdapter, and setItems and appendItems change it in place.
     */
    private final List<CardAdapter.CardItem> items = new ArrayList<>();
    /**
     * Kept as a string because it goes straight into searchGood next to the string page number.
     */
    private final String pageSize = "10";
    //推荐tab
    TextView recommendText;
    //销量tab
    TextView salesVolumeText;
    //价格tab
    TextView priceText;
    //新品tab
    TextView newProductText;
    //筛选tab
    ImageView conditionImage;
    //筛选条
    private RelativeLayout filterBarLayout;
    //筛选条在屏幕上的Y值
    int filterBarY = 0;
    //过滤筛选条集合
    private final List<TextView> filterTextViews = new ArrayList<>();
    /**
     * The tab currently drawn in the highlight colour; only highlightTab changes it.
     */
    TextView selectedTextView;

    boolean isInitialLoad = true;
    //分页
    int pageIndex = 1;
    /**
     * Starts false, so loadNextPage sends nothing until something sets this true.
     */
    boolean canLoadMore = false;
    //品类id
    private String categoryId = null;
    //商店id
    private String shopId = null;
    //邮费
    private String freightType = null;

    /**
     * A null sort key and order mean no sort. Both go to searchGood unchanged, and clearFilters
     * resets them.
     */
    private String sortKey = null;
    private String sortOrder = null;
    private String communityId = "";
    private String searchTab = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_community_message_details_list_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // skipped when it is already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getArguments() must be non-null, as CommunitySearchResultFragment arranges.
        // String.valueOf turns a missing "searchTab" into the text "null" rather than a null
        // reference, while a missing "id" leaves communityId null.
        searchTab = String.valueOf(getArguments().getString("searchTab"));
        communityId = getArguments().getString("id");
        initViews();
        loadInitialData();
        // No tab is selected yet, so passing null as the old tab only paints the recommend tab in
        // the highlight colour.
        highlightTab(recommendText, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Also clears the filter dialog's stored instance when this fragment is destroyed.
        CommodityFilterDialog.setInstance(null);
    }

    private void initViews() {
        titleLayout = UiHelper.findView(rootView, R.id.title_layout);
        leftTitleText = titleLayout.getTitle_bar_left_txt();
        rightTitleText = titleLayout.getTitle_bar_right_txt();
        leftTitleText.setOnClickListener(clickListener);
        rightTitleText.setOnClickListener(clickListener);
        refreshLayout = UiHelper.findView(rootView, R.id.refresh_view);
        postStatusBarPadding(titleLayout);
        initFilterBar(rootView);
        // The first page request goes out before the adapter is created and attached.
        loadFirstPage();
        initAdapter();
        setupRefresh();
    }

    private void initFilterBar(View view) {
        recommendText = UiHelper.findView(view, R.id.fifter_recommend);
        salesVolumeText = UiHelper.findView(view, R.id.fifter_salesvolume);
        priceText = UiHelper.findView(view, R.id.fifter_price);
        newProductText = UiHelper.findView(view, R.id.fifter_newproduct);
        conditionImage = UiHelper.findView(view, R.id.fifter_condition);
        filterBarLayout = UiHelper.findView(view, R.id.commodity_fiflterbar_rela);
        // The service results fragment inflates the same layout and never touches this bar; here
        // the bar is made visible.
        filterBarLayout.setVisibility(View.VISIBLE);

        filterTextViews.add(recommendText);
        filterTextViews.add(salesVolumeText);
        filterTextViews.add(priceText);
        filterTextViews.add(newProductText);

        //获取商品筛选条的Y值
        int[] location = new int[2];
        int[] location2 = new int[2];
        // Only the y value from getLocationOnScreen is kept in filterBarY, and it is read once,
        // during setup.
        filterBarLayout.getLocationInWindow(location);
        filterBarLayout.getLocationOnScreen(location2);
        filterBarY = location2[1];

        recommendText.setOnClickListener(clickListener);
        salesVolumeText.setOnClickListener(clickListener);
        priceText.setOnClickListener(clickListener);
        newProductText.setOnClickListener(clickListener);
        conditionImage.setOnClickListener(clickListener);
    }

    /**
     * 请求数据
     */
    final void loadCommunityInfo() {
        String accessToken = UserSession.getInstance().getAccessToken();
        // Requests the search base data. The reply goes to a CommodityFilterCallback that holds
        // this fragment.
        CommunityApi.getInstance().getSearchBaseInfo(accessToken, new CommodityFilterCallback(this), this);
    }

    /**
     * 重置筛选条件
     */
    @Override
    public void onReset() {
        clearFilters();
        loadFirstPage();
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first; with zero bounds nothing would show. This puts the price tab's
        // trailing icon back to ic_point_no.
        Drawable nav_up = getResources().getDrawable(R.drawable.ic_point_no);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        priceText.setCompoundDrawables(null, null, nav_up, null);
    }

    /**
     * Sets all five query conditions back to null, so the next request is an unfiltered, unsorted
     * search for the same tab and community.
     */
    public void clearFilters() {
        shopId = null;
        categoryId = null;
        freightType = null;
        sortKey = null;
        sortOrder = null;
    }

    public void loadFirstPage() {
        String accessToken = UserSession.getInstance().getAccessToken();
        // Always asks for page "1" with the current conditions; replies go to
        // CommodityFirstPageCallback.
        CommunityApi.getInstance().searchGood(accessToken, communityId, searchTab, "1", pageSize, categoryId, shopId, freightType, sortKey, sortOrder, new CommodityFirstPageCallback(this), this);
    }

    public void loadNextPage() {
        String accessToken = UserSession.getInstance().getAccessToken();
        // When no more pages are expected, the pull layout is told that loading more succeeded, so
        // its footer finishes without a request.
        if (!canLoadMore) {
            refreshLayout.loadMoreSuccess();
            return;
        }
        // pageIndex is sent as the page number; this method never changes it.
        CommunityApi.getInstance().searchGood(accessToken, communityId, searchTab, String.valueOf(pageIndex), pageSize, categoryId, shopId, freightType, sortKey, sortOrder, new CommodityLoadMoreCallback(this), this);
    }

    /**
     * Sends the same request as loadFirstPage (page "1" with the current conditions), but replies
     * go to CommodityRefreshCallback instead.
     */
    public void reloadFirstPage() {
        String accessToken = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance().searchGood(accessToken, communityId, searchTab, "1", pageSize, categoryId, shopId, freightType, sortKey, sortOrder, new CommodityRefreshCallback(this), this);
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new CommodityRefreshListener(this));
    }

    private void initAdapter() {
        adapter = new CardAdapter(getContext(), items);
        adapter.setShowFooter(false);
        refreshLayout.getListView().setAdapter(adapter);
    }

    private void loadInitialData() {
        showEmptyView(EMPTY_SEARCH,
                new SearchClickListener(this), new ResultNoOpClickListener(this));
    }

    /**
     * As a field initializer, this runs when the fragment is constructed, so the listener exists
     * before initViews and initFilterBar attach it to the title and filter views.
     */
    View.OnClickListener clickListener = new FilterClickListener(this);

    /**
     * A null list leaves the current items untouched, and an empty list clears them. Each bean
     * becomes one card through toCommodityItem.
     */
    final void setItems(List<ListBean> list) {
        if (list != null) {
            items.clear();
            for (int i = 0; i < list.size(); i++) {
                CardAdapter.CardItem item = toCommodityItem(list.get(i));
                items.add(item);
            }
        }
    }

    /**
     * Adds converted cards after the existing ones and keeps their order; a null list adds
     * nothing.
     */
    final void appendItems(List<ListBean> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                CardAdapter.CardItem item = toCommodityItem(list.get(i));
                items.add(item);
            }
        }
    }

    /**
     * EventBus delivers EventBusObject posts to this registered subscriber's public onEvent
     * method, and this one does nothing with them.
     */
    public void onEvent(EventBusObject event) {

    }

    /**
     * 设置排序方式  这里的逻辑：
     * *如果筛选了数据，分类什么的就要清空
     */
    final void applySort(String orderKey, String order) {
        // Sort and filter exclude each other. For example, after onFilter("c1", "s1", "f1"), a
        // call to applySort("price", "asc") sends null category, shop and freight together with
        // the new sort.
        clearFilters();
        this.sortKey = orderKey;
        this.sortOrder = order;
        loadFirstPage();
    }

    /**
     * Static forwarder to highlightTab for callers that hold a reference to the fragment.
     */
    static void access$4900(CommunitySearchResultCommodityFragment fragment, TextView newTab, TextView oldTab) {
        fragment.highlightTab(newTab, oldTab);
    }

    void highlightTab(TextView newTab, TextView oldTab) {
        // Choosing the tab that is already selected does nothing. Otherwise the new tab takes
        // color_blue_highlight and the old one returns to color_ad_title. For example,
        // highlightTab(priceText, recommendText) colours price, restores recommend and stores
        // priceText as selected.
        if (oldTab == null || oldTab != newTab) {
            newTab.setTextColor(requireHostActivity().getResources().getColor(R.color.color_blue_highlight));
            if (oldTab != null) {
                oldTab.setTextColor(requireHostActivity().getResources().getColor(R.color.color_ad_title));
            }
            selectedTextView = newTab;
        }
    }

    private CardAdapter.CardItem toCommodityItem(ListBean data) {
        // Each result wraps the raw bean in a TYPE_QUERY_COMMODITY card whose parameter selects
        // the commodity search item type.
        CardParameter cardParameter = new CardParameter(false, false, CardParameter.TYPE_COMMUNITY_SEARCH_ITEM_COMMODITY);
        return new CardAdapter.CardItem(CardAdapter.TYPE_QUERY_COMMODITY,
                data, cardParameter);
    }

    @Override
    public void onFilter(String categoryId, String shopId, String freightType) {
        LogUtil.logDebugWithTag("cy--200", "设置--分类：" + categoryId + "--商店：" + shopId + "--邮费：" + freightType);
        // The previous sort is dropped, so the new request uses only the chosen category, shop and
        // freight.
        clearFilters();

        this.shopId = shopId;
        this.categoryId = categoryId;
        this.freightType = freightType;

        loadFirstPage();
        // As in onReset, the price tab icon returns to ic_point_no, since any sort it showed has
        // just been cleared.
        Drawable nav_up = getResources().getDrawable(R.drawable.ic_point_no);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        priceText.setCompoundDrawables(null, null, nav_up, null);
    }
}
