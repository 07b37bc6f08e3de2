/*
 * Runs a two-tab community feed screen: an "all" list built from a home response with category
 * tabs, and a followed list fetched with getUserCardInfoList. Each list sits in its own
 * pull-to-refresh ListView with its own CardAdapter. Both page with a string cursor taken from the
 * "cid" of the last loaded card, and full reloads reset it to "0". For the all list, cards are
 * cached per category code in cardsByTab and the rows above the cards are kept in headerItems, so
 * a tab switch or page load rebuilds allItems as headerItems plus the cached cards. Scrolling past
 * the tab row moves the shared TabLayout into a pinned container, while lifecycle callbacks and an
 * EventBus handler choose the visible top tab, apply card changes held in CommunityState and open
 * the posting menu.
 */
package com.obdavex.app.supercommunity.Fragment.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.PermissionCompat;
import com.d.lib.permissioncompat.PermissionSchedulers;
import com.d.lib.permissioncompat.callback.PermissionCallback;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.Fragment.square.CardFactory;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.adpater.item.AdListItem;
import com.obdavex.app.supercommunity.network.ApiClient;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.client.CommunityCommentActivity;
import com.obdavex.app.supercommunity.client.UserServiceActivity;
import com.obdavex.app.supercommunity.util.ViewUtils;
import com.obdavex.app.supercommunity.util.FastClickUtils;
import com.obdavex.app.supercommunity.util.MapConverter;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.utils.QrUtil;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.circle.AttentionCircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.circle.CircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.circle.IsRoomerEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityPostEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardMerchantEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardRentingDetailsEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardRentingEntityWrapper;
import com.obdavex.app.supercommunity.widget.PullableListView.PullToRefreshLayout;
import com.obdavex.app.supercommunity.widget.PullableListView.PullableListView;
import com.obdavex.app.supercommunity.widget.SlideShowView;
import com.obdavex.app.supercommunity.widget.ToastUtils;
import com.obdavex.app.supercommunity.widget.dialog.PostMenuPopup;
import com.obdavex.app.supercommunity.widget.tab.TabLayout;

import de.greenrobot.event.EventBus;

import io.sugo.android.metrics.SugoAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONObject;

/**
 * Extends BaseFragment, whose rootView, loading, empty-view, status-bar and fragmentName members
 * are used throughout.
 */
public class CircleFragment extends BaseFragment {
    /**
     * Input modes passed to CommunityCommentActivity.startWithShowType; MODE_VOICE is used only
     * after the record-audio permission is granted.
     */
    public static final int MODE_TEXT = 0;
    public static final int MODE_VOICE = 1;

    private ViewGroup titleBarLayout;
    private ViewGroup circleAllLayout;
    private ViewGroup circleMeLayout;
    private ImageView searchButton;
    private TextView allTabText;
    private TextView meTabText;
    private View allSplitLine;
    private View meSplitLine;
    private ViewGroup tabRootLayout;
    private TabLayout tabLayout;
    private FrameLayout allListLayout;
    private CardAdapter allAdapter;
    private PullableListView allListView;
    private PullToRefreshLayout allRefreshLayout;
    private FrameLayout meListLayout;
    private CardAdapter meAdapter;
    private PullableListView meListView;
    private PullToRefreshLayout meRefreshLayout;
    /**
     * Rows backing allAdapter. This list object is handed to the adapter at construction and
     * afterwards is only cleared and refilled, never replaced.
     */
    private List<CardAdapter.CardItem> allItems = new ArrayList<>();
    /**
     * Rows backing meAdapter, kept the same way as allItems.
     */
    private List<CardAdapter.CardItem> meItems = new ArrayList<>();
    private List<CardAdapter.CardItem> spareItems = new ArrayList<>();
    private TabLayout.TabConfig tabController = null;
    /**
     * Parallel lists filled by buildTabs: index i of tabNames, tabCodes and tabFragments all
     * describe the same category.
     */
    private ArrayList<String> tabNames = new ArrayList<>();
    private ArrayList<String> tabCodes = new ArrayList<>();
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    /**
     * First visible position seen at the previous onScroll callback of the all list;
     * onFirstVisibleChanged compares against it to tell scrolling down from scrolling up.
     */
    private int lastFirstVisibleItem = 0;
    /**
     * Card JSON already loaded, keyed by category code. A missing key makes onTabChanged request
     * that category's first page, and a present one is redisplayed without a request.
     */
    private HashMap<String, List<com.alibaba.fastjson.JSONObject>> cardsByTab = new HashMap<>();
    /**
     * Scroll position per category code. It is saved when the all list comes to rest, restored on
     * a tab change and reset to 0 after a fresh load.
     */
    private HashMap<String, Integer> positionByTab = new HashMap<>();
    /**
     * Rows shown above the cards in the all list. fillAllItems captures them, and they are put
     * back at the top whenever allItems is rebuilt.
     */
    public List<CardAdapter.CardItem> headerItems = new ArrayList<>();
    /**
     * Chooses the empty message for the followed list: 0 picks the no-followed-community string
     * and any other value the generic no-posts text. It starts at 1.
     */
    private int attentionSource = 1;
    /**
     * Paging cursors: "0" asks for the first page, otherwise the value is the cid of the last card
     * loaded, e.g. cards ending with cid "1042" give "1042".
     */
    private String meCursor = "0";
    private String allCursor = "0";
    /**
     * True while the all tab is selected; onRefreshRequested uses it to decide which list to
     * reload.
     */
    private boolean showingAll = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.fragment_circle, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroy; while registered, posted EventBusObject
        // instances reach onEvent.
        EventBus.getDefault().register(this);

        // bindViews must run first because both init methods use the list views and refresh
        // layouts it looks up. Only the all list fetches here; the followed list waits until its
        // tab is selected.
        bindViews();
        showLoading6();
        initAllList();
        initMeList();

