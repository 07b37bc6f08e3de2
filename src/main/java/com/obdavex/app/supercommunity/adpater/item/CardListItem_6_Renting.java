/*
 * Renders one rental listing card in a community feed and handles its like, favorite, delete and
 * mark-as-rented actions. The constructor inflates the layout and caches every child view once.
 * bind then fills those views from a CardRentingEntityWrapper: bindContent ends with
 * applyTypeVisibility, and bindType runs after it, so bindType's label and divider choices are the
 * ones that stick. The card type and source from CardParameter decide which labels, dividers,
 * address, distance and more button appear, and they are kept in cardType and cardSource for the
 * popup menu. Requests go through CommunityApi with the session token and callback objects that
 * receive this view, and favorite changes are mirrored into the shared CommunityState.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;

import com.obdavex.app.supercommunity.mvp.component.glide.AvatarLoader;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.Fragment.a.IndexListener;
import com.obdavex.app.supercommunity.Fragment.life.SelectableItem;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.square.card.CardRentingEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.FlagLabelHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.CornerLayout;
import com.obdavex.app.supercommunity.widget.TextAutoLinker;
import com.obdavex.app.supercommunity.widget.dialog.AnchoredPopupWindow;
import com.obdavex.app.supercommunity.widget.dialog.ActionSheetHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 出租房源
 */
public class CardListItem_6_Renting extends RelativeLayout {

    // 出租房源数据
    CardRentingEntityWrapper wrapper = new CardRentingEntityWrapper();
    /**
     * Stored by bind on every binding; this class never reads it itself, but the package-level
     * helpers that receive this view can reach it.
     */
    IndexListener callback;
    // 卡片的类型
    int cardType = 0;
    /**
     * Copied from CardParameter in bindType and applyTypeVisibility; updateDistance and the
     * address rule read the source from the parameter instead.
     */
    int cardSource = 0;
    CardParameter cardParameter;
    private final static Object placeholder = null;
    private final short styleCode = 0;
    private final SelectableItem lifeManager = new SelectableItem();
    View rootView;
    /**
     * One listener instance is shared by the header, card body, share, comment and like areas,
     * address, user name, more button and item layout, registered in initViews, bind and
     * applyTypeVisibility.
     */
    View.OnClickListener clickListener = new RentingItemClickListener(this);
    /**
     * Receives taps on the popup built by buildMenuItems, where an entry's position depends on
     * favorite state, card type and rent status.
     */
    AdapterView.OnItemClickListener menuItemListener = new RentingMenuItemClickListener(this);
    /**
     * Replaced on every showMenu call, so it always refers to the last popup created.
     */
    AnchoredPopupWindow popupMenu = null;
    Context context;
    /**
     * Set to 1 or 8 by updateLabelVisibility and to 2 for type 2 cards; types 4 and 5 never set
     * it, so a reused view keeps the previous item's value.
     */
    byte labelType = 0;
    private ViewGroup labelQueryLayout, labelLayout, detailsTabButton;
    private TextView flagView;
    /**
     * 头像
     */
    private ImageView headPortrait;
    private TextView headName;
    private TextView userNameView;
    private TextView addressView;
    private TextView timeView;
    private TextView headlineView;
    private TextView monthlyView;
    private TextView describeView;
    private ViewGroup cardLayout;
    ImageView moreButton;
    private GridView imageGridView;
    private TextView shareButton;
    private TextView commentsButton;
    TextView likeButton;
    private ViewGroup shareLayout;
    private ViewGroup commentsLayout;
    private ViewGroup likeLayout;

    private com.obdavex.app.supercommunity.widget.TextAutoLinker actionHelper;

    private View topLine;
    private View belowLine;
    // 左边标签的控件
    private TextView labelText, labelMoreText;
    private View headBlueBar;

    private ViewGroup itemLayout;

    private TextView labelLeft, labelRight;
    /**
     * 图片列数
     */
    private int imageColumns;
    /**
     * 图片尺寸
     */
    private int imageSize;
    private int gridItemWidth;
    // 距离
    private TextView distanceView;


    // 是否已收藏
    boolean isFavorite = false;
    // 转发的数量，评论的数量，赞的数量
    private int shareCount = 0;
    /**
     * Counts are copied from the wrapper in bind; zero or negative counts show the button's text
     * label instead of a number.
     */
    int likeCount = 0;
    private int commentCount = 0;
    // 出租房源的id
    private int cardId;
    //出租状态
    int rentStatus = 0;
    /**
     * Stays at 4, with rentStatus at 0, until bind copies the item's values; updateRentStatus and
     * buildMenuItems read them.
     */
    int auditStatus = 4;

