/*
 * Shows the "find" circle feed as a pull-to-refresh list of cards, with a tab header card at the
 * top. When the activity is created, the views are bound, the fragment registers with EventBus,
 * and showContent sets up the list and sends a card-category query whose result goes to
 * FindTabsCallback. Tab click events arrive through onEvent; they change selectedTabs, which is
 * turned into the comma separated tabIds string, and then the feed is refreshed. refresh and
 * loadMore share the lastCid cursor, which onDataLoaded and updateLastCidMore take from the cid of
 * the last card received.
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
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CircleFindFragment extends BaseFragment {


    public String title;

    PullRecyclerLayout refreshLayout;
    CardAdapter listAdapter;

    private final int firstPage = 1;

    /**
     * Backing list of listAdapter; the adapter wraps this same list, so the list is cleared and
     * refilled in place and never replaced.
     */
    final List<CardAdapter.CardItem> items = new ArrayList<>();

    private LinearLayout noLoginLayout;
    private TextView loginButton;
    private RelativeLayout changePeopleLayout;
    private ListView changePeopleList;
    private TextView changeButton;
    private CardAdapter tabAdapter;
    private FrameLayout circleListLayout;
    View.OnClickListener clickListener = new LoginClickListener(this);
    /**
     * Passed unchanged as the first argument of every getUserCardInfoList call, both from refresh
     * and from loadMore.
     */
    String type = "4";
    /**
     * Comma separated ids of the selected tabs, or empty when none is selected; rebuilt only by
     * updateTabIds.
     */
    String tabIds = "";
    List<CircleTabWrapper.DataBean> tabs = new ArrayList<>();
    /**
     * Keyed by tab id, so one tab is stored at most once; only the keys are used to build tabIds.
     */
    HashMap<Integer,String> selectedTabs = new HashMap<>();
    /**
     * Paging cursor: "0" means start from the top, otherwise it is the cid of the last card
     * loaded.
     */
    private String lastCid = "0";
    boolean firstLoad = true;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showContent();
    }

    private void initList() {
        // The adapter is given the items list itself, so anything written to items is what the
        // list shows once the adapter is notified.
        listAdapter = new CardAdapter(getContext(), items);
        refreshLayout.getListView().setAdapter(listAdapter);
        refreshLayout.getListView().setOnScrollListener(new FindScrollListener(this));
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new FindRefreshListener(this));
    }

    /**
     * The refresh listener and the adapter are set up before requestFind sends its query, so they
     * already exist when its result comes back.
     */
    private void initAll(){
        initRefresh();
        initList();
        requestFind();
    }

    private void requestTabs(){
        // Shows the circle empty view with no click listener; the tabs themselves are fetched
        // by requestFind.
        showEmptyView(EMPTY_CIRCLE,null,null);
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
        changeButton.setOnClickListener(clickListener);
    }

    final void dismissDialog(){
        // obtain is called once for the check, once to test isShowing and once to dismiss; nothing
        // is dismissed unless it returns a dialog that is showing.
        if(LoadingDialog2.obtain(requireHostActivity())!=null
                &&LoadingDialog2.obtain(requireHostActivity()).isShowing()){
            LoadingDialog2.obtain(requireHostActivity()).dismiss();
        }
    }

    private void requestFind() {
        // Asks for the card categories with a null first argument; FindTabsCallback gets the
        // result together with this fragment.
        CommunityApi.getInstance().queryCardCategories(null, new FindTabsCallback(this),this);

    }

    private CardAdapter.CardItem createHeaderItem(List<?> list) {
        CardParameter parameter = new CardParameter(false, false, CircleTabWrapper.CircleType.TYPE_FIND);
        // The circle-tab type marks the header card; it carries the tab list rather than a
        // CardBean.
        return new CardAdapter.CardItem(CardAdapter.TYPE_CIRCLE_TAB, list, parameter);
    }


    /**
     * Does nothing for a null list. A non-null list replaces the whole feed with the header plus
     * one card per bean: 3 beans give 4 items, with the header at index 0. It does not notify the
     * adapter, so the caller has to.
     */
    final void onDataLoaded(List<CardBean> list) {
        if (list != null) {
            items.clear();
            items.add(createHeaderItem(tabs));
            addItems(list, items, true);
            updateLastCid(list);
        }
    }

    private void updateLastCid(List<CardBean> list){
        // The cursor becomes the cid of the last bean; an empty or null list resets it to "0", so
        // the next loadMore starts from the top.
        if(list!=null&&list.size()>0) {
            lastCid = JsonUtils.getStringField(list.get(list.size()-1),"cid");
        }else{
            lastCid = "0";
        }
    }

    final void updateLastCidMore(List<CardBean> list){
        // Unlike updateLastCid, an empty page leaves the cursor unchanged, so a later loadMore
        // sends the same cid again.
        if(list!=null&&list.size()>0) {
            lastCid = JsonUtils.getStringField(list.get(list.size()-1),"cid");
        }
    }

    public void showContent() {
        // Hides the login prompt and the change-people panel and shows the card list. requestTabs
        // puts up the empty view before initAll sends the first request.
        noLoginLayout.setVisibility(View.GONE);
        requestTabs();
        changePeopleLayout.setVisibility(View.GONE);
        circleListLayout.setVisibility(View.VISIBLE);
        initAll();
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
        // Only events of TYPE_FIND are handled. A click adds the tab and a non-click removes it;
        // an event that does not change selectedTabs triggers no refresh.
        if (circleType.type == CircleTabWrapper.CircleType.TYPE_FIND) {
            if (circleType.isClick) {
                if(!selectedTabs.containsKey(circleType.id)){
                    selectedTabs.put(circleType.id,circleType.name);
                    updateTabIds(selectedTabs);
                    refresh(refreshLayout);
                }
            } else {
                if(selectedTabs.containsKey(circleType.id)){
                    selectedTabs.remove(circleType.id);
                    updateTabIds(selectedTabs);
                    refresh(refreshLayout);
                }
            }
        }
    }

    void loadMore(PullRecyclerLayout refreshLayout) {
        // The cursor goes in the fourth position with an empty third, while refresh uses the
        // opposite positions.
        CommunityApi.getInstance().getUserCardInfoList(type,tabIds,"",lastCid,new FindLoadMoreCallback(this,
                refreshLayout),this);
    }

    public void refresh(PullRecyclerLayout refreshLayout) {
        // Resets the cursor and sends "0" in the third position with an empty fourth, so the
        // request starts from the first page.
        lastCid = "0";
        CommunityApi.getInstance().getUserCardInfoList(type,tabIds,lastCid,"",
                new FindAttentionCallback(this,refreshLayout),this);
    }

    void addItems(List<CardBean> data, List<CardAdapter.CardItem> to, boolean divide) {
        // A null target returns at once; null data adds nothing. Cards are collected in a buffer
        // first, then appended in a single addAll.
        if (to == null) {
            return;
        }
        if (data != null) {
            List<CardAdapter.CardItem> buffer = new ArrayList<>();
            for (CardBean item : data) {
                buffer.add(createItem(item, false));
            }
            to.addAll(buffer);
        }
    }

    private CardAdapter.CardItem createItem(CardBean item, boolean divide) {
        // Every feed card uses the same parameter type, 22, and CardFactory picks the card item
        // for each bean.
        CardParameter parameter = new CardParameter(divide, false, (short) 22);
        return CardFactory.getInstance().createCardItem(item, parameter);
    }

    // Joins the selected tab ids into a comma separated request parameter
    private void updateTabIds(HashMap<Integer,String> ids){
        // Clears the string first, so an empty map gives "". For the keys {3, 7} the result is
        // "3,7", in the map's iteration order.
        tabIds = "";
        if(ids.size()>0){
            int i=0;
            for(int id:ids.keySet()){
                String idValue = id+"";
                // Only the first id is written without a leading comma.
                if(i==0) {
                    tabIds = idValue;
                }else{
                    tabIds += ","+idValue;
                }
                i++;
            }
        }
    }

}