        // fragmentName is passed as the source whenever a click or event sends the user to login.
        fragmentName = getResources().getString(R.string.umeng_report_view_circle);

    }

    private void bindViews() {
        searchButton = ViewUtils.findView(rootView, R.id.title_btn_search);
        circleAllLayout = ViewUtils.findView(rootView, R.id.circle_all_layout);
        circleMeLayout = ViewUtils.findView(rootView, R.id.circle_me_layout);
        titleBarLayout = ViewUtils.findView(rootView, R.id.title_bar_layout);
        allTabText = ViewUtils.findView(rootView, R.id.txt_circle_all);
        meTabText = ViewUtils.findView(rootView, R.id.txt_circle_me);
        allSplitLine = ViewUtils.findView(rootView, R.id.home_split_line_1);
        meSplitLine = ViewUtils.findView(rootView, R.id.home_split_line_2);
        tabLayout = (TabLayout) ViewUtils.findView(rootView, R.id.tab_layout);
        tabRootLayout = ViewUtils.findView(rootView, R.id.tab_root_layout);

        searchButton.setOnClickListener(clickListener);
        titleBarLayout.setOnClickListener(clickListener);
        allTabText.setOnClickListener(clickListener);
        meTabText.setOnClickListener(clickListener);

        allListLayout = ViewUtils.findView(rootView, R.id.list_circle_all);
        // Both list containers hold views with the ids refresh_view and content_view, so each
        // lookup is scoped to its own container to reach the right instance.
        allRefreshLayout = ViewUtils.findView(allListLayout, R.id.refresh_view);
        allListView = ViewUtils.findView(allRefreshLayout, R.id.content_view);
        allRefreshLayout.setListView(allListView);

        // 设置背景颜色
        ((ViewGroup) ViewUtils.findView(rootView, R.id.head_view)).setBackgroundColor(getContext().getResources().getColor(R.color.white));

        meListLayout = ViewUtils.findView(rootView, R.id.list_circle_me);
        meRefreshLayout = ViewUtils.findView(meListLayout, R.id.refresh_view);
        meListView = ViewUtils.findView(meRefreshLayout, R.id.content_view);
        meRefreshLayout.setListView(meListView);

        // Hidden at the start because both lists open at the top; updateSearchVisibility shows it
        // once a list has scrolled.
        searchButton.setVisibility(View.GONE);
        postStatusBarPadding(titleBarLayout);
    }

    private void initAllList() {
        // refresh
        setAllRefreshListener();
        // adapter
        initAllAdapter();
        // load data
        loadAllCircles((PullToRefreshLayout) null);

        // 设置没有wifi和服务器异常的时候的不同界面
        showEmptyView(allListLayout, EMPTY_WIFI_RETRY, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshRequested();
            }
        }, null);

    }

    private void initMeList() {
        // refresh
        setMeRefreshListener();
        // adapter
        initMeAdapter();

        // 设置没有wifi和服务器异常的时候的不同界面
        showEmptyView(meListLayout, EMPTY_ATTENTION_COMMUNITY, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshRequested();
            }
        }, null);

    }

    private void onRefreshRequested() {
        // isFastClick throttles repeated taps; a tap it rejects shows no toast and starts no load.
        if (!FastClickUtils.isFastClick()) {
            ToastUtils.show("正在刷新");
            if (showingAll) {
                loadAllCircles((PullToRefreshLayout) null);
            } else {
                loadMeCircles((PullToRefreshLayout) null);
            }
        }
    }

    private void setAllRefreshListener() {
        // A pull from the top reloads the first page and resets the cursor; a pull from the bottom
        // appends the next page of the current category.
        allRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadAllCircles(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadMoreAll(pullToRefreshLayout);
            }
        });
    }

    private void initAllAdapter() {
        allAdapter = new CardAdapter(getContext(), allItems);
        allListView.setAdapter(allAdapter);
        allListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });

        allListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                // Saving only when scrolling stops keeps the map write out of the per-frame
                // onScroll path; the stored value is what onTabChanged restores for this category.
                if (scrollState == SCROLL_STATE_IDLE) {
                    positionByTab.put(tabLayout.getCurrentTabId(), absListView.getFirstVisiblePosition());
                    Log.i("tttt", " 271 TabId:" + tabLayout.getCurrentTabId() + " firstVisibleItem:" + absListView.getFirstVisiblePosition());
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll callback, so the search button and the pinned tabs track
                // the list continuously.
                updateSearchVisibility(firstVisibleItem);
                onFirstVisibleChanged(firstVisibleItem);
            }
        });
    }

    /**
     * Hides the search button while the header row is the top visible row and shows it otherwise,
     * e.g. 0 hides and 3 shows.
     */
    private void updateSearchVisibility(int firstVisibleItem) {
        if (firstVisibleItem == 0) {
            searchButton.setVisibility(View.GONE);
        } else {
            searchButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the category tabs pinned. Scrolling down so that position 2 or later is on top moves
     * the adapter's TabLayout into tabRootLayout above the list, and stepping back up from 2 hides
     * that container and rebinds the rows. Position 2 is the tab row when the recommend row is
     * present (header 0, recommend 1, tab 2).
     */
    private void onFirstVisibleChanged(int firstVisibleItem) {

        Log.i("vvvvv", "284 firstVisibleItem:" + firstVisibleItem + " lastVisibleItemPosition:" + lastFirstVisibleItem);
        if (firstVisibleItem > lastFirstVisibleItem) {

            Log.i("vvvvv", "286 notifyDataSetChanged firstVisibleItem:" + firstVisibleItem);

            // Example: moving from 1 to 2 re-parents the tab. Later moves such as 2 to 5 find it
            // already in tabRootLayout and only keep the container visible.
            if (firstVisibleItem >= 2) {
                TabLayout tabLayout = allAdapter.getTabLayout();
                // The cast requires the tab's current parent to be a RelativeLayout or null. A
                // null parent, or a parent that is already tabRootLayout, means no move is needed.
                RelativeLayout tabLayoutParent = (RelativeLayout) tabLayout.getParent();
                Log.i("vvvvv", "292 parent:" + tabLayoutParent + " firstVisibleItem:" + firstVisibleItem);
                if (tabLayoutParent == null || tabLayoutParent.getId() == tabRootLayout.getId()) {
                    tabRootLayout.setVisibility(View.VISIBLE);
                    return;
                }
                Log.i("vvvvv", "297 parent:" + tabLayoutParent + " firstVisibleItem:" + firstVisibleItem);
                if (tabLayout != null && tabLayout.getParent() != null) {
                    // A View can have only one parent, so it is removed from the list row first;
                    // addView would throw IllegalStateException otherwise.
                    tabLayoutParent.removeView(tabLayout);
                }
                tabRootLayout.addView(tabLayout);
                allAdapter.setTabLayout(tabLayout);
                tabRootLayout.setVisibility(View.VISIBLE);
            }

        } else if (firstVisibleItem < lastFirstVisibleItem) {
            // Runs only when the previous first position was exactly 2, e.g. a move from 2 to 1; a
            // move from 5 to 1 within one callback skips it.
            if (lastFirstVisibleItem == 2) {

                Log.i("vvvvv", "306 notifyDataSetChanged firstVisibleItem:" + firstVisibleItem);
                ViewGroup grandpaLayoutParent = (ViewGroup) allAdapter.getTabLayout().getParent();

                // Asks the adapter to rebind when the list still reports position 2 on top or when
                // the tab sits in tabRootLayout. Either way the container becomes INVISIBLE, which
                // keeps its layout space.
                if (allListView.getFirstVisiblePosition() == 2 || (grandpaLayoutParent != null && grandpaLayoutParent.getId() == tabRootLayout.getId())) {
                    Log.i("vvvvv", "313 notifyDataSetChanged firstVisibleItem:" + firstVisibleItem);
                    allAdapter.notifyDataSetChanged();
                }
                tabRootLayout.setVisibility(View.INVISIBLE);
            }
        }

        // Updated on every callback, including ones where nothing moved, so each comparison is
        // against the previous callback only.
        lastFirstVisibleItem = firstVisibleItem;

    }

    /**
     * Rebinds one row in place by calling getView with that row's current child view, without
     * notifying the whole adapter, and skips off-screen positions. Example: first visible 5, last
     * 9, position 7 uses child index 2.
     */
    private void refreshItemAt(ListView listView, int position) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            View targetView = listView.getChildAt(position - firstVisiblePosition);
            listView.getAdapter().getView(position, targetView, listView);
        }
    }

    /**
     * Rebuilds the category tabs from the home response and installs the change listener. On each
     * tab change the all list is either rebuilt from the cache or the first page of that category
     * is requested.
     */
    private void setupTabs(List<CircleEntityWrapper.DataBean.CommunityCycleCardCategoryListBean> list) {
        buildTabs(list);

        tabController = new TabLayout.TabConfig(tabCodes, tabNames, tabFragments, new TabLayout.TabChangeListener() {

            @Override
            public void onTabChanged(String tabId, String title) {

                // Uncached category: the cursor is reset so loadMoreAll fetches the first page,
                // and the saved position is set to 0. The request is asynchronous, so allItems
                // keeps the previous category's rows until it returns.
                if (cardsByTab.get(tabId) == null) {
                    allCursor = "0";
                    loadMoreAll(allRefreshLayout);
                    positionByTab.put(tabLayout.getCurrentTabId(), 0);
                } else {
                    List<com.alibaba.fastjson.JSONObject> cards = cardsByTab.get(tabLayout.getCurrentTabId());
                    // Cached category: allItems is rebuilt synchronously as headerItems followed
                    // by the cached cards, with the first card marked; an empty cached list shows
                    // the no-posts toast.
                    allItems.clear();
                    // 数据有修改需要重新加载
                    allItems.addAll(headerItems);
                    addCardsWithEmptyHint(cards, allItems, true);
                }

                // track tabs
                SugoAPI.getInstance(getContext()).track(title, new JSONObject());

                // Restores the scroll position stored for the new category; with no stored value
                // the list stays where it is.
                if (positionByTab.get(tabLayout.getCurrentTabId()) != null && positionByTab.get(tabLayout.getCurrentTabId()) >= 0) {
                    allListView.setSelection(positionByTab.get(tabLayout.getCurrentTabId()));
                }
            }

        });
        // Called on every full reload, so each successful home response installs a new tab config.
        tabLayout.setupWithConfig(getActivity(), tabController);
    }

    /**
     * Clears the three parallel lists first so a reload does not append duplicates, then adds one
     * entry per category in the order received. Each tab gets an empty Fragment; what the list
     * shows comes from allItems, not from these fragments.
     */
    private void buildTabs(List<CircleEntityWrapper.DataBean.CommunityCycleCardCategoryListBean> list) {
        tabCodes.clear();
        tabNames.clear();
        tabFragments.clear();
        for (int i = 0, len = list.size(); i < len; i++) {
            tabNames.add(list.get(i).getCategoryName());
            tabCodes.add(list.get(i).getCategoryCode());

            Fragment fragment = new Fragment();
            tabFragments.add(fragment);
        }
    }


    /**
     * Full reload of the all list: resets allCursor to "0", fetches the home response, then
     * rebuilds tabs, rows and the card cache. allLoadedOk records the outcome so that
     * applyAllTabState shows either the list or the network state view on a later tab switch. A
     * null pullToRefreshLayout marks a load not started by a pull, and refreshFinish gets
     * different values on success and on error.
     */
    public void loadAllCircles(final PullToRefreshLayout pullToRefreshLayout) {
        allCursor = "0";
        ApiClient.getInstance().getCommunityCycleHome("",
                allCursor, "0",
                new Callback2<CircleEntityWrapper>() {

                    @Override
                    public void onSuccess(CircleEntityWrapper circleEntityWrapper) {

                        // 设置tabs内容
                        setupTabs(circleEntityWrapper.getData().getCommunityCycleCardCategoryList());

                        fillAllItems(circleEntityWrapper);
                        positionByTab.put(tabLayout.getCurrentTabId(), 0);
                        if (allAdapter != null) {
                            allAdapter.notifyDataSetChanged();
                        }
                        hideLoading();
                        allRefreshLayout.setVisibility(View.VISIBLE);
                        hideEmptyViewsOf(allListLayout);
                        allLoadedOk = true;

                        if (pullToRefreshLayout != null) {
                            pullToRefreshLayout.refreshFinish(10);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // On failure the list is hidden and the network state view takes its
                        // place; the old rows stay in allItems.
                        hideLoading();
                        allRefreshLayout.setVisibility(View.INVISIBLE);
                        showNetworkState(allListLayout);
                        allLoadedOk = false;

                        if (pullToRefreshLayout != null) {
                            pullToRefreshLayout.refreshFinish(11);
                        }
                    }
                }, CircleFragment.this);
    }

    /**
     * Fetches the next page of the current category, using the cid of its last cached card as the
     * cursor, or "0" when nothing is cached. On success the page is appended to the cache and
     * allItems is rebuilt. Failures only toast the message, and the rows already shown stay.
     */
    private void loadMoreAll(final PullToRefreshLayout pullToRefreshLayout) {

        // 以当前分类最后一条数据作为分页游标
        List<com.alibaba.fastjson.JSONObject> listAll = cardsByTab.get(tabLayout.getCurrentTabId());
        updateAllCursor(listAll);

        ApiClient.getInstance().getCommunityCycleHomeCards(tabLayout.getCurrentTabId(),
                "",
                allCursor,
                new Callback2<CircleEntityWrapper>() {

                    @Override
                    public void onSuccess(CircleEntityWrapper circleEntityWrapper) {

                        // appendCards returns the whole cached list for the category, not only the
                        // new page, which is why allItems is cleared and refilled instead of
                        // appended to.
                        List<com.alibaba.fastjson.JSONObject> cards = appendCards(circleEntityWrapper);
                        allItems.clear();

                        // 数据有修改需要重新加载
                        allItems.addAll(headerItems);

                        addCardsWithEmptyHint(cards, allItems, true);

                        if (pullToRefreshLayout != null) {
                            pullToRefreshLayout.refreshFinish(10);
                        }


                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        ToastUtils.show(message);
                        if (pullToRefreshLayout != null) {
                            pullToRefreshLayout.refreshFinish(11);
                        }
                    }
                }, CircleFragment.this);

    }

    /**
     * Adds the new page to the current category's cache entry and returns the full list. An
     * existing non-empty list is extended in place, while a missing or empty entry is replaced by
     * the page list itself. Example: a cache of 10 cards plus a page of 5 returns 15.
     */
    private List<com.alibaba.fastjson.JSONObject> appendCards(CircleEntityWrapper circleEntityWrapper) {
        List<com.alibaba.fastjson.JSONObject> listAll = cardsByTab.get(tabLayout.getCurrentTabId());

        List<com.alibaba.fastjson.JSONObject> all;
        if (listAll != null && listAll.size() > 0) {
            all = listAll;
            all.addAll(circleEntityWrapper.getData().getLatestCommunityCards());
            cardsByTab.put(tabLayout.getCurrentTabId(), all);
        } else {
            cardsByTab.put(tabLayout.getCurrentTabId(), circleEntityWrapper.getData().getLatestCommunityCards());
            all = circleEntityWrapper.getData().getLatestCommunityCards();
        }
        return all;
    }

    /**
     * Replaces every row whose viewType equals type, in place through the iterator's set, so the
     * list size stays the same; no adapter notification happens here.
     */
    private void replaceItem(CardAdapter.CardItem replace, int type, List<CardAdapter.CardItem> list) {
        list.listIterator();
        ListIterator<CardAdapter.CardItem> itemDataListIterator = list.listIterator();
        while (itemDataListIterator.hasNext()) {
            if (type == itemDataListIterator.next().viewType) {
                itemDataListIterator.set(replace);
            }
        }
    }

    /**
     * Rebuilds the "all" list from a fresh home response. The order is: header row, the recommend
     * row only when the list is non-empty, the tab row, then the cards. Afterwards the rows above
     * the cards are copied into headerItems, which every later tab switch and page load puts back at
     * the top. The card cache is cleared, so other tabs load again on their next selection.
     */
    private void fillAllItems(CircleEntityWrapper circleEntityWrapper) {
        if (circleEntityWrapper != null) {
            allItems.clear();
            allItems.add(newHeaderItem());
            if (circleEntityWrapper.getData().getRecommendList().size() > 0) {
                allItems.add(newRecommendItem(circleEntityWrapper.getData().getRecommendList()));
            }
            allItems.add(newTabItem());
            // The rows above the cards: the header, the recommend row when present, and the tab row.
            int headerCount = allItems.size();

            // Passing true to addCards marks only the first card; addCards also notifies
            // allAdapter.
            List<com.alibaba.fastjson.JSONObject> list = circleEntityWrapper.getData().getLatestCommunityCards();
            addCards(list, allItems, true);
            // Sets the cursor from the last card, so the first pull from the bottom asks for what
            // follows it.
            updateAllCursor(list);

            headerItems.clear();
            // headerCount is 2 without the recommend row and 3 with it, so headerItems receives
            // that many rows.
            for (int i = 0; i < headerCount; i++) {
                headerItems.add(allItems.get(i));
            }

            cardsByTab.clear();
            cardsByTab.put(tabLayout.getCurrentTabId(), circleEntityWrapper.getData().getLatestCommunityCards());
        }
    }

    /**
     * Sets allCursor to the "cid" value of the last card, read through MapConverter.getString, or
     * to "0" when the list is null or empty, so the next request starts from the first page.
     */
    private void updateAllCursor(List<com.alibaba.fastjson.JSONObject> list) {
        if (list != null && list.size() > 0) {
            com.alibaba.fastjson.JSONObject last = list.get(list.size() - 1);
            allCursor = MapConverter.getString(last, "cid");
        } else {
            allCursor = "0";
        }
    }

    /**
     * Same rule as updateAllCursor, applied to meCursor.
     */
    private void updateMeCursor(List<? extends com.alibaba.fastjson.JSONObject> list) {
        if (list != null && list.size() > 0) {
            com.alibaba.fastjson.JSONObject last = list.get(list.size() - 1);
            this.meCursor = MapConverter.getString(last, "cid");
        } else {
            this.meCursor = "0";
        }
    }

    /**
     * Replaces the followed list with a header row and the given cards, with the first card
     * marked, and sets meCursor from them. A null list leaves meItems and meCursor unchanged; an
     * empty list leaves only the header row.
     */
    private void fillMeItems(List<? extends com.alibaba.fastjson.JSONObject> list) {
        if (list != null) {
            meItems.clear();
            meItems.add(newHeaderItem());
            addCards(list, meItems, true);
            updateMeCursor(list);
        }
    }

    /**
     * Converts each card JSON to a row and appends it. The addAfterTab flag applies to the first
     * card only and is cleared after it, e.g. three cards passed with true get true, false, false.
     * It notifies allAdapter whichever list was passed; the followed-list callers notify meAdapter
     * themselves.
     */
    private void addCards(List<? extends com.alibaba.fastjson.JSONObject> list, List<CardAdapter.CardItem> items, boolean addAfterTab) {
        if (items != null && list != null) {
            for (com.alibaba.fastjson.JSONObject item : list) {
                CardAdapter.CardItem itemData = toCardItem(item, addAfterTab);
                addAfterTab = false;
                items.add(itemData);
            }
            allAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same as addCards, plus a no-posts toast when the list is empty; when the list or the items
     * are null, nothing is added and no toast appears.
     */
    private void addCardsWithEmptyHint(List<com.alibaba.fastjson.JSONObject> list, List<CardAdapter.CardItem> items, boolean addAfterTab) {
        if (items != null && list != null) {
            for (com.alibaba.fastjson.JSONObject item : list) {
                CardAdapter.CardItem itemData = toCardItem(item, addAfterTab);
                addAfterTab = false;
                items.add(itemData);
            }
            allAdapter.notifyDataSetChanged();
            if (list.size() == 0) {
                ToastUtils.show("没有相关帖子");
            }
        }
    }

    /**
     * Search header row bound to the host activity; both lists start with one.
     */
    private CardAdapter.CardItem newHeaderItem() {
        return new CardAdapter.CardItem(CardAdapter.TYPE_SEARCH, requireHostActivity());
    }

    private CardAdapter.CardItem newRecommendItem(List<RecommendCircleEntityWrapper.RecommendCircleBean> recommendList) {
        // Built with the first-card flag false and the same short argument that toCardItem uses.
        CardParameter parameter = new CardParameter(false, false, (short) 22);

        RecommendCircleEntityWrapper recommendWrapper = new RecommendCircleEntityWrapper();
        recommendWrapper.setData(recommendList);

        return new CardAdapter.CardItem(CardAdapter.TYPE_HOT_COMMUNITY, recommendWrapper, parameter);
    }

    private CardAdapter.CardItem newTabItem() {
        // Wraps the fragment's own TabLayout, so the list row and the pinned container in
        // onFirstVisibleChanged share one view instance.
        return new CardAdapter.CardItem(CardAdapter.TYPE_TAB_LAYOUT, tabLayout);
    }


    /**
     * CardFactory builds the row from the card JSON and this parameter, and isFirstCard becomes
     * the first CardParameter flag.
     */
    private CardAdapter.CardItem toCardItem(com.alibaba.fastjson.JSONObject item, boolean isFirstCard) {
        CardParameter parameter = new CardParameter(isFirstCard, false, (short) 22);
        return CardFactory.getInstance().createCardItem(item, parameter);
    }

    /**
     * A pull down reloads the followed list from the start; a pull up appends the next page using
     * meCursor.
     */
    private void setMeRefreshListener() {
        meRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadMeCircles(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadMoreMe(pullToRefreshLayout);
            }
        });
    }

    private void initMeAdapter() {

        meAdapter = new CardAdapter(getContext(), meItems);
        meListView.setAdapter(meAdapter);

        // This list's scroll drives only the search button; the tab pinning belongs to the all
        // list.
        meListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateSearchVisibility(firstVisibleItem);
            }
        });

    }

    /**
     * Full reload of the followed list with meCursor reset to "0". A null result, null data or an
     * empty list counts as empty: the list keeps only its header, an empty message replaces it and
     * meLoadedOk becomes false, so returning to the tab shows the message again.
     */
    public void loadMeCircles(final PullToRefreshLayout pullToRefreshLayout) {
        meCursor = "0";
        ApiClient.getInstance().getUserCardInfoList("3", "", meCursor, "", new Callback2<AttentionCircleEntityWrapper>() {

            @Override
            public void onSuccess(AttentionCircleEntityWrapper result) {
                // Each level of the response may be null, and any null yields a null list, which
                // fillMeItems ignores.
                List<? extends com.alibaba.fastjson.JSONObject> list = (result != null && result.data != null) ? result.data.list : null;

                fillMeItems(list);

                if (meAdapter != null) {
                    meAdapter.notifyDataSetChanged();
                }
                hideLoading();
                meRefreshLayout.setVisibility(View.VISIBLE);

                if (result == null || result.data == null || result.data.list == null || result.data.list.size() <= 0) {
                    if (attentionSource == 0) {
                        showErrorMessage(meListLayout, getActivity().getResources().getString(R.string.community_no_attention_community));
                    } else {
                        showErrorMessage(meListLayout, "没有相关帖子");
                    }
                    meLoadedOk = false;
                } else {
                    hideEmptyViewsOf(meListLayout);
                    meLoadedOk = true;
                }

                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(10);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                // On failure the list is hidden behind the network state view and meLoadedOk is
                // cleared, so applyMeTabState shows the empty message on the next switch.
                hideLoading();
                meRefreshLayout.setVisibility(View.INVISIBLE);
                showNetworkState(meListLayout);
                meLoadedOk = false;

                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(11);
                }
            }
        }, CircleFragment.this);

    }

    /**
     * Pages the followed-circles list. The cursor is passed in the last argument here, while
     * loadMeCircles passes it in the third, and the cursor is updated from the last card of the
     * page. A null or empty page leaves meCursor as it is, so the next pull asks after the same card.
     */
    private void loadMoreMe(final PullToRefreshLayout pullToRefreshLayout) {
        ApiClient.getInstance().getUserCardInfoList("3", "", "", meCursor, new Callback2<AttentionCircleEntityWrapper>() {

            @Override
            public void onSuccess(AttentionCircleEntityWrapper result) {
                List<? extends com.alibaba.fastjson.JSONObject> list = (result != null && result.data != null) ? result.data.list : null;
                // Appends after the existing rows with no first-card mark; a null list adds
                // nothing.
                addCards(list, meItems, false);
                if (list != null && list.size() > 0) {
                    updateMeCursor(list);
                }
                if (meAdapter != null) {
                    meAdapter.notifyDataSetChanged();
                }
                hideLoading();
                meRefreshLayout.setVisibility(View.VISIBLE);
                // Any successful page, even an empty one, hides the empty view and sets meLoadedOk
                // to true.
                hideEmptyViewsOf(meListLayout);
                meLoadedOk = true;
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(10);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                hideLoading();
                // A failed page keeps the cards already shown, as loadMoreAll does.
                meRefreshLayout.setVisibility(View.VISIBLE);
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(11);
                }
            }
        }, CircleFragment.this);
    }

    /**
     * Handles the header clicks by view id: search, the two top tabs and the add button. Its
     * writes to pendingAllRefresh decide which top tab the next onResume restores.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_btn_search: // 点击搜索按钮
                    CommonFragmentActivity.startWithType(getContext(), CommonFragmentActivity.TYPE_SEARCH);
                    break;

                case R.id.txt_circle_all:
                    // The all tab can be selected without login. The flag becomes false only for a
                    // logged-in user, so the next onResume keeps the all tab; a logged-out user
                    // gets the all tab on resume anyway.
                    onAllTabSelected();

                    if (UserSession.getInstance().isLoggedIn()) {
                        pendingAllRefresh = false;
                    } else {
                        pendingAllRefresh = true;
                    }
                    break;

                case R.id.txt_circle_me:
                    if (UserSession.getInstance().isLoggedIn()) {
                        onMeTabSelected();
                    } else {
                        // A true result from requireLoginWithSource ends the click here and leaves
                        // the flag unchanged; a false result falls through and sets it without
                        // switching tabs.
                        if (LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(), fragmentName)) {
                            return;
                        }
                    }
                    pendingAllRefresh = true;
                    break;

                case R.id.title_btn_add:
                    // 每次都需要验证登录
                    if (!LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(), getResources().getString(R.string.laiyuan) + fragmentName)) {
                        CommunityCommentActivity.startWithShowType(requireHostActivity(), MODE_TEXT);
                    }
                    break;
            }
        }
    };
    /**
     * Read by onResume: for a logged-in user, true shows the followed tab and false the all tab.
     * It starts true.
     */
    private boolean pendingAllRefresh = true;
    /**
     * Makes the next onResume apply pending card updates and the light status bar. It is true at
     * start and is set again whenever CommunityState reports mode 2.
     */
    private boolean needsRefresh = true;
    /**
     * Outcome of the last full load of each list; the apply*TabState methods use them to show
     * either the list or the error view.
     */
    private boolean allLoadedOk = true;
    private boolean meLoadedOk = true;

    /**
     * Tracks the tab name, starts a load when allItems is empty, then shows the tab. fillAllItems
     * always adds a header row, so allItems stays empty only until a home load succeeds.
     */
    private void onAllTabSelected() {
        trackEvent(allTabText.getText().toString());
        if (allItems != null && allItems.size() == 0) {
            showLoading6();
            loadAllCircles((PullToRefreshLayout) null);
        }
        showAllTab();
    }

    /**
     * meItems is empty until a followed-list load returns a non-null list, so selecting the tab
     * before that starts a load here.
     */
    private void onMeTabSelected() {
        trackEvent(meTabText.getText().toString());

        if (meItems != null && meItems.size() == 0) {
            showLoading6();
            loadMeCircles((PullToRefreshLayout) null);
        }
        showMeTab();
    }

    /**
     * Makes the followed list the visible one and sets the search button from its current scroll
     * position, as its onScroll would.
     */
    private void showMeTab() {
        if (meRefreshLayout != null) {
            selectMeTab();
            meRefreshLayout.setVisibility(View.VISIBLE);
            allRefreshLayout.setVisibility(View.INVISIBLE);
            if (meListView.getFirstVisiblePosition() == 0) {
                searchButton.setVisibility(View.GONE);
            } else {
                searchButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Counterpart of showMeTab for the all list.
     */
    private void showAllTab() {
        selectAllTab();
        meRefreshLayout.setVisibility(View.INVISIBLE);
        allRefreshLayout.setVisibility(View.VISIBLE);
        if (allListView.getFirstVisiblePosition() == 0) {
            searchButton.setVisibility(View.GONE);
        } else {
            searchButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 恢复时启动轮播图
        if (allListView != null) {
            // getChildAt(0) is the first visible row, not necessarily list position 0; the
            // slideshow restarts only when that row's first child is an AdListItem.
            ViewGroup ll = (ViewGroup) allListView.getChildAt(0);
            View listItemView = null;
            if (ll != null && ll.getChildCount() > 0) {
                listItemView = ll.getChildAt(0);
            }
            if (listItemView instanceof AdListItem) {
                SlideShowView slideShowView = (((AdListItem) listItemView)).getSildeShowView();
                if (slideShowView != null) {
                    slideShowView.startPlay();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Mode 2 in CommunityState forces the work below even after needsRefresh has been cleared.
        if (CommunityState.getInstance().getMode() == 2) {
            needsRefresh = true;
        }

        // needsRefresh is cleared before the work, so later resumes skip it until the flag is set
        // again.
        if (needsRefresh) {
            needsRefresh = false;
            setStatusBarLightMode(true);
            applyLikeUpdates();
        }

        // Picks the visible top tab on every resume: a logged-out user always gets the all tab,
        // and a logged-in user gets the followed tab only while pendingAllRefresh is true.
        if (!UserSession.getInstance().isLoggedIn()) {
            showAllTab();
        } else if (pendingAllRefresh) {
            onMeTabSelected();
        } else {
            showAllTab();
        }
    }

    /**
     * Copies cards changed elsewhere, held in CommunityState's object list, into matching rows of
     * the all list by type and id. Common and merchant cards replace the row's data object, while
     * a renting details object updates the counters and flags of the existing renting row. Each
     * changed object updates the first matching row only, and the followed list is not touched.
     */
    private void applyLikeUpdates() {
        List<Object> objs = CommunityState.getInstance().getObjectList();
        if (allItems != null && objs != null && objs.size() != 0) {
            for (Object obj : objs) {
                if (obj instanceof CardCommonEntityWrapper) {
                    for (CardAdapter.CardItem item : allItems) {
                        if (item.data instanceof CardCommonEntityWrapper) {
                            CardCommonEntityWrapper common = (CardCommonEntityWrapper) item.data;
                            CardCommonEntityWrapper itemdata = (CardCommonEntityWrapper) obj;
                            if (itemdata.getId() == common.getId()) {
                                item.setData(obj);
                                break;
                            }
                        }
                    }
                } else if (obj instanceof CardMerchantEntityWrapper) {
                    for (CardAdapter.CardItem item : allItems) {
                        if (item.data instanceof CardMerchantEntityWrapper) {
                            CardMerchantEntityWrapper common = (CardMerchantEntityWrapper) item.data;
                            CardMerchantEntityWrapper itemdata = (CardMerchantEntityWrapper) obj;
                            if (itemdata.getId() == common.getId()) {
                                item.setData(obj);
                                break;
                            }
                        }
                    }
                }
                // 添加租赁对象类型的赞踩
                else if (obj instanceof CardRentingDetailsEntityWrapper) {
                    for (CardAdapter.CardItem item : allItems) {
                        if (item.data instanceof CardRentingEntityWrapper) {
                            CardRentingEntityWrapper renting = (CardRentingEntityWrapper) item.data;
                            CardRentingDetailsEntityWrapper itemdata = (CardRentingDetailsEntityWrapper) obj;
                            if (itemdata.getId() == renting.getId()) {
                                renting.setUserLike(itemdata.getUserLike());
                                renting.setLikeCount(itemdata.getLikeCount());
                                renting.setUnlikeCount(itemdata.getUnlikeCount());
                                renting.setUserUnlike(itemdata.getUserUnlike());
                                renting.setUserFavor(itemdata.getUserFavor());
                                renting.setCommentCount(itemdata.getCommentCount());
                                break;
                            }
                        }
                    }
                }
            }
            // The pending state is cleared only when allAdapter exists; without an adapter the
            // changes stay for a later call.
            if (allAdapter != null) {
                allAdapter.notifyDataSetChanged();
                CommunityState.getInstance().clearPendingObject();
                CommunityState.getInstance().clearObjectList();
            }
        }
    }

    /**
     * Gives the followed tab the selected style and applies its layout state.
     */
    private void selectMeTab() {
        styleTabs(meTabText, allTabText);
        applyMeTabState();
    }

    /**
     * Clears showingAll and swaps the visible header layouts and split lines; meLoadedOk then
     * chooses between the list and the empty message.
     */
    private void applyMeTabState() {
        showingAll = false;
        circleAllLayout.setVisibility(View.GONE);
        circleMeLayout.setVisibility(View.VISIBLE);
        allSplitLine.setVisibility(View.GONE);
        meSplitLine.setVisibility(View.VISIBLE);
        if (meLoadedOk) {
            meRefreshLayout.setVisibility(View.VISIBLE);
            hideEmptyViewsOf(meListLayout);
        } else {
            meRefreshLayout.setVisibility(View.INVISIBLE);
            if (attentionSource == 0) {
                showErrorMessage(meListLayout, getActivity().getResources().getString(R.string.community_no_attention_community));
            } else {
                showErrorMessage(meListLayout, "没有相关帖子");
            }
        }
    }

    private void selectAllTab() {
        styleTabs(allTabText, meTabText);
        applyAllTabState();
    }

    /**
     * Mirror of applyMeTabState for the all tab; a failed load shows the network state view
     * instead of a message.
     */
    private void applyAllTabState() {
        showingAll = true;
        circleAllLayout.setVisibility(View.VISIBLE);
        circleMeLayout.setVisibility(View.GONE);
        allSplitLine.setVisibility(View.VISIBLE);
        meSplitLine.setVisibility(View.GONE);
        if (allLoadedOk) {
            allRefreshLayout.setVisibility(View.VISIBLE);
            hideEmptyViewsOf(allListLayout);
        } else {
            allRefreshLayout.setVisibility(View.INVISIBLE);
            showNetworkState(allListLayout);
        }
    }

    /**
     * Gives a the selected look (size 18, fake bold) and b the unselected look (size 14, regular);
     * the one-argument setTextSize uses sp units.
     */
    private void styleTabs(TextView a, TextView b) {
        a.setTextSize(18f);
        b.setTextSize(14f);
        b.getPaint().setFakeBoldText(false);
        a.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopRefresh();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Releases both refresh layouts if they were bound; onDestroy calls it before unregistering
     * from EventBus.
     */
    private void stopRefresh() {
        if (allRefreshLayout != null) {
            allRefreshLayout.release();
        }
        if (meRefreshLayout != null) {
            meRefreshLayout.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a RESULT_OK result for request code 1001: its "result" string extra goes to
        // QrUtil.checkQr, which is built with the host activity.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                String content = bundle.getString("result");
                QrUtil handler = new QrUtil(requireHostActivity());
                handler.checkQr(content);
            }
        }
    }

    /**
     * EventBus delivers each posted EventBusObject here while the fragment is registered, and the
     * key string selects the action. A GPS change is ignored, a home tab change of type 2 resets
     * the light status bar, and a post message opens the posting menu after a login check.
     */
    public void onEvent(EventBusObject event) {
        if ("EVENT_STATE_GPS_CHANGE".equals(event.getKey())) {
            // GPS 变化时不做处理
        } else if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(event.getKey()) && 2 == event.getType()) {
            setStatusBarLightMode(true);
        } else if ("EVENT_STATE_HOME_TAB_POST_MESSAGE".equals(event.getKey())) {
            // A false result from requireLoginWithSource leads on to the popup; a true result
            // stops here.
            if (!LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(), getResources().getString(R.string.laiyuan) + fragmentName)) {
                final PostMenuPopup popup = new PostMenuPopup(requireHostActivity());
                final PopupWindow popupWindow = popup.getPopupWindow();
                popup.setOnItemClickListeners(new View.OnClickListener() { // 租房点击事件
                    @Override
                    public void onClick(View v) {
                        checkRoomerAndOpenRenting();
                        popupWindow.dismiss();
                    }
                }, new View.OnClickListener() { // 文字点击事件
                    @Override
                    public void onClick(View v) {
                        openCommentIfAllowed(MODE_TEXT, popupWindow);
                    }
                }, new View.OnClickListener() { // 语音点击事件
                    @Override
                    public void onClick(View v) {
                        // The permission request runs on the io scheduler and the callback on the
                        // main thread. Only a granted RECORD_AUDIO opens the voice composer;
                        // otherwise a toast points to settings and the popup stays open.
                        PermissionCompat.with(getActivity())
                                .requestEachCombined(
                                        "android.permission.RECORD_AUDIO"
                                )
                                .subscribeOn(PermissionSchedulers.io())
                                .observeOn(PermissionSchedulers.mainThread())
                                .requestPermissions(new PermissionCallback() {
                                    @Override
                                    public void onNext(Object o) {
                                        handlePermission((Permission) o);
                                    }

                                    public void handlePermission(Permission permission) {

                                        if (!permission.granted) {
                                            ToastUtils.show("请在设置中开启录音权限");
                                        } else {
                                            openCommentIfAllowed(MODE_VOICE, popupWindow);
                                        }
                                    }
                                });
                    }
                });
            }
        }
    }

    /**
     * Does nothing for a logged-out user. Otherwise it asks the server about the member
     * certificate using the access token: a value of 1 opens the house-renting service on the
     * current activity from ActivityStack, and any other value shows a toast.
     */
    public static void checkRoomerAndOpenRenting() {
        if (UserSession.getInstance().isLoggedIn()) {
            ApiClient.getInstance().isMemberCertOwner(
                    UserSession.getInstance().getAccessToken(),
                    new Callback2<IsRoomerEntityWrapper>() {

                        @Override
                        public void onSuccess(IsRoomerEntityWrapper responseInfo) {
                            if (1 == responseInfo.getData().getIsMemberCertOwner()) { // 是业主身份
                                UserServiceActivity.startWithType((Context) ActivityStack.getInstance().getCurrentActivity(), "HOUSE_RENTING", "");
                            } else { // 没有业主身份
                                ToastUtils.show("只有业主才能发布闲置房源哦");
                            }
                        }

                        @Override
                        public void onError(String errorCode, String message) {
                            ToastUtils.show(message);
                        }

                    }, ActivityStack.getInstance().getCurrentActivity());
        }
    }

    /**
     * Sends the given text to SugoAPI as an event name with no properties.
     */
    public void trackEvent(String event) {
        SugoAPI.getInstance(getContext()).track(event);
    }

    //判断用户是否有发帖权限
    public static void openCommentIfAllowed(final int inputMode, final PopupWindow popupWindow) {
        // Requests the communities the user may post in, then opens the composer in inputMode on
        // the current activity. An empty or missing list shows a toast instead. A non-null
        // response or an error dismisses the popup when one is given, but a null response leaves
        // it open.
        ApiClient.getInstance().getCardCommunityList(new Callback2<CommunityPostEntityWrapper>() {

            @Override
            public void onSuccess(CommunityPostEntityWrapper responseInfo) {
                if (responseInfo != null) {
                    if (responseInfo.getData() == null || responseInfo.getData().size() == 0) {
                        ToastUtils.show("无可发帖子的社区，可先关注主题社区");
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    } else {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        CommunityCommentActivity.startWithShowType(ActivityStack.getInstance().getCurrentActivity(), inputMode);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                ToastUtils.show(message);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }

        }, ActivityStack.getInstance().getCurrentActivity());
    }

}
