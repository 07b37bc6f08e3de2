/*
 * Builds a service screen for a logged-in user: a favorite group ("常用服务") shown as service cards,
 * plus an edit mode that shows separate compile views. onActivityCreated builds the views and
 * either opens login and sets needLogin, or calls refreshServices to request the favorite and
 * service lists. updateFavorites and the add...Views methods are package-visible, and they rebuild
 * card views from the data lists through the shared ServiceCardBuilder. enterCompileMode and
 * exitCompileMode switch the screen and post "EVENT_STATE_SERVICE_COMPILE" with true or false.
 * EventBus events handle returning to the tab, the back action and login.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceOtherEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 社区服务
 */
public class CommunityServiceFragment extends BaseFragment {

    /**
     * Card factory used by every add...View method through addConfiguredItemView, which calls it
     * without a null check, so initViews must create it before any cards are built.
     */
    ServiceCardBuilder gridHelper;

    private View contentView;
    private final short columnCount = 8;
    private TitleCommonLayout titleLayout;
    private TextView titleTxt;
    TextView leftTxt;
    private TextView rightTxt;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;

    private ScrollView scrollView;
    protected LinearLayout compileAllLayout;
    protected LinearLayout favoriteCompileLayout;
    private ScrollView compileScrollView;
    private LinearLayout favoriteLayout;
    LinearLayout favoriteGridLayout;
    RelativeLayout favoriteTipLayout;
    LinearLayout allLayout;
    LinearLayout compileLayout;
    private TextView favoriteTipTxt;

    /**
     * Data lists shared with the request callbacks: updateFavorites rebuilds favoriteItems,
     * fetchServiceList clears allItems, and loadAllServices clears recommendedItems before each
     * new request.
     */
    final ArrayList<CommunityServiceOtherEntityWrapper.DataBean> allItems = new ArrayList<>();
    final ArrayList<CommunityServiceOtherEntityWrapper.DataBean> favoriteItems = new ArrayList<>();
    final ArrayList<CommunityServiceOtherEntityWrapper.DataBean> recommendedItems = new ArrayList<>();
    final ArrayList<CommunityServiceOtherEntityWrapper.DataBean> selectedItems = new ArrayList<>();
    /**
     * Grid views keyed by category name and handed to gridHelper; this class only reads it,
     * looking up the favorite grid under "常用服务", the category that addCommonCategory gives the
     * favorite group.
     */
    private final HashMap<String, GridView> gridViews = new HashMap<>();
    /**
     * Only read here, and reset to false after exitCompileMode; enterCompileMode does not set it.
     */
    protected boolean editMode = false;
    /**
     * Set when initViews sends the user to login, so the next "EVENT_STATE_USER_LOGIN" event loads
     * the services once.
     */
    private boolean needLogin = false;

    View.OnClickListener clickListener = new ServiceFragmentClickListener(this);
    /**
     * Blocks a second service-list request while one is pending. fetchServiceList sets it and this
     * class never clears it, so until other code resets it, later calls skip the request.
     */
    boolean favoriteLoading= false;
    /**
     * The same kind of guard, for fetchRecommendations.
     */
    boolean recommendLoading= false;
    /**
     * Decides whether a tab-return event reloads; onEvent toggles it, and onPause and login set
     * it.
     */
    private boolean resumeRefresh = true;

    // 退出编辑状态
    final void exitCompileMode() {
        // Restores the normal title and the exit label, hides the compile views and the confirm
        // button, and shows the main scroll view; false in the posted event marks the end of edit
        // mode.
        titleTxt.setText(getString(R.string.community_service));
        leftTxt.setText(R.string.exit);
        compileAllLayout.setVisibility(View.INVISIBLE);
        rightLayout.setVisibility(View.INVISIBLE);
        rightTxt.setVisibility(View.INVISIBLE);

        scrollView.setVisibility(View.VISIBLE);

        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SERVICE_COMPILE", false));
    }

