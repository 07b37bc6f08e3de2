/*
 * Renders one rental listing as a card in a community feed, built on a RelativeLayout that
 * inflates a fixed layout and caches its child views once. A call to bind() fills the card from a
 * CardRentingDetailsEntityWrapper. It sets the focus icon, then the text fields, tag chips and
 * per-type visibility, then the image grid, then the header and the audit-status icon. The
 * CardParameter type and source decide which parts are clickable, whether the community address
 * shows, and whether the more button appears. Favor, focus and delete actions send the session
 * access token and the entity's ids to CommunityApi, passing callback objects that hold this view.
 * markFavor and clearFavor write the changed favor flag into CommunityState.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.obdavex.app.supercommunity.Fragment.life.SelectableItem;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.square.card.CardRentingDetailsEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.AvatarLoader;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.RefreshTimer;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.CornerLayout;
import com.obdavex.app.supercommunity.widget.FlowLayout;
import com.obdavex.app.supercommunity.widget.TextAutoLinker;
import com.obdavex.app.supercommunity.widget.dialog.ActionSheetHelper;
import com.obdavex.app.supercommunity.widget.dialog.ActionSheetHelper.ActionSheetItem;
import com.obdavex.app.supercommunity.widget.dialog.AnchoredPopupWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 社区论坛--租房详情UI类
 *
 */
public class CardListItem_7_Renting_Details extends RelativeLayout {

    /**
     * View.inflate with this as root attaches the layout and returns the root, so rootView is this
     * card itself.
     */
    View rootView;
    Context context;

    private ImageView focusButton;
    private ImageView headPortrait;
    private TextView headText;
    private ViewGroup cardItemLayout;
    private View belowLine;
    private TextView userName;
    private TextView timeText;
    private TextView addressText;
    private TextView headlineText;
    private TextView monthlyText;
    private TextView describeText;
    private ViewGroup cardLayout;
    private TextView cardAddressText;
    private TextView areaText;
    private TextView houseTypeText;
    private TextView decorationText;
    private TextView rentalTimeText;
    private TextView orientationText;
    private TextView paymentText;
    private ViewGroup soldTipLayout;
    private TextView soldTipText;
    private GridView imageGrid;
    private TextAutoLinker linker;

    private FlowLayout nearbyFlowLayout;

    private int maxColumns;
    private int itemSize;
    private int columns;

    /**
     * Reusable buffer for the tag strings; showHousingTags clears and refills it on each call.
     */
    private final ArrayList<String> housingAllocations = new ArrayList<>();
    /**
     * Used only in unsubscribe, where it is removed from RefreshTimer.
     */
    private final SelectableItem selectable = new SelectableItem();

    /**
     * Chooses between the collect and cancel-collect entry in buildMenuItems.
     */
    boolean favored = false;

    private CardParameter cardParameter;
    com.obdavex.app.supercommunity.Fragment.a.IndexListener indexListener;

    private static final Object subscriber = null;

    private int shareCount = 0;      // 分享数

    private int likeCount = 0;      // 点赞数

    private int commentCount = 0;      // 评论数

    /**
     * Starts as an empty wrapper and is replaced by bind, bindType and bindTypeFlags. The action
     * methods read its id and publisher uid, so they act on whichever entity was bound last.
     */
    CardRentingDetailsEntityWrapper entity = new CardRentingDetailsEntityWrapper();

    /**
     * type and source are copied from the CardParameter during binding. type also selects the
     * extra popup menu entry.
     */
    int type = 0;
    int source = 0;
    /**
     * Set to 1 or 8 by updateDisplayMode, or to 2 for type 2 cards.
     */
    byte displayMode = 0;
    /**
     * Holds the most recent popup created by showPopup.
     */
    AnchoredPopupWindow popupWindow = null;

    ImageView moreButton;

    // 图片网格适配器
    class ImageGridAdapter extends BaseAdapter {
        /**
         * Each cell shows one ImagesBean thumbnail; the cell size depends on the outer card's
         * maxColumns.
         */
        final CardListItem_7_Renting_Details owner = CardListItem_7_Renting_Details.this;

