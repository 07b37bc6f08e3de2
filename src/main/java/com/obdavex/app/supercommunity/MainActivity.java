/*
 * Runs the app's five-tab home screen on a FragmentTabHostEx, building each tab's indicator from
 * its own part of an inflated layout and switching tabs by simulating a click on that indicator.
 * Requests to switch tabs arrive from elsewhere as EventBus events. Some select a tab at once.
 * Others set pending fields, which onResume applies before syncTabState publishes the current
 * tab's mode. Static members fetch service links, cache the URLs that parseThirdInfo extracts, and
 * start this screen. A deep-link URI goes to PushHandlerActivity when the user is logged in;
 * otherwise it is held in pendingUri until a login event arrives.
 */
package com.obdavex.app.supercommunity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.d.lib.common.util.ViewHelper;
import com.obdavex.app.supercommunity.Fragment.community.NewCircleFragment;
import com.obdavex.app.supercommunity.Fragment.goplay.ActivitiesFragment;
import com.obdavex.app.supercommunity.Fragment.life.CommunityLifeFragment;
import com.obdavex.app.supercommunity.Fragment.me.CommunityMeAllFragment;
import com.obdavex.app.supercommunity.Fragment.square.SquareFragment;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.service.CommuntiyThirdInfoEntityWrapper;
import com.obdavex.app.supercommunity.permission.PermissionHelper;
import com.obdavex.app.supercommunity.mvp.component.push.PushHandlerActivity;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.NewYearTheme;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.StringCallback;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.NewYearLayout;
import com.obdavex.app.supercommunity.widget.tab.FragmentTabHostEx;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseActivity {
    /**
     * Assigned in onCreate. The event handlers check it for null because events may arrive before
     * the layout is set.
     */
    FragmentTabHostEx tabHost;

    /**
     * Holds the URI that handleUri could not open while logged out. onEventMainThread passes it to
     * handleUri again when EVENT_STATE_USER_LOGIN arrives.
     */
    private Uri pendingUri;
    /**
     * Filled in onCreate in the same order as TABS. The titles serve both as tab tags and as
     * indicator labels, so currentTab is compared against them.
     */
    private String[] tabTitles;
    NewYearLayout newYearLayout;
    /**
     * The position of each fragment class is its tab index, and the TYPE_0 to TYPE_4 constants are
     * used as those indexes; for example, TYPE_2 is SquareFragment, which initTabs selects first.
     */
    private final Class[] TABS = new Class[]{
            CommunityLifeFragment.class,
            NewCircleFragment.class,
            SquareFragment.class,
            ActivitiesFragment.class,
            CommunityMeAllFragment.class
    };

    /**
     * Indexed by tab position in createTabView. onCreate replaces these initial values with
     * NewYearTheme.getTabIcons()[0] before any tab is built.
     */
    int[] normalIcons = new int[]{
            R.drawable.ic_index_shopmall_gray,//0
            R.drawable.ic_index_circle_gray,//1
            R.drawable.ic_index_home_gray,
            R.drawable.ic_index__activities_gray,
            R.drawable.ic_index_my_gray
    };

    /**
     * Replaced in onCreate with NewYearTheme.getTabIcons()[1], in the same position order as
     * normalIcons.
     */
    int[] selectedIcons = new int[]{
            R.drawable.ic_index_shopmall_blue,
            R.drawable.ic_index_circle_blue,
            R.drawable.ic_index_circle_blue,
            R.drawable.ic_index_activities_blue,
            R.drawable.ic_index_my_blue
    };

    /**
     * Compared against tabTitles. While it matches no title, as with the initial empty string,
     * syncTabState falls through to its last branch and reports mode 2.
     */
    public String currentTab = "";

    /**
     * tabImageLayout and tabImage are assigned only when createTabView builds the TYPE_2
     * indicator.
     */
    RelativeLayout tabImageLayout;
    ImageView tabIcon;
    TextView titleText;
    ImageView tabImage;


    /**
     * Set by onEvent when a switch to tab 3 or tab 2 is requested while a different tab is
     * current. onResume performs the switch and then clears the flag.
     */
    private boolean pendingGoplayTab = false;
    private boolean pendingSquareTab = false;
    /**
     * A value of -1 means no tab is waiting. Any other value is the tab index that onResume
     * selects, after which the field is reset to -1.
     */
    private int pendingSkipTab = -1;

    /**
     * These values act as tab indexes (0 to 4), as event types in onEvent, and as service-link
     * types passed to openService (onCreate passes TYPE_9).
     */
    public static final short TYPE_0 = 0;
    public static final short TYPE_1 = 1;
    public static final short TYPE_2 = 2;
    public static final short TYPE_3 = 3;
    public static final short TYPE_4 = 4;
    public static final short TYPE_5 = 5;
    public static final short TYPE_6 = 6;
    public static final short TYPE_7 = 7;
    public static final short TYPE_8 = 8;
    public static final short TYPE_9 = 9;
    public static final short TYPE_10 = 10;

    /**
     * Process-wide link cache shared by every caller. parseThirdInfo fills it from a service
     * response.
     */
    public static String personCenterUrl, shoppingCartUrl, addressManageUrl, faceRecognitionUrl, couponCenterUrl, shareCardInfoUrl, shareCommunityUrl, poiDetailUrl, offlineActivityUrl, personalCenterUrl, cardNoticeUrl;

    /**
     * Sets the seven fields named here to empty strings. shareCommunityUrl, offlineActivityUrl,
     * personalCenterUrl and cardNoticeUrl keep their values.
     */
    public static void clearUrls() {
        personCenterUrl = "";
        shoppingCartUrl = "";
        addressManageUrl = "";
        faceRecognitionUrl = "";
        couponCenterUrl = "";
        shareCardInfoUrl = "";
        poiDetailUrl = "";
    }


    /**
     * Returns the fragment only while the circle tab (tabTitles[1]) is current and its fragment is
     * a NewCircleFragment; otherwise null.
     */
    private NewCircleFragment getCircleFragment() {
        if (TextUtils.equals(tabTitles[1], currentTab)) {
            Fragment fragment = tabHost.getCurrentFragment();
            if (fragment instanceof NewCircleFragment) {
                return (NewCircleFragment) fragment;
            }
        }

        return null;
    }

    /**
     * Does nothing unless NewYearTheme reports the theme enabled and initTabs found the overlay
     * view.
     */
    private void showNewYear() {
        if (NewYearTheme.isNewYearEnabled()) {
            if (newYearLayout != null) {
                newYearLayout.setVisibility(View.VISIBLE);
                if (newYearLayout.getVisibility() == View.VISIBLE) {
                    newYearLayout.startAnimations(getSelf());
                }
                // post queues the runnable on the view's message queue, so it runs after the
                // current layout pass instead of at once.
                newYearLayout.post(new BottomMarginRunnable(this));
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch-down anywhere on the screen dismisses a visible overlay and cancels its
        // animations. The same event is still dispatched normally below.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (newYearLayout != null && newYearLayout.getVisibility() == View.VISIBLE) {
                newYearLayout.setVisibility(View.GONE);
                newYearLayout.cancelAll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Order matters here: setup must bind the fragment manager and the content container before
     * addTab. Each tab must exist before selectTab reads its indicator by index.
     */
    private void initTabs() {
        newYearLayout = (NewYearLayout) ViewHelper.findViewById(this, R.id.iv_home_new_year);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        final int tabCount = TABS.length;
        for (int i = 0; i < tabCount; ++i) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i])
                    .setIndicator(createTabView(i));
            tabHost.addTab(tabSpec, TABS[i], null);
            // TabWidget installs its own click listener on each indicator. Clearing it means tab
            // switches happen only through the listeners that createTabView puts on the inner
            // layouts.
            tabHost.getTabWidget().getChildTabViewAt(i).setOnClickListener(null);
        }

        tabHost.getTabWidget().setDividerDrawable(R.color.color_transparent);

        // Registered before selectTab so that the first selection also reaches the listener.
        tabHost.setOnTabChangedListener(new TabChangeListener(this));

        // Starts on the square tab by simulating a click, so its click handling runs just as for a
        // user tap.
        selectTab(TYPE_2);
    }

    private void handlePendingGoplay() {
        if (pendingGoplayTab && tabHost != null) {
            // Clicks tab 3's inner item layout instead of calling setCurrentTab, so
            // TabClickListener updates the icons and labels too.
            tabHost.getTabWidget().getChildTabViewAt(TYPE_3)
                    .findViewById(R.id.tab_item_layout).performClick();
            pendingGoplayTab = false;
        }
    }

    private void handlePendingSquare() {
        if (pendingSquareTab && tabHost != null) {
            tabHost.getTabWidget().getChildTabViewAt(TYPE_2)
                    .findViewById(R.id.tab_item_layout).performClick();
            pendingSquareTab = false;
        }
    }

    final void passThroughPermission() {
        PermissionHelper.passThrough(this, new WidgetPermissionCallback(this));
    }

    /**
     * Maps the current tab title to a mode, posts it as EVENT_STATE_HOME_TAB_ITEM_CHANGE and
     * stores the same value in CommunityState. Tab 0 gives 2, tab 1 gives 0, tab 2 gives 1, tab 3
     * gives 3 and tab 4 gives 4; any other title gives 2. The length checks keep the index lookups
     * inside tabTitles.
     */
    final void syncTabState() {
        Log.e("cy", "102 currentTab:" + currentTab);
        if (currentTab.equals(tabTitles[0])) {
            EventBus.getDefault().post(new EventBusObject("EVENT_STATE_HOME_TAB_ITEM_CHANGE", 2));
            LogUtil.logDebugWithTag("cy", "communitySquareActivity--210");
            CommunityState.getInstance().setMode(2);
        } else if (tabTitles.length > 1 && currentTab.equals(tabTitles[1])) {
            EventBus.getDefault().post(new EventBusObject("EVENT_STATE_HOME_TAB_ITEM_CHANGE", 0));
            CommunityState.getInstance().setMode(0);
        } else if (tabTitles.length > 2 && currentTab.equals(tabTitles[2])) {
            EventBus.getDefault().post(new EventBusObject("EVENT_STATE_HOME_TAB_ITEM_CHANGE", 1));
            CommunityState.getInstance().setMode(1);
        }else if (tabTitles.length > 3 && currentTab.equals(tabTitles[3])) {
            EventBus.getDefault().post(new EventBusObject("EVENT_STATE_HOME_TAB_ITEM_CHANGE", 3));
            CommunityState.getInstance().setMode(3);
        }  else if (tabTitles.length > 4 && currentTab.equals(tabTitles[4])) {
            EventBus.getDefault().post(new EventBusObject("EVENT_STATE_HOME_TAB_ITEM_CHANGE", 4));
            CommunityState.getInstance().setMode(4);
        }else {
            EventBus.getDefault().post(new EventBusObject("EVENT_STATE_HOME_TAB_ITEM_CHANGE", 2));
            LogUtil.logDebugWithTag("cy--", "communitySquareActivity--231");
            CommunityState.getInstance().setMode(2);
        }
    }

    public void loadThirdPartyInfo() {
        String token = UserSession.getInstance().getAccessToken();
        // Without an access token no request is made.
        if (TextUtils.isEmpty(token))
            return;
        // The answer goes to MessageCountCallback, which is bound to this activity. Because
        // onStart calls this method, the data is fetched again each time the screen becomes
        // visible.
        CommunityApi.getInstance().getUserMsgGroup(token, 0, new MessageCountCallback(this), this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so that share or login flows started from this
        // screen get their callback.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Both icon arrays must be replaced before initTabs, because createTabView reads
        // normalIcons while building the indicators.
        normalIcons = (int[]) NewYearTheme.getTabIcons()[0];
        selectedIcons = (int[]) NewYearTheme.getTabIcons()[1];
        tabTitles = new String[]{
                getString(R.string.home_title_life),
                getString(R.string.home_title_circle),
                getString(R.string.home_title_square),
                getString(R.string.community_goplay),
                getString(R.string.home_title_me)};
        // The layout must be set before the tab host is looked up in it.
        setContentView(R.layout.activity_home);
        tabHost = (FragmentTabHostEx) ViewHelper.findViewById(this, android.R.id.tabhost);
        tabHost.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        LogUtil.logDebugWithTag("cy", "communitySquareActivity--93--onCreate");
        initTabs();

        // The launch URI is handled only after the tabs exist. A logged-out user is sent to login,
        // and the URI is kept for later.
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            handleUri(uri);
        }
        setStatusBarDark(true);
        // Fetches the service links with type TYPE_9 and no callback each time the activity is
        // created.
        MainActivity.openService(TYPE_9, null);

        PermissionHelper.requestBluetooth(this, new WidgetPermissionCallback(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.logDebugWithTag("cy", "communitySquareActivity--550--onDestroy");
        // Paired with the register call in onCreate, so the bus stops delivering events to this
        // destroyed instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * In greenrobot EventBus 2, onEvent runs on the posting thread and onEventMainThread runs on
     * the main thread. Every EventBusObject that is posted reaches both methods.
     */
    public void onEvent(EventBusObject object) {
        if ("EVENT_STATE_HOME_TAB_CONTENT_CHANGE".equals(object.getKey()) && tabHost != null) {
            if (TYPE_3 == object.getType()) {
                // The switch is only recorded here. handlePendingGoplay performs it on the next
                // onResume, and only if tab 3 was not already current.
                pendingGoplayTab = tabHost.getCurrentTab() != TYPE_3;
            } else if (TYPE_2 == object.getType()) {
                pendingSquareTab = tabHost.getCurrentTab() != TYPE_2;
            } else if (-1 == object.getType()) {
                // A type of -1 selects the square tab at once instead of waiting for onResume.
                selectTab(TYPE_2);
            } else if (object.getType() == TYPE_0) {
                // Types 0 and 1 are stored in pendingSkipTab, and onResume selects that tab later.
                pendingSkipTab = TYPE_0;
            } else if (TYPE_1 == object.getType()) {
                pendingSkipTab = TYPE_1;
            } else if (TYPE_3 == object.getType()) {
                pendingSkipTab = TYPE_3;
            }else if (TYPE_6 == object.getType()) {
                // Type 6 selects tab 3 at once.
                selectTab(TYPE_3);
            }
        }
        if ("EVENT_STATE_SERVICE_COMPILE".equals(object.getKey()) && tabHost != null) {
            // When the flag is true the tab bar is hidden. INVISIBLE keeps its space in the
            // layout, unlike GONE.
            if (object.isBoole()) {
                tabHost.setVisibility(View.INVISIBLE);
            } else {
                tabHost.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onEventMainThread(EventBusObject object) {
        if ("EVENT_STATE_MESSAGE_PUSH_CHANGE".equals(object.getKey())) {
            // If tab 4 is showing, the new message is announced by an event; otherwise the count
            // in CommunityState grows by one, for example from 2 to 3.
            if (tabHost.getCurrentTab() == 4) {
                EventBus.getDefault().post(new EventBusObject("EVENT_STATE_MESSAGE_ADD_CHANGE"));
            } else {
                int push_at_mine = CommunityState.getInstance().getSelectedIndex() + 1;
                CommunityState.getInstance().setSelectedIndex(push_at_mine);
            }
        }
        if ("EVENT_STATE_USER_LOGIN".equals(object.getKey())) {
            // Passes the saved deep link to handleUri again now that the user may be logged in. If
            // pendingUri is null, nothing happens.
            handleUri(pendingUri);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never finishes this activity. On tab 1 the circle fragment may consume it;
        // otherwise moveTaskToBack sends the whole task to the background, and true is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tabHost != null && tabHost.getCurrentTab() == 1) {
                NewCircleFragment fragment = getCircleFragment();
                if (fragment != null) {
                    if (fragment.onBackKey(keyCode, event)) {
                        return true;
                    }
                }
            }
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.logDebugWithTag("cy", "communitySquareActivity--454--onPause");
    }

    @Override
    protected void onResume() {
        // The order is: pending tab clicks, then the mode sync, then the selection stored in
        // pendingSkipTab, which is cleared after use.
        super.onResume();
        handlePendingGoplay();
        handlePendingSquare();
        syncTabState();
        if (pendingSkipTab != -1) {
            Log.i("cy", "294 onEvent 381 currentTab:" + currentTab + " skipTabId:" + pendingSkipTab);
            selectTab(pendingSkipTab);
            pendingSkipTab = -1;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the data is refreshed after returning from
        // other screens.
        loadThirdPartyInfo();
    }

    @Override
    protected void onStop() {
        super.onStop();

        LogUtil.logDebugWithTag("cy", "communitySquareActivity--670--onStop");
    }

    static void parseThirdInfo(CommuntiyThirdInfoEntityWrapper.Data data) {

        String personCenterUrl = data.getPersonCenterUrl();
        String communityId = CommunityState.getInstance().getCommunityId();
        // The dollar sign is escaped because split takes a regular expression, in which a bare "$"
        // matches the end of input.
        String shoppingCartUrl = data.getShoppingCartUrl().split("\\$")[0];


        if (!UserSession.getInstance().isLoggedIn()) {
            MainActivity.personCenterUrl = "";
            MainActivity.shoppingCartUrl = "";
        } else {
            MainActivity.personCenterUrl = personCenterUrl.replace("$token$", UserSession.getInstance().getAccessToken()
            );
            LogUtil.logDebugWithTag("cy", "789:" + personCenterUrl);
            MainActivity.shoppingCartUrl = shoppingCartUrl + communityId + "/" + UserSession.getInstance().getAccessToken();
        }

        addressManageUrl = data.getAddressManageUrl();
        faceRecognitionUrl = data.getFaceRecognization();
        couponCenterUrl = data.getCouponCenter();
        shareCardInfoUrl = data.getShareCardInfoUrl();
        shareCommunityUrl = data.getShareCommunityUrl();
        offlineActivityUrl = data.getOfflineActivityUrl();
        personalCenterUrl = data.getPersonalCenterUrl();
        cardNoticeUrl = data.cardNoticeUrl;

        String poiDetail = data.getPoiDetail();
        // poiDetailUrl changes only when poiDetail and its part before the first "$" are both
        // non-empty; otherwise the previous value is kept.
        if (!TextUtils.isEmpty(poiDetail)) {
            String[] urls = poiDetail.split("\\$");
            if (!TextUtils.isEmpty(urls[0])) {
                poiDetailUrl = urls[0];
            }
        }
    }

    /**
     * Each case picks its own sub-view (tab_1 to tab_5) from a fresh inflation of item_home_tab,
     * tags its icon with the position and sets a page name. The shared steps afterwards then fill
     * the icon, the label and the listeners for that sub-view.
     */
    private View createTabView(int position) {
        View baseView = View.inflate(this, R.layout.item_home_tab, null);
        View view;
        ImageView ivIcon;
        TextView txtName;
        RelativeLayout rlLayout;
        ImageView tabBlueDotImg;
        switch (position) {
            case TYPE_0:
                setPageName(getResources().getString(R.string.umeng_report_view_life));
                view = UiHelper.findView(baseView, R.id.tab_1);
                tabBlueDotImg = UiHelper.findView(view, R.id.tab_blue_dot_img1);
                txtName = UiHelper.findView(view, R.id.txtName);
                ivIcon = UiHelper.findView(view, R.id.ivIcon);
                ivIcon.setTag(0);
                rlLayout = UiHelper.findView(view, R.id.tab_img_layout);
                break;
            case TYPE_1:
                setPageName(getResources().getString(R.string.umeng_report_view_circle));
                view = UiHelper.findView(baseView, R.id.tab_2);
                tabBlueDotImg = UiHelper.findView(view, R.id.tab_blue_dot_img2);
                txtName = UiHelper.findView(view, R.id.txtName);
                ivIcon = UiHelper.findView(view, R.id.ivIcon);
                ivIcon.setTag(1);
                rlLayout = UiHelper.findView(view, R.id.tab_img_layout);
                break;
            case TYPE_2:
                setPageName(getResources().getString(R.string.umeng_report_view_square));
                view = UiHelper.findView(baseView, R.id.tab_3);//tab_3
                tabBlueDotImg = UiHelper.findView(view, R.id.tab_blue_dot_img3);
                txtName = UiHelper.findView(view, R.id.txtName);
                ivIcon = UiHelper.findView(view, R.id.ivIcon);
                ivIcon.setTag(2);
                rlLayout = UiHelper.findView(view, R.id.tab_img_layout);
                tabImageLayout = UiHelper.findView(view, R.id.tab_img_layout);
                tabImage = UiHelper.findView(view, R.id.tab_img);
                break;
            case TYPE_3:
                setPageName(getResources().getString(R.string.umeng_report_view_message));
                view = UiHelper.findView(baseView, R.id.tab_4);
                tabBlueDotImg = UiHelper.findView(view, R.id.tab_blue_dot_img4);
                txtName = UiHelper.findView(view, R.id.txtName);
                ivIcon = UiHelper.findView(view, R.id.ivIcon);
                ivIcon.setTag(3);
                rlLayout = UiHelper.findView(view, R.id.tab_img_layout);
                break;
            case TYPE_4:
                setPageName(getResources().getString(R.string.umeng_report_view_me));
                view = UiHelper.findView(baseView, R.id.tab_5);
                tabBlueDotImg = UiHelper.findView(view, R.id.tab_blue_dot_img5);
                txtName = UiHelper.findView(view, R.id.txtName);
                ivIcon = UiHelper.findView(view, R.id.ivIcon);
                ivIcon.setTag(4);
                rlLayout = UiHelper.findView(view, R.id.tab_img_layout);
                break;
            default:
                view = new View(this);
                tabBlueDotImg = new ImageView(this);
                txtName = new TextView(this);
                ivIcon = UiHelper.findView(view, R.id.ivIcon);
                ivIcon.setTag(4);
                rlLayout = UiHelper.findView(view, R.id.tab_img_layout);
                break;
        }


        // The image area of each indicator gets its own QrClickListener, separate from the tab's
        // main click target.
        rlLayout.setOnClickListener(new QrClickListener(this));


        // The icon and label are looked up again in the chosen sub-view, so the shared steps work
        // no matter which case ran.
        ivIcon = UiHelper.findView(view, R.id.ivIcon);
        ivIcon.setImageResource(normalIcons[position]);
        txtName = UiHelper.findView(view, R.id.txtName);
        txtName.setText(tabTitles[position]);
        txtName.setTextColor(getResources().getColor(R.color.color_black));
        RelativeLayout layoutView = UiHelper.findView(view, R.id.tab_item_layout);
        // This listener is the one that selectTab and the pending handlers trigger through
        // performClick. It receives the position and the views it has to update.
        layoutView.setOnClickListener(new TabClickListener(this, position, txtName, ivIcon));


        // A view can have only one parent. Clearing the inflated parent frees the chosen sub-view
        // to be added as the tab indicator without an IllegalStateException.
        ViewGroup vp = (ViewGroup) view.getParent();
        if (vp != null) {
            vp.removeAllViews();
        }
        return view;
    }

    /**
     * Sets the current tab and then clicks its indicator, so the index must be an existing tab (0
     * to 4).
     */
    private void selectTab(int position) {
        tabHost.setCurrentTab(position);
        tabHost.getTabWidget().getChildTabViewAt(position)
                .findViewById(R.id.tab_item_layout).performClick();
    }

    /**
     * 启动主页面
     *
     * @param context The context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a running instance and closes the activities
        // above it. That instance then gets the intent in onNewIntent instead of onCreate.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动首页
     */
    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A URI set here is read by handleUri in onCreate only when a new instance is created.
        if (uri != null) {
            intent.setData(uri);
        }
        context.startActivity(intent);
    }

    /**
     * 启动首页
     */
    public static void startFromActivity(Activity activity) {
        // A null activity is ignored without starting anything.
        if (activity == null)
            return;
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void openService(short type, StringCallback callback) {
        // ServiceLinkCallback carries the type and the caller's callback. The current top activity
        // is passed with the request.
        CommunityApi.getInstance().getThirdUrl(new ServiceLinkCallback(type, callback), BaseActivity.getTopActivity());
    }

    public static void openServiceOrUrl(short type, String url, StringCallback callback) {
        // A non-empty url is opened directly in ServiceWebActivity with no fetch, and the callback
        // is not used in that branch.
        if (TextUtils.isEmpty(url)) {
            openService(type, callback);
        } else {
            ServiceWebActivity.launch(BaseActivity.getTopActivity(), url);
        }
    }

    private void handleUri(Uri uri) {
        if (uri == null)
            return;

        // When logged in, the URI goes to PushHandlerActivity. Otherwise a login is requested with
        // the source name plus TAG, and the URI is saved for the login event.
        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(this, PushHandlerActivity.class);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(intent);
            startActivity(intent);
        } else {
            LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(), LoginHelper.getSourceName() + TAG);
            pendingUri = uri;
        }
    }
}