    void setupEmptyView() {
        showEmptyView(EMPTY_SERVICE, new ServiceRefreshClickListener(this), new ServiceNoOpClickListener(this));
    }

    /**
     * 初始化编辑视图
     */
    private void findCompileViews() {
        compileAllLayout = (LinearLayout) UiHelper.findView(contentView, R.id.community_service_compile_all_layout);
        favoriteCompileLayout = (LinearLayout) UiHelper.findView(contentView, R.id.community_service_favorite_compile_layout);

        compileScrollView = (ScrollView) UiHelper.findView(contentView, R.id.community_service_compile_scrollview);
        compileLayout = (LinearLayout) UiHelper.findView(contentView, R.id.community_service_compile_layout);
    }

    /**
     * 初始化常用服务和服务大全的视图
     */
    void findFavoriteViews() {
        scrollView = (ScrollView) UiHelper.findView(contentView, R.id.community_service_scrollview);
        favoriteLayout = (LinearLayout) UiHelper.findView(contentView, R.id.community_service_favorite_layout);
        favoriteGridLayout = (LinearLayout) UiHelper.findView(contentView, R.id.community_service_favorite_gridview_layout);
        favoriteTipLayout = (RelativeLayout) UiHelper.findView(contentView, R.id.community_service_favorite_tip_layout);
        favoriteTipTxt = (TextView) UiHelper.findView(contentView, R.id.community_service_favorite_tip_txt);

        allLayout = (LinearLayout) UiHelper.findView(contentView, R.id.community_service_all_layout);

        favoriteTipTxt = (TextView) UiHelper.findView(contentView, R.id.community_service_favorite_tip_txt);
        favoriteTipTxt.setOnClickListener(clickListener);
    }

    private void initTitleBar() {
        titleLayout = (TitleCommonLayout) UiHelper.findView(contentView, R.id.title_layout);
        titleTxt = titleLayout.getTitle_bar_title_txt();
        leftTxt = titleLayout.getTitle_bar_left_txt();
        rightTxt = titleLayout.getTitle_bar_right_txt();
        leftLayout = titleLayout.getTitle_bar_left_layout();
        rightLayout = titleLayout.getTitle_bar_right_layout();

        titleTxt.setText(getString(R.string.community_service));

        leftTxt.setText(R.string.cancel);
        rightTxt.setText(getString(R.string.community_login_reset_confirm));
        rightTxt.setCompoundDrawables(null, null, null, null);

        // The left label is set to cancel and then overwritten with exit, the normal-mode label;
        // enterCompileMode switches it back to cancel.
        leftTxt.setText(R.string.exit);

        // The confirm button stays hidden until enterCompileMode makes its layout visible.
        rightLayout.setVisibility(View.INVISIBLE);
        titleLayout.setTitleBackGround(R.color.color_white);
        titleLayout.setTitleTextColor(R.color.color_black);

        leftTxt.setOnClickListener(clickListener);
        rightTxt.setOnClickListener(clickListener);
    }

    private void initViews() {
        // contentView comes from getView, so this only works after onCreateView has returned the
        // inflated layout, as it has by onActivityCreated.
        contentView = getView();

        gridHelper = new ServiceCardBuilder(requireHostActivity(), gridViews, selectedItems, this, 1);
        gridHelper.setMaxItemCount(9);

        initTitleBar();
        findFavoriteViews();
        findCompileViews();

        // When logged out, opens login with a source name built from LoginHelper's name plus
        // fragmentName and defers loading to the login event; when logged in, loads right away.
        if (!UserSession.getInstance().isLoggedIn()) {
            LoginHelper.requireLoginWithSource(getActivity(), LoginHelper.getSourceName() + fragmentName);
            needLogin = true;
        } else {
            refreshServices();
        }

        postStatusBarPadding(titleLayout);
    }

    final void saveCommonServices() {
        // The indicator is shown first, so each early return below has to hide it again.
        showLoading6();
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            hideLoading();
            return;
        }
        if (gridViews == null) {
            hideLoading();
            return;
        }