        /**
         * One element per grid cell; getCount and getItem read this list.
         */
        private final List<Object> items = new ArrayList<Object>();

        private final CardRentingDetailsEntityWrapper entity;

        /**
         * Full image URLs, in the same order as items. Here only its size is used, to size the
         * cells.
         */
        ArrayList<String> urls = new ArrayList<String>();

        /**
         * Takes a snapshot of the entity's image list. When getImages() returns null, the grid has
         * zero cells.
         */
        public ImageGridAdapter(CardRentingDetailsEntityWrapper entity) {
            this.entity = entity;
            urls.clear();
            items.clear();

            if (entity.getImages() != null) {
                for (CardRentingDetailsEntityWrapper.ImagesBean img : entity.getImages()) {
                    urls.add(img.getImgUrl());
                }
                items.addAll(entity.getImages());
            }
        }

        /**
         * 重新调整图片大小
         */
        private void resizeItem(View view, int thumbCount) {
            // Writes the shared outer itemSize field, so every cell in a bind gets the same size.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Worked example: on a 1080px-wide screen at density 3, 30dp is 90px, so with
            // maxColumns 3 the result is (1080 - 90) / 3 = 330px square.
            itemSize = (SystemUtil.getScreenWidth() - DisplayUtils.dp2px(30.0F)) / maxColumns;

            // A single image has maxColumns 1, so (1080 - 90) * 2 / 3 = 660px, which keeps a lone
            // picture from spanning the full width.
            if (thumbCount == 1) {
                itemSize = itemSize * 2 / 3;
            }

            params.width = itemSize;
            params.height = itemSize;
            view.setLayoutParams(params);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ImageViewHolder imageHolder;

            // This is the view-holder pattern: child lookups happen only when a row is first
            // inflated, and recycled rows reuse the holder stored in the tag.
            if (convertView == null) {
                imageHolder = new ImageViewHolder();

                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_image, null);
                imageHolder.image = (ImageView) UiHelper.findView(convertView, R.id.gridview_img);
                imageHolder.videoBackground = (ImageView) UiHelper.findView(convertView, R.id.gridview_img_video_background);
                imageHolder.videoLayout = (ViewGroup) UiHelper.findView(convertView, R.id.gridview_img_video_layout);
                imageHolder.cornerView = (CornerLayout) UiHelper.findView(convertView, R.id.icon_cir);

                convertView.setTag(imageHolder);
            } else {
                imageHolder = (ImageViewHolder) convertView.getTag();
                // A recycled cell is reset to the placeholder so the previous image does not show
                // while Glide loads the new one.
                imageHolder.image.setImageResource(R.drawable.ic_community_empty);
            }
            imageHolder.cornerView.setCorner(DisplayUtils.dp2px(10.0F));
            // Passes the total image count, not the position, so the one-image shrink applies to
            // every cell alike.
            resizeItem(imageHolder.image, urls.size());
            // Only ImagesBean items get an image load, a hidden video overlay and a click
            // listener.
            if (items.get(position) instanceof CardRentingDetailsEntityWrapper.ImagesBean) {//图片

                CardRentingDetailsEntityWrapper.ImagesBean entityImageInfo = (CardRentingDetailsEntityWrapper.ImagesBean) (items
                        .get(position));
                // The thumbnail URL, not the full image URL, is turned into an absolute URL before
                // loading.
                Glide.with(getContext()).load(SystemUtil.toAbsoluteUrl(entityImageInfo.getThumbImgUrl()))
                        .apply(GlideOptionsProvider.getCommunityOptions()).into(imageHolder.image);

                imageHolder.videoLayout.setVisibility(View.GONE);
                // The listener receives the adapter and the cell position, so it can tell which
                // photo was tapped.
                imageHolder.image.setOnClickListener(new RentingPhotoClickListener(this, position));
            }

