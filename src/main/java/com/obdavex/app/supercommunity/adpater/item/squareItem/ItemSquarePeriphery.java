/*
 * Shows nearby services as a horizontally paged strip. setData groups the server list into pages
 * of three, and PeripheryAdapter renders one page per card, with PagerSnapHelper stopping
 * scrolling on one card at a time. The outer view and the adapter share the same aroundTypes list
 * object, so buildAroundTypes rebuilds it in place and setData then calls notifyDataSetChanged.
 * Taps on an entry, its phone icon and the header's more link go to separate listener classes that
 * get this view or the adapter. loadPage records a position before opening a page through
 * MainActivity.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog2;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.square.HomePageBean;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.CornerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边服务
 */

public class ItemSquarePeriphery extends LinearLayout {

    RecyclerView recyclerView;
    ConfirmDialog2 videoWidget;
    private TextView titleView;
    private TextView moreView;
    private PeripheryAdapter adapter;

    /**
     * Margins in dp, converted with DisplayUtils.dp2px at bind time: 7.5 on the sides between
     * cards, and 15 after the last card.
     */
    float itemMargin = 7.5f;
    float lastItemMargin = 15f;

    /**
     * Pages of up to three entries each. The adapter holds this same list object, so it is changed
     * in place; assigning a new list here would leave the adapter showing the old one.
     */
    List<HomePageBean.AroundType> aroundTypes = new ArrayList<>();
    private RelativeLayout headerLayout;
    String pageUrl = "";

    /**
     * Page count from the latest buildAroundTypes call, the ceiling of entries divided by three.
     */
    private int pageCount = 0;

    /**
     * Starts at -1 and changes only when loadPage stores a clicked position.
     */
    int selectedPosition = -1;

    public ItemSquarePeriphery(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        //init layout
        View rootView = View.inflate(getContext(), R.layout.item_sq_activities, this);
        this.headerLayout = (RelativeLayout) UiHelper.findView(rootView, R.id.label_item);
        // Removes any padding the inflated layout gives the header row.
        headerLayout.setPadding(0, 0, 0, 0);
        initViews(rootView);
    }

