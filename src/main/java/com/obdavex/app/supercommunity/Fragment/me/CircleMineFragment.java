/*
 * Shows the followed communities of one user in two lists, each a pull-down list of cards, tied to
 * request type "1" (realItems) and type "2" (virtualItems) of getAttentiveCommunityList.
 * onActivityCreated registers with EventBus, reads the user_id argument and builds the views, and
 * onResume then reloads the list that showingReal selects from cursor "0". Results come back
 * through callback and listener objects built with this fragment, and the fill and replace methods
 * turn them into CardItems. Those methods also keep the first and last cid of each list, and
 * loadNewerReal and loadNewerVirtual send the first cid as their cursor.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.adpater.CardAdapter.CardItem;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.community.CommunityAttentiveListEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.gps.GPSCompat;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class CircleMineFragment extends BaseFragment {

    /**
     * These views are found in initViews, which runs from onActivityCreated, so they are null
     * until then and the setup helpers must run after the lookups.
     */
    PullRecyclerLayout realRefreshLayout;
    PullRecyclerLayout virtualRefreshLayout;
    ViewGroup realContainer;
    ViewGroup virtualContainer;
    TextView realTab;
    TextView virtualTab;
    View tabIndicator;

    /**
     * Each adapter wraps its backing list directly, so the fill and replace methods change what it
     * shows by mutating realItems or virtualItems in place, never by handing over a new list.
     */
    CardAdapter realAdapter;
    CardAdapter virtualAdapter;
    private final List<CardItem> realItems = new ArrayList<>();
    private final List<CardItem> virtualItems = new ArrayList<>();

    /**
     * Set by loadLocation before every list request; both become empty strings when GPS is off.
     */
    private String latitude;
    private String longitude;

    /**
     * Replaced in onActivityCreated by the user_id argument, which is null if that key is absent.
     */
    String userId = "";
    /**
     * Selects which list onResume reloads; the default, true, means the type "1" list.
     */
    boolean showingReal = true;
    boolean hasMore = true;

    /**
     * Cursors start at "0", the same value the full refreshes send, and are rewritten from the cid
     * of the first or last entry of each list received.
     */
    private String realFirstCid = "0";
    private String realLastCid = "0";
    private String virtualFirstCid = "0";
    private String virtualLastCid = "0";

    /**
     * The footer is hidden here and pull-up is turned off in setupRealRefresh, so this list only
     * reloads by pulling down.
     */
    private void setupRealList() {
        realAdapter = new CardAdapter(getContext(), realItems);
        realAdapter.setShowFooter(false);
        realRefreshLayout.getListView().setAdapter(realAdapter);
    }

    private void setupRealRefresh() {
        realRefreshLayout.setCanPullUp(false);
        // The listener is handed this fragment so it can call back into the load methods.
        realRefreshLayout.setOnRefreshListener(new CircleRealRefreshListener(this));
    }
    private void setupVirtualList() {
        virtualAdapter = new CardAdapter(getContext(), virtualItems);
        virtualAdapter.setShowFooter(false);
        virtualRefreshLayout.getListView().setAdapter(virtualAdapter);
    }

    private void setupVirtualRefresh() {
        virtualRefreshLayout.setCanPullUp(false);
        virtualRefreshLayout.setOnRefreshListener(new CircleVirtualRefreshListener(this));
    }

    private TitleCommonLayout titleLayout;
    private TextView leftTitleText;
    private TextView titleText;
    /**
     * One listener shared by the left title text and both tabs; it is created when the field is
     * initialized, before any view exists.
     */
    View.OnClickListener tabClickListener = new CircleTabClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the layout's root params are not applied; initViews
        // later reaches this view through getView.
        View view = inflater.inflate(R.layout.card_community_circle_mine_list_layout, null);
        return view;
    }

    /**
     * Requests type "1" with realFirstCid as cursor and "0" as the next argument; unlike
     * refreshRealList it shows no loading indicator.
     */
    final void loadNewerReal() {
        String token = UserSession.getInstance().getAccessToken();
        loadLocation();
        CommunityApi.getInstance().getAttentiveCommunityList(token, userId, "1", latitude, longitude,
                realFirstCid, "0",
                new CircleMineLoadMoreCallback(this), this);
    }
    /**
     * Same as loadNewerReal for type "2", with virtualFirstCid as cursor.
     */
    final void loadNewerVirtual() {
        String token = UserSession.getInstance().getAccessToken();
        loadLocation();
        CommunityApi.getInstance().getAttentiveCommunityList(token, userId, "2", latitude, longitude, virtualFirstCid, "0",
                new CircleMineFollowLoadMoreCallback(this), this);
    }

    /**
     * Rebuilds realItems and records both cursors: cids 30, 25, 20 give realFirstCid "30" and
     * realLastCid "20". A null list leaves items and cursors as they were, while an empty list
     * clears the items but keeps both cursors. Only the first item gets isFirstCard true.
     */
    final void fillRealList(List<CommunityAttentiveListEntityWrapper.DataBean.ListBean> list) {
        if (list == null) {
            return;
        }
        realItems.clear();
        List<CardItem> datas = new ArrayList<>();
        boolean isFirstCard = true;
        for (int i = 0; i < list.size(); i++) {
            CardItem item = buildCircleItem(isFirstCard, list.get(i));
            realItems.add(item);
            isFirstCard = false;
            if (i == 0) {
                realFirstCid = String.valueOf(list.get(i).getCid());
            }
            if (i == (list.size() -1)) {
                realLastCid = String.valueOf(list.get(i).getCid());
                Log.i(fragmentName, "685 maxCid" + realLastCid);
            }
        }

        realItems.addAll(datas);

    }
    /**
     * Like fillRealList, but only realFirstCid moves and realLastCid keeps its last value; the new
     * cards are gathered in datas and added in one addAll after the loop.
     */
    final void replaceRealList(List<CommunityAttentiveListEntityWrapper.DataBean.ListBean> list) {
        if (list == null) {
            return;
        }
        realItems.clear();
        List<CardItem> datas = new ArrayList<>();
        boolean isFirstCard = true;
        for (int i = 0; i < list.size(); i++) {
            CardItem item = buildCircleItem(isFirstCard,  list.get(i));
            datas.add(item);
            isFirstCard = false;
            if (i == 0) {
                realFirstCid = String.valueOf(list.get(i).getCid());
                Log.i(fragmentName, "708 maxCid" + realFirstCid);
            }
        }
        realItems.addAll(datas);
    }

    /**
     * The same rebuild as fillRealList, applied to virtualItems and the two virtual cursors.
     */
    final void fillVirtualList(List<CommunityAttentiveListEntityWrapper.DataBean.ListBean> list) {
        if (list == null) {
            return;
        }
        virtualItems.clear();
        List<CardItem> datas = new ArrayList<>();
        boolean isFirstCard = true;
        for (int i = 0; i < list.size(); i++) {
            CardItem item = buildCircleItem(isFirstCard, list.get(i));
            virtualItems.add(item);
            isFirstCard = false;
            if (i == 0) {
                virtualFirstCid = String.valueOf(list.get(i).getCid());
            }
            if (i == (list.size() - 1)) {
                virtualLastCid = String.valueOf(list.get(i).getCid());
                Log.i(fragmentName, "685 maxCid" + virtualLastCid);
            }
        }
        virtualItems.addAll(datas);
    }

    /**
     * Same as replaceRealList for the virtual list; only virtualFirstCid moves.
     */
    final void replaceVirtualList(List<CommunityAttentiveListEntityWrapper.DataBean.ListBean> list) {
        if (list == null) {
            return;
        }
        virtualItems.clear();
        List<CardItem> datas = new ArrayList<>();
        boolean isFirstCard = true;
        for (int i = 0; i < list.size(); i++) {
            CardItem item = buildCircleItem(isFirstCard,  list.get(i));
            datas.add(item);
            isFirstCard = false;
            if (i == 0) {
                virtualFirstCid = String.valueOf(list.get(i).getCid());
                Log.i(fragmentName, "708 maxCid" + virtualFirstCid);
            }
        }
        virtualItems.addAll(datas);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded because EventBus throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getArguments must not be null here, or this line throws a NullPointerException.
        userId = getArguments().getString("user_id");
        initViews();
    }

    private void loadLocation() {
        latitude = CommunityState.getInstance().getCityName();
        longitude = CommunityState.getInstance().getCommunityName();
        // With GPS off both location values are blanked, so the request carries empty strings.
        boolean gspIsOpen = GPSCompat.isGpsEnabled();
        if (!gspIsOpen) {
            latitude = "";
            longitude = "";
        }
    }

    /**
     * Needs the view from onCreateView through getView. It looks up the title and tabs, then each
     * list container and its refresh_view, and only then builds the adapters and listeners that
     * use those views.
     */
    private void initViews() {
        View parent = getView();
        titleLayout = UiHelper.findView(parent, R.id.title_layout);

        leftTitleText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        realTab = UiHelper.findView(parent, R.id.circle_real_tab);
        virtualTab = UiHelper.findView(parent, R.id.circle_virtual_tab);
        tabIndicator = UiHelper.findView(parent, R.id.circle_tab_view);

        titleText.setText("我的圈子");

        leftTitleText.setOnClickListener(tabClickListener);
        realTab.setOnClickListener(tabClickListener);
        virtualTab.setOnClickListener(tabClickListener);
        // Posted so the runnable runs after the tab has been laid out.
        realTab.post(new CircleTabMarginRunnable(this));

        realContainer = UiHelper.findView(parent, R.id.circle_real_list);
        realRefreshLayout = UiHelper.findView(realContainer, R.id.refresh_view);
        setupRealList();
        setupRealRefresh();

        virtualContainer = UiHelper.findView(parent, R.id.circle_virtual_list);
        virtualRefreshLayout = UiHelper.findView(virtualContainer, R.id.refresh_view);
        setupVirtualList();
        setupVirtualRefresh();

        realContainer.setVisibility(View.VISIBLE);

        // Shows the EMPTY_CIRCLE state with a refresh click handler before any data arrives.
        showEmptyView(EMPTY_CIRCLE,new CircleRefreshClickListener(this),null);

        postStatusBarPadding(titleLayout);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Full reload: cursor and the next argument both "0", with a loading indicator, and
     * CircleMineAttentiveCallback gets the result.
     */
    public void refreshRealList() {
        String token = UserSession.getInstance().getAccessToken();
        showLoading6();
        loadLocation();
        CommunityApi.getInstance().getAttentiveCommunityList(token, userId, "1", latitude, longitude, "0", "0",
                new CircleMineAttentiveCallback(this), this);
    }

    /**
     * Same full reload for type "2", answered by CircleMineFollowCallback.
     */
    public void refreshVirtualList(){
        String token = UserSession.getInstance().getAccessToken();
        showLoading6();
        loadLocation();
        CommunityApi.getInstance().getAttentiveCommunityList(token, userId, "2", latitude, longitude, "0", "0",
                new CircleMineFollowCallback(this), this);
    }

    /**
     * Every card uses TYPE_ATTENTION and the mine-circle parameter type; only the first-card flag
     * differs between items.
     */
    private CardItem buildCircleItem(boolean isFirstCard, CommunityAttentiveListEntityWrapper.DataBean.ListBean bean) {
        CardParameter parameter = new CardParameter(isFirstCard, false, CardParameter.TYPE_COMMUNITY_MINE_CIRCLE_ITEM);
        return new CardItem(CardAdapter.TYPE_ATTENTION, bean, parameter);
    }

    @Override
    public void hideEmptyViewsOf(View parent) {
        // INVISIBLE rather than GONE, so both empty layouts keep their space.
        parent.findViewById(R.id.common_view_layout).setVisibility(View.INVISIBLE);
        parent.findViewById(R.id.common_view_layout_no_net).setVisibility(View.INVISIBLE);
    }

    void highlightTab(TextView active, TextView inactive) {
        // Single-argument setTextSize uses sp, so the active tab is 18sp and bold and the other
        // 14sp and regular.
        active.setTextSize(18);
        inactive.setTextSize(14);
        inactive.getPaint().setFakeBoldText(false);
        active.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Since this runs on every resume, coming back to the screen always reloads the current
        // list from cursor "0".
        if (showingReal) {
            refreshRealList();
        } else {
            refreshVirtualList();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Posted on every stop, to any subscriber registered for EventBusObject.
        EventBus.getDefault().post(new EventBusObject("EVENT_UPDATE_PI"));
    }

    /**
     * EventBus register throws for a class with no onEvent method, so this empty handler lets the
     * registration in onActivityCreated succeed.
     */
    public void onEvent(final EventBusObject o) {

    }
}
