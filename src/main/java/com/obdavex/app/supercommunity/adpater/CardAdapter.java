/*
 * Renders a mixed-content ListView feed. Each CardItem carries an integer view type and a payload
 * spread over data, extra, extraItem and cardParameter, and getView switches on the type to one of
 * the create*View methods. Most of those methods inflate a host layout on first use, build a
 * holder that creates a custom row view and attaches it to the host, store the holder in the view
 * tag, and on recycling take the holder back and rebind it. The adapter serves a private copy of
 * the caller's dataList, with an optional footer spacer appended, and rebuilds that copy only in
 * the constructor and in notifyDataSetChanged. State shared across getView calls includes
 * selectedId (the first-of-run marker for circles, vouchers and gifts), each item's cachedView,
 * and the TabLayout that the tab row moves into itself.
 */
package com.obdavex.app.supercommunity.adpater;

import android.content.Context;
import android.util.Log;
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
import com.obdavex.app.supercommunity.Fragment.life.CommunityLifeFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.item.AdListItem;
import com.obdavex.app.supercommunity.adpater.item.BuyGoodsListItem;
import com.obdavex.app.supercommunity.adpater.item.CardListItem_1_Ordinary;
import com.obdavex.app.supercommunity.adpater.item.CardListItem_2_Merchant;
import com.obdavex.app.supercommunity.adpater.item.CardListItem_3_Commodity;
import com.obdavex.app.supercommunity.adpater.item.CardListItem_5_Resale;
import com.obdavex.app.supercommunity.adpater.item.CardListItem_6_Renting;
import com.obdavex.app.supercommunity.adpater.item.CardListItem_7_Renting_Details;
import com.obdavex.app.supercommunity.adpater.item.CardListItem_8_Video_Circle;
import com.obdavex.app.supercommunity.adpater.item.CardListItem_9_Video_Detail;
import com.obdavex.app.supercommunity.adpater.item.CardListItem_Periphery;
import com.obdavex.app.supercommunity.adpater.item.Card_PI_Comment;
import com.obdavex.app.supercommunity.adpater.item.Card_PI_Like;
import com.obdavex.app.supercommunity.adpater.item.CircleTabItem;
import com.obdavex.app.supercommunity.adpater.item.CircleUserAd;
import com.obdavex.app.supercommunity.adpater.item.CircleVerticalListItem;
import com.obdavex.app.supercommunity.adpater.item.CommentGiveAlikeListItem;
import com.obdavex.app.supercommunity.adpater.item.CommentVerticalListItem;
import com.obdavex.app.supercommunity.adpater.item.CommodityClassifyLifeVerticalItem;
import com.obdavex.app.supercommunity.adpater.item.CommodityClassifyLifeZiZaiGoodChangeItem;
import com.obdavex.app.supercommunity.adpater.item.CommunityAttentionVerticalListItem;
import com.obdavex.app.supercommunity.adpater.item.CommunityHotHorizontalItem;
import com.obdavex.app.supercommunity.adpater.item.CommunityNearbyVerticalListItem;
import com.obdavex.app.supercommunity.adpater.item.EventVerticalListItem;
import com.obdavex.app.supercommunity.adpater.item.GiftVerticalListItem;
import com.obdavex.app.supercommunity.adpater.item.GoPlay_Activity_Center_Item;
import com.obdavex.app.supercommunity.adpater.item.LifeCommodityClassifyVerticalItem;
import com.obdavex.app.supercommunity.adpater.item.LifeEventADListItem;
import com.obdavex.app.supercommunity.adpater.item.LifeLoveClassifyListItem;
import com.obdavex.app.supercommunity.adpater.item.LifeServiceClassifyListItem;
import com.obdavex.app.supercommunity.adpater.item.MessageDetailsVerticalListItem;
import com.obdavex.app.supercommunity.adpater.item.MessageVerticalListItem;
import com.obdavex.app.supercommunity.adpater.item.NearbyBannerItem;
import com.obdavex.app.supercommunity.adpater.item.NearbyItServiceItem;
import com.obdavex.app.supercommunity.adpater.item.QueryCardVerticalListItem;
import com.obdavex.app.supercommunity.adpater.item.QueryCommodityResultVerticalListItem;
import com.obdavex.app.supercommunity.adpater.item.QueryServiceResultVerticalListItem;
import com.obdavex.app.supercommunity.adpater.item.SearchItem;
import com.obdavex.app.supercommunity.adpater.item.ServiceCommentVerticalListItem;
import com.obdavex.app.supercommunity.adpater.item.ServiceCommunityListVerticalListItem;
import com.obdavex.app.supercommunity.adpater.item.SquareSerivceBasicsHorizontalListItem;
import com.obdavex.app.supercommunity.adpater.item.SquareVirtualServiceHorizontalListItem;
import com.obdavex.app.supercommunity.adpater.item.TicketVerticalListItem;
import com.obdavex.app.supercommunity.adpater.item.View_FansOrFocusItem;
import com.obdavex.app.supercommunity.adpater.item.squareItem.ItemFourAd;
import com.obdavex.app.supercommunity.adpater.item.squareItem.ItemSquareBanner;
import com.obdavex.app.supercommunity.adpater.item.squareItem.ItemSquareNotice;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityAttentiveListEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentListEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.goplay.CardVoucherBean;
import com.obdavex.app.supercommunity.model.entity.goplay.GoPlayPageBeanEntity;
import com.obdavex.app.supercommunity.model.entity.goplay.MainGiftBean;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryItemEntity;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryStationEntity;
import com.obdavex.app.supercommunity.model.entity.life.CustomerNoticeEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.GoodAdsEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.HorizontalAdvertizingEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.LifeActivitysEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.LifeCategorysEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.LifeZiZaiGoodChangeEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.SlidersEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.SquareServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.StoreAdsEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.FocusListBean;
import com.obdavex.app.supercommunity.model.entity.message.MessageDetailEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.message.MessageEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommodityEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardMerchantEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardRentingDetailsEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardRentingEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityListModel;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.OfflineActivityJoinLayout;
import com.obdavex.app.supercommunity.widget.tab.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The row type constants double as the values getItemViewType returns, so any constant used in a
 * CardItem must lie in 0..VIEW_TYPE_COUNT-1. The largest, TYPE_OCCUPIED at 149, sits just under
 * the count of 150. Values are sparse and grouped by feature. A type with no case in getView still
 * gets a row, but only the empty host layout from the fallback at the end of getView.
 */
public class CardAdapter extends BaseAdapter {
    /**
     * 占位View，用于页面ListView中的保留空间，比如做矩形框等添加效果
     */
    public static final int TYPE_OCCUPIED = 149;
    // 广告轮播
    public static final int TYPE_SLIDER = 1;
    /**
     * Drawn by createSquareServiceView. While CommunityState holds no community detail, that
     * method can return the item's cached view instead of rebinding.
     */
    public static final int TYPE_SQUARE_SERVICE = 2;
    // 标签和轮播
    public static final int TYPE_LABEL_SLIDER = 3;
    // 横向滚动
    public static final int TYPE_AD_HORIZONTAL = 4;
    // 普通卡片
    public static final int TYPE_COMMON_CARD = 5;
    // 商家
    public static final int TYPE_MERCHANT = 6;
    /**
     * Rendered by createMerchantCommodityView, but only when the item's data is a
     * CardCommodityEntityWrapper. Any other payload leaves getView on its empty-host fallback.
     */
    public static final int TYPE_MERCHANT_COMMODITY = 7;
    /**
     * getView has no case for this value, so an item of this type falls to the default branch and
     * shows only an empty inflated host layout.
     */
    public static final int TYPE_RESERVED_8 = 8;
    // 闲置物品
    public static final int TYPE_COMMON_CARD_TWO = 9;
    /***
     * 出租
     */
    public static final int TYPE_RENTING = 10;
    /****
     * 出租详情
     */
    public static final int TYPE_RENTING_DETAILS = 11;
    /****
     * 视频圈子
     */
    public static final int TYPE_VIDEO_COMMON = 12;


    /****
     * 懒加载列表
     */
    public static final int TYPE_COMMON_CARD_LAZY = 13;

    /**
     * Rendered by createHotCommunityView as a horizontal strip over RecommendCircleEntityWrapper
     * data, with a header that has a left and a right label.
     */
    public static final int TYPE_HOT_COMMUNITY = 20;
    // 圈子
    public static final int TYPE_CIRCLE = 21;

    /**
     * Used in two ways. It is the row type for the liker list drawn by createNullView. It is also
     * a CardParameter type value that createHotCommunityView compares against to decide whether
     * the split line under the strip is shown.
     */
    public static final int TYPE_NULL = 22;

    // 优惠券
    public static final int TYPE_VOUCHER = 31;
    // 礼包
    public static final int TYPE_GIFT = 32;

    // 近期活动
    public static final int TYPE_ACTIVITY = 41;
    // 区分页--列表
    public static final int TYPE_LIFE_CATEGORY = 42;
    // 广告
    public static final int TYPE_STORE_AD = 43;
    // 商品广告
    public static final int TYPE_GOOD_AD = 44;

    /**
     * Rendered by createCommunityLifeView, whose data must be a CommunityLifeFragment.CardRow or
     * the cast there throws.
     */
    public static final int TYPE_COMMUNITY_LIFE = 45;

    // 搜索
    public static final int TYPE_QUERY_RESULT = 51;
    //服务列表
    public static final int TYPE_SERVICE_LIST = 52;
    //搜索商品列表
    public static final int TYPE_QUERY_COMMODITY = 53;
    //占位id
    public static final int TYPE_RESERVED_54 = 54;
    /**
     * Rendered by createSearchView, which binds no payload and only reinstalls the search item's
     * click listeners.
     */
    public static final int TYPE_SEARCH = 60;
    /**
     * The row's data is itself a TabLayout view, which createTabLayoutView moves into the row. The
     * same TabLayout instance can therefore be shown in only one place at a time.
     */
    public static final int TYPE_TAB_LAYOUT = 61;
    public static final int TYPE_GOOD_LIST = 62;
    /**
     * Rendered by createAttentionView. A payload other than
     * CommunityAttentiveListEntityWrapper.DataBean.ListBean leaves the row showing whatever it was
     * last bound to.
     */
    public static final int TYPE_ATTENTION = 63;
    public static final int TYPE_CIRCLE_SEARCH = 64;
    /**
     * Comment rows from createCommentView. The row's adapter position is written into its
     * CardParameter before binding.
     */
    public static final int TYPE_COMMENT = 65;
    public static final int TYPE_MESSAGE = 66;
    public static final int TYPE_MESSAGE_DETAIL = 67;
    public static final int TYPE_CIRCLE_SERVICE = 68;
    /**
     * Takes the same comment payload as TYPE_COMMENT but draws it with the service comment item;
     * the position is also written into the CardParameter.
     */
    public static final int TYPE_COMMENT_LIST = 69;
    public static final int TYPE_VIDEO_CIRCLE = 70;

    /**
     * Drawn by createHorizontalActivityView. The CardParameter's first-item flag and its type
     * together decide which header and split lines are visible.
     */
    public static final int TYPE_HORIZONTAL_ACTIVITY = 73;
    public static final int TYPE_GOOD_CHANGE = 74;
    /**
     * Periphery rows cast data to PeripheryItemEntity.ListData with no type check, so any other
     * non-null payload throws ClassCastException.
     */
    public static final int TYPE_PERIPHERY = 75;
    // 线下活动
    public static final int TYPE_OFFLINE_ACTIVITY = 76;
    // 推荐和关注
    public static final int TYPE_FOCUS = 77;

