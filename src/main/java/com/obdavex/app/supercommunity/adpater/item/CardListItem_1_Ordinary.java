/*
 * Renders one ordinary community card in a list as a RelativeLayout that inflates its layout once
 * and is then filled by bind() from a card wrapper and a CardParameter. The parameter's type and
 * source codes decide which labels, divider lines, address, distance, focus and edit controls
 * appear. Images, or a single video cover, go into a GridView through the inner adapter, whose
 * cell size depends on the column count that setupImages sets just before attaching it. Clicks go
 * through shared listener objects back into the request methods here, which call CommunityApi with
 * callbacks built around this item and update favor flags held in CommunityState. Static helpers
 * turn a card into a share payload and open the share menu on the current activity.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.app.Activity;
import android.content.Context;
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
import com.example.umshare.bean.ShareWebBean;
import com.example.umshare.share.ShareMenu;
import com.example.umshare.share.ShareUtils;
import com.obdavex.app.supercommunity.Fragment.a.IndexListener;
import com.obdavex.app.supercommunity.Fragment.life.SelectableItem;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.shareBean.ShareInfoBean;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommodityEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardMerchantEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardRentingEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.AvatarLoader;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.FlagLabelHelper;
import com.obdavex.app.supercommunity.util.RefreshTimer;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.CornerLayout;
import com.obdavex.app.supercommunity.widget.TextAutoLinker;
import com.obdavex.app.supercommunity.widget.dialog.ActionSheetHelper;
import com.obdavex.app.supercommunity.widget.dialog.AnchoredPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class CardListItem_1_Ordinary extends RelativeLayout  {

    /**
     * Root of the inflated layout; every child view below is looked up from it once in initViews.
     */
    View itemView;

    //标题
    private ViewGroup labelQueryLayout;
    private TextView labelText;
    private TextView labelMoreText;

    private ViewGroup labelLayout;
    private View labelHeadBlue;
    private TextView labelLeft;
    private TextView labelRight;

    private ImageView focusButton;
    //头部
    private ImageView headPortrait;
    private TextView headText;
    //内容
    private ViewGroup cardItemLayout;
    private ViewGroup cardLayout;
    private TextView cardFlag;
    private TextView contentText;
    private GridView imageGrid;

    //底部
    private TextView shareButton;
    private TextView commentsButton;
    TextView likeButton;
    private ViewGroup shareButtonLayout;
    private ViewGroup commentsLayout;
    private ViewGroup likeLayout;

    private View line;
    private View belowLine;
    //尾部
    private TextView userNameText;
    private TextView timeText;
    private TextView addressText;
    ImageView moreButton;

    private ViewGroup detailsTab;

    private TextAutoLinker expandableText;
    //商店
    private ViewGroup shareLayout;
    private ImageView shareHeadImage;
    private TextView shareTitle;
    private TextView shareMoney;

    // 与我的距离
    private TextView distanceText;



    /**
     * Stays null, so the guarded unregister in unregisterEvents has nothing to act on.
     */
    private static final Object cacheKey = null;
    //是否收藏
    boolean favorite = false;
    //卡片值
    CardParameter parameter;
    private int shareCount = 0;
    int likeCount = 0;
    private int commentCount = 0;
    /**
     * Starts as an empty wrapper, so the request methods read the id of whatever card bind stored
     * last, or this default before any bind.
     */
    CardCommonEntityWrapper card = new CardCommonEntityWrapper();
    /**
     * Column count used by setImageSize for cell width; setupImages sets it to 1 or 3 before the
     * adapter is attached, and it must not be zero when getView runs.
     */
    private int columnCount;
    /**
     * Last cell size computed by setImageSize, in pixels; written for every cell and applied at
     * once.
     */
    private int imageSize;
    /**
     * Type and source codes copied from the CardParameter by applyLayout and applyParameter;
     * cardType decides which extra entry the popup menu gets.
     */
    int cardType = 0;
    int cardSource = 0;
    /**
     * Set to 1 or 8 by applyFirstItem and to 2 for type 2 cards.
     */
    byte cardStyle = 0;
    /**
     * Mirrors userLike == 1 from bind; toggleLike picks like or unlike from it but does not change
     * it itself.
     */
    boolean userLiked = false;
    private final SelectableItem lifecycleHelper = new SelectableItem();
    private final long oneDayMillis = 24 * 60 * 60 * 1000;
    private int gridColumnsUnused;
    Context context;

    /**
     * A single listener instance is attached to many views here and in bind, so it receives clicks
     * from the head, focus button, action bar, address and more button alike.
     */
    View.OnClickListener clickListener = new CardOrdinaryClickListener(this);
    AnchoredPopupWindow popupMenu = null;
    IndexListener indexListener;
    /**
     * Receives taps on the popup menu rows built by buildMenuItems, where row 0 is always the
     * collect or cancel-collect entry.
     */
    AdapterView.OnItemClickListener itemClickListener =
            new CardOrdinaryItemClickListener(this);
    public void onEvent(EventBusObject cardEvent) {

    }

    /**
     * Per-cell view cache stored as the convertView tag, so recycled grid cells skip the findView
     * lookups.
     */
    class GridItemHolder {
        public ImageView image;
        public ViewGroup videoLayout;
        public ImageView videoBackground;
        public CornerLayout cornerImage;
    }

    /**
     * Two-argument constructor used when the view is inflated from XML; all child views exist once
     * it returns.
     */
    public CardListItem_1_Ordinary(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();

    }

    /**
     * Inflates with this as the parent and attaches immediately, so itemView is this layout and
     * the lookups below search the card's own children; context is read only after inflating.
     */
    private void initViews() {
        itemView =
                inflate(getContext(), R.layout.card_community_square_vertical_item_new_1, this);
        context = getContext();

        labelQueryLayout = UiHelper.findView(itemView, R.id.label_query_layout);
        labelText = UiHelper.findView(itemView, R.id.label_txt);
        labelMoreText = UiHelper.findView(itemView, R.id.label_more_txt);

        labelLeft = UiHelper.findView(itemView, R.id.label_left);
        labelRight = UiHelper.findView(itemView, R.id.label_right);
        labelLayout = UiHelper.findView(itemView, R.id.label_layout);
        labelHeadBlue = UiHelper.findView(itemView, R.id.label_head_blue);
        labelHeadBlue.setBackgroundColor(getResources().getColor(R.color.color_app_blue));

        focusButton = UiHelper.findView(itemView, R.id.focus_btn);
        // Listeners for the focus button, head, shop strip and user name are attached once here,
        // while the rest are attached on every bind.
        focusButton.setOnClickListener(clickListener);

        headPortrait = UiHelper.findView(itemView, R.id.community_card_item_head_portrait);
        headText =
                UiHelper.findView(itemView, R.id.community_card_item_head_text);
        headPortrait.setOnClickListener(clickListener);
        headText.setOnClickListener(clickListener);

        cardItemLayout = UiHelper.findView(itemView, R.id.community_card_item_layout);
        cardLayout = UiHelper.findView(itemView, R.id.community_card_layout);
        cardFlag = UiHelper.findView(itemView, R.id.community_card_flag);

        contentText =
                UiHelper.findView(itemView, R.id.item_community_card_content);
        imageGrid =
                UiHelper.findView(itemView, R.id.item_community_card_gridview);

        shareButton = UiHelper.findView(itemView, R.id.btn_share);
        commentsButton = UiHelper.findView(itemView, R.id.btn_comments);
        likeButton = UiHelper.findView(itemView, R.id.btn_like);
        shareButtonLayout = UiHelper.findView(itemView, R.id.btn_share_layout);
        commentsLayout = UiHelper.findView(itemView, R.id.btn_comments_layout);
        likeLayout = UiHelper.findView(itemView, R.id.btn_like_layout);


        line = UiHelper.findView(itemView, R.id.line_10);
        belowLine = UiHelper.findView(itemView, R.id.below_line_10);
        userNameText = UiHelper.findView(itemView, R.id.community_card_item_user_name);
        timeText = UiHelper.findView(itemView, R.id.community_card_item_time);
        addressText = UiHelper.findView(itemView, R.id.community_card_item_address);
        moreButton = UiHelper.findView(itemView, R.id.community_card_item_more);
        detailsTab = UiHelper.findView(itemView, R.id.community_details_tab_button);

        expandableText = new TextAutoLinker();

        shareLayout = UiHelper.findView(itemView, R.id.item_community_card_share_layout);
        shareHeadImage = UiHelper.findView(itemView, R.id.item_community_card_share_head);
        shareTitle = UiHelper.findView(itemView, R.id.item_community_card_share_title);
        shareMoney = UiHelper.findView(itemView, R.id.item_community_card_share_money);

        distanceText = UiHelper.findView(itemView, R.id.distance_txt);

        shareLayout.setOnClickListener(clickListener);
        userNameText.setOnClickListener(clickListener);
    }

    /**
     * Asks the server to drop the favor on the bound card; with no access token it returns without
     * a request, and the result is handled by FavorCancelCallback, which is given this item.
     */
    final void requestUnfavor() {


        UserSession session = UserSession.getInstance();
        String accessToken = session.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }

        CommunityApi.getInstance().deleteCardFavor(accessToken, String.valueOf(card.getId()),
                new FavorCancelCallback(this), this);

    }


    /**
     * Sends a delete for the bound card's id; skipped without an access token, the outcome goes to
     * CardOrdinaryRequestCallback.
     */
    final void requestDeleteCard() {

        UserSession session = UserSession.getInstance();
        String accessToken = session.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }

        CommunityApi.getInstance().deleteCardInfo(accessToken, String.valueOf(card.getId()),
                new CardOrdinaryRequestCallback(this), this);
    }

    /**
     * Mirror of requestUnfavor: sends an add-favor request for the bound card id only when a token
     * exists, with FavorAddCallback2 handling the answer.
     */
    final void requestFavor() {

        final UserSession session = UserSession.getInstance();
        String accessToken = session.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }

        CommunityApi.getInstance()
                .addCardFavor(accessToken, String.valueOf(card.getId()), new FavorAddCallback2(this), this);
    }

    /**
     * Flips the like icon at once, before the server answers, and then sends like or unlike
     * depending on the current userLiked value; no login check is made here.
     */
    final void toggleLike() {
        String accessToken = UserSession.getInstance().getAccessToken();
        if (!userLiked) {
            UiHelper.setDrawableLeft(likeButton, R.drawable.ic_like_colour_small);
            like(accessToken);
        } else {
            UiHelper.setDrawableLeft(likeButton, R.drawable.ic_like_gray_small);
            unlike(accessToken);
        }

    }

    /**
     * Unfollows the card's publisher; returns silently when no user is logged in, and the
     * publisher uid is sent as a decimal string.
     */
    final void requestUnfollow() {
        if (UserSession.getInstance().getLoginBean() == null) {
            return;
        }

        CommunityApi.getInstance().removeFocusById(UserSession.getInstance().getAccessToken(),
                card.getPubUid() + "", new FocusCancelCallback(this), this);
    }

    /**
     * Records the card as not favored in shared state, with the path chosen by parameter type:
     * type 4 updates the pending object in CommunityState if one exists, or else stores this card
     * as the pending object; types 2, 5 and 6 are added through addObject; other types change
     * nothing.
     */
    final void cancelFavorite() {

        if (parameter.getType() == 4) {
            // The pending object is cast to CardCommonEntityWrapper, so anything else stored there
            // would fail the cast.
            CardCommonEntityWrapper ret = (CardCommonEntityWrapper) CommunityState.getInstance().getPendingObject();
            if (ret != null) {
                ret.setUserFavor(0);
            } else {
                card.setUserFavor(0);

                CommunityState.getInstance().setPendingObject(card);

            }
        } else if (parameter.getType() == 2 || parameter.getType() == 5 || parameter.getType() == 6) {
            card.setUserFavor(0);
            if (card != null) {
                CommunityState.getInstance().addObject(card);
            }
        }
    }

    /**
     * Same branching as cancelFavorite but sets userFavor to 1; the favorite field used by the
     * menu is not changed here.
     */
    final void addFavorite() {


        if (parameter.getType() == 4) {
            CardCommonEntityWrapper ret = (CardCommonEntityWrapper) CommunityState.getInstance().getPendingObject();
            if (ret != null) {
                ret.setUserFavor(1);
            } else {
                card.setUserFavor(1);
                CommunityState.getInstance().setPendingObject(card);

            }
        } else if (parameter.getType() == 2 || parameter.getType() == 5
                || parameter.getType() == 6) {
            card.setUserFavor(1);
            if (card != null) {
                CommunityState.getInstance().addObject(card);
            }
        }
    }

    private void unregisterEvents() {
        if (cacheKey != null && de.greenrobot.event.EventBus.getDefault().isRegistered(cacheKey)) {
            de.greenrobot.event.EventBus.getDefault().unregister(cacheKey);
            RefreshTimer.getInstance().unregister(lifecycleHelper);
        }
    }

    /**
     * Runs after applyLayout within bind, so its visibility choices are the ones left showing; for
     * example, type 6 first gets its labels shown by applyFirstItem in applyLayout when it is the
     * first item, and then hidden again here.
     */
    private void applyParameter(CardCommonEntityWrapper card, CardParameter parameter) {
        this.parameter = parameter;
        this.card = card;
        Log.i("type", "167 cardParameter.getType()：" + parameter.getType());
        this.cardType = parameter.getType();
        this.cardSource = parameter.getSource();
        if (parameter.getType() == 21 || parameter.getType() == 22 || parameter.getType() == 18
                ||parameter.getType()==15) {
            Log.i("type", "169 cardParameter.getType()：" + parameter.getType());
            // Types 21, 22, 18 and 15 pass through applyFirstItem here and again in applyLayout,
            // ending in the same state.
            applyFirstItem(parameter);
        } else if (parameter.getType() == 4) {
            hideLabels();
            line.setVisibility(View.GONE);
        } else if (parameter.getType() == 2) {
            hideLabels();
            addressText.setVisibility(View.GONE);
            cardStyle = 2;
        } else if (parameter.getType() == 5) {
            hideLabels();
        } else if (parameter.getType() == 6) {
            hideLabels();
        }


    }

    /**
     * Builds share data from one of three wrapper kinds: merchant cards use the shop name as
     * publisher, other common cards the publisher name, and commodity cards the shop name, goods
     * description and first goods image.
     */
    private static ShareInfoBean buildShareInfo(Object obj) {
        ShareInfoBean bean = new ShareInfoBean();
        if (obj instanceof CardCommonEntityWrapper) {
            if (obj instanceof CardMerchantEntityWrapper) {
                bean.setPubUName(((CardCommonEntityWrapper) obj).getShopName());
            } else {
                bean.setPubUName(((CardCommonEntityWrapper) obj).getPubUname());
            }
            CardCommonEntityWrapper base = (CardCommonEntityWrapper) obj;
            bean.setContent(base.getContent());
            bean.setId(base.getId());
            // Only the first image, if any, becomes the share thumbnail; with no images the bean's
            // image URL is left unset.
            if (base.getImages() != null && base.getImages().size() > 0) {
                bean.setImageUrl(base.getImages().get(0).getImgUrl());
            }
        } else if (obj instanceof CardCommodityEntityWrapper) {
            CardCommodityEntityWrapper base = (CardCommodityEntityWrapper) obj;

            bean.setPubUName(base.getShopName());
            bean.setContent(base.getGoodsDesc());
            bean.setId(base.getId());
            if (base.getGoodsImages() != null && base.getGoodsImages().size() > 0) {
                bean.setImageUrl(base.getGoodsImages().get(0).getImgUrl());
            }
        } else {
            // Anything that is neither a common nor a commodity wrapper is cast to the renting
            // wrapper, so any other type fails with ClassCastException.
            CardRentingEntityWrapper base = (CardRentingEntityWrapper) obj;
            bean.setPubUName(base.getPubUname());
            bean.setContent(base.getContent());
            bean.setId(base.getId());
            if (base.getImages() != null && base.getImages().size() > 0) {
                bean.setImageUrl(base.getImages().get(0).getImgUrl());
            }
        }
        return bean;
    }

    /**
     * Accepts any of the wrapper kinds buildShareInfo handles and opens the share menu with a
     * title naming the publisher and a short description.
     */
    public static void shareCard(Object card) {
        ShareInfoBean bean = buildShareInfo(card);
        String title = "来自" + bean.getPubUName() + "的社区圈";
        String des = "";
        // Empty content becomes a single space; content of 15 or more chars is cut to its first
        // 14, so 20 chars give 14 and 14 chars are kept whole.
        if (TextUtils.isEmpty(bean.getContent())) {
            des = " ";
        } else if (bean.getContent().length() >= 15) {
            des = bean.getContent().substring(0, 14);
        } else {
            des = bean.getContent();
        }
        String url = MainActivity.shareCardInfoUrl;
        // With no share URL known yet, MainActivity.openServiceOrUrl is called with a callback
        // carrying bean, title and description; otherwise the menu opens straight away.
        if (TextUtils.isEmpty(url)) {
            MainActivity.openServiceOrUrl((short) 5, url, new CardOrdinaryShareCallback(bean, title, des));
        } else {
            // Splits on a literal dollar sign and appends the card id to the part before the first
            // one, so "prefix$rest" gives prefix followed by the id.
            String[] split = url.split("\\$");
            CardListItem_1_Ordinary.shareWith(title, des, split[0] + bean.getId(), bean);
        }

    }


    /**
     * Uses whatever activity ActivityStack reports as current to host the share menu.
     */
    public static void shareWith(final String title, final String des, final String url, final ShareInfoBean bean) {
        CardListItem_1_Ordinary.showShareMenu(ActivityStack.getInstance().getCurrentActivity(), title, des, url, bean);
    }

    public static void showShareMenu(final Activity activity, final String title, final String des, final String url, final ShareInfoBean bean) {


        // The same title is passed both as share title and in the later title position, with the
        // bean's first image as thumbnail.
        ShareWebBean shareInfoBean = ShareUtils.getShareInfoBean(title, des, bean.getImageUrl(), url, title, 1);
        ShareMenu.getInstance().showPopwindow(activity, shareInfoBean, new CardShareResponseListener(activity, bean),
                new CardShareH5Listener(bean));
    }


    /**
     * Fills the whole card: layout by type, image grid, avatar, texts, counters, listeners, like
     * and favor state, shop strip and flag label, in that order.
     */
    public void bind(CardCommonEntityWrapper card, CardParameter parameter, IndexListener listener) {
        indexListener = listener;
        this.card = card;
        Log.i("FFFF", "197 cardParameter.getCard_style():" + parameter.getCard_style());
        // Call order inside: bindContent sets the text and grid visibility, then calls
        // applyLayout, and bindStyle finishes with applyParameter.
        bindStyle(card, parameter, parameter.getCard_style());
        // Runs after bindContent has set the grid's visibility, and only attaches a new adapter
        // when the card has images or a video.
        setupImages(card);
        AvatarLoader.loadAvatar(context, card.getPubUimgUrl(), card.getPubUname(), headPortrait, headText);

        UiHelper.setTextOrEmpty(userNameText, card.getPubUname());
        UiHelper.setTextOrEmpty(timeText, UiHelper.formatDateTime(card.getPubTime()));
        UiHelper.setTextOrEmpty(addressText, card.getCommunityName() + "");

        // Counters are cached so callbacks can adjust them; a count of 0 shows the word label
        // instead of a number, e.g. likeCount 0 shows the like text and 7 shows "7".
        shareCount = card.getShareCount();
        likeCount = card.getLikeCount();
        commentCount = card.getCommentCount();
        Log.i("FFFF", "150 likeCount:" + likeCount + " CommunityCard:" + card.getId());

        UiHelper.setTextOrEmpty(shareButton, getResources().getString(R.string.home_btn_share));
        if (likeCount > 0) {
            UiHelper.setTextOrEmpty(likeButton, String.valueOf(likeCount));
        } else {
            UiHelper.setTextOrEmpty(likeButton, getResources().getString(R.string.home_btn_like));
        }

        if (commentCount > 0) {
            UiHelper.setTextOrEmpty(commentsButton, String.valueOf(commentCount));
        } else {
            UiHelper.setTextOrEmpty(commentsButton, getResources().getString(R.string.home_btn_comments));
        }

        // These listeners are reattached on every bind; the shared clickListener tells the views
        // apart.
        UiHelper.setOnClickListenerSafe(cardLayout, clickListener);
        UiHelper.setOnClickListenerSafe(shareButtonLayout, clickListener);
        UiHelper.setOnClickListenerSafe(commentsLayout, clickListener);
        UiHelper.setOnClickListenerSafe(likeLayout, clickListener);
        UiHelper.setOnClickListenerSafe(addressText, clickListener);

        UiHelper.setOnClickListenerSafe(moreButton, clickListener);

        // The "more" label takes the parameter's own listener rather than clickListener.
        UiHelper.setOnClickListenerSafe(labelMoreText, parameter.getOnClickListener());



        // Like state drives both the icon and userLiked, which decides whether the next tap likes
        // or unlikes.
        if (card.getUserLike() == 1) {
            userLiked = true;
            UiHelper.setDrawableLeft(likeButton, R.drawable.ic_like_colour_small);
        } else {
            userLiked = false;
            UiHelper.setDrawableLeft(likeButton, R.drawable.ic_like_gray_small);
        }

        favorite = card.getUserFavor() == 1;

        bindShop(card);

        FlagLabelHelper.getInstance().setFlagLabel(card.getCommunityType(),
                card.getTemplateId(), cardFlag);
    }

    /**
     * Shows the shop strip only when the card carries shop data, filling name, price and picture;
     * without it the strip is hidden so a recycled view shows no leftover shop.
     */
    private void bindShop(CardCommonEntityWrapper card) {
        CardCommonEntityWrapper.ShopDataBean shopData = card.getShopData();
        if (shopData != null) {
            shareLayout.setVisibility(VISIBLE);
            UiHelper.setTextOrEmpty(shareTitle, shopData.getGoodsName() + "");
            UiHelper.setTextOrEmpty(shareMoney, shopData.getGoodsPrice() + "");

            String picUrl = shopData.getPicUrl();
            Glide.with(getContext())
                    .load(SystemUtil.toAbsoluteUrl(picUrl))
                    .apply(GlideOptionsProvider.getCommunityOptions())
                    .into(shareHeadImage);
        } else {
            shareLayout.setVisibility(GONE);
        }
    }

    /**
     * Builds one or two menu rows: the collect or cancel-collect row always comes first, then
     * delete for type 6 or close for type 21.
     */
    private ArrayList<ActionSheetHelper.ActionSheetItem> buildMenuItems() {
        ArrayList<ActionSheetHelper.ActionSheetItem> menuItems = new ArrayList<>();
        if (!favorite) {
            ActionSheetHelper.addItem(menuItems,
                    getContext().getString(R.string.community_square_card_collection));
        } else {
            ActionSheetHelper.addItem(menuItems,
                    getContext().getString(R.string.community_square_card_cancel_collection));
        }

        if (cardType == 6) {
            ActionSheetHelper.addItem(menuItems,
                    getContext().getString(R.string.community_square_card_delete));
        } else if (cardType == 21) {
            ActionSheetHelper.addItem(menuItems,
                    getContext().getString(R.string.community_square_card_close));
        }
        return menuItems;
    }

    /**
     * A card counts as video only when its atype equals "v"; null cards are not video.
     */
    private boolean isVideoCard(CardCommonEntityWrapper card) {
        if (card == null) {
            return false;
        }
        return "v".equals(card.getAtype());
    }

    /**
     * Applies per-type visibility and click setup; types 21, 22, 18, 15 and 6 make the whole item
     * clickable with the address shown, and only type 6 can show the more button, and only to the
     * card's publisher.
     */
    private void applyLayout(CardCommonEntityWrapper card, CardParameter parameter) {

        this.parameter = parameter;
        this.card = card;
        Log.i("type", "167 cardParameter.getType()：" + parameter.getType());
        this.cardType = parameter.getType();
        this.cardSource = parameter.getSource();
        // Distance is decided before the type branches and is shown only for source 100 with type
        // 22.
        showDistance(card.distance,parameter.getType(),parameter.getSource());
        if (parameter.getType() == 21
                || parameter.getType() == 22
                || parameter.getType() == 18
                || parameter.getType() == 15
                || parameter.getType() == 6
                ) {
            Log.i("type", "169 cardParameter.getType()：" + parameter.getType());
            cardItemLayout.setOnClickListener(clickListener);
            addressText.setVisibility(VISIBLE);
            if (parameter.getType() == 6){
                setEditVisible(moreButton);
            }else{
                moreButton.setVisibility(View.GONE);
            }
            applyFirstItem(parameter);
        } else if (parameter.getType() == 4) {
            // Type 4 hides the details tab and upper line and shows the lower line; the address is
            // hidden only when the source is 23.
            detailsTab.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            belowLine.setVisibility(View.VISIBLE);
            if (parameter.getSource() != 23) {
                addressText.setVisibility(View.VISIBLE);
            } else if (parameter.getSource() == 23) {
                addressText.setVisibility(View.GONE);
            }

        } else if (parameter.getType() == 2) {
            // Type 2 makes the item clickable, hides the address and labels and sets cardStyle to
            // 2.
            cardItemLayout.setOnClickListener(clickListener);
            addressText.setVisibility(GONE);
            line.setVisibility(View.VISIBLE);
            hideLabels();
            cardStyle = 2;
        } else if (parameter.getType() == 5) {
            cardItemLayout.setOnClickListener(clickListener);
            moreButton.setVisibility(GONE);
            hideLabels();
        }

        // The focus button is configured only for type 4; for other types it keeps whatever state
        // the view already had.
        if (4 == parameter.getType()) {
            setFocusState(card.focusType);
        }

    }

    final void prepareVideo(CardCommonEntityWrapper card) {
        if (card == null || card.getVideo() == null) {
            return;
        }

        String videoUrl = card.getVideo().getVideoUrl();
        String imgUrl = card.getVideo().getImgUrl();
    }

    /**
     * The style argument is only logged; layout choices come from the parameter's type and source.
     */
    private void bindStyle(CardCommonEntityWrapper card, CardParameter parameter, short style) {
        Log.i("showType", "275 card_style:" + style + " communityCard.getAtype():" + card.getAtype());
        bindContent(card, parameter);
        applyParameter(card, parameter);
    }

    /**
     * Shows the grid when there are images or a video, shows the content text only when non-empty,
     * and makes links in it; type 4 shows all lines while other types are limited to 3.
     */
    private void bindContent(CardCommonEntityWrapper card, CardParameter parameter) {
        if (card.getImages().size() > 0 || isVideoCard(card)) {
            imageGrid.setVisibility(VISIBLE);
        } else {
            imageGrid.setVisibility(GONE);
        }
        detailsTab.setVisibility(View.VISIBLE);
        String content = card.getContent();

        UiHelper.setTextOrEmpty(contentText, content);
        if (TextUtils.isEmpty(content)) {
            contentText.setVisibility(GONE);
        } else {
            contentText.setVisibility(VISIBLE);
        }
        if (parameter.getType() == 4) {
            // Linkifies the text just set, read back from the view, so it stays in step with what
            // setTextOrEmpty wrote.
            expandableText.linkify(contentText, contentText.getText().toString());
        } else {
            expandableText.linkifyWithMaxLines(contentText, contentText.getText().toString(),
                    3);
        }

        // applyLayout is reached only from here, after the content is set.
        applyLayout(card , parameter);
    }

    /**
     * Hides both the plain label bar and the search-result label bar.
     */
    private void hideLabels() {
        labelLayout.setVisibility(GONE);
        labelQueryLayout.setVisibility(GONE);
    }

    // Shows the view only when the logged-in user published this card
    private void setEditVisible(ImageView view) {
        if (UserSession.getInstance().getLoginBean() == null) {
            view.setVisibility(View.GONE);
        } else if (UserSession.getInstance().getUserId() == card.getPubUid()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Grid adapter for one card: a video card gives one cell showing the cover, otherwise one cell
     * per image; imageUrls and items are filled in the same order so a position indexes both.
     */
    class ImageGridAdapter extends BaseAdapter {
        final CardListItem_1_Ordinary owner = CardListItem_1_Ordinary.this;


        private final List<Object> items = new ArrayList<>();
        ArrayList<String> imageUrls = new ArrayList<String>();
        final CardCommonEntityWrapper card;

        public ImageGridAdapter(CardCommonEntityWrapper card) {
            this.card = card;
            imageUrls.clear();
            items.clear();
            // Video wins over images here, so a video card shows exactly one cell even if it also
            // lists images.
            if (isVideoCard(card)) {
                imageUrls.add(card.getVideo().getImgUrl());
                items.add(card.getVideo());
            } else {
                for (CardCommonEntityWrapper.ImagesBean image : card.getImages()) {
                    imageUrls.add(image.getImgUrl());
                }
                items.addAll(card.getImages());
            }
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

        /**
         * Reuses cells through GridItemHolder, sizes each cell from the number of URLs, and binds
         * either the video cover with a click on the play overlay or a thumbnail with a click that
         * knows its position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GridItemHolder holder;
            if (convertView == null) {
                holder = new GridItemHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_image,
                        null);
                holder.image = UiHelper.findView(convertView, R.id.gridview_img);
                holder.videoBackground =
                        UiHelper.findView(convertView, R.id.gridview_img_video_background);
                holder.videoLayout =
                        UiHelper.findView(convertView, R.id.gridview_img_video_layout);
                holder.cornerImage = UiHelper.findView(convertView,R.id.icon_cir);
                convertView.setTag(holder);
            } else {
                holder = (GridItemHolder) convertView.getTag();
            }

            // Corner radius is set on every call since a recycled cell may come from another card.
            holder.cornerImage.setCorner(DisplayUtils.dp2px(10.0F));
            if (isVideoCard(card)) {
                setImageSize(holder.videoLayout , imageUrls.size());
                setImageSize(holder.videoBackground , imageUrls.size());
                setImageSize(holder.image , imageUrls.size());
                Glide.with(getContext())
                        .load(SystemUtil.toAbsoluteUrl(imageUrls.get(position)))
                        .apply(GlideOptionsProvider.getCommunityOptions())
                        .into(holder.image);
                holder.videoLayout.setVisibility(VISIBLE);
                // The image's own click is cleared so a recycled image cell does not keep an old
                // photo click on a video cover.
                holder.image.setOnClickListener(null);
                holder.videoLayout.setOnClickListener(new CardItemClickListener(this));
            } else {
                setImageSize(holder.image , imageUrls.size());
                if (items.get(position) instanceof CardCommonEntityWrapper.ImagesBean) {
                    // Requests the thumbnail with width and height 700 as query parameters before
                    // making it absolute.
                    String thumbUrl =
                            ((CardCommonEntityWrapper.ImagesBean) items.get(position)).getThumbImgUrl()
                                    + "?w=" + 700 + "&h=" + 700;
                    Glide.with(getContext())
                            .load(SystemUtil.toAbsoluteUrl(thumbUrl))
                            .apply(GlideOptionsProvider.getCommunityOptions())
                            .into(holder.image);
                    holder.videoLayout.setVisibility(GONE);
                    // Each photo click carries its position so the handler can tell which image
                    // was tapped.
                    holder.image.setOnClickListener(new CardPhotoClickListener(this, position));
                }
            }
            return convertView;
        }



        /**
         * Sets a square size from screen width minus 30dp of padding: one image gets two thirds of
         * a column, otherwise the width minus 10dp is split by columnCount; e.g. screen 1080px and
         * padding 90px give 990, a single image 660px, and three columns (990 minus 30) / 3 =
         * 320px.
         */
        private void setImageSize(View view , int size){
            ViewGroup.LayoutParams params = view.getLayoutParams();
            final int padding =  DisplayUtils.dp2px(30.0F);
            int screenWidth = SystemUtil.getScreenWidth()-padding;

            // screenWidth / columnCount is integer division, so columnWidth is already truncated before the
            // two-thirds factor. columnCount must be non-zero here, which setupImages ensures by
            // setting it before the adapter is attached.
            float columnWidth = screenWidth / columnCount;

            // The size passed in is the URL count, so 2 or 4 images still use the three-column
            // width because setupImages keeps columnCount at 3 for them.
            if(size == 1){
                imageSize =(int) (columnWidth*2/3);
            }else{
                imageSize = (int) ((screenWidth-DisplayUtils.dp2px(10.0F))/ columnCount);
            }

            params.width = imageSize;
            params.height = imageSize;
            view.setLayoutParams(params);
        }

    }

    /**
     * Follows the card's publisher when logged in; FocusAddCallback, given this item, handles the
     * answer.
     */
    final void requestFollow() {

        if (UserSession.getInstance().getLoginBean() == null) {
            return;
        }


        CommunityApi.getInstance().addFocusById(UserSession.getInstance().getAccessToken(),
                card.getPubUid() + "", new FocusAddCallback(this), this);
    }

    /**
     * Chooses cardStyle 8 for type 22 and 1 otherwise, then sets labels by first-item status: only
     * the first item of type 15 shows the search label bar, and first items of types other than
     * 22, 18 and 15 show the plain label bar.
     */
    private void applyFirstItem(CardParameter cardParameter) {
        if (cardParameter.getType() == 22) {
            cardStyle = 8;
        } else {
            cardStyle = 1;
        }
        if (cardParameter.isFristItem()) {
            if (cardParameter.getType() == 22) {
                line.setVisibility(View.GONE);
                hideLabels();
            } else if (cardParameter.getType() == 18) {
                line.setVisibility(View.GONE);
                hideLabels();
            } else if (cardParameter.getType() == 15) {
                line.setVisibility(View.GONE);
                labelLayout.setVisibility(GONE);

                labelQueryLayout.setVisibility(View.VISIBLE);
                labelText.setText(R.string.search_label_card);

                // The "more" link is shown only when the parameter supplies a listener, and that
                // same listener, possibly null, is attached.
                if (cardParameter.getOnClickListener() != null) {
                    labelMoreText.setVisibility(View.VISIBLE);
                } else {
                    labelMoreText.setVisibility(View.GONE);
                }
                labelMoreText.setOnClickListener(cardParameter.getOnClickListener());


            } else {
                labelLayout.setVisibility(VISIBLE);
                line.setVisibility(View.VISIBLE);
            }
        } else {
            // Items after the first always get the divider line and no labels.
            line.setVisibility(View.VISIBLE);
            hideLabels();
        }
    }

    /**
     * Shows distance only for source 100 and type 22; -1 hides it, values above 1000 use whole km
     * by integer division (2500 gives "2km"), and up to 1000 use metres (1000 gives "1000m").
     */
    private void showDistance(int distance, short cardType, short cardSource) {
        if (cardSource!=100){
            distanceText.setVisibility(GONE);
            return;
        }
        if (cardType == 22) {
            if (distance == -1){
                distanceText.setVisibility(GONE);
            }else if(distance >1000){
                distanceText.setVisibility(VISIBLE);
                int value =distance/1000;
                distanceText.setText(value+"km");
            } else {
                distanceText.setVisibility(VISIBLE);
                distanceText.setText(distance+"m");
            }
        }else {
            distanceText.setVisibility(GONE);
        }
    }

    /**
     * Sends a like for the bound card id; OrdinaryLikeCallback, given this item, handles the
     * result.
     */
    private void like(String accessToken) {

        CommunityApi.getInstance().addCardLike(accessToken, String.valueOf(card.getId()),
                new OrdinaryLikeCallback(this), this);


    }

    /**
     * Sends an unlike for the bound card id with OrdinaryUnlikeCallback handling the result.
     */
    private void unlike(String accessToken) {

        CommunityApi.getInstance().deleteCardLike(accessToken, String.valueOf(card.getId()),
                new OrdinaryUnlikeCallback(this), this);

    }

    /**
     * Picks the focus icon from focusType 0, 1 or 2 and hides the button for any other value.
     */
    void setFocusState(int focusType) {
        focusButton.setVisibility(View.VISIBLE);
        switch (focusType) {
            case 0:
                //没关注
                focusButton.setImageDrawable(
                        getContext().getResources().getDrawable(R.drawable.ic_focus_no));
                break;
            case 1:
                //已关注
                focusButton.setImageDrawable(
                        getContext().getResources().getDrawable(R.drawable.ic_focus_hava));
                break;
            case 2:
                //互相关注
                focusButton.setImageDrawable(
                        getContext().getResources().getDrawable(R.drawable.ic_focus_each));
                break;
            default:
                focusButton.setVisibility(View.GONE);
                break;
        }

        // Runs after the switch so the button is hidden on the logged-in user's own card whatever
        // focusType says.
        final UserSession session = UserSession.getInstance();
        if (session.getLoginBean() != null && session.getUserId() == card.getPubUid()) {
            focusButton.setVisibility(View.GONE);
        }

    }

    /**
     * Counts cells (image count, or 1 for a video) and returns without touching the grid when
     * there are neither; columnCount becomes 1 for one cell and 3 otherwise.
     */
    private void setupImages(CardCommonEntityWrapper card) {
        int num;
        List<CardCommonEntityWrapper.ImagesBean> images = card.getImages();
        if (images != null && images.size() > 0) {
            num = images.size();
        } else if (card.getVideo() != null && "v".equals(card.getAtype())) {
            num = 1;
        } else {
            return;
        }

        ImageGridAdapter gvAdapter = new ImageGridAdapter(card);
        columnCount = 3;
        // For 2 images setupGrid shows 2 columns, for 4 it is capped at columnCount 3, and for 1
        // it shows a single column.
        if (num == 1 || num == 2 || num == 4) {
            if (num == 1) {
                columnCount = num;
            }
            setupGrid(imageGrid, gvAdapter, num);
        } else {
            columnCount = 3;
            setupGrid(imageGrid, gvAdapter, 3);
        }
    }

    /**
     * Uses the smaller of the requested columns and columnCount, then attaches the adapter and
     * passes it with columnCount to SystemUtil.adjustGridView.
     */
    private void setupGrid(GridView gridView, ImageGridAdapter gvAdapter,
                           int columns) {

        if (columns < columnCount) {
            gridView.setNumColumns(columns);
        } else {
            gridView.setNumColumns(columnCount);
        }

        gridView.setAdapter(gvAdapter);
        SystemUtil.adjustGridView(gridView, columnCount, gvAdapter);
    }

    /**
     * Builds the menu from the current favorite state and card type and shows it anchored to the
     * given view; a null anchor shows nothing.
     */
    void showPopup(View anchor) {
        ArrayList<ActionSheetHelper.ActionSheetItem> menuItems = new ArrayList<>();
        if (anchor == null) {
            return;
        }
        menuItems = buildMenuItems();

        popupMenu =  ActionSheetHelper.createPopupMenu(getContext(), ActionSheetHelper.DEFAULT_SELECTED, itemClickListener,
                        menuItems);
        //计算menu高度

        int totalItemHeight = 0;
        // Menu height is the row count times ActionSheetHelper.ITEM_HEIGHT, e.g. two rows give
        // twice that height.
        if (menuItems != null) {
            int size = menuItems.size();
            totalItemHeight = size * ActionSheetHelper.ITEM_HEIGHT;
        }

        popupMenu.showAnchored(popupMenu, anchor, totalItemHeight);
    }

}
