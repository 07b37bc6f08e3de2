/*
 * Shows circles near the user's location as a pull-to-refresh card list. The list has a row of
 * circle tabs on top and, while queued focus users remain, a card of those users after every
 * batchSize-th circle. onActivityCreated binds views, registers for EventBus tab events and calls
 * refreshData, which wires the adapter and refresh listener and then asks for tabs. refreshNearby
 * and loadMore send the nearby-circles request from shared fields: the filter, location, paging
 * cursor and user id. showCircles replaces the card list, fillCards appends to it, and the lastCid
 * helpers move the paging cursor.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.obdavex.app.supercommunity.mvp.component.gps.GPSCompat;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog2;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

import de.greenrobot.event.EventBus;
import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/*
 * 附近圈子列表 fragment
 * */
public class CircleNearbyFragment extends BaseFragment {

    private TextView changeButton;
    private TextView loginButton;
    private RelativeLayout changePeopleLayout;
    private LinearLayout noLoginLayout;
    private FrameLayout circleListLayout;
    private ListView changePeopleList;
    CardAdapter circleAdapter;
    ConfirmDialog2 locationDialog;

    private String userId;
    private final int startPage = 1;
    /**
     * Queue of focus users waiting to be shown; itemOffset counts how many have already gone into
     * cards, so nextBatch does not repeat a user until addFocusUsers clears the queue.
     */
    private final List<FocusListBean.DataBean.ListBean> focusUsers = new ArrayList<>();
    /**
     * Backing list of circleAdapter; showCircles clears and rebuilds it, so after each rebuild
     * index 0 holds the tab card.
     */
    final List<CardAdapter.CardItem> cardItems = new ArrayList<>();
    /**
     * Login state recorded at the last refreshData; onFragmentVisibilityChanged compares it with
     * the session to detect a login or logout.
     */
    public boolean isLoggedIn = false;
    /**
     * Set on the first visible hint so the GPS prompt is checked only once; onDestroy clears it.
     */
    public boolean loaded = false;

    /** 筛选参数 */
    String sortType = "5";
    /**
     * All filter values are sent as strings with each nearby-circles request: loadLocation
     * rewrites provinceId and cityId on every refreshNearby, buildCircleIds rewrites circleIds,
     * and refreshNearby sets pageNo back to "1".
     */
    String pageSize = "20";
    String provinceId = "0";
    String cityId = "0";
    String circleIds = "";
    String pageNo = "1";
    public String searchKeyword;

    /** 触发刷新 */
    PullRecyclerLayout refreshLayout;

    /** 按钮click事件 */
    View.OnClickListener clickListener = new CircleNearbyClickListener(this);

    /** 每加载 batchSize 个条目就多加一组关注用户 */
    int itemOffset = 0;
    /**
     * With batchSize 10, a focus-user card follows the 10th, 20th, 30th and later circles of each
     * list passed to fillCards, and each such card holds at most 10 users.
     */
    int batchSize = 10;

    /** 圈子 TABS - start **/
    /** tabs数组 */
    List<CircleTabWrapper.DataBean> circleTabs = new ArrayList<>();
    /** 已选中的tab */
    HashMap<Integer, String> selectedTags = new HashMap<>();
    /**
     * Cid of the last circle received, used as the paging cursor; "0" means the list starts from
     * the top.
     */
    private String lastCid = "0";
    boolean needsRefresh = true;

    /** 圈子 TABS - end **/

    public static final short SOURCE_NEARBY = 0x64;

