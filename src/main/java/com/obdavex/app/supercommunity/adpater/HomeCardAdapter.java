/*
 * Feeds a list view with home-page cards. Each AdapterItem pairs an integer type with a data
 * object, and getView switches on that type to one bind method. That method inflates or recycles a
 * row layout, builds a holder that attaches a card widget to the row, and pushes the item's data
 * into it. The caller's list is kept as sourceItems and is copied into the private items list on
 * every notifyDataSetChanged, so getCount, getItem and getView read that copy. updateItems and
 * appendItems change sourceItems and then notify. Several bind methods store the bound row in
 * AdapterItem.view, and some of them return that cached row instead of binding again.
 */
package com.obdavex.app.supercommunity.adpater;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.d.lib.common.util.ViewHelper;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.item.GoPlay_Activity_Center_Item;
import com.obdavex.app.supercommunity.adpater.item.GoPlay_Banner_Item;
import com.obdavex.app.supercommunity.adpater.item.GoPlay_GetTicket_Center_ListItem;
import com.obdavex.app.supercommunity.adpater.item.squareItem.ItemFourAd;
import com.obdavex.app.supercommunity.adpater.item.squareItem.ItemSquareActivities;
import com.obdavex.app.supercommunity.adpater.item.squareItem.ItemSquareBanner;
import com.obdavex.app.supercommunity.adpater.item.squareItem.ItemSquareBaseLine;
import com.obdavex.app.supercommunity.adpater.item.squareItem.ItemSquareBetterSelect;
import com.obdavex.app.supercommunity.adpater.item.squareItem.ItemSquareManager;
import com.obdavex.app.supercommunity.adpater.item.squareItem.ItemSquareNotice;
import com.obdavex.app.supercommunity.adpater.item.squareItem.ItemSquarePeriphery;
import com.obdavex.app.supercommunity.adpater.item.squareItem.ItemSquareService;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.goplay.GoBannerData;
import com.obdavex.app.supercommunity.model.entity.goplay.GoPlayPageBeanEntity;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.CustomerNoticeEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.SlidersEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.SquareServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.HomePageBean;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityListModel;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.OfflineActivityJoinLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区首页 信息流
 */
public class HomeCardAdapter extends BaseAdapter {

    /**
     * getItemViewType returns these values directly. Each one must be distinct and lie between 0
     * and VIEW_TYPE_COUNT - 1, because ListView sorts recycled rows into bins by this number. The
     * values are not grouped in order: 9 to 12 are the go-play cards and 13 is the base line.
     */
    public final static int TYPE_BANNER = 1;    // 顶部轮播图
    public final static int TYPE_SERVICE = 2;   // 图标入口
    public final static int TYPE_NOTICE = 3;
    public final static int TYPE_MANAGER = 4;
    public final static int TYPE_FOUR_AD = 5;
    public final static int TYPE_PERIPHERY = 6;
    public final static int TYPE_BETTER_SELECT = 7;
    public final static int TYPE_ACTIVITIES = 8;


    public final static int TYPE_BASE_LINE = 13;

    public final static int TYPE_GO_BANNER = 9;
    public final static int TYPE_TICKET_CENTER = 10;
    public final static int TYPE_ACTIVITY_CENTER = 11;
    public final static int TYPE_OFFLINE_EVENT = 12;
    /**
     * 99 is the highest type that still fits under VIEW_TYPE_COUNT.
     */
    public final static int TYPE_PLACEHOLDER = 99;
    /**
     * Returned by getViewTypeCount. Raising any type constant to 100 or more would need this
     * raised as well.
     */
    public final static int VIEW_TYPE_COUNT = 100;
    private final int TYPE_DEFAULT = -1;
    private final String EMPTY_KEY = "-1";
    /**
     * Only stored and read back through isEnabled(). It is not the per-position isEnabled(int) of
     * ListAdapter, so it does not change which rows can be clicked.
     */
    private boolean enabled = true;
    /**
     * Only stored and returned here; nothing else in this class reads it.
     */
    private int currentIndex = -1;
    private final Context context;
    /**
     * Copy that getCount, getItem and getView read. It is refilled from sourceItems on each
     * notifyDataSetChanged.
     */
    private final List<AdapterItem> items = new ArrayList<>();
    /**
     * The caller's list itself, kept by reference. updateItems clears it and appendItems adds to
     * it, so the caller sees those changes.
     */
    private final List<AdapterItem> sourceItems;
    /**
     * Paging flag that callers store and query; the adapter itself never reads it.
     */
    private boolean hasMore;
    /**
     * Shared row of TYPE_PLACEHOLDER with no data. getView has no case for that type.
     */
    private final AdapterItem placeholder = new AdapterItem(TYPE_PLACEHOLDER, null);

    /**
     * datas must not be null, because ArrayList.addAll(null) throws. The same list object becomes
     * sourceItems, and its current contents become the first items copy.
     */
    public HomeCardAdapter(Context context, List<AdapterItem> datas) {
        this.context = context;
        this.sourceItems = datas;
        replaceItems(datas);
    }

