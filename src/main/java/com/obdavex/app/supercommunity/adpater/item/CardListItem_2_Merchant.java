/*
 * Renders one merchant post as a card row in a community feed and sends its like, favorite and
 * delete requests. bind() is the entry point: it resets and fills the text, label and divider
 * views by card type, builds the image or video grid, loads the shop avatar and name, and shows
 * the share, like and comment counts. One shared click listener handles taps on the card, the
 * action buttons and the enter-store text. Favor, unfavor, delete and like requests go through
 * CommunityApi with callback objects that hold this view. addFavor and cancelFavor write the favor
 * flag into CommunityState. They read cardParameter, so bind must run before them.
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
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.Fragment.a.IndexListener;
import com.obdavex.app.supercommunity.Fragment.life.SelectableItem;
import com.obdavex.app.supercommunity.data.cache.prefs.SharedPrefsProxy;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardMerchantEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.AvatarLoader;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.RefreshTimer;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.CornerLayout;
import com.obdavex.app.supercommunity.widget.TextAutoLinker;
import com.obdavex.app.supercommunity.widget.dialog.ActionSheetHelper;
import com.obdavex.app.supercommunity.widget.dialog.AnchoredPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class CardListItem_2_Merchant extends RelativeLayout {
    /**
     * Written under the "new_year_color" preference key every time a card inflates its layout.
     */
    public static final String NEW_YEAR_FLAG = "1";
    private final short typeCode = 0;
    private final long dayMillis = 24 * 60 * 60 * 1000;
    View rootView;
    private ViewGroup labelLayout;
    private ViewGroup labelQueryLayout;
    private TextView labelText;
    private TextView labelMoreText;
    private TextView labelLeft;
    private TextView labelRight;
    private View divider;
    private View belowDivider;
    private ViewGroup cardItemLayout;
    private ViewGroup cardLayout;
    private ImageView headPortrait;
    private TextView headText;
    private TextView contentText;
    private GridView imageGrid;
    private TextView shopNameView;
    private TextView shareButton;
    private ViewGroup shareLayout;
    private TextView commentsButton;
    private ViewGroup commentsLayout;
    private ViewGroup likeLayout;
    private TextView userNameText;
    private View headBlueBar;
    private ViewGroup detailsTabButton;
    private TextView enterStoresText;
    private TextAutoLinker textFolder;
    Context cachedContext;
    IndexListener callback;
    /**
     * Handed to RefreshTimer.unregister in unregisterBus, alongside the EventBus unregistration.
     */
    private final SelectableItem lifecycleHelper = new SelectableItem();
    /**
     * Set from the entity's user-favor flag in bind (true only for 1); buildMenuItems uses it to
     * offer either the collect or the cancel-collect action.
     */
    boolean favored = false;
    /**
     * Set from the entity's user-like flag in bind; toggleLike branches on it but does not change
     * it itself.
     */
    boolean liked;
    /**
     * Null until bindCardType or bindTypeViews stores the bound parameter; addFavor and
     * cancelFavor dereference it.
     */
    CardParameter cardParameter;
    private int shareCount = 0;
    int likeCount = 0;
    private int commentCount = 0;
    CardMerchantEntityWrapper entity = new CardMerchantEntityWrapper();
    /**
     * Copied from cardParameter.getType() during binding; buildMenuItems adds a delete action for
     * 6 and a close action for 21.
     */
    int cardType = 0;
    private int cardSource = 0;
    /**
     * Set to 2 for type 2 cards, to 8 for type 22 and to 1 for types 21, 18 and 15; other types
     * keep whatever value it already had.
     */
    byte itemKind = 0;
    /**
     * Grid column count chosen by bindImages; bindGrid caps the visible columns with it and
     * adjustImageSize divides the screen width by it.
     */
    private int columnCount;
    /**
     * Side length in pixels of the most recently sized grid cell, overwritten by every
     * adjustImageSize call.
     */
    private int imageSize;
    private int reserved;
    /**
     * unregisterBus acts only when this token is non-null and currently registered with the
     * default EventBus.
     */
    private static final Object listenerToken = null;
    /**
     * One listener instance shared by both card layouts, the share, comment and like layouts and
     * the enter-store text, so it tells taps apart by the view it receives.
     */
    View.OnClickListener clickListener = new MerchantCardClickListener(this);

    public CardListItem_2_Merchant(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the parent attaches the layout to this view, so every lookup
        // below searches this card's own tree.
        rootView = View.inflate(getContext(), R.layout.card_community_square_vertical_item_new_2, this);
        cachedContext = this.getContext();
        labelQueryLayout = UiHelper.findView(rootView, R.id.label_query_layout);//查询标签
        labelText = UiHelper.findView(rootView, R.id.label_txt);
        labelMoreText = UiHelper.findView(rootView, R.id.label_more_txt);
        labelLeft = UiHelper.findView(rootView, R.id.label_left);
        labelRight = UiHelper.findView(rootView, R.id.label_right);
        labelLayout = UiHelper.findView(rootView, R.id.label_layout);//顶部标签布局
        headBlueBar = UiHelper.findView(rootView, R.id.label_head_blue);//蓝色标签

        // The head bar colour and the preference value are set once per inflation, not per bind,
        // so recycled cards keep them.
        headBlueBar.setBackgroundColor(getResources().getColor(R.color.color_app_blue));
        SharedPrefsProxy.getInstance().putString("new_year_color", NEW_YEAR_FLAG);

        headPortrait = UiHelper.findView(rootView, R.id.community_card_item_head_portrait);//头像
        headText = UiHelper.findView(rootView, R.id.community_card_item_head_text);
        cardItemLayout = UiHelper.findView(rootView, R.id.community_card_item_layout);//卡片布局
        cardLayout = UiHelper.findView(rootView, R.id.community_card_layout);//card布局
        contentText = UiHelper.findView(rootView, R.id.item_community_card_content);//内容
        imageGrid = UiHelper.findView(rootView, R.id.item_community_card_gridview);//图片布局
        shopNameView = UiHelper.findView(rootView, R.id.community_shop_name);//店铺
        shareButton = UiHelper.findView(rootView, R.id.btn_share);
        commentsButton = UiHelper.findView(rootView, R.id.btn_comments);
        likeButton = UiHelper.findView(rootView, R.id.btn_like);
        shareLayout = UiHelper.findView(rootView, R.id.btn_share_layout);
        commentsLayout = UiHelper.findView(rootView, R.id.btn_comments_layout);
        likeLayout = UiHelper.findView(rootView, R.id.btn_like_layout);
        divider = UiHelper.findView(rootView, R.id.line_10);
        belowDivider = UiHelper.findView(rootView, R.id.below_line_10);

        // Both card layouts get the shared listener here; bindCardType may set it on
        // cardItemLayout again for non-detail types.
        UiHelper.setOnClickListenerSafe(cardItemLayout, clickListener);
        UiHelper.setOnClickListenerSafe(cardLayout, clickListener);
        userNameText = UiHelper.findView(rootView, R.id.community_card_item_user_name);//名称
        detailsTabButton = UiHelper.findView(rootView, R.id.community_details_tab_button);//店铺相关布局
        enterStoresText = UiHelper.findView(rootView, R.id.community_card_item_enter_stores);//进入店铺
        // Created once per view and reused by bindContent to linkify or fold the content text on
        // each bind.
        textFolder = new TextAutoLinker();
        enterStoresText.setOnClickListener(clickListener);
    }

    /**
     * Removes the favorite for the bound entity, whose id goes to the server as a decimal string.
     * When the session access token is empty it returns before any request, so the callback is
     * never created.
     */
    final void requestUnfavor() {
        UserSession session = UserSession.getInstance();
        String accessToken = session.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }

        CommunityApi.getInstance().deleteCardFavor(accessToken, String.valueOf(entity.getId()), new MerchantUnfavorCallback(this), this);
    }

    /**
     * Same rule as requestUnfavor: an empty access token means no request and no callback.
     */
    final void requestDeleteCard() {
        UserSession session = UserSession.getInstance();
        String accessToken = session.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }

        CommunityApi.getInstance().deleteCardInfo(accessToken, String.valueOf(entity.getId()), new MerchantDeleteCallback(this), this);
    }

    /**
     * Same rule as requestUnfavor: an empty access token means no request and no callback.
     */
    final void requestFavor() {
        UserSession session = UserSession.getInstance();
        String accessToken = session.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }

        CommunityApi.getInstance().addCardFavor(accessToken, String.valueOf(entity.getId()), new MerchantFavorCallback(this), this);
    }

    /**
     * Swaps the like icon at once, before the server answers, then sends an add or remove request
     * based on the current liked flag. Unlike the favor requests, it does not check the access
     * token for emptiness first.
     */
    final void toggleLike() {
        UserSession session = UserSession.getInstance();
        String accessToken = session.getAccessToken();
        if (!liked) {
            UiHelper.setDrawableLeft(likeButton, R.drawable.ic_like_colour_small);
            addLike(accessToken);
        } else {
            UiHelper.setDrawableLeft(likeButton, R.drawable.ic_like_gray_small);
            cancelLike(accessToken);
        }

    }

    private void cancelLike(String accessToken) {
        CommunityApi.getInstance().deleteCardLike(accessToken, String.valueOf(entity.getId()), new UnlikeCallback(this), this);
    }

    /**
     * 隐藏控件
     */
    private void hideContentViews() {
        // bindStyle calls this first, so views left visible by an earlier binding of a recycled
        // card are hidden before bindContent decides what to show again.
        UiHelper.setViewVisibility(detailsTabButton, View.GONE);
        UiHelper.setViewVisibility(imageGrid, View.GONE);
        UiHelper.setViewVisibility(contentText, View.GONE);
    }

    /**
     * Clears the favor flag where other screens can see it. Type 4 writes to CommunityState's
     * pending object if one exists, or else marks this entity and stores it as pending. Types 2, 5
     * and 6 mark this entity and add it to CommunityState. Other types change nothing. The pending
     * object is cast to the merchant wrapper, so a different stored type throws
     * ClassCastException.
     */
    final void cancelFavor() {


        if (cardParameter.getType() == 4) {

            CardCommonEntityWrapper data = (CardMerchantEntityWrapper) CommunityState.getInstance().getPendingObject();
            if (data != null) {
                data.setUserFavor(0);
            } else {
                entity.setUserFavor(0);
                CommunityState.getInstance().setPendingObject(entity);
            }
        } else if (cardParameter.getType() == 2 || cardParameter.getType() == 5 || cardParameter.getType() == 6) {
            entity.setUserFavor(0);
            if (entity != null) {

                CommunityState.getInstance().addObject(entity);
            }
        }
    }

    /**
     * Mirror of cancelFavor that writes favor value 1 instead of 0, with the same type rules and
     * CommunityState targets.
     */
    final void addFavor() {

        if (cardParameter.getType() == 4) {
            CardCommonEntityWrapper data = (CardMerchantEntityWrapper) CommunityState.getInstance().getPendingObject();
            if (data != null) {
                data.setUserFavor(1);
            } else {

                entity.setUserFavor(1);
                CommunityState.getInstance().setPendingObject(entity);
            }
        } else if (cardParameter.getType() == 2 || cardParameter.getType() == 5 || cardParameter.getType() == 6) {
            entity.setUserFavor(1);
            if (entity != null) {

                CommunityState.getInstance().addObject(entity);
            }
        }
    }

    /**
     * 绑定商铺标签
     */
    private void applyShopTag() {
        // Resources come from the top activity rather than this view's context, so an activity
        // must be on top when bind runs.
        Drawable drawable = BaseActivity.getTopActivity().getResources().getDrawable(R.drawable.ic_flag_shopcat);
        shopNameView.setTextColor(BaseActivity.getTopActivity().getResources().getColor(R.color.color_pink_name));
        shopNameView.setText("\u5e97\u94fa");
        if (drawable == null) {
            shopNameView.setVisibility(GONE);
        } else {
            // setCompoundDrawables draws with the drawable's own bounds, so a 12dp square is set
            // first; without bounds the icon would not appear.
            drawable.setBounds(0, 0, DisplayUtils.dp2px(12), DisplayUtils.dp2px(12));
            shopNameView.setCompoundDrawables(drawable, null, null, null);
            shopNameView.setVisibility(VISIBLE);
        }

    }


    /**
     * Does nothing unless the token is non-null and registered; when it is, it leaves both
     * EventBus and RefreshTimer.
     */
    private void unregisterBus() {
        if (listenerToken != null && de.greenrobot.event.EventBus.getDefault().isRegistered(listenerToken)) {
            de.greenrobot.event.EventBus.getDefault().unregister(listenerToken);

            RefreshTimer.getInstance().unregister(lifecycleHelper);
        }
    }

    /**
     * First type pass, run from bindContent after the content views are shown. Types 21, 22, 18
     * and 15 go to bindFirstItemLabel. Type 4 hides the details tab and upper divider and shows
     * the lower divider, which must follow bindContent making the tab visible. Types 2, 5 and 6
     * hide the labels and take card clicks. Type 4 keeps the listener set in initViews.
     */
    private void bindCardType(CardMerchantEntityWrapper entity, CardParameter cardParameter) {
        this.cardParameter = cardParameter;
        this.entity = entity;
        Log.i("type", "167 cardParameter.getType()：" + cardParameter.getType());
        this.cardType = cardParameter.getType();
        this.cardSource = cardParameter.getSource();
        if (cardParameter.getType() == 21 || cardParameter.getType() == 22 || cardParameter.getType() == 18
                || cardParameter.getType() == 15) {
            Log.i("type", "169 cardParameter.getType()：" + cardParameter.getType());
            cardItemLayout.setOnClickListener(clickListener);
            bindFirstItemLabel(cardParameter);
        } else if (cardParameter.getType() == 4) {
            detailsTabButton.setVisibility(GONE);
            divider.setVisibility(GONE);
            belowDivider.setVisibility(VISIBLE);
            if (cardParameter.getSource() == 23) {
                cardParameter.getSource();
            }


        } else if (cardParameter.getType() == 2) {
            cardItemLayout.setOnClickListener(clickListener);
            hideLabels();


            itemKind = 2;
        } else if (cardParameter.getType() == 5) {
            cardItemLayout.setOnClickListener(clickListener);
            hideLabels();
        } else if (cardParameter.getType() == 6) {

            cardItemLayout.setOnClickListener(clickListener);
            hideLabels();

        }
    }

    /**
     * 卡片绑定主要入口
     */
    public void bind(final CardMerchantEntityWrapper entity, final CardParameter cardParameter, final IndexListener listener) {

        this.callback = listener;
        this.entity = entity;
        Log.i("FFFF", "197 cardParameter.getCard_style():" + cardParameter.getCard_style());
        bindStyle(entity, cardParameter, cardParameter.getCard_style());
        bindImages(entity);

        AvatarLoader.loadAvatar(cachedContext, entity.getShopHeadImg(), entity.getShopName(), headPortrait, headText);


        UiHelper.setTextOrEmpty(userNameText, entity.getShopName());//用户名

        // Counts are cached in fields; only positive values are shown as numbers below.
        shareCount = entity.getShareCount();
        likeCount = entity.getLikeCount();
        commentCount = entity.getCommentCount();

        Log.i("FFFF", "150 likeCount:" + likeCount + " CommunityCard:" + entity.getId());
        final String commentText, shareText;

        String likeText;
        shareText = getResources().getString(R.string.home_btn_share);
        UiHelper.setTextOrEmpty(this.shareButton, shareText);

        // A positive count is shown as its number and zero or below shows the default label, e.g.
        // 12 likes shows "12" but 0 shows the home_btn_like string; comments follow the same rule.
        if (likeCount > 0) {
            likeText = String.valueOf(likeCount);
            UiHelper.setTextOrEmpty(this.likeButton, likeText);
        } else {
            likeText = getResources().getString(R.string.home_btn_like);
            UiHelper.setTextOrEmpty(this.likeButton, likeText);
        }
        if (commentCount > 0) {
            commentText = String.valueOf(commentCount);
            UiHelper.setTextOrEmpty(this.commentsButton, commentText);
        } else {
            commentText = getResources().getString(R.string.home_btn_comments);
            UiHelper.setTextOrEmpty(this.commentsButton, commentText);
        }
        UiHelper.setOnClickListenerSafe(this.shareLayout, clickListener);
        UiHelper.setOnClickListenerSafe(this.commentsLayout, clickListener);
        UiHelper.setOnClickListenerSafe(this.likeLayout, clickListener);

        // The "more" text gets the parameter's listener on every bind, so a null listener clears a
        // listener left by an earlier binding.
        UiHelper.setOnClickListenerSafe(labelMoreText, cardParameter.getOnClickListener());//更多点击（此处为查询标签）

        // Only a server flag of exactly 1 counts as liked; any other value resets to the gray
        // icon, which matters for recycled views.
        if (entity.getUserLike() == 1) {
            liked = true;
            UiHelper.setDrawableLeft(this.likeButton, R.drawable.ic_like_colour_small);
        } else {
            liked = false;
            UiHelper.setDrawableLeft(this.likeButton, R.drawable.ic_like_gray_small);
        }


        //用户是否收藏过
        if (entity.getUserFavor() == 1) {
            favored = true;
        } else {
            favored = false;
        }


        applyShopTag();

    }

    /**
     * Assigned in initViews with the other views; toggleLike and bind change its icon and text.
     */
    TextView likeButton;

    /**
     * 按卡片类型处理顶部标签与分隔线
     */
    private void bindTypeViews(CardMerchantEntityWrapper entity, CardParameter cardParameter) {
        this.cardParameter = cardParameter;
        this.entity = entity;
        Log.i("type", "167 cardParameter.getType()：" + cardParameter.getType());
        this.cardType = cardParameter.getType();
        this.cardSource = cardParameter.getSource();
        if (cardParameter.getType() == 21 || cardParameter.getType() == 22 || cardParameter.getType() == 18
                || cardParameter.getType() == 15) {
            Log.i("type", "169 cardParameter.getType()：" + cardParameter.getType());
            bindFirstItemLabel(cardParameter);
        } else if (cardParameter.getType() == 4) {
            hideLabels();
            divider.setVisibility(GONE);
        } else if (cardParameter.getType() == 2) {
            hideLabels();
            itemKind = 2;
        } else if (cardParameter.getType() == 5) {
            hideLabels();
        } else if (cardParameter.getType() == 6) {
            hideLabels();
        }
    }

    /**
     * 卡片绑定内部样式处理
     */
    private void bindStyle(CardMerchantEntityWrapper entity, final CardParameter cardParameter, short style) {
        hideContentViews();
        Log.i("showType", "275 card_style:" + style + " communityCard.getAtype():" + entity.getAtype());

        bindContent(entity, cardParameter);

        bindTypeViews(entity, cardParameter);
    }

    /**
     * A card counts as video when its atype is exactly "v"; a null entity counts as not video.
     */
    private boolean isVideoCard(CardMerchantEntityWrapper entity) {
        if (entity == null) return false;
        return "v".equals(entity.getAtype());
    }

    /**
     * 卡片通用字段绑定
     */
    private void bindContent(CardMerchantEntityWrapper entity, CardParameter cardParameter) {

        if (entity.getImages().size() > 0 || isVideoCard(entity)) {
            imageGrid.setVisibility(View.VISIBLE);
        } else {

            imageGrid.setVisibility(View.GONE);
        }

        detailsTabButton.setVisibility(VISIBLE);

        //文案
        final String content = entity.getContent();
        UiHelper.setTextOrEmpty(contentText, content);
        if (TextUtils.isEmpty(content)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
        }

        // Type 4 shows the full linkified text; every other type is folded to three lines.
        if (cardParameter.getType() == 4) {
            textFolder.linkify(contentText, contentText.getText().toString());
        } else {
            textFolder.linkifyWithMaxLines(contentText, contentText.getText().toString(), 3);//其他默认三行显示
        }


        bindCardType(entity, cardParameter);

    }

    private void hideLabels() {
        labelLayout.setVisibility(GONE);
        labelQueryLayout.setVisibility(GONE);
    }

    final void prepareVideo(CardMerchantEntityWrapper entity) {

        if (entity == null || entity.getVideo() == null) return;
        String videoUrl = entity.getVideo().getVideoUrl();
        String imageUrl = entity.getVideo().getImgUrl();
    }

    /**
     * 初次进页面头部条目判别
     */
    private void bindFirstItemLabel(CardParameter cardParameter) {
        if (cardParameter.getType() == 22) {
            itemKind = 8;
        } else {
            itemKind = 1;
        }

        Log.i("xsxs", "398 cardParameter.isFristItem():" + cardParameter.isFristItem() + " cardParameter.getType():"
                + cardParameter.getType());
        if (cardParameter.isFristItem()) {
            if (cardParameter.getType() == 22) {
                divider.setVisibility(GONE);
                hideLabels();

            } else if (cardParameter.getType() == 18) {
                divider.setVisibility(GONE);
                hideLabels();


            } else if (cardParameter.getType() == 15) {

                divider.setVisibility(GONE);
                labelLayout.setVisibility(GONE);
                labelQueryLayout.setVisibility(VISIBLE);
                labelText.setText(R.string.search_label_card);
                if (cardParameter.getOnClickListener() != null) {
                    labelMoreText.setVisibility(VISIBLE);
                } else {
                    labelMoreText.setVisibility(GONE);
                }
                labelMoreText.setOnClickListener(cardParameter.getOnClickListener());
            } else {
                labelLayout.setVisibility(VISIBLE);
                divider.setVisibility(VISIBLE);
            }
        } else {
            divider.setVisibility(VISIBLE);
            hideLabels();

        }
    }

    private void addLike(String accessToken) {
        CommunityApi.getInstance().addCardLike(accessToken, String.valueOf(entity.getId()), new LikeCallback2(this), this);
    }

    /**
     * itemCount is the image count, or 1 for a video card without images; with neither it returns
     * without touching the grid. One item gives one column. Two items keep columnCount at 3, but
     * bindGrid shows two columns. Four items show three columns. Any other count uses three
     * columns.
     */
    private void bindImages(CardMerchantEntityWrapper entity) {
        final List<CardCommonEntityWrapper.ImagesBean> images = entity.getImages();
        final int itemCount;
        if (images != null && images.size() > 0) {
            itemCount = images.size();

        } else {
            if (entity.getVideo() == null || !"v".equals(entity.getAtype())) {
                return;
            }
            itemCount = 1;
        }
        ImageGridAdapter adapter = new ImageGridAdapter(entity);
        columnCount = 3;
        if (itemCount != 1 && itemCount != 2 && itemCount != 4) {
            columnCount = 3;
            bindGrid(imageGrid, adapter, columnCount);
        } else {
            if (itemCount == 1) {
                columnCount = itemCount;
            }
            bindGrid(imageGrid, adapter, itemCount);
        }

    }

    /**
     * Visible columns are the smaller of size and columnCount. For example, two images with
     * columnCount 3 give two columns, while the cells stay sized for three.
     */
    private void bindGrid(GridView gridView, ImageGridAdapter adapter, int size) {
        if (size < columnCount) {
            gridView.setNumColumns(size);
        } else {
            gridView.setNumColumns(columnCount);
        }
        gridView.setAdapter(adapter);
        SystemUtil.adjustGridView(gridView, columnCount, adapter);
    }

    /**
     * Holds either one video object or the list of image beans, with imageUrls kept in the same
     * order. A video card takes the video path even when it also has images.
     */
    class ImageGridAdapter extends BaseAdapter {
        final CardListItem_2_Merchant outer = CardListItem_2_Merchant.this;
        private final List<Object> items = new ArrayList<>();
        ArrayList<String> imageUrls = new ArrayList<>();
        final CardMerchantEntityWrapper wrapper;

        public ImageGridAdapter(CardMerchantEntityWrapper wrapper) {
            this.wrapper = wrapper;
            imageUrls.clear();
            items.clear();

            if (isVideoCard(wrapper)) {
                this.imageUrls.add(wrapper.getVideo().getImgUrl());
                this.items.add(wrapper.getVideo());
            } else {
                for (CardCommonEntityWrapper.ImagesBean image : wrapper.getImages()) {
                    this.imageUrls.add(image.getImgUrl());
                }
                this.items.addAll(wrapper.getImages());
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                v = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_image, null);
                holder.image = UiHelper.findView(v, R.id.gridview_img);
                holder.videoBackground = UiHelper.findView(v, R.id.gridview_img_video_background);
                holder.videoLayout = UiHelper.findView(v, R.id.gridview_img_video_layout);
                holder.cornerLayout = UiHelper.findView(v, R.id.icon_cir);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            // The corner radius is applied on every call, so reused and new rows match.
            holder.cornerLayout.setCorner(DisplayUtils.dp2px(10));

            if (isVideoCard(wrapper)) {
                // A video card has one URL, so all three views get the single-item size of two
                // thirds of a full-width cell.
                adjustImageSize(holder.videoLayout, imageUrls.size());
                adjustImageSize(holder.videoBackground, imageUrls.size());
                adjustImageSize(holder.image, imageUrls.size());

                Glide.with(getContext()).load(SystemUtil.toAbsoluteUrl(imageUrls.get(position))).apply(GlideOptionsProvider.getCommunityOptions()
                ).into(holder.image);
                holder.videoLayout.setVisibility(VISIBLE);
                // Clears a photo-preview listener a reused row may carry, so taps on a video reach
                // only the video layer's listener.
                holder.image.setOnClickListener(null);
                holder.videoLayout.setOnClickListener(new MerchantItemClickListener2(this));

            } else {
                adjustImageSize(holder.image, imageUrls.size());
                // Items that are not image beans keep the size just set but load no picture.
                if (!(items.get(position) instanceof CardCommonEntityWrapper.ImagesBean)) {
                    return v;
                }

                // The size query is appended as plain text to the thumbnail URL before it is made
                // absolute.
                final String imageUrl = ((CardCommonEntityWrapper.ImagesBean) items.get(position)).getThumbImgUrl() + "?w=700&h=700"; // 缩略图
                Glide.with(getContext()).load(SystemUtil.toAbsoluteUrl(imageUrl)).apply(GlideOptionsProvider.getCommunityOptions()
                ).into(holder.image);
                holder.videoLayout.setVisibility(GONE);
                // The listener keeps the row position, so the preview can open at the tapped
                // image.
                holder.image.setOnClickListener(new PhotoPreviewClickListener2(this, position));
            }

            return v;
        }

        /**
         * Cell side is the screen width minus 30dp divided by columnCount, and two thirds of that
         * for a single item. For example, 1080px wide at 3x density gives (1080 - 90) / 3 = 330px,
         * and a lone image in one column gives 990 * 2 / 3 = 660px.
         */
        private void adjustImageSize(View view, int size) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            imageSize = (SystemUtil.getScreenWidth() - DisplayUtils.dp2px(30)) / columnCount;
            if (size == 1) {
                imageSize = imageSize * 2 / 3;
            }
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
            view.setLayoutParams(layoutParams);
        }
    }

    class ViewHolder {
        public ImageView image;
        public ViewGroup videoLayout;
        public ImageView videoBackground;
        public CornerLayout cornerLayout;
    }

    /**
     * Returns when there is no anchor. Otherwise it builds the action items, creates a popup wired
     * to itemClickListener and shows it anchored with a height of ITEM_HEIGHT times the item
     * count, e.g. two items give twice ITEM_HEIGHT. popupMenu is replaced on each call.
     */
    private void showMenu(View view) {
        new ArrayList<ActionSheetHelper.ActionSheetItem>();
        if (view == null) {
            return;
        }
        final ArrayList<ActionSheetHelper.ActionSheetItem> items = buildMenuItems();
        popupMenu = ActionSheetHelper.createPopupMenu(getContext(),
                ActionSheetHelper.DEFAULT_SELECTED, itemClickListener, items);
        int height = 0;
        if (items != null) {
            int num = items.size();
            height = ActionSheetHelper.ITEM_HEIGHT * num;
        }
        popupMenu.showAnchored(popupMenu, view, height);
    }

    AnchoredPopupWindow popupMenu = null;

    /**
     * The first item is always the collect or cancel-collect action chosen by favored. A second
     * item is added only for card type 6 (delete) or 21 (close), so other types get a single item.
     */
    private ArrayList<ActionSheetHelper.ActionSheetItem> buildMenuItems() {
        final ArrayList<ActionSheetHelper.ActionSheetItem> items = new ArrayList<ActionSheetHelper.ActionSheetItem>();

        if (!favored) {

            ActionSheetHelper.addItem(items, getContext().getString(R.string.community_square_card_collection));
        } else {
            ActionSheetHelper.addItem(items, getContext().getString(R.string.community_square_card_cancel_collection));
        }
        if (cardType == 6) {
            ActionSheetHelper.addItem(items, getContext().getString(R.string.community_square_card_delete));
        } else if (cardType == 21) {
            ActionSheetHelper.addItem(items, getContext().getString(R.string.community_square_card_close));
        }

        return items;
    }

    /**
     * Created with this card, so item clicks can act on its current entity and menu state.
     */
    AdapterView.OnItemClickListener itemClickListener = new MerchantItemClickListener(this);

    /**
     * EventBus delivers posted events to public onEvent methods of registered subscribers; this
     * body is empty, so any delivered event has no effect here.
     */
    public void onEvent(EventBusObject event) {
    }

}