    /**
     * Comment card rows, like TYPE_LIKE rows, read their content from CardItem.extraItem rather
     * than from data.
     */
    public static final int TYPE_COMMENT_CARD = 78;
    // 点赞
    public static final int TYPE_LIKE = 79;
    /**
     * getView draws this only when data is a CustomerNoticeEntityWrapper. Even then, the notice
     * item is given the context but not the wrapper.
     */
    public static final int TYPE_SQUARE_NOTICE = 80;
    /**
     * The circle tab item receives the whole CardItem rather than a single payload field, so it
     * can read any of data, extra or cardParameter itself.
     */
    public static final int TYPE_CIRCLE_TAB = 81;
    /**
     * Like TYPE_CIRCLE_TAB, the user ad item is handed the whole CardItem together with the
     * context.
     */
    public static final int TYPE_CIRCLE_USER_AD = 82;
    /**
     * 附近服务
     */
    public static final int TYPE_NEARBY_SERVICE = 85;
    /**
     * 横幅
     */
    public static final int TYPE_BANNER = 86;
    /**
     * Drawn by createSliderCardView. As with TYPE_SLIDER, an optional Float in extra sets the
     * height percent, and the first built view is cached on the item and returned from then on.
     */
    public static final int TYPE_SLIDER_CARD = 90;
    /**
     * Returned from getViewTypeCount. ListView keeps one recycle pool per type and expects
     * getItemViewType to stay below this count, so adding a constant of 150 or more requires
     * raising this value too.
     */
    public static final int VIEW_TYPE_COUNT = 150;
    /**
     * Log tag used by createMessageView when it reuses a recycled row.
     */
    public static final String TAG = "MyAdapter";
    /**
     * The caller's list, held by reference rather than copied. removeItem mutates it and
     * notifyDataSetChanged copies it back into items, so the caller and the adapter see the same
     * removals.
     */
    private final List<CardItem> dataList;
    final Context context;
    /**
     * What the ListView actually sees: a snapshot of dataList plus, when enabled and the list is
     * non-empty, footerItem at the end. getCount, getItem and getItemViewType all read this list,
     * never dataList.
     */
    private final List<CardItem> items = new ArrayList<>();
    /**
     * A single shared spacer item. Because the second argument is a literal null, Java chooses the
     * CardItem(int, CardBean) overload as the more specific one, so both data and extraItem stay
     * null; createOccupiedView reads neither.
     */
    private final CardItem footerItem = new CardItem(TYPE_OCCUPIED, null);
    /**
     * Read only inside setItems, so a change made through setShowFooter takes effect at the next
     * notifyDataSetChanged. The constructor's setItems already sees true, because field
     * initializers run before the constructor body.
     */
    private boolean showFooter = true;
    /**
     * 记录分组中首个条目的id，用于标记首个条目
     */
    private int selectedId = -1;
    /**
     * Search text pushed into circle rows before they bind. setSearchTab turns null into the empty
     * string, so the rows never receive null from here.
     */
    private String searchTab = "";
    /**
     * The tab row's TabLayout, kept so a screen can dock it above the list and hand it back.
     */
    private TabLayout tabLayout;

    /**
     * Builds the initial items snapshot immediately, so the adapter is usable before any
     * notifyDataSetChanged. A null dataList yields zero rows, and every later rebuild stays empty
     * because setItems skips a null list.
     */
    public CardAdapter(Context context, List<CardItem> dataList) {
        this.context = context;
        this.dataList = dataList;
        setItems(dataList);
    }

    /**
     * Describes one row. viewType selects the create method, and data is the main payload, which
     * most create methods test with instanceof. extra holds a per-row option such as a Float
     * height percent or a service ListBean, and extraItem feeds the comment and like cards.
     * cardParameter carries per-row flags that several create methods write into, such as the
     * first-item flag and the position.
     */
    public static class CardItem {
        public com.obdavex.app.supercommunity.model.entity.square.card.CardBean extraItem;
        public Object data;
        public Object extra;
        public CardParameter cardParameter;
        private String tag;
        public int viewType;
        /**
         * Filled by several create methods after binding. The slider, label-slider,
         * square-service, hot-community and horizontal-ad methods return it on later calls instead
         * of the recycled convertView, so one View object stays tied to this item.
         */
        private View cachedView;

        public CardItem(int viewType, Object data) {
            this.viewType = viewType;
            this.data = data;
        }

        /**
         * Used for comment and like cards, whose create methods read extraItem. This overload is
         * also selected whenever the second argument is a literal null, because CardBean is more
         * specific than Object.
         */
        public CardItem(int viewType, com.obdavex.app.supercommunity.model.entity.square.card.CardBean extraItem) {
            this.viewType = viewType;
            this.extraItem = extraItem;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public CardItem(int viewType, Object data, CardParameter cardParameter) {
            this.viewType = viewType;
            this.data = data;
            this.cardParameter = cardParameter;
        }

        /**
         * extra is read in two places: createSliderView and createSliderCardView take it as a
         * Float height percent, and createCircleServiceView takes it as a
         * CommunityServiceEntityWrapper.DataBean.ListBean. The other create methods ignore it.
         */
        public CardItem(int viewType, Object data, Object extra) {
            this.viewType = viewType;
            this.data = data;
            this.extra = extra;
        }

        public CardItem(int viewType, Object data, Object extra, CardParameter cardParameter) {
            this.viewType = viewType;
            this.data = data;
            this.extra = extra;
            this.cardParameter = cardParameter;
        }
    }

    /**
     * Shows the pattern most create methods follow. A null convertView means a new host layout and
     * holder. Otherwise the tag is cast straight to this holder type, which relies on ListView
     * passing back only views recycled from the same view type. Binding happens only when data is
     * a GoodPageListBean.ListBean; any other payload returns the view with its earlier content.
     */
    public View createQueryCommodityView(View convertView, CardItem mulListObject) {
        QueryCommodityHolder queryCommodityHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            queryCommodityHolder = new QueryCommodityHolder(convertView);
            convertView.setTag(queryCommodityHolder);
        } else {
            queryCommodityHolder = (QueryCommodityHolder) convertView.getTag();

        }
        Object data = mulListObject.data;

        if (data instanceof CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean) {
            CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean goodEntity = (CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean) data;
            CardParameter cardParameter = mulListObject.cardParameter;
            queryCommodityHolder.item.bind(goodEntity, cardParameter);
        }
        return convertView;
    }