    /**
     * Needs refreshLayout from bindViews; a new adapter over cardItems is built on each call, so
     * every refreshData replaces the adapter and the scroll listener.
     */
    private void setupList() {
        circleAdapter = new CardAdapter(getContext(), cardItems);
        refreshLayout.getListView().setAdapter(circleAdapter);
        refreshLayout.getListView().setOnScrollListener(new CircleNearbyScrollListener(this));
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new CircleNearbyRefreshListener(this));
    }

    /**
     * The refresh listener and adapter are attached before requestTabs, so the list is wired
     * before any tab response is handled.
     */
    private void initContent() {
        setupRefresh();
        setupList();
        requestTabs();
    }

    /**
     * Sends no request; it only shows the EMPTY_CIRCLE empty view through showEmptyView.
     */
    private void requestFeed() {
        showEmptyView(EMPTY_CIRCLE, null, null);
    }

    /**
     * Must run before refreshData, which reads noLoginLayout, changePeopleLayout and
     * circleListLayout; both buttons share the same clickListener.
     */
    private void bindViews() {
        circleListLayout = UiHelper.findView(rootView, R.id.circle_list);
        refreshLayout = UiHelper.findView(rootView, R.id.refresh_view);

        noLoginLayout = UiHelper.findView(rootView, R.id.no_login_default);
        loginButton = UiHelper.findView(rootView, R.id.login_btn);
        loginButton.setOnClickListener(clickListener);

        changePeopleLayout = UiHelper.findView(rootView, R.id.change_people_layout);
        changePeopleList = UiHelper.findView(rootView, R.id.change_people_listview);
        changeButton = UiHelper.findView(rootView, R.id.change_btn);
        changeButton.setOnClickListener(clickListener);
    }

    final void hideProgress() {
        LoadingDialog2.obtain(requireHostActivity()).dismiss();
    }

    /**
     * Copies the stored city name into provinceId and the community name into cityId.
     * TextUtils.isEmpty treats null and "" alike, and either one is sent as "0".
     */
    private void loadLocation() {
        if (TextUtils.isEmpty(CommunityState.getInstance().getCityName())) {
            provinceId = "0";
        } else {
            provinceId = CommunityState.getInstance().getCityName();
        }

        if (TextUtils.isEmpty(CommunityState.getInstance().getCommunityName())) {
            cityId = "0";
        } else {
            cityId = CommunityState.getInstance().getCommunityName();
        }
    }

    /** 获取tabs */
    private void requestTabs() {
        CommunityApi.getInstance().getCircleTabs(null, new CircleTabCallback(this), this);
    }

    /**
     * Takes up to batchSize users from focusUsers starting at itemOffset, advances itemOffset past
     * them and wraps them in one user card. It returns null once every queued user is used.
     * Example: 23 users with itemOffset 20 give remain 3, a card of users 20 to 22 and itemOffset
     * 23, so the next call returns null.
     */
    private CardAdapter.CardItem nextBatch() {
        CardAdapter.CardItem card = null;
        List<FocusListBean.DataBean.ListBean> follows = null;
        if (itemOffset < focusUsers.size()) {
            // 至少还有一个item没加载
            follows = new ArrayList<>();
            int remain = focusUsers.size() - itemOffset;
            if (remain >= batchSize) {
                remain = batchSize;
            }
            for (int i = 0; i < remain; i++) {
                follows.add(focusUsers.get(itemOffset));
                itemOffset++;
            }
            card = createPlainCard(follows);
        }

        return card;
    }

    /**
     * The tab row card wraps circleTabs with a TYPE_NEARBY parameter whose two flags are false.
     */
    private CardAdapter.CardItem createListCard(List<?> circleTabs) {
        CardParameter para = new CardParameter(false, false, CircleTabWrapper.CircleType.TYPE_NEARBY);
        return new CardAdapter.CardItem(CardAdapter.TYPE_CIRCLE_TAB, circleTabs, para);
    }

    private CardAdapter.CardItem createPlainCard(List<?> beans) {
        return new CardAdapter.CardItem(CardAdapter.TYPE_CIRCLE_USER_AD, beans);
    }

    /**
     * A null list leaves the current cards untouched. Otherwise the cards are rebuilt as the tab
     * card followed by the circles, with none highlighted. lastCid then moves to the last circle,
     * or back to "0" for an empty list.
     */
    final void showCircles(List<CardBean> list) {
        if (list != null) {
            cardItems.clear();
            cardItems.add(createListCard(circleTabs));
            fillCards(list, cardItems, false);
            updateLastCid(list);
        }
    }

    /**
     * Reads the "cid" field of the last bean through JsonUtils; a null or empty page resets the
     * cursor to the top.
     */
    private void updateLastCid(List<CardBean> list) {
        if (list != null && list.size() > 0) {
            lastCid = JsonUtils.getStringField(list.get(list.size() - 1), "cid");
        } else {
            lastCid = "0";
        }
    }

    /**
     * Unlike updateLastCid, a null or empty page keeps the previous cursor instead of resetting it
     * to "0".
     */
    final void updateLastCidIfAny(List<CardBean> list) {
        if (list != null && list.size() > 0) {
            lastCid = JsonUtils.getStringField(list.get(list.size() - 1), "cid");
        }
    }

    /**
     * 刷新该 fragment 的数据
     */
    public void refreshData() {
        // Recorded first, so later visibility checks compare the session against the state this
        // refresh was built for.
        isLoggedIn = UserSession.getInstance().getLoginBean() != null;
        noLoginLayout.setVisibility(View.GONE);
        requestFeed();
        changePeopleLayout.setVisibility(View.GONE);
        circleListLayout.setVisibility(View.VISIBLE);
        // Runs on every refreshData, so the adapter, listeners and tab request are all redone each
        // time.
        initContent();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        // The check keeps a repeated onActivityCreated from registering this fragment twice with
        // EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshData();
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
        loaded = false;
    }

    /**
     * Only TYPE_NEARBY events count, so tab events meant for other lists on the same bus are
     * ignored. A click adds the tab id and an unclick removes it. An event that matches the
     * current state changes nothing and sends no request; any other event rebuilds circleIds and
     * reloads from the top.
     */
    public void onEvent(CircleTabWrapper.CircleType circleType) {
        if (circleType.type == CircleTabWrapper.CircleType.TYPE_NEARBY) {
            if (circleType.isClick) {
                if (!selectedTags.containsKey(circleType.id)) {
                    selectedTags.put(circleType.id, circleType.name);
                    buildCircleIds(selectedTags);
                    refreshNearby(refreshLayout);
                }
            } else {
                if (selectedTags.containsKey(circleType.id)) {
                    selectedTags.remove(circleType.id);
                    buildCircleIds(selectedTags);
                    refreshNearby(refreshLayout);

                }
            }
        }
    }

    /**
     * 监听 fragment 的可见状态
     */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Once loaded is set, later hints do nothing until onDestroy clears it.
		if (loaded) {
			return;
		}
		if (isVisibleToUser) {
			// loaded is set even when GPS is on, so the GPS check happens only the first time the
			// page becomes visible.
			loaded = true;
			if (!GPSCompat.isGpsEnabled()) {
				locationDialog = ConfirmDialog2.createWithSubtitle(getActivity(), null, "定位暂未开启", "知道了", "去设置",
						new LocationSettingsClickListener(this));
				if (locationDialog != null) {
					locationDialog.show();
				}
			}
		}
	}

    /** 监听页面的切换 */
    @Override
    public void onFragmentVisibilityChanged(boolean visible) {
        if (visible) {
            // hasLogin is true when no login bean exists, so the condition below holds exactly
            // when the stored isLoggedIn disagrees with the current session, e.g. isLoggedIn true
            // and the bean now null after a logout.
            boolean hasLogin = UserSession.getInstance().getLoginBean() == null;
            if ((isLoggedIn && hasLogin) || (!isLoggedIn && !hasLogin)) {
                // 登录状态与上次记录的不同（已退出登录或已登录），需要刷新页面内容
                refreshData();
            }
        }
    }

    /** 加载更多 */
    void loadMore(PullRecyclerLayout refreshLayout) {
        // Sends the same filter as refreshNearby, but lastCid goes in the later cursor slot and
        // null in the earlier one, the reverse of a refresh; pageNo is sent unchanged.
        CommunityApi.getInstance().getNearbyCircles(
                userId, pageNo, sortType, pageSize, provinceId, cityId, circleIds,
                null, lastCid, new CircleNearbyLoadMoreCallback(this, refreshLayout), this);
    }

    /** 刷新数据 */
    public void refreshNearby(final PullRecyclerLayout refreshLayout) {
        // A user id is sent only when the session is logged in and has a user bean; any other case
        // sends "0".
        if (UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getUserBean() != null) {
            userId = UserSession.getInstance().getUserId() + "";
        } else {
            userId = "0";
        }

        // Cursor and page are reset and the location reread before the request, so a refresh
        // always starts from the first page and uses the current city and community.
        lastCid = "0";
        pageNo = "1";
        loadLocation();

        CommunityApi.getInstance().getNearbyCircles(
                userId, pageNo, sortType, pageSize, provinceId, cityId, circleIds,
                lastCid, null, new CircleNearbyRefreshCallback(this, refreshLayout), this);
    }

    // 关注用户数据被刷新
    void addFocusUsers(List<FocusListBean.DataBean.ListBean> list, boolean clear) {
        // Resetting itemOffset together with the queue makes the next batch start from the first
        // new user.
        if (clear) {
            itemOffset = 0;
            focusUsers.clear();
        }

        // A null list, as the callbacks pass for an answer without interest users, adds nothing.
        if (list != null && list.size() > 0) {
            for (FocusListBean.DataBean.ListBean bean : list) {
                focusUsers.add(bean);
            }
        }
    }

    /**
     * Appends one card per circle to cards, skipping null cards, and after each batchSize-th
     * circle appends the next focus-user batch if nextBatch returns one. Example: 25 circles and
     * 15 queued users give circles 1 to 10, a card of users 0 to 9, circles 11 to 20, a card of
     * users 10 to 14, then circles 21 to 25. A null cards list does nothing.
     */
    void fillCards(List<CardBean> list, List<CardAdapter.CardItem> cards, boolean highlightFirst) {
        if (cards == null) {
            return;
        }

        if (list != null) {
            int index = 1;
            for (CardBean cardBean : list) {
                CardAdapter.CardItem item = createCircleCard(cardBean, highlightFirst);
                if (item != null) {
                    cards.add(item);
                }

                // 如果 condition 表示每个 batch 结束，显示 follows 卡片
                boolean condition = (index % batchSize == 0) && index != 0;
                if (condition) {
                    CardAdapter.CardItem card = nextBatch();
                    if (card != null) {
                        if (card != null) {
                            cards.add(card);
                        }
                    }
                }
                index++;
                // Cleared after the first pass, so only the first circle of the list can be
                // highlighted.
                highlightFirst = false;
            }
        }
    }

    /**
     * Each circle card gets SOURCE_NEARBY as its source; fillCards skips a null result from
     * CardFactory.
     */
    private CardAdapter.CardItem createCircleCard(CardBean bean, boolean highlight) {
        CardParameter para = new CardParameter(highlight, false, (short) 22);
        para.setSource(SOURCE_NEARBY);

        return CardFactory.getInstance().createCardItem(bean, para);
    }

    /**
     * Joins the selected tab ids with commas, e.g. keys 3 and 7 give "3,7" or "7,3", because
     * HashMap iteration order is not the order of selection. An empty map leaves circleIds as "".
     */
    private void buildCircleIds(HashMap<Integer, String> selectedTags) {
        circleIds = "";
        if (selectedTags.size() > 0) {
            Iterator iterator = selectedTags.keySet().iterator();
            int index = 0;
            while (iterator.hasNext()) {
                String key = iterator.next() + "";
                if (index == 0) {
                    circleIds = key;
                } else {
                    circleIds = circleIds + "," + key;
                }
                index ++;
            }
        }
    }
}
