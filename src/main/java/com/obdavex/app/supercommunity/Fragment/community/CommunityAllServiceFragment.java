/*
 * Shows the services of one community as a single merged grid. The community id comes from the
 * fragment arguments. initViews binds the title bar and containers, then calls reloadData, which
 * shows a loading state and requests the service list through CommunityApi with an
 * AllServiceLoadCallback. The fragment registers on the default EventBus in onActivityCreated,
 * unregisters in onDestroy, and reloads on a home-tab change event of type 5. Each cell's height
 * is the screen width divided by the column count, and the grid's height is set from its row
 * count.
 */
package com.obdavex.app.supercommunity.Fragment.community;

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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.service.click.BluetoothDoorOpener;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommunityAllServiceFragment extends BaseFragment {

    private TextView titleView;
    private TextView leftTextView;
    private ScrollView allScrollView;
    private ScrollView mineScrollView;
    private TitleCommonLayout titleLayout;
    /**
     * Final, so it is filled and cleared in place rather than replaced.
     */
    final ArrayList<CommunityServiceEntityWrapper.DataBean> services = new ArrayList<>();

    LinearLayout serviceContainer;

    /**
     * Attached to the title bar's left text in initViews.
     */
    View.OnClickListener clickListener = new com.obdavex.app.supercommunity.Fragment.community.AllServiceBackClickListener(this);
    String communityId = "";

    /**
     * Read by toggleMineView: true hides the all-services scroll view and shows the network empty
     * view, while false shows the list.
     */
    boolean showMine = false;
    BluetoothDoorOpener presenter;
    /**
     * Cell height in pixels, shared between adjustGridHeight, which sets it, and every
     * ServiceGridAdapter.getView, which applies it. It stays 0 until a category is laid out.
     */
    private int itemHeight = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.card_community_service_layout, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getArguments() must be non-null here, and a missing key makes getString return null,
        // replacing the empty default.
        communityId = getArguments().getString("communityId");
        // initViews ends by calling reloadData, so the request starts only after the views are
        // bound.
        initViews();
        setStatusBarLightMode(true);
        registerCallbacks();

    }

    private void registerCallbacks() {
        // Sets up the service empty view with two listeners, each bound to this fragment.
        showEmptyView(EMPTY_SERVICE

                , new AllServiceClickListener(this)
                , new AllServiceEmptyClickListener(this));
    }


    private void initViews() {
        allScrollView = (ScrollView) UiHelper.findView(rootView, R.id.community_service_scrollview);
        mineScrollView = (ScrollView) UiHelper.findView(rootView, R.id.community_service_mine_scrollview);
        titleLayout = UiHelper.findView(rootView, R.id.title_layout);
        titleView = titleLayout.getTitle_bar_title_txt();
        leftTextView = titleLayout.getTitle_bar_left_txt();
        titleView.setText(getString(R.string.all_service));
        titleLayout.setTitleBackGround(R.color.color_white);
        titleLayout.setTitleTextColor(R.color.color_black);
        postStatusBarPadding(titleLayout);
        serviceContainer = (LinearLayout) UiHelper.findView(rootView, R.id.community_service_layout);
        // Only the all-services scroll view is visible at start.
        mineScrollView.setVisibility(View.GONE);
        leftTextView.setOnClickListener(clickListener);
        reloadData();

    }

    private void loadCommunityServices() {
        String accessToken = UserSession.getInstance().getAccessToken();
        // No request is sent without an access token.
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }

        // The response goes to AllServiceLoadCallback, and this fragment is passed as the final
        // argument of the request.
        CommunityApi
                .getInstance()
                .getServiceByCommunity(accessToken, communityId,
                        new AllServiceLoadCallback(this), this
                );
    }

    /**
     * Shared by initViews and the tab-change event; it shows the loading state first, then issues
     * the request.
     */
    final void reloadData() {
        showLoading6();
        loadCommunityServices();
    }


    /**
     * Re-applies the mine/all choice held in showMine.
     */
    final void refreshView() {
        toggleMineView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(EventBusObject object) {
        // Calling equals on the constant makes a null key a plain mismatch; the type must also be
        // 5.
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(object.getKey()) && object.getType() == 5) {
            setStatusBarLightMode(true);
            reloadData();
        }
    }

    void toggleMineView() {
        if (showMine) {
            showEmptyViewByNetwork();
            allScrollView.setVisibility(View.GONE);
        } else {
            hideEmptyViews();
            allScrollView.setVisibility(View.VISIBLE);

        }

    }


    /**
     * Clears the container and folds the items of every category into one DataBean, so all
     * services render as one 4-column grid with the spacer view shown. For example, categories
     * with 3 and 5 items become one list of 8. The category is taken from the first entry. An
     * empty list sets no category and yields a zero-height grid.
     */
    void addMergedCategory(List<CommunityServiceEntityWrapper.DataBean> categoryList, ViewGroup container) {
        container.removeAllViews();
        CommunityServiceEntityWrapper.DataBean data = new CommunityServiceEntityWrapper.DataBean();
        data.setList(new ArrayList<CommunityServiceEntityWrapper.DataBean.ListBean>());
        for (int i = 0; i < categoryList.size(); i++) {
            data.setCategory(categoryList.get(0).getCategory());
            data.getList().addAll(categoryList.get(i).getList());
        }

        addCategoryView(data, container, true);
    }

    private void addCategoryView(CommunityServiceEntityWrapper.DataBean item, ViewGroup container, boolean show) {
        // Nothing is added when the fragment has no context or the views are not bound, though the
        // caller has already cleared the container.
        if (getContext() == null || serviceContainer == null) return;
        if (item == null) {
            return;
        }
        container.addView(createCategoryLayout(item, show, 4));

    }


    /**
     * Child views of one grid cell, stored in the cell's tag so that recycled cells skip the view
     * lookups.
     */
    class ServiceViewHolder {
        public RelativeLayout layout;
        public View divider;
        public TextView title;
        public ImageView icon;

    }


    /**
     * Inflates one category card. It hides the type name, uses the category id as the layout id,
     * fixes the grid height from the item count, sets the spacer visibility from show, and binds
     * the adapter later. The returned layout has no adapter yet.
     */
    @NonNull
    private LinearLayout createCategoryLayout(CommunityServiceEntityWrapper.DataBean data, boolean show, int getItemCount) {
        View typeView = LayoutInflater.from(getContext()).inflate(R.layout.card_community_service_layout_item, null);
        LinearLayout linearLayout = UiHelper.findView(typeView, R.id.community_service_type_layout);
        TextView typeName = UiHelper.findView(typeView, R.id.community_service_type_name);
        GridView itemView = UiHelper.findView(typeView, R.id.community_service_type_gridview);
        View viewById = UiHelper.findView(typeView, R.id.community_service_type_gridview_occupy_view);
        linearLayout.setId(data.getId());

        typeName.setVisibility(View.GONE);
        adjustGridHeight(getItemCount, itemView, data.getList());
        updateVisibility(show, viewById);
        bindGridDelayed(data, linearLayout, itemView);
        return linearLayout;
    }

    private void updateVisibility(boolean show, View viewById) {
        if (show) {
            viewById.setVisibility(View.VISIBLE);

        } else {
            viewById.setVisibility(View.GONE);

        }
    }

    /**
     * Gives the grid a fixed height of whole rows, rounding the row count up. With 4 columns and
     * 10 items, 10 % 4 = 2, so rows = 10 / 4 + 1 = 3 and the height is 3 × (screenWidth / 4). With
     * 8 items there are exactly 2 rows. A null list or zero columns leaves the grid untouched and
     * avoids dividing by zero.
     */
    private void adjustGridHeight(int getItemCount, GridView itemView, List<CommunityServiceEntityWrapper.DataBean.ListBean> dataBeans) {
        if (dataBeans == null || getItemCount == 0) {
            return;
        }
        itemView.setNumColumns(getItemCount);
        // This also sets the shared itemHeight that getView gives each cell, so it has to run
        // before the adapter is bound.
        itemHeight = SystemUtil.getScreenWidth() / getItemCount;
        // The grid's parent must be a LinearLayout, or this cast fails.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        if (dataBeans.size() % getItemCount != 0) {
            layoutParams.height = (dataBeans.size() / getItemCount + 1) * itemHeight;
        } else {
            layoutParams.height = (dataBeans.size() / getItemCount) * itemHeight;

        }
        itemView.setLayoutParams(layoutParams);
    }

    private void bindGridDelayed(final CommunityServiceEntityWrapper.DataBean data, final LinearLayout linearLayout, final GridView itemView) {
        // Runs 200 ms later on the grid's message queue; ServiceGridRunnable receives the data,
        // grid and layout to finish binding.
        itemView.postDelayed(new ServiceGridRunnable(this, data, itemView, linearLayout), 200);
    }


    /**
     * Adapter over one list of service items; each cell gets the shared itemHeight, its title, and
     * an icon loaded with Glide.
     */
    class ServiceGridAdapter extends BaseAdapter {

        List<CommunityServiceEntityWrapper.DataBean.ListBean> items = new ArrayList<>();


        public ServiceGridAdapter(List<CommunityServiceEntityWrapper.DataBean.ListBean> dataBeans) {
            // Keeps the caller's list object itself, not a copy.
            items = dataBeans;
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CommunityServiceEntityWrapper.DataBean.ListBean getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            ServiceViewHolder holder = null;
            View view = null;
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_service_gridview, null);
                holder = new ServiceViewHolder();
                holder.layout = (RelativeLayout) UiHelper.findView(view, R.id.gridview_layout);
                holder.divider = (View) UiHelper.findView(view, R.id.gridview_separate_line);
                holder.icon = (ImageView) UiHelper.findView(view, R.id.gridview_img);
                holder.title = (TextView) UiHelper.findView(view, R.id.gridview_txt);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ServiceViewHolder) view.getTag();
                // A recycled cell first shows the placeholder, so the previous item's icon is not
                // visible while Glide loads the new one.
                holder.icon.setImageResource(R.drawable.ic_my_head_empty);
            }


            // Each cell is forced to itemHeight, the same row height adjustGridHeight used for the
            // grid's total height.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
            layoutParams.height = itemHeight;
            holder.layout.setLayoutParams(layoutParams);

            holder.title.setText(items.get(position).getTitle());

            // SystemUtil turns the icon path into a full URL, and the load is tied to the hosting
            // activity's lifecycle.
            Glide.with(CommunityAllServiceFragment.this.getActivity()).load(SystemUtil.toAbsoluteUrl(getItem(position).getPng())).apply(GlideOptionsProvider.getCommunityCircleOptions()).into(holder.icon);

            return view;
        }
    }


}
