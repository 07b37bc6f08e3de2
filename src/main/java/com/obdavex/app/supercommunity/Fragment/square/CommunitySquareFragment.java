/*
 * Drives a home screen with two switchable lists: a square feed built from one home-page request
 * (advert slider, nearby communities, recommended services and community cards) and a
 * followed-communities list that is paged by cids at both ends. Each list sits in its own
 * pull-to-refresh layout backed by a MyAdapter over a list of typed MulListObject rows, and
 * network callbacks rewrite those lists and then notify the adapter. isShowSquare records which
 * list is on screen and decides what the empty-view retry reloads. The title bar switches between
 * a dark and a light look from the square's scroll position, and hides or shows through an
 * ICallback set on the list view. onActivityCreated must run before anything else here: it
 * registers with EventBus, binds the views and starts the first square request, and onDestroy
 * unregisters.
 */
package com.obdavex.app.supercommunity.Fragment.square;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallalix.zxing.activity.CaptureActivity;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.Fragment.callback.ICallback;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.MyAdapter;
import com.obdavex.app.supercommunity.adpater.item.CommunityAdListItem;
import com.obdavex.app.supercommunity.adpater.item.CommunityAttentionVerticalListItem;
import com.obdavex.app.supercommunity.client.CommunityFirstLevelActivity;
import com.obdavex.app.supercommunity.client.LoginActivity;
import com.obdavex.app.supercommunity.common.DataManager;
import com.obdavex.app.supercommunity.common.MainApplication;
import com.obdavex.app.supercommunity.common.ModelManager;
import com.obdavex.app.supercommunity.http.OnResponseListener;
import com.obdavex.app.supercommunity.gps.GPSUtil;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.community.CommunityAttentiveListEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCardEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityDetailEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.AdEntityNewWrapper;
import com.obdavex.app.supercommunity.model.entity.square.CommunityNearbyEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.HomePageEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.sharedpreferences.SharedPreferencesNormalUtil;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.utils.QrUtil;
import com.obdavex.app.supercommunity.utils.Util;
import com.obdavex.app.supercommunity.widget.GuideUtil;
import com.obdavex.app.supercommunity.widget.PullableListView.PullToRefreshLayout;
import com.obdavex.app.supercommunity.widget.PullableListView.PullToRefreshLayoutCover;
import com.obdavex.app.supercommunity.widget.PullableListView.PullableListView;
import com.obdavex.app.supercommunity.widget.SlideShowView;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.AnimtionDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * 首页
 * 小区
 */
public class CommunitySquareFragment extends BaseFragment {

    /**
     * Log tag for the title-bar and cid logging below.
     */
    private static final String TAG = "CommunitySquareFragment";

    private FrameLayout mSquareFrameLayout;
    private FrameLayout mCommunityAttentionFrameLayout;
    private FrameLayout mRootFrameLayout;
    /**
     * Square refresh container; this cover variant has its own listener type with refresh and
     * load-more callbacks.
     */
    private PullToRefreshLayoutCover mSquarePullToRefreshLayout;
    private PullToRefreshLayout mCommunityAttentionPullToRefreshLayout;
    private MyAdapter mSquareAdapter;
    /**
     * Square rows in display order, told apart by type: 0 advert, 1 nearby communities, 8
     * services, 2 community card. The adapter is built over this list, and this class only mutates
     * it in place and then calls notifyDataSetChanged.
     */
    private List<MyAdapter.MulListObject> mSquareDatas = new ArrayList<>();
    /**
     * Followed-community rows, each of type 3; a refresh inserts new rows at index 0 and a
     * load-more appends them at the end.
     */
    private List<MyAdapter.MulListObject> mCommunityAttentionDatas = new ArrayList<>();
    private ViewGroup list_square_layout;
    private ViewGroup list_attention_community_layout;
    private PullableListView mSquareListView;
    private PullableListView mCommunityAttentionListView;
    private MyAdapter mCommunityAttentionAdapter;
    private ViewGroup title_bar_layout;
    private TextView title_bar_left_square;
    private TextView title_bar_right_attention;
    private ImageView title_btn_search;
    private ImageView title_btn_scan;
    /**
     * Coordinates sent with each request; initGpsCoordinate refills both before every call and
     * sets them to empty strings when GPS is off.
     */
    private String longitude;
    private String latitude;
    /**
     * Counter advanced once per call to the isSquareRefreshFinsh method; only the call that makes
     * it exactly 3 notifies the adapter and ends the refresh.
     */
    private int isSquareRefreshFinsh = 0;
    /**
     * Set once the attention guide has been created in this fragment instance, so later layout
     * passes do not create it again.
     */
    private boolean isShowGuideView = false;
    /**
     * cid of the first followed-community row, sent on pull-to-refresh; set from the first row of
     * a full load or of a refresh result.
     */
    private String sinceCid = "0";
    /**
     * cid of the last followed-community row, sent on load-more; set from the last row of a full
     * load or of a load-more page. Both cids start at "0", the same value a full load sends.
     */
    private String maxCid = "0";
    /**
     * True while the square list is on screen; decides whether a retry reloads the square or the
     * followed list, and lets the attention list's scroll listener change the bar only when that
     * list is showing.
     */
    private boolean isShowSquare = true;