    private void initViews(View rootView) {
        LogUtil.logDebugWithTag("cy--7777", "init---initRecycler（）");
        titleView = (TextView) UiHelper.findView(rootView, R.id.label_left);
        moreView = (TextView) UiHelper.findView(rootView, R.id.label_more_txt);
        titleView.setText("周边服务");
        moreView.setVisibility(VISIBLE);
        // The more link is always made visible here and gets a listener holding this view.
        moreView.setOnClickListener(new PeripheryClickListener(this));

        recyclerView = rootView.findViewById(R.id.recycler_view);
        // layoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getInstance());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Horizontal orientation makes the pages lie side by side.
        recyclerView.setLayoutManager(layoutManager);
        // snapHelper
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // Snaps each fling to a single card, so the strip moves page by page.
        snapHelper.attachToRecyclerView(recyclerView);

        // Passes the shared aroundTypes list, which setData later refills.
        adapter = new PeripheryAdapter(App.getInstance(), aroundTypes);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds fresh LinearLayout.LayoutParams with a width of screen width minus 45dp and
     * wrap-content height. For example, on a 1080 px screen where 45dp is 135 px, each card is 945
     * px wide. onBindViewHolder's cast depends on these params being LinearLayout ones.
     */
    private void setItemWidth(View view) {
        int screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int itemWidth = screenWidth - DisplayUtils.dp2px(45.0F);
        LayoutParams params = new LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
    }

    /**
     * Adapter with one card per page; its list is the outer aroundTypes instance.
     */
    class PeripheryAdapter extends RecyclerView.Adapter<PeripheryAdapter.PeripheryViewHolder> {

        final ItemSquarePeriphery outer = ItemSquarePeriphery.this;

        Context context;
        List<HomePageBean.AroundType> aroundTypes;

        public PeripheryAdapter(Context context, List<HomePageBean.AroundType> aroundTypes) {
            this.context = context;
            this.aroundTypes = aroundTypes;
        }

        @NonNull
        @Override
        public PeripheryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with no parent, so the root's XML layout params are not applied;
            // setItemWidth supplies params in onBindViewHolder.
            View view = View.inflate(context, R.layout.item_sq_periphery_item, null);
            return new PeripheryViewHolder(view);
        }

        /**
         * Sizes and spaces the card, then fills or hides each of its three slots from the page at
         * this position.
         */
        @Override
        public void onBindViewHolder(@NonNull PeripheryViewHolder holder, int position) {
            // Must run before the cast below: it installs the LinearLayout.LayoutParams the cast
            // expects, and new params each bind also drop margins left on a recycled card.
            setItemWidth(holder.itemContainer);
            int corner = DisplayUtils.dp2px(5.0F);
            holder.iconLayout1.setCorner(DisplayUtils.dp2px(corner));
            holder.iconLayout2.setCorner(DisplayUtils.dp2px(corner));
            holder.iconLayout3.setCorner(DisplayUtils.dp2px(corner));
            LinearLayout.LayoutParams params = (LayoutParams) holder.itemContainer.getLayoutParams();
            // With one page only position 0 exists and gets 35dp left and 7.5dp right. With three
            // pages, page 0 gets 35/7.5, page 1 gets 7.5/7.5 and page 2 gets 7.5/15.
            if (aroundTypes.size() <= 1) {
                if (position == 0) {
                    params.setMargins(DisplayUtils.dp2px(35.0F), 0, DisplayUtils.dp2px(itemMargin), 0);
                }
            } else {
                if (position == 0) {
                    params.setMargins(DisplayUtils.dp2px(35.0F), 0, DisplayUtils.dp2px(itemMargin), 0);
                } else if (position == aroundTypes.size() - 1) {
                    params.setMargins(DisplayUtils.dp2px(itemMargin), 0, DisplayUtils.dp2px(lastItemMargin), 0);
                } else {
                    params.setMargins(DisplayUtils.dp2px(itemMargin), 0, DisplayUtils.dp2px(itemMargin), 0);
                }
            }
            holder.itemContainer.setLayoutParams(params);
            // Slots left null by buildAroundTypes at the tail of the last page are hidden. Each
            // slot sets its visibility both ways because recycled holders keep the previous card's
            // state.
            HomePageBean.AroundType type = aroundTypes.get(position);
            if (type.around0 == null) {
                holder.item1Layout.setVisibility(GONE);
            } else {
                holder.item1Layout.setVisibility(VISIBLE);
                holder.title1.setText(type.around0.name);
                holder.address1.setText(type.around0.address);
                Glide.with(getContext()).load(type.around0.picUrl).into(holder.icon1);
                // Each slot has its own listener class that receives this adapter and the whole
                // page.
                holder.item1Layout.setOnClickListener(new AroundFirstClickListener(this,type));
                bindPhoneClick(type.around0.tel, holder.phone1);
            }

            if (type.around1 == null) {
                holder.item2Layout.setVisibility(GONE);
            } else {
                holder.item2Layout.setVisibility(VISIBLE);
                holder.title2.setText(type.around1.name);
                holder.address2.setText(type.around1.address);
                Glide.with(getContext()).load(type.around1.picUrl).into(holder.icon2);
                holder.item2Layout.setOnClickListener(new AroundSecondClickListener(this,type));
                bindPhoneClick(type.around1.tel, holder.phone2);
            }

            if (type.around2 == null) {
                holder.item3Layout.setVisibility(GONE);
            } else {
                holder.item3Layout.setVisibility(VISIBLE);
                holder.title3.setText(type.around2.name);
                holder.address3.setText(type.around2.address);
                Glide.with(getContext()).load(type.around2.picUrl).into(holder.icon3);
                holder.item3Layout.setOnClickListener(new AroundThirdClickListener(this,type));
                bindPhoneClick(type.around2.tel, holder.phone3);
            }
        }

        @Override
        public int getItemCount() {
            return aroundTypes.size();
        }

        /**
         * Caches the card container and, for each of the three slots, its layout, rounded icon
         * frame, icon, title, address and phone icon.
         */
        class PeripheryViewHolder extends RecyclerView.ViewHolder {

            LinearLayout itemContainer;
            // first
            RelativeLayout item1Layout;
            CornerLayout iconLayout1;
            ImageView icon1;
            TextView title1;
            TextView address1;
            ImageView phone1;

            // second
            RelativeLayout item2Layout;
            CornerLayout iconLayout2;
            ImageView icon2;
            TextView title2;
            TextView address2;
            ImageView phone2;

            // third
            RelativeLayout item3Layout;
            CornerLayout iconLayout3;
            ImageView icon3;
            TextView title3;
            TextView address3;
            ImageView phone3;

            public PeripheryViewHolder(View view) {
                super(view);
                this.itemContainer = view.findViewById(R.id.item_periphery_view);
                this.item1Layout = view.findViewById(R.id.item1);
                this.iconLayout1 = view.findViewById(R.id.icon_layout1);
                this.icon1 = view.findViewById(R.id.sq_periphery_icon1);
                this.title1 = view.findViewById(R.id.sq_periphery_title1);
                this.address1 = view.findViewById(R.id.sq_periphery_address1);
                this.phone1 = view.findViewById(R.id.sq_periphery_phone1);

                this.item2Layout = view.findViewById(R.id.item2);
                this.iconLayout2 = view.findViewById(R.id.icon_layout2);
                this.icon2 = view.findViewById(R.id.sq_periphery_icon2);
                this.title2 = view.findViewById(R.id.sq_periphery_title2);
                this.address2 = view.findViewById(R.id.sq_periphery_address2);
                this.phone2 = view.findViewById(R.id.sq_periphery_phone2);

                this.item3Layout = view.findViewById(R.id.item3);
                this.iconLayout3 = view.findViewById(R.id.icon_layout3);
                this.icon3 = view.findViewById(R.id.sq_periphery_icon3);
                this.title3 = view.findViewById(R.id.sq_periphery_title3);
                this.address3 = view.findViewById(R.id.sq_periphery_address3);
                this.phone3 = view.findViewById(R.id.sq_periphery_phone3);
            }
        }
    }