        // If the favorite grid was never built under its category key, there is nothing to upload.
        GridView gridView = gridViews.get("常用服务");
        if (gridView == null) {
            hideLoading();
            return;
        }

        // 上传
        ServiceCardBuilder.ServiceGridAdapter gridAdapter = (ServiceCardBuilder.ServiceGridAdapter) gridView.getAdapter();
        List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> items = gridAdapter.getItems();

        String ids = joinServiceIds(items);
        CommunityApi.getInstance().submitServiceAttention(token, ids, new ServiceListCallback(this, items), this);
    }

    final void refreshServices() {
        showLoading6();
        fetchServiceList();
    }

    /**
     * 获取所有服务数据
     * 如果取不到token则关闭加载框
     */
    private void fetchServiceList() {
        String token = UserSession.getInstance().getAccessToken();
        // 检查登录
        if (TextUtils.isEmpty(token)) {
            // With no token, only the host activity's LoadingDialog2 is dismissed, and nothing is
            // requested.
            LoadingDialog2.obtain(requireHostActivity()).dismiss();
            return;
        }

        // The favorite list is requested on every call, even when the guard below stops the
        // service-list request.
        CommunityApi.getInstance().getServiceAttentionList(token, new FavoriteServiceCallback(this), this);

        // allItems is cleared before the guard, so a call made while a request is pending still
        // empties it.
        allItems.clear();
        if (favoriteLoading) {
            return;
        }
        favoriteLoading = true;

        OtherServiceCallback callback = new OtherServiceCallback(this);
        CommunityApi.getInstance().getWYServiceList(token, callback, this);
    }

    private void adjustTitleHeight() {
        int statusBarHeight = UiHelper.getStatusBarHeightReflect(requireHostActivity());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        // The height is 48 dp in pixels plus the status bar height; for example, if dp2px(48)
        // gives 144 and the bar is 72 px, the height becomes 216.
        lp.height = DisplayUtils.dp2px(48.0F) + statusBarHeight;
    }

    /**
     * Sends three unguarded requests, each to its own callback: the favorite list, the service
     * list and page "1" of getThirdServiceList. recommendedItems is cleared first.
     */
    protected void loadAllServices() {
        String token = UserSession.getInstance().getAccessToken();
        // 检查登录
        if (TextUtils.isEmpty(token)) {
            LoadingDialog2.obtain(requireHostActivity()).dismiss();
            return;
        }

        CommunityApi.getInstance().getServiceAttentionList(token, new ServiceFavoriteCallback(this), this);

        recommendedItems.clear();
        ServiceOtherCallback callback = new ServiceOtherCallback(this);
        CommunityApi.getInstance().getWYServiceList(token, callback, this);

        ServiceThirdCallback thirdCallback = new ServiceThirdCallback(this);
        CommunityApi.getInstance().getThirdServiceList(token, "1", thirdCallback, this);
    }

    protected void enterCompileMode() {
        // Mirrors exitCompileMode: cancel label, visible confirm button, hidden main scroll view
        // and edit title. editMode is left to the caller.
        leftTxt.setText(R.string.cancel);
        rightLayout.setVisibility(View.VISIBLE);
        rightTxt.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        titleTxt.setText(getString(R.string.service_common_compile));

        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SERVICE_COMPILE", true));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard stops a repeated onActivityCreated from registering twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        initViews();
        // 设置状态栏文字颜色为深色
        setStatusBarLightMode(true);
        setupEmptyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_community_service_layout_new, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(EventBusObject object) {
        // Acts only when the tab-change key comes with type 5; other types are ignored.
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(object.getKey()) && 5 == object.getType()) {
            // 设置状态栏文字颜色为深色
            setStatusBarLightMode(true);

            // Edit mode is left when the user comes back to the tab.
            if (editMode) {
                exitCompileMode();
                editMode = false;
            }

            // Starting from true, the first tab event reloads and clears the flag, the next one
            // only sets it, and the one after reloads again. onPause clears it, so the first tab
            // event after a pause skips the reload.
            if (resumeRefresh) {
                refreshServices();
                resumeRefresh = false;
            } else {
                resumeRefresh = true;
            }
        }

        if ("EVENT_STATE_SERVICE_COMPILE_CLICK_BACK".equals(object.getKey())) {
            if (editMode) {// 如果是在编辑状态，则退出编辑
                exitCompileMode();
                editMode = false;
            } else {
                // Outside edit mode, the back event closes the host activity.
                requireHostActivity().finish();
            }
        }

        if ("EVENT_STATE_USER_LOGIN".equals(object.getKey())) {
            resumeRefresh = true;
            // Only the login that initViews requested adjusts the title and reloads; any login
            // sets resumeRefresh.
            if (needLogin) {
                needLogin = false;
                //重新设置标题栏高度
                adjustTitleHeight();
                refreshServices();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumeRefresh = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    final void fetchRecommendations(final String token) {
        // Returns without a request when the token is null or a recommendation request is pending;
        // the flag is set before the call and is not cleared here.
        if (token == null) {
            return;
        }
        if (recommendLoading) {
            return;
        }
        recommendLoading = true;
        ThirdServiceClassifyCallback callback = new ThirdServiceClassifyCallback(this);
        CommunityApi.getInstance().getThirdServiceList(token, callback, this);
    }

    /**
     * Joins the ids of non-blank items with commas; for example, ids 5, a blank and 7 give "5,7",
     * and an empty or all-blank list gives "-1".
     */
    private String joinServiceIds(final List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> items) {
        String ids = "";
        for (int i = 0; i < items.size(); i++) {
            CommunityServiceOtherEntityWrapper.DataBean.ListBean item = items.get(i);
            //blank项不计入请求参数
            if ("blank".equals(item.getCategory())) {
                continue;
            }
            // The comma depends on whether something was already added, so skipped blanks
            // never leave a stray comma.
            if(ids.isEmpty()){
                ids += item.getId();
            }else{
                ids += ("," + item.getId());
            }
        }

        // 如果没有非blank项目（包括空列表），则设为-1
        if (ids.isEmpty()) {
            ids = "-1";
        }

        return ids;
    }

    /**
     * Builds one DataBean named "常用服务" from the non-blank items and appends it; updateFavorites
     * clears favoriteItems first, so the list holds just this group.
     */
    private void addCommonCategory(List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> listBeanList) {
        List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> list = new ArrayList<>();
        //过滤掉blank项
        for(CommunityServiceOtherEntityWrapper.DataBean.ListBean listBean : listBeanList){
            if(!"blank".equals(listBean.getCategory())){
                list.add(listBean);
            }
        }
        CommunityServiceOtherEntityWrapper.DataBean dataBean = new CommunityServiceOtherEntityWrapper.DataBean();
        dataBean.setCategory("常用服务");
        dataBean.setList(list);
        favoriteItems.add(dataBean);
    }

    final void updateFavorites(List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> listBeanList) {
        favoriteItems.clear();
        // Only the first item is tested for blank; an empty list or a blank first item shows the
        // tip, hides the grid and leaves favoriteItems empty.
        if(listBeanList.size() == 0 || "blank".equals(listBeanList.get(0).getCategory())){
            favoriteTipLayout.setVisibility(View.VISIBLE);
            favoriteGridLayout.setVisibility(View.GONE);
        }else{
            favoriteTipLayout.setVisibility(View.GONE);
            favoriteGridLayout.setVisibility(View.VISIBLE);

            addCommonCategory(listBeanList); //更新数据时修改集合
            final boolean removable = true;
            final boolean edit = false;
            // Renders only the group just added, with its title shown.
            addFirstView(favoriteItems, favoriteGridLayout, removable, edit, true);
        }
    }

    /**
     * Rebuilds the group from scratch: each item becomes a card with its index as position, and
     * only the last card gets lastInAll.
     */
    final void addServiceViews(final List<CommunityServiceOtherEntityWrapper.DataBean> items, final ViewGroup viewGroup, final boolean editable, final boolean removable, final boolean showTitle) {
        viewGroup.removeAllViews();
        boolean lastInAll;
        for (int i = 0; i < items.size(); i++) {
            lastInAll = (i == items.size() - 1);
            addConfiguredItemView(items.get(i), viewGroup, lastInAll, editable, removable, showTitle, i, false, false);
        }
    }

    /**
     * The same rebuild without edit, remove, title or selection flags, and with position -1.
     */
    void addSimpleViews(List<CommunityServiceOtherEntityWrapper.DataBean> allList, ViewGroup viewGroup) {
        viewGroup.removeAllViews();
        for (int i = 0; i < allList.size(); i++) {
            CommunityServiceOtherEntityWrapper.DataBean item = allList.get(i);
            addItemView(item, viewGroup, i == allList.size() - 1);
        }
    }

    /**
     * For example, with 4 items and selectedPosition 1: item 0 is plain, item 1 is selected and
     * lastInSelected, item 2 is lastInSelected only, and item 3 is plain with lastInAll. A
     * selected last item gets all three flags. Position -1 marks every item but the last as
     * lastInSelected.
     */
    void addViewsWithSelection(List<CommunityServiceOtherEntityWrapper.DataBean> recommendedItems, ViewGroup recommLayout, int selectedPosition) {
        recommLayout.removeAllViews();
        for (int i = 0; i < recommendedItems.size(); i++) {
            if (i == recommendedItems.size() - 1) {
                if (i == selectedPosition) {
                    addItemViewFlags(recommendedItems.get(i), recommLayout, true, true, true);
                } else {
                    addItemView(recommendedItems.get(i), recommLayout, true);
                }
            } else {
                if (i == selectedPosition) {
                    addItemViewFlags(recommendedItems.get(i), recommLayout, false, true, true);
                } else {
                    if (i > selectedPosition) {
                        addItemViewFlags(recommendedItems.get(i), recommLayout, false, false, true);
                    } else {
                        addItemView(recommendedItems.get(i), recommLayout, false);
                    }
                }
            }
        }
    }

    /**
     * Clears the group and adds a card for index 0 only, with lastInAll false; an empty list
     * leaves the group empty.
     */
    protected void addFirstView(final List<CommunityServiceOtherEntityWrapper.DataBean> items, final ViewGroup viewGroup, final boolean editable, final boolean removable, final boolean showTitle) {
        viewGroup.removeAllViews();
        boolean lastInAll;
        for (int i = 0; i < items.size(); i++) {
            if (i == 0) {
                lastInAll = false;
                addConfiguredItemView(items.get(i), viewGroup, lastInAll, editable, removable, showTitle, i, false, false);
            }
        }
    }

    private void addItemView(final CommunityServiceOtherEntityWrapper.DataBean item, final ViewGroup viewGroup, final boolean lastInAll) {
        addConfiguredItemView(item, viewGroup, lastInAll, false, false, false, -1, false, false);
    }

    private void addItemViewFlags(CommunityServiceOtherEntityWrapper.DataBean item, final ViewGroup viewGroup, final boolean lastInAll, final boolean selected, final boolean lastInSelected) {
        addConfiguredItemView(item, viewGroup, lastInAll, false, false, false, -1, selected, lastInSelected);
    }

    private void addConfiguredItemView(final CommunityServiceOtherEntityWrapper.DataBean item, final ViewGroup group, final boolean lastInAll, final boolean editable, final boolean removable, final boolean showTitle, final int pos, final boolean selected, final boolean lastInSelected) {
        // Does nothing while the fragment has no context, as when it is detached, or when the
        // group or item is null.
        if (getContext() == null || group == null || item == null) {
            return;
        }
        // Every card is built with 4 as the parent column count, whatever the caller passed.
        int parentColumnCount = 4;
        View card = gridHelper.createServiceCard(item, lastInAll, parentColumnCount, editable, removable, showTitle, pos, selected, lastInSelected);
        group.addView(card);
    }
}