            return convertView;
        }

    }

    // 装载图片视图控件
    class ImageViewHolder {

        public ImageView image;
        public ViewGroup videoLayout;
        public ImageView videoBackground;
        public CornerLayout cornerView;
    }

    /**
     * One shared listener handles the focus button, avatar, head text, card layouts, address, more
     * button and user name.
     */
    View.OnClickListener clickListener = new RentingDetailsClickListener(this);

    /**
     * Handed to the popup menu that showPopup creates.
     */
    AdapterView.OnItemClickListener menuItemClickListener = new RentingDetailsMenuItemListener(this);


    /**
     * This is the only constructor, so the card is built with attributes, as from XML. init runs
     * straight away, so all child views exist before any bind call.
     */
    public CardListItem_7_Renting_Details(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        rootView = View.inflate(getContext(), R.layout.card_community_square_vertical_item_7_renting_details, this);
        context = getContext();
        focusButton = (ImageView) UiHelper.findView(rootView, R.id.focus_btn);
        focusButton.setOnClickListener(clickListener);

        headPortrait = (ImageView) UiHelper.findView(rootView, R.id.community_card_item_head_portrait);
        headText = (TextView) UiHelper.findView(rootView, R.id.community_card_item_head_text);
        headPortrait.setOnClickListener(clickListener);
        headText.setOnClickListener(clickListener);

        cardItemLayout = (ViewGroup) UiHelper.findView(rootView, R.id.community_card_item_layout);
        cardLayout = (ViewGroup) UiHelper.findView(rootView, R.id.community_card_layout);
        headlineText = (TextView) UiHelper.findView(rootView, R.id.item_rental_card_headline);
        monthlyText = (TextView) UiHelper.findView(rootView, R.id.item_rental_monthly);
        describeText = (TextView) UiHelper.findView(rootView, R.id.item_rental_house_describe);
        cardAddressText = (TextView) UiHelper.findView(rootView, R.id.item_rental_card_address);
        areaText = (TextView) UiHelper.findView(rootView, R.id.item_rental_area);
        houseTypeText = (TextView) UiHelper.findView(rootView, R.id.item_rental_house_type);
        decorationText = (TextView) UiHelper.findView(rootView, R.id.item_rental_decoration);
        rentalTimeText = (TextView) UiHelper.findView(rootView, R.id.item_rental_time);
        orientationText = (TextView) UiHelper.findView(rootView, R.id.item_rental_orientation);
        paymentText = (TextView) UiHelper.findView(rootView, R.id.item_rental_payment);
        soldTipLayout = (ViewGroup) UiHelper.findView(rootView, R.id.item_rental_sold_tip_layout);
        soldTipText = (TextView) UiHelper.findView(rootView, R.id.item_rental_sold_tip);
        // Looked up through findViewById on this view rather than through UiHelper, which gives
        // the same tree because rootView is this.
        nearbyFlowLayout = (FlowLayout) findViewById(R.id.item_nearby_community_flowLayout);
        imageGrid = (GridView) UiHelper.findView(rootView, R.id.item_rental_card_gridview);

        belowLine = (View) UiHelper.findView(rootView, R.id.below_line_10);
        userName = (TextView) UiHelper.findView(rootView, R.id.community_card_item_user_name);
        timeText = (TextView) UiHelper.findView(rootView, R.id.community_card_item_time);
        addressText = (TextView) UiHelper.findView(rootView, R.id.community_card_item_address);
        moreButton = (ImageView) UiHelper.findView(rootView, R.id.community_card_item_more);
        linker = new TextAutoLinker();
        // Makes the listing address selectable so the user can copy it.
        cardAddressText.setTextIsSelectable(true);
    }

    /**
     * 取消收藏
     */
    final void cancelFavor() {
        // Does nothing when there is no access token, so no request is sent for a logged-out user.
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The card id goes to the API as a string, and the callback receives this view so it can
        // update the card afterwards.
        CommunityApi.getInstance().deleteCardFavor(token, String.valueOf(entity.getId()),
                new RentingUnfavorCallback(this),this);
    }

    /**
     * 删除帖子
     */
    final void deleteCard() {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        CommunityApi.getInstance().deleteCardInfo(token, String.valueOf(entity.getId()), new RentingDeleteCallback(this),this);
    }

    /**
     * 添加收藏
     */
    final void addFavor() {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        CommunityApi.getInstance().addCardFavor(token, String.valueOf(entity.getId()),
                new RentingFavorCallback(this),this);
    }

    /**
     * Checks for a login bean rather than checking the token, unlike the favor and delete methods.
     */
    final void removeFocus() {
        if (UserSession.getInstance().getLoginBean() == null) {
            return;
        }
        CommunityApi.getInstance().removeFocusById(UserSession.getInstance().getAccessToken(), entity.getPubUid() + "",
                new RentingUnfocusCallback(this),this);
    }

    // 将收藏状态置为未收藏
    final void clearFavor() {
        // For type 4 cards, a pending object already in CommunityState is cast to
        // CardRentingDetailsEntityWrapper and updated, so it must be of that type. If there is
        // none, this card's entity is updated and stored as the pending object. Types other than
        // 2, 4, 5 and 6 change nothing.
        if (this.cardParameter.getType() == 4) {
            CardRentingDetailsEntityWrapper pendingObject;
            pendingObject = (CardRentingDetailsEntityWrapper) CommunityState.getInstance().getPendingObject();
            if (pendingObject != null) {
                pendingObject.setUserFavor(0);
            } else {
                entity.setUserFavor(0);
                CommunityState.getInstance().setPendingObject(entity);
            }
        } else if (this.cardParameter.getType() == 2 || this.cardParameter.getType() == 5 || this.cardParameter.getType() == 6) {
            // For types 2, 5 and 6, the entity itself is updated and then added to CommunityState.
            entity.setUserFavor(0);

            if (entity != null) {
                CommunityState.getInstance().addObject(entity);
            }
        }
    }

    // 将收藏状态置为已收藏
    final void markFavor() {
        // Mirrors clearFavor but sets the favor flag to 1.
        if (this.cardParameter.getType() == 4) {
            CardRentingDetailsEntityWrapper pendingObject;
            pendingObject = (CardRentingDetailsEntityWrapper) CommunityState.getInstance().getPendingObject();
            if (pendingObject != null) {
                pendingObject.setUserFavor(1);
            } else {
                entity.setUserFavor(1);
                CommunityState.getInstance().setPendingObject(entity);
            }
        } else if (this.cardParameter.getType() == 2 || this.cardParameter.getType() == 5 || this.cardParameter.getType() == 6) {
            entity.setUserFavor(1);

            if (entity != null) {
                CommunityState.getInstance().addObject(entity);
            }
        }
    }

    /**
     * Unregisters from EventBus and removes selectable from RefreshTimer, but only when subscriber
     * is non-null and registered.
     */
    private void unsubscribe() {
        // 关闭订阅
        if (subscriber != null) {
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
                RefreshTimer.getInstance().unregister(selectable);
            }
        }
    }

    // 设置眉头图标
    private void setHeadlineDrawable(int id) {

        // Puts the drawable at the headline's left at its intrinsic size and clears any other
        // compound drawables.
        if (headlineText != null) {
            Drawable statusDrawabla = context.getResources().getDrawable(
                    id);
            headlineText.setCompoundDrawablesWithIntrinsicBounds(statusDrawabla, null, null, null);
        }

    }


    /**
     * 设置返回的类型
     */
    private void bindType(CardRentingDetailsEntityWrapper entity, final CardParameter cardParameter) {
        // Stores the parameter and entity so that later clicks and API calls use this card's data.
        this.cardParameter = cardParameter;
        this.entity = entity;
        Log.i("type", "167 cardParameter.getType()：" + (int) cardParameter.getType());
        type = cardParameter.getType();
        source = cardParameter.getSource();
        // Types 21, 22, 18, 15 and 6 make the whole card clickable and show the community address.
        // Only type 6 can show the more button, and only to its publisher.
        if (cardParameter.getType() == 21 || cardParameter.getType() == 22 || cardParameter.getType() == 18 || cardParameter.getType() == 15 || cardParameter.getType() == 6) {
            Log.i("type", "169 cardParameter.getType()：" + (int) cardParameter.getType());
            cardItemLayout.setOnClickListener(clickListener);
            addressText.setVisibility(View.VISIBLE);
            if(cardParameter.getType()==6 ){
                setOwnerVisibility(moreButton);
            }else{
                moreButton.setVisibility(View.GONE);
            }

            // Sets displayMode to 8 for type 22 and to 1 for the others in this group.
            updateDisplayMode(cardParameter);
        } else if (cardParameter.getType() == 4) {
            // For type 4 the divider is shown, and the address is hidden only when source is 23.
            belowLine.setVisibility(View.VISIBLE);
            if (cardParameter.getSource() != 23) {
                addressText.setVisibility(View.VISIBLE);
            } else if (cardParameter.getSource() == 23) {
                addressText.setVisibility(View.GONE);
            }
        } else if (cardParameter.getType() == 2) {

            // Type 2 makes the card clickable, hides the address and sets displayMode to 2.
            cardItemLayout.setOnClickListener(clickListener);
            addressText.setVisibility(View.GONE);
            displayMode = 2;
        } else if (cardParameter.getType() == 5) {
            // Type 5 makes the card clickable and hides the more button. Other types leave these
            // views as they were.
            cardItemLayout.setOnClickListener(clickListener);
            moreButton.setVisibility(View.GONE);
        }
        else if (cardParameter.getType() == 6) {
            cardItemLayout.setOnClickListener(clickListener);
            addressText.setVisibility(View.GONE);
            setOwnerVisibility(moreButton);
        }
    }

    /**
     * 填充数据
     */
    public void bind(CardRentingDetailsEntityWrapper entity, CardParameter cardParameter, com.obdavex.app.supercommunity.Fragment.a.IndexListener indexListener) {

        // Stores the listener for use by the click handlers that hold this view.
        this.indexListener = indexListener;

        this.entity = entity;
        // focusType 0, 1 and 2 choose an icon; any other value hides the focus button.
        setFocusState(this.entity.focusType);
        Log.i("FFFF", "197 cardParameter.getCard_style():" + (int) cardParameter.getCard_style());
        // Runs bindDetails, which ends with bindType, and then bindTypeFlags. card_style itself is
        // only logged.
        bindStyle(this.entity, cardParameter, cardParameter.getCard_style());

        // Runs after the details are bound, because bindDetails has already hidden the grid when
        // there are no images.
        bindImages(this.entity);

        // 填充控件数据，包括头像，头像的名字，发帖时间，以及帖子的地址
        AvatarLoader.loadAvatar(context, entity.getPubUimgUrl(), entity.getPubUname(),headPortrait, headText);

        // Fills the name, the formatted publish time, the community name and the removal reason
        // shown in the sold tip.
        UiHelper.setTextOrEmpty(userName, entity.getPubUname());
        UiHelper.setTextOrEmpty(timeText, UiHelper.formatDateTime(entity.getPubTime()));
        UiHelper.setTextOrEmpty(addressText, String.valueOf(entity.getCommunityName()));

        UiHelper.setTextOrEmpty(addressText, String.valueOf(entity.getCommunityName()));
        UiHelper.setTextOrEmpty(soldTipText, String.valueOf(entity.getRemoveReason()));

        // 初始化分享数
        shareCount = entity.getShareCount();
        // 初始化赞数
        likeCount = entity.getLikeCount();
        // 初始化评论数
        commentCount = entity.getCommentCount();
        // The share, like and comment counts above are copied from the entity into fields on this
        // card.
        Log.i("FFFF", "150 likeCount:" + likeCount + " CommunityCard:" + entity.getId());

        UiHelper.setOnClickListenerSafe(cardLayout, clickListener);
        UiHelper.setOnClickListenerSafe(addressText, clickListener);
        UiHelper.setOnClickListenerSafe(moreButton, clickListener);
        UiHelper.setOnClickListenerSafe(userName, clickListener);

        // The tip is hidden first, so a reused card shows it only when the audit status is 5.
        soldTipLayout.setVisibility(View.GONE);
        int auditStatus = entity.getAuditStatus();

        // Audit status 4 shows the finished icon when rentStatus is 1 and the rental icon
        // otherwise. Status 5 shows the failure icon and the removal-reason tip. Any other status
        // leaves the headline icon unchanged.
        switch (auditStatus) {
            case 4:
                if (entity.getRentStatus() == 0) {
                    setHeadlineDrawable(R.drawable.ic_rental_icon);
                } else if (entity.getRentStatus() == 1) {
                    setHeadlineDrawable(R.drawable.ic_rental_finish_icon);
                } else {
                    setHeadlineDrawable(R.drawable.ic_rental_icon);
                }
                break;
            case 5:
                setHeadlineDrawable(R.drawable.ic_rental_failure_icon);
                soldTipLayout.setVisibility(VISIBLE);
                break;
        }

    }

    /**
     * Runs after bindType and sets the same fields again. Only type 2 changes anything, by hiding
     * the address and setting displayMode to 2.
     */
    private void bindTypeFlags(CardRentingDetailsEntityWrapper entity, final CardParameter cardParameter) {
        this.cardParameter = cardParameter;
        this.entity = entity;
        Log.i("type", "167 cardParameter.getType()：" + (int) cardParameter.getType());
        type = cardParameter.getType();
        source = cardParameter.getSource();
        if (cardParameter.getType() == 21 || cardParameter.getType() == 22 || cardParameter.getType() == 18 || cardParameter.getType() == 15 ) {
            Log.i("type", "169 cardParameter.getType()：" + (int) cardParameter.getType());
        } else if (cardParameter.getType() == 4) {
        } else if (cardParameter.getType() == 2) {

            addressText.setVisibility(View.GONE);
            displayMode = 2;
        } else if (cardParameter.getType() == 5) {
        } else if (cardParameter.getType() == 6) {
        }
    }

    /**
     * Following the greenrobot EventBus convention, this is the handler for posted EventBusObject
     * events; it has an empty body.
     */
    public void onEvent(EventBusObject event) {

    }

    /**
     * 根据返回的类型绑定数据
     */
    private void bindStyle(CardRentingDetailsEntityWrapper entity, CardParameter cardParameter, short card_style) {
        // The order matters: bindDetails finishes with bindType, and bindTypeFlags then runs on
        // top of the state that bindType left.
        Log.i("showType", "275 card_style:" + (int) card_style);
        bindDetails(entity, cardParameter);
        bindTypeFlags(entity, cardParameter);
    }

    // 弹出菜单的选项
    private ArrayList<ActionSheetItem> buildMenuItems() {
        // The first entry is collect or cancel collect, depending on favored. Type 6 adds delete
        // and type 21 adds close, so the menu has one or two items.
        ArrayList<ActionSheetItem> items = new ArrayList<ActionSheetItem>();
        if (!favored) {
            ActionSheetHelper.addItem(items, getContext().getString(R.string.community_square_card_collection));
        } else {
            ActionSheetHelper.addItem(items, getContext().getString(R.string.community_square_card_cancel_collection));
        }

        switch (type) {
            case 6:
                ActionSheetHelper.addItem(items, getContext().getString(R.string.community_square_card_delete));
                break;
            case 21:
                ActionSheetHelper.addItem(items, getContext().getString(R.string.community_square_card_close));
                break;
        }

        return items;
    }

    /**
     * 绑定除图片外的详细信息
     */
    private void bindDetails(CardRentingDetailsEntityWrapper entity, CardParameter cardParameter) {

        // The grid is hidden for a null or empty image list, before bindImages decides about a
        // video thumbnail.
        if (entity.getImages() == null || entity.getImages().size() <= 0) {
            imageGrid.setVisibility(View.GONE);
        } else {
            imageGrid.setVisibility(View.VISIBLE);
        }
        // 非图片的详细信息
        DecimalFormat df = new DecimalFormat("#0.00");
        // The "#0.00" pattern always gives two decimals, so a rent of 2500 shows as "2500.00" and
        // an area of 0.5 as "0.50".
        UiHelper.setTextOrEmpty(headlineText, entity.getMasterPropName());
        UiHelper.setTextOrEmpty(monthlyText, "" + df.format(entity.getRentPrice()));
        UiHelper.setTextOrEmpty(describeText, entity.getContent());
        UiHelper.setTextOrEmpty(cardAddressText, entity.getMasterAddress());
        UiHelper.setTextOrEmpty(areaText, "" + df.format(entity.getBuildingArea()));
        UiHelper.setTextOrEmpty(houseTypeText, entity.getHouseTypeStr());
        UiHelper.setTextOrEmpty(decorationText, entity.getDecorationTypeStr());
        UiHelper.setTextOrEmpty(rentalTimeText, entity.getCheckInDate());
        UiHelper.setTextOrEmpty(orientationText, entity.getOrientation());
        UiHelper.setTextOrEmpty(paymentText, entity.getPayTypeStr());

        // Empty content hides the description. Otherwise it is set again and made visible.
        String content = entity.getContent();
        if (TextUtils.isEmpty(content)) {
            describeText.setVisibility(View.GONE);
        } else {
            UiHelper.setTextOrEmpty(describeText, content);
            describeText.setVisibility(View.VISIBLE);
        }

        // Type 4 cards get the full text with links, and every other type is limited to 3 lines.
        if (cardParameter.getType() == 4) {
            linker.linkify(describeText, describeText.getText().toString());
        } else {
            linker.linkifyWithMaxLines(describeText, describeText.getText().toString(), 3);
        }

        // 显示租房帖子的标签
        showHousingTags(entity.getHousingAllocationStr());

        // The housing tags are shown just before this call; bindType runs last so its visibility
        // choices win over the earlier steps.
        bindType(entity, cardParameter);
    }

    /**
     * Returns false for a null entity; otherwise it is true only when atype equals "v".
     */
    private boolean isVideoPost(CardRentingDetailsEntityWrapper entity) {

        if (entity == null) {
            return false;
        }

        return "v".equals(entity.getAtype());
    }


    /**
     * The button is visible only when a user is logged in and the session user id matches the
     * card's publisher uid.
     */
    private void setOwnerVisibility(ImageView menuButton) {
        if (UserSession.getInstance().getLoginBean() == null) {
            menuButton.setVisibility(View.GONE);
        } else if (UserSession.getInstance().getUserId() == entity.getPubUid()) {
            menuButton.setVisibility(View.VISIBLE);
        } else {
            menuButton.setVisibility(View.GONE);
        }
    }

    /**
     * Type 22 gives 8 and any other type gives 1.
     */
    private void updateDisplayMode(final CardParameter cardParameter) {
        if (cardParameter.getType() == 22) {
            displayMode = 8;
        } else {
            displayMode = 1;
        }

        if (cardParameter.isFristItem() && cardParameter.getType() != 22 && cardParameter.getType() != 18) {
            cardParameter.getType();
        }
    }

    /**
     * 关注方法
     */
    final void addFocus() {
        // Skipped when nobody is logged in. The publisher uid is sent as a string.
        if (UserSession.getInstance().getLoginBean() == null) {
            return;
        }
        CommunityApi.getInstance().addFocusById(UserSession.getInstance().getAccessToken(), entity.getPubUid() + "",
                new RentingFocusCallback(this),this);
    }


    /**
     * 设置关注按钮状态
     */
    void setFocusState(int value) {
        // Made visible first so that a reused card can show the button again; the default case
        // hides it.
        focusButton.setVisibility(View.VISIBLE);
        switch (value) {

            case 0:
                //无关注
                focusButton.setImageDrawable(getContext().getResources().getDrawable(
                        R.drawable.ic_focus_no));
                break;
            case 1:
                //已关注
                focusButton.setImageDrawable(getContext().getResources().getDrawable(
                        R.drawable.ic_focus_hava));
                break;
            case 2:
                //相互关注
                focusButton.setImageDrawable(getContext().getResources().getDrawable(
                        R.drawable.ic_focus_each));
                break;
            default:
                focusButton.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * 绑定和处理图片
     */
    private void bindImages(CardRentingDetailsEntityWrapper entity) {

        // With images, the count is their number. With none, only a video post that has a non-null
        // video counts as one thumbnail; anything else returns without touching the grid.
        List<CardRentingDetailsEntityWrapper.ImagesBean> groups = entity.getImages();
        int thumbCount = 0;

        if (groups != null && groups.size() > 0) {
            thumbCount = groups.size();
        } else if (entity.getVideo() == null) {
            return;
        } else {
            if (!isVideoPost(entity)) {
                return;
            }
            thumbCount = 1;
        }

        setFocusState(entity.focusType);

        ImageGridAdapter adapter = new ImageGridAdapter(entity);
        // With maxColumns 3, one image gives 1 column, two images give 2, and four images give 3
        // because 4 is not below 3. Three images, or five and more, also give 3 columns.
        maxColumns = 3;
        switch (thumbCount) {

            case 1:
                maxColumns = 1;
                setupImageGrid(imageGrid, adapter, thumbCount);
                break;

            case 2:
                setupImageGrid(imageGrid, adapter, thumbCount);
                break;

            case 4:
                setupImageGrid(imageGrid, adapter, thumbCount);
                break;

            default:
                maxColumns = 3;
                setupImageGrid(imageGrid, adapter, maxColumns);
                break;
        }
    }

    /**
     * 设置适配器前先比较传入的数目，小于 maxColumns 时列数直接使用传入的数目，
     * 否则使用 maxColumns
     */
    private void setupImageGrid(GridView grid, ImageGridAdapter adapter, int numColumns) {

        // The column count is the smaller of the two values; for example numColumns 2 with
        // maxColumns 3 gives 2 columns.
        if (numColumns < maxColumns) {
            grid.setNumColumns(numColumns);
        } else {
            grid.setNumColumns(maxColumns);
        }
        grid.setAdapter(adapter);
        SystemUtil.adjustGridView(grid, maxColumns, adapter);
    }

    /**
     * Does nothing when there is no anchor view.
     */
    void showPopup(View parent) {

        ArrayList<ActionSheetItem> items = new ArrayList<ActionSheetItem>();

        if (parent == null) {
            return;
        }
        // The menu is rebuilt on each call, so it reflects the current favored and type values.
        items = buildMenuItems();
        popupWindow = ActionSheetHelper.createPopupMenu(getContext(), ActionSheetHelper.DEFAULT_SELECTED, menuItemClickListener,
                items);
        // The popup height is ITEM_HEIGHT times the item count; two items give 2 × ITEM_HEIGHT.
        int height = 0;

        if (items != null) {
            int size = items.size();
            height = ActionSheetHelper.ITEM_HEIGHT * size;
        }
        popupWindow.showAnchored(popupWindow, parent, height);
    }

    /**
     * 显示房子的标签
     */
    private void showHousingTags(List<String> tags) {

        // A null list leaves the previous tags and their visibility in place. An empty list clears
        // the layout but still shows it.
        if (tags == null) {
            return;
        }

        housingAllocations.clear();
        housingAllocations.addAll(tags);
        nearbyFlowLayout.removeAllViews();
        nearbyFlowLayout.setVisibility(View.VISIBLE);

        for (String item : housingAllocations) {
            View view = null;
            TextView text = null;

            // Each tag inflates item_flow_nearby, and only its TextView is kept, coloured app
            // blue.
            view = View.inflate(getContext(), R.layout.item_flow_nearby, null);
            text = (TextView) UiHelper.findView(view, R.id.txtFeature);
            UiHelper.setTextOrEmpty(text, item);
            text.setTextColor(getContext().getResources().getColor(R.color.color_app_blue));
            // The TextView is detached from its inflated parent first, because Android throws
            // IllegalStateException when a view that already has a parent is added to another
            // ViewGroup.
            if (text.getParent() != null) {
                ((ViewGroup) text.getParent()).removeAllViews();
            }
            if (text.getParent() != null) {
                ((ViewGroup) text.getParent()).removeAllViews();
            }
            nearbyFlowLayout.addView(text);
        }
    }

}