    /**
     * 界面加载
     *
     * @param inflater           加载
     * @param container          容器
     * @param savedInstanceState 保存的变量
     * @return 界面
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent means the layout root's layout params are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_home, null);
    }

    /**
     * Activity创建完成
     *
     * @param savedInstanceState 保存的变量
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This registration is what lets onEvent receive posts; it is balanced by the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        // initView must come first, because the init methods after it use the views and layouts it
        // looks up.
        initView();
        // The dialog shown here is dismissed by the first square response, whether it succeeds or
        // fails.
        onStartLoadingAnimation();
        initSquareView();
        initCommunityView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Every lookup goes through getView(), so this only works after onCreateView has returned
        // the inflated layout.
        title_btn_search = (ImageView) getView().findViewById(R.id.title_btn_search);
        title_btn_scan = (ImageView) getView().findViewById(R.id.title_btn_scan);
        list_square_layout = (ViewGroup) getView().findViewById(R.id.square_list_layout);
        list_attention_community_layout = (ViewGroup) getView().findViewById(R.id.attention_community_layout);
        title_bar_layout = (ViewGroup) getView().findViewById(R.id.title_bar_layout);
        title_bar_left_square = (TextView) getView().findViewById(R.id.txt_square);
        title_bar_right_attention = (TextView) getView().findViewById(R.id.txt_attention_community);
        // All five title views share clickListener, which switches on the view id; the
        // title_bar_layout id has no case there, so its clicks do nothing.
        title_btn_search.setOnClickListener(clickListener);
        title_btn_scan.setOnClickListener(clickListener);
        title_bar_layout.setOnClickListener(clickListener);
        title_bar_left_square.setOnClickListener(clickListener);
        title_bar_right_attention.setOnClickListener(clickListener);

        // Both lists use the same child ids, refresh_view and content_view, so each lookup is
        // scoped to its own FrameLayout to get the right instance.
        mRootFrameLayout = (FrameLayout) getView().findViewById(R.id.square_root_layout);
        mSquareFrameLayout = (FrameLayout) getView().findViewById(R.id.list_square);
        mSquarePullToRefreshLayout = (PullToRefreshLayoutCover) mSquareFrameLayout.findViewById(R.id.refresh_view);
        mSquareListView = (PullableListView) mSquarePullToRefreshLayout.findViewById(R.id.content_view);
        mSquarePullToRefreshLayout.setListView(mSquareListView);

        mCommunityAttentionFrameLayout = (FrameLayout) getView().findViewById(R.id.list_attention_community);
        mCommunityAttentionPullToRefreshLayout = (PullToRefreshLayout) mCommunityAttentionFrameLayout.findViewById(R.id.refresh_view);
        mCommunityAttentionListView = (PullableListView) mCommunityAttentionPullToRefreshLayout.findViewById(R.id.content_view);
        mCommunityAttentionPullToRefreshLayout.setListView(mCommunityAttentionListView);
        // Each layout pass of the attention list retries the guide tip, because the first row's
        // view only exists once the list has laid out its children.
        mCommunityAttentionListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                showAttentionGuideTip();
            }
        });
    }

    /**
     * 初始化广场视图
     */
    private void initSquareView() {
        // The listeners and adapter are set up before the request, so the response can notify an
        // adapter that already exists.
        initSquarePullView();
        initSquareListView();
        requestSquareData(null);
        // Shown straight away with a retry handler; a successful square response hides it again
        // and an error shows the network state instead.
        showEmptyView(mSquareFrameLayout, EMPTY_WIFI_RETRY, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestData();
            }
        }, null);
    }

    /**
     * 初始化小区视图
     */
    private void initCommunityView() {
        // No request is sent here; the followed list loads when its title is tapped, after login
        // in onResume, or on a tab-content event.
        initCommunityPullView();
        initCommunityListView();
        // The retry goes through requestData, which reloads whichever list isShowSquare selects,
        // not necessarily this one.
        showEmptyView(mCommunityAttentionFrameLayout, EMPTY_WIFI_RETRY, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestData();
            }
        }, null);
    }

    /**
     * 请求刷新数据
     */
    private void requestData() {
        // Util.isFastClick guards against repeated taps; when it reports a fast click nothing is
        // requested and no toast appears.
        if (!Util.isFastClick()) {
            ToastUtil.showToast("正在刷新");
            // The followed list is fetched from the start here, so its rows and both cids are
            // replaced on success.
            if (isShowSquare) {
                requestSquareData(null);
            } else {
                requestCommunityAttentionData();
            }
        }
    }

    /**
     * 初始化刷新控件
     */
    private void initSquarePullView() {
        // Pull-down reloads the whole square through the home-page request; pull-up pages further
        // community cards.
        mSquarePullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayoutCover.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayoutCover pullToRefreshLayout) {
                requestSquareData(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayoutCover pullToRefreshLayout) {
                // The load-more state is closed with 10 before the request is sent, and the
                // success path does not close it again.
                pullToRefreshLayout.loadmoreFinish(10);
                requestSquareDataForLoadMore(pullToRefreshLayout);
            }
        });
    }

    /**
     * 初始化列表视图
     */
    private void initSquareListView() {
        mSquareAdapter = new MyAdapter(getContext(), mSquareDatas);
        mSquareListView.setAdapter(mSquareAdapter);
        mSquareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            }
        });
        mSquareListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // At the top, where the advert row sits when one was returned, the bar is dark;
                // once the first visible row is past index 0 it turns light.
                if (firstVisibleItem == 0) {
                    showBlackBar();
                } else {
                    showWhiteBar();
                }
            }
        });
        // The list view calls these back to hide or show the title bar; hideBar and showBar ignore
        // calls that would not change isShowTitle.
        mSquareListView.setCallback(new ICallback() {
            @Override
            public void hideTitleBar() {
                hideBar();
            }

            @Override
            public void showTitleBar() {
                showBar();
            }
        });
    }

    /**
     * Set when the attention title is tapped while logged out; onResume then opens the followed
     * list once after login and clears it.
     */
    private boolean isShowAttention = false;
    /**
     * True after the last square request succeeded and false after it failed; showSquareLayout
     * uses it to show either the list or the network-state view.
     */
    private boolean isSquareShowNotData = true;
    /**
     * Same role as isSquareShowNotData for the followed list, read by
     * showAttentionCommunityLayout.
     */
    private boolean isCommunityAttentionShowNotData = true;

    /**
     * 请求广场数据
     *
     * @param pullToRefreshLayout 刷新控件
     */
    public void requestSquareData(final PullToRefreshLayoutCover pullToRefreshLayout) {
        // Coordinates are refreshed first so the request carries the current stored location, or
        // empty strings when GPS is off.
        initGpsCoordinate();
        ModelManager.getInstance().getRequestProvider().getSquareInfo(longitude, latitude, new OnResponseListener<HomePageEntityWrapper>() {
            @Override
            public void onResponse(HomePageEntityWrapper response) {
                // initSquareData rebuilds every row from the response; a null response leaves the
                // old rows in place.
                initSquareData(response);
                if (mSquareAdapter != null) {
                    mSquareAdapter.notifyDataSetChanged();
                }
                onDismissLoadingAnimtion();
                // Success makes the list visible, removes the empty or network view, and records
                // the success for later tab switches.
                mSquarePullToRefreshLayout.setVisibility(View.VISIBLE);
                hideEmptyViewsOf(mSquareFrameLayout);
                isSquareShowNotData = true;
                // A null layout means the call came from startup, a retry, the square title, or an
                // event; only a pull-to-refresh passes its layout, so only that case is finished
                // here.
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(10);
                }
            }

            @Override
            public void onErrorResponse(String content, String errorStr) {
                onDismissLoadingAnimtion();
                // On error the list is hidden, not cleared, and the flag makes a later switch back
                // to the square show the network view.
                mSquarePullToRefreshLayout.setVisibility(View.INVISIBLE);
                showNetworkState(mSquareFrameLayout);
                isSquareShowNotData = false;
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(11);
                }
            }
        }, this);
    }

    /**
     * Merges one partial square result into mSquareDatas, chosen by runtime type: an advert
     * wrapper replaces type-0 rows, a nearby wrapper replaces type-1 rows, and a card wrapper
     * drops every type-2 row and appends the new cards. Any other object, including null, only
     * advances the counter. synchronized serialises the merges and the counter. Example: three
     * calls take the counter from 0 to 3, and the third notifies the adapter and ends the refresh.
     */
    public synchronized void isSquareRefreshFinsh(PullToRefreshLayoutCover pullToRefreshLayout, Object object) {
        if (object instanceof AdEntityNewWrapper) {
            List<AdEntityNewWrapper.AdEntity> adItemList = ((AdEntityNewWrapper) object).getData();
            if (adItemList != null) {
                MyAdapter.MulListObject item = getMulListObjectForAd(adItemList);
                // setData only replaces rows that already exist with that type, so when no advert
                // row exists nothing is added.
                setData(item, 0, mSquareDatas);
            }
        } else if (object instanceof CommunityNearbyEntityWrapper) {
            // getData() is read without a null check, so the nearby wrapper must carry data.
            List<RecommendCircleEntityWrapper.RecommendCircleBean> ncItemList = ((CommunityNearbyEntityWrapper) object).getData().getList();
            if (ncItemList != null) {
                CommunityNearbyEntityWrapper.DataBean nc = new CommunityNearbyEntityWrapper.DataBean();
                nc.setList(ncItemList);
                MyAdapter.MulListObject item = new MyAdapter.MulListObject(1, nc);
                setData(item, 1, mSquareDatas);
            }
        } else if (object instanceof CommunityCardEntityWrapper) {
            List<CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard> ccItem = ((CommunityCardEntityWrapper) object).getData().getList();
            if (ccItem != null) {
                // Old cards are removed first so this result replaces, rather than extends, the
                // card rows; rows of other types keep their places.
                clearOldCommunityCardData(mSquareDatas);
                for (CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard card : ccItem) {
                    MyAdapter.MulListObject item = getMulListObjectForCommunityCardData(card);
                    mSquareDatas.add(item);
                }
            }
        }
        isSquareRefreshFinsh = isSquareRefreshFinsh + 1;
        if (isSquareRefreshFinsh == 3) {
            mSquareAdapter.notifyDataSetChanged();
            // pullToRefreshLayout is dereferenced here, so the call that makes the counter 3 must
            // pass a non-null layout.
            pullToRefreshLayout.refreshFinish(10);
        }
    }

    /**
     * 清理已有的数据列表
     *
     * @param mSquareDatas 集合
     */
    private void clearOldCommunityCardData(List<MyAdapter.MulListObject> mSquareDatas) {
        // Rows are dropped through the iterator's own remove; removing through the list inside
        // this loop would throw ConcurrentModificationException.
        Iterator<MyAdapter.MulListObject> iter = mSquareDatas.iterator();
        while (iter.hasNext()) {
            MyAdapter.MulListObject item = iter.next();
            if (item.type == 2) {
                iter.remove();
            }
        }
    }

    /**
     * 加载更多
     *
     * @param pullToRefreshLayout 刷新控件
     */
    private void requestSquareDataForLoadMore(final PullToRefreshLayoutCover pullToRefreshLayout) {
        // The since cid comes from the last row when that row is a card; for an empty list, or a
        // last row of another type, it stays "0". Example: a last card with cid 57 makes the
        // request ask with "57".
        int size = mSquareDatas.size();
        String sinceCid = "0";
        if (size <= 0) {
            sinceCid = "0";
        } else if (mSquareDatas.get(size - 1).object instanceof CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard) {
            sinceCid = String.valueOf(((CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard) mSquareDatas.get(size - 1).object).getCid());
        }
        String access_token = UserSession.getInstance().getAccessToken();
        // The second argument is an empty string and the token comes from the current session.
        ModelManager.getInstance().getRequestProvider().getCommunityInfo(access_token, "", sinceCid, new OnResponseListener<CommunityCardEntityWrapper>() {
            @Override
            public void onResponse(CommunityCardEntityWrapper response) {
                // New cards are appended after the existing rows, each as a type-2 row built the
                // same way as the home-page cards.
                List<CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard> ccItem = response.getData().getList();
                if (ccItem != null) {
                    for (CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard card : ccItem) {
                        MyAdapter.MulListObject item = getMulListObjectForCommunityCardData(card);
                        mSquareDatas.add(item);

                        mSquareAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onErrorResponse(String content, String errorStr) {
                // On error the merge method gets null, which changes no rows and only advances its
                // counter.
                isSquareRefreshFinsh(pullToRefreshLayout, null);
            }
        }, this);
    }

    /**
     * Walks the list with a ListIterator and swaps in item at every position whose row type equals
     * type, leaving positions and other rows unchanged. Example: rows typed [0, 1, 2, 2] with type
     * 1 replace only index 1; if no row has type 1 the list stays as it was.
     */
    private void setData(MyAdapter.MulListObject item, int type, List<MyAdapter.MulListObject> mDatas) {
        mDatas.listIterator();
        ListIterator<MyAdapter.MulListObject> it = mDatas.listIterator();
        while (it.hasNext()) {
            MyAdapter.MulListObject object = it.next();
            if (type == object.type) {
                it.set(item);
            }
        }
    }

    /**
     * 初始化数据
     *
     * @param response
     */
    private void initSquareData(HomePageEntityWrapper response) {
        // A null response leaves the previous rows; otherwise all rows are cleared and rebuilt in
        // the order advert, nearby, services, cards, and that order is how the list shows them.
        if (response != null) {
            mSquareDatas.clear();
            // The square's slide show reads the home page's sliders as its own advert class.
            List<AdEntityNewWrapper.AdEntity> adItemList = JsonUtils.parseList(JsonUtils.toJson(response.getData().getSliders()), AdEntityNewWrapper.AdEntity.class);
            // The advert and nearby rows are added whenever their list is non-null, even when it
            // is empty.
            if (adItemList != null) {
                MyAdapter.MulListObject item = getMulListObjectForAd(adItemList);
                mSquareDatas.add(item);
            }
            List<RecommendCircleEntityWrapper.RecommendCircleBean> ncItemList = response.getData().getNearbyCommunities();
            if (ncItemList != null) {
                MyAdapter.MulListObject item = getMulListObjectForNearbyCommunities(ncItemList);
                mSquareDatas.add(item);
            }

            // Service groups are flattened into one row holding every group's items, so each
            // group's list must be non-null for addAll. Example: groups holding 2 and 3 items give
            // one type-8 row with 5; if every group is empty no row is added.
            List<CommunityServiceEntityWrapper.DataBean> scItemList = response.getData().getRecommendServices();
            if (scItemList != null) {
                List<CommunityServiceEntityWrapper.DataBean.ListBean> listBeen = new ArrayList<>();
                for (CommunityServiceEntityWrapper.DataBean item : scItemList) {
                    listBeen.addAll(item.getList());
                }
                MyAdapter.MulListObject item = getMulListObjectForSerivceCommunities(listBeen);
                if (listBeen.size() > 0) {
                    mSquareDatas.add(item);
                }
            }

            // The card rows read the home page's moments as community cards.
            List<CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard> ccItem = JsonUtils.parseList(JsonUtils.toJson(response.getData().getMoments()), CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard.class);
            if (ccItem != null) {
                for (CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard card : ccItem) {
                    MyAdapter.MulListObject item = getMulListObjectForCommunityCardData(card);
                    mSquareDatas.add(item);
                }
            }
        }
    }

    /**
     * Each card becomes a type-2 row with a fresh CardParameter(false, false, 1); type 2 is the
     * type clearOldCommunityCardData removes.
     */
    private MyAdapter.MulListObject getMulListObjectForCommunityCardData(CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard card) {
        CardParameter cardParameter = new CardParameter(false, false, (short) 1);
        MyAdapter.MulListObject item = new MyAdapter.MulListObject(2, card, cardParameter);
        return item;
    }

    /**
     * Wraps the list in a new nearby DataBean as a type-1 row; isSquareRefreshFinsh builds the
     * same shape inline, and onRefreshAttention finds this row by the DataBean class.
     */
    private MyAdapter.MulListObject getMulListObjectForNearbyCommunities(List<RecommendCircleEntityWrapper.RecommendCircleBean> ncItemList) {
        CommunityNearbyEntityWrapper.DataBean nc = new CommunityNearbyEntityWrapper.DataBean();
        nc.setList(ncItemList);
        MyAdapter.MulListObject item = new MyAdapter.MulListObject(1, nc);
        return item;
    }

    /**
     * Type-8 row over a new service DataBean holding the flattened items.
     */
    private MyAdapter.MulListObject getMulListObjectForSerivceCommunities(List<CommunityServiceEntityWrapper.DataBean.ListBean> ncItemList) {
        CommunityServiceEntityWrapper.DataBean sc = new CommunityServiceEntityWrapper.DataBean();
        sc.setList(ncItemList);
        MyAdapter.MulListObject item = new MyAdapter.MulListObject(8, sc);
        return item;
    }

    /**
     * 广告数据处理
     *
     * @param adItemList 广告数据
     * @return 数据
     */
    private MyAdapter.MulListObject getMulListObjectForAd(List<AdEntityNewWrapper.AdEntity> adItemList) {
        // Type-0 row placed first by initSquareData; onStart and onStop look for its view as the
        // first list child to start and stop the slide show.
        AdEntityNewWrapper ad = new AdEntityNewWrapper();
        ad.setData(adItemList);
        MyAdapter.MulListObject item = new MyAdapter.MulListObject(0, ad);
        return item;
    }

    /**
     * 初始化刷新控件
     */
    private void initCommunityPullView() {
        // Pull-down asks relative to sinceCid and puts the results at the top; pull-up asks
        // relative to maxCid and appends them.
        mCommunityAttentionPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                requestCommunityAttentionDataForRefresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                requestCommunityAttentionDataForLoadMore();
            }
        });
    }

    /**
     * 初始化列表视图
     */
    private void initCommunityListView() {
        // A second MyAdapter over mCommunityAttentionDatas; both lists use the same adapter class
        // and tell rows apart by type.
        mCommunityAttentionAdapter = new MyAdapter(getContext(), mCommunityAttentionDatas);
        mCommunityAttentionListView.setAdapter(mCommunityAttentionAdapter);
        mCommunityAttentionListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scrolling this list forces the light bar only while it is the visible one; the
                // dark look is handled by the square list's listener.
                if (!isShowSquare) {
                    showWhiteBar();
                }
            }
        });
    }

    /**
     * 显示引导信息
     */
    private void showAttentionGuideTip() {
        // view stays null when the first row is not a CommunityAttentionVerticalListItem, and the
        // guide is then created with a null view.
        View view = null;
        // The stored flag makes the guide show once for as long as it stays true: it is written
        // right after the guide is created, and every later layout pass returns here.
        boolean isShow = SharedPreferencesNormalUtil.getInstance().get("KEY_GUIDE_ATTENTION_COMMUNITY_USER", false);
        if (!isShow) {
            // Needs at least one laid-out row; with an empty list nothing happens and the next
            // layout change tries again.
            if (mCommunityAttentionListView != null && mCommunityAttentionListView.getChildCount() > 0) {
                View child = mCommunityAttentionListView.getChildAt(0);
                if (child instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) child;
                    if (group.getChildCount() > 0) {
                        View innerChild = group.getChildAt(0);
                        if (innerChild instanceof CommunityAttentionVerticalListItem) {
                            CommunityAttentionVerticalListItem item = (CommunityAttentionVerticalListItem) innerChild;
                            view = item.getCommunity_attention_item_layout();
                        }
                    }
                    // Only a MainActivity host gets the guide, which is attached to the activity's
                    // android.R.id.content view.
                    Activity activity = requireHostActivity();
                    if (activity instanceof MainActivity) {
                        if (!isShowGuideView) {
                            ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                            new GuideUtil(getContext(), viewGroup, view, (byte) 1, null);
                            SharedPreferencesNormalUtil.getInstance().put("KEY_GUIDE_ATTENTION_COMMUNITY_USER", true);
                            isShowGuideView = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * 请求关注小区数据
     */
    public void requestCommunityAttentionData() {
        // Full reload of the followed list: both cid arguments are "0", and success replaces all
        // rows and resets sinceCid and maxCid from the first and last new rows.
        String access_token = UserSession.getInstance().getAccessToken();
        onStartLoadingAnimation();
        initGpsCoordinate();
        ModelManager.getInstance().getRequestProvider().getAttentiveCommunityListInfo(access_token, longitude, latitude, "0", "0", new OnResponseListener<CommunityAttentiveListEntityWrapper>() {
            @Override
            public void onResponse(CommunityAttentiveListEntityWrapper response) {
                // response.getData() is read without a null check, so a successful response must
                // carry data.
                initCommunityAttentionData(response.getData().getList());
                if (mCommunityAttentionAdapter != null) {
                    mCommunityAttentionAdapter.notifyDataSetChanged();
                }
                mCommunityAttentionPullToRefreshLayout.refreshFinish(10);
                // Success mirrors the square path: list visible, empty view hidden, and the flag
                // set for showAttentionCommunityLayout.
                mCommunityAttentionPullToRefreshLayout.setVisibility(View.VISIBLE);
                hideEmptyViewsOf(mCommunityAttentionFrameLayout);
                isCommunityAttentionShowNotData = true;
                onDismissLoadingAnimtion();
            }

            @Override
            public void onErrorResponse(String content, String errorStr) {
                // Error hides the list and shows the network view but keeps the current rows and
                // both cids.
                mCommunityAttentionPullToRefreshLayout.setVisibility(View.INVISIBLE);
                showNetworkState(mCommunityAttentionFrameLayout);
                isCommunityAttentionShowNotData = false;
                onDismissLoadingAnimtion();
            }
        }, this);
    }

    /**
     * 刷新小区数据
     */
    private void requestCommunityAttentionDataForRefresh() {
        // Sends sinceCid with "0" in the maxCid position; the results are placed in front of the
        // current rows by initCommunityAttentionDataForRefresh.
        String access_token = UserSession.getInstance().getAccessToken();
        initGpsCoordinate();
        ModelManager.getInstance().getRequestProvider().getAttentiveCommunityListInfo(access_token, longitude, latitude, sinceCid, "0", new OnResponseListener<CommunityAttentiveListEntityWrapper>() {
            @Override
            public void onResponse(CommunityAttentiveListEntityWrapper response) {
                initCommunityAttentionDataForRefresh(response.getData().getList());
                if (mCommunityAttentionAdapter != null) {
                    mCommunityAttentionAdapter.notifyDataSetChanged();
                }
                mCommunityAttentionPullToRefreshLayout.refreshFinish(10);
            }

            @Override
            public void onErrorResponse(String content, String errorStr) {
                // On error the rows and sinceCid are unchanged, so the next pull asks with the
                // same cid.
                mCommunityAttentionPullToRefreshLayout.refreshFinish(11);
            }
        }, this);
    }

    /**
     * 加载更多小区数据
     */
    private void requestCommunityAttentionDataForLoadMore() {
        // Sends "0" in the sinceCid position with maxCid. Example: if the last row had cid 40 the
        // request carries "40", and the page's last cid becomes the next maxCid.
        String access_token = UserSession.getInstance().getAccessToken();
        initGpsCoordinate();
        ModelManager.getInstance().getRequestProvider().getAttentiveCommunityListInfo(access_token, longitude, latitude, "0", maxCid, new OnResponseListener<CommunityAttentiveListEntityWrapper>() {
            @Override
            public void onResponse(CommunityAttentiveListEntityWrapper response) {
                initCommunityAttentionDataForLoadMore(response.getData().getList());
                if (mCommunityAttentionAdapter != null) {
                    mCommunityAttentionAdapter.notifyDataSetChanged();
                }
                mCommunityAttentionPullToRefreshLayout.loadmoreFinish(10);
            }

            @Override
            public void onErrorResponse(String content, String errorStr) {
                // A failed page leaves maxCid unchanged, so pulling up again asks for the same
                // page.
                mCommunityAttentionPullToRefreshLayout.loadmoreFinish(11);
            }
        }, this);
    }

    /**
     * 初始化gps的坐标
     */
    private void initGpsCoordinate() {
        // Reads the application's stored coordinates, then blanks both when GPS is off, so
        // requests send empty strings rather than the stored values.
        longitude = MainApplication.getInstance().getLongitude();
        latitude = MainApplication.getInstance().getLatitude();
        if (!MainApplication.getInstance().isOpenGPS()) {
            longitude = "";
            latitude = "";
        }
    }

    /**
     * 初始化关注的小区数据
     *
     * @param response 返回的数据
     */
    private void initCommunityAttentionData(List<CommunityAttentiveListEntityWrapper.DataBean.ListBean> response) {
        // A null list keeps the old rows and cids. Otherwise rows are rebuilt as type 3 and both
        // cids are taken from the ends: for cids [30, 22, 15], sinceCid becomes "30" and maxCid
        // "15". An empty list clears the rows while both cids keep their previous values.
        if (response != null) {
            mCommunityAttentionDatas.clear();
            List<MyAdapter.MulListObject> data = new ArrayList<>();
            for (int i = 0; i < response.size(); i++) {
                CommunityAttentiveListEntityWrapper.DataBean.ListBean item = response.get(i);
                MyAdapter.MulListObject object = new MyAdapter.MulListObject(3, item);
                mCommunityAttentionDatas.add(object);
                if (i == 0) {
                    sinceCid = String.valueOf(response.get(i).getCid());
                }
                if (i == response.size() - 1) {
                    maxCid = String.valueOf(response.get(i).getCid());
                    Log.i(TAG, "685 maxCid" + maxCid);
                }
            }
            mCommunityAttentionDatas.addAll(data);
        }
    }

    /**
     * 刷新关注的小区数据
     *
     * @param response 返回的数据
     */
    private void initCommunityAttentionDataForRefresh(List<CommunityAttentiveListEntityWrapper.DataBean.ListBean> response) {
        if (response != null) {
            // New items are inserted at the front, and only sinceCid moves, to the
            // first new item's cid.
            List<MyAdapter.MulListObject> data = new ArrayList<>();
            // Example: rows with cids [30, 22] and returned cids [35, 32] become [35, 32, 30, 22]
            // and sinceCid becomes "35"; an empty result changes nothing.
            for (int i = 0; i < response.size(); i++) {
                CommunityAttentiveListEntityWrapper.DataBean.ListBean item = response.get(i);
                MyAdapter.MulListObject object = new MyAdapter.MulListObject(3, item);
                data.add(object);
                if (i == 0) {
                    sinceCid = String.valueOf(response.get(i).getCid());
                    Log.i(TAG, "708 maxCid" + sinceCid);
                }
            }
            mCommunityAttentionDatas.addAll(0, data);
        }
    }

    /**
     * 关注的小区数据
     *
     * @param response 返回的数据
     */
    private void initCommunityAttentionDataForLoadMore(List<CommunityAttentiveListEntityWrapper.DataBean.ListBean> response) {
        // Appends type-3 rows and moves maxCid to the last returned cid while sinceCid stays.
        // Example: rows [30, 22] plus returned [18, 11] give [30, 22, 18, 11] with maxCid "11"; an
        // empty page leaves both rows and maxCid as they were.
        if (response != null) {
            List<MyAdapter.MulListObject> data = new ArrayList<>();
            for (int i = 0; i < response.size(); i++) {
                CommunityAttentiveListEntityWrapper.DataBean.ListBean item = response.get(i);
                MyAdapter.MulListObject object = new MyAdapter.MulListObject(3, item);
                data.add(object);
                if (i == response.size() - 1) {
                    maxCid = String.valueOf(response.get(i).getCid());
                }
            }
            mCommunityAttentionDatas.addAll(data);
        }
    }


    /**
     * 显示广场列表
     */
    private void showSquareList() {
        // Only an empty square list triggers a reload; otherwise the current rows are shown again
        // as they are.
        if (mSquareDatas != null && mSquareDatas.size() == 0) {
            onStartLoadingAnimation();
            requestSquareData(null);
        }
        showSquareView();
    }

    /**
     * 显示关注的小区列表
     */
    private void showAttentionList() {
        // mCommunityAttentionDatas is set when the fragment is built and never reassigned, so this
        // branch reloads the followed list each time the attention title is chosen.
        if (mCommunityAttentionDatas != null) {
            onStartLoadingAnimation();
            requestCommunityAttentionData();
        }
        showCommunityAttentionView();
    }

    /**
     * 显示小区视图
     */
    private void showCommunityAttentionView() {
        // The null check skips the switch when initView has not yet run.
        if (mCommunityAttentionPullToRefreshLayout != null) {
            // isShowSquare goes false here, which lets the attention list's scroll listener keep
            // the light bar and makes a retry reload this list.
            isShowSquare = false;
            checkRightTitleBar();
            mCommunityAttentionPullToRefreshLayout.setVisibility(View.VISIBLE);
            mSquarePullToRefreshLayout.setVisibility(View.INVISIBLE);
            showWhiteBar();
        }
    }

    /**
     * 显示广场视图
     */
    private void showSquareView() {
        // The bar follows the square list's scroll position: dark if its first visible row is
        // index 0, light otherwise, matching the scroll listener.
        checkLeftTitleBar();
        isShowSquare = true;
        mCommunityAttentionPullToRefreshLayout.setVisibility(View.INVISIBLE);
        mSquarePullToRefreshLayout.setVisibility(View.VISIBLE);
        if (mSquareListView.getFirstVisiblePosition() == 0) {
            showBlackBar();
        } else {
            showWhiteBar();
        }
    }

    /**
     * 打开扫一扫的界面
     */
    private void startScanActivity() {
        // Request code 1001 is matched in onActivityResult to read the scan;
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of the scan
        // activity in the task.
        Intent intent = new Intent();
        intent.setClass(requireHostActivity(), CaptureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 1001);
    }

    /**
     * 开始显示时启动广告轮播
     */
    @Override
    public void onStart() {
        // The advert view is found as the first child of the list's first visible child; if the
        // advert row is scrolled off screen, or row 0 is another type, no slide show is started.
        super.onStart();
        if (mSquareListView != null) {
            ViewGroup viewGroup = (ViewGroup) mSquareListView.getChildAt(0);
            View view = null;
            if (viewGroup != null && viewGroup.getChildCount() > 0) {
                view = viewGroup.getChildAt(0);
            }
            if (view instanceof CommunityAdListItem) {
                CommunityAdListItem item = (CommunityAdListItem) view;
                SlideShowView sildeShowView = item.getSildeShowView();
                if (sildeShowView != null) {
                    sildeShowView.startPlay();
                }
            }
        }
    }

    /**
     * 正在聚焦的时候
     */
    @Override
    public void onResume() {
        // Changes held in MainApplication are applied first: attention state from a community
        // detail and the new card list. A logged-out user is sent back to the square view; a
        // logged-in user who tapped the attention title before login gets the followed list once.
        super.onResume();
        onRefreshAttention();
        onRefreshList();
        if (!DataManager.getInstance().isLogin()) {
            showSquareView();
        } else {
            if (isShowAttention) {
                showAttentionList();
                isShowAttention = false;
            }
        }
    }

    /**
     * 当用户详情关注小区的时候，刷新界面
     * 用户关注小区信息
     */
    private void onRefreshAttention() {
        // Copies the stored detail's userAttention onto the nearby-community entries with the same
        // id. Only the first nearby row is checked, because the loop breaks after it.
        CommunityDetailEntityWrapper.DataBean dataBean = MainApplication.getInstance().getDataBean();
        if (dataBean != null) {
            for (MyAdapter.MulListObject item : mSquareDatas) {
                if (item.object instanceof CommunityNearbyEntityWrapper.DataBean) {
                    CommunityNearbyEntityWrapper.DataBean data = (CommunityNearbyEntityWrapper.DataBean) item.object;
                    if (data.getList() != null) {
                        for (RecommendCircleEntityWrapper.RecommendCircleBean ndata : data.getList()) {
                            if (ndata.getId() == dataBean.getId()) {
                                ndata.setUserAttention(dataBean.getUserAttention());
                                Log.i("onRefresh:", "914 ndata.getUserAttention:" + ndata.getUserAttention());
                            }
                        }
                        if (mSquareAdapter != null) {
                            mSquareAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * For each card row, looks in the application's new-card list for a card with the same id; on
     * a match the new card takes the row's content and then replaces the row's object. Example: a
     * row card with id 7 and content "a" and a new card with id 7 leave the row holding the new
     * card with content "a".
     */
    private void onRefreshList() {
        ArrayList<CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard> newCardList = MainApplication.getInstance().getNewCardList();
        if (mSquareDatas != null) {
            if (newCardList != null && newCardList.size() != 0) {
                for (MyAdapter.MulListObject item : mSquareDatas) {
                    if (item.object instanceof CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard) {
                        for (CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard card : newCardList) {
                            CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard communityCard = (CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard) item.object;
                            if (card.getId() == communityCard.getId()) {
                                card.setContent(communityCard.getContent());
                                item.setObject(card);
                                break;
                            }
                        }
                    }
                }
                if (mSquareAdapter != null) {
                    mSquareAdapter.notifyDataSetChanged();
                    // The stored new cards are cleared only after the adapter is notified, so this
                    // needs mSquareAdapter to exist.
                    MainApplication.getInstance().OnClearNewCard();
                    MainApplication.getInstance().OnClearNewCardList();
                }
            }
        }
    }

    /**
     * Mirrors the last bar look, true after showWhiteBar and false after showBlackBar; the
     * home-tab item event re-applies it to the status bar.
     */
    private boolean isNeedBlackStatusBar = false;

    /**
     * 点击右标题栏
     */
    private void checkRightTitleBar() {
        // Makes the attention title the big one and switches the container layouts;
        // showCommunityAttentionView adds the refresh-layout and bar changes.
        showBigView(title_bar_right_attention, title_bar_left_square);
        showAttentionCommunityLayout();
    }

    /**
     * 当点击显示关注小区的布局
     */
    private void showAttentionCommunityLayout() {
        // GONE rather than INVISIBLE, so the hidden list takes no layout space.
        list_square_layout.setVisibility(View.GONE);
        list_attention_community_layout.setVisibility(View.VISIBLE);
        // The flag from the last attention request decides between the list and the network-state
        // view.
        if (isCommunityAttentionShowNotData) {
            mCommunityAttentionPullToRefreshLayout.setVisibility(View.VISIBLE);
            hideEmptyViewsOf(mCommunityAttentionFrameLayout);
        } else {
            mCommunityAttentionPullToRefreshLayout.setVisibility(View.INVISIBLE);
            showNetworkState(mCommunityAttentionFrameLayout);
        }
    }

    /**
     * 点击左标题栏
     */
    private void checkLeftTitleBar() {
        showBigView(title_bar_left_square, title_bar_right_attention);
        showSquareLayout();
    }

    /**
     * 当点击显示广场的时候的布局
     */
    private void showSquareLayout() {
        // Same choice as showAttentionCommunityLayout, driven by the result of the last square
        // request.
        list_square_layout.setVisibility(View.VISIBLE);
        list_attention_community_layout.setVisibility(View.GONE);
        if (isSquareShowNotData) {
            mSquarePullToRefreshLayout.setVisibility(View.VISIBLE);
            hideEmptyViewsOf(mSquareFrameLayout);
        } else {
            mSquarePullToRefreshLayout.setVisibility(View.INVISIBLE);
            showNetworkState(mSquareFrameLayout);
        }
    }

    /**
     * 显示大的字体
     */
    private void showBigView(TextView view1, TextView view2) {
        // The chosen title gets size 18 and fake bold, the other 14 without; the two title
        // handlers pass the views in opposite order.
        view1.setTextSize(18);
        view2.setTextSize(14);
        view2.getPaint().setFakeBoldText(false);
        view1.getPaint().setFakeBoldText(true);
    }

    /**
     * 显示标题栏
     */
    public void showBar() {
        // isShowTitle makes repeated calls do nothing while the bar is shown; clearAnimation stops
        // a running exit animation before the enter one starts.
        Log.i(TAG, "1031 showBar isShowTitle:" + isShowTitle);
        if (title_bar_layout != null) {
            if (!isShowTitle) {
                isShowTitle = true;
                title_bar_layout.clearAnimation();
                if (isShowTitle) {
                    title_bar_layout.setVisibility(View.VISIBLE);
                }
                // When the fragment has no context the enter animation is skipped, but the bar has
                // already been made visible.
                if (getContext() != null) {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_alpha_enter);
                    title_bar_layout.startAnimation(animation);
                }
            }
        }
    }

    private boolean isShowTitle = true;

    /**
     * 隐藏标题栏
     */
    public void hideBar() {
        Log.i(TAG, "1050 hideBar isShowTitle:" + isShowTitle);
        if (title_bar_layout != null) {
            // The bar stays visible while the fade-out runs and only goes GONE when it ends.
            if (isShowTitle) {
                isShowTitle = false;
                title_bar_layout.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_alpha_exit);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Log.i(TAG, "1070 isShowTitle:" + isShowTitle);
                        // Checked again at the end because showBar may have run during the fade;
                        // without it a quick hide then show would leave the bar gone.
                        if (!isShowTitle) {
                            title_bar_layout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                title_bar_layout.startAnimation(animation);
            }
        }
    }

    /**
     * 显示白色标题栏
     */
    public void showWhiteBar() {
        // Light background with dark text and blue icons, paired with setStatusBarLightMode(true)
        // and recorded in isNeedBlackStatusBar for later tab events.
        if (title_bar_layout != null) {
            setStatusBarLightMode(true);
            isNeedBlackStatusBar = true;
            title_bar_layout.setBackgroundColor(getResources().getColor(R.color.white_transparent_ee));
            title_bar_left_square.setTextColor(getResources().getColor(R.color.gray_33));
            title_bar_right_attention.setTextColor(getResources().getColor(R.color.gray_33));
            title_btn_search.setImageResource(R.drawable.icon_search_blue);
            title_btn_scan.setImageResource(R.drawable.icon_scan_blue);
        }
    }

    /**
     * 显示黑色的标题栏
     */
    public void showBlackBar() {
        // Inverse of showWhiteBar: translucent dark background, white text and icons, status-bar
        // light mode off.
        if (title_bar_layout != null) {
            setStatusBarLightMode(false);
            isNeedBlackStatusBar = false;
            title_bar_layout.setBackgroundColor(getResources().getColor(R.color.gray_33_transparent));
            title_bar_left_square.setTextColor(getResources().getColor(R.color.white));
            title_bar_right_attention.setTextColor(getResources().getColor(R.color.white));
            title_btn_search.setImageResource(R.drawable.icon_search_white);
            title_btn_scan.setImageResource(R.drawable.icon_scan_white);
        }
    }

    /**
     * 启动动画效果
     */
    private void onStartLoadingAnimation() {
        // Shown when a full load starts; the full loads dismiss it in both their success and error
        // callbacks, while refresh and load-more never show it.
        if (requireHostActivity() != null) {
            AnimtionDialog.getInstanceShare(requireHostActivity()).show();
        }
    }

    /**
     * 当加载完了
     */
    private void onDismissLoadingAnimtion() {
        if (requireHostActivity() != null) {
            AnimtionDialog.getInstanceShare(requireHostActivity()).onDismiss();
        }
    }

    /**
     * 停止时暂停广告轮播
     */
    @Override
    public void onStop() {
        // Mirrors onStart: stops the slide show when the advert view is the first child of the
        // first visible row.
        super.onStop();
        if (mSquareListView != null) {
            ViewGroup viewGroup = (ViewGroup) mSquareListView.getChildAt(0);
            View view = null;
            if (viewGroup != null && viewGroup.getChildCount() > 0) {
                view = viewGroup.getChildAt(0);
            }
            if (view instanceof CommunityAdListItem) {
                CommunityAdListItem item = (CommunityAdListItem) view;
                SlideShowView sildeShowView = item.getSildeShowView();
                if (sildeShowView != null) {
                    sildeShowView.stopPlay();
                }
            }
        }
    }

    /**
     * 销毁时清理数据并注销事件
     */
    @Override
    public void onDestroy() {
        // Clears both refresh layouts, then balances the register made in onActivityCreated.
        super.onDestroy();
        clearData();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 清除数据
     */
    private void clearData() {
        // The null checks cover a fragment destroyed before initView ran.
        if (mSquarePullToRefreshLayout != null) {
            mSquarePullToRefreshLayout.clearData();
        }
        if (mCommunityAttentionPullToRefreshLayout != null) {
            mCommunityAttentionPullToRefreshLayout.clearData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the scan request code is handled; data and its extras are
        // read without null checks, so the scan activity must return a "result" string.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            String info = data.getExtras().getString("result");
            QrUtil qrUtil = new QrUtil(requireHostActivity());
            qrUtil.checkQr(info);
        }
    }

    /**
     * 点击事件
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Both titles switch views and reload as needed; the attention list needs a login, and
            // when logged out the tap is remembered in isShowAttention and LoginActivity starts.
            switch (view.getId()) {
                case R.id.txt_square:
                    showSquareList();
                    break;
                case R.id.txt_attention_community:
                    if (DataManager.getInstance().isLogin()) {
                        showAttentionList();
                        isShowAttention = false;
                    } else {
                        isShowAttention = true;
                        LoginActivity.start(requireHostActivity());
                    }
                    break;
                case R.id.title_btn_search:
                    CommunityFirstLevelActivity.entryActivity(getContext(), (short) 103);
                    break;
                case R.id.title_btn_scan:
                    startScanActivity();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 接收Event事件的回调
     *
     * @param object 对象
     */
    public void onEvent(EventBusObject object) {
        // EventBus delivers EventBusObject posts here once registered; the key string picks the
        // action and unknown keys are ignored.
        if ("EVENT_STATE_GPS_CHANGE".equals(object.getKey())) {
            // A GPS change reloads the square only when the stored latitude is non-empty and
            // differs from GPSUtil.invalidCoordinate.
            if (!TextUtils.isEmpty(MainApplication.getInstance().getLatitude())) {
                if (!MainApplication.getInstance().getLatitude().equals(GPSUtil.invalidCoordinate)) {
                    requestSquareData(null);
                }
            }
        } else if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(object.getKey())) {
            // Re-applies the status-bar mode recorded by the last showWhiteBar or showBlackBar.
            setStatusBarLightMode(isNeedBlackStatusBar);
        } else if ("EVENT_STATE_USER_INFO_CHANGE".equals(object.getKey()) || "EVENT_STATE_USER_EXIT".equals(object.getKey())) {
            // Both a user-info change and a logout reload the square.
            requestSquareData(null);
        } else if ("EVENT_STATE_HOME_TAB_CONTENT_CHANGE".equals(object.getKey())) {
            // Type -1 switches to the followed list, loading it only when it has no rows; type 0
            // switches to the square; any other type does nothing.
            if (-1 == object.getType()) {
                if (mCommunityAttentionDatas != null && mCommunityAttentionDatas.size() == 0) {
                    onStartLoadingAnimation();
                    requestCommunityAttentionData();
                }
                showCommunityAttentionView();
            } else if (object.getType() == 0) {
                showSquareView();
            }
        }
    }
}
