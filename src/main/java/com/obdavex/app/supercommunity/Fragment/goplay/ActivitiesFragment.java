/*
 * Builds the activities tab: a pull-to-refresh card list under a title bar that shows the selected
 * community name, a search button and a message button with a red dot. onCreateView binds the
 * views and prepares the adapter, then onActivityCreated registers for EventBus events, shows or
 * looks up the community, checks unread messages and requests the page data. onResume reloads only
 * when the community id has changed. fillItems turns a page response plus the stored around list
 * into the shared items list, in the order banner, vouchers, around card, activities. The listener
 * and callback classes are all built with this fragment as their owner.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.HomeCardAdapter;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.communityinfo.CommunityInfoLoader;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.goplay.GoBannerData;
import com.obdavex.app.supercommunity.model.entity.goplay.GoPlayPageBeanEntity;
import com.obdavex.app.supercommunity.model.entity.square.HomePageBean;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityListModel;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.banner.BannerItem;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesFragment extends BaseFragment {

    private FrameLayout listLayout;

    PullRecyclerLayout refreshLayout;

    private ViewGroup titleBarFloorLayout;

    TextView titleBarFloor;

    private ViewGroup titleBarTopLayout;
    /**
     * 搜索
     */
    private ImageView searchButton;

    private FrameLayout redPointLayout;

    private TextView redPointText;

    private ViewGroup messageButton;

    /**
     * Passed along with every banner card that buildBannerItem creates.
     */
    private final float bannerRatio = 0.4f;

    /**
     * Backing list handed to HomeCardAdapter in initListView; fillItems clears and refills it, so
     * its order is the order in which the cards are built.
     */
    private final List<HomeCardAdapter.AdapterItem> items = new ArrayList<>();

    HomeCardAdapter adapter;

    /**
     * One listener instance, built with this fragment, is attached to all four title-bar views in
     * bindViews.
     */
    View.OnClickListener clickListener = new ActivitiesClickListener(this);

    /**
     * Community-around entries that fillItems turns into a single card when the list is non-empty.
     */
    List<HomePageBean.CommunityAround> aroundList = new ArrayList<>();

    /**
     * Id of the community the screen currently shows; onCommunityChanged compares CommunityState's
     * id against it to decide whether to reload, and loadMessages and loadAroundList send it with
     * their requests.
     */
    String communityId = "";

    /**
     * Starts true so the first onResume runs onCommunityChanged; a CommunityState mode of 3 sets
     * it to true again.
     */
    private boolean needUpdate = true;

    /**
     * Shows the saved community name only when both the name and the current community id are
     * non-empty; if either is empty, locateCommunity runs instead and the title is left unchanged
     * here.
     */
    private void showCommunityName() {
        String communityName = SharedPrefs.getInstance().getStringWithDefault("community_name", "");
        communityId = CommunityState.getInstance().getCommunityId();
        if ("".equals(communityId) || "".equals(communityName)) {
            //未选择小区
            locateCommunity();
        } else {
            //已选择小区
            titleBarFloor.setText(shortenTitle(communityName));
        }
    }

    private void setupEmptyView() {
        showEmptyView(EMPTY_GOPLAY, new ActivitiesRefreshClickListener(this), null);
    }

    /**
     * Must run after bindViews, since refreshLayout is null until then.
     */
    private void initListView() {
        adapter = new HomeCardAdapter(getContext(), items);
        refreshLayout.getListView().setAdapter(adapter);
        refreshLayout.getListView().setOnItemClickListener(new ActivitiesItemClickListener(this));
    }

    /**
     * Pull-up loading is turned off, so only a pull-down refresh reaches the listener.
     */
    private void initRefresh() {
        //上拉
        refreshLayout.setCanPullUp(false);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new ActivitiesRefreshListener(this));
    }

    /**
     * Reloads the page when CommunityState's id differs from communityId, updating communityId
     * first so loadAroundList requests the new community; the title changes only if a saved name
     * exists, otherwise it keeps its old text.
     */
    private void onCommunityChanged() {
        String newId = CommunityState.getInstance().getCommunityId();
        if (!newId.equals(communityId)) {
            String name = SharedPrefs.getInstance().getString("community_name");
            communityId = newId;
            if (!TextUtils.isEmpty(name)) {
                titleBarFloor.setText(shortenTitle(name));
            }
            loadAroundList();
        }
    }

    /**
     * redPointText is looked up inside redPointLayout and refreshLayout inside listLayout, so
     * those parents must be found first.
     */
    private void bindViews(View rootView) {
        listLayout = UiHelper.findView(rootView, R.id.list_goplay);
        refreshLayout = UiHelper.findView(listLayout, R.id.refresh_view);
        titleBarFloorLayout = UiHelper.findView(rootView, R.id.title_bar_floor_layout);
        titleBarFloor = UiHelper.findView(rootView, R.id.title_bar_floor);
        titleBarTopLayout = UiHelper.findView(rootView, R.id.title_bar_top_layout);
        searchButton = UiHelper.findView(rootView, R.id.search_button);
        redPointLayout = UiHelper.findView(rootView, R.id.layout_red_point_message);
        redPointText = UiHelper.findView(redPointLayout, R.id.only_point);
        messageButton = UiHelper.findView(rootView, R.id.message_btn);

        titleBarFloorLayout.setOnClickListener(clickListener);
        titleBarFloor.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        messageButton.setOnClickListener(clickListener);
    }


    /**
     * The first AdapterItem argument plays the role buildActivityItem calls type: 9 here, 10 for
     * vouchers, 6 for the around card.
     */
    private HomeCardAdapter.AdapterItem buildBannerItem(List<BannerItem> imgs) {
        GoBannerData goBannerData = new GoBannerData();
        goBannerData.setGoBannerBeanList(imgs);
        return new HomeCardAdapter.AdapterItem(9,
                goBannerData, bannerRatio);
    }

    /**
     * Wraps the voucher list in a fresh Data object, so the adapter item carries only vouchers.
     */
    private HomeCardAdapter.AdapterItem buildVoucherItem(List<GoPlayPageBeanEntity.Vouchers> vouchers) {
        GoPlayPageBeanEntity.Data data = new GoPlayPageBeanEntity.Data();
        data.setVouchers(vouchers);
        return new HomeCardAdapter.AdapterItem(10,
                data);
    }

    /**
     * Uses CardParameter(false), whereas activity items get true only for the first one.
     */
    private HomeCardAdapter.AdapterItem buildAroundItem(List<HomePageBean.CommunityAround> mCommunityAroundList) {
        HomePageBean homePageBean = new HomePageBean();
        homePageBean.communityAroundList = mCommunityAroundList;
        CardParameter parameter = new CardParameter(false);
        return new HomeCardAdapter.AdapterItem(
                6, homePageBean, parameter);
    }

    /**
     * Sets the message red dot: with no access token it is hidden; a selected index above 0 in
     * CommunityState is used as the count directly; with no community id it is hidden; otherwise
     * the count is requested from the server and ActivitiesMessageCallback receives the reply.
     */
    public void loadMessages() {
        String accessToken = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            updateMessageRedDot(0);
            return;
        }
        if (CommunityState.getInstance().getSelectedIndex() > 0) {
            updateMessageRedDot(CommunityState.getInstance().getSelectedIndex());
        } else if (TextUtils.isEmpty(communityId)) {
            updateMessageRedDot(0);
        } else {
            // communityId must be a decimal integer here, since Integer.parseInt throws
            // NumberFormatException for anything else.
            CommunityApi.getInstance()
                    .getUserMsgGroup(accessToken,
                            Integer.parseInt(communityId),
                            new ActivitiesMessageCallback(this), this);
        }
    }

    public void locateCommunity() {
        new CommunityInfoLoader().loadCityInfo(new ActivitiesCityCallback(this), this);
    }

    /**
     * Sends communityId as it stands, which is still an empty string if no community has been
     * chosen; ActivitiesPageCallback handles the reply.
     */
    public void loadAroundList() {
        CommunityApi.getInstance().getAllActList(
                communityId,
                new ActivitiesPageCallback(this), this
        );
    }

    /**
     * Runs after onCreateView has bound the views and set communityId, so the title, red dot and
     * list can be filled here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroy; EventBus 2 delivers posted events to the public
        // onEvent method below.
        de.greenrobot.event.EventBus.getDefault().register(this);
        setupEmptyView();
        showCommunityName();
        loadMessages();
        loadAroundList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_activities, container, false);
        bindViews(root);
        // Reading the id here means the first onResume finds no change and does not repeat the
        // load that onActivityCreated starts.
        communityId = CommunityState.getInstance().getCommunityId();
        initListView();
        initRefresh();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Handles events by key: login re-runs loadMessages, message-count and push changes both show
     * the dot from CommunityState's selected index, and exit hides it; other keys are ignored, and
     * because the constant is on the left a null key simply matches nothing.
     */
    public void onEvent(EventBusObject eventBusObject) {
        if ("EVENT_STATE_USER_LOGIN".equals(eventBusObject.getKey())) {
            loadMessages();

        } else if ("EVENT_STATE_MESSAGE_COUNT_CHANGE".equals(eventBusObject.getKey())) {
            updateMessageRedDot(CommunityState.getInstance().getSelectedIndex());

        } else if ("EVENT_STATE_MESSAGE_PUSH_CHANGE".equals(eventBusObject.getKey())) {
            updateMessageRedDot(CommunityState.getInstance().getSelectedIndex());

        } else if ("EVENT_STATE_USER_EXIT".equals(eventBusObject.getKey())) {
            updateMessageRedDot(0);

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment calls onHiddenChanged rather than onResume, so the light
        // status bar is set again here.
        if (!hidden) {
            setStatusBarLightMode(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarLightMode(true);

        LogUtil.logDebugWithTag("cy--108", "当前页id:" + CommunityState.getInstance().getMode());
        // Mode 3 sets needUpdate before the check below; onCommunityChanged still reloads only if
        // the community id changed.
        if (CommunityState.getInstance().getMode() == 3) {
            needUpdate = true;
        }
        if (needUpdate) {
            onCommunityChanged();
        }
    }

    /**
     * Rebuilds items from a page response; null input leaves the list untouched, and getData() is
     * dereferenced without a check. Example: 2 images, no vouchers, 3 around entries and 4
     * activities give one banner card, one around card and 4 activity cards, with only the first
     * activity flagged as first.
     */
    void fillItems(GoPlayPageBeanEntity goPlayPageBeanEntity) {
        if (goPlayPageBeanEntity != null) {
            // Cleared before any section is added, so a new response replaces the cards instead of
            // appending to them.
            items.clear();

            //广告
            if (goPlayPageBeanEntity.getData().getImgs() != null &&
                    goPlayPageBeanEntity.getData().getImgs().size() > 0) {

                items.add(buildBannerSection(goPlayPageBeanEntity));
            }

            //优惠券
            if (goPlayPageBeanEntity.getData().getVouchers() != null &&
                    goPlayPageBeanEntity.getData().getVouchers().size() > 0) {

                items.add(buildVoucherSection(goPlayPageBeanEntity));
            }

            // The around card comes from the aroundList field, not from the response, so it
            // reflects whatever that list holds when this runs.
            if (aroundList.size() > 0) {
                items.add(buildAroundItem(aroundList));
            }

            //活动

            LogUtil.logDebugWithTag("cy--177", "大小：" + (goPlayPageBeanEntity.getData().activititys == null
                    ? 0 : goPlayPageBeanEntity.getData().activititys.size()));

            if (goPlayPageBeanEntity.getData().activititys != null &&
                    goPlayPageBeanEntity.getData().activititys.size() > 0) {

                // Each activity gets its own card, with isFistItem true only at index 0.
                for (int i = 0; i < goPlayPageBeanEntity.getData().activititys.size(); i++) {
                    //第一个

                    boolean isFistItem = (i == 0);
                    items.add(buildActivityItem(goPlayPageBeanEntity.getData().activititys.get(i), isFistItem));
                }

            }
        }
    }

    private HomeCardAdapter.AdapterItem buildVoucherSection(GoPlayPageBeanEntity goPlayPageBeanEntity) {

        return buildVoucherItem(goPlayPageBeanEntity.getData().getVouchers());
    }

    /**
     * Copies the image URL, action URL and active status of each response image into a BannerItem,
     * keeping the response order.
     */
    private HomeCardAdapter.AdapterItem buildBannerSection(GoPlayPageBeanEntity goPlayPageBeanEntity) {
        List<BannerItem> imgs = new ArrayList<>();

        BannerItem bannerItem;
        int length = goPlayPageBeanEntity.getData().getImgs().size();
        if (length != 0) {
            GoPlayPageBeanEntity.Imgs imgItem;
            for (int i = 0; i < length; i++) {
                imgItem = goPlayPageBeanEntity.getData().getImgs().get(i);
                bannerItem = new BannerItem();
                bannerItem.setImgUrl(imgItem.getImgUrl());
                bannerItem.setActUrl(imgItem.getActUrl());
                bannerItem.setActiveStatus(imgItem.getActiveStatus());

                imgs.add(bannerItem);
            }
        }

        return buildBannerItem(imgs);
    }

    /**
     * Only whether count is above 0 matters: above 0 shows the dot text view, 0 or below hides it;
     * the number itself is only logged.
     */
    void updateMessageRedDot(int count) {
        Log.i("mmmmm", "updateMessageRedDot:" + count);
        if (count > 0) {
            redPointText.setVisibility(View.VISIBLE);
        } else {
            redPointText.setVisibility(View.GONE);
        }
    }

    /**
     * Names longer than 9 characters are cut to their first 8 plus "...", so a 12-character name
     * becomes 11 characters; a 9-character name is kept whole; null or empty gives an empty
     * string.
     */
    String shortenTitle(String communityName) {
        String communityTitle;
        if (!TextUtils.isEmpty(communityName)) {
            if (communityName.length() > 9) {
                communityTitle = communityName.substring(0, 8) + "...";
            } else {
                communityTitle = communityName;
            }
        } else {
            communityTitle = "";
        }
        return communityTitle;
    }

    /**
     * Picks the card model from the needSignUp field: -1 parses the JSON as
     * GoPlayPageBeanEntity.Activititys with type 11, and any other value as
     * OfflineActivityListModel with type 12. Null data gives a type-11 item with a null object.
     */
    public HomeCardAdapter.AdapterItem buildActivityItem(com.alibaba.fastjson.JSONObject data, boolean isFistItem) {

        Object object = null;
        int type = 11;
        CardParameter parameter = new CardParameter(isFistItem);
        if (data != null) {

            if (JsonUtils.getIntField(data, "needSignUp") ==  -1) {

                object = JsonUtils.fromJsonObject(data, GoPlayPageBeanEntity.Activititys.class);
                type = 11;

            } else {

                object = JsonUtils.fromJsonObject(data, OfflineActivityListModel.class);
                type = 12;
            }
        }
        return new HomeCardAdapter.AdapterItem(type,object, parameter);
    }
}