    /**
     * XML-inflation constructor; all child views are looked up here, so bind can use them without
     * further checks.
     */
    public CardListItem_6_Renting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Passing this as root attaches the layout as children of the card, and the returned view
        // is this card, so the lookups below search inside it.
        rootView = inflate(getContext(), R.layout.card_community_square_vertical_item_6, this);

        context = getContext();

        labelQueryLayout = UiHelper.findView(rootView, R.id.label_query_layout);
        labelText = UiHelper.findView(rootView, R.id.label_txt);
        labelMoreText = UiHelper.findView(rootView, R.id.label_more_txt);

        labelLeft = UiHelper.findView(rootView, R.id.label_left);
        labelRight = UiHelper.findView(rootView, R.id.label_right);
        labelLayout = UiHelper.findView(rootView, R.id.label_layout);

        headBlueBar = UiHelper.findView(rootView, R.id.label_head_blue);
        // The header bar colour is set once here and binding never changes it.
        headBlueBar.setBackgroundColor(getResources().getColor(R.color.color_app_blue));

        headPortrait = UiHelper.findView(rootView, R.id.community_card_item_head_portrait);
        headName = UiHelper.findView(rootView, R.id.community_card_item_head_text);
        headPortrait.setOnClickListener(clickListener);
        headName.setOnClickListener(clickListener);

        itemLayout = UiHelper.findView(rootView, R.id.community_card_item_layout);
        cardLayout = UiHelper.findView(rootView, R.id.community_card_layout);
        headlineView = UiHelper.findView(rootView, R.id.item_rental_card_headline);
        describeView = UiHelper.findView(rootView, R.id.item_rental_house_describe);
        monthlyView = UiHelper.findView(rootView, R.id.item_rental_monthly);
        imageGridView = UiHelper.findView(rootView, R.id.item_rental_card_gridview);
        shareButton = UiHelper.findView(rootView, R.id.btn_share);
        commentsButton = UiHelper.findView(rootView, R.id.btn_comments);
        likeButton = UiHelper.findView(rootView, R.id.btn_like);

        shareLayout = UiHelper.findView(rootView, R.id.btn_share_layout);
        commentsLayout = UiHelper.findView(rootView, R.id.btn_comments_layout);
        likeLayout = UiHelper.findView(rootView, R.id.btn_like_layout);

        topLine = UiHelper.findView(rootView, R.id.line_10);
        belowLine = UiHelper.findView(rootView, R.id.below_line_10);

        flagView = UiHelper.findView(rootView, R.id.community_card_flag);
        userNameView = UiHelper.findView(rootView, R.id.community_card_item_user_name);
        timeView = UiHelper.findView(rootView, R.id.community_card_item_time);
        addressView = UiHelper.findView(rootView, R.id.community_card_item_address);
        moreButton = UiHelper.findView(rootView, R.id.community_card_item_more);

        distanceView = UiHelper.findView(rootView, R.id.distance_txt);


        detailsTabButton = UiHelper.findView(rootView, R.id.community_details_tab_button);

