/*
 * Drives the home square screen: a ListView of rows built from a home page response, a title with
 * the current community name, a message red dot and a search button. onActivityCreated registers
 * for EventBus events, finds views, sets the title, requests the message count and shows a loading
 * dialog. It then calls refreshHome, which resolves community and city, binds an adapter over the
 * shared items list and sends the home page request. bindHomeData rebuilds that list in a fixed
 * row order. Events and onResume trigger refreshes, onStart and onStop run and pause the top
 * slider, and onStop may upload a changed service order.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.HomeCardAdapter;
import com.obdavex.app.supercommunity.adpater.item.AdListItem;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.client.EntranceGuadActivity;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.communityinfo.CommunityInfoLoader;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.life.CityEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.CustomerNoticeEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.SlidersEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.SquareServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.HomePageBean;
import com.obdavex.app.supercommunity.model.entity.square.HomePageNewEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.gps.GPSCompat;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.ApiClient;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.QrCodeHandler;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.SlideShowView;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

import java.util.ArrayList;
import java.util.List;

public class SquareFragment extends BaseFragment {
    /**
     * Preference key holding the comma-joined service ids from the last bind; buildServiceItem
     * compares against it to flag new services.
     */
    public static final String CURRENT_SERVICE_KEY = "current_service";
    /**
     * Passed only with the slider row, as the third AdapterItem argument.
     */
    private final float sliderRatio = 0.42857143F;
    /**
     * One list shared by every adapter that refreshHome creates; bindHomeData clears and refills
     * it in place.
     */
    private final List<HomeCardAdapter.AdapterItem> items = new ArrayList<>();
    List<SquareServiceEntityWrapper.CommunityServiceListBean> serviceList = new ArrayList<>();
    private ViewGroup titleBarFloorLayout;
    TextView titleBarFloor;
    ListView contentView;
    private ImageView searchButton;
    private FrameLayout redPointLayout;
    private TextView redPointView;
    private ViewGroup messageBtn;
    HomeCardAdapter adapter;
    /**
     * Comma-joined ids of serviceList as built by joinServiceIds; empty when the last response had
     * no services.
     */
    String serviceIds = "";
    private String cityName;
    private String communityName;
    View noDataView;

    View.OnClickListener clickListener = new SquareClickListener(this);


    /**
     * Starts true so the first onResume runs onCommunityChanged. It is cleared after that run and
     * set again in onResume whenever CommunityState mode is 2.
     */
    private boolean needRefreshOnResume = true;
    String communityId = "";
    /**
     * Static, so it outlives this instance; buildServiceItem sets it when a new service sits at
     * index 4 or later. serviceOrderChanged, also static, gates uploadServiceOrder.
     */
    public static boolean hasNewService = false;
    public static boolean serviceOrderChanged = false;

    public SquareFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so the check lets this run
        // again on the same instance; onDestroy unregisters.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }

        // Order matters: initViews must run before initTitle writes titleBarFloor. initTitle
        // stores communityId before loadMessageGroup, which returns early while that id is empty.
        initViews();
        initTitle();
        loadMessageGroup();
        showLoadingDialog();

        refreshHome();
        loadAdvertise();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.fragment_home_new, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    public void onEvent(EventBusObject event) {
        // GPS change events are dropped entirely by this outer check; every other key is routed
        // below.
        if (!"EVENT_STATE_GPS_CHANGE".equals(event.getKey())) {
            if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(event.getKey())) {
                // Only type 2 on a tab-change event sets the light status bar and refreshes the
                // title; other types do nothing.
                if (2 == (event.getType())) {
                    setStatusBarLightMode(true);
                    initTitle();//切换到首页更新title
                }

            } else if ("EVENT_STATE_USER_INFO_CHANGE".equals(event.getKey())) {
                refreshHome();
            } else if ("EVENT_STATE_COMMUNITY_INFO".equals(event.getKey())) {
                CityEntityWrapper city = (CityEntityWrapper) event.getObject();
                // Bail out when the event carries no city or the host activity is gone; the city
                // object itself is used only for this check.
                if (city == null || getActivity() == null || getActivity().isFinishing()) return;

                // titleBarFloor stays null until initViews has run, so an event arriving earlier
                // skips onCommunityChanged.
                if (titleBarFloor != null) {
                    onCommunityChanged();
                }
            } else if ("EVENT_STATE_HOME_TAB_QR".equals(event.getKey())) {
                // A true result from requireLoginWithSource stops here, so the guard screen opens
                // only when it returns false.
                if (LoginHelper.requireLoginWithSource(getActivity(), LoginHelper.getSourceName() + fragmentName)) {
                    return;
                }
                EntranceGuadActivity.start(BaseActivity.getTopActivity());
            } else if ("EVENT_STATE_USER_LOGIN".equals(event.getKey())) {
                refreshHome();
            } else if ("EVENT_STATE_MESSAGE_COUNT_CHANGE".equals(event.getKey())) {
                updateMessageRedDot(CommunityState.getInstance().getSelectedIndex());
            } else if ("EVENT_STATE_MESSAGE_PUSH_CHANGE".equals(event.getKey())) {
                // Push events add one to CommunityState's selected index, store it back and pass
                // it as the count; for example index 0 becomes 1 and the dot shows.
                int push = CommunityState.getInstance().getSelectedIndex() + 1;
                CommunityState.getInstance().setSelectedIndex(push);
                updateMessageRedDot(push);
            } else if ("EVENT_STATE_USER_EXIT".equals(event.getKey())) {
                updateMessageRedDot(0);
                LogUtil.logDebugWithTag("cy---1111111", "首页退出登录");
            }
        }

    }


    /**
     * Every call sets a new adapter, but each one wraps the same items list.
     * refreshCityAndCommunity and the communityId update must come before loadHomePage, because
     * that request sends those three fields. showEmptyView is given a retry listener before the
     * request is sent.
     */
    void refreshHome() {
        adapter = new HomeCardAdapter(getContext(), items);
        contentView.setAdapter(adapter);
        refreshCityAndCommunity();
        communityId = CommunityState.getInstance().getCommunityId();
        // The retry listener calls back into this fragment.
        showEmptyView(noDataView, EMPTY_WIFI_RETRY,
                new SquareRefreshClickListener(this), null);

        loadHomePage();
        setupScrollListener();
    }


    private void refreshCityAndCommunity() {
        cityName = CommunityState.getInstance().getCityName();
        communityName = CommunityState.getInstance().getCommunityName();

        // With GPS off the request carries empty city and community names, while communityId is
        // still sent.
        if (!GPSCompat.isGpsEnabled()) {
            cityName = "";
            communityName = "";
        }
    }

    private void initTitle() {
        // This local name shadows the field of the same name and is read from preferences, not
        // from CommunityState.
        String communityName = SharedPrefs.getInstance().getStringWithDefault("community_name", "");
        String communityCityName = SharedPrefs.getInstance().getStringWithDefault("community_cityname", "");
        communityId = CommunityState.getInstance().getCommunityId();
        // The cached name is shown only when id, name and city name are all non-empty; otherwise
        // loadCityInfo requests the city through CityCallback.
        if (!"".equals(communityId) && !"".equals(communityName) && !"".equals(communityCityName)) {
            titleBarFloor.setText(truncateTitle(communityName));
        } else {
            loadCityInfo();
        }
    }

    private void initViews() {
        redPointLayout = UiHelper.findView(rootView, R.id.layout_red_point_message);
        redPointView = UiHelper.findView(redPointLayout, R.id.only_point);
        messageBtn = UiHelper.findView(rootView, R.id.message_btn);
        titleBarFloorLayout = UiHelper.findView(rootView, R.id.title_bar_floor_layout);
        titleBarFloor = UiHelper.findView(rootView, R.id.title_bar_floor);
        contentView = UiHelper.findView(rootView, R.id.content_view);
        searchButton = UiHelper.findView(rootView, R.id.search_button);
        // noDataView is looked up from getView(), while the other views come from rootView.
        noDataView = UiHelper.findView(getView(), R.id.nodata_fragment);

        titleBarFloorLayout.setOnClickListener(clickListener);
        titleBarFloor.setOnClickListener(clickListener);
        messageBtn.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
    }

    final void hideLoadingDialog() {
        if (requireHostActivity() != null) {
            LoadingDialog2.obtain(requireHostActivity()).dismissDelayed();
        }
    }


    private void onCommunityChanged() {
        String id = CommunityState.getInstance().getCommunityId();
        // Reloads only when the current community id differs from the one used for the last load.
        // The title takes the stored name only when it is non-empty.
        if (!id.equals(communityId)) {
            String name = SharedPrefs.getInstance().getString("community_name");
            communityId = id;
            if (!TextUtils.isEmpty(name)) {
                titleBarFloor.setText(truncateTitle(name));
            }
            refreshHome();
        }
    }

    private void showLoadingDialog() {
        if (requireHostActivity() != null) {
            LoadingDialog2.obtain(requireHostActivity()).show();
        }
    }

    final void loadHomePage() {
        // Sends the communityId, cityName and communityName that refreshHome set; the response
        // goes to HomePageCallback with this fragment.
        ApiClient.getInstance().getHomePageV2(communityId, cityName, communityName, new HomePageCallback(this), this);
    }


    private void loadAdvertise() {
        ApiClient.getInstance().getHomePageAdvertise(UserSession.getInstance().getAccessToken(), "", new AdDialogCallback(this), this);
    }

    private void uploadServiceOrder() {
        // Upload only when logged in, the static order flag is set and CommunityState holds at
        // least one service.
        if (UserSession.getInstance().isLogin() && serviceOrderChanged && null != CommunityState.getInstance().communityServices && CommunityState.getInstance().communityServices.size() > 0) {
            String orderedIds = joinServiceIds(CommunityState.getInstance().communityServices);
            String loadedIds = serviceIds;
            // Sends the CommunityState order only when both id strings are non-empty and differ:
            // loaded "1,2,3" against ordered "3,1,2" sends a request, while equal strings do not.
            if (!TextUtils.isEmpty(orderedIds) && !TextUtils.isEmpty(loadedIds) && !TextUtils.equals(orderedIds, loadedIds)) {
                ApiClient.getInstance().updateWYServiceListOrder(UserSession.getInstance().getAccessToken(), orderedIds, new EntityLogCallback(this), this);
            }
        }
    }

    private HomeCardAdapter.AdapterItem buildManagerItem(HomePageBean.ManagerCommunity managerCommunity, List<HomePageBean.ManagerBean> list, int flag) {
        HomePageBean.AllManager allManager = new HomePageBean.AllManager(managerCommunity, list);
        // Row type 4; the flag from the response is copied onto the AllManager wrapper.
        allManager.isMasterChildByCommunityId = flag;
        return new HomeCardAdapter.AdapterItem(4, allManager);
    }

    private HomeCardAdapter.AdapterItem buildServiceAdsItem(HomePageNewEntityWrapper data) {
        return createServiceAdsItem(data.getData().getServiceAds());
    }

    private HomeCardAdapter.AdapterItem buildServiceItem(HomePageNewEntityWrapper data) {
        // serviceIds must already hold the current ids, because it is compared here and then saved
        // as the new reference.
        String exist = SharedPrefs.getInstance().getStringWithDefault(CURRENT_SERVICE_KEY, "");
        // services missing from the previously stored id list are flagged as new
        if (!TextUtils.isEmpty(exist) && !TextUtils.equals(exist, serviceIds)) {
            // Example: stored "1,2" and response ids 1, 2, 5 mark id 5 at index 2 as isNew, and
            // hasNewService stays as it was because 2 is not above 3. With no stored value nothing
            // is flagged, but the current ids are still saved.
            String[] array = exist.split(",");
            for (int i = 0; i < data.getData().getCommunityServiceList().size(); i++) {
                boolean existFlag = false;
                for (int j = 0; j < array.length; j++) {
                    if (TextUtils.equals("" + data.getData().getCommunityServiceList().get(i).getId(), array[j])) {
                        existFlag = true;
                        break;
                    }
                }
                if (!existFlag) {
                    data.getData().getCommunityServiceList().get(i).isNew = true;
                    if (i > 3) hasNewService = true;
                }
            }
        }

        SharedPrefs.getInstance().putString(CURRENT_SERVICE_KEY, serviceIds);
        return createServiceItem(data.getData().getCommunityServiceList());
    }

    private HomeCardAdapter.AdapterItem buildNoticeItem(HomePageNewEntityWrapper data) {
        return createNoticeItem(data.getData().getNoticeList());
    }

    private HomeCardAdapter.AdapterItem buildSliderItem(HomePageNewEntityWrapper data) {
        List<CommonAdEntityWrapper.CommonAdvertisingBean> sliders = data.getData().getSliders();
        // Returns null when the response has no slider list.
        return sliders != null ? createSliderItem(sliders) : null;
    }

    private HomeCardAdapter.AdapterItem createSliderItem(List<CommonAdEntityWrapper.CommonAdvertisingBean> list) {
        CommonAdEntityWrapper base = new SlidersEntityWrapper();
        base.setData(list);
        return new HomeCardAdapter.AdapterItem(1, base, sliderRatio);
    }

    /**
     * Row order is fixed: slider, services, notices, managers, service ads, community around, area
     * ads, activities and footer, with adapter types 1 to 8 and 13. The slider entry, null when
     * there are no sliders, the manager row and the footer are always added; the others only when
     * their lists are non-empty. A null response leaves items as they were.
     */
    void bindHomeData(HomePageNewEntityWrapper data) {
        if (null != data) {
            items.clear();
            items.add(buildSliderItem(data));
            if (null != data.getData().getCommunityServiceList() && data.getData().getCommunityServiceList().size() > 0) {
                serviceList.clear();
                serviceList.addAll(data.getData().getCommunityServiceList());
                // serviceIds is rebuilt before buildServiceItem runs, because that method compares
                // and stores it.
                serviceIds = "";
                serviceIds = joinServiceIds(serviceList);
                items.add(buildServiceItem(data));
            } else {
                serviceList.clear();
                serviceIds = "";
            }

            if (null != data.getData() && null != data.getData().getNoticeList() && data.getData().getNoticeList().size() > 0) {
                items.add(buildNoticeItem(data));
            }
            items.add(buildManagerItem(data.getData().communityProfile, data.getData().myCertPropHousekeeperList,
                    data.getData().isMasterChildByCommunityId));

            if (null != data.getData().getServiceAds() && data.getData().getServiceAds().size() > 0) {
                items.add(buildServiceAdsItem(data));
            }

            if (null != data.getData().communityAroundList && data.getData().communityAroundList.size() > 0) {
                items.add(createCommunityAroundItem(data.getData().communityAroundList));
            }
            if (null != data.getData().getAreaAds() && data.getData().getAreaAds().size() > 0) {
                items.add(createAreaAdItem(data.getData().getAreaAds()));
            }
            if (null != data.getData().activityList && data.getData().activityList.size() > 0) {
                items.add(createActivitiesItem(data.getData().activityList));
            }

            items.add(createFooterItem());
        }
    }

    private void setupScrollListener() {

        // SquareScrollListener is constructed without a reference to this fragment.
        contentView.setOnScrollListener(new SquareScrollListener());
    }

    void updateMessageRedDot(int count) {
        Log.i("mmmmm", "updateMessageRedDot:" + count);
        // Any positive count shows the dot; zero or negative hides it.
        if (count > 0) {
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.GONE);
        }
    }

    public void loadMessageGroup() {
        // Without an access token the dot is cleared and no request is made.
        String accessToken = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            updateMessageRedDot(0);
            return;
        }

        // An empty communityId skips the request; a non-numeric id makes parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty(communityId)) {
            return;
        }
        ApiClient.getInstance().getUserMsgGroup(accessToken, Integer.parseInt(communityId), new MessageCountCallback(this), this);
    }

    public void loadCityInfo() {
        new CommunityInfoLoader().loadCityInfo(new CityCallback(this), this);
    }

    private HomeCardAdapter.AdapterItem createAreaAdItem(List<CommonAdEntityWrapper.CommonAdvertisingBean> list) {
        HomePageBean base = new HomePageBean();
        base.areaAds = list;
        return new HomeCardAdapter.AdapterItem(7, base);
    }

    private HomeCardAdapter.AdapterItem createActivitiesItem(List<HomePageBean.Activities> list) {
        HomePageBean base = new HomePageBean();
        base.activityList = list;
        return new HomeCardAdapter.AdapterItem(8, base);
    }

    private HomeCardAdapter.AdapterItem createServiceAdsItem(List<CommonAdEntityWrapper.CommonAdvertisingBean> list) {
        CommonAdEntityWrapper base = new SlidersEntityWrapper();
        base.setData(list);
        return new HomeCardAdapter.AdapterItem(5, base);
    }

    private HomeCardAdapter.AdapterItem createNoticeItem(List<CustomerNoticeEntityWrapper.CustomerNoticeListBean> list) {
        CustomerNoticeEntityWrapper base = new CustomerNoticeEntityWrapper();
        base.setData(list);
        return new HomeCardAdapter.AdapterItem(3, base);
    }

    private HomeCardAdapter.AdapterItem createCommunityAroundItem(List<HomePageBean.CommunityAround> list) {
        HomePageBean data = new HomePageBean();
        data.communityAroundList = list;
        CardParameter parameter = new CardParameter(true);
        return new HomeCardAdapter.AdapterItem(6, data);
    }

    private HomeCardAdapter.AdapterItem createServiceItem(List<SquareServiceEntityWrapper.CommunityServiceListBean> list) {
        SquareServiceEntityWrapper base = new SquareServiceEntityWrapper();
        base.setData(list);
        return new HomeCardAdapter.AdapterItem(2, base);
    }

    private HomeCardAdapter.AdapterItem createFooterItem() {
        return new HomeCardAdapter.AdapterItem(13, null);
    }

    String truncateTitle(String title) {
        // Titles longer than 9 characters keep the first 8 plus "...": a 10-character name becomes
        // 11 characters, while a 9-character name is kept whole. Null or empty input gives "".
        if (!TextUtils.isEmpty(title)) {
            if (title.length() > 9) {
                title = title.substring(0, 8) + "...";
            }
        } else {
            title = "";
        }
        return title;
    }

    /**
     * Joins ids with commas. Non-positive ids are skipped except the last one, which is always
     * appended without a trailing comma: ids 3, 0, 7 give "3,7", and ids 3, 0 give "3,0". A null
     * or empty list gives "".
     */
    private String joinServiceIds(List<SquareServiceEntityWrapper.CommunityServiceListBean> list) {
        String result = "";

        if (null == list) {
            return result;
        }

        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    result += (list.get(i).getId());
                } else if (list.get(i).getId() > 0) {
                    result += (list.get(i).getId() + ",");
                }
            }

            LogUtil.logDebugWithTag("cy--671", "服务id:" + result);
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 with RESULT_OK passes the "result" extra to QrCodeHandler; all other
        // results are ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            new QrCodeHandler(requireHostActivity()).handleScanResult(scanResult);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Mode 2 forces a community check on every resume; otherwise only the first resume checks.
        // On that first resume communityId already matches from refreshHome, so no second load
        // happens unless the community changed.
        if (CommunityState.getInstance().getMode() == 2) {
            needRefreshOnResume = true;
        }
        if (needRefreshOnResume) {
            setStatusBarLightMode(true);
            onCommunityChanged();
            needRefreshOnResume = false;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (null != contentView) {
            View firstItem = null;
            // Only the first visible list row is checked; the slideshow starts only when that
            // row's first child is an AdListItem, that is, when the slider row is at the top.
            ViewGroup listItem = (ViewGroup) contentView.getChildAt(0);

            if (null != listItem && listItem.getChildCount() > 0) {
                firstItem = listItem.getChildAt(0);
            }
            if (firstItem instanceof AdListItem) {
                AdListItem item = ((AdListItem) firstItem);
                SlideShowView slideShowView = item.getSildeShowView();
                if (null != slideShowView) {
                    slideShowView.startPlay();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != contentView) {
            View firstItem = null;
            ViewGroup listItem = (ViewGroup) contentView.getChildAt(0);

            if (null != listItem && listItem.getChildCount() > 0) {
                firstItem = listItem.getChildAt(0);
            }
            if (firstItem instanceof AdListItem) {
                AdListItem item = ((AdListItem) firstItem);
                SlideShowView slideShowView = item.getSildeShowView();
                if (null != slideShowView) {
                    slideShowView.stopPlay();
                }
            }
        }

        // Runs on every stop, after the slideshow is paused; the checks inside uploadServiceOrder
        // decide whether anything is sent.
        uploadServiceOrder();
    }

}