    /**
     * Plain flag setter; it has no effect on binding or on notifyDataSetChanged.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }



    /**
     * 轮播图
     */
    public View bindBannerView(View convertView, AdapterItem adapterItem) {
        // A recycled row is reused only when its tag is a BannerHolder. Any other row is replaced
        // by a fresh vertical card that has a new banner widget attached.
        BannerHolder bannerHolder;
        if (convertView != null && convertView.getTag() instanceof BannerHolder) {
            bannerHolder = (BannerHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            bannerHolder = new BannerHolder(convertView);
            convertView.setTag(bannerHolder);
        }

        // Once an item has been bound, its stored row is returned as it is, and the convertView
        // prepared above is dropped. The banner is therefore built once per AdapterItem, and it is
        // rebound only after adapterItem.view is cleared.
        if (adapterItem.data instanceof SlidersEntityWrapper) {
            if (adapterItem.view != null) {
                return adapterItem.view;
            }
            CommonAdEntityWrapper data = (SlidersEntityWrapper) adapterItem.data;
            // The aspect value comes from extra only when it is a Float. For example, extra 0.5f
            // passes 0.5, while a null or non-Float extra passes 0.
            float rate = 0.f;
            if (adapterItem.extra instanceof Float) {
                rate = (float) adapterItem.extra;
            }
            bannerHolder.banner.setData(data.getData(), context, rate);
        }

        // The listener and the view cache are set even when data is not a sliders wrapper.
        convertView.setOnClickListener(new CloseClickListener(this));
        adapterItem.view = convertView;
        return convertView;
    }


    /**
     * 四个广告入口
     */
    public View bindFourAdView(View convertView, AdapterItem adapterItem) {
        FourAdHolder fourAdHolder;
        // No tag check here. This relies on ListView handing back only rows of the same view type,
        // whose tag is then a FourAdHolder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            fourAdHolder = new FourAdHolder(convertView);
            // The label views are looked up only when the row is created and are kept in the
            // holder for later binds.
            fourAdHolder.label = UiHelper.findView(convertView, R.id.label_left);
            fourAdHolder.labelLayout = UiHelper.findView(convertView, R.id.label_layout);
            convertView.setTag(fourAdHolder);
        } else {
            fourAdHolder = (FourAdHolder) convertView.getTag();
        }

        if (adapterItem.data instanceof SlidersEntityWrapper) {
            // The cached row is reused only while CommunityState holds no community detail. Once a
            // detail is present, every getView rebinds the four entries into the current row.
            if (adapterItem.view != null && (CommunityState.getInstance().getCommunityDetail() == null)) {
                return adapterItem.view;
            }
            // The label strip is hidden on every bind, so a recycled row never shows it.
            fourAdHolder.labelLayout.setVisibility(View.GONE);
            SlidersEntityWrapper data = (SlidersEntityWrapper) adapterItem.data;
            fourAdHolder.fourAd.bindData(data, null);

            // The click listener is attached only inside this branch. A new row for non-sliders
            // data gets none, while a recycled row keeps whatever listener it already had.
            convertView.setOnClickListener(new CollapseClickListener(this));
        }

        // The cache is written even when nothing was bound.
        adapterItem.view = convertView;
        return convertView;
    }


    /**
     * 公告通知
     */
    public View bindNoticeView(View convertView, AdapterItem adapterItem) {
        NoticeHolder noticeHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            noticeHolder = new NoticeHolder(convertView);
            convertView.setTag(noticeHolder);
        } else {
            noticeHolder = (NoticeHolder) convertView.getTag();
        }

        // The context is attached before each setData. The whole AdapterItem is passed, not just
        // its data. This row is not cached in adapterItem.view, so it is bound again on every
        // getView.
        noticeHolder.notice.attachContext(context);
        noticeHolder.notice.setData(adapterItem);

