/*
 * Renders one commodity card in a community feed list and routes the user's actions on it. bind
 * stores the entity, sets label and divider visibility from the card type, fills the image grid
 * through the inner adapter, and writes the shop avatar, name, time, goods text and price. Taps go
 * to listener objects that receive this card; they share the stored commodity, cardType and
 * dialog, and call back into the menu, buy, cart and delete methods. bind should run before any
 * tap is handled, because those methods read commodity and cardType, and the adapter reads the
 * columnCount that bindImages sets.
 */
package com.obdavex.app.supercommunity.adpater.item;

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
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.Fragment.a.IndexListener;
import com.obdavex.app.supercommunity.Fragment.life.SelectableItem;
import com.obdavex.app.supercommunity.mvp.component.glide.AvatarLoader;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommodityEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper.ImagesBean;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.service.click.AdClickHandler;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.FlagLabelHelper;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.RefreshTimer;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.CornerLayout;
import com.obdavex.app.supercommunity.widget.TextAutoLinker;
import com.obdavex.app.supercommunity.widget.dialog.ActionSheetHelper;
import com.obdavex.app.supercommunity.widget.dialog.ActionSheetHelper.ActionSheetItem;
import com.obdavex.app.supercommunity.widget.dialog.AnchoredPopupWindow;
import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The only constructor takes an AttributeSet, so the card is built by layout inflation, and all
 * view lookups and click wiring finish inside that constructor.
 */
public class CardListItem_3_Commodity extends RelativeLayout {
    public static final String ENABLED_FLAG = "1";
    private static final Object registeredKey = null;

    private final short cardStyle = 0;
    private ViewGroup cardLayout, contentLayout;
    private View dividerLine;
    private int itemSize, gridSpacing, columnCount;
    private TextView contentTitleText, contentDetailText;
    private TextView moneyText;
    /**
     * Start of the group-buy dialog subtitle; the group price and confirmText are appended to it,
     * so a group price of 9.9 gives the tip followed by "¥9.9哦！".
     */
    private final String groupTipText = "该商品当前正在参与团购活动，参与拼团可享受活动优惠价¥";
    private final String confirmText = "哦！";
    IndexListener callback;
    ConfirmDialog dialog;
    Context context;
    private final boolean isSelected = false;
    @SuppressWarnings("unused")
    private final long dayMillis = 86400000L;
    private GridView imageGrid;
    /**
     * The same helper instance is handed to RefreshTimer.unregister, so it identifies this card to
     * the timer.
     */
    private final SelectableItem lifeCycleHelper = new SelectableItem();
    private ViewGroup buyTabLayout, labelQueryLayout,labelLayout;
    private TextView shopNameText, headText, userNameText, timeText,
            enterStoresText, labelText, labelMoreText, labelLeftText, labelRightText;
    private View headBar;
    @SuppressWarnings("unused")
    private ViewGroup contentStyleLayout,shareLayout;
    private ImageView headPortrait;
    private TextAutoLinker layoutSizer;
    private CardParameter cardParameter;
    boolean isCollected = false;

    /**
     * Starts as an empty wrapper rather than null, so a handler that runs before bind reads
     * default values instead of throwing.
     */
    CardCommodityEntityWrapper commodity = new CardCommodityEntityWrapper();

    /**
     * Acts only when registeredKey is non-null and EventBus reports it registered; it then
     * unregisters it from EventBus and also detaches lifeCycleHelper from RefreshTimer.
     */
    private void unregister() {
        if (registeredKey != null && EventBus.getDefault().isRegistered(registeredKey)) {
            EventBus.getDefault().unregister(registeredKey);
            RefreshTimer.getInstance().unregister(lifeCycleHelper);
        }
    }

