/*
 * Shows a page of services grouped by category, each category drawn as a four-column grid of icons
 * whose height is worked out from its item count. onActivityCreated reads the group type, title
 * and classify id from the arguments, registers for EventBus events and calls initPage. initPage
 * either starts a login prompt and remembers that it is waiting, or calls refreshServices, which
 * picks one of three network requests by the group type. The fields itemHeight, gridHeight and
 * refreshOnResume are shared across calls: the grid builders and the adapter read the cell height,
 * and the event handler and onPause together decide whether a tab switch reloads.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceOtherEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceThirdEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.service.click.BluetoothDoorOpener;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunityAllServiceShowFragment extends BaseFragment {

    private TitleCommonLayout titleLayout;
    private TextView leftText;
    private TextView titleText;

    private RelativeLayout favoriteTipLayout;
    LinearLayout allServiceLayout;

    private TextView favoriteTipText;

    private BluetoothDoorOpener serviceDialog;

    final ArrayList<CommunityServiceOtherEntityWrapper.DataBean> dataList
            = new ArrayList<CommunityServiceOtherEntityWrapper.DataBean>();
    final HashMap<String, GridView> gridViewMap = new HashMap<String, GridView>();

    /**
     * One listener instance is shared by the title bar's left text and the favorite tip text, so
     * it has to tell the two views apart itself.
     */
    View.OnClickListener clickListener = new AllServiceBackClickListener(this);

    /**
     * Set only when a login prompt was actually started; the login event clears it and then loads
     * the services once.
     */
    private boolean waitingLogin = false;
    private String serviceType = "";
    private String title = "";
    private String classifyId = "";
    /**
     * Cell height in pixels, set to screen width divided by the column count (1080 / 4 = 270) each
     * time a grid is sized, and read by every adapter cell.
     */
    private int itemHeight = 0;
    /**
     * Stays 0 until measureGridHeight fills it in for the first highlighted grid; after that it is
     * never recomputed.
     */
    private int gridHeight = 0;
    /**
     * Cleared by onPause, so the first tab-change event after a pause skips its reload and sets
     * this back to true.
     */
    private boolean refreshOnResume = true;

    private void setupEmptyView() {
        // Registers the empty-state view with a retry listener and a listener that does nothing.
        showEmptyView(EMPTY_SERVICE, new AllServiceRetryClickListener(this), new NoopClickListener(this));
    }

    private void initFavoriteTip() {
        favoriteTipLayout = (RelativeLayout) UiHelper.findView(rootView, R.id.community_service_favorite_tip_layout);
        allServiceLayout = (LinearLayout) UiHelper.findView(rootView, R.id.community_service_all_layout);
        favoriteTipText = (TextView) UiHelper.findView(rootView, R.id.community_service_favorite_tip_txt);
        favoriteTipText.setOnClickListener(clickListener);
        // The tip starts hidden; nothing in this class shows it again.
        favoriteTipLayout.setVisibility(View.GONE);
    }

    /**
     * 通用标题栏
     */
    private void initTitleBar() {
        //标题栏
        titleLayout = (TitleCommonLayout) UiHelper.findView(rootView, R.id.title_layout);
        leftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        titleText.setText(title);  //设置标题文字
        titleLayout.setTitleBackGround(R.color.color_white);
        titleLayout.setTitleTextColor(R.color.color_black);
        leftText.setOnClickListener(clickListener);
        postStatusBarPadding(titleLayout);
    }

    private void initPage() {
        initTitleBar();
        initFavoriteTip();

        // When the user is logged out, waitingLogin is set only if requireLoginWithSource returns
        // true; otherwise the page stays unloaded until another event triggers a refresh.
        if (!UserSession.getInstance().isLoggedIn()) {
            String loginSource = LoginHelper.getSourceName() + fragmentName;
                if (LoginHelper.requireLoginWithSource(getActivity(), loginSource)) {
                waitingLogin = true;
            }
        } else {
            refreshServices();
        }
    }

    /**
     * The loading indicator is shown before the request goes out, and loadServiceData hides it on
     * every path that sends no request.
     */
    final void refreshServices() {
        showLoading6();
        loadServiceData();
    }

    // 加载服务项目数据,根据不同服务类型请求相应接口
    private void loadServiceData() {
        String token = UserSession.getInstance().getAccessToken();
        // An empty token ends the load here, with no request sent.
        if (TextUtils.isEmpty(token)) {
            hideLoading();
            return;
        }

        // Comparing against the constant means a null serviceType, for example from a missing
        // "type" argument, falls through to the last branch and only hides the loading indicator.
        if ("SERVICE_GROUP_WY".equals(serviceType)) {
            CommunityApi.getInstance().getWYServiceList(token, new AllServiceDataCallback(this), this);
        } else if ("SERVICE_GROUP_THIRD".equals(serviceType)) {
            CommunityApi.getInstance().getThirdServiceList(token, "1", new ThirdServiceLoadCallback(this), this);
        } else if ("SERVICE_GROUP_THIRD_CLASSIFY".equals(serviceType)) {
            // The classify branch sends classifyId instead of the token.
            CommunityApi.getInstance().listCategoryByThirdService(classifyId, new ThirdServiceReloadCallback(this), this);
        } else {
            hideLoading();
        }
    }

    private void adjustTitleHeight() {
        int statusBarHeight = UiHelper.getStatusBarHeightReflect(requireHostActivity());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        // Sets the title bar height to 48 dp plus the status bar height by changing the params
        // object in place; this runs only on the login path.
        params.height = DisplayUtils.dp2px(48.0F) + statusBarHeight;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must not be null here; missing keys leave the fields null.
        serviceType = getArguments().getString("type");
        title = getArguments().getString("title");
        classifyId = getArguments().getString("service_classify_Id");
        // The check keeps the same subscriber from being registered twice, which EventBus rejects,
        // if this method runs again for the same instance.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }

        // The page is set up before the empty view, so the title bar already exists when the empty
        // state is registered.
        initPage();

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
        // Pairs with the registration in onActivityCreated.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    public void onEvent(EventBusObject event) {
        // Reacts only to a tab-change event whose type is 5. Trace: onPause sets refreshOnResume
        // to false, the next such event skips the reload and sets it back to true, and every later
        // one reloads.
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(event.getKey()) && 5 == event.getType()) {
            //切换到当前页签,重新设置状态栏
            setStatusBarLightMode(true);
            if (refreshOnResume) {
                refreshServices();
            } else {
                refreshOnResume = true;
            }
        }

        // Any login sets refreshOnResume to true, but only a login this page asked for adjusts the
        // title and reloads.
        if ("EVENT_STATE_USER_LOGIN".equals(event.getKey())) {
            refreshOnResume = true;
            if (waitingLogin) {
                waitingLogin = false;
                adjustTitleHeight();
                refreshServices();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        refreshOnResume = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 添加服务项
     */
    void addServiceItems(List<CommunityServiceOtherEntityWrapper.DataBean> dataBeanList, ViewGroup container) {
        //默认每行显示4个
        container.removeAllViews();
        // Removing the old children first keeps a repeated refresh from stacking duplicate
        // categories. With 3 beans, only index 2 gets isLastChild, so only the last category shows
        // its spacer view.
        for (int i = 0; i < dataBeanList.size(); i++) {
            final CommunityServiceOtherEntityWrapper.DataBean bean = dataBeanList.get(i);
            addServiceItem(bean, container, i == (dataBeanList.size() - 1));
        }
    }

    /**
     * 添加一个服务
     *
     * @param bean        小标题 + 服务列表
     * @param container
     * @param isLastChild 控制分割线的显示
     */
    private void addServiceItem(CommunityServiceOtherEntityWrapper.DataBean bean, ViewGroup container, boolean isLastChild) {
        // Ordinary categories use every flag false: not highlighted, not all-services, not
        // dismissed.
        addItemToGroup(bean, container, isLastChild, false, false, false);
    }

    /**
     * 添加service项
     *
     * @param dataBean
     * @param group
     * @param isLastChild
     * @param isLight     高亮标识为 isLight
     * @param isAll       是否是所有服务
     * @param isDismiss
     */
    private void addItemToGroup(CommunityServiceOtherEntityWrapper.DataBean dataBean, ViewGroup group
            , boolean isLastChild, boolean isLight, boolean isAll, boolean isDismiss) {
        // Without a context (fragment detached), a group or a bean, nothing is added.
        if (getContext() == null || group == null || dataBean == null) {
            return;
        }

        // The 4 is the column count that setupGridColumns uses both for the grid and for
        // itemHeight.
        LinearLayout itemView = createServiceItemView(dataBean, isLastChild, 4, isLight, isAll, isDismiss);
        group.addView(itemView);
    }

    /**
     * 创建服务项视图
     *
     * @param dataBean
     * @param isLastChild
     * @param line
     * @param isLight     高亮标识为 isLight
     * @param isAll       是否是所有服务
     * @param isDismiss
     * @return
     */
    private LinearLayout createServiceItemView(CommunityServiceOtherEntityWrapper.DataBean dataBean
            , boolean isLastChild, int line, boolean isLight, boolean isAll, boolean isDismiss) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.card_community_service_layout_item, null);

        LinearLayout linearLayout = (LinearLayout) UiHelper.findView(rootView, R.id.community_service_type_layout);
        TextView typeName = (TextView) UiHelper.findView(rootView, R.id.community_service_type_name);
        TextView favoriteBtn = (TextView) UiHelper.findView(rootView, R.id.community_service_favorite_btn);
        GridView gridView = (GridView) UiHelper.findView(rootView, R.id.community_service_type_gridview);
        View line_len = (View) UiHelper.findView(rootView, R.id.community_service_type_line);
        View occupyView = (View) UiHelper.findView(rootView, R.id.community_service_type_gridview_occupy_view);//占位布局
        String category = dataBean.getCategory();
        typeName.setText(category); //分类名称
        // The category container takes the category's id as its view id.
        linearLayout.setId(dataBean.getId());//分类id

        favoriteBtn.setVisibility(View.GONE);

        if (dataBean == null) {
            return linearLayout;
        }
        // A category with no service list keeps only its header; it gets no grid sizing and no
        // adapter binding.
        List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> data = dataBean.getList();
        if (data == null) {
            return linearLayout;
        }
        setupGridColumns(line, gridView, data);//服务项

        // Only the last category shows the spacer view.
        setViewVisible(isLastChild, occupyView); // 占位布局是否显示

        // Binding is deferred, so the grid's sizing above is already in effect when the posted
        // work runs.
        bindGridAfterLayout(dataBean, linearLayout, gridView, category, isAll, isDismiss);

        if (isDismiss && isAll) {
            gridView.setBackgroundColor(0); //第三方分类布局 透明背景
        }

        return linearLayout;
    }

    private void setupGridColumns(int line, GridView gridView, List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> data) {
        // Returning on a count of 0 avoids dividing by zero below.
        if (data == null || line == 0) {
            return;
        }

        gridView.setNumColumns(line);
        itemHeight = SystemUtil.getScreenWidth() / line;
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        //重新定义期每个高度
        int row = data.size() % line == 0 ? data.size() / line : data.size() / line + 1;
        param.height = row * itemHeight;
        gridView.setLayoutParams(param);
    }

    private void bindGridAfterLayout(final CommunityServiceOtherEntityWrapper.DataBean dataBean
            , LinearLayout linearLayout, final GridView gridView, final String category
            , final boolean isAll, final boolean isDismiss) {
        // post puts the runnable on the view's message queue, so it runs later on the UI thread
        // instead of inside this call.
        gridView.post(new ServiceGridRunnable2(this, dataBean, category, isAll, isDismiss, gridView, linearLayout));
    }

    /**
     * 计算gridHeight
     *
     * @param isLight
     * @param dataBean
     * @param gridView
     */
    void measureGridHeight(boolean isLight, final CommunityServiceOtherEntityWrapper.DataBean dataBean, GridView gridView) {
        if (dataBean == null) {
            return;
        }
        // Only highlighted grids set it, and only the first time. With 5 or more items the height
        // is taken as half the grid (two rows: 540 px gives 270), otherwise the full grid height.
        if (isLight && gridHeight == 0) {
            if (dataBean.getList().size() >= 5) {//两行
                //按两行高度显示
                gridHeight = gridView.getHeight() / 2;
            } else {//一行
                //这里适配下页面高度
                gridHeight = gridView.getHeight();
            }
        }
    }

    /**
     * 弹出服务操作dialog
     *
     * @param i
     * @param adapter
     * @param category
     */
    void showServiceDialog(int i, ServiceGridAdapter adapter, String category) {
        // For an index beyond the list, getItem returns a new empty bean, so the dialog title is
        // built from that bean's default title.
        CommunityServiceOtherEntityWrapper.DataBean.ListBean service = adapter.getItem(i);
        String dialogTitle = service.getTitle() + getString(R.string.option_community);

        // The dialog helper is created on the first tap and reused for later taps.
        if (serviceDialog == null) {
            serviceDialog = new BluetoothDoorOpener(this.requireHostActivity());
        }
        serviceDialog.startOtherService(category, dialogTitle, service, (short) 3);
    }

    /**
     * 根据状态设置view的显示
     *
     * @param isLastChild
     * @param occupyView
     */
    private void setViewVisible(boolean isLastChild, View occupyView) {
        if (isLastChild) {
            occupyView.setVisibility(View.VISIBLE);
        } else {
            occupyView.setVisibility(View.GONE);
        }
    }

    void convertThirdServiceData(Object obj, ArrayList<CommunityServiceOtherEntityWrapper.DataBean> list) {
        // Anything other than a third-party wrapper leaves the list unchanged; a third-party
        // wrapper is appended to the list, which is not cleared first.
        if (obj instanceof CommunityServiceThirdEntityWrapper) {
            CommunityServiceThirdEntityWrapper wrapper = (CommunityServiceThirdEntityWrapper) obj;

            // Each third-party category becomes one DataBean, with each of its services copied
            // field by field into the common ListBean type.
            for (int i = 0; i < wrapper.getData().size(); i++) {  //第三方有多少个分类
                CommunityServiceOtherEntityWrapper.DataBean dataBean = new CommunityServiceOtherEntityWrapper.DataBean();
                dataBean.setCategory(wrapper.getData().get(i).getCategory());
                List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> listBeans = new ArrayList<>();

                //给每个分类添加服务列表
                for (CommunityServiceThirdEntityWrapper.DataBean.ListBean thirdBean : wrapper.getData().get(i).getList()) {
                    CommunityServiceOtherEntityWrapper.DataBean.ListBean serviceBean = new CommunityServiceOtherEntityWrapper.DataBean.ListBean();
                    serviceBean.setId(thirdBean.getId());
                    serviceBean.setTitle(thirdBean.getTitle());
                    serviceBean.setPng(thirdBean.getPng());
                    serviceBean.setCategory(thirdBean.getCategory());
                    serviceBean.setService_group(thirdBean.getService_group());
                    serviceBean.setLink(thirdBean.getLink());
                    serviceBean.setType(thirdBean.getType());
                    serviceBean.setProvideType(thirdBean.getProvideType());
                    serviceBean.setPageType(thirdBean.getPageType());

                    //是否禁用
                    if (!TextUtils.isEmpty(thirdBean.getServiceDisableReason())) {
                        serviceBean.setServiceDisableReason(Integer.valueOf(thirdBean.getServiceDisableReason()));
                    }
                    //是否可点击
                    if (!TextUtils.isEmpty(thirdBean.getAvailable4Click())) {
                        serviceBean.setAvailable4Click(Integer.valueOf(thirdBean.getAvailable4Click()));
                    }

                    //是否需要权利人绑定
                    if (!TextUtils.isEmpty(thirdBean.getIsNeedPropAddrBind())) {
                        serviceBean.setIsNeedPropAddrBind(Integer.valueOf(thirdBean.getIsNeedPropAddrBind()));
                    }

                    listBeans.add(serviceBean);
                }
                dataBean.setList(listBeans);
                list.add(dataBean);
            }
        }
    }


    /**
     * Holds one grid cell's views so that recycled cells skip the findView lookups.
     */
    class ServiceViewHolder {
        public RelativeLayout itemLayout, buttonLayout;
        public ImageView occupiedImg, iconImg;
        public TextView nameText;
        public View separateLine, separateLine2;
        private ImageView imgBtn, approveBtn;
    }

    /**
     * Adapter for one category's grid; category fills in items that have none, and usePng makes
     * every item show its normal png.
     */
    class ServiceGridAdapter extends BaseAdapter {
        private List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> items = new ArrayList<CommunityServiceOtherEntityWrapper.DataBean.ListBean>();
        private final String category;
        private boolean available = false, usePng = false;

        public ServiceGridAdapter(List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> items, String category, boolean available, boolean usePng) {
            this.items = items;
            this.available = available;
            this.usePng = usePng;
            this.category = category;
        }

        public String getCategory() {
            return category;
        }

        public List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> getItems() {
            return items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CommunityServiceOtherEntityWrapper.DataBean.ListBean getItem(int i) {
            // An out-of-range index gets a fresh empty bean instead of an exception; getView still
            // reads its titles from items directly.
            if (i < items.size()) {
                return items.get(i);
            }
            return new CommunityServiceOtherEntityWrapper.DataBean.ListBean();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ServiceViewHolder viewHolder;
            View view = convertView;
            // A new cell is inflated once and its holder stored in the view's tag. A recycled cell
            // gets the placeholder icon first, so the previous item's image is not left visible
            // while Glide loads.
            if (view == null) {
                viewHolder = new ServiceViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_service_gridview, null);
                viewHolder.itemLayout = (RelativeLayout) UiHelper.findView(view, R.id.gridview_layout);
                viewHolder.buttonLayout = (RelativeLayout) UiHelper.findView(view, R.id.gridview_btn_layout);
                viewHolder.occupiedImg = (ImageView) UiHelper.findView(view, R.id.gridview_occupied_img);
                viewHolder.separateLine = (View) UiHelper.findView(view, R.id.gridview_separate_line);
                viewHolder.separateLine2 = (View) UiHelper.findView(view, R.id.gridview_separate_line2);
                viewHolder.iconImg = (ImageView) UiHelper.findView(view, R.id.gridview_img);
                viewHolder.nameText = (TextView) UiHelper.findView(view, R.id.gridview_txt);
                viewHolder.imgBtn = (ImageView) UiHelper.findView(view, R.id.gridview_img_btn);
                viewHolder.approveBtn = (ImageView) UiHelper.findView(view, R.id.gridview_img_approve_btn);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ServiceViewHolder) view.getTag();
                viewHolder.iconImg.setImageResource(R.drawable.ic_my_head_empty);
            }

            // 动态设置高度
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) viewHolder.itemLayout.getLayoutParams();
            // Every cell takes the fragment-wide itemHeight, so all cells match the last value
            // computed in setupGridColumns.
            param.height = itemHeight;
            viewHolder.itemLayout.setLayoutParams(param);
            viewHolder.nameText.setText(items.get(i).getTitle());

            // Items without a category get the adapter's category written into the shared item
            // object, so later readers such as showServiceDialog see it too.
            if (TextUtils.isEmpty(getItem(i).getCategory())) {
                //第三方服务，给每个item对象附上初始值category
                getItem(i).setCategory(category);
            }

            String imgUrl = resolveImagePath(viewHolder, items.get(i), i, this);

            viewHolder.occupiedImg.setVisibility(View.GONE);

            // The relative path is made absolute before loading, with the shared community image
            // options.
            Glide.with(CommunityAllServiceShowFragment.this.getActivity())
                    .load(SystemUtil.toAbsoluteUrl(imgUrl))
                    .apply(GlideOptionsProvider.getCommunityOptions())
                    .into(viewHolder.iconImg);

            return view;
        }

        /**
         * resolvePng runs first; it sets the approve badge and picks an image by clickability.
         * When usePng is true, both badges are hidden and the plain png replaces that choice.
         */
        private String resolveImagePath(ServiceViewHolder holder, CommunityServiceOtherEntityWrapper.DataBean.ListBean dataBean, int pos, ServiceGridAdapter adapter) {
            CommunityServiceOtherEntityWrapper.DataBean.ListBean listBean = getItem(pos);

            String imgUrl = resolvePng(holder, listBean);

            if (usePng) {
                holder.imgBtn.setVisibility(View.INVISIBLE);
                holder.approveBtn.setVisibility(View.INVISIBLE);
                imgUrl = listBean.getPng();
            }
            return imgUrl;
        }

        /**
         * 获取图标图片
         *
         * @param dataBean
         * @return
         */
        private String resolvePng(ServiceViewHolder holder, CommunityServiceOtherEntityWrapper.DataBean.ListBean dataBean) {
            String imgUrl = dataBean.getPng();

            //是否需要权利人绑定
            if (dataBean.getIsNeedPropAddrBind() == 1) {
                holder.approveBtn.setVisibility(View.VISIBLE);
            } else {//0 非权利人服务
                holder.approveBtn.setVisibility(View.INVISIBLE);
            }

            // The image button is hidden on every path.
            holder.imgBtn.setVisibility(View.INVISIBLE);
            // A value of 1 uses the disabled image and 2 uses the normal png; any other value
            // keeps the png read above.
            if (dataBean.getAvailable4Click() == 1) {//不可点击
                imgUrl = dataBean.getDisablePng();
            } else if (dataBean.getAvailable4Click() == 2) {//可点击
                imgUrl = dataBean.getPng();
            }
            return imgUrl;
        }

    }
}
