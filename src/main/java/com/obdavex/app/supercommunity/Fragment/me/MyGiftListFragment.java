/*
 * Shows one gift list tab: a pull-to-refresh recycler of gift cards for one status filter, fetched
 * with the session's access token. initView reads the isInitData argument, wires the refresh
 * listener and the adapter over cardList, and fetches at once only when that flag is set.
 * onSortIndexChanged maps a tab index to a status code and fetches only while the list is still
 * empty. addGiftCards turns fetched entries into cards tagged with the current status code. The
 * fragment is registered on the default EventBus from onActivityCreated until onDestroy.
 */
package com.obdavex.app.supercommunity.Fragment.me;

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
import com.obdavex.app.supercommunity.model.entity.goplay.MainGiftBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.UiHelper;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼品列表
 */
public class MyGiftListFragment extends BaseFragment {
    private final boolean cacheEnabled = true;
    private boolean initData;
    /**
     * Package-visible, like adapter and cardList, so classes in this package built with this
     * fragment can reach them.
     */
    PullRecyclerLayout refreshLayout;
    CardAdapter adapter;
    /**
     * Status code sent with each request, which also tags the built cards: "-1" for tab 0, then
     * "0", "1" and "2" for tabs 1 to 3. It must stay numeric, because addGiftCards parses it as a
     * short.
     */
    private String sortType = "-1";
    /**
     * Final so the same list instance is the one handed to every CardAdapter built in initAdapter.
     */
    final List<CardAdapter.CardItem> cardList = new ArrayList<>();

    private void initEvents() {
        // Sets up the gift empty view with a listener that reloads the list and a listener for
        // going back home.
        showEmptyView(EMPTY_GIFT, new MyGiftRefreshClickListener(this), new BackToHomeClickListener(this));
    }

    private void initAdapter() {
        adapter = new CardAdapter(getContext(), cardList);
        // The adapter is built without a footer row.
        adapter.setShowFooter(false);
        refreshLayout.getListView().setAdapter(adapter);
    }

    private void initRefreshListener() {
        refreshLayout.setOnRefreshListener(new GiftRefreshListener(this));
    }

    private void initView() {
        // Arguments are always set by the tab host; a Bundle without the key yields false, so only
        // the first tab fetches here.
        initData = getArguments().getBoolean("isInitData");
        refreshLayout = (PullRecyclerLayout) UiHelper.findView(this.rootView, R.id.refresh_view);
        //刷新listener
        initRefreshListener();
        // 初始化dataList
        initAdapter();
        //加载数据
        if (initData) {
            loadGiftList();
        }
    }

    /**
     * Reads sortType at call time, so updateSortType has to run before this for a tab switch to
     * request the right status.
     */
    final void loadGiftList() {
        String accessToken = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance().getMyPrizeList(accessToken, sortType, new GiftListCallback(this), this);
    }

    final void addGiftCards(List<MainGiftBean.Data> mainGiftBean) {
        // A null list adds nothing; a non-null list is appended to the existing cards, never
        // replacing them.
        if (mainGiftBean != null) {
            for (MainGiftBean.Data data : mainGiftBean) {
                // Short.valueOf parses the current code, for example "1" becomes status 1 on the
                // card; a non-numeric code would throw NumberFormatException.
                CardAdapter.CardItem item = createCardItem(data, false, Short.valueOf(sortType));
                cardList.add(item);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_community_ticket_list_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so onEvent is delivered only
        // between those two points.
        EventBus.getDefault().register(this);
        initView();
        initEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(EventBusObject event) {
        // A GPS-change event is accepted but does nothing, and a sort-complete event is only
        // logged.
        if ("EVENT_STATE_GPS_CHANGE".equals(event.getKey())) {
        } else if ("EVENT_STATE_COMMUNITY_SORT_COMPLETE".equals(event.getKey())) {
            Log.i("caca", "399 EVENT_STATE_COMMUNITY_SORT_COMPLETE");
        }
    }

    private void updateSortType(int tab) {
        // Any tab index outside 0 to 3 leaves sortType unchanged; for example, tab 2 sets "1".
        switch (tab) {
            case 0:
                sortType = "-1";
                break;
            case 1:
                sortType = "0";
                break;
            case 2:
                sortType = "1";
                break;
            case 3:
                sortType = "2";
                break;
        }
    }

    public void onSortIndexChanged(int tab) {
        updateSortType(tab);
        // A tab that already holds cards keeps them and is not fetched again; only an empty list
        // triggers a request.
        if (cardList != null) {
            if (cardList.size() == 0) {
                loadGiftList();
                // After the request is issued, the refresh listener and a new adapter over the
                // same cardList are installed again.
                initRefreshListener();
                initAdapter();
            }
        }
    }

    /**
     * The auctiona flag goes into the CardParameter and the status code becomes its type;
     * addGiftCards always passes false.
     */
    private CardAdapter.CardItem createCardItem(MainGiftBean.Data data, boolean auctiona, short status) {
        CardParameter parameter = new CardParameter(auctiona);
        parameter.setType(status);
        return new CardAdapter.CardItem(CardAdapter.TYPE_GIFT, data, parameter);
    }
}