    public CardListItem_3_Commodity(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Records the parameter, entity, type and source, then picks visibility by type: 15, 18, 21
     * and 22 go to applyLabelVisibility; 4 hides labels and the divider; 2 hides labels and sets
     * layoutType 2; 5 and 6 only hide labels. Any other type leaves the views as they already are.
     */
    private void applyCardVisibility(CardCommodityEntityWrapper entity, CardParameter cardParameter) {
        this.cardParameter = cardParameter;
        this.commodity = entity;
        Log.i("type", "167 cardParameter.getType()：" + cardParameter.getType());
        // buildMenuItems reads cardType later to decide which extra entry the popup menu gets.
        this.cardType = cardParameter.getType();
        this.cardSource = cardParameter.getSource();
        if (cardParameter.getType() == 21 || cardParameter.getType() == 22 ||
                cardParameter.getType() == 18 ||
                cardParameter.getType() == 15) {
            Log.i("type", "169 cardParameter.getType()：" + cardParameter.getType());
            applyLabelVisibility(cardParameter);
        } else if (cardParameter.getType() == 4) {
            this.hideLabels();
            dividerLine.setVisibility(GONE);
        } else if (cardParameter.getType() == 2) {
            this.hideLabels();
            layoutType = 2;
        } else if (cardParameter.getType() == 5) {
            this.hideLabels();
        } else if (cardParameter.getType() == 6) {
            this.hideLabels();
        }
    }

    /**
     * Hides both the plain label bar and the search label bar.
     */
    private void hideLabels(){
        labelLayout.setVisibility(GONE);
        labelQueryLayout.setVisibility(GONE);
    }

    /**
     * The first entry is always collect or cancel-collect, chosen by isCollected. Type 6 then adds
     * delete and type 21 adds close, so an uncollected type 6 card gives [collect, delete], and
     * most other types give one entry.
     */
    private ArrayList<ActionSheetItem> buildMenuItems() {
        ArrayList<ActionSheetItem> items = new ArrayList<>();
        if (!isCollected) {
            ActionSheetHelper.addItem(items, this.getContext().getString(
                    R.string.community_square_card_collection));

        } else {
            ActionSheetHelper.addItem(items, this.getContext().getString(
                    R.string.community_square_card_cancel_collection));
        }
        switch (cardType) {
            case 6:
                //删除
                ActionSheetHelper.addItem(items, this.getContext().getString(
                        R.string.community_square_card_delete));
                break;
            case 21:
                ActionSheetHelper.addItem(items, this.getContext().getString(
                        R.string.community_square_card_close));
                break;
            default:
                break;
        }
        return items;
    }

    int cardType = 0;
    private int cardSource = 0;
    private byte layoutType = 0;

    /**
     * bindCardStyle calls this before the type rules run, so these three views start visible on
     * each bind and only the type-specific branches hide things.
     */
    private void showContent() {
        contentStyleLayout.setVisibility(VISIBLE);
        imageGrid.setVisibility(VISIBLE);
        buyTabLayout.setVisibility(VISIBLE);
    }

    private void initViews() {
        // Passing this as the root attaches the inflated layout directly inside this
        // RelativeLayout; the returned view is used for every lookup below.
        View view = inflate(getContext(), R.layout.card_community_square_vertical_item_new_3, this);
        context = getContext();
        labelQueryLayout = UiHelper.findView(view, R.id.label_query_layout);
        labelText = UiHelper.findView(view, R.id.label_txt);
        labelMoreText = UiHelper.findView(view, R.id.label_more_txt);
        labelLeftText = UiHelper.findView(view, R.id.label_left);
        labelRightText = UiHelper.findView(view, R.id.label_right);
        labelLayout = UiHelper.findView(view, R.id.label_layout);

        //New year set color
        headBar = UiHelper.findView(view, R.id.label_head_blue);
        // The head bar is painted in the app blue on construction, and the "new_year_color"
        // preference is written as "1" each time a card is built.
        headBar.setBackgroundColor(getResources().getColor(R.color.color_app_blue));
        SharedPrefs.getInstance().putString("new_year_color", "1");

        headPortrait = UiHelper.findView(view, R.id.community_card_item_head_portrait);
        headText = UiHelper.findView(view, R.id.community_card_item_head_text);
        cardLayout = UiHelper.findView(view, R.id.community_card_item_layout);
        contentLayout = UiHelper.findView(view, R.id.item_community_card_layout);
        imageGrid = UiHelper.findView(view, R.id.item_community_card_gridview);
        dividerLine = UiHelper.findView(view, R.id.line_10);
        userNameText = UiHelper.findView(view, R.id.community_card_item_user_name);
        timeText = UiHelper.findView(view, R.id.community_card_item_time);
        enterStoresText = UiHelper.findView(view, R.id.community_card_item_enter_stores);
        buyTabLayout = UiHelper.findView(view, R.id.community_details_buy_tab_button);
        contentStyleLayout = UiHelper.findView(view, R.id.item_community_card_content_style_layout);

        contentTitleText = UiHelper.findView(view, R.id.item_community_card_content_title);
        contentDetailText = UiHelper.findView(view, R.id.item_community_card_content_detail);
        moneyText = UiHelper.findView(view, R.id.item_community_card_content_money);
        shopNameText = UiHelper.findView(view, R.id.community_shop_name);
        shareLayout = UiHelper.findView(view, R.id.btn_share_layout);

        // All four views share the one clickListener instance; it exists already because field
        // initializers run right after super() and before initViews.
        UiHelper.setOnClickListenerSafe(shareLayout, clickListener);
        UiHelper.setOnClickListenerSafe(enterStoresText, clickListener);
        UiHelper.setOnClickListenerSafe(cardLayout, clickListener);
        UiHelper.setOnClickListenerSafe(contentLayout, clickListener);
        layoutSizer = new TextAutoLinker();
    }

    AnchoredPopupWindow popupMenu = null;

    /**
     * With no access token it returns without any request; otherwise it sends the commodity id as
     * a string, with a callback that holds this card.
     */
    final void requestDeleteCard() {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        CommunityApi.getInstance().deleteCardInfo(token, String.valueOf(commodity.getId()), new CommodityRequestCallback(this), this);
    }


    /**
     * When group status is 1, a dialog shows the group price with "加入购物车" and "查看活动" buttons, each
     * wired to a listener holding this card; otherwise the goods go straight to the cart.
     */
    private void showGroupDialog() {
        if (1 == commodity.getGroupStatus()) {
            dialog = ConfirmDialog.createWithSubtitle(getContext(), "", groupTipText + commodity.getGroupPrice() + confirmText,
                    "加入购物车", "查看活动", new CommodityDetailAltClickListener(this), new CommodityItemClickListener(this));
            dialog.show();
        } else {
            addToCart();
        }
    }

    /**
     * Order matters: the entity is stored before bindCardStyle so applyCardVisibility and the
     * listeners see the new data, and bindImages runs before the text fields. The price shows the
     * group price when group status is 1, otherwise the normal goods price.
     */
    public void bind(CardCommodityEntityWrapper entity, CardParameter cardParameter, final IndexListener callback) {
        this.callback = callback;
        this.commodity = entity;
        Log.i("FFFF", "197 cardParameter.getCard_style():" + cardParameter.getCard_style());
        bindCardStyle(entity, cardParameter, cardParameter.getCard_style());
        bindImages(entity);

        AvatarLoader.loadAvatar(context, entity.getShopHeadImg(),
                entity.getShopName(), headPortrait, headText);
        UiHelper.setTextOrEmpty(userNameText, entity.getShopName());
        UiHelper.setTextOrEmpty(timeText, UiHelper.formatDateTime(entity.getPubTime()));
        UiHelper.setTextOrEmpty(contentTitleText, entity.getGoodsName());
        UiHelper.setTextOrEmpty(contentDetailText, entity.getGoodsDesc());
        if (entity.getGroupStatus() == 1) {
            UiHelper.setTextOrEmpty(moneyText, String.valueOf(entity.getGroupPrice()));
        } else {
            UiHelper.setTextOrEmpty(moneyText, String.valueOf(entity.getGoodsPrice()));
        }
        // This runs after applyLabelVisibility, so the "more" label always ends up with the
        // parameter's listener, even for types that branch did not touch.
        UiHelper.setOnClickListenerSafe(labelMoreText, cardParameter.getOnClickListener());
        FlagLabelHelper.getInstance().setFlagLabel(entity.getCommunityType(), entity.getTemplateId(), shopNameText);
    }

    /**
     * card_style is only logged; the visible layout depends on the card type handled in
     * applyCardVisibility.
     */
    private void bindCardStyle(CardCommodityEntityWrapper entity, CardParameter cardParameter, short card_style) {
        Log.i("showType", "275 card_style:" + card_style);
        showContent();
        applyCardVisibility(entity, cardParameter);
    }

    /**
     * Group status 1 opens a dialog offering "直接购买" or "查看活动". Otherwise an AdClickHandler is
     * built with the goods order URL, and building it is the whole action here.
     */
    private void onBuyClick() {
        if (1 == commodity.getGroupStatus()) {
            dialog = ConfirmDialog.createWithSubtitle(getContext(), "", groupTipText + commodity.getGroupPrice() + confirmText,
                    "直接购买", "查看活动", new CommodityDetailClickListener(this), new CommodityOrderClickListener(this));
            dialog.show();
        } else {
            new AdClickHandler(context, commodity, commodity.getGoodsOrderUrl());
        }
    }

    /**
     * Declared as a field initializer so it is set before the constructor body calls initViews,
     * which attaches it to views.
     */
    OnClickListener clickListener = new CommodityClickListener(this);

    private void bindCardClick(CardCommodityEntityWrapper entity, CardParameter cardParameter) {
        this.cardParameter = cardParameter;
        this.commodity = entity;
        Log.i("type", "167 cardParameter.getType()：" + cardParameter.getType());
        this.cardType = cardParameter.getType();
        this.cardSource = cardParameter.getSource();

        if (cardParameter.getType() == 21 || cardParameter.getType() == 22 ||
                cardParameter.getType() == 18 ||
                cardParameter.getType() == 15) {
            Log.i("type", "169 cardParameter.getType()：" + cardParameter.getType());
            cardLayout.setOnClickListener(clickListener);
            applyLabelVisibility(cardParameter);
        } else if (cardParameter.getType() == 4) {
            buyTabLayout.setVisibility(GONE);
            dividerLine.setVisibility(GONE);
        } else if (cardParameter.getType() == 2) {
            cardLayout.setOnClickListener(clickListener);
            this.hideLabels();
            layoutType = 2;
        } else if (cardParameter.getType() == 5) {
            cardLayout.setOnClickListener(clickListener);
            this.hideLabels();
        } else if (cardParameter.getType() == 6) {
            cardLayout.setOnClickListener(clickListener);
            this.hideLabels();
        }

    }

    /**
     * Sets layoutType to 8 for type 22 and 1 for the other label types. Only a first item can show
     * labels: 22 and 18 hide the divider and labels; 15 shows the search label bar, with "more"
     * visible only when a listener exists; any other type here, such as 21, shows the label bar
     * and divider. Items after the first show the divider and hide labels.
     */
    private void applyLabelVisibility(CardParameter cardParameter) {
        if(cardParameter.getType() == 22) {
            layoutType = 8;
        }else {
            layoutType = 1;
        }
        if (cardParameter.isFristItem()) {
            if (cardParameter.getType() == 22) {
                dividerLine.setVisibility(GONE);
                this.hideLabels();
            } else if (cardParameter.getType() == 18) {
                dividerLine.setVisibility(GONE);
                this.hideLabels();
            } else if (cardParameter.getType() == 15) {
                dividerLine.setVisibility(GONE);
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
                dividerLine.setVisibility(VISIBLE);
            }
        } else {
            dividerLine.setVisibility(VISIBLE);
            this.hideLabels();
        }
    }


    /**
     * num is the image count, or 0 for a null or empty list. One image gives one column. Two
     * images pass 2, which is below 3, so the grid gets 2 columns. Four images pass 4, which is
     * not below 3, so it gets 3. Zero, three or five and more images fall to the default with 3
     * columns.
     */
    private void bindImages(CardCommodityEntityWrapper entity) {
        List<ImagesBean> beans = entity.getGoodsImages();
        int num = 0;
        if (beans != null && beans.size() > 0)
            num = beans.size();

        ImageGridAdapter adapter = new ImageGridAdapter(entity);
        columnCount = 3;
        switch (num) {
            case 1:
                columnCount = num;
                setupImageGrid(imageGrid, adapter, num);
                break;
            case 2:
                setupImageGrid(imageGrid, adapter, num);
                break;
            case 4:
                setupImageGrid(imageGrid, adapter, num);
                break;
            default:
                columnCount = 3;
                setupImageGrid(imageGrid, adapter, columnCount);
                break;
        }
    }

    /**
     * The column count is the smaller of size and columnCount; the adapter is set before
     * SystemUtil.adjustGridView so that call sees this card's items.
     */
    private void setupImageGrid(GridView imageGrid, ImageGridAdapter adapter, int size) {
        if (size < columnCount) {
            imageGrid.setNumColumns(size);
        } else {
            imageGrid.setNumColumns(columnCount);
        }
        imageGrid.setAdapter(adapter);
        SystemUtil.adjustGridView(imageGrid, columnCount, adapter);
    }

    /**
     * A null anchor returns before any menu is built. The popup height is the entry count times
     * ActionSheetHelper.ITEM_HEIGHT, so two entries give twice the row height.
     */
    private void showPopup(View target) {
        ArrayList<ActionSheetItem> items = new ArrayList<>();
        if (target == null) {
            return;
        }
        items = buildMenuItems();
        popupMenu = ActionSheetHelper.createPopupMenu(getContext(), ActionSheetHelper.DEFAULT_SELECTED, itemClickListener, items);
        int popupHeight = 0;
        if (items != null) {
            popupHeight = items.size() * ActionSheetHelper.ITEM_HEIGHT;
        }
        popupMenu.showAnchored(popupMenu, target, popupHeight);
    }

    /**
     * Receives taps on the popup menu rows created in showPopup.
     */
    AdapterView.OnItemClickListener itemClickListener = new CommodityItemClickListener3(this);

    /**
     * EventBus delivers EventBusObject events to this subscriber method; it accepts them and does
     * nothing.
     */
    public void onEvent(final EventBusObject event) {
    }

    /**
     * A logged-out user gets the login prompt and no request; otherwise the goods id is turned
     * into a string by concatenation and the cart call uses the session token.
     */
    public void addToCart() {
        if (!UserSession.getInstance().isLoggedIn()) {
            LoginHelper.requireLogin(this.getContext());
            return;
        }
        String token = UserSession.getInstance().getAccessToken();
        String goodsId = "" + commodity.getGoodsId();
        CommunityApi.getInstance().addOrIncreaseCart(token, goodsId, new AddToCartCallback(this), context);
    }

    /**
     * Built once per bind from the entity at that moment, so later changes to its image list do
     * not reach the grid. imgUrls holds full image URLs, data holds the beans, and the count comes
     * from data.
     */
    class ImageGridAdapter extends BaseAdapter {
        final CardListItem_3_Commodity outer = CardListItem_3_Commodity.this;
        ArrayList<String> imgUrls = new ArrayList<>();
        private final List<ImagesBean> data = new ArrayList<>();
        private final CardCommodityEntityWrapper entity;

        public ImageGridAdapter(CardCommodityEntityWrapper entity) {
            this.entity = entity;
            imgUrls.clear();
            data.clear();
            if (entity != null && entity.getGoodsImages() != null) {
                for (ImagesBean bean:entity.getGoodsImages()) {
                    imgUrls.add(bean.getImgUrl());
                }
                data.addAll(entity.getGoodsImages());
            }
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ImageViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ImageViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_image, null);
                holder.image = UiHelper.findView(view, R.id.gridview_img);
                holder.videoBackground = UiHelper.findView(view, R.id.gridview_img_video_background);
                holder.videoLayout = UiHelper.findView(view, R.id.gridview_img_video_layout);
                holder.cornerLayout = UiHelper.findView(view, R.id.icon_cir);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ImageViewHolder) view.getTag();

            }
            // The size rule uses the number of URLs, so the single-image shrink in resizeItem
            // applies only when the entity has exactly one image.
            resizeItem(holder.image, imgUrls.size());
            holder.cornerLayout.setCorner(DisplayUtils.dp2px(5 * 2));

