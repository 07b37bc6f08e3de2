/*
 * Shows the community name and a horizontally paged list of housekeeper cards that snaps one card
 * at a time, with a row of dot indicators. setData rebuilds the managers list that the adapter was
 * given by reference, sets count to the number of cards, notifies the adapter and rebuilds the
 * dots. updateDots therefore relies on buildDots having run for the current count. When no real
 * housekeeper list applies, a single placeholder card is added whose clickTo value and sentinel
 * phone value steer the click listeners. Clicks on the header, cards, phone and QR icons go to
 * separate listener classes that receive this view.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.model.entity.square.HomePageBean;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.ManagerCardDialog;
import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog2;

import java.util.ArrayList;
import java.util.List;

public class ItemSquareManager extends LinearLayout {
    private TextView communityNameView;
    private ViewGroup labelItem;

    RecyclerView recyclerView;
    private ManagerAdapter adapter;
    private List<LinearLayout> dotLayouts;
    final Context context;
    private View emptyView;


    /**
     * Values written into a placeholder card's clickTo: typeSecond when isMasterChildByCommunityId
     * is 0, typeFirst when it is not 0 but no housekeeper list was given.
     */
    public final int typeFirst = 1;
    public final int typeSecond = 2;
    /**
     * Number of cards and of dots; updateDots takes positions modulo this value.
     */
    int count = 0;
    /**
     * This is the same list instance handed to the adapter, so setData changes it in place and
     * then notifies the adapter instead of replacing it.
     */
    List<HomePageBean.ManagerBean> managers = new ArrayList<>();

    public ItemSquareManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * The snap helper settles each fling on a single card. The scroll listener receives the snap
     * helper and layout manager together with this view.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        adapter = new ManagerAdapter(getContext(), managers);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ManagerScrollListener(this, snapHelper, layoutManager));
    }

    private void initViews() {
        View v = inflate(getContext(), R.layout.item_sq_manager, this);
        communityNameView = UiHelper.findView(v, R.id.manager_community_name);
        labelItem = UiHelper.findView(v, R.id.label_item);
        labelItem.setOnClickListener(communityClickListener);
        recyclerView = v.findViewById(R.id.recycler_view);
        setupRecyclerView();
    }

    /**
     * Replaces all dot views with count new ones, each an image centered in a 10dp square. The
     * first dot starts highlighted to match the list's first page. With count of 1 the row is made
     * INVISIBLE, which hides the single dot but keeps its space in the layout.
     */
    private void buildDots() {
        // dotLayouts is recreated on every call, so updateDots indexes only the dots from the
        // latest setData.
        dotLayouts = new ArrayList<>(count);
        LinearLayout containerView = findViewById(R.id.layout_navigation_dot);
        containerView.setGravity(Gravity.CENTER);
        containerView.setPadding(0, 0, 0, 0);
        containerView.removeAllViews();
        for (int i = 0; i < count; i++) {
            LinearLayout dotLayout = new LinearLayout(context);
            dotLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    DisplayUtils.dp2px(10), DisplayUtils.dp2px(10)));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            ImageView dot = new ImageView(context);
            dot.setLayoutParams(layoutParams);
            if (i == 0) {
                dot.setImageResource(R.drawable.ic_dot_blue);
            } else {
                dot.setImageResource(R.drawable.ic_dot_gray);
            }
            dotLayout.addView(dot);
            dotLayouts.add(dotLayout);
            containerView.addView(dotLayout);
            if (count <= 1) {
                containerView.setVisibility(View.INVISIBLE);
            } else {
                containerView.setVisibility(View.VISIBLE);
            }
        }
    }

    class ManagerAdapter extends RecyclerView.Adapter<ManagerAdapter.ManagerViewHolder> {

        final ItemSquareManager manager = ItemSquareManager.this;
        List<HomePageBean.ManagerBean> managers;
        Context context;

        public ManagerAdapter(Context context, List<HomePageBean.ManagerBean> managers) {
            this.context = context;
            this.managers = managers;
        }

        @Override
        public void onBindViewHolder(@NonNull ManagerViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Cards are inflated without a parent, which drops the root layout params from the
            // XML. Each bind therefore sets the width to the full screen and the height to 60dp,
            // and one card per screen width lets the snap helper page card by card.
            ViewGroup.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(SystemUtil.getScreenWidth(), DisplayUtils.dp2px(60));
            holder.managerItem.setLayoutParams(layoutParams0);

            holder.managerName.setText(managers.get(position).empName);
            Glide.with(getContext()).load(managers.get(position).empLogo).apply(new RequestOptions().placeholder(R.drawable.ic_manager_header)).into(holder.headIcon);
            // The composite score appears both as text and as the star rating; a placeholder card
            // shows a score of 5.
            holder.percapitaText.setText("" + managers.get(position).compositeScore);
            holder.ratingBar.setRating((float) managers.get(position).compositeScore);
            bindPhoneView(managers.get(position).empMobile, holder.phone1);
            // The QR icon is hidden when there is no QR code. Otherwise its click gets a
            // ManagerInfo built from the logo, name, community name and QR code, plus the card's
            // clickTo.
            if (TextUtils.isEmpty(managers.get(position).qrCode)) {
                holder.wx.setVisibility(View.GONE);
            } else {
                holder.wx.setVisibility(View.VISIBLE);
                HomePageBean.ManagerBean managerBean = managers.get(position);
                bindQrCodeClick(holder.wx,
                        new ManagerCardDialog.ManagerInfo(managerBean.empLogo,managerBean.empName,managerBean.communityName,managerBean.qrCode),
                        managers.get(position).clickTo);
            }
            // A new listener is made on every bind with the bound position, so a recycled holder
            // points at its current item.
            holder.managerItem.setOnClickListener(new HousekeeperClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return managers.size();
        }

        @NonNull
        @Override
        public ManagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = View.inflate(context, R.layout.item_sq_manager_item, null);
            return new ManagerViewHolder(v);
        }

        class ManagerViewHolder extends RecyclerView.ViewHolder {
            ImageView headIcon;
            TextView managerName;
            AppCompatRatingBar ratingBar;
            TextView percapitaText;
            ImageView phone1;
            FrameLayout managerItem;
            ImageView wx;

            public ManagerViewHolder(View v) {
                super(v);
                headIcon = v.findViewById(R.id.head_icon);
                managerName = v.findViewById(R.id.manager_name);
                ratingBar = v.findViewById(R.id.ratingbar);
                percapitaText = v.findViewById(R.id.percapita_txt);
                phone1 = v.findViewById(R.id.sq_periphery_phone1);
                managerItem = v.findViewById(R.id.manager_item);
                wx = v.findViewById(R.id.sq_periphery_wx);
            }
        }
    }

    int communityId = 0;

    /**
     * Returns with no change when mCommunity is null, leaving the previous name, cards and dots in
     * place.
     */
    public void setData(HomePageBean.AllManager mAllManager) {
        if (mAllManager.mCommunity == null) {
            return;
        }
        //社区名字过滤
        String communityName = "";
        if (!TextUtils.isEmpty(mAllManager.mCommunity.name)) {
            // Names longer than 9 characters are cut to 8 plus an ellipsis, so a 12-character name
            // becomes 11 characters; a 9-character name stays whole.
            communityName = mAllManager.mCommunity.name.length() > 9 ? mAllManager.mCommunity.name.substring(0, 8) + "..." : mAllManager.mCommunity.name;
        }
        communityNameView.setText(communityName);

        communityId = mAllManager.mCommunity.id;

        // The list is rebuilt in place because the adapter holds this same instance.
        managers.clear();
        if (mAllManager.isMasterChildByCommunityId == 0) {//非业主
            count = 1;
            managers.add(createManagerBean(typeSecond));
        } else {
            if (mAllManager.managerBeanList != null && mAllManager.managerBeanList.size() > 0) {
                //有管家列表
                count = mAllManager.managerBeanList.size();
                managers.addAll(mAllManager.managerBeanList);

            } else {
                //业主(无管家填充)
                count = 1;
                managers.add(createManagerBean(typeFirst));
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Dots are rebuilt after count is set, so their number matches the cards.
        buildDots();
    }

    /**
     * Highlights the dot at position modulo count and darkens the others; with 3 cards, position 4
     * highlights dot 1. It assumes dotLayouts was built for the current count by setData.
     */
    final void updateDots(int position) {
        for (int i = 0; i < count; i++) {
            if (position % count == i) {
                ((ImageView) dotLayouts.get(i).getChildAt(0)).setImageResource(R.drawable.ic_dot_blue);
            } else {
                ((ImageView) dotLayouts.get(i).getChildAt(0)).setImageResource(R.drawable.ic_dot_black);
            }
        }
    }

    /**
     * Builds the single placeholder card used when no real housekeeper list applies. Its mobile
     * value "1" is the sentinel that bindPhoneView sends to ManagerEmptyClickListener instead of
     * ManagerLinkClickListener.
     */
    private HomePageBean.ManagerBean createManagerBean(int clickTo) {
        HomePageBean.ManagerBean managerBean = new HomePageBean.ManagerBean();
        managerBean.empName = "自在管家";
        managerBean.compositeScore = 5;
        managerBean.clickTo = clickTo;
        managerBean.empLogo = "";
        managerBean.empMobile = "1";
        return managerBean;
    }

    /**
     * An empty number hides the phone icon. The sentinel "1" routes the click to
     * ManagerEmptyClickListener, and any other number goes to ManagerLinkClickListener along with
     * that number.
     */
    private void bindPhoneView(String empMobile, ImageView phone) {
        if (TextUtils.isEmpty(empMobile)) {
            phone.setVisibility(View.GONE);
        } else {
            if (TextUtils.equals("1",empMobile)) {
                //客服电话
                phone.setVisibility(View.VISIBLE);
                phone.setOnClickListener(new ManagerEmptyClickListener(this));
            } else {
                phone.setVisibility(View.VISIBLE);
                phone.setOnClickListener(new ManagerLinkClickListener(this, empMobile));
            }
        }
    }

    /**
     * This field initializer runs after super() and before the constructor body, so the listener
     * is already set when initViews attaches it to the header row.
     */
    OnClickListener communityClickListener = new ManagerItemClickListener(this);

    ConfirmDialog2 dialog;
    /**
     * Opens a confirmation dialog on the top activity; its buttons are handled by
     * ManagerServiceClickListener, and the latest dialog is kept in the dialog field.
     */
    public void showConfirmDialog() {
        dialog = ConfirmDialog2.createWithSubtitle(BaseActivity.getTopActivity(),
                "",
                "成功认证房产后才能查看管家信息和享受更多管家服务",
                "我知道了",
                "去认证", new ManagerServiceClickListener(this));
        dialog.show();
    }

    /**
     * The popup listener receives both the card's clickTo value and its info.
     */
    private void bindQrCodeClick(ImageView wx, ManagerCardDialog.ManagerInfo managerBean, int clickTo) {
        wx.setOnClickListener(new ManagerPopupClickListener(this, clickTo, managerBean));
    }
}
