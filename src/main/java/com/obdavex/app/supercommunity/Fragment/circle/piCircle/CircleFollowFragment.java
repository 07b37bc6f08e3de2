/*
 * Shows the "follow" circle page, which has three states: a login prompt, a change-people list of
 * users, and a pull-to-refresh card feed. refreshLoginState picks the login prompt when there is
 * no login bean; otherwise it shows the empty view and requests the user's focus list.
 * switchLoginView(true) shows the people list in changePeopleList, backed by items, and requests
 * nearby users. switchLoginView(false) shows the card feed, backed by listItems, and sends a
 * card-category query. Tab events work as on the find page: they change selectedTabs and tabIds
 * and then refresh the feed, and the lastCid cursor pages it. onFragmentVisibilityChanged runs
 * refreshLoginState again only when the login state has changed since it last ran.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.Fragment.square.CardFactory;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.circle.CircleTabWrapper;
import com.obdavex.app.supercommunity.model.entity.me.FocusListBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CircleFollowFragment extends BaseFragment {

    public String title;

    PullRecyclerLayout refreshLayout;
    CardAdapter listAdapter;

    private final int firstPage = 1;

    /**
     * Backing list of followAdapter, which shows the people cards in changePeopleList.
     */
    final List<CardAdapter.CardItem> items = new ArrayList<>();
    /**
     * Backing list of listAdapter for the card feed; after onDataLoaded the tab header sits at
     * index 0.
     */
    final List<CardAdapter.CardItem> listItems = new ArrayList<>();

    private LinearLayout noLoginLayout;
    private TextView loginButton;
    RelativeLayout changePeopleLayout;
    ListView changePeopleList;
    TextView changeButton;
    View changeBg;
    CardAdapter followAdapter;
    FrameLayout circleListLayout;
    /**
     * The login state seen by the last refreshLoginState; onFragmentVisibilityChanged compares it
     * with the current session.
     */
    public boolean loggedIn = false;
    /**
     * Sent as a string, "8", as the first argument of getNearbyUser.
     */
    int tabId = 8;
    /**
     * First argument of every getUserCardInfoList call from refresh and from loadMore.
     */
    String tabType = "3";
    String tabIds = "";
    List<CircleTabWrapper.DataBean> tabs = new ArrayList<>();
    HashMap<Integer,String> selectedTabs = new HashMap<>();
    View.OnClickListener clickListener = new CircleFollowClickListener(this);
    private String lastCid = "0";
    boolean firstLoad = true;
    private TextView successButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // refreshLoginState runs after bindViews because it sets the visibility of the bound
        // layouts.
        super.onActivityCreated(savedInstanceState);
        bindViews();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLoginState();
    }

    private void initFollowList() {
        // This is the card feed, not the people list: listAdapter wraps listItems inside
        // refreshLayout.
        listAdapter = new CardAdapter(getContext(), listItems);
        refreshLayout.getListView().setAdapter(listAdapter);
        refreshLayout.getListView().setOnScrollListener(new CircleFollowEmptyScrollListener(this));
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new CircleFollowRefreshListener(this));
    }

    private void initAll(){
        initRefresh();
        initFollowList();
        requestRecommend();
    }

    private void requestFollowTabs(){
        // The empty view gets a click listener tied to this fragment, so tapping it reaches
        // CircleFollowRefreshClickListener.
        showEmptyView(EMPTY_CIRCLE,new CircleFollowRefreshClickListener(this),null);
    }

    private void setupAdapter() {
        // A new adapter over items, with no footer, is created each time switchLoginView(true)
        // runs.
        followAdapter = new CardAdapter(getContext(), items);
        followAdapter.setShowFooter(false);
        changePeopleList.setAdapter(followAdapter);
        changePeopleList.setOnScrollListener(new CircleFollowScrollListener(this));
    }

    private void bindViews() {
        circleListLayout = (FrameLayout) UiHelper.findView(rootView, R.id.circle_list);
        refreshLayout = (PullRecyclerLayout) UiHelper.findView(rootView, R.id.refresh_view);
        noLoginLayout = (LinearLayout) UiHelper.findView(rootView, R.id.no_login_default);
        loginButton = (TextView) UiHelper.findView(rootView, R.id.login_btn);
        loginButton.setOnClickListener(clickListener);
        changePeopleLayout = (RelativeLayout) UiHelper.findView(rootView, R.id.change_people_layout);
        changePeopleList = (ListView) UiHelper.findView(rootView, R.id.change_people_listview);
        changeButton = (TextView) UiHelper.findView(rootView, R.id.change_btn);
        changeBg = UiHelper.findView(rootView, R.id.change_bg);
        successButton = (TextView) UiHelper.findView(rootView,R.id.success_btn);
        successButton.setOnClickListener(clickListener);
        changeButton.setOnClickListener(clickListener);
    }

    final void requestFollowList(){
        // Requests the first page of the user's focus list with the fixed values "20" and "0" and
        // the user id as a string; FollowListCallback gets the result.
        String accessToken = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance().getUserFocusList(accessToken,String.valueOf(firstPage),"20","0",""+
                UserSession.getInstance().getUserId(),new FollowListCallback(this),this);

    }

    private void loadLoggedIn(){
        // Hides the login prompt and shows the circle empty view while the focus list is
        // requested.
        noLoginLayout.setVisibility(View.GONE);
        requestFollowTabs();
        requestFollowList();
    }

    final void dismissDialog(){
        LoadingDialog2.obtain(requireHostActivity()).dismiss();
    }

    final void requestFollowFeed(){
        // Sends the same request as requestFollowList, but the result goes to FollowFocusCallback
        // instead.
        String accessToken = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance().getUserFocusList(accessToken,String.valueOf(firstPage),"20","0",""+
                UserSession.getInstance().getUserId(),new FollowFocusCallback(this),this);
    }

    final void requestTabFeed(){
        // Asks for nearby users of tab 8 for the current user id, with null middle arguments.
        int i = UserSession.getInstance().getUserId();
        CommunityApi.getInstance().getNearbyUser(String.valueOf(tabId), null, null,
                String.valueOf(i),
                new CircleFollowNearbyCallback(this), this);
    }

    private void requestRecommend() {
        CommunityApi.getInstance().queryCardCategories(null, new FollowTabsCallback(this),this);

    }

    public void refreshLoginState(){
        // A null login bean is treated as logged out: only the prompt is visible and loggedIn is
        // cleared.
        if(UserSession.getInstance().getLoginBean() == null) {
            noLoginLayout.setVisibility(View.VISIBLE);
            changePeopleLayout.setVisibility(View.GONE);
            circleListLayout.setVisibility(View.GONE);
            loggedIn = false;
        }else{
            loggedIn = true;
            loadLoggedIn();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.fragment_circle_follow, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(CircleTabWrapper.CircleType circleType) {
        LogUtil.logDebugWithTag("cy--473","name:"+circleType.name);
        // Only events of TYPE_FOLLOW are handled. A repeated click or removal of the same tab does
        // not refresh the feed.
        if (circleType.type == CircleTabWrapper.CircleType.TYPE_FOLLOW) {
            if (circleType.isClick) {
                if(!selectedTabs.containsKey(circleType.id)) {
                    selectedTabs.put(circleType.id, circleType.name);
                    updateTabIds(selectedTabs);
                    refresh(refreshLayout);
                }
            } else {
                if(selectedTabs.containsKey(circleType.id)) {
                    selectedTabs.remove(circleType.id);
                    updateTabIds(selectedTabs);
                    refresh(refreshLayout);
                }
            }
        }
    }

    void switchLoginView(boolean isLogin){
        // true shows the people panel and loads nearby users into it; false shows the card feed
        // and starts its setup and request.
        if(isLogin){
            changePeopleLayout.setVisibility(View.VISIBLE);
            circleListLayout.setVisibility(View.GONE);
            setupAdapter();
            requestTabFeed();
        }else{
            changePeopleLayout.setVisibility(View.GONE);
            circleListLayout.setVisibility(View.VISIBLE);
            initAll();
        }
    }


    private CardAdapter.CardItem createHeaderItem(List<?> list) {
        CardParameter parameter = new CardParameter(false, false, CircleTabWrapper.CircleType.TYPE_FOLLOW);
        // The circle-tab card is the header built from the tab list, tagged with the follow type.
        return new CardAdapter.CardItem(CardAdapter.TYPE_CIRCLE_TAB, list, parameter);
    }

    CardAdapter.CardItem createUserItem(FocusListBean.DataBean.ListBean data, boolean divide) {
        // A user card is built straight from the bean as a focus item, not through CardFactory.
        CardParameter parameter = new CardParameter(divide, false, CardParameter.TYPE_PI_FOCUS);
        // A focus card with parameter type TYPE_PI_FOCUS builds a user card from a followed or
        // nearby user bean.
        return new CardAdapter.CardItem(CardAdapter.TYPE_FOCUS, data, parameter);
    }

    final void onDataLoaded(List<CardBean> list) {
        // A null list leaves the feed as it is. Otherwise the feed is rebuilt as the header plus
        // the cards, with no card divided, and the cursor is reset from this page.
        if (list != null) {
            listItems.clear();
            listItems.add(createHeaderItem(tabs));
            addItems(list, listItems, false);
            updateLastCid(list);
        }
    }

    private void updateLastCid(List<CardBean> list){
        if(list!=null&&list.size()>0) {
            lastCid = JsonUtils.getStringField(list.get(list.size()-1),"cid");
        }else{
            lastCid = "0";
        }
    }

    final void updateLastCidMore(List<CardBean> list){
        // An empty page keeps the previous cursor.
        if(list!=null&&list.size()>0) {
            lastCid = JsonUtils.getStringField(list.get(list.size()-1),"cid");
        }
    }

    @Override
    public void onFragmentVisibilityChanged(boolean isVisibleToUser) {
        // Reacts only when the page becomes visible.
        if(isVisibleToUser){
            // Reload only when the login state differs from the one last shown
            boolean notLogin = UserSession.getInstance().getLoginBean() == null;
            // This is true only when the stored and the current state differ. For example, with
            // loggedIn true and a null login bean, refreshLoginState switches to the login prompt.
            if((loggedIn&&notLogin)||(!loggedIn&&!notLogin)) {
                refreshLoginState();
            }
        }
    }

    void addItems(List<CardBean> data, List<CardAdapter.CardItem> to, boolean divide) {
        // A null target is ignored. divide applies only to the first card: with true and 3 beans,
        // only the first card is divided.
        if (to == null) {
            return;
        }
        if (data != null) {

            for (CardBean item : data) {
                to.add(createItem(item, divide));
                divide = false;
            }
        }
    }



    void loadMore(PullRecyclerLayout refreshLayout) {
        // Continues from lastCid, which goes in the fourth position with the third left empty.
        CommunityApi.getInstance().getUserCardInfoList(tabType,
                tabIds, "", lastCid,
                new CircleFollowLoadMoreCallback(this,refreshLayout), this);
    }

    public void refresh(PullRecyclerLayout refreshLayout) {
        // The cursor starts again at "0". tabIds is rebuilt only while a tab is selected; after
        // the last tab is removed, onEvent has already set it to "".
        lastCid = "0";
        if(selectedTabs.size()>0){
            updateTabIds(selectedTabs);
        }
        CommunityApi.getInstance().getUserCardInfoList(tabType,
                tabIds,lastCid,"",
                new CircleFollowRefreshCallback(this,refreshLayout),this);
    }

    private CardAdapter.CardItem createItem(CardBean item, boolean divide) {
        // Feed cards all use parameter type 22 and pass divide through to CardFactory.
        CardParameter parameter = new CardParameter(divide, false, (short) 22);
        return CardFactory.getInstance().createCardItem(item, parameter);
    }

    // Joins the selected tab ids into a comma separated request parameter
    private void updateTabIds(HashMap<Integer,String> ids){
        // Builds a string such as "3,7" from the keys in map order and logs each tab name and the
        // final string.
        tabIds = "";
        if(ids.size()>0){
            int i=0;
            for(int id:ids.keySet()){
                LogUtil.logDebugWithTag("cy--500","clickTab:"+ids.get(id));
                String idValue = id+"";
                if(i==0) {
                    tabIds = idValue;
                }else{
                    tabIds += ","+idValue;
                }
                i++;
            }
        }
        LogUtil.logDebugWithTag("cy--510","入参："+tabIds);
    }
}
