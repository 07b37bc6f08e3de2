/*
 * Shows the paged circle cards for one tag inside CircleAllFragment's tabs. The tag id and an
 * initial-load flag arrive as arguments from bindTags; initViews reads them, wires the pull layout
 * and adapter, and may request page one. FirstPageCallback and NextPageCallback write results into
 * items, page and hasMore, which RefreshListener reads before requesting more.
 */
package com.obdavex.app.supercommunity.Fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.network.ApiClient;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部圈子下的列表fragment
 */
public class CircleClassifyListFragment extends BaseFragment {
    /**
     * Package-private so the page callbacks and listeners in this package can update the adapter
     * and the pull layout directly.
     */
    CardAdapter adapter;
    PullRecyclerLayout refreshLayout;
    private String tabId;
    private boolean needInitData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_community_circle_list_layout, null);
    }

    private void initAdapter() {
        adapter = new CardAdapter(getContext(), items);
        adapter.setShowFooter(false);
        refreshLayout.getListView().setAdapter(adapter);
    }

    private void setRefreshListener() {
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    private void setupRetryListener() {
        showEmptyView(EMPTY_DEFAULT, new RefreshClickListener(this), null);
    }


    private void initViews() {
        // bindTags sets this bundle when it creates each tab, so tabId comes from the tag list.
        tabId = getArguments().getString("tabId");
        needInitData = getArguments().getBoolean("isInitData");
        // The layout must be found before the listener and adapter are attached to it, so this
        // order cannot change.
        refreshLayout = (PullRecyclerLayout) UiHelper.findView(rootView, R.id.refresh_view);
        setRefreshListener();
        initAdapter();
        if (needInitData) loadFirstPage();
    }

    /**
     * The same list instance backs the adapter, so callbacks change it in place and then call
     * notifyDataSetChanged; it must never be reassigned.
     */
    final List<CardAdapter.CardItem> items = new ArrayList<>();
    /**
     * Number of the next page to request: 1 before any load, advanced by the callbacks, e.g. 2
     * after a first page that reported three pages.
     */
    int page = 1;
    boolean hasMore = true;

    final void loadNextPage() {
        String city = CommunityState.getInstance().getCityName();
        String searchCommunityName = CommunityState.getInstance().getCommunityName();
        // Sends the current page value; NextPageCallback advances it only after a success, so a
        // failed request retries the same page.
        ApiClient.getInstance().searchCommunityByTag(tabId, String.valueOf(page), "", city, searchCommunityName, new NextPageCallback(this), this);
    }

    final void loadFirstPage() {
        String city = CommunityState.getInstance().getCityName();
        String searchCommunityName = CommunityState.getInstance().getCommunityName();
        // Always asks for page 1 regardless of page; FirstPageCallback then decides the next page
        // number.
        ApiClient.getInstance().searchCommunityByTag(tabId, "1", "", city, searchCommunityName, new FirstPageCallback(this), this);
    }

    /**
     * 增加更多内容到末尾
     */
    final void addItems(List<RecommendCircleEntityWrapper.RecommendCircleBean> list) {
        // A null list leaves items unchanged; each bean becomes a circle card with the first-sort
        // flag false.
        if (list == null) {
            return;
        }
        for (RecommendCircleEntityWrapper.RecommendCircleBean bean : list) {
            CardAdapter.CardItem item = createItem(bean, false);
            items.add(item);
        }
    }

    /**
     * Only when no items are loaded: restarts from page one and installs a fresh listener and
     * adapter over the same items list.
     */
    public void reloadIfEmpty() {
        if (items != null && items.size() == 0) {
            loadFirstPage();
            setRefreshListener();
            initAdapter();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initViews();
        setupRetryListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only writes a log line when the key is the sort-complete event; no list state changes.
     */
    public void onEvent(EventBusObject event) {
        if (!"EVENT_STATE_GPS_CHANGE".equals(event.getKey())
                && "EVENT_STATE_COMMUNITY_SORT_COMPLETE".equals(event.getKey())) {
            Log.i("caca", "399 EVENT_STATE_COMMUNITY_SORT_COMPLETE");
        }
    }

    private void replaceItems(List<RecommendCircleEntityWrapper.RecommendCircleBean> list) {
        // Null keeps the current items; new cards are built first and then swapped in with one
        // clear and addAll.
        if (list != null) {
            items.clear();
            List<CardAdapter.CardItem> newList = new ArrayList<>();
            for (RecommendCircleEntityWrapper.RecommendCircleBean bean : list) {
                CardAdapter.CardItem item = createItem(bean, true);
                newList.add(item);
            }
            items.addAll(newList);
        }
    }

    /**
     * isFirstSortComplete is true for replaced lists and false for appended pages, and goes into
     * CardParameter's first slot.
     */
    private CardAdapter.CardItem createItem(RecommendCircleEntityWrapper.RecommendCircleBean bean, boolean isFirstSortComplete) {
        // The short 22 and the circle card type pick the card layout in CardAdapter; both must
        // match what that adapter expects.
        CardParameter param = new CardParameter(isFirstSortComplete, false, (short) 22);
        return new CardAdapter.CardItem(CardAdapter.TYPE_CIRCLE, bean, param);
    }
}