            // data is a list of ImagesBean, so this check is false only for a null entry, which
            // then keeps the recycled row's previous image.
            if (data.get(position) instanceof ImagesBean) {
                String thumbnailUrl = data.get(position).getThumbImgUrl();
                // Size parameters are appended to the thumbnail URL before
                // SystemUtil.toAbsoluteUrl builds the address Glide loads.
                thumbnailUrl = thumbnailUrl + "?w=700&h=700";
                Glide.with(getContext()).load(SystemUtil.toAbsoluteUrl(thumbnailUrl))
                        .apply(GlideOptionsProvider.getCommunityOptions()).into(holder.image);
                holder.videoLayout.setVisibility(GONE);
                holder.image.setOnClickListener(new PreviewClickListener(this, position));
            }

            return view;
        }

        /**
         * Cell size is the screen width minus 30 dp, divided by columnCount. With a 1080 px screen
         * and 30 dp equal to 90 px, 3 columns give 990 / 3 = 330 px; one image with 1 column gives
         * 990 * 2 / 3 = 660 px. The result is also stored in the card's itemSize field.
         */
        private void resizeItem(View view, int num) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            itemSize = (SystemUtil.getScreenWidth() - DisplayUtils.dp2px(30)) / columnCount;
            if (num == 1){
                itemSize = itemSize * 2/3;
            }
            lp.width = itemSize;
            lp.height = itemSize;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Holds the views looked up once when a row is inflated, so getView can reuse them from the
     * tag without searching again.
     */
    class ImageViewHolder {
        public ImageView image;
        public ImageView videoBackground;
        public CornerLayout cornerLayout;
        public ViewGroup videoLayout;
    }
}