        return convertView;
    }


    /**
     * 管家
     */
    public View bindManagerView(View convertView, AdapterItem adapterItem) {
        ManagerHolder managerHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            managerHolder = new ManagerHolder(convertView);
            convertView.setTag(managerHolder);
        } else {
            managerHolder = (ManagerHolder) convertView.getTag();
        }

        // The manager card is bound only for AllManager data. The click listener and the cache are
        // set in every case.
        if (adapterItem.data instanceof HomePageBean.AllManager) {
            HomePageBean.AllManager data = (HomePageBean.AllManager) adapterItem.data;
            managerHolder.manager.setData(data);
        }

        convertView.setOnClickListener(new DismissClickListener(this));
        adapterItem.view = convertView;
        return convertView;
    }


    /**
     * 周边
     */
    public View bindPeripheryView(View convertView, AdapterItem adapterItem) {
        PeripheryHolder peripheryHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            peripheryHolder = new PeripheryHolder(convertView);
            convertView.setTag(peripheryHolder);
        } else {
            peripheryHolder = (PeripheryHolder) convertView.getTag();
        }

        // The periphery card also receives the item's cardParameter. That value is null when the
        // item was built with a constructor that omits it.
        if (adapterItem.data instanceof HomePageBean) {
            HomePageBean data = (HomePageBean) adapterItem.data;
            peripheryHolder.periphery.setData(data, adapterItem.cardParameter);
        }

        return convertView;
    }


    /**
     * 推荐好店
     */
    public View bindBetterSelectView(View convertView, AdapterItem adapterItem) {
        BetterSelectHolder betterSelectHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            betterSelectHolder = new BetterSelectHolder(convertView);
            convertView.setTag(betterSelectHolder);
        } else {
            betterSelectHolder = (BetterSelectHolder) convertView.getTag();
        }

        // The data is cast without a check. Data of another type throws ClassCastException, while
        // null is passed on to setData.
        HomePageBean data = (HomePageBean) adapterItem.data;
        betterSelectHolder.betterSelect.setData(data);
        return convertView;
    }


    /**
     * 活动
     */
    public View bindActivitiesView(View convertView, AdapterItem adapterItem) {
        ActivitiesHolder activitiesHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            activitiesHolder = new ActivitiesHolder(convertView);
            convertView.setTag(activitiesHolder);
        } else {
            activitiesHolder = (ActivitiesHolder) convertView.getTag();
        }

        // The data is cast without a check, as in bindBetterSelectView.
        HomePageBean data = (HomePageBean) adapterItem.data;
        activitiesHolder.activities.setData(data);

        return convertView;
    }


    /**
     * 快捷服务
     */
    public View bindServiceView(View convertView, AdapterItem adapterItem) {
        ServiceHolder serviceHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            serviceHolder = new ServiceHolder(convertView);
            convertView.setTag(serviceHolder);
        } else {
            serviceHolder = (ServiceHolder) convertView.getTag();
        }

        // The data is cast without a check. Any other data type throws ClassCastException here.
        SquareServiceEntityWrapper data = (SquareServiceEntityWrapper) adapterItem.data;
        serviceHolder.service.setData(data);

        return convertView;
    }



    /**
     * 幻灯
     */
    public View bindGoBannerView(View convertView, AdapterItem adapterItem) {
        GoBannerHolder goBannerHolder;
        // A null row, or one whose tag is not a GoBannerHolder, gets a freshly inflated card with
        // a new go-play banner attached.
        if (convertView == null || !(convertView.getTag() instanceof GoBannerHolder)) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            goBannerHolder = new GoBannerHolder(convertView);
            convertView.setTag(goBannerHolder);
        } else {
            goBannerHolder = (GoBannerHolder) convertView.getTag();
        }

        if (adapterItem.data instanceof GoBannerData) {
            // As with bindBannerView, a row bound once for this item is returned unchanged until
            // adapterItem.view is cleared.
            if (adapterItem.view != null) {
                return adapterItem.view;
            }
            GoBannerData data = (GoBannerData) adapterItem.data;
            // The aspect value defaults to 0 unless extra is a Float. For example, extra 1.2f
            // passes 1.2.
            float rate = 0.f;
            if (adapterItem.extra instanceof Float) {
                rate = (float) adapterItem.extra;
            }
            goBannerHolder.banner.bindData(data.getGoBannerBeanList(), context, rate);
        }

        // The listener and cache are set even when data is not GoBannerData.
        convertView.setOnClickListener(new HideMoreClickListener(this));
        adapterItem.view = convertView;
        return convertView;
    }


    /**
     *  领取中心
     */
    public View bindTicketCenterView(View convertView, AdapterItem adapterItem) {
        // The data is cast before any view work. Data of another type throws before a row is
        // created.
        GoPlayPageBeanEntity.Data activitiesBean = (GoPlayPageBeanEntity.Data) adapterItem.data;
        TicketCenterHolder ticketCenterHolder;
        // This card uses the horizontal layout, whose horizontal_layout container receives the
        // ticket item.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_horizontal_layout, null);
            ticketCenterHolder = new TicketCenterHolder(convertView);
            convertView.setTag(ticketCenterHolder);
        } else {
            ticketCenterHolder = (TicketCenterHolder) convertView.getTag();
        }

        // These lookups run on every bind rather than once at creation. A recycled row simply
        // finds the same views again and overwrites the holder fields.
        ticketCenterHolder.labelLeft = UiHelper.findView(convertView, R.id.label_left);
        ticketCenterHolder. labelRight = UiHelper.findView(convertView, R.id.label_right);
        ticketCenterHolder.headBlue = UiHelper.findView(convertView, R.id.label_head_blue);
        ticketCenterHolder.headBlue.setVisibility(View.GONE);
        // The header text, the visible right label and its bold face are reset on every bind, so
        // recycled rows always show the same header.
        ticketCenterHolder.labelLeft.setText("领券中心");
        ticketCenterHolder.labelRight.setVisibility(View.VISIBLE);
        ticketCenterHolder.labelRight.setText("全部");
        ticketCenterHolder.labelRight.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The cast requires label_left to sit inside a RelativeLayout, otherwise it throws
        // ClassCastException. dp2px(0) gives a left margin of 0 pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ticketCenterHolder.labelLeft.getLayoutParams();
        layoutParams.leftMargin = DisplayUtils.dp2px(0.0F);
        ticketCenterHolder.labelLeft.setLayoutParams(layoutParams);

        ticketCenterHolder.belowSplitLine = UiHelper.findView(convertView, R.id.below_split_line);
        ticketCenterHolder.beforeSplitLine = UiHelper.findView(convertView, R.id.before_split_line);
        ticketCenterHolder.itemBelowLine = UiHelper.findView(convertView, R.id.item_below_line);
        ticketCenterHolder.cardTitle = UiHelper.findView(convertView, R.id.card_title);
        // The card title gets 5dp of right padding and no padding on its other sides.
        ticketCenterHolder.cardTitle.setPadding(0, 0, DisplayUtils.dp2px(5.0F), 0);

        // A new listener is created on every bind and replaces the previous one on the right
        // label.
        ticketCenterHolder.labelRight.setOnClickListener(new MainTabClickListener(this));

        // ticketItem exists only when the row root was a LinearLayout; see TicketCenterHolder.
        ticketCenterHolder.ticketItem.bindData(activitiesBean);

        adapterItem.view = convertView;
        return convertView;
    }


    /**
     * 活动中心
     * 直接在卡片上查看活动
     */
    public View bindActivityCenterView(View convertView, AdapterItem adapterItem) {
        ActivityCenterHolder activityCenterHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_horizontal_layout, null);
            // The holder is built with the item present when the row is created. Later items reuse
            // this holder through the tag.
            activityCenterHolder = new ActivityCenterHolder(convertView, adapterItem);
            convertView.setTag(activityCenterHolder);
        } else {
            activityCenterHolder = (ActivityCenterHolder) convertView.getTag();
        }

        // The label and line views are looked up again on each bind, and the header text is reset
        // each time.
        activityCenterHolder.labelLeft = UiHelper.findView(convertView, R.id.label_left);
        activityCenterHolder.labelLeft.setText("所有活动");

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activityCenterHolder.labelLeft.getLayoutParams();
        layoutParams.leftMargin = DisplayUtils.dp2px(0.0F);
        activityCenterHolder.labelLeft.setLayoutParams(layoutParams);

        activityCenterHolder.cardTitle = UiHelper.findView(convertView, R.id.card_title);
        activityCenterHolder.labelLayout = UiHelper.findView(convertView, R.id.label_layout);

        activityCenterHolder.splitLine = UiHelper.findView(convertView, R.id.split_line);
        activityCenterHolder.beforeSplitLine = UiHelper.findView(convertView, R.id.before_split_line);
        activityCenterHolder.headBlue = UiHelper.findView(convertView, R.id.label_head_blue);
        activityCenterHolder.belowSplitLine = UiHelper.findView(convertView, R.id.below_split_line);
        activityCenterHolder.headBlue.setVisibility(View.GONE);
        activityCenterHolder.belowSplitLine.setVisibility(View.GONE);

        // cardParameter is dereferenced here, so items of this type must be created with one. The
        // header strip shows only on the first item of the group, and the split line is hidden in
        // both branches.
        CardParameter cardParameter = adapterItem.cardParameter;
        if (cardParameter.isFristItem()) {
            activityCenterHolder.labelLayout.setVisibility(View.VISIBLE);
            activityCenterHolder.splitLine.setVisibility(View.GONE);
        } else {
            activityCenterHolder.labelLayout.setVisibility(View.GONE);
            activityCenterHolder.splitLine.setVisibility(View.GONE);
        }

        // getData returns the same field as data. The cardParameter is passed along so the item
        // can lay itself out for its position.
        GoPlayPageBeanEntity.Activititys activitiesBean = (GoPlayPageBeanEntity.Activititys) adapterItem.getData();
        activityCenterHolder.activityCenterItem.bindActivity(activitiesBean, cardParameter);
        adapterItem.view = convertView;
        return convertView;
    }


    /**
     * 线下活动
     */
    public View bindOfflineEventView(View convertView, AdapterItem adapterItem) {
        OfflineEventHolder offlineEventHolder;
        if (convertView == null) {
            // Offline events use their own layout rather than the shared card layouts, and the
            // holder finds its views by id.
            convertView = View.inflate(context, R.layout.adapter_offline_event, null);
            offlineEventHolder = new OfflineEventHolder(convertView, adapterItem);
            convertView.setTag(offlineEventHolder);
        } else {
            offlineEventHolder = (OfflineEventHolder) convertView.getTag();
        }


        // getView only calls this method after an instanceof OfflineActivityListModel check, so
        // this cast holds on that path.
        OfflineActivityListModel offlineEventData = (OfflineActivityListModel) adapterItem.getData();

        // dontAnimate turns off Glide's transition, so the loaded picture replaces the old one
        // directly when a row is recycled.
        Glide.with(context)
                .load(offlineEventData.imageUrl)
                .apply(new RequestOptions()
                .dontAnimate())
                .into(offlineEventHolder.image);

        // formatZero turns the cost into its display string. The title is capped by truncateTitle.
        offlineEventHolder.joinCost.setText(OfflineActivityListModel.formatZero(offlineEventData.joinCost));
        offlineEventHolder.title.setText(truncateTitle(offlineEventData.name));
        offlineEventHolder.time.setText(offlineEventData.startTime);
        offlineEventHolder.address.setText(offlineEventData.address);

        // Appending "" turns the count into a String. A numeric value passed straight to
        // TextView.setText(int) would be treated as a string resource id.
        offlineEventHolder.joinCount.setText(offlineEventData.signUpNum + "");
        // needSignUp equal to 1 shows the gray heart. Any other value, including 0, shows the red
        // heart.
        offlineEventHolder.collectIcon.setImageResource(offlineEventData.needSignUp == 1
                ? R.drawable.ic_heart_gray
                : R.drawable.ic_heart_red);
        offlineEventHolder.collectCount.setText(offlineEventData.favorNum + "");
        offlineEventHolder.joinLayout.setData(offlineEventData.userPicList);



        // The left label is looked up on every bind and given 15dp of left padding. headBlue was
        // found once, in the holder constructor.
        offlineEventHolder.labelLeft = UiHelper.findView(convertView, R.id.label_left);
        offlineEventHolder.labelLeft.setText("所有活动");
        offlineEventHolder.labelLeft.setPadding(DisplayUtils.dp2px(15.0F), 0, 0, 0);
        offlineEventHolder.headBlue.setVisibility(View.GONE);

        offlineEventHolder.cardTitle = UiHelper.findView(convertView, R.id.card_title);
        offlineEventHolder.labelLayout = UiHelper.findView(convertView, R.id.label_layout);

        // The header strip is visible only for the first item of the group; cardParameter must be
        // non-null here.
        CardParameter cardParameter = adapterItem.cardParameter;
        if (cardParameter.isFristItem()) {
            offlineEventHolder.labelLayout.setVisibility(View.VISIBLE);
        } else {
            offlineEventHolder.labelLayout.setVisibility(View.GONE);
        }


        // Sign-up status 1, 2 and 3 each show a label on the badge. Any other value, such as 0,
        // hides the badge.
        switch (offlineEventData.signUpStatus) {
            case 1:
                offlineEventHolder.signUpStatus.setVisibility(View.VISIBLE);
                offlineEventHolder.signUpStatus.setText("报名中");
                break;
            case 2:
                offlineEventHolder.signUpStatus.setVisibility(View.VISIBLE);
                offlineEventHolder.signUpStatus.setText("即将开始报名");
                break;
            case 3:
                offlineEventHolder.signUpStatus.setVisibility(View.VISIBLE);
                offlineEventHolder.signUpStatus.setText("报名已结束");
                break;
            default:
                offlineEventHolder.signUpStatus.setVisibility(View.GONE);
                break;
        }

        // Both status views always get the same text and background, and visibility picks which
        // one shows. Values 1 (ongoing) and 2 (not started) show the bottom status bar. Value 3
        // (ended) shows the end badge instead. For example, activeStatus 3 hides statusBottom and
        // shows endStatus with the ended background. Any other value hides both.
        switch (offlineEventData.activeStatus) {
            case 1:
                offlineEventHolder.endStatus.setVisibility(View.GONE);
                offlineEventHolder.statusBottom.setVisibility(View.VISIBLE);

                offlineEventHolder.endStatus.setText("进行中");
                offlineEventHolder.endStatus.setBackgroundResource(R.drawable.corner_offline_activity_going);
                offlineEventHolder.status.setText("进行中");
                offlineEventHolder.status.setBackgroundResource(R.drawable.corner_offline_activity_going);
                break;
            case 2:
                offlineEventHolder.endStatus.setVisibility(View.GONE);
                offlineEventHolder.statusBottom.setVisibility(View.VISIBLE);

                offlineEventHolder.endStatus.setText("未开始");
                offlineEventHolder.endStatus.setBackgroundResource(R.drawable.corner_offline_activity_not_started);
                offlineEventHolder.status.setText("未开始");
                offlineEventHolder.status.setBackgroundResource(R.drawable.corner_offline_activity_not_started);
                break;
            case 3:
                offlineEventHolder.endStatus.setVisibility(View.VISIBLE);
                offlineEventHolder.statusBottom.setVisibility(View.GONE);

                offlineEventHolder.endStatus.setText("已结束");
                offlineEventHolder.endStatus.setBackgroundResource(R.drawable.corner_offline_activity_end);
                offlineEventHolder.status.setText("已结束");
                offlineEventHolder.status.setBackgroundResource(R.drawable.corner_offline_activity_end);
                break;
            default:
                offlineEventHolder.endStatus.setVisibility(View.GONE);
                offlineEventHolder.statusBottom.setVisibility(View.GONE);
                break;
        }

        // A new listener carrying this bind's data replaces the old one, so a recycled row opens
        // the event it currently shows.
        offlineEventHolder.root.setOnClickListener(new OfflineActivityItemClickListener(this, offlineEventData));
        adapterItem.view = convertView;
        return convertView;
    }


    /**
     * 底线装饰
     */
    public View createBaseLineView(View convertView, AdapterItem adapterItem) {
        // Nothing is bound per item. The row only carries the base-line widget attached when the
        // row is created.
        BaseLineHolder baseLineHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            baseLineHolder = new BaseLineHolder(convertView);
            convertView.setTag(baseLineHolder);
        } else {
            baseLineHolder = (BaseLineHolder) convertView.getTag();
        }

        return convertView;
    }


    /**
     * items becomes a shallow copy of datas. Later changes to datas are not seen until this runs
     * again.
     */
    private void replaceItems(List<AdapterItem> datas) {
        items.clear();
        items.addAll(datas);
    }

    /**
     * This clears the caller's own list. With null input the list stays empty but no notify
     * happens, so items keeps the old rows until the next notifyDataSetChanged.
     */
    public void updateItems(List<AdapterItem> datas) {
        sourceItems.clear();
        if (datas != null) {
            sourceItems.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Wraps the type and the data argument in a single entry.
     */
    public static ArrayList<CardAdapter.CardItem> wrapSingle(int type, Object data) {
        // Builds CardAdapter.CardItem entries, not this class's AdapterItem, so the result suits
        // CardAdapter.
        ArrayList<CardAdapter.CardItem> entries = new ArrayList<>();
        entries.add(new CardAdapter.CardItem(type, data));
        return entries;
    }

    /**
     * Every element gets the same type, and the input order is kept; for example, 3 elements give
     * 3 entries. A null list gives an empty list.
     */
    public static ArrayList<CardAdapter.CardItem> wrapList(int type, List datas) {
        ArrayList<CardAdapter.CardItem> entries = new ArrayList<>();
        if (datas != null) {
            for (Object data : datas) {
                entries.add(new CardAdapter.CardItem(type, data));
            }
        }
        return entries;
    }


    @Override
    public int getCount() {
        // Counts the items copy, so changes to sourceItems are not counted until the next notify.
        return items.size();
    }

    @Override
    public AdapterItem getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids change whenever rows are inserted or removed.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // The item's type is returned as it is, which is why every type must stay below
        // VIEW_TYPE_COUNT.
        return getItem(i).type;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }



    @Override
    public void notifyDataSetChanged() { // 刷新适配类容
        // The copy is refreshed before the superclass notifies observers. Views redrawn after that
        // point read the new items.
        replaceItems(sourceItems);
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Types with no case below, TYPE_PLACEHOLDER among them, return convertView exactly as
        // passed in.
        int type = getItemViewType(position);
        AdapterItem adapterItem = getItem(position);

        switch (type) {
            case TYPE_BANNER:
                convertView = bindBannerView(convertView, adapterItem);
                break;
            case TYPE_NOTICE:   // 公告
                // Notice rows are bound only for CustomerNoticeEntityWrapper data. Otherwise the
                // incoming row is returned untouched.
                if (adapterItem.data instanceof CustomerNoticeEntityWrapper) {
                    convertView = bindNoticeView(convertView, adapterItem);
                }
                break;
            case TYPE_SERVICE:  // 图标入口
                convertView = bindServiceView(convertView, adapterItem);
                break;
            case TYPE_MANAGER:
                convertView = bindManagerView(convertView, adapterItem);
                break;
            case TYPE_FOUR_AD:
                convertView = bindFourAdView(convertView, adapterItem);
                break;
            case TYPE_PERIPHERY:
                convertView = bindPeripheryView(convertView, adapterItem);
                break;
            case TYPE_BETTER_SELECT:
                convertView = bindBetterSelectView(convertView, adapterItem);
                break;
            case TYPE_ACTIVITIES:
                convertView = bindActivitiesView(convertView, adapterItem);
                break;

            case TYPE_GO_BANNER:
                convertView = bindGoBannerView(convertView, adapterItem);
                break;
            case TYPE_TICKET_CENTER:
                convertView = bindTicketCenterView(convertView, adapterItem);
                break;
            case TYPE_ACTIVITY_CENTER:
                convertView = bindActivityCenterView(convertView, adapterItem);
                break;
            case TYPE_OFFLINE_EVENT:
                // Offline rows are bound only for OfflineActivityListModel data, which makes the
                // cast in bindOfflineEventView hold.
                if (adapterItem.data instanceof OfflineActivityListModel) {
                    convertView = bindOfflineEventView(convertView, adapterItem);
                }
                break;
            case TYPE_BASE_LINE:
                convertView = createBaseLineView(convertView, adapterItem);
                break;
        }

        return convertView;
    }


    /**
     * 系统默认不覆盖源数据
     */
    public void appendItems(List<AdapterItem> datas) {
        // sourceItems grows by the new batch. replaceItems(datas) first sets items to just that
        // batch, then notifyDataSetChanged replaces items with all of sourceItems. For example, 10
        // existing rows plus 5 new rows leave 15 rows. Null input changes nothing.
        if (datas != null) {
            sourceItems.addAll(datas);
            replaceItems(datas); // 刷新
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the flag last stored by setHasMore; it starts false.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Only stores the flag; the adapter does not read it when binding or counting.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * 碎片化数据容器
     */
    public static class AdapterItem {
        /**
         * data is what the bind method for the item's type casts and shows. extra is read as a
         * Float aspect value by the two banner binds. view is the row cached by a bind.
         * cardParameter is read by the periphery, activity-center and offline-event binds.
         */
        public Object data; // 数据容器
        public int type; // 对应类型
        public Object extra;
        public View view; // 缓存的视图,避免重绘
        public CardParameter cardParameter;


        /**
         * Each constructor sets only the fields it takes. extra, view and cardParameter stay null
         * unless given.
         */
        public AdapterItem(int type, Object data) {
            this.data = data;
            this.type = type;
        }

        public AdapterItem(int type, Object data, Object extra) {
            this.data = data;
            this.type = type;
            this.extra = extra;
        }

        public AdapterItem(int type, Object data, CardParameter cardParameter) {
            this.data = data;
            this.type = type;
            this.cardParameter = cardParameter;
        }

        public AdapterItem(int type, Object data, Object extra, CardParameter cardParameter) {
            this.data = data;
            this.type = type;
            this.extra = extra;
            this.cardParameter = cardParameter;
        }

        /**
         * Same field as data; used by the activity-center and offline-event binds.
         */
        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }

    /**
     * 公告通知
     */
    class NoticeHolder {
        ItemSquareNotice notice;

        public NoticeHolder(View convertView) {
            // The notice widget is created with the adapter's context and added to the row only if
            // the row is a LinearLayout.
            notice = new ItemSquareNotice(context, null);

            attachGroup(convertView, notice);
        }
    }

    /**
     * 快捷服务
     */
    class ServiceHolder {
        ItemSquareService service;

        public ServiceHolder(View convertView) {
            service = new ItemSquareService(context, null);
            attachGroup(convertView, service);
        }
    }

    /**
     * 领券中心
     */
    class TicketCenterHolder {
        GoPlay_GetTicket_Center_ListItem ticketItem;
        TextView labelLeft;
        TextView labelRight;
        RelativeLayout cardTitle;
        View headBlue;
        View belowSplitLine;
        View beforeSplitLine;
        View itemBelowLine;

        public TicketCenterHolder(View convertView) {
            // The ticket item is created and placed in horizontal_layout only when the row root is
            // a LinearLayout. Otherwise ticketItem stays null.
            if (convertView instanceof LinearLayout) {
                LinearLayout linearLayout = UiHelper.findView(convertView, R.id.horizontal_layout);
                ticketItem = new GoPlay_GetTicket_Center_ListItem(context, null);
                linearLayout.addView(ticketItem);

                ticketItem.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 活动中心
     * 卡片
     */
    class ActivityCenterHolder {
        View labelLayout;
        TextView labelLeft;
        GoPlay_Activity_Center_Item activityCenterItem;
        RelativeLayout cardTitle;
        View splitLine;
        View beforeSplitLine;
        View headBlue;
        View belowSplitLine;

        public ActivityCenterHolder(View convertView, AdapterItem adapterItem) {
            // As with the ticket holder, the activity item exists only when the row root is a
            // LinearLayout.
            if (convertView instanceof LinearLayout) {
                LinearLayout linearLayout = UiHelper.findView(convertView, R.id.horizontal_layout);

                activityCenterItem = new GoPlay_Activity_Center_Item(context, null);
                // View.post queues the refresher to run later on the UI thread, after the item is
                // placed in the layout below.
                activityCenterItem.post(new LayoutParamsRefresher(this, HomeCardAdapter.this));
                CardParameter cardParameter = adapterItem.cardParameter;
                LinearLayout.LayoutParams orginLayoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();

                linearLayout.setLayoutParams(orginLayoutParams);
                linearLayout.addView(activityCenterItem);

                activityCenterItem.setVisibility(View.VISIBLE);
            }
        }
    }


    class OfflineEventHolder {
        View root;
        ImageView image;
        TextView joinCost;
        TextView title;
        TextView time;
        TextView address;
        TextView joinCount;
        ImageView collectIcon;
        TextView collectCount;
        TextView signUpStatus;
        TextView endStatus;
        TextView status;
        View statusBottom;
        OfflineActivityJoinLayout joinLayout;
        TextView labelLeft;
        View headBlue;
        View labelLayout;
        RelativeLayout cardTitle;

        public OfflineEventHolder(View convertView, AdapterItem adapterItem) {
            // These views are found once. labelLeft, labelLayout and cardTitle are filled in
            // later, by bindOfflineEventView.
            root = ViewHelper.findViewById(convertView, R.id.root);
            image = ViewHelper.findViewById(convertView, R.id.iv_img);
            joinCost = ViewHelper.findViewById(convertView, R.id.tv_join_cost);
            title = ViewHelper.findViewById(convertView, R.id.tv_title);
            time = ViewHelper.findViewById(convertView, R.id.tv_time);
            address = ViewHelper.findViewById(convertView, R.id.tv_address);
            joinCount = ViewHelper.findViewById(convertView, R.id.tv_join_count);
            collectIcon = ViewHelper.findViewById(convertView, R.id.iv_collect);
            collectCount = ViewHelper.findViewById(convertView, R.id.tv_collect_count);
            signUpStatus = ViewHelper.findViewById(convertView, R.id.tv_status_sign_up);
            endStatus = ViewHelper.findViewById(convertView, R.id.tv_status_end);
            status = ViewHelper.findViewById(convertView, R.id.tv_status);
            statusBottom = ViewHelper.findViewById(convertView, R.id.llyt_status_bottom);
            joinLayout = ViewHelper.findViewById(convertView, R.id.oaj_join);
            headBlue = ViewHelper.findViewById(convertView, R.id.label_head_blue);
        }
    }

    /**
     * 底线
     */
    class BaseLineHolder {
        ItemSquareBaseLine baseLine;

        /**
         * The base-line widget is created once per row and needs no data.
         */
        public BaseLineHolder(View convertView) {
            baseLine = new ItemSquareBaseLine(context, null);
            attachGroup(convertView, baseLine);
        }
    }

    /**
     * 轮播图
     */
    class BannerHolder {
        ItemSquareBanner banner;

        public BannerHolder(View convertView) {
            banner = new ItemSquareBanner(context, null);
            attachGroup(convertView, banner);
        }
    }

    class ViewHolder {
        public View rootView;
    }

    /**
     * 四个入口
     */
    class FourAdHolder {
        ItemFourAd fourAd;
        TextView label;
        ViewGroup labelLayout;


        public FourAdHolder(View convertView) {
            // The four-entry widget is attached here. The label views are looked up separately in
            // bindFourAdView.
            fourAd = new ItemFourAd(context, null);
            attachGroup(convertView, fourAd);
        }
    }

    /**
     * 轮播图
     */
    class GoBannerHolder {
        GoPlay_Banner_Item banner;

        public GoBannerHolder(View convertView) {
            banner = new GoPlay_Banner_Item(context, null);
            attachGroup(convertView, banner);
        }
    }

    /**
     * 周边
     */
    class PeripheryHolder {
        ItemSquarePeriphery periphery;

        public PeripheryHolder(View convertView) {
            periphery = new ItemSquarePeriphery(context, null);
            attachGroup(convertView, periphery);
        }
    }

    /**
     * 管家
     */
    class ManagerHolder {
        ItemSquareManager manager;

        public ManagerHolder(View convertView) {
            manager = new ItemSquareManager(context, null);
            attachGroup(convertView, manager);
        }
    }


    /**
     * 推荐好店
     */
    class BetterSelectHolder {
        ItemSquareBetterSelect betterSelect;

        public BetterSelectHolder(View convertView) {
            betterSelect = new ItemSquareBetterSelect(context, null);
            attachGroup(convertView, betterSelect);
        }
    }


    /**
     * 活动
     */
    class ActivitiesHolder {
        ItemSquareActivities activities;

        public ActivitiesHolder(View convertView) {
            activities = new ItemSquareActivities(context, null);
            attachGroup(convertView, activities);
        }
    }

    /**
     * The widget is added and made visible only when the container is a LinearLayout. Otherwise
     * the holder still keeps the widget, but it never appears on screen.
     */
    private void attachGroup(View container, ViewGroup attachGroup) {
        if (container != null && attachGroup != null && container instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) container;
            linearLayout.addView(attachGroup);
            attachGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or empty titles become "". Titles longer than 15 characters keep their first 14
     * characters plus "...". For example, a 20-character name shows as 17 characters, while a
     * 15-character name is left unchanged.
     */
    private String truncateTitle(String otitle) {
        if (otitle == null || TextUtils.isEmpty(otitle)) {
            otitle = "";
        } else {
            if (otitle.length() > 15) {
                otitle = otitle.substring(0, 14) + "...";
            }
        }
        return otitle;
    }

    /**
     * Returns the value set by setCurrentIndex, which starts at -1.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Only stores the index; getView and the bind methods do not read it.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

}