    /**
     * Hides the phone icon when the number is null or empty; otherwise shows it and binds a
     * listener carrying this view and the number. Both branches set visibility because the icon
     * sits in a recycled holder.
     */
    private void bindPhoneClick(String phone, ImageView view) {
        if (TextUtils.isEmpty(phone)) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
            view.setOnClickListener(new PeripheryLinkClickListener(this, phone));
        }
    }

    /**
     * Returns early on a null bean or a null or empty communityAroundList, leaving the pages from
     * an earlier call on screen. Otherwise it regroups the list and refreshes the adapter.
     */
    public void setData(HomePageBean homePageBean, CardParameter parameter) {
        List<HomePageBean.CommunityAround> homeAround = homePageBean != null ? homePageBean.communityAroundList : null;
        if (homePageBean == null || homeAround == null || homeAround.size() <= 0) {
            LogUtil.logDebugWithTag("cy--7777", "init home为空");
            return;
        }

        buildAroundTypes(homeAround);
        LogUtil.logDebugWithTag("cy--7777", "init home有值");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // 每页三条，按页分组
    private void buildAroundTypes(List<HomePageBean.CommunityAround> homePageBean) {
        // Pages are the ceiling of size / 3: 7 entries give 7 / 3 = 2 with a remainder of 1, so
        // pageCount becomes 3, while 6 entries give exactly 2.
        int homeSize = homePageBean.size();
        int modSize;
        modSize = homeSize / 3;


        // Cleared in place because the adapter reads this same list.
        this.aroundTypes.clear();
        if (homeSize % 3 != 0) {
            pageCount = modSize + 1;
        } else {
            pageCount = modSize;
        }
        // Empty pages are created first so the loop below can fill them by index.
        for (int i = 0; i < pageCount; i++) {
            HomePageBean.AroundType aroundType = new HomePageBean.AroundType();
            aroundTypes.add(aroundType);
        }
        LogUtil.logDebugWithTag("cy--7777", "aroundList 多少：" + aroundTypes.size());
        LogUtil.logDebugWithTag("cy--7777", "homeSize 多少：" + homeSize);

        // Entry i goes to page i / 3, slot i % 3. With 7 entries, entry 6 lands in page 2 as
        // around0, leaving around1 and around2 of that page null.
        for (int i = 0; i < homeSize; i++) {

            int position = i / 3;
            int p = i % 3;
            if (p == 0) {
                aroundTypes.get(position).around0 = homePageBean.get(i);
            } else if (p == 1) {
                aroundTypes.get(position).around1 = homePageBean.get(i);
            } else if (p == 2) {
                aroundTypes.get(position).around2 = homePageBean.get(i);
            }
        }
    }

    // position 点击位置
    void loadPage(int position) {
        // Stores the position, then calls MainActivity.openServiceOrUrl with the code 7, the
        // current pageUrl and a callback built on this view.
        this.selectedPosition = position;
        MainActivity.openServiceOrUrl((short) 7, pageUrl, new PeripheryWebCallback(this));
    }
}
