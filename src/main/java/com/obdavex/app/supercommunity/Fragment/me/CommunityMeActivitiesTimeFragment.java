/*
 * Shows the user's activity cards in a pull-to-refresh list and reloads them when the sort order
 * changes. onActivityCreated registers with EventBus, wires the refresh listener and a CardAdapter
 * over the activities list, and requests the list only if the "isInitData" argument is true. It
 * then always shows the empty view. requestActivities sends the current sortType through
 * CommunityApi, with an ActivitiesCallback bound to this fragment. addActivities turns CardBeans
 * into card items on the same list the adapter draws from. EventBus registration here is paired
 * with unregistration in onDestroy.
 */
package com.obdavex.app.supercommunity.Fragment.me;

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
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.UiHelper;

import de.greenrobot.event.EventBus;
import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import java.util.ArrayList;
import java.util.List;

public class CommunityMeActivitiesTimeFragment extends BaseFragment {
    /**
     * Assigned in initViews; initRefresh and initAdapter dereference it, so they must run after
     * that lookup.
     */
    PullRecyclerLayout refreshLayout;
    private boolean initData;
    private final boolean loadMoreEnabled = true;
    /**
     * Backing list for every adapter built by initAdapter; it is final, so a rebuilt adapter still
     * sees the same items.
     */
    final List<CardAdapter.CardItem> activities = new ArrayList<>();
    CardAdapter adapter;
    /**
     * Server sort code; "-1" is the value updateSortType gives for index 0.
     */
    String sortType = "-1";

    private void loadActivities(){
        // Shows the activity-style empty view with two click handlers; onActivityCreated calls it
        // whether or not data was requested.
        showEmptyView(EMPTY_GOPLAY_ACTIVITIES, new CommunityMeRefreshClickListener(this), new TimeFragmentHomeClickListener(this));
    }

    private void initAdapter() {
        // A new adapter is built on each call but wraps the same activities list, so no items are
        // lost when onSortChanged rebuilds it.
        adapter = new CardAdapter(getContext(), activities);
        adapter.setShowFooter(false);
        refreshLayout.getListView().setAdapter(adapter);
    }
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new ActivitiesRefreshListener(this));
    }

    private void initViews(){
        // Bundle.getBoolean returns false when the key is absent, so a fragment created without
        // "isInitData" loads nothing until onSortChanged runs.
        initData = getArguments().getBoolean("isInitData");
        refreshLayout = UiHelper.findView(rootView, R.id.refresh_view);
        initRefresh();
        initAdapter();

        if(initData) {
            // First request uses the default sort "-1".
            requestActivities(sortType);
        }
    }

    final void requestActivities(String type) {
        // The token is sent as read, with no login check here.
        String token = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance().getActivityList(token, type, new ActivitiesCallback(this), this);
    }
    /**
     * Appends to the existing items and never clears them; a null list is ignored, and refreshing
     * the adapter is left to the caller.
     */
    final void addActivities(List<CardBean> items) {
        if (items != null) {
            for (CardBean bean : items) {
                // Every item is created with animateFirstTop false.
                CardAdapter.CardItem item = createItem(bean, false);
                activities.add(item);
            }
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering before initViews means events can arrive while the views are still being set
        // up.
        EventBus.getDefault().register(this);
        initViews();

        loadActivities();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(
                R.layout.card_community_ticket_list_layout, null);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers EventBusObject posts here by method name; only the sort-complete key does
     * anything, and it just logs.
     */
    public void onEvent(EventBusObject eventObject) {

        if ("EVENT_STATE_GPS_CHANGE".equals(eventObject.getKey())) {
            // GPS changes are ignored here
        } else if ("EVENT_STATE_COMMUNITY_SORT_COMPLETE".equals(eventObject.getKey())) {
            Log.i("caca", "399 EVENT_STATE_COMMUNITY_SORT_COMPLETE");
        }
    }
    /**
     * Maps a tab index to a sort code, for example 2 becomes "3"; indexes other than 0 to 2 leave
     * sortType unchanged.
     */
    private void updateSortType(int sort) {
        switch (sort) {
            case 0:
                sortType = "-1";
                break;
            case 1:
                sortType = "1";
                break;
            case 2:
                sortType = "3";
                break;

        }
    }
    /**
     * The new sortType is always stored, but a request is made only when the list is empty; a
     * filled list keeps its old items until some later request.
     */
    public void onSortChanged(int sort) {
        updateSortType(sort);
        if (activities != null) {
            if(activities.size() == 0) {
                requestActivities(sortType);
                initRefresh();
                initAdapter();
            }
        }

    }

    private CardAdapter.CardItem createItem(CardBean bean, boolean animateFirstTop) {
        // The short type code is passed through as given, with the second flag fixed to false.
        CardParameter parameter = new CardParameter(animateFirstTop, false, (short) 107);
        return CardFactory.getInstance().createCardItem(bean, parameter);
    }
}
