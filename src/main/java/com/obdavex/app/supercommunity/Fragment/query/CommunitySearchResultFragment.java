/*
 * Shows search results as cards in a pull-to-refresh list, with the search box in the title bar.
 * After the view is built, onActivityCreated registers with EventBus, wires the title bar, refresh
 * layout, adapter and search box, and sends the first searchV2 request. Each request reads the
 * session token, the app's city and district codes, the current community id, filterKeyword and
 * pageIndex, and hands the reply to a callback object built with this fragment. The add methods
 * append cards to resultList, which is the same list the adapter was built on, so the adapter
 * shows whatever they add.
 */
package com.obdavex.app.supercommunity.Fragment.query;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.common.MainApplication;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.ApiClient;
import com.obdavex.app.supercommunity.widget.PullableListView.PullToRefreshLayout;
import com.obdavex.app.supercommunity.widget.PullableListView.PullableListView;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class CommunitySearchResultFragment extends BaseFragment{
    //标题
    private  TitleCommonLayout titleLayout;
    private TextView titleBarLeftText;
    private TextView titleBarTitleText;
    private TextView titleBarRightText;
    EditText searchEdit;
    private LinearLayout contentEditLayout;
    private RelativeLayout rightLayout;
    
    /**
     * Created in initAdapter over resultList, so it is null until the view has been set up.
     */
    CardAdapter adapter;
    private PullableListView listView;
    
    /**
     * Null until initViews runs, which is why onDestroy checks it before releasing it.
     */
    PullToRefreshLayout refreshLayout;
    
    private String keyword;
    
    /**
     * Shared backing list of the adapter; every add method appends to it rather than replacing it,
     * so existing cards stay in place.
     */
    List<CardAdapter.CardItem> resultList = new ArrayList<>();
    
    /**
     * Page number sent with each search request as a string; the two request methods read it but
     * never change it.
     */
    int pageIndex = 1;
    
    /**
     * Term sent to searchV2 and used to move matching services to the front; it changes only
     * through setFilterKeyword.
     */
    private String filterKeyword = "";
    
    /**
     * Only stores the value; it reaches the search box and the adapter when initViews runs, so it
     * must be set before the view is created to have any effect.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent, so it is not attached here; the fragment
        // framework attaches the returned view.
        return inflater.inflate(R.layout.card_community_square_community_nearby_list_layout, null);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here only when not already registered and unregistered in onDestroy, so each
        // instance registers exactly once per creation even when its view is rebuilt.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
    }
    
    private void initViews() {
        
        // Needs the view returned by onCreateView, so it can only run from onActivityCreated or
        // later.
        titleLayout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
        titleBarLeftText = titleLayout.getTitle_bar_left_txt();
        titleBarTitleText = titleLayout.getTitle_bar_title_txt();
        titleBarRightText = titleLayout.getTitle_bar_right_txt();
        searchEdit = titleLayout.getTitle_bar_edit();
        contentEditLayout = titleLayout.getTitle_bar_content_edit_layout();
        rightLayout = titleLayout.getTitle_bar_right_layout();
        
        // Swaps the title bar into search mode: the edit box and its container are shown, while
        // the plain title and the right-hand area are hidden.
        searchEdit.setVisibility(View.VISIBLE);
        contentEditLayout.setVisibility(View.VISIBLE);
        titleBarTitleText.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
        
        titleBarLeftText.setOnClickListener(clickListener);
        searchEdit.setOnClickListener(clickListener);
        
        refreshLayout = (PullToRefreshLayout) getView().findViewById(R.id.refresh_view);
        listView = (PullableListView) refreshLayout.findViewById(R.id.content_view);
        refreshLayout.setListView(listView);
        // The order matters: the refresh listener and the adapter must exist before loadData sends
        // the request, so that a reply can fill resultList and show through the adapter.
        initRefresh();
        initAdapter();
        loadData();
        initSearchBox();
        showEmptyView(EMPTY_SEARCH, new ResultRetryListener(this), new ResultRefreshListener(this));
        
    }
    
    /**
     * Set by a field initializer, so it already exists when initViews attaches it to the back text
     * and the search box.
     */
    View.OnClickListener clickListener = new ResultClickListener(this);
    
    
    /**
     * Asks for the page in pageIndex, with the fixed arguments "20" and "0"; the reply goes to a
     * ResultDataCallback, while loadMore sends the same request to a different callback.
     */
    public void loadData() {
        String token = UserSession.getInstance().getAccessToken();
        String cityCode = MainApplication.getInstance().getCityCode();
        String districtCode = MainApplication.getInstance().getDistrictCode();
        ApiClient.getInstance().searchV2(token, CommunityState.getInstance().getCommunityId(), filterKeyword, cityCode, districtCode, String.valueOf(pageIndex), "20", "0", new ResultDataCallback(this), this);
    }
    
    /**
     * Sends exactly the request loadData sends, with the same pageIndex; only the callback type
     * differs, so the next page must already be in pageIndex before this is called.
     */
    final void loadMore() {
        String token = UserSession.getInstance().getAccessToken();
        String cityCode = MainApplication.getInstance().getCityCode();
        String districtCode = MainApplication.getInstance().getDistrictCode();
        ApiClient.getInstance().searchV2(token, CommunityState.getInstance().getCommunityId(), filterKeyword, cityCode, districtCode, String.valueOf(pageIndex), "20", "0", new ResultLoadMoreCallback(this), this);
    }
    
    /**
     * A null bean adds nothing; otherwise exactly one card is appended, built by toBeanItem with
     * the service search card type.
     */
    void addServiceBeanItem(CommunityQueryEntityWrapper.DataBean dataBean) {
        if (dataBean != null) {
            List<CardAdapter.CardItem> items = new ArrayList<>();
            items.add(toBeanItem(dataBean, CardParameter.TYPE_COMMUNITY_SEARCH_ITEM_SERVICE));
            resultList.addAll(items);
        }
    }
    
    /**
     * Same as addServiceBeanItem but with card type 11.
     */
    void addCommodityBeanItem(CommunityQueryEntityWrapper.DataBean dataBean) {
        if (dataBean != null) {
            List<CardAdapter.CardItem> items = new ArrayList<>();
            items.add(toBeanItem(dataBean, CardParameter.TYPE_COMMUNITY_SEARCH_ITEM_COMMODITY));
            resultList.addAll(items);
        }
    }
    
    /**
     * Builds the whole batch first and appends it with one addAll. Each entity's services must be
     * a non-null ArrayList, because the cast and the size call would otherwise throw.
     */
    private void addCommunities(List<CommunityQueryEntityWrapper.DataBean.CommunityPageListBean.QueryCommunitiesEntity> entities) {
        if (entities != null) {
            List<CardAdapter.CardItem> items = new ArrayList<>();
            for (CommunityQueryEntityWrapper.DataBean.CommunityPageListBean.QueryCommunitiesEntity entity : entities) {
                ArrayList<String> services = (ArrayList<String>) entity.getServices();
                if (services.size() > 0) {
                    ArrayList<String> serviceList = new ArrayList<>();
                    //包含关键字的服务排在前面
                    for (String service : services) {
                        // Each match is inserted at index 0, so matches come first in reverse
                        // order. For example, with keyword k, the services a, kb, kc become kc,
                        // kb, a.
                        if (service.contains(filterKeyword)) {
                            serviceList.add(0, service);
                        } else {
                            serviceList.add(service);
                        }
                    }
                    // Replaces the list on the entity itself, so the card and anything else
                    // holding this entity see the reordered services.
                    entity.setServices(serviceList);
                }
                items.add(toCommunityItem(entity));
            }
            resultList.addAll(items);
        }
    }
    
    
    /**
     * Does the same reordering as addCommunities, but appends each card to resultList as soon as
     * it is built instead of in one batch at the end.
     */
    private void addCommunityItems(List<CommunityQueryEntityWrapper.DataBean.CommunityPageListBean.QueryCommunitiesEntity> entities) {
        if (entities != null) {
            for (CommunityQueryEntityWrapper.DataBean.CommunityPageListBean.QueryCommunitiesEntity entity : entities) {
                ArrayList<String> services = (ArrayList<String>) entity.getServices();
                if (services.size() > 0) {
                    ArrayList<String> serviceList = new ArrayList<>();
                    //包含关键字的服务排在前面
                    for (String service : services) {
                        if (service.contains(filterKeyword)) {
                            serviceList.add(0, service);
                        } else {
                            serviceList.add(service);
                        }
                    }
                    entity.setServices(serviceList);
                }
                CardAdapter.CardItem item = toCommunityItem(entity);
                resultList.add(item);
            }
        }
    }
    
    /**
     * Community cards always use the query result view type with card type 9.
     */
    private CardAdapter.CardItem toCommunityItem(CommunityQueryEntityWrapper.DataBean.CommunityPageListBean.QueryCommunitiesEntity entity) {
        CardParameter parameter = new CardParameter(false, false, CardParameter.TYPE_COMMUNITY_SEARCH_ITEM);
        return new CardAdapter.CardItem(CardAdapter.TYPE_QUERY_RESULT, entity, parameter);
    }
    
    /**
     * Bean cards share the query result view type with community cards; only the card type passed in tells them
     * apart.
     */
    private CardAdapter.CardItem toBeanItem(CommunityQueryEntityWrapper.DataBean dataBean, short type) {
        CardParameter parameter = new CardParameter(false, false, type);
        return new CardAdapter.CardItem(CardAdapter.TYPE_QUERY_RESULT, dataBean, parameter);
    }
    
    private void initRefresh() {
        // The listener is given this fragment, so pull gestures can call back into it.
        refreshLayout.setOnRefreshListener(new ResultPullListener(this));
    }
    
    private void initAdapter() {
        // The adapter keeps a reference to resultList, so cards added later appear without
        // building a new adapter.
        adapter = new CardAdapter(getContext(), resultList);
        adapter.setShowFooter(false);
        // Uses the initial keyword; later calls to setFilterKeyword replace it.
        adapter.setSearchTab(keyword);
        listView.setAdapter(adapter);
    }
    
    /**
     * EventBus 2 requires a registered subscriber to declare a public onEvent method, so this
     * empty handler lets the register call in onActivityCreated succeed.
     */
    public void onEvent(EventBusObject eventBusObject) {
        
    }
    
    /**
     * Releases the refresh layout only if initViews got far enough to create it, then unregisters
     * to match the registration done in onActivityCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshLayout != null) {
            refreshLayout.release();
        }
        EventBus.getDefault().unregister(this);
    }
    
    private void initSearchBox() {
        // A non-focusable EditText does not take keyboard focus, so a tap reaches the click
        // listener instead of starting text entry.
        searchEdit.setFocusable(false);
        //初始化文字
        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(keyword);
            //设置光标位置
            searchEdit.setSelection(searchEdit.getText().length());
        }
        searchEdit.setOnClickListener(clickListener);
        //增加监听器
        searchEdit.addTextChangedListener(new KeywordTextWatcher(this));
    }
    
    /**
     * Before the adapter exists, the new term is only stored; it is then used by the next request
     * and by the service reordering.
     */
    public void setFilterKeyword(String s) {
        this.filterKeyword = s;
        if(adapter != null){
            adapter.setSearchTab(filterKeyword);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