    /**
     * Handles two payloads. A query DataBean is bound directly. A RecommendCircleBean first goes
     * through the selectedId first-item check. Any other payload binds nothing and clears
     * selectedId, which ends the current run.
     */
    public View createQueryResultView(View convertView, CardItem mulListObject) {
        QueryCardHolder queryCardHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            queryCardHolder = new QueryCardHolder(convertView);
            convertView.setTag(queryCardHolder);
        } else {
            queryCardHolder = (QueryCardHolder) convertView.getTag();
        }
        Object data = mulListObject.data;
        if (data instanceof CommunityQueryEntityWrapper.DataBean) {
            CommunityQueryEntityWrapper.DataBean queryBean = (CommunityQueryEntityWrapper.DataBean) data;
            CardParameter cardParameter = mulListObject.cardParameter;
            queryCardHolder.item.bind(queryBean, cardParameter);
        } else if (data instanceof RecommendCircleEntityWrapper.RecommendCircleBean) {
            RecommendCircleEntityWrapper.RecommendCircleBean circle =
                    (RecommendCircleEntityWrapper.RecommendCircleBean) data;
            CardParameter cardParameter = mulListObject.cardParameter;
            // Trace: with selectedId at -1, the first circle seen (say id 12) is flagged first and
            // becomes the marker. Later rows with other ids are flagged not-first, and the id-12
            // row is flagged first again when it scrolls back into view. cardParameter must be
            // non-null here.
            if (selectedId == -1 || selectedId == circle.getId()) {
                cardParameter.setFristItem(true);
                selectedId = circle.getId();
            } else {
                cardParameter.setFristItem(false);
            }
            queryCardHolder.item.bind(circle, cardParameter);
        } else {
            selectedId = -1;
        }
        return convertView;
    }

    /**
     * Binds only CommunityServiceEntityWrapper.DataBean.ListBean payloads with the row's
     * CardParameter. Service rows take no part in the selectedId run.
     */
    public View createServiceListView(View convertView, CardItem mulListObject) {
        QueryServiceHolder queryServiceHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            queryServiceHolder = new QueryServiceHolder(convertView);
            convertView.setTag(queryServiceHolder);
        } else {
            queryServiceHolder = (QueryServiceHolder) convertView.getTag();
        }
        Object data = mulListObject.data;
        if (data instanceof CommunityServiceEntityWrapper.DataBean.ListBean) {
            CommunityServiceEntityWrapper.DataBean.ListBean serviceBean = (CommunityServiceEntityWrapper.DataBean.ListBean) data;
            CardParameter cardParameter = mulListObject.cardParameter;
            queryServiceHolder.item.bind(serviceBean, cardParameter);
        }
        return convertView;
    }

    /**
     * Square service strip. After the first build, the item's cachedView is returned without
     * binding for as long as CommunityState has no community detail. Once a detail exists, the
     * strip is rebound on every call.
     */
    public View createSquareServiceView(View convertView, CardItem mulListObject) {
        SquareServiceBasicsHolder squareServiceHolder;
        if (convertView != null && convertView.getTag() instanceof ResaleHolder) {
            squareServiceHolder = (SquareServiceBasicsHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            squareServiceHolder = new SquareServiceBasicsHolder(convertView);
            convertView.setTag(squareServiceHolder);
        }
        if (mulListObject.data instanceof SquareServiceEntityWrapper) {
            // Checked before any binding, so a cached row is returned unchanged even if data was
            // replaced by a new wrapper. The view returned here may differ from the convertView
            // the ListView passed in.
            if (mulListObject.cachedView != null&& CommunityState.getInstance().getCommunityDetail() == null) {
                return mulListObject.cachedView;
            }
            SquareServiceEntityWrapper wrapper = (SquareServiceEntityWrapper) mulListObject.data;
            squareServiceHolder.item.bind(wrapper, context);
        }
        // Cached even when data was not a SquareServiceEntityWrapper. The next call with a wrapper
        // then returns this view unbound if the community detail is still null.
        mulListObject.cachedView = convertView;
        return convertView;
    }

    public View createGoodListView(View convertView, CardItem mulListObject) {
        BuyGoodsHolder buyGoodsHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            buyGoodsHolder = new BuyGoodsHolder(convertView);
            convertView.setTag(buyGoodsHolder);
        } else {
            buyGoodsHolder = (BuyGoodsHolder) convertView.getTag();
        }
        Object data = mulListObject.data;
        if (data instanceof CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean) {
            CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean goodEntity = (CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean) data;
            buyGoodsHolder.item.bind(goodEntity, mulListObject.cardParameter);
        }
        return convertView;
    }

    /**
     * Top ad carousel. The convertView is reused only if its tag really is an AdHolder. Once
     * cachedView is set, it is returned on every later call regardless of CommunityState, so while
     * data stays a SlidersEntityWrapper the carousel is bound at most once per CardItem.
     */
    public View createSliderView(View convertView, CardItem mulListObject) {
        AdHolder adHolder;
        if (convertView != null && convertView.getTag() instanceof AdHolder) {
            adHolder = (AdHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            adHolder = new AdHolder(convertView);
            convertView.setTag(adHolder);
        }
        if (mulListObject.data instanceof SlidersEntityWrapper) {
            if (mulListObject.cachedView != null) {
                return mulListObject.cachedView;
            }
            SlidersEntityWrapper adEntity = (SlidersEntityWrapper) mulListObject.data;
            // The height percent defaults to 0 when extra is absent or is not a Float. For
            // example, extra of 0.45f passes 0.45 to bindAds, while a Double 0.45 fails the
            // instanceof test and 0 is passed instead.
            float heightPercent = 0;
            if (mulListObject.extra instanceof Float) {
                heightPercent = (float) mulListObject.extra;
            }
            adHolder.item.bindAds(adEntity.getData(), context, heightPercent);
        }
        mulListObject.cachedView = convertView;
        return convertView;
    }

    /**
     * Moves the TabLayout carried in data into this row's SearchItem and records it in the
     * tabLayout field. getTabLayout therefore returns the instance most recently placed in the
     * list.
     */
    public View createTabLayoutView(View convertView, CardItem mulListObject) {
        SearchBarHolder searchBarHolder;
        if (convertView != null && convertView.getTag() instanceof SearchBarHolder) {
            searchBarHolder = (SearchBarHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            searchBarHolder = new SearchBarHolder(convertView);
            convertView.setTag(searchBarHolder);
        }
        Log.i("vvvvv", "328 mulListObject.object:" + mulListObject.data + "" + (mulListObject.data instanceof TabLayout));
        if (mulListObject != null) {
            Object data = mulListObject.data;
            if (data instanceof ViewGroup) {
                RelativeLayout tabLayout = (TabLayout) data;
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise. The tab is therefore detached first from wherever it currently sits,
                // such as a docked header or this same row on a rebind. The cast assumes that
                // parent is a RelativeLayout.
                this.tabLayout = (TabLayout) data;
                // 先从原来的父布局中移除，再加入当前条目
                if (tabLayout.getParent() != null) {
                    ((RelativeLayout) tabLayout.getParent()).removeView(tabLayout);
                }
                // attachView added the SearchItem to a LinearLayout host, so its params are
                // LinearLayout.LayoutParams. The margin leaves a 0.5dp gap below the tab row.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchBarHolder.item.getLayoutParams();
                params.setMargins(0, 0, 0, DisplayUtils.dp2px(0.5F));
                searchBarHolder.item.setLayoutParams(params);
                searchBarHolder.item.addView(tabLayout);
            }
        }
        return convertView;
    }

    /**
     * Unlike most rows, this inflates layout_fragment_null, and its holder finds an existing
     * CommentGiveAlikeListItem inside it instead of creating one. data is cast to a raw List and
     * passed over as the likers.
     */
    public View createNullView(View convertView, CardItem mulListObject) {
        GiveAlikeHolder giveAlikeHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_fragment_null, null);
            giveAlikeHolder = new GiveAlikeHolder(convertView);
            convertView.setTag(giveAlikeHolder);
        } else {
            giveAlikeHolder = (GiveAlikeHolder) convertView.getTag();
        }
        giveAlikeHolder.item.setLikers((List) mulListObject.getData());
        return convertView;
    }

    /**
     * Only gives the notice item the context; nothing from the CustomerNoticeEntityWrapper that
     * getView checks for is passed in.
     */
    public View createSquareNoticeView(View convertView, CardItem mulListObject) {
        SquareNoticeHolder squareNoticeHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            squareNoticeHolder = new SquareNoticeHolder(convertView);
            convertView.setTag(squareNoticeHolder);
        } else {
            squareNoticeHolder = (SquareNoticeHolder) convertView.getTag();
        }
        squareNoticeHolder.item.attachContext(context);
        return convertView;
    }

    /**
     * Has no payload. The click listeners are installed on every call, including on recycled
     * views.
     */
    public View createSearchView(View convertView) {
        SearchHolder searchHolder;
        if (convertView != null && convertView.getTag() instanceof SearchHolder) {
            searchHolder = (SearchHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            searchHolder = new SearchHolder(convertView);
            convertView.setTag(searchHolder);
        }
        searchHolder.item.setClickListeners(context);
        return convertView;
    }

    /**
     * data is cast with no type check: a non-null payload of another class throws
     * ClassCastException, and null is passed through to bindActivities.
     */
    public View createActivityView(View convertView, CardItem mulListObject) {
        LifeEventHolder lifeEventHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            lifeEventHolder = new LifeEventHolder(convertView);
            convertView.setTag(lifeEventHolder);
        } else {
            lifeEventHolder = (LifeEventHolder) convertView.getTag();
        }
        lifeEventHolder.item.bindActivities((LifeActivitysEntityWrapper) mulListObject.data, context);
        return convertView;
    }

    /**
     * Uses the horizontal host layout. The header label views are looked up once, when the holder
     * is created, and reused on every bind; the item is placed inside horizontal_layout by the
     * holder constructor.
     */
    public View createHotCommunityView(View convertView, CardItem mulListObject) {
        CommunityHotHolder communityHotHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_horizontal_layout, null);
            communityHotHolder = new CommunityHotHolder(convertView);
            communityHotHolder.labelLeft = (TextView) UiHelper.findView(convertView, R.id.label_left);
            communityHotHolder.labelRight = (TextView) UiHelper.findView(convertView, R.id.label_right);
            communityHotHolder.labelHeadBlue = UiHelper.findView(convertView, R.id.label_head_blue);
            communityHotHolder.belowSplitLine = UiHelper.findView(convertView, R.id.below_split_line);
            convertView.setTag(communityHotHolder);
        } else {
            communityHotHolder = (CommunityHotHolder) convertView.getTag();
        }
        if (mulListObject.data instanceof RecommendCircleEntityWrapper) {
            // The cached strip is reused only while CommunityState has no community detail. Once a
            // detail is set, each call rebinds the labels, the split line and the items.
            if (mulListObject.cachedView != null&& CommunityState.getInstance().getCommunityDetail() == null) {
                return mulListObject.cachedView;
            }
            RecommendCircleEntityWrapper recommendCircleEntityWrapper = (RecommendCircleEntityWrapper) mulListObject.data;
            communityHotHolder.labelLeft.setText(R.string.home_label_near_community);
            communityHotHolder.labelRight.setText(R.string.home_title_square_all);
            communityHotHolder.labelRight.getPaint().setFakeBoldText(true);
            RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) communityHotHolder.labelRight.getLayoutParams();
            relParams.setMargins(0, 0, DisplayUtils.dp2px(15.0F), 0);
            communityHotHolder.labelRight.setLayoutParams(relParams);
            communityHotHolder.labelRight.setVisibility(View.VISIBLE);
            communityHotHolder.labelHeadBlue.setBackgroundColor(context.getResources().getColor(R.color.color_app_blue));
            // 没有数据时隐藏右侧标签
            if (recommendCircleEntityWrapper.getData().size() == 0) {
                communityHotHolder.labelRight.setVisibility(View.INVISIBLE);
            } else {
                communityHotHolder.labelRight.setVisibility(View.VISIBLE);
            }
            // cardParameter must be non-null. The split line under the strip is shown only when
            // its type equals TYPE_NULL (22) and is removed from layout otherwise.
            if (mulListObject.cardParameter.getType() == TYPE_NULL) {
                communityHotHolder.belowSplitLine.setVisibility(View.VISIBLE);
            } else {
                communityHotHolder.belowSplitLine.setVisibility(View.GONE);
            }

            communityHotHolder.item.bindData(recommendCircleEntityWrapper);
            // A new listener is set on each bind, replacing the one from the previous binding of
            // this recycled view.
            communityHotHolder.labelRight.setOnClickListener(new ActivityLaunchClickListener(this));
        }
        mulListObject.cachedView = convertView;
        return convertView;
    }

    /**
     * Circle rows use selectedId to flag the first row of a run. The search text is pushed into
     * the item before bindData so that bindData sees the current value. A payload that is not a
     * circle clears selectedId.
     */
    public View createCircleView(View convertView, CardItem mulListObject) {
        CircleHolder circleHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            circleHolder = new CircleHolder(convertView);
            convertView.setTag(circleHolder);
        } else {
            circleHolder = (CircleHolder) convertView.getTag();
            circleHolder.item.setSearchTab(searchTab);
        }
        if (mulListObject.data instanceof RecommendCircleEntityWrapper.RecommendCircleBean) {
            RecommendCircleEntityWrapper.RecommendCircleBean circle =
                    (RecommendCircleEntityWrapper.RecommendCircleBean) mulListObject.data;
            circleHolder.item.setSearchTab(searchTab);
            CardParameter cardParameter = mulListObject.cardParameter;
            if (selectedId == -1 || selectedId == circle.getId()) {
                cardParameter.setFristItem(true);
                selectedId = circle.getId();
            } else {
                cardParameter.setFristItem(false);
            }
            circleHolder.item.bindData(circle, cardParameter);
        } else {
            selectedId = -1;
        }
        return convertView;

    }

    /**
     * Follows the same flow as createCircleView, including the search-text push and the selectedId
     * run, but draws with the nearby-community list item.
     */
    public View createCircleSearchView(View convertView, CardItem mulListObject) {
        CommunityNearbyHolder communityNearbyHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            communityNearbyHolder = new CommunityNearbyHolder(convertView);
            convertView.setTag(communityNearbyHolder);
        } else {
            communityNearbyHolder = (CommunityNearbyHolder) convertView.getTag();
            communityNearbyHolder.item.setSearchTab(searchTab);
        }
        if (mulListObject.data instanceof RecommendCircleEntityWrapper.RecommendCircleBean) {
            RecommendCircleEntityWrapper.RecommendCircleBean circle =
                    (RecommendCircleEntityWrapper.RecommendCircleBean) mulListObject.data;
            communityNearbyHolder.item.setSearchTab(searchTab);
            CardParameter cardParameter = mulListObject.cardParameter;
            if (selectedId == -1 || selectedId == circle.getId()) {
                cardParameter.setFristItem(true);
                selectedId = circle.getId();
            } else {
                cardParameter.setFristItem(false);
            }
            communityNearbyHolder.item.bindData(circle, cardParameter);
        } else {
            selectedId = -1;
        }
        return convertView;
    }

    /**
     * Binds followed-circle entries together with the row's CardParameter. Other payloads return
     * the view unchanged.
     */
    public View createAttentionView(View convertView, CardItem mulListObject) {
        CommunityAttentionHolder attentionHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            attentionHolder = new CommunityAttentionHolder(convertView);
            convertView.setTag(attentionHolder);
        } else {
            attentionHolder = (CommunityAttentionHolder) convertView.getTag();
        }
        Object data = mulListObject.data;
        if (data instanceof CommunityAttentiveListEntityWrapper.DataBean.ListBean) {
            CommunityAttentiveListEntityWrapper.DataBean.ListBean attentionBean = (CommunityAttentiveListEntityWrapper.DataBean.ListBean) data;
            attentionHolder.item.bindData(attentionBean, mulListObject.cardParameter);
        }
        return convertView;
    }

    /**
     * Video circle rows bind a RecommendCircleBean through the event item without touching
     * selectedId, so they neither start nor end a first-item run.
     */
    public View createVideoCircleView(View convertView, CardItem mulListObject) {
        EventHolder eventHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            eventHolder = new EventHolder(convertView);
            convertView.setTag(eventHolder);
        } else {
            eventHolder = (EventHolder) convertView.getTag();
        }
        Object data = mulListObject.data;
        if (data instanceof RecommendCircleEntityWrapper.RecommendCircleBean) {
            RecommendCircleEntityWrapper.RecommendCircleBean circle =
                    (RecommendCircleEntityWrapper.RecommendCircleBean) data;
            CardParameter cardParameter = mulListObject.cardParameter;
            eventHolder.item.bind(circle, cardParameter);
        }
        return convertView;
    }

    /**
     * 圈子详情
     */
    public View createCircleServiceView(View convertView, CardItem mulListObject) {
        ServiceCommunityListHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            holder = new ServiceCommunityListHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ServiceCommunityListHolder) convertView.getTag();
        }
        if (mulListObject.data instanceof RecommendCircleEntityWrapper.RecommendCircleBean) {
            RecommendCircleEntityWrapper.RecommendCircleBean circle =
                    (RecommendCircleEntityWrapper.RecommendCircleBean) mulListObject.data;
            CommunityServiceEntityWrapper.DataBean.ListBean listBean = null;
            if (mulListObject.extra != null && mulListObject.extra instanceof CommunityServiceEntityWrapper.DataBean.ListBean) {
                listBean = (CommunityServiceEntityWrapper.DataBean.ListBean) mulListObject.extra;
            }
            CardParameter cardParameter = mulListObject.cardParameter;
            if (selectedId == -1 || selectedId == circle.getId()) {
                cardParameter.setFristItem(true);
                selectedId = circle.getId();
            } else {
                cardParameter.setFristItem(false);
            }
            holder.item.bind(circle, cardParameter, listBean, context);
        } else {
            selectedId = -1;
        }


        return convertView;

    }

    /**
     * data is cast with no type check: another class throws ClassCastException, and null is passed
     * on to bindCategories.
     */
    public View createLifeCategoryView(View convertView, CardItem mulListObject) {
        LifeServiceClassifyHolder lifeServiceClassifyHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            lifeServiceClassifyHolder = new LifeServiceClassifyHolder(convertView);
            convertView.setTag(lifeServiceClassifyHolder);
        } else {
            lifeServiceClassifyHolder = (LifeServiceClassifyHolder) convertView.getTag();
        }
        LifeCategorysEntityWrapper wrapper = (LifeCategorysEntityWrapper) mulListObject.data;
        lifeServiceClassifyHolder.item.bindCategories(wrapper);
        return convertView;
    }

    /**
     * The label views are looked up once, when the holder is created, but only the item is bound,
     * with an empty string as the third argument. cachedView is updated on every call, but this
     * method never returns it.
     */
    public View createStoreAdView(View convertView, CardItem mulListObject) {
        LifeCommodityClassifyHolder lifeCommodityClassifyHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            lifeCommodityClassifyHolder = new LifeCommodityClassifyHolder(convertView);
            lifeCommodityClassifyHolder.labelLeft = (TextView) UiHelper.findView(convertView, R.id.label_left);
            lifeCommodityClassifyHolder.labelLayout = (ViewGroup) UiHelper.findView(convertView, R.id.label_layout);
            convertView.setTag(lifeCommodityClassifyHolder);
        } else {
            lifeCommodityClassifyHolder = (LifeCommodityClassifyHolder) convertView.getTag();
        }
        StoreAdsEntityWrapper wrapper = (StoreAdsEntityWrapper) mulListObject.data;
        lifeCommodityClassifyHolder.item.bindData(wrapper, mulListObject.cardParameter, "", context);
        mulListObject.cachedView = convertView;
        return convertView;
    }

    /**
     * Same shape as createStoreAdView, but for goods ads, and it does not touch cachedView.
     */
    public View createGoodAdView(View convertView, CardItem mulListObject) {
        CommodityClassifyHolder commodityClassifyHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            commodityClassifyHolder = new CommodityClassifyHolder(convertView);
            commodityClassifyHolder.labelLeft = (TextView) UiHelper.findView(convertView, R.id.label_left);
            commodityClassifyHolder.labelLayout = (ViewGroup) UiHelper.findView(convertView, R.id.label_layout);
            convertView.setTag(commodityClassifyHolder);
        } else {
            commodityClassifyHolder = (CommodityClassifyHolder) convertView.getTag();
        }
        GoodAdsEntityWrapper wrapper = (GoodAdsEntityWrapper) mulListObject.data;
        commodityClassifyHolder.item.bindData(wrapper, mulListObject.cardParameter, "", context);
        return convertView;
    }

    /**
     * On every call, the right label is made visible with empty text. Its click listener is
     * rebuilt with the current wrapper, so a recycled row acts on the item it now shows rather
     * than on the previous one.
     */
    public View createGoodChangeView(View convertView, CardItem mulListObject) {
        ZiZaiGoodChangeHolder ziZaiGoodChangeHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            ziZaiGoodChangeHolder = new ZiZaiGoodChangeHolder(convertView);
            ziZaiGoodChangeHolder.labelLeft = (TextView) UiHelper.findView(convertView, R.id.label_left);
            ziZaiGoodChangeHolder.labelLayout = (ViewGroup) UiHelper.findView(convertView, R.id.label_layout);
            ziZaiGoodChangeHolder.labelRight = (TextView) UiHelper.findView(convertView, R.id.label_right);
            convertView.setTag(ziZaiGoodChangeHolder);
        } else {
            ziZaiGoodChangeHolder = (ZiZaiGoodChangeHolder) convertView.getTag();
        }
        ziZaiGoodChangeHolder.labelRight.setVisibility(View.VISIBLE);
        ziZaiGoodChangeHolder.labelRight.setText("");
        LifeZiZaiGoodChangeEntityWrapper wrapper = (LifeZiZaiGoodChangeEntityWrapper) mulListObject.data;
        ziZaiGoodChangeHolder.item.bindData(wrapper, mulListObject.cardParameter, "", context);

        ziZaiGoodChangeHolder.labelRight.setOnClickListener(new LifeGoodClickListener(this, wrapper));
        mulListObject.cachedView = convertView;

        return convertView;
    }

    /**
     * The payload must be a CommunityLifeFragment.CardRow. It is passed to bindItems after the
     * context and before the CardParameter.
     */
    public View createCommunityLifeView(View convertView, CardItem mulListObject) {
        LoveClassifyHolder loveClassifyHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            loveClassifyHolder = new LoveClassifyHolder(convertView);
            loveClassifyHolder.labelLeft = (TextView) UiHelper.findView(convertView, R.id.label_left);
            loveClassifyHolder.labelLayout = (ViewGroup) UiHelper.findView(convertView, R.id.label_layout);
            convertView.setTag(loveClassifyHolder);
        } else {
            loveClassifyHolder = (LoveClassifyHolder) convertView.getTag();
        }
        CommunityLifeFragment.CardRow wrapper = (CommunityLifeFragment.CardRow) mulListObject.data;
        loveClassifyHolder.item.bindItems(context, wrapper, mulListObject.cardParameter);
        return convertView;
    }

    /**
     * Sets a click listener on the whole row at each bind. A row with its own click listener
     * becomes clickable, and in a ListView that normally keeps the list's item click callback from
     * receiving taps on that row.
     */
    public View createMessageView(View convertView, CardItem mulListObject) {
        MessageHolder messageHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            messageHolder = new MessageHolder(convertView);
            convertView.setTag(messageHolder);
        } else {
            Log.i(TAG, "503 convertView:" + convertView + "" + convertView.getId());
            messageHolder = (MessageHolder) convertView.getTag();
        }
        Object data = mulListObject.data;
        if (data instanceof MessageEntityWrapper.DataBean) {
            MessageEntityWrapper.DataBean messageBean = (MessageEntityWrapper.DataBean) data;
            messageHolder.item.bind(messageBean, mulListObject.cardParameter);
        }
        convertView.setOnClickListener(new NoOpClickListener(this));
        return convertView;
    }

    /**
     * Binds only message detail ListBean payloads; other payloads leave the row as it was.
     */
    public View createMessageDetailView(View convertView, CardItem mulListObject) {
        MessageDetailsHolder messageDetailsHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            messageDetailsHolder = new MessageDetailsHolder(convertView);
            convertView.setTag(messageDetailsHolder);
        } else {
            messageDetailsHolder = (MessageDetailsHolder) convertView.getTag();
        }
        Object data = mulListObject.data;
        if (data instanceof MessageDetailEntityWrapper.DataBean.ListBean) {
            MessageDetailEntityWrapper.DataBean.ListBean detailBean = (MessageDetailEntityWrapper.DataBean.ListBean) data;
            messageDetailsHolder.item.bind(detailBean, mulListObject.cardParameter);
        }
        return convertView;
    }

    /**
     * position is an index into items. Because the footer is only ever appended at the end, it
     * equals the same index in dataList, which is the index removeItem expects. The shared
     * CardParameter is overwritten on each bind.
     */
    public View createCommentView(View convertView, CardItem mulListObject, final int position) {
        CommentHolder commentHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            commentHolder = new CommentHolder(convertView);
            convertView.setTag(commentHolder);
        } else {
            commentHolder = (CommentHolder) convertView.getTag();
        }
        Object data = mulListObject.data;
        if (data instanceof CommunityCommentListEntityWrapper.DataBean.ListBean) {
            CommunityCommentListEntityWrapper.DataBean.ListBean commentBean = (CommunityCommentListEntityWrapper.DataBean.ListBean) data;
            mulListObject.cardParameter.setPosition(position);
            commentHolder.item.bindData(commentBean, mulListObject.cardParameter);
        }
        return convertView;
    }

    /**
     * Same flow as createCommentView, including writing the position into the CardParameter, but
     * bound through the service comment item.
     */
    public View createCommentListView(View convertView, CardItem mulListObject, final int position) {
        ServiceCommentHolder serviceCommentHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            serviceCommentHolder = new ServiceCommentHolder(convertView);
            convertView.setTag(serviceCommentHolder);
        } else {
            serviceCommentHolder = (ServiceCommentHolder) convertView.getTag();
        }
        Object data = mulListObject.data;
        if (data instanceof CommunityCommentListEntityWrapper.DataBean.ListBean) {
            CommunityCommentListEntityWrapper.DataBean.ListBean commentBean = (CommunityCommentListEntityWrapper.DataBean.ListBean) data;
            mulListObject.cardParameter.setPosition(position);
            serviceCommentHolder.item.bind(commentBean, mulListObject.cardParameter);
        }
        return convertView;
    }

    /**
     * Vouchers share selectedId with circles and gifts, so ids are compared across all these
     * types. Trace: vouchers with ids 3 then 5, starting from -1, flag 3 as first and 5 as not
     * first. A gift with id 3 drawn next would also be flagged first.
     */
    public View createVoucherView(View convertView, CardItem mulListObject) {
        TicketHolder ticketHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            ticketHolder = new TicketHolder(convertView);
            convertView.setTag(ticketHolder);
        } else {
            ticketHolder = (TicketHolder) convertView.getTag();
        }
        Object data = mulListObject.data;
        if (data instanceof CardVoucherBean.Data) {
            CardVoucherBean.Data voucher = (CardVoucherBean.Data) data;
            CardParameter cardParameter = mulListObject.cardParameter;
            if (selectedId == -1 || selectedId == voucher.getId()) {
                cardParameter.setFristItem(true);
                selectedId = voucher.getId();
            } else {
                cardParameter.setFristItem(false);
            }
            ticketHolder.item.bind(voucher, cardParameter);
        } else {
            selectedId = -1;
        }
        return convertView;
    }

    /**
     * Same first-item logic as createVoucherView, applied to MainGiftBean.Data ids.
     */
    public View createGiftView(View convertView, CardItem mulListObject) {
        GiftHolder giftHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            giftHolder = new GiftHolder(convertView);
            convertView.setTag(giftHolder);
        } else {
            giftHolder = (GiftHolder) convertView.getTag();
        }
        Object data = mulListObject.data;
        if (data instanceof MainGiftBean.Data) {
            MainGiftBean.Data voucher = (MainGiftBean.Data) data;
            CardParameter cardParameter = mulListObject.cardParameter;
            if (selectedId == -1 || selectedId == voucher.getId()) {
                cardParameter.setFristItem(true);
                selectedId = voucher.getId();
            } else {
                cardParameter.setFristItem(false);
            }
            giftHolder.item.bind(voucher, cardParameter);
        } else {
            selectedId = -1;
        }
        return convertView;
    }

    /****
     * 要求不同的卡片区分点击的不同点
     *
     * @param convertView 显示view
     * @param mulListObject 内容新
     * @param position 点击位置
     */
    public View createCommonCardViewTwo(View convertView, CardItem mulListObject,final int position) {
        // The holder is reused only if the tag is a ResaleHolder; otherwise a new host is
        // inflated. A new PositionValueListenerD is created on each bind carrying the current
        // position, so callbacks from a recycled row report the row it now shows.
        ResaleHolder resaleHolder;
        if (convertView != null && convertView.getTag() instanceof ResaleHolder) {
            resaleHolder = (ResaleHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            resaleHolder = new ResaleHolder(convertView);
            convertView.setTag(resaleHolder);
        }
        Object data = mulListObject.data;


        if (data instanceof CardCommonEntityWrapper) {
            CardCommonEntityWrapper wrapper = (CardCommonEntityWrapper) data;
            CardParameter cardParameter = mulListObject.cardParameter;
            resaleHolder.item.bindCard(wrapper, cardParameter,new PositionValueListenerD(this,position));
        }
        return convertView;
    }

    /**
     * Rental cards follow the same rule: the holder type is checked before reuse, and the listener
     * is rebuilt with the current position on each bind.
     */
    public View createRentingView(View convertView, CardItem mulListObject,final int position) {
        RentingHolder rentingHolder;
        if (convertView != null && convertView.getTag() instanceof RentingHolder) {
            rentingHolder = (RentingHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            rentingHolder = new RentingHolder(convertView);
            convertView.setTag(rentingHolder);
        }
        Object data = mulListObject.data;
        if (data instanceof CardRentingEntityWrapper) {
            CardRentingEntityWrapper wrapper = (CardRentingEntityWrapper) data;
            CardParameter cardParameter = mulListObject.cardParameter;
            rentingHolder.item.bind(wrapper, cardParameter,new PositionValueListenerE(this,position));
        }
        return convertView;
    }

    /**
     * 出租详情
     */
    public View createRentingDetailsView(View convertView, CardItem mulListObject,final int position) {
        // Rental detail cards; the listener carrying the current position is rebuilt on each bind.
        RentingDetailsHolder rentingDetailsHolder;
        if (convertView != null && convertView.getTag() instanceof RentingDetailsHolder) {
            rentingDetailsHolder = (RentingDetailsHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            rentingDetailsHolder = new RentingDetailsHolder(convertView);
            convertView.setTag(rentingDetailsHolder);
        }
        Object data = mulListObject.data;
        if (data instanceof CardRentingDetailsEntityWrapper) {
            CardRentingDetailsEntityWrapper wrapper = (CardRentingDetailsEntityWrapper) data;
            CardParameter cardParameter = mulListObject.cardParameter;
            rentingDetailsHolder.item.bind(wrapper, cardParameter,new PositionValueListenerF(this,position));
        }
        return convertView;
    }

    /**
     * 视频圈子卡片
     */
    public View createVideoCommonView(View convertView, CardItem mulListObject,final int position) {
        // Video cards reuse only a VideoCircleHolder view. Their position listener is rebuilt on
        // each bind, just as for ordinary cards.
        VideoCircleHolder videoCircleHolder;
        if (convertView != null && convertView.getTag() instanceof VideoCircleHolder) {
            videoCircleHolder = (VideoCircleHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            videoCircleHolder = new VideoCircleHolder(convertView);
            convertView.setTag(videoCircleHolder);
        }
        Object data = mulListObject.data;
        if (data instanceof CardCommonEntityWrapper) {
            CardCommonEntityWrapper wrapper = (CardCommonEntityWrapper) data;
            CardParameter cardParameter = mulListObject.cardParameter;
            videoCircleHolder.item.bind(wrapper, cardParameter,new PositionValueListenerG(this,position));
        }
        return convertView;
    }

    /**
     * Ordinary card rows. getView calls this only for CardCommonEntityWrapper data, and the
     * wrapper is bound with a position listener created for this bind.
     */
    public View createCommonCardView(View convertView, CardItem mulListObject,final int position) {
        OrdinaryCardHolder ordinaryCardHolder;
        if (convertView != null && convertView.getTag() instanceof OrdinaryCardHolder) {
            ordinaryCardHolder = (OrdinaryCardHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            ordinaryCardHolder = new OrdinaryCardHolder(convertView);
            convertView.setTag(ordinaryCardHolder);
        }
        Object data = mulListObject.data;
        if (data instanceof CardCommonEntityWrapper) {
            CardCommonEntityWrapper wrapper = (CardCommonEntityWrapper) data;
            CardParameter cardParameter = mulListObject.cardParameter;
            ordinaryCardHolder.item.bind(wrapper, cardParameter,new PositionValueListenerA(this,position));
        }
        return convertView;
    }

    /**
     * 卡片懒加载的视图
     *
     * @param convertView   convertView参数
     * @param mulListObject 数据
     * @return 视图
     */
    public View createCommonCardLazyView(View convertView, CardItem mulListObject, final int position) {
        // getView calls this without an instanceof guard, so the check below decides whether
        // anything is bound. When the payload is not a CardCommonEntityWrapper, the row keeps its
        // previous content.
        VideoDetailHolder videoDetailHolder;
        if (convertView != null && convertView.getTag() instanceof VideoDetailHolder) {
            videoDetailHolder = (VideoDetailHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            videoDetailHolder = new VideoDetailHolder(convertView);
            convertView.setTag(videoDetailHolder);
        }
        Object data = mulListObject.data;
        if (data instanceof CardCommonEntityWrapper) {
            CardCommonEntityWrapper wrapper = (CardCommonEntityWrapper) data;
            CardParameter cardParameter = mulListObject.cardParameter;
            videoDetailHolder.item.bind(wrapper, cardParameter);
        }
        return convertView;

    }

    /**
     * Merchant cards: the holder type is checked before reuse, and a listener built with the
     * current position is passed to bind.
     */
    public View createMerchantView(View convertView, CardItem mulListObject,final int position) {

        MerchantHolder merchantHolder;
        if (convertView != null && convertView.getTag() instanceof MerchantHolder) {
            merchantHolder = (MerchantHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            merchantHolder = new MerchantHolder(convertView);
            convertView.setTag(merchantHolder);
        }
        Object data = mulListObject.data;

        if (data instanceof CardMerchantEntityWrapper) {
            CardMerchantEntityWrapper wrapper = (CardMerchantEntityWrapper) data;
            CardParameter cardParameter = mulListObject.cardParameter;
            merchantHolder.item.bind(wrapper, cardParameter,new PositionValueListenerB(this,position));
        }
        return convertView;
    }

    /**
     * Commodity cards use the same reuse and listener rule as merchant cards.
     */
    public View createMerchantCommodityView(View view, CardItem mulListObject,final int position) {
        CommodityHolder commodityHolder;
        if (view != null && view.getTag() instanceof CommodityHolder) {
            commodityHolder = (CommodityHolder) view.getTag();
        } else {
            view = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            commodityHolder = new CommodityHolder(view);
            view.setTag(commodityHolder);
        }
        Object data = mulListObject.data;
        if (data instanceof CardCommodityEntityWrapper) {
            CardCommodityEntityWrapper wrapper = (CardCommodityEntityWrapper) data;
            CardParameter cardParameter = mulListObject.cardParameter;
            commodityHolder.item.bind(wrapper, cardParameter,new PositionValueListenerC(this,position));
        }
        return view;
    }

    /**
     * While CommunityState has no community detail, a cached row returns before the label header
     * is hidden or the data bound. Otherwise the header is hidden and the sliders are bound with a
     * null second argument.
     */
    public View createLabelSliderView(View convertView, CardItem mulListObject) {
        FourAdHolder fourAdHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            fourAdHolder = new FourAdHolder(convertView);
            fourAdHolder.labelLeft = (TextView) UiHelper.findView(convertView, R.id.label_left);
            fourAdHolder.labelLayout = (ViewGroup) UiHelper.findView(convertView, R.id.label_layout);
            convertView.setTag(fourAdHolder);
        } else {
            fourAdHolder = (FourAdHolder) convertView.getTag();
        }
        if (mulListObject.data instanceof SlidersEntityWrapper) {
            if (mulListObject.cachedView != null&& CommunityState.getInstance().getCommunityDetail() == null) {
                return mulListObject.cachedView;
            }
            fourAdHolder.labelLayout.setVisibility(View.GONE);
            SlidersEntityWrapper adEntity = (SlidersEntityWrapper) mulListObject.data;
            fourAdHolder.item.bindData(adEntity, null);
        }
        mulListObject.cachedView = convertView;
        return convertView;
    }

    /**
     * Unlike createLabelSliderView, a cached view here is returned regardless of CommunityState.
     * The Float in extra becomes the height percent, defaulting to 0.
     */
    public View createSliderCardView(View convertView, CardItem mulListObject) {
        SquareBannerHolder sliderHolder;
        if (convertView != null && convertView.getTag() instanceof SquareBannerHolder) {
            sliderHolder = (SquareBannerHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            sliderHolder = new SquareBannerHolder(convertView);
            convertView.setTag(sliderHolder);
        }
        if (mulListObject.data instanceof SlidersEntityWrapper) {
            if (mulListObject.cachedView != null) {
                return mulListObject.cachedView;
            }
            SlidersEntityWrapper adEntity = (SlidersEntityWrapper) mulListObject.data;
            float heightPercent = 0;
            if (mulListObject.extra instanceof Float) {
                heightPercent = (float) mulListObject.extra;
            }
            sliderHolder.item.setData(adEntity.getData(), context, heightPercent);
        }

        mulListObject.cachedView = convertView;
        return convertView;
    }

    /**
     * Horizontal ad strip. On binding, the left label is cleared, the split line is shown and the
     * head marker is tinted app blue. The community-detail condition on the cache is the same as
     * for the hot community strip.
     */
    public View createAdHorizontalView(View convertView, CardItem mulListObject) {
        VirtualServiceHolder virtualServiceHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_horizontal_layout, null);
            virtualServiceHolder = new VirtualServiceHolder(convertView);
            virtualServiceHolder.labelLeft = (TextView) UiHelper.findView(convertView, R.id.label_left);
            virtualServiceHolder.labelRight = (TextView) UiHelper.findView(convertView, R.id.label_right);
            virtualServiceHolder.labelHeadBlue = UiHelper.findView(convertView, R.id.label_head_blue);
            virtualServiceHolder.splitLine = UiHelper.findView(convertView, R.id.split_line);
            convertView.setTag(virtualServiceHolder);
        } else {
            virtualServiceHolder = (VirtualServiceHolder) convertView.getTag();
        }
        if (mulListObject.data instanceof HorizontalAdvertizingEntityWrapper) {
            if (mulListObject.cachedView != null&& CommunityState.getInstance().getCommunityDetail() == null) {
                return mulListObject.cachedView;
            }
            HorizontalAdvertizingEntityWrapper items = (HorizontalAdvertizingEntityWrapper) mulListObject.data;
            virtualServiceHolder.labelLeft.setText("");
            virtualServiceHolder.splitLine.setVisibility(View.VISIBLE);
            virtualServiceHolder.labelHeadBlue.setBackgroundColor(context.getResources().getColor(R.color.color_app_blue));
            virtualServiceHolder.item.bind(items);
        }
        mulListObject.cachedView = convertView;
        return convertView;
    }

    /**
     * The CardItem passed here reaches the holder constructor only when the holder is first
     * created. Unlike most rows, the child views are looked up again on every call and reassigned
     * to the holder.
     */
    public View createHorizontalActivityView(View convertView, CardItem mulListObject) {
        ActivityCenterHolder activityCenterHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_horizontal_layout, null);
            activityCenterHolder = new ActivityCenterHolder(convertView, mulListObject);
            convertView.setTag(activityCenterHolder);
        } else {
            activityCenterHolder = (ActivityCenterHolder) convertView.getTag();
        }

        activityCenterHolder.labelLeft = (TextView) UiHelper.findView(convertView, R.id.label_left);
        activityCenterHolder.labelLeft.setText("");
        activityCenterHolder.cardTitle = (RelativeLayout) UiHelper.findView(convertView, R.id.card_title);
        activityCenterHolder.labelLayout = UiHelper.findView(convertView, R.id.label_layout);
        // 分割线
        activityCenterHolder.splitLine = UiHelper.findView(convertView, R.id.split_line);
        activityCenterHolder.beforeSplitLine = UiHelper.findView(convertView, R.id.before_split_line);
        CardParameter cardParameter = mulListObject.cardParameter;
        // Trace: a first item shows the label header and hides the split line. A later item hides
        // the header and leaves the split line to the next step. cardParameter must be non-null.
        if (cardParameter.isFristItem()) {
            activityCenterHolder.labelLayout.setVisibility(View.VISIBLE);
            activityCenterHolder.splitLine.setVisibility(View.GONE);
        } else {
            activityCenterHolder.labelLayout.setVisibility(View.GONE);
        }
        // This check runs after the first-item check and overrides it. A type-5 item ends with the
        // header and split line hidden and the before-split line shown. Any other type shows the
        // split line, even on a first item where the previous step hid it.
        if (5 == cardParameter.getType()) {
            activityCenterHolder.beforeSplitLine.setVisibility(View.VISIBLE);
            activityCenterHolder.splitLine.setVisibility(View.GONE);
            activityCenterHolder.labelLayout.setVisibility(View.GONE);
        } else {
            activityCenterHolder.splitLine.setVisibility(View.VISIBLE);
            activityCenterHolder.beforeSplitLine.setVisibility(View.GONE);
        }

        // The payload is cast to GoPlayPageBeanEntity.Activititys without a check, so any other
        // class throws ClassCastException.
        GoPlayPageBeanEntity.Activititys bean = (GoPlayPageBeanEntity.Activititys) mulListObject.getData();
        activityCenterHolder.item.bindActivity(bean, cardParameter);
        mulListObject.cachedView = convertView;
        return convertView;

    }


    /**
     * Uses its own adapter_offline_event layout and binds the fields directly, without a custom
     * item view. Counts are turned into text by appending an empty string. The heart icon is gray
     * when needSignUp is 1 and red otherwise.
     */
    public View createOfflineActivityView(View convertView, CardItem mulListObject) {
        OfflineActivityHolder activityHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_offline_event, null);
            activityHolder = new OfflineActivityHolder(convertView, mulListObject);
            convertView.setTag(activityHolder);
        } else {
            activityHolder = (OfflineActivityHolder) convertView.getTag();
        }

        OfflineActivityListModel bean = (OfflineActivityListModel) mulListObject.getData();
        // Glide ties the load to this ImageView, so a recycled row's earlier request is replaced
        // by this one. dontAnimate skips the cross-fade when images change during scrolling.
        Glide.with(context).load(bean.imageUrl).apply(new RequestOptions().dontAnimate()).into(activityHolder.imageView);
        // 费用文字
        activityHolder.joinCostText.setText(OfflineActivityListModel.formatZero(bean.joinCost));
        // 活动名称
        activityHolder.titleText.setText(bean.name);
        // 时间
        activityHolder.timeText.setText(bean.startTime);
        // 地址
        activityHolder.addressText.setText(bean.address);
        // 参与人数
        activityHolder.joinCountText.setText(bean.signUpNum + "");
        // 收藏状态
        activityHolder.collectIcon.setImageResource(bean.needSignUp == 1 ? R.drawable.ic_heart_gray : R.drawable.ic_heart_red);
        // 收藏数
        activityHolder.collectCountText.setText(bean.favorNum + "");
        // 参与者头像
        activityHolder.joinLayout.setUserPics(bean.userPicList);
        // 报名状态
        switch (bean.signUpStatus) {
            // Sign-up status: 1 and 3 show the label with empty text, 2 shows a fixed label, and
            // any other value hides it.
            case 1:
                activityHolder.signUpStatusText.setVisibility(View.VISIBLE);
                activityHolder.signUpStatusText.setText("");
                break;
            case 2:
                activityHolder.signUpStatusText.setVisibility(View.VISIBLE);
                activityHolder.signUpStatusText.setText("即将开始报名");
                break;
            case 3:
                activityHolder.signUpStatusText.setVisibility(View.VISIBLE);
                activityHolder.signUpStatusText.setText("");
                break;
            default:
                activityHolder.signUpStatusText.setVisibility(View.GONE);
                break;
        }
        // 是否结束
        switch (bean.activeStatus) {
            // Activity status 1 (in progress) and 2 (not started) hide the end label and show the
            // bottom status bar. Both views are given the background that matches that status.
            case 1:
                //活动进行中
                activityHolder.endStatusText.setVisibility(View.GONE);
                activityHolder.statusBottomLayout.setVisibility(View.VISIBLE);
                activityHolder.endStatusText.setText("");
                activityHolder.endStatusText.setBackgroundResource(R.drawable.corner_offline_activity_going);
                activityHolder.statusText.setText("");
                activityHolder.statusText.setBackgroundResource(R.drawable.corner_offline_activity_going);
                break;
            case 2:
                // 活动未开始
                activityHolder.endStatusText.setVisibility(View.GONE);
                activityHolder.statusBottomLayout.setVisibility(View.VISIBLE);
                activityHolder.endStatusText.setText("");
                activityHolder.endStatusText.setBackgroundResource(R.drawable.corner_offline_activity_not_started);
                activityHolder.statusText.setText("");
                activityHolder.statusText.setBackgroundResource(R.drawable.corner_offline_activity_not_started);
                break;
            // Status 3 reverses the layout: the end label is shown and the bottom status bar is
            // hidden, both on the ended background.
            case 3:
                activityHolder.endStatusText.setVisibility(View.VISIBLE);
                activityHolder.statusBottomLayout.setVisibility(View.GONE);
                activityHolder.endStatusText.setText("");
                activityHolder.endStatusText.setBackgroundResource(R.drawable.corner_offline_activity_end);
                activityHolder.statusText.setText("");
                activityHolder.statusText.setBackgroundResource(R.drawable.corner_offline_activity_end);
                break;
            // Unknown statuses hide both views but leave the texts and backgrounds from the
            // previous binding in place.
            default:
                activityHolder.endStatusText.setVisibility(View.GONE);
                activityHolder.statusBottomLayout.setVisibility(View.GONE);
                break;
        }

        // 详情跳转
        activityHolder.rootView.setOnClickListener(new OfflineActivityClickListener(this, bean));

        // Stored on every bind, but this method never returns the cached view.
        mulListObject.cachedView = convertView;
        return convertView;

    }

    /**
     * The holder logs once on creation. The payload is cast without a check and bound with the
     * row's CardParameter.
     */
    public View createPeripheryView(View convertView, CardItem mulListObject) {
        PeripheryHolder peripheryHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            peripheryHolder = new PeripheryHolder(convertView);
            convertView.setTag(peripheryHolder);
        } else {
            peripheryHolder = (PeripheryHolder) convertView.getTag();
        }

        PeripheryItemEntity.ListData bean = (PeripheryItemEntity.ListData) mulListObject.getData();
        peripheryHolder.item.bind(bean, mulListObject.cardParameter);
        return convertView;

    }

    public View createBannerView(View convertView, CardItem mulListObject) {
        NearbyBannerHolder nearbyBannerHolder;
        if (convertView != null && convertView.getTag() instanceof ResaleHolder) {
            nearbyBannerHolder = (NearbyBannerHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            nearbyBannerHolder = new NearbyBannerHolder(convertView);
            convertView.setTag(nearbyBannerHolder);
        }
        // Cast without a check: another class throws ClassCastException, and null is passed
        // through to bindData.
        PeripheryStationEntity.DataBean stationBean = (PeripheryStationEntity.DataBean) mulListObject.data;
        nearbyBannerHolder.item.bindData(stationBean);
        mulListObject.cachedView = convertView;
        return convertView;
    }

    public View createNearbyServiceView(View convertView, CardItem mulListObject) {
        NearbyServiceHolder nearbyServiceHolder;
        if (convertView != null && convertView.getTag() instanceof ResaleHolder) {
            nearbyServiceHolder = (NearbyServiceHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            nearbyServiceHolder = new NearbyServiceHolder(convertView);
            convertView.setTag(nearbyServiceHolder);
        }
        // data is cast to a raw ArrayList of services with no element type checked and passed to
        // the item together with the context.
        ArrayList serviceList = (ArrayList) mulListObject.data;
        nearbyServiceHolder.item.setData(serviceList, context);
        mulListObject.cachedView = convertView;
        return convertView;
    }

    /**
     * Binds FocusListBean list entries. Other payloads leave the row unchanged.
     */
    public View createFocusView(View convertView, CardItem mulListObject) {
        FansOrFocusHolder fansOrFocusHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            fansOrFocusHolder = new FansOrFocusHolder(convertView);
            convertView.setTag(fansOrFocusHolder);
        } else {
            fansOrFocusHolder = (FansOrFocusHolder) convertView.getTag();
        }
        Object data = mulListObject.data;
        if (data instanceof FocusListBean.DataBean.ListBean) {
            FocusListBean.DataBean.ListBean focusBean = (FocusListBean.DataBean.ListBean) data;
            fansOrFocusHolder.item.bind(focusBean, mulListObject.cardParameter);
        }
        return convertView;
    }

    public View createCommentCardView(View convertView, CardItem mulListObject) {
        PiCommentHolder piCommentHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            piCommentHolder = new PiCommentHolder(convertView);
            convertView.setTag(piCommentHolder);
        } else {
            piCommentHolder = (PiCommentHolder) convertView.getTag();
        }
        // Reads extraItem rather than data, so this item must be built with the CardBean
        // constructor.
        piCommentHolder.item.bindData(mulListObject.extraItem, mulListObject.cardParameter);
        return convertView;
    }

    public View createLikeView(View convertView, CardItem mulListObject) {
        PiLikeHolder piLikeHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            piLikeHolder = new PiLikeHolder(convertView);
            convertView.setTag(piLikeHolder);
        } else {
            piLikeHolder = (PiLikeHolder) convertView.getTag();
        }
        // Reads extraItem, like the comment card, and passes the CardParameter with it.
        piLikeHolder.item.bindData(mulListObject.extraItem, mulListObject.cardParameter);
        return convertView;
    }

    public View createCircleTabView(View convertView, CardItem mulListObject) {
        CircleTabHolder circleTabHolder;
        if (convertView != null && convertView.getTag() instanceof SearchHolder) {
            circleTabHolder = (CircleTabHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            circleTabHolder = new CircleTabHolder(convertView);
            convertView.setTag(circleTabHolder);
        }
        // Passes the entire CardItem, so the tab item decides which of its fields to read.
        circleTabHolder.item.setData(context, mulListObject);
        return convertView;
    }

    public View createCircleUserAdView(View convertView, CardItem mulListObject) {
        CircleUserAdHolder circleUserAdHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_adapter_item_vertical_layout, null);
            circleUserAdHolder = new CircleUserAdHolder(convertView);
            convertView.setTag(circleUserAdHolder);
        } else {
            circleUserAdHolder = (CircleUserAdHolder) convertView.getTag();
        }
        // Passes the entire CardItem along with the context, as for the circle tab row.
        circleUserAdHolder.item.bindData(context, mulListObject);
        return convertView;
    }

    /**
     * 占位视图
     *
     * @param convertView convertView
     * @return View
     */
    public View createOccupiedView(View convertView) {
        // Spacer row. view_occupied_layout is inflated once, and the same view is returned
        // unchanged afterwards; nothing is bound because footerItem carries no data.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_occupied_layout, null);
            OccupiedHolder mHolder = new OccupiedHolder();
            mHolder.occupiedView = UiHelper.findView(convertView, R.id.view_occupied);
            convertView.setTag(mHolder);
        } else {
            OccupiedHolder mHolder = (OccupiedHolder) convertView.getTag();
        }
        return convertView;
    }


    @Override
    public int getCount() {
        // Includes the footer spacer when it was appended, so it can be one more than
        // dataList.size().
        return items.size();
    }

    @Override
    public CardItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when rows are removed or inserted above.
        return position;
    }

    /**
     * 设置是否在列表末尾添加占位条目
     *
     * @param showFooter 是否显示
     */
    public void setShowFooter(boolean showFooter) {
        // Only stored here. setItems applies it when notifyDataSetChanged next rebuilds items.
        this.showFooter = showFooter;
    }

    public TabLayout getTabLayout() {
        // Returns the TabLayout last placed into a tab row, or whatever setTabLayout stored since
        // then. It is null until one of the two happens.
        return tabLayout;
    }

    public void setTabLayout(TabLayout tabLayout) {
        // Replaces only the stored reference. The TabLayout in a TYPE_TAB_LAYOUT item's data is
        // not affected, and createTabLayoutView overwrites this field on its next bind.
        this.tabLayout = tabLayout;
    }

    private void setItems(List<CardItem> list) {
        // Clears first, so each rebuild starts from scratch. Trace: three cards with showFooter
        // true give four rows, the last being the spacer. An empty or null list gives zero rows
        // and no spacer.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        if (showFooter && list != null && list.size() > 0) {
            items.add(footerItem);
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's viewType unchanged. ListView recycles views only between rows with
        // equal types, which is what lets the create methods cast the tag without checking it.
        return getItem(position).viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Dispatches on the row type. Guarded cases call their create method only when the payload
        // has the expected class. When a guard fails, convertView stays as passed in, either a
        // recycled row shown as it was or null, which the final fallback replaces.
        int viewType = getItemViewType(position);
        CardItem item = getItem(position);
        switch (viewType) {
            case TYPE_VOUCHER:
                convertView = createVoucherView(convertView, item);
                break;
            case TYPE_GIFT:
                convertView = createGiftView(convertView, item);
                break;
            case TYPE_NEARBY_SERVICE:
                convertView = createNearbyServiceView(convertView, item);
                break;
            case TYPE_BANNER:
                convertView = createBannerView(convertView, item);
                break;
            case TYPE_SLIDER_CARD:
                // Debug log only; the slider card path continues below.
                Log.i("adad", "TYPE_VERTICAL_SQUARE_AD");
                convertView = createSliderCardView(convertView, item);
                break;
            case TYPE_OCCUPIED:
                convertView = createOccupiedView(convertView);
                break;
            case TYPE_SLIDER:
                convertView = createSliderView(convertView, item);
                break;
            case TYPE_SQUARE_SERVICE:
                convertView = createSquareServiceView(convertView, item);
                break;
            case TYPE_LABEL_SLIDER:
                convertView = createLabelSliderView(convertView, item);
                break;
            case TYPE_AD_HORIZONTAL:
                convertView = createAdHorizontalView(convertView, item);
                break;
            case TYPE_COMMON_CARD:
                // These card types are drawn only when data has the wrapper class their create
                // method binds. Otherwise the recycled view or the empty fallback is shown.
                if (item.data instanceof CardCommonEntityWrapper) {
                    convertView = createCommonCardView(convertView, item, position);
                }
                break;
            case TYPE_MERCHANT:
                if (item.data instanceof CardMerchantEntityWrapper) {
                    convertView = createMerchantView(convertView, item, position);
                }
                break;
            case TYPE_MERCHANT_COMMODITY:
                if (item.data instanceof CardCommodityEntityWrapper) {
                    convertView = createMerchantCommodityView(convertView, item, position);
                }
                break;
            case TYPE_COMMON_CARD_TWO:
                if (item.data instanceof CardCommonEntityWrapper) {
                    convertView = createCommonCardViewTwo(convertView, item, position);
                }
                break;
            case TYPE_RENTING:
                if (item.data instanceof CardRentingEntityWrapper) {
                    convertView = createRentingView(convertView, item, position);
                }
                break;
            case TYPE_RENTING_DETAILS:
                if (item.data instanceof CardRentingDetailsEntityWrapper) {
                    convertView = createRentingDetailsView(convertView, item, position);
                }
                break;
            case TYPE_VIDEO_COMMON:
                if (item.data instanceof CardCommonEntityWrapper) {
                    convertView = createVideoCommonView(convertView, item, position);
                }
                break;
            // Logs the position with an empty tag before building the lazy card; the create method
            // does its own payload check.
            case TYPE_COMMON_CARD_LAZY:
                LogUtil.logDebugWithTag("", "position" + position);
                convertView = createCommonCardLazyView(convertView, item, position);
                break;
            case TYPE_HOT_COMMUNITY:
                convertView = createHotCommunityView(convertView, item);
                break;
            case TYPE_CIRCLE:
                convertView = createCircleView(convertView, item);
                break;
            case TYPE_NULL:
                convertView = createNullView(convertView, item);
                break;
            case TYPE_ACTIVITY:
                convertView = createActivityView(convertView, item);
                break;
            case TYPE_LIFE_CATEGORY:
                convertView = createLifeCategoryView(convertView, item);
                break;
            case TYPE_STORE_AD:
                convertView = createStoreAdView(convertView, item);
                break;
            case TYPE_GOOD_AD:
                convertView = createGoodAdView(convertView, item);
                break;
            case TYPE_COMMUNITY_LIFE:
                convertView = createCommunityLifeView(convertView, item);
                break;
            case TYPE_QUERY_RESULT:
                convertView = createQueryResultView(convertView, item);
                break;
            case TYPE_SERVICE_LIST:
                convertView = createServiceListView(convertView, item);
                break;
            case TYPE_QUERY_COMMODITY:
                convertView = createQueryCommodityView(convertView, item);
                break;
            case TYPE_SEARCH:
                convertView = createSearchView(convertView);
                break;
            case TYPE_TAB_LAYOUT:
                convertView = createTabLayoutView(convertView, item);
                break;
            case TYPE_GOOD_LIST:
                convertView = createGoodListView(convertView, item);
                break;
            case TYPE_ATTENTION:
                convertView = createAttentionView(convertView, item);
                break;
            case TYPE_CIRCLE_SEARCH:
                convertView = createCircleSearchView(convertView, item);
                break;
            case TYPE_COMMENT:
                convertView = createCommentView(convertView, item, position);
                break;
            case TYPE_MESSAGE:
                convertView = createMessageView(convertView, item);
                break;
            case TYPE_MESSAGE_DETAIL:
                convertView = createMessageDetailView(convertView, item);
                break;
            case TYPE_CIRCLE_SERVICE:
                convertView = createCircleServiceView(convertView, item);
                break;
            case TYPE_COMMENT_LIST:
                convertView = createCommentListView(convertView, item, position);
                break;
            case TYPE_VIDEO_CIRCLE:
                convertView = createVideoCircleView(convertView, item);
                break;
            case TYPE_HORIZONTAL_ACTIVITY:
                convertView = createHorizontalActivityView(convertView, item);
                break;
            case TYPE_GOOD_CHANGE:
                convertView = createGoodChangeView(convertView, item);
                break;
            case TYPE_PERIPHERY:
                convertView = createPeripheryView(convertView, item);
                break;
            case TYPE_OFFLINE_ACTIVITY:
                // Offline activity rows depend on fields of OfflineActivityListModel, so any other
                // payload skips the create method entirely.
                if (item.data instanceof OfflineActivityListModel) {
                    convertView = createOfflineActivityView(convertView, item);
                }
                break;
            case TYPE_FOCUS:
                convertView = createFocusView(convertView, item);
                break;
            case TYPE_COMMENT_CARD:
                convertView = createCommentCardView(convertView, item);
                break;
            case TYPE_LIKE:
                convertView = createLikeView(convertView, item);
                break;
            case TYPE_SQUARE_NOTICE:
                // The notice row is created only for a notice wrapper, even though
                // createSquareNoticeView does not read the wrapper.
                if (item.data instanceof CustomerNoticeEntityWrapper) {
                    convertView = createSquareNoticeView(convertView, item);
                }
                break;
            case TYPE_CIRCLE_TAB:
                convertView = createCircleTabView(convertView, item);
                break;
            case TYPE_CIRCLE_USER_AD:
                convertView = createCircleUserAdView(convertView, item);
                break;
            // Types with no case, such as TYPE_RESERVED_8 or TYPE_RESERVED_54, keep the recycled
            // view or reach the fallback below.
            default:
                break;
        }
        // The fallback ensures getView never returns null, which ListView does not accept. It
        // inflates an empty vertical host layout.
        return convertView == null
                ? View.inflate(context, R.layout.card_adapter_item_vertical_layout, null)
                : convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // items must be rebuilt before super is called. The observers notified by super
        // immediately call getCount and getView, and they would otherwise see the old snapshot.
        setItems(dataList);
        super.notifyDataSetChanged();
    }


    /**
     * 将条目视图添加到LinearLayout类型的父视图中并显示
     */
    private void attachView(View view, ViewGroup item) {
        // Adds the row view only to LinearLayout hosts and makes it visible. With any other host,
        // or a null item, the item is created but never shown.
        if (view != null && item != null && view instanceof LinearLayout) {
            LinearLayout layout = (LinearLayout) view;
            layout.addView(item);
            item.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 删除单个Item
     *
     * @param index 删除索引
     * @param type type
     */
    void removeItem(int index, int type) {
        // index is a dataList position, matching the position written into CardParameter by the
        // comment rows. An index at or past the size is ignored. A successful removal also
        // rebuilds items and redraws the list.
        if (dataList != null && dataList.size() > index) {
            dataList.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * Like most holders below, it builds its item view with the context and a null attribute set,
     * then attaches it into the inflated host through attachView.
     */
    class FansOrFocusHolder {
        View_FansOrFocusItem item;

        public FansOrFocusHolder(View view) {
            item = new View_FansOrFocusItem(context, null);
            attachView(view, item);
        }
    }

    class PiCommentHolder {
        Card_PI_Comment item;

        public PiCommentHolder(View view) {
            item = new Card_PI_Comment(context, null);
            attachView(view, item);
        }
    }

    class PiLikeHolder {
        Card_PI_Like item;

        public PiLikeHolder(View view) {
            item = new Card_PI_Like(context, null);
            attachView(view, item);
        }
    }

    class VideoCircleHolder {
        CardListItem_8_Video_Circle item;

        public VideoCircleHolder(View view) {
            item = new CardListItem_8_Video_Circle(context, null);
            attachView(view, item);
        }
    }

    class VideoDetailHolder {
        CardListItem_9_Video_Detail item;

        public VideoDetailHolder(View view) {
            item = new CardListItem_9_Video_Detail(context, null);
            attachView(view, item);
        }
    }

    class RentingDetailsHolder {
        CardListItem_7_Renting_Details item;

        public RentingDetailsHolder(View view) {
            item = new CardListItem_7_Renting_Details(context, null);
            attachView(view, item);
        }
    }

    class RentingHolder {
        CardListItem_6_Renting item;

        public RentingHolder(View view) {
            item = new CardListItem_6_Renting(context, null);
            attachView(view, item);
        }
    }

    class CircleUserAdHolder {
        CircleUserAd item;

        public CircleUserAdHolder(View view) {
            item = new CircleUserAd(context, null);
            attachView(view, item);
        }
    }

    class CircleTabHolder {
        CircleTabItem item;

        public CircleTabHolder(View view) {
            item = new CircleTabItem(context, null);
            attachView(view, item);
        }
    }


    class SquareNoticeHolder {
        ItemSquareNotice item;

        public SquareNoticeHolder(View view) {
            item = new ItemSquareNotice(context, null);
            attachView(view, item);
        }
    }

    class ResaleHolder {
        CardListItem_5_Resale item;

        public ResaleHolder(View view) {
            item = new CardListItem_5_Resale(context, null);
            attachView(view, item);
        }
    }

    class PeripheryHolder {
        CardListItem_Periphery item;

        public PeripheryHolder(View view) {
            LogUtil.logDebugWithTag("", "");
            item = new CardListItem_Periphery(context, null);
            attachView(view, item);
        }
    }

    class MessageDetailsHolder {
        MessageDetailsVerticalListItem item;

        public MessageDetailsHolder(View view) {
            item = new MessageDetailsVerticalListItem(context, null);
            attachView(view, item);
        }
    }

    /**
     * 线下活动
     */
    class OfflineActivityHolder {
        View rootView;
        //图片
        ImageView imageView;
        //费用
        TextView joinCostText;
        //标题
        TextView titleText;
        //时间
        TextView timeText;
        //地址
        TextView addressText;
        //参与人数
        TextView joinCountText;
        //收藏状态
        ImageView collectIcon;
        //收藏数量
        TextView collectCountText;

        //报名状态
        TextView signUpStatusText;
        //活动是否进行中状态
        TextView endStatusText;
        /**
         * The bottom status label, whose text and background follow the activity status.
         */
        TextView statusText;
        /**
         * Container for the bottom status bar. It is hidden for ended or unknown activity
         * statuses.
         */
        View statusBottomLayout;

        OfflineActivityJoinLayout joinLayout;

        /**
         * Looks up every child by id in adapter_offline_event once, when the holder is created.
         */
        OfflineActivityHolder(View view, CardItem itemHolder) {
            rootView = ViewHelper.findViewById(view, R.id.root);
            imageView = ViewHelper.findViewById(view, R.id.iv_img);
            joinCostText = ViewHelper.findViewById(view, R.id.tv_join_cost);
            titleText = ViewHelper.findViewById(view, R.id.tv_title);
            timeText = ViewHelper.findViewById(view, R.id.tv_time);
            addressText = ViewHelper.findViewById(view, R.id.tv_address);
            joinCountText = ViewHelper.findViewById(view, R.id.tv_join_count);
            collectIcon = ViewHelper.findViewById(view, R.id.iv_collect);
            collectCountText = ViewHelper.findViewById(view, R.id.tv_collect_count);
            signUpStatusText = ViewHelper.findViewById(view, R.id.tv_status_sign_up);
            endStatusText = ViewHelper.findViewById(view, R.id.tv_status_end);
            statusText = ViewHelper.findViewById(view, R.id.tv_status);
            statusBottomLayout = ViewHelper.findViewById(view, R.id.llyt_status_bottom);
            joinLayout = ViewHelper.findViewById(view, R.id.oaj_join);
        }
    }

    /***
     * 活动中心
     */
    class ActivityCenterHolder {
        TextView labelLeft;
        RelativeLayout cardTitle;
        View labelLayout;
        View splitLine;
        View beforeSplitLine;
        GoPlay_Activity_Center_Item item;

        /**
         * Places the activity item inside the horizontal_layout child rather than the host root.
         * If the host is not a LinearLayout, item stays null and binding it later throws.
         */
        public ActivityCenterHolder(View view, CardItem itemHolder) {
            if (view instanceof LinearLayout) {
                LinearLayout parent = (LinearLayout) UiHelper.findView(view, R.id.horizontal_layout);
                item = new GoPlay_Activity_Center_Item(context, null);
                // post runs the refresher on the UI thread after the current pass, once the item
                // has been added below and attached.
                item.post(new TitleLayoutRefresher(this, CardAdapter.this));
                CardParameter cardParameter = itemHolder.cardParameter;

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent.getLayoutParams();

                parent.setLayoutParams(params);
                parent.addView(item);
                item.setVisibility(View.VISIBLE);
            }

        }
    }

    class ZiZaiGoodChangeHolder {
        CommodityClassifyLifeZiZaiGoodChangeItem item;
        TextView labelLeft, labelRight;
        ViewGroup labelLayout;


        public ZiZaiGoodChangeHolder(View view) {
            item = new CommodityClassifyLifeZiZaiGoodChangeItem(context, null);
            attachView(view, item);

        }
    }

    class CommodityClassifyHolder {
        CommodityClassifyLifeVerticalItem item;
        TextView labelLeft;
        ViewGroup labelLayout;

        public CommodityClassifyHolder(View view) {
            item = new CommodityClassifyLifeVerticalItem(context, null);
            attachView(view, item);
        }
    }

    class LifeCommodityClassifyHolder {
        LifeCommodityClassifyVerticalItem item;
        TextView labelLeft;
        ViewGroup labelLayout;

        public LifeCommodityClassifyHolder(View view) {
            item = new LifeCommodityClassifyVerticalItem(context, null);
            attachView(view, item);
        }
    }

    /**
     * 购物的  字界面
     */
    class BuyGoodsHolder {
        BuyGoodsListItem item;

        public BuyGoodsHolder(View view) {
            item = new BuyGoodsListItem(context, null);
            attachView(view, item);
        }
    }

    class FourAdHolder {
        ItemFourAd item;
        TextView labelLeft;
        ViewGroup labelLayout;

        public FourAdHolder(View view) {
            item = new ItemFourAd(context, null);
            attachView(view, item);
        }
    }

    /**
     * 服务-子服务
     */
    class VirtualServiceHolder {
        SquareVirtualServiceHorizontalListItem item;
        TextView labelLeft;
        TextView labelRight;
        ViewGroup labelLayout;
        View labelHeadBlue;
        View topDivider;
        View splitLine;

        /**
         * Adds the strip into horizontal_layout with a 15dp left margin. The height adjustment is
         * posted so it runs after the item has been attached and can be measured.
         */
        public VirtualServiceHolder(View view) {
            if (view instanceof LinearLayout) {
                LinearLayout parent = (LinearLayout) UiHelper.findView(view, R.id.horizontal_layout);
                item = new SquareVirtualServiceHorizontalListItem(context, null);
                item.post(new HeightRunnable(this, CardAdapter.this));

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent.getLayoutParams();
                params.setMargins(DisplayUtils.dp2px(15.0F), 0, 0, 0);
                parent.setLayoutParams(params);
                parent.addView(item);
                item.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 附近--》服务
     */
    class NearbyServiceHolder {
        NearbyItServiceItem item;

        public NearbyServiceHolder(View view) {
            if (view instanceof LinearLayout) {
                item = new NearbyItServiceItem(context, null);
                attachView(view, item);
            }
        }
    }

    /**
     * 附近--》service -下方横幅
     */
    class NearbyBannerHolder {
        NearbyBannerItem item;

        public NearbyBannerHolder(View view) {
            if (view instanceof LinearLayout) {
                item = new NearbyBannerItem(context, null);
                attachView(view, item);
            }

        }
    }

    class CommunityHotHolder {
        CommunityHotHorizontalItem item;
        TextView labelLeft;
        TextView labelRight;
        ViewGroup labelLayout;
        View labelHeadBlue;
        View topDivider;
        View bottomDivider;
        View belowSplitLine;

        /**
         * Same construction as VirtualServiceHolder: the item goes into horizontal_layout with a
         * 15dp left margin, and a posted runnable adjusts its height and margin after attach.
         */
        public CommunityHotHolder(View view) {
            if (view instanceof LinearLayout) {
                LinearLayout parent = (LinearLayout) UiHelper.findView(view, R.id.horizontal_layout);
                item = new CommunityHotHorizontalItem(context, null);

                item.post(new HeightMarginRunnable(this, CardAdapter.this));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent.getLayoutParams();
                params.setMargins(DisplayUtils.dp2px(15.0F), 0, 0, 0);
                parent.setLayoutParams(params);
                parent.addView(item);
                item.setVisibility(View.VISIBLE);
            }

        }
    }

    class CommunityNearbyHolder {
        CommunityNearbyVerticalListItem item;

        public CommunityNearbyHolder(View view) {
            item = new CommunityNearbyVerticalListItem(context, null);

            attachView(view, item);
        }
    }

    /**
     * 专属服务
     */
    class SquareServiceBasicsHolder {
        SquareSerivceBasicsHorizontalListItem item;

        /**
         * When the host is not a LinearLayout, item stays null, and the bind in
         * createSquareServiceView would throw.
         */
        public SquareServiceBasicsHolder(View view) {
            if (view instanceof LinearLayout) {
                item = new SquareSerivceBasicsHorizontalListItem(context, null);

                attachView(view, item);
            }
        }
    }

    /**
     * 圈子首页
     */
    class CommunityAttentionHolder {
        CommunityAttentionVerticalListItem item;

        public CommunityAttentionHolder(View view) {
            item = new CommunityAttentionVerticalListItem(context, null);
            attachView(view, item);
        }
    }

    class SearchBarHolder {
        /**
         * Declared as RelativeLayout but holds a SearchItem. createTabLayoutView adds the
         * TabLayout into it and sets its bottom margin.
         */
        RelativeLayout item;

        public SearchBarHolder(View view) {
            item = new SearchItem(context, null);
            attachView(view, item);
        }
    }

    class CircleHolder {
        CircleVerticalListItem item;

        public CircleHolder(View view) {
            item = new CircleVerticalListItem(context, null);
            attachView(view, item);
        }
    }

    class QueryCardHolder {
        QueryCardVerticalListItem item;

        public QueryCardHolder(View view) {
            item = new QueryCardVerticalListItem(context, null);
            attachView(view, item);
        }
    }

    class QueryServiceHolder {
        QueryServiceResultVerticalListItem item;

        public QueryServiceHolder(View view) {
            item = new QueryServiceResultVerticalListItem(context, null);
            attachView(view, item);
        }
    }

    class QueryCommodityHolder {
        QueryCommodityResultVerticalListItem item;

        public QueryCommodityHolder(View view) {
            item = new QueryCommodityResultVerticalListItem(context, null);
            attachView(view, item);
        }
    }

    class EventHolder {
        EventVerticalListItem item;

        public EventHolder(View view) {
            item = new EventVerticalListItem(context, null);
            attachView(view, item);
        }
    }

    /**
     * 圈子服务
     */
    class ServiceCommunityListHolder {
        ServiceCommunityListVerticalListItem item;

        public ServiceCommunityListHolder(View view) {
            item = new ServiceCommunityListVerticalListItem(context, null);
            attachView(view, item);
        }
    }

    /***
     * 服务评论
     */
    class ServiceCommentHolder {
        ServiceCommentVerticalListItem item;

        public ServiceCommentHolder(View view) {
            item = new ServiceCommentVerticalListItem(context, null);
            attachView(view, item);
        }
    }

    class CommentHolder {
        CommentVerticalListItem item;

        public CommentHolder(View view) {
            item = new CommentVerticalListItem(context, null);
            attachView(view, item);
        }
    }

    class GiveAlikeHolder {
        CommentGiveAlikeListItem item;

        public GiveAlikeHolder(View view) {
            // Found in the inflated layout_fragment_null rather than created, so that layout must
            // contain the give_alike_fragment view.
            item = view.findViewById(R.id.give_alike_fragment);
        }
    }

    class MessageHolder {
        MessageVerticalListItem item;

        public MessageHolder(View view) {
            item = new MessageVerticalListItem(context, null);
            attachView(view, item);
        }
    }

    class TicketHolder {
        TicketVerticalListItem item;

        public TicketHolder(View view) {
            item = new TicketVerticalListItem(context, null);
            attachView(view, item);
        }
    }

    class GiftHolder {
        GiftVerticalListItem item;

        public GiftHolder(View view) {
            item = new GiftVerticalListItem(context, null);
            attachView(view, item);
        }
    }

    class SearchHolder {
        SearchItem item;

        public SearchHolder(View view) {
            item = new SearchItem(context, null);
            attachView(view, item);
        }
    }

    class MerchantHolder {
        CardListItem_2_Merchant item;

        public MerchantHolder(View view) {
            item = new CardListItem_2_Merchant(context, null);

            attachView(view, item);
        }
    }

    class OrdinaryCardHolder {
        CardListItem_1_Ordinary item;

        public OrdinaryCardHolder(View view) {
            item = new CardListItem_1_Ordinary(context, null);

            attachView(view, item);
        }
    }

    class SquareBannerHolder {
        ItemSquareBanner item;

        public SquareBannerHolder(View view) {
            item = new ItemSquareBanner(context, null);
            attachView(view, item);
        }
    }

    class CommodityHolder {
        CardListItem_3_Commodity item;

        CommodityHolder(View view) {
            item = new CardListItem_3_Commodity(context, null);
            attachView(view, item);
        }
    }

    class AdHolder {
        AdListItem item;

        AdHolder(View view) {
            item = new AdListItem(context, null);
            attachView(view, item);
        }
    }

    class LifeServiceClassifyHolder {
        LifeServiceClassifyListItem item;

        LifeServiceClassifyHolder(View view) {
            if (view instanceof LinearLayout) {
                item = new LifeServiceClassifyListItem(context, null);
                attachView(view, item);
            }
        }
    }

    class LoveClassifyHolder {
        LifeLoveClassifyListItem item;
        TextView labelLeft;
        ViewGroup labelLayout;

        LoveClassifyHolder(View view) {
            item = new LifeLoveClassifyListItem(context, null);
            attachView(view, item);
        }
    }

    class LifeEventHolder {
        LifeEventADListItem item;

        LifeEventHolder(View view) {
            item = new LifeEventADListItem(context, null);
            attachView(view, item);
        }
    }

    /**
     * 占位View的holder
     */
    class OccupiedHolder {
        /**
         * Reference to the spacer view inside view_occupied_layout. Nothing reads it after
         * creation.
         */
        public View occupiedView;
    }

    public void setSearchTab(String searchTab) {
        // Normalizes null to the empty string, then calls notifyDataSetChanged. That also copies
        // any changes in dataList into items and redraws every visible circle row with the new
        // search text.
        this.searchTab = searchTab;
        if (searchTab == null) {
            this.searchTab = "";
        }
        notifyDataSetChanged();
    }
}
