/*
 * Shows a paged card list of nearby services, filtered by category and community and sorted by
 * score or distance. Shared preferences hold the filter between screens: "ptype" is the category
 * id, "pername" its label and "community" a community id. refreshFilter reads them whenever the
 * fragment becomes visible, and resetFilterPrefs clears them when the fragment is created and when
 * it is destroyed. Lifecycle order matters: onCreateView shows the loading dialog and wires the
 * views, and onActivityCreated builds the adapter and sort state before the first load and then
 * registers for EventBus events. Each reload empties cardItems and sends a request, and the add
 * methods append cards to that list.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.goplay.PeriperyEventObject;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryItemEntity;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryServiceEntity;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryStationEntity;
import com.obdavex.app.supercommunity.model.entity.life.CityEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.communityinfo.CommunityInfoLoader;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

public class PeripheryFragment extends BaseFragment {
    PullRecyclerLayout refreshView;
    CardAdapter adapter;

    private final String searchKeyword = "";
    private final int pageSize = 20;
    private final List<CardAdapter.CardItem> cardItems = new ArrayList<>();
    String typeId = "";
    /**
     * 2 is the value set for score order and 1 the value set for distance order. It starts at
     * score order.
     */
    int sortType = 2;
    String communityId = "";
    /**
     * Every filter or sort change sets this back to 1 before reloading.
     */
    int pageIndex = 1;
    private TitleCommonLayout titleLayout;
    private TextView allClassiText;
    private TextView distanceClassiText;
    private TextView scoreClassiText;
    private LinearLayout searchLayout;

    private LinearLayout searchEditLayout;
    private boolean scoreSelected = false;
    private boolean distanceSelected = false;

    private TextView titleText;
    private TextView titleLeftText;
    private TextView searchButton;


    /**
     * Called from both onCreate and onDestroy, so a new instance never starts with a category left
     * over from an earlier one.
     */
    private void resetFilterPrefs() {
        SharedPrefs.getInstance().putString("ptype", "");
        SharedPrefs.getInstance().putString("ccid", "");
        SharedPrefs.getInstance().putString("pername", "所有分类");
    }

    /**
     * The flag guard stops a reload when score order is already active. Because initSortState
     * marks score as selected, a tap on score does nothing until distance has been chosen.
     */
    final void selectScore() {
        if (!scoreSelected) {
            scoreClassiText.setTextColor(getResources().getColor(R.color.color_blue_highlight));
            distanceClassiText.setTextColor(getResources().getColor(R.color.color_black));
            this.sortType = 2;
            pageIndex = 1;
            loadList();
            scoreSelected = true;
            distanceSelected = false;
        }
    }

    final void selectDistance() {
        if (!distanceSelected) {
            distanceClassiText.setTextColor(getResources().getColor(R.color.color_blue_highlight));
            scoreClassiText.setTextColor(getResources().getColor(R.color.color_black));
            // The sort value is set and the page reset before loadList, so the reload uses
            // distance order starting from page 1.
            this.sortType = 1;
            pageIndex = 1;
            loadList();
            distanceSelected = true;
            scoreSelected = false;
        }
    }

    private void initAdapter() {
        // The adapter is given cardItems, which loadList empties and the add methods fill.
        adapter = new CardAdapter(getContext(), cardItems);
        refreshView.getListView().setAdapter(adapter);
        refreshView.getListView().setOnItemClickListener(new EmptyItemClickListener(this));
    }

    private void initData() {
        String communityName = SharedPrefs.getInstance().getStringWithDefault("community_name", "");
        communityId = CommunityState.getInstance().getCommunityId();
        // If either the community id or the cached community name is missing, the community is
        // loaded first. Its callback or the community-info event supplies the id. Only when both
        // values are present does the list load straight away.
        if ("".equals(communityId) || "".equals(communityName)) {
            loadCommunity();
        } else {
            loadList();
        }
    }

    private void setupEmptyView() {
        showEmptyView(EMPTY_PERIPHERY, new ReloadClickListener(this), null);
    }

    private void initRefresh() {
        refreshView.setOnRefreshListener(new PeripheryRefreshListener2(this));
    }


    private void initSortState() {
        // Runs before initData in onActivityCreated, so the first load already uses score order
        // (2).
        this.sortType = 2;
        this.scoreSelected = true;
        this.distanceSelected = false;
        scoreClassiText.setTextColor(getResources().getColor(R.color.color_blue));

    }


    final void dismissDialog() {
        if (requireHostActivity() != null)
            LoadingDialog2.obtain(requireHostActivity()).dismissDelayed();
    }

    private void showDialog() {
        if (requireHostActivity() != null) {
            LoadingDialog2.obtain(requireHostActivity()).show();
        }
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The empty view and the adapter are set up before initData, so results that arrive have
        // somewhere to go. The isRegistered guard keeps the fragment from registering with
        // EventBus twice if this runs again.
        setupEmptyView();
        initAdapter();
        initRefresh();
        initSortState();
        initData();

        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetFilterPrefs();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_periphery, container, false);
        showDialog();
        initViews(v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onActivityCreated, so events stop
        // reaching a destroyed fragment.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        resetFilterPrefs();
    }

    /**
     * EventBus delivers events to public onEvent methods by parameter type. This one reacts only
     * to the community-info key, and only while the activity is present and not finishing. A
     * payload whose id is 42 sets communityId to "42" and then reloads.
     */
    public void onEvent(EventBusObject event) {
        if ("EVENT_STATE_COMMUNITY_INFO".equals(event.getKey())) {
            CityEntityWrapper info = (CityEntityWrapper) event.getObject();
            if (info != null && getActivity() != null && !getActivity().isFinishing()) {
                communityId = String.valueOf(info.getData().getId());
                loadList();
            }
        }
    }


    private void initViews(View contentView) {
        titleLayout = (TitleCommonLayout) UiHelper.findView(contentView, R.id.title_layout);
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();

        titleLeftText.setOnClickListener(clickListener);
        titleText.setText("周边服务");
        titleText.setVisibility(View.VISIBLE);
        searchEditLayout = (LinearLayout) UiHelper.findView(contentView, R.id.title_bar_search_edit_layout);
        refreshView = (PullRecyclerLayout) UiHelper.findView(contentView, R.id.refresh_view);
        allClassiText = (TextView) UiHelper.findView(contentView, R.id.all_classi);
        distanceClassiText = (TextView) UiHelper.findView(contentView, R.id.distance_classi);
        scoreClassiText = (TextView) UiHelper.findView(contentView, R.id.score_classi);
        searchLayout = (LinearLayout) UiHelper.findView(contentView, R.id.title_bar_search_layout);
        searchButton = (TextView) UiHelper.findView(contentView, R.id.search_brn);
        searchButton.setOnClickListener(new StartActivityClickListener(this));
        allClassiText.setOnClickListener(clickListener);
        searchEditLayout.setOnClickListener(clickListener);
        distanceClassiText.setOnClickListener(clickListener);
        scoreClassiText.setOnClickListener(clickListener);
        searchLayout.setOnClickListener(clickListener);
        postStatusBarPadding(titleLayout);
    }

    /**
     * Created when the fragment is constructed, so it already exists when initViews assigns it to
     * the title bar, tab and search views.
     */
    View.OnClickListener clickListener = new PeripheryClickListener(this);

    @Override
    public void onFragmentVisibilityChanged(boolean visible) {
        super.onFragmentVisibilityChanged(visible);
        if (visible) {
            refreshFilter();
        }
    }

    /**
     * 设置筛选的参数
     */
    private void refreshFilter() {
        String type = SharedPrefs.getInstance().getString("ptype");
        String dao = SharedPrefs.getInstance().getString("community");

        // "-1" in "ptype" means no category. For example, ptype "7" with typeId "" takes this
        // branch: the page resets, typeId becomes "7", the label is refreshed and the list
        // reloads.
        if (!TextUtils.isEmpty(type) && !TextUtils.equals(typeId, type) && !TextUtils.equals(type, "-1")) {
            pageIndex = 1;
            this.typeId = type;
            refreshTitle();
            loadList();
        } else if (!TextUtils.equals("-1", dao) && !TextUtils.equals(communityId, dao)) {
            pageIndex = 1;
            this.communityId = dao;
            if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "-1")) {
                this.typeId = "";
            }
            loadList();
        }
        // The label is refreshed on every visible pass, even when neither branch reloaded.
        allClassiText.setText(SharedPrefs.getInstance().getStringWithDefault("pername", "所有分类"));

    }


    private void refreshTitle() {
        // An empty or missing label falls back to "所有分类".
        String name = SharedPrefs.getInstance().getStringWithDefault("pername", "");
        if (TextUtils.isEmpty(name)) {
            allClassiText.setText("所有分类");
        } else {
            allClassiText.setText(name);
        }
    }


    public void onEvent(PeriperyEventObject event) {
        if (event != null) {
            pageIndex = 1;
            // The "-1" default means "no category", the same marker refreshFilter checks for.
            typeId = SharedPrefs.getInstance().getStringWithDefault("ptype", String.valueOf(-1));
            refreshTitle();
            loadList();
        }
    }

    public void loadCommunity() {
        new CommunityInfoLoader().loadCityInfo(new PeripheryCityCallback(this), this);
    }

    public void loadList() {
        // The old cards are removed before the request, and the service callback's results are
        // what gets appended next.
        cardItems.clear();
        CommunityApi.getInstance().getRecommendPoiType(new ServiceCallback(this), PeripheryFragment.this);
    }


    public void searchStations(String classifyId, String name, int sortType, int distance, int pageIndex) {
        String citySign = UserSession.getInstance().getCitySign();
        // This local variable hides the field, so the empty string is passed as the community
        // argument, not this.communityId.
        String communityId = "";
        CommunityApi.getInstance().searchPoi(citySign, communityId, name, sortType, classifyId, distance, pageIndex, new ItemCallback(this), this);
    }

    public void loadItems(String name, int sortType, int classfyId, int pageIndex, boolean isPullRefresh) {
        String citySign = UserSession.getInstance().getCitySign();
        String communityId = "";
        // The local empty string goes in the first community position, while the field's value is
        // passed later, next to the category id.
        CommunityApi.getInstance().searchPoi(citySign, communityId, name, sortType, this.communityId, classfyId, pageIndex, new ItemPageCallback(this, isPullRefresh), this);
    }

    void addServiceItems(PeripheryServiceEntity entity) {
        if (entity != null) {
            // A service card is added only when the list is non-empty. The whole list becomes one
            // card of the nearby-service type.
            if (entity.data != null && entity.data.size() > 0) {
                cardItems.add(buildServiceItem((ArrayList<PeripheryServiceEntity.DataBean>) entity.data));
                adapter.notifyDataSetChanged();
            }
        }
    }

    void addStationItems(PeripheryStationEntity entity) {
        if (entity != null) {
            if (entity.data != null) {
                cardItems.add(buildStationItem(entity.data));
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A null result shows the network empty view; any other result hides the empty views. When the
     * list is non-empty, the first entry is built with its type shown only when this is not a pull
     * refresh. On a pull refresh that first entry is skipped. For example, a list of three items
     * gives cards 0, 1 and 2 normally, but only cards 1 and 2 on a pull refresh.
     */
    void addItems(PeripheryItemEntity result, boolean isPullRefresh) {
        if (result == null) {
            showEmptyViewByNetwork();
        } else {
            hideEmptyViews();
        }

        if (result != null && result.getData() != null && result.getData().getList().size() > 0) {
            if (!isPullRefresh) {
                cardItems.add(buildItem(result.getData().getList().get(0), true));
            }
            for (int i = 1; i < result.getData().getList().size(); i++) {
                cardItems.add(buildItem(result.getData().getList().get(i), false));
            }
            adapter.notifyDataSetChanged();
        }
    }

    private CardAdapter.CardItem buildServiceItem(ArrayList<PeripheryServiceEntity.DataBean> data) {
        return new CardAdapter.CardItem(CardAdapter.TYPE_NEARBY_SERVICE, data);
    }


    public void requestDetail(String poiId) {
        CommunityApi.getInstance().getCommunityStation(poiId, new StationCallback(PeripheryFragment.this), PeripheryFragment.this);
    }

    private CardAdapter.CardItem buildStationItem(PeripheryStationEntity.DataBean data) {
        return new CardAdapter.CardItem(CardAdapter.TYPE_BANNER, data);
    }

    private CardAdapter.CardItem buildItem(PeripheryItemEntity.ListData data, boolean isTypeShow) {
        // isTypeShow goes into the card's parameters, so only the card built from the first entry
        // is flagged to show its type.
        CardParameter cardParameter = new CardParameter(isTypeShow);
        return new CardAdapter.CardItem(CardAdapter.TYPE_PERIPHERY, data, cardParameter);
    }

}