        // One linker is created here and reused on every bind to process the description text.
        actionHelper = new TextAutoLinker();
    }

    /**
     * Without an access token this returns without any request, so no callback runs and the
     * favorite state stays as it is.
     */
    final void requestUnfavor() {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        String rId = String.valueOf(this.wrapper.getId());
        CommunityApi.getInstance().deleteCardFavor(token, rId, new FavorRemoveCallback(this), this);
    }

    /**
     * Deletes the card by the bound wrapper's id; like the favorite requests, an empty token stops
     * it before any request.
     */
    final void requestDeleteCard() {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        String rId = String.valueOf(this.wrapper.getId());
        CommunityApi.getInstance().deleteCardInfo(token, rId, new RentingCallback(this), this);
    }

    /**
     * Adds a favorite for the bound wrapper's id; an empty token stops it before any request.
     */
    final void requestFavor() {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        CommunityApi.getInstance().addCardFavor(token, String.valueOf(this.wrapper.getId()), new FavorAddCallback(this), this);
    }

    // 点赞
    boolean isLiked = false;

    /**
     * Switches the like icon before the request completes; isLiked is not changed here, so it
     * changes only when bind runs again or other code in the package sets it.
     */
    final void toggleLike() {
        String token = UserSession.getInstance().getAccessToken();
        // 未赞。需赞。。变为已赞
        if (!isLiked) {
            UiHelper.setDrawableLeft(likeButton, R.drawable.ic_like_colour_small);
            // The token goes out even when empty, unlike the favorite and delete requests, which
            // return without one.
            requestLike(token);
        } else {
            // 已赞，取消赞。。变为未赞
            UiHelper.setDrawableLeft(likeButton, R.drawable.ic_like_gray_small);
            requestUnlike(token);
        }
    }

    final void requestMarkRented() {
        String token = UserSession.getInstance().getAccessToken();
        // Uses cardId, which bind sets, so this must follow a bind; it does not check the token
        // first.
        CommunityApi.getInstance().updateRentHouse(token, cardId + "", new RentedStatusCallback(this), "");
    }

    /**
     * For type 4 it clears the flag on the pending object in CommunityState if one exists, and
     * otherwise clears this wrapper's flag and stores the wrapper as pending. For types 2, 5 and 6
     * it clears this wrapper's flag and adds the wrapper to CommunityState. Other types change
     * nothing, and isFavorite is not touched.
     */
    final void removeFavorite() {
        if (cardParameter.getType() == 4) {
            // The pending object is cast to the renting type, and when it exists its flag is
            // changed instead of this wrapper's.
            CardRentingEntityWrapper wra = (CardRentingEntityWrapper) CommunityState.getInstance().getPendingObject();
            if (wra != null) {
                wra.setUserFavor(0);
            } else {
                wrapper.setUserFavor(0);
                CommunityState.getInstance().setPendingObject(this.wrapper);
            }
        } else if (cardParameter.getType() == 2 || cardParameter.getType() == 5 || cardParameter.getType() == 6) {
            wrapper.setUserFavor(0);
            if (wrapper != null) {
                CommunityState.getInstance().addObject(wrapper);
            }
        }
    }

    /**
     * Same routing as removeFavorite, with the favor flag set to 1.
     */
    final void addFavorite() {
        if (cardParameter.getType() == 4) {
            CardRentingEntityWrapper wra = (CardRentingEntityWrapper) CommunityState.getInstance().getPendingObject();
            if (wra != null) {
                wra.setUserFavor(1);
            } else {
                wrapper.setUserFavor(1);
                CommunityState.getInstance().setPendingObject(this.wrapper);
            }
        } else if (cardParameter.getType() == 2 || cardParameter.getType() == 5 || cardParameter.getType() == 6) {
            wrapper.setUserFavor(1);
            if (wrapper != null) {
                CommunityState.getInstance().addObject(wrapper);
            }
        }
    }

    /**
     * setFlags replaces every paint flag, so antialiasing is switched back on afterwards and
     * invalidate redraws the price with the strike line.
     */
    private void applyStrikeThrough() {
        if (monthlyView != null) {
            monthlyView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            monthlyView.getPaint().setAntiAlias(true);
            monthlyView.invalidate();
        }
    }

    /**
     * Clearing all flags also turns off antialiasing, which is restored on the next line.
     */
    private void clearStrikeThrough() {
        if (monthlyView != null) {
            monthlyView.getPaint().setFlags(0);
            monthlyView.getPaint().setAntiAlias(true);
            monthlyView.invalidate();
        }
    }

    /**
     * 根据卡片类型显示对应的样式
     */
    private void bindType(CardRentingEntityWrapper item, CardParameter cardParameter) {
        // Runs after bindContent, so where both methods touch labels or dividers this method wins;
        // a type 6 card ends with labels hidden even though applyTypeVisibility called
        // updateLabelVisibility for it.
        this.cardParameter = cardParameter;
        wrapper = item;
        Log.i("type", "167 cardParameter.getType()：" + cardParameter.getType());
        cardType = cardParameter.getType();
        cardSource = cardParameter.getSource();
        // These four types repeat the updateLabelVisibility call already made in
        // applyTypeVisibility, so their result is unchanged.
        if (cardParameter.getType() == 21 || cardParameter.getType() == 22 || cardParameter.getType() == 18 || cardParameter.getType() == 15) {
            Log.i("type", "169 cardParameter.getType()：" + cardParameter.getType());
            updateLabelVisibility(cardParameter);
        } else if (cardParameter.getType() == 4) {
            // 隐藏标签和顶部分隔线
            hideLabels();
            topLine.setVisibility(View.GONE);
        } else if (cardParameter.getType() == 2) {
            hideLabels();
            addressView.setVisibility(View.GONE);
            // Only type 2 sets labelType here; types 4, 5 and 6 leave the previous value.
            labelType = 2;
        } else if (cardParameter.getType() == 5) {
            hideLabels();
        } else if (cardParameter.getType() == 6) {
            hideLabels();
        }
    }

    private void setTitleIcon(int drawableId) {
        if (headlineView != null) {
            // Sets the headline's left drawable and clears the other three compound drawables.
            headlineView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(drawableId), null, null, null);
        }
    }

    /**
     * 根据卡片类型决定各控件的显示和点击事件
     *
     * @param item
     * @param cardParameter
     */
    private void applyTypeVisibility(CardRentingEntityWrapper item, CardParameter cardParameter) {
        this.cardParameter = cardParameter;
        wrapper = item;
        Log.i("type", "167 cardParameter.getType()：" + cardParameter.getType());
        cardType = cardParameter.getType();
        cardSource = cardParameter.getSource();
        // Type 6 matches this first condition, so its card gets the item click listener, a visible
        // address and the owner check on the more button.
        if (cardParameter.getType() == 21 ||
                cardParameter.getType() == 22 ||
                cardParameter.getType() == 18 ||
                cardParameter.getType() == 15 ||
                cardParameter.getType() == 6) {
            Log.i("type", "169 cardParameter.getType()：" + cardParameter.getType());
            itemLayout.setOnClickListener(clickListener);
            addressView.setVisibility(View.VISIBLE);
            if (cardParameter.getType() == 6) {
                setOwnerVisibility(moreButton);
            } else {
                moreButton.setVisibility(GONE);
            }
            updateLabelVisibility(cardParameter);
        } else if (cardParameter.getType() == 4) {
            detailsTabButton.setVisibility(GONE);
            topLine.setVisibility(GONE);
            belowLine.setVisibility(View.VISIBLE);
            // For type 4 the address is shown for every source except 23; type 4 registers no
            // click listener on itemLayout.
            if (cardParameter.getSource() != 23) {
                addressView.setVisibility(View.VISIBLE);
            } else if (cardParameter.getSource() == 23) {
                addressView.setVisibility(GONE);
            }
        } else if (cardParameter.getType() == 2) {
            itemLayout.setOnClickListener(clickListener);
            addressView.setVisibility(GONE);
            topLine.setVisibility(View.VISIBLE);
            hideLabels();
            labelType = 2;
        } else if (cardParameter.getType() == 5) {
            itemLayout.setOnClickListener(clickListener);
            moreButton.setVisibility(GONE);
            hideLabels();
        } else if (cardParameter.getType() == 6) {
            itemLayout.setOnClickListener(clickListener);
            addressView.setVisibility(GONE);
            moreButton.setVisibility(View.VISIBLE);
            hideLabels();
        }
    }

    /**
     * Call once for each item the view shows. It refreshes nearly every view from the item, but
     * labelType for types 4 and 5 and the headline icon, when the audit status is neither 4 nor 5,
     * carry over from the previous item.
     */
    public void bind(CardRentingEntityWrapper item, CardParameter cardParameter, IndexListener callback) {

        this.callback = callback;

        wrapper = item;
        Log.i("FFFF", "197 cardParameter.getCard_style():" + cardParameter.getCard_style());
        // bindWithStyle only logs the card style; the style does not change the layout.
        bindWithStyle(wrapper, cardParameter, cardParameter.getCard_style());
        // 距离
        updateDistance(wrapper.distance, cardParameter.getType(), cardParameter.getSource());
        bindImages(wrapper);

        // 头像
        AvatarLoader.loadAvatar(context, wrapper.getPubUimgUrl(), wrapper.getPubUname(), headPortrait, headName);

        UiHelper.setTextOrEmpty(userNameView, wrapper.getPubUname());
        // 时间
        UiHelper.setTextOrEmpty(timeView, UiHelper.formatDateTime(wrapper.getPubTime()));

        // 小区名称
        UiHelper.setTextOrEmpty(addressView, wrapper.getCommunityName() + "");

        shareCount = wrapper.getShareCount();
        likeCount = wrapper.getLikeCount();
        commentCount = wrapper.getCommentCount();

        Log.i("FFFF", "150 likeCount:" + likeCount + " CommunityCard:" + wrapper.getId());

        // 转发
        if (shareCount > 0) {
            // For example, 0 shares show the localized share text, while 12 shows "12".
            UiHelper.setTextOrEmpty(shareButton, String.valueOf(shareCount));
        } else {
            UiHelper.setTextOrEmpty(shareButton, getResources().getString(R.string.home_btn_share));
        }

        // 赞
        if (likeCount > 0) {
            UiHelper.setTextOrEmpty(likeButton, String.valueOf(likeCount));
        } else {
            UiHelper.setTextOrEmpty(likeButton, getResources().getString(R.string.home_btn_like));
        }

        // 评论
        if (commentCount > 0) {
            UiHelper.setTextOrEmpty(commentsButton, String.valueOf(commentCount));
        } else {
            UiHelper.setTextOrEmpty(commentsButton, getResources().getString(R.string.home_btn_comments));
        }
        // 卡片
        UiHelper.setOnClickListenerSafe(cardLayout, clickListener);

        // 分享
        UiHelper.setOnClickListenerSafe(shareLayout, clickListener);
        // 评论
        UiHelper.setOnClickListenerSafe(commentsLayout, clickListener);
        // 赞
        UiHelper.setOnClickListenerSafe(likeLayout, clickListener);

        // 小区
        UiHelper.setOnClickListenerSafe(addressView, clickListener);
        // 用户名字
        UiHelper.setOnClickListenerSafe(userNameView, clickListener);
        // 右上角的更多
        UiHelper.setOnClickListenerSafe(moreButton, clickListener);
        // 标签的更多
        UiHelper.setOnClickListenerSafe(labelMoreText, cardParameter.getOnClickListener());

        // 是否已赞
        if (wrapper.getUserLike() == 1) {
            // Only a value of exactly 1 counts as liked; any other value shows the grey icon.
            isLiked = true;
            UiHelper.setDrawableLeft(likeButton, R.drawable.ic_like_colour_small);
        } else {
            isLiked = false;
            UiHelper.setDrawableLeft(likeButton, R.drawable.ic_like_gray_small);
        }

        // 是否已收藏
        isFavorite = wrapper.getUserFavor() == 1;


        // The rent and audit status copied here drive both the headline icon and whether the menu
        // offers the rented entry.
        rentStatus = item.getRentStatus();
        auditStatus = item.getAuditStatus();
        // Runs on every bind, so a reused view drops the strike line left by a previously rented
        // item.
        updateRentStatus(auditStatus,rentStatus);
        // requestMarkRented reads this id.
        this.cardId = item.getId();

        // 标签
        FlagLabelHelper.getInstance().setFlagLabel(wrapper.getCommunityType(), wrapper.getTemplateId(), flagView);
    }

    public void onEvent(EventBusObject eventObj) {

    }

    /**
     * 更多菜单：收藏或取消收藏，删除或关闭，已出租
     */
    private ArrayList<ActionSheetHelper.ActionSheetItem> buildMenuItems() {
        // Entries are added in a fixed order: the favorite toggle (chosen by isFavorite), then
        // delete for type 6 or close for type 21, then the rented entry while rentStatus is 0. For
        // example, an unrented type 6 card gets three entries and a rented type 4 card gets one.
        ArrayList<ActionSheetHelper.ActionSheetItem> menus = new ArrayList<>();
        if (!isFavorite) {
            ActionSheetHelper.addItem(menus, getContext().getString(R.string.community_square_card_collection));
        } else {
            ActionSheetHelper.addItem(menus, getContext().getString(R.string.community_square_card_cancel_collection));
        }
        if (cardType == 6) {
            ActionSheetHelper.addItem(menus, this.getContext().getString(R.string.community_square_card_delete));
        } else if (cardType == 21) {
            ActionSheetHelper.addItem(menus, this.getContext().getString(R.string.community_square_card_close));
        }
        if (rentStatus == 0) {//仅未出租的房源显示告知已出租菜单
            ActionSheetHelper.addItem(menus, getContext().getString(R.string.rented_status));
        }
        return menus;
    }

    private void requestLike(String token) {
        String id = String.valueOf(wrapper.getId());
        CommunityApi.getInstance().like(token, id, new LikeCallback(this), this);
    }

    /**
     * Distance shows only for source 100 with type 22, and -1 hides it. Values above 1000 become
     * whole kilometres by integer division, so 2500 shows "2km" and 1999 shows "1km", while
     * exactly 1000 shows "1000m".
     */
    private void updateDistance(int distance, short cardParameterType, short source) {
        if (source != 100) {
            distanceView.setVisibility(View.GONE);
            return;
        }
        if (cardParameterType == 22) {
            if (distance == -1) {
                distanceView.setVisibility(View.GONE);
            } else if (distance > 1000) {
                distanceView.setVisibility(View.VISIBLE);
                int km = distance / 1000;
                distanceView.setText(km + "km");
            } else {
                distanceView.setVisibility(View.VISIBLE);
                distanceView.setText(distance + "m");
            }
        } else {
            distanceView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the strike first, so every call starts from plain text. Audit status 4 with rent
     * status 1 shows the finished icon and strikes the price. Audit status 5 shows the failure
     * icon and strikes the price whatever the rent status is. Any other audit status leaves the
     * headline icon unchanged.
     */
    void updateRentStatus(int auditStatus, int rentStatus) {
        clearStrikeThrough();
        switch (auditStatus) {
            case 4:
                if (rentStatus == 0) {
                    setTitleIcon(R.drawable.ic_rental_icon);
                } else if (rentStatus == 1) {
                    setTitleIcon(R.drawable.ic_rental_finish_icon);
                    applyStrikeThrough();
                } else {
                    setTitleIcon(R.drawable.ic_rental_icon);
                }
                break;
            case 5:
                setTitleIcon(R.drawable.ic_rental_failure_icon);
                applyStrikeThrough();
                break;
            default:
                break;
        }
    }


    /**
     * 绑定内容和卡片类型的样式
     */
    private void bindWithStyle(CardRentingEntityWrapper item, CardParameter cardParameter, short cardStyle) {
        // bindContent, which ends with applyTypeVisibility, runs before bindType, so bindType's
        // hideLabels and divider changes are applied last.
        Log.i("showType", "275 card_style:" + cardStyle);
        bindContent(item, cardParameter);
        bindType(item, cardParameter);
    }

    /**
     * 绑定主体内容
     */
    private void bindContent(CardRentingEntityWrapper item, CardParameter cardParameter) {
        // Grid visibility is decided from the image list alone.
        if (item.getImages() != null && item.getImages().size() > 0) {
            imageGridView.setVisibility(View.VISIBLE);
        } else {
            imageGridView.setVisibility(View.GONE);
        }

        // Shown again on every bind because type 4 hides it in applyTypeVisibility, and a reused
        // view would otherwise stay hidden.
        detailsTabButton.setVisibility(View.VISIBLE);

        String masterPropertyName = item.getMasterPropName();
        // "#0.00" always prints two decimals and at least one integer digit, so 1500 becomes
        // "1500.00/月" and 0.5 becomes "0.50/月".
        DecimalFormat priceFormat = new DecimalFormat("#0.00");
        UiHelper.setTextOrEmpty(headlineView, masterPropertyName);
        UiHelper.setTextOrEmpty(monthlyView, priceFormat.format(item.getRentPrice()) + "/月");
        UiHelper.setTextOrEmpty(describeView, item.getContent());
        // Description visibility follows the headline text, not the description content: an empty
        // headline hides the description.
        if (TextUtils.isEmpty(masterPropertyName)) {
            describeView.setVisibility(View.GONE);
        } else {
            describeView.setVisibility(View.VISIBLE);
        }
        // 非收藏列表最多显示三行
        if (cardParameter.getType() == 4) {
            actionHelper.linkify(describeView, describeView.getText().toString());
        } else {
            actionHelper.linkifyWithMaxLines(describeView, describeView.getText().toString(), 3);
        }

        applyTypeVisibility(item, cardParameter);
    }

    /**
     * Shows the button only for a logged-in user whose id equals the bound wrapper's publisher id;
     * with no login bean it stays hidden.
     */
    private void setOwnerVisibility(ImageView button) {
        if (UserSession.getInstance().getLoginBean() == null) {
            button.setVisibility(View.GONE);
        } else if (UserSession.getInstance().getUserId() == wrapper.getPubUid()) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    private void hideLabels() {
        labelLayout.setVisibility(View.GONE);
        labelQueryLayout.setVisibility(View.GONE);
    }

    private void updateLabelVisibility(CardParameter cardParameter) {
        // labelType becomes 8 for type 22 and 1 for the other types routed here (21, 18, 15 and
        // 6).
        if (cardParameter.getType() == 22) {
            labelType = 8;
        } else {
            labelType = 1;
        }
        // Only the list's first item can show a header; later items get the top divider and no
        // labels.
        if (cardParameter.isFristItem()) {
            if (cardParameter.getType() == 22) {
                topLine.setVisibility(View.GONE);
                hideLabels();
            } else if (cardParameter.getType()==18){
                topLine.setVisibility(View.GONE);
                hideLabels();
            }else if (cardParameter.getType()==15){
                topLine.setVisibility(View.GONE);
                labelLayout.setVisibility(View.GONE);
                labelQueryLayout.setVisibility(View.VISIBLE);
                labelText.setText(R.string.search_label_renting);
                // The more text is visible only when CardParameter supplies a listener.
                if(cardParameter.getOnClickListener()!=null){
                    labelMoreText.setVisibility(View.VISIBLE);
                }else {
                    labelMoreText.setVisibility(View.GONE);
                }
                labelMoreText.setOnClickListener(cardParameter.getOnClickListener());
            } else {
                labelLayout.setVisibility(View.VISIBLE);
                topLine.setVisibility(View.VISIBLE);
            }
        } else {
            topLine.setVisibility(View.VISIBLE);
            hideLabels();
        }
    }

    private void requestUnlike(String token) {
        String id = String.valueOf(wrapper.getId());
        CommunityApi.getInstance().unlike(token, id, new LikeResponseCallback(this), this);
    }


    /**
     * 根据获得数据的数量刷新显示GridView
     *
     * @param item -
     */
    private void bindImages(CardRentingEntityWrapper item) {
        // Images take priority over video. With neither, the method returns early and the grid
        // keeps whatever adapter it had, already hidden by bindContent.
        List<CardRentingEntityWrapper.ImagesBean> array = item.getImages();
        int arraySize = 0;
        if (array != null && array.size() > 0) {
            arraySize = array.size();
        } else if (item.getVideo() != null && "v".equals(item.getAtype())) {
            arraySize = 1;
        } else {// 没有图片也没有视频时不处理
            return;
        }

        ImageGridAdapter gridAdapter = new ImageGridAdapter(item);
        // imageColumns sizes the cells: 1 for a single item, otherwise 3. setupImageGrid caps the
        // grid's own column count at this value, so 2 images give 2 grid columns with cells sized
        // for 3, and 4 or more images give 3 columns.
        imageColumns = 3;
        if (arraySize == 1 || arraySize == 2 || arraySize == 4) {
            if (arraySize == 1) {
                imageColumns = 1;
            }
            setupImageGrid(imageGridView, gridAdapter, arraySize);
        } else {
            imageColumns = 3;
            setupImageGrid(imageGridView, gridAdapter, imageColumns);
        }
    }

    /**
     * 配置图片的网格界面
     *
     * @param gridView    -
     * @param adapter
     * @param imageColumn
     */
    private void setupImageGrid(GridView gridView, ImageGridAdapter adapter, int imageColumn) {
        // The grid uses the smaller of the passed count and imageColumns; for example, 2 against 3
        // gives 2 columns.
        if (imageColumn < imageColumns) {
            // 设置列数量=列表集合数
            gridView.setNumColumns(imageColumn);
        } else {
            gridView.setNumColumns(imageColumns);
        }

        gridView.setAdapter(adapter);
        // The adjust call receives imageColumns, not the grid's actual column count.
        SystemUtil.adjustGridView(gridView, imageColumns, adapter);
    }

    /**
     * 显示菜单
     */
    void showMenu(View v) {
        // The empty list is replaced by buildMenuItems below; a null anchor returns before any
        // popup is created.
        ArrayList<ActionSheetHelper.ActionSheetItem> menus = new ArrayList<>();
        if (v == null) {
            return;
        }

        menus = buildMenuItems();
        popupMenu = ActionSheetHelper.createPopupMenu(getContext(), ActionSheetHelper.DEFAULT_SELECTED, menuItemListener, menus);
        // The height passed to showAnchored is the entry count times ITEM_HEIGHT; for example,
        // three entries give three item heights.
        int menuButtonHeight = 0;
        if (menus != null) {
            int menuCount = menus.size();
            menuButtonHeight = menuCount * (ActionSheetHelper.ITEM_HEIGHT);
        }


        popupMenu.showAnchored(popupMenu, v, menuButtonHeight);
    }

    /**
     * 图片的ViewHolder
     */
    class ImageViewHolder {
        public ImageView image;
        public ViewGroup videoLayout;
        public ImageView videoBackground;
        public CornerLayout cornerImage;
    }

    /**
     * Adapter over one wrapper's images. It copies the image list at construction, so later
     * changes to the wrapper's list are not seen. Cell sizing writes the outer imageSize and reads
     * the outer imageColumns, so bindImages sets the columns before the adapter is attached.
     */
    class ImageGridAdapter extends BaseAdapter {

        final CardListItem_6_Renting owner = CardListItem_6_Renting.this;

        /**
         * 图片的条目
         */
        private final List<Object> imageItems = new ArrayList<>();
        /**
         * Full image URLs in the same order as imageItems; the list's size decides whether the
         * single-image scaling applies.
         */
        ArrayList<String> imageUrls = new ArrayList<>();

        // 出租房源的实体
        private final CardRentingEntityWrapper wrapper;

        /**
         * A null image list leaves both lists empty, so getCount returns 0.
         */
        public ImageGridAdapter(CardRentingEntityWrapper wrapper) {
            this.wrapper = wrapper;
            this.imageUrls.clear();
            this.imageItems.clear();
            if (wrapper.getImages() != null) {
                for (CardRentingEntityWrapper.ImagesBean imagesBean : wrapper.getImages()) {
                    imageUrls.add(imagesBean.getImgUrl());
                }
                this.imageItems.addAll(wrapper.getImages());
            }
        }

        /**
         * The cell side is the screen width minus dp2px(30), divided by imageColumns, and a single
         * image uses two thirds of that. With a 1080 px screen and dp2px(30) of 90, three columns
         * give (1080 - 90) / 3 = 330 px cells, and one image gives 990 × 2 / 3 = 660 px.
         */
        private void applyImageSize(View view, int counts) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            imageSize = (SystemUtil.getScreenWidth() - DisplayUtils.dp2px(30.0F)) / imageColumns;
            if (counts == 1) {
                imageSize = imageSize * 2 / 3;
            }
            params.width = imageSize;
            params.height = imageSize;
            view.setLayoutParams(params);
        }

        @Override
        public int getCount() {
            return imageItems.size();
        }

        @Override
        public Object getItem(int position) {
            return imageItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageViewHolder holder;

            // A new cell is inflated without a parent and keeps its holder in the tag. A recycled
            // cell reuses the holder and resets the placeholder, so the previous image does not
            // show while the new one loads.
            if (convertView == null) {
                holder = new ImageViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_image, null);

                holder.image = UiHelper.findView(convertView, R.id.gridview_img);
                holder.videoBackground = UiHelper.findView(convertView, R.id.gridview_img_video_background);
                holder.videoLayout = UiHelper.findView(convertView, R.id.gridview_img_video_layout);
                holder.cornerImage = UiHelper.findView(convertView, R.id.icon_cir);

                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
                // 占位
                holder.image.setImageResource(R.drawable.ic_community_empty);
            }

            // 圆角
            holder.cornerImage.setCorner(DisplayUtils.dp2px(10.0F));

            // The corner radius and cell size are reapplied on every call from the current
            // imageColumns, so new and recycled cells follow the same grid.
            applyImageSize(holder.image, imageUrls.size());

            // imageItems holds only ImagesBean entries, because the constructor fills it from the
            // image list.
            if (imageItems.get(position) instanceof CardRentingEntityWrapper.ImagesBean) {// 图片
                // The size query is appended to the thumbnail URL, which is turned into an
                // absolute URL before Glide loads it into the cell.
                String sufffix = "?w=700&h=700";
                String imageUrl = ((CardRentingEntityWrapper.ImagesBean) imageItems.get(position)).getThumbImgUrl() + sufffix;
                Glide.with(getContext())
                        .load(SystemUtil.toAbsoluteUrl(imageUrl))
                        .apply(GlideOptionsProvider.getCommunityOptions())
                        .into(holder.image);

                // 没有视频
                holder.videoLayout.setVisibility(View.GONE);
                // A new preview listener carrying this adapter and the tapped position is attached
                // on every call.
                holder.image.setOnClickListener(new PhotoPreviewClickListener(this, position));
            }

            return convertView;
        }
    }

}
