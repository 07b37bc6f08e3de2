/*
 * Shows circle search results in a pull-to-refresh list with no footer. onActivityCreated
 * registers with EventBus, reads the arguments, and loads immediately when "isInitData" is true;
 * it then sets up the empty-search view. Both requests call searchCommunityCircle with the current
 * page, a page size of "20", and the city and community names from CommunityState. replaceCircles
 * and appendCircles turn the returned beans into circle-type CardAdapter items.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.UiHelper;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommunitySearchResultCircleFragment extends BaseFragment {
    PullRecyclerLayout refreshLayout;
    CardAdapter adapter;
    /**
     * The backing list handed to the adapter in initAdapter.
     */
    private final List<CardAdapter.CardItem> circleItems = new ArrayList<>();
    private String id;
    private boolean initData;
    private String searchTab = "";
    private String keyword;
    /**
     * Starts at 1 and is sent as a string by both requestCircles and loadMoreCircles.
     */
    int page = 1;

    private void initPaging() {
        showEmptyView(EMPTY_SEARCH, new CircleRefreshClickListener(this), new CircleNoOpClickListener(this));
    }

    private void initAdapter() {
        adapter = new CardAdapter(getContext(), circleItems);
        adapter.setShowFooter(false);
        // Uses the keyword from setKeyword, not searchTab, so setKeyword must run before this for
        // the adapter to get it.
        adapter.setSearchTab(keyword);
        refreshLayout.getListView().setAdapter(adapter);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new CircleRefreshListener(this));
    }

    private void initView() {
        refreshLayout = (PullRecyclerLayout) UiHelper.findView(rootView, R.id.refresh_view);
        if (initData) {
            loadInitialData();
        }
    }

    /**
     * Identical to requestCircles apart from the callback, including the page value it sends.
     */
    final void loadMoreCircles() {
        String accessToken = UserSession.getInstance().getAccessToken();
        String cityName = CommunityState.getInstance().getCityName();
        String communityName = CommunityState.getInstance().getCommunityName();

        CommunityApi.getInstance().searchCommunityCircle(accessToken, searchTab, String.valueOf(page),
                "20", cityName, communityName, new CircleLoadMoreCallback(this), this);
    }

    /**
     * A null list is ignored. Otherwise the items are cleared and every bean is converted, so
     * three beans leave exactly three items.
     */
    final void replaceCircles(List<RecommendCircleEntityWrapper.RecommendCircleBean> circles) {
        if (circles != null) {
            circleItems.clear();
            for (int i = 0; i < circles.size(); i++) {
                CardAdapter.CardItem circle = toCircleItem(circles.get(i), null);
                circleItems.add(circle);
            }
        }
    }

    final void appendCircles(List<RecommendCircleEntityWrapper.RecommendCircleBean> circles) {
        if (circles != null) {
            for (int i = 0; i < circles.size(); i++) {
                CardAdapter.CardItem circle = toCircleItem(circles.get(i), null);
                circleItems.add(circle);
            }
        }
    }
    
    /**
     * Unlike the card fragment, the listener and adapter are attached before the first request.
     * The request is skipped when circles are already loaded.
     */
    public void loadInitialData() {
        initRefresh();
        initAdapter();
        if (circleItems != null && circleItems.size() == 0) {
            requestCircles();
        }
    }

    public void requestCircles() {
        String accessToken = UserSession.getInstance().getAccessToken();
        String cityName = CommunityState.getInstance().getCityName();
        String communityName = CommunityState.getInstance().getCommunityName();

        CommunityApi.getInstance().searchCommunityCircle(accessToken, searchTab, String.valueOf(page),
                "20", cityName, communityName, new CircleRefreshCallback(this), this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check keeps a repeated onActivityCreated on the same instance from
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        id = getArguments().getString("id");
        searchTab = String.valueOf(getArguments().getString("searchTab"));
        initData = getArguments().getBoolean("isInitData");
        Log.i(fragmentName, "60 id:" + id + " searchTab:" + searchTab +  "isInitData:" + initData);
        initView();
        initPaging();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.community_search_details_list_layout, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onActivityCreated so the bus drops its reference to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every circle is marked not-top with the query-circle source. Both callers pass a null
     * listener.
     */
    private CardAdapter.CardItem toCircleItem(RecommendCircleEntityWrapper.RecommendCircleBean circle, View.OnClickListener clickListener) {
        CardParameter parameter = new CardParameter(false, false, CardParameter.SOURCE_CARD_ITEM_FROM_QUERY_CIRCLE);
        parameter.setOnClickListener(clickListener);
        return new CardAdapter.CardItem(CardAdapter.TYPE_CIRCLE, circle, parameter);
    }

    /**
     * EventBus delivers posted EventBusObject events here by this onEvent method; the empty body
     * receives them and ignores them.
     */
    public void onEvent(EventBusObject object) {
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
