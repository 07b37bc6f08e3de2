/*
 * A list-card view that inflates one fixed layout and, through bindCard, fills in the author's
 * avatar, name and community. bindCard then picks a state display from the card style and label
 * and divider visibility from the card type. The inner ImageAdapter feeds a GridView with either
 * one video cover or every image thumbnail of the card, sizing each cell from the screen width. In
 * the countdown style the view subscribes to EventBus and a shared RefreshTimer, and each refresh
 * event takes time off a 24-hour counter until the card's row moves above the top. The popup menu
 * and the delete request read cardType, favored and card, which bindCard must set first.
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
import com.example.library_video.activity.VideoFragmentActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.Fragment.a.IndexListener;
import com.obdavex.app.supercommunity.Fragment.life.SelectableItem;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.AvatarLoader;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.RefreshTimer;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.CornerLayout;
import com.obdavex.app.supercommunity.widget.dialog.ActionSheetHelper;
import com.obdavex.app.supercommunity.widget.dialog.AnchoredPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class CardListItem_5_Resale extends RelativeLayout{
    /**
     * Written to SharedPrefs under "new_year_color" each time a card's views are inflated.
     */
    public static final String VALUE_ONE = "1";

    /**
     * Cached child views of one grid cell, stored as the cell's tag so a recycled convertView
     * skips the lookups.
     */
    class ViewHolder {
        public ImageView image;
        public ViewGroup videoLayout;
        public ImageView videoBackground;
        public CornerLayout cornerLayout;
    }

    private ViewGroup labelLayout;
    private TextView labelText;
    private ViewGroup labelQueryLayout;
    private TextView labelMoreText;
    private TextView labelLeft;
    private TextView labelRight;
    private View labelHeadBlue;
    private Context context;
    private ImageView headPortrait;
    private TextView headText;
    private ViewGroup cardLayout;
    private TextView userName;
    private TextView address;
    private TextView stateText;
    private ViewGroup countDownLayout;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    /**
     * Static, so every instance shares it: it holds whichever card most recently entered the
     * countdown state and is what showCountDownState registers on EventBus.
     */
    private static Object sActiveCard;
    /**
     * The same object is passed to RefreshTimer on register and unregister, so its key text (the
     * card's hash code) must not change in between.
     */
    private final SelectableItem keyHolder = new SelectableItem();
    /**
     * 86,400,000 ms is 24 hours; one tick leaves 86,399,000 ms, one second less. The value is
     * never reset, so rebinding the same view continues from where it stopped.
     */
    private long countDownMillis = 86_400_000;


    /**
     * Builds two parallel lists when it is constructed: items holds the objects behind each
     * position and urls the matching cover or image URLs. The list length drives both the cell
     * count and the cell size.
     */
    class ImageAdapter extends BaseAdapter {


        final CardListItem_5_Resale owner = CardListItem_5_Resale.this;
        private final List<Object> items = new ArrayList<>();

        ArrayList<String> urls = new ArrayList<>();
        final CardCommonEntityWrapper card;

        /**
         * A video card yields exactly one entry (the video and its cover URL), whatever images it
         * also carries. Any other card yields one entry per image, in the card's order.
         */
        public ImageAdapter(CardCommonEntityWrapper card) {
            this.card = card;
            urls.clear();
            items.clear();
            if (isVideoCard(card)) {
                urls.add(card.getVideo().getImgUrl());
                items.add(card.getVideo());
            } else {
                for (CardCommonEntityWrapper.ImagesBean images : card.getImages()) {
                    urls.add(images.getImgUrl());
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
         * Video cells load the cover from urls and open through the video layout's click handler,
         * with the image's own click cleared so a reused cell drops a stale photo listener. Image
         * cells load the thumbnail URL rather than the URL kept in urls, hide the video overlay
         * and pass their position to the photo click handler.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated without a parent, so the cell's layout params come from the GridView
                // when it is attached; setSquareSize then overwrites width and height.
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_image, null);
                viewHolder.image = UiHelper.findView(view, R.id.gridview_img);
                viewHolder.videoBackground = UiHelper.findView(view, R.id.gridview_img_video_background);
                viewHolder.videoLayout = UiHelper.findView(view, R.id.gridview_img_video_layout);
                viewHolder.cornerLayout = UiHelper.findView(view, R.id.icon_cir);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.cornerLayout.setCorner(DisplayUtils.dp2px(10.0F));

            // The card type is checked for the whole adapter, not for each item, so a video card
            // never reaches the image branch.
            if (isVideoCard(card)) {
                setSquareSize(viewHolder.videoLayout, urls.size());
                setSquareSize(viewHolder.videoBackground, urls.size());
                setSquareSize(viewHolder.image, urls.size());
                Glide.with(getContext()).load(SystemUtil.toAbsoluteUrl(urls.get(position)))
                        .apply(GlideOptionsProvider.getCommunityOptions())
                        .into(viewHolder.image);
                viewHolder.videoLayout.setVisibility(VISIBLE);
                viewHolder.image.setOnClickListener(null);
                viewHolder.videoLayout.setOnClickListener((new ResaleHolderClickListener(this)));
            } else {
                setSquareSize(viewHolder.image, urls.size());
                // An item that is not an ImagesBean gets no image, listener or visibility change,
                // and keeps whatever a recycled cell last showed.
                if (items.get(position) instanceof CardCommonEntityWrapper.ImagesBean) {
                    CardCommonEntityWrapper.ImagesBean imagesBean = (CardCommonEntityWrapper.ImagesBean) items.get(position);
                    Glide.with(getContext()).load(SystemUtil.toAbsoluteUrl(imagesBean
                            .getThumbImgUrl()))
                            .apply(GlideOptionsProvider.getCommunityOptions())
                            .into(viewHolder.image);
                    viewHolder.videoLayout.setVisibility(GONE);
                    viewHolder.image.setOnClickListener(new ResalePhotoClickListener(this, position));
                }
            }
            return view;
        }

        // A single image is shown at two thirds of a column's square size.
        private void setSquareSize(View v, int count) {
            android.view.ViewGroup.LayoutParams p = v.getLayoutParams();

            imageSize = (SystemUtil.getScreenWidth() - DisplayUtils.dp2px(30.0F)) / columnNum;
            if (count == 1) {
                imageSize = imageSize * 2 / 3;
            }
            p.width = imageSize;
            p.height = imageSize;
            v.setLayoutParams(p);
        }
    }

    private CardParameter parameter;
    private View lineView;
    private TextView actionButton;
    private ViewGroup buttonLayout;
    private ImageView adImg;
    private ViewGroup adImgLayout;
    private ViewGroup itemCardLayout;
    private int imageSize;
    /**
     * Used both as the GridView column count in setupGrid and as the divisor in setSquareSize, so
     * the two stay in step only while they read this one field.
     */
    private int columnNum = 3;
    private int columnIndex;
    /**
     * Always false, so every refresh event takes exactly 1000 ms off the counter.
     */
    private final boolean mCompensate = false;

    public CardListItem_5_Resale(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    private void unregisterEvents() {
        // Removal happens only when this card is still registered, so calling this twice
        // or before any countdown does nothing.
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
            RefreshTimer.getInstance().unregister(keyHolder);
        }
    }


    /**
     * EventBus calls this by its name on each posted EventBusObject while the card is registered;
     * events with other keys are ignored. It reads getParent() as a View, so the card must still
     * be attached when an event arrives.
     */
    public void onEvent(EventBusObject eventObject) {

        if ("EVENT_STATE_REFRESH".equals(eventObject.getKey()) || "EVENT_STATE_REFRESH_COMPENSATE".equals(eventObject.getKey())) {
            // A negative Y for the row holding this card takes it off both the event and timer
            // registrations, so later ticks stop reaching it. Otherwise one tick is taken off and
            // the hour, minute and second texts are redrawn.
            if (((View) getParent()).getY() < 0) {
                unregisterEvents();
            } else {
                countDownMillis -= (mCompensate ? 2000 : 1000);

                UiHelper.setCountdown(hourText, minuteText, secondText, countDownMillis);
            }
        }
    }

    /**
     * The fixed texts shown first are replaced at once by setCountdown at the end of this method.
     * The registration check keeps a rebinding of an already registered card from registering it
     * with EventBus and the timer a second time.
     */
    private void showCountDownState() {
        countDownLayout.setVisibility(VISIBLE);
        stateText.setVisibility(GONE);
        adImgLayout.setVisibility(VISIBLE);
        adImg.setVisibility(VISIBLE);
        adImgLayout.setVisibility(VISIBLE);


        minuteText.setText("11");
        hourText.setText("22");
        secondText.setText("33");
        sActiveCard = this;
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(sActiveCard)) {
            de.greenrobot.event.EventBus.getDefault().register(sActiveCard);
            keyHolder.setText(String.valueOf(sActiveCard.hashCode()));
            RefreshTimer.getInstance().register(keyHolder);
        }
        UiHelper.setCountdown(hourText, minuteText, secondText, countDownMillis);
    }

    /**
     * Leaves the button layout's visibility as it was, unlike showOngoingState, which makes it
     * visible.
     */
    private void showEndedState() {
        countDownLayout.setVisibility(GONE);
        adImgLayout.setVisibility(VISIBLE);
        adImg.setVisibility(VISIBLE);
        stateText.setVisibility(VISIBLE);
        stateText.setText("结束");
    }

    private void showOngoingState() {
        countDownLayout.setVisibility(GONE);
        adImgLayout.setVisibility(VISIBLE);
        adImg.setVisibility(VISIBLE);
        buttonLayout.setVisibility(VISIBLE);
        stateText.setVisibility(VISIBLE);
        stateText.setText("进行中");
        actionButton.setText("马上参加");
    }


    /**
     * Inflation attaches the layout to this view, so every lookup below searches this card's own
     * hierarchy; the context field is only set after inflation.
     */
    private void initViews() {
        View v = inflate(getContext(), R.layout.card_community_square_vertical_item_new_5, this);
        context = getContext();

        labelQueryLayout = UiHelper.findView(v, R.id.label_query_layout);
        labelText = UiHelper.findView(v, R.id.label_txt);
        labelMoreText = UiHelper.findView(v, R.id.label_more_txt);

        labelLeft = UiHelper.findView(v, R.id.label_left);
        labelRight = UiHelper.findView(v, R.id.label_right);
        labelLayout = UiHelper.findView(v, R.id.label_layout);

        labelHeadBlue = UiHelper.findView(v, R.id.label_head_blue);
        labelHeadBlue.setBackgroundColor(getResources().getColor(R.color.color_app_blue));
        SharedPrefs.getInstance().putString("new_year_color", VALUE_ONE);

        headPortrait = UiHelper.findView(v, R.id.community_card_item_head_portrait);
        headText = UiHelper.findView(v, R.id.community_card_item_head_text);
        cardLayout = UiHelper.findView(v, R.id.community_card_item_layout);
        itemCardLayout = UiHelper.findView(v, R.id.item_community_card_layout);
        lineView = UiHelper.findView(v, R.id.line_10);

        userName = UiHelper.findView(v, R.id.community_card_item_user_name);
        address = UiHelper.findView(v, R.id.community_card_item_address);
        stateText = UiHelper.findView(v, R.id.community_card_item_state_txt);
        countDownLayout = UiHelper.findView(v, R.id.community_card_item_count_down_layout);
        hourText = UiHelper.findView(v, R.id.community_card_item_time_hour);
        minuteText = UiHelper.findView(v, R.id.community_card_item_time_minute);
        secondText = UiHelper.findView(v, R.id.community_card_item_time_second);
        adImgLayout = UiHelper.findView(v, R.id.item_community_card_ad_img_layout);
        adImg = UiHelper.findView(v, R.id.item_community_card_ad_img);
        buttonLayout = UiHelper.findView(v, R.id.item_community_card_button_layout);
        actionButton = UiHelper.findView(v, R.id.item_community_card_button);

    }

    /**
     * Read by buildMenuItems to pick the favourite or remove-favourite entry; bindCard sets it
     * from getUserFavor() == 1.
     */
    boolean favored = false;


    CardCommonEntityWrapper card = new CardCommonEntityWrapper();
    int cardType = 0;
    int cardSource = 0;



    /**
     * Sends the delete through CommunityApi with the card id taken from the card field, so it acts
     * on whichever card bindCard last set. The result goes to an EntityCallback bound to this
     * view.
     */
    final void requestDeleteCard() {
        String token = UserSession.getInstance().getAccessToken();
        // With no access token no request is sent, so the card stays as it was set in
        // bindCard.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        CommunityApi.getInstance().deleteCardInfo(token, String.valueOf(card.getId()),
                new EntityCallback(this), this);
    }


    AnchoredPopupWindow popupMenu = null;

    private void hideStateViews() {
        UiHelper.setViewVisibility(stateText, View.GONE);
        UiHelper.setViewVisibility(countDownLayout, View.GONE);
    }

    /**
     * The first entry is always favourite or remove-favourite, depending on favored. Type 6 adds a
     * delete entry and type 21 a close entry, so the menu has one or two items; no other type adds
     * anything.
     */
    private ArrayList<ActionSheetHelper.ActionSheetItem> buildMenuItems() {
        final ArrayList<ActionSheetHelper.ActionSheetItem> menuItems = new ArrayList<ActionSheetHelper.ActionSheetItem>();
        if (false == favored) {
            ActionSheetHelper.addItem(menuItems, getContext().getString(R.string.community_square_card_collection));
        } else {
            ActionSheetHelper.addItem(menuItems, getContext().getString(R.string.community_square_card_cancel_collection));
        }
        switch (cardType) {
            case 6:
                ActionSheetHelper.addItem(menuItems, getContext().getString(R.string.community_square_card_delete));
                break;
            case 21:
                ActionSheetHelper.addItem(menuItems, getContext().getString(R.string.community_square_card_close));
                break;
        }

        return menuItems;

    }


    /**
     * The order matters: applyCardStyle also runs applyType, which sets cardType and cardSource
     * for the menu. Every click area then shares one CardClickListener, while the "more" label
     * uses the listener supplied in cardParameter.
     */
    public void bindCard(CardCommonEntityWrapper communityCard, CardParameter cardParameter, IndexListener listener) {
        this.listener = listener;
        this.card = communityCard;
        Log.i("FFFF", "197 cardParameter.getCard_style():" + cardParameter.getCard_style());
        applyCardStyle(communityCard, cardParameter, cardParameter.getCard_style());
        AvatarLoader.loadAvatar(context, communityCard.getShopHeadImg(), communityCard.getPubUname(), headPortrait, headText);
        UiHelper.setTextOrEmpty(userName, communityCard.getPubUname());
        UiHelper.setTextOrEmpty(address, String.valueOf(communityCard.getCommunityName()));
        UiHelper.setOnClickListenerSafe(address, itemClickListener);
        UiHelper.setOnClickListenerSafe(cardLayout, itemClickListener);
        UiHelper.setOnClickListenerSafe(buttonLayout, itemClickListener);
        UiHelper.setOnClickListenerSafe(itemCardLayout, itemClickListener);
        UiHelper.setOnClickListenerSafe(labelMoreText, cardParameter.getOnClickListener());
        favored = (communityCard.getUserFavor() == 1);
    }

    IndexListener listener;
    /**
     * Created once per view and bound to this instance, so it reads whichever card is bound when a
     * click happens rather than the card bound when it was created.
     */
    View.OnClickListener itemClickListener = new CardClickListener(this);

    /**
     * A null card or null video gives an empty path instead of throwing, and the activity is
     * started with that path anyway.
     */
    final void playVideo(CardCommonEntityWrapper card) {
        String videoUrl = card == null || card.getVideo() == null ? "" : card.getVideo().getVideoUrl();
        String imgUrl = card == null || card.getVideo() == null ? "" : card.getVideo().getImgUrl();
        VideoFragmentActivity.startWithPath(context, (short) 1, videoUrl);
    }


    /**
     * State views are hidden first so each style starts from the same base. Styles 104 and any
     * unlisted value both take the ongoing display; only 105 starts the countdown and its event
     * registration.
     */
    private void applyCardStyle(CardCommonEntityWrapper communityCard, CardParameter cardParameter, short cardStyle) {
        hideStateViews();
        Log.i("showType", "275 card_style:" + cardStyle + " communityCard.getAtype():" + communityCard.getAtype());
        switch (cardStyle) {
            case 104:
                showOngoingState();
                break;
            case 105:
                showCountDownState();
                break;
            case 106:
                showEndedState();
                break;
            default:
                showOngoingState();
                break;
        }
        applyType(communityCard, cardParameter);
    }

    private void hideLabelAreas() {
        labelLayout.setVisibility(GONE);
        labelQueryLayout.setVisibility(GONE);
    }


    /**
     * Types 21, 22, 18 and 15 go through applyFirstItemLayout, and types 4, 2, 5 and 6 hide the
     * label areas, with 4 also hiding the divider and 2 the address. Any other type leaves labels,
     * divider and address with whatever visibility they already had.
     */
    private void applyType(CardCommonEntityWrapper communityCard, CardParameter cardParameter) {
        this.parameter = cardParameter;
        this.card = communityCard;
        Log.i("type", "167 cardParameter.getType()：" + cardParameter.getType());

        cardType = cardParameter.getType();
        cardSource = cardParameter.getSource();

        if (cardParameter.getType() == 21 || cardParameter.getType() == 22
                || cardParameter.getType() == 18
                || cardParameter.getType() == 15) {
            Log.i("type", "169 cardParameter.getType()：" + cardParameter.getType());
            applyFirstItemLayout(cardParameter);
        } else if (cardParameter.getType() == 4) {
            hideLabelAreas();
            lineView.setVisibility(GONE);
        }else if(cardParameter.getType() == 2){
            hideLabelAreas();
            address.setVisibility(GONE);
        }else if (cardParameter.getType() == 5){
            hideLabelAreas();
        } else if (cardParameter.getType() == 6){
            hideLabelAreas();
        }
    }

    /**
     * Only types 21, 22, 18 and 15 arrive here. For the first item, type 15 shows the search label
     * with a "more" link that is visible only when a click listener was given, 22 and 18 hide the
     * labels and divider, and 21 shows both. Any later item shows the divider and hides the
     * labels.
     */
    private void applyFirstItemLayout(CardParameter cardParameter) {
        if (cardParameter.isFristItem()) {
            if (cardParameter.getType() == 22) {
                lineView.setVisibility(GONE);
                hideLabelAreas();
            } else if (cardParameter.getType() == 18) {
                lineView.setVisibility(GONE);
                hideLabelAreas();
            } else if (cardParameter.getType() == 15) {
                lineView.setVisibility(GONE);
                labelLayout.setVisibility(GONE);
                labelQueryLayout.setVisibility(VISIBLE);
                labelText.setText(R.string.search_label_card);
                labelMoreText.setVisibility(null == cardParameter.getOnClickListener() ? GONE : VISIBLE);
                labelMoreText.setOnClickListener(cardParameter.getOnClickListener());
            } else {
                labelLayout.setVisibility(VISIBLE);
                lineView.setVisibility(VISIBLE);
            }
        } else {
            lineView.setVisibility(VISIBLE);
            hideLabelAreas();
        }
    }

    /**
     * The column count is set before the adapter, and adjustGridView runs last so it sees the
     * adapter that was just attached.
     */
    private void setupGrid(GridView cardGrid, ImageAdapter imageAdapter) {
        cardGrid.setNumColumns(columnNum);
        cardGrid.setAdapter(imageAdapter);
        SystemUtil.adjustGridView(cardGrid, columnNum, imageAdapter);
    }

    /**
     * A null anchor returns before any menu is built. The height passed for positioning is
     * ITEM_HEIGHT times the item count; with two items it is 2 × ITEM_HEIGHT.
     */
    private void showPopupMenu(View anchor) {
        List<Object> images = new ArrayList<>();
        if (anchor == null) {
            return;
        }
        ArrayList<ActionSheetHelper.ActionSheetItem> list = buildMenuItems();
        popupMenu = ActionSheetHelper.createPopupMenu(getContext(), ActionSheetHelper.DEFAULT_SELECTED, menuItemListener, list);
        int totalHeight = 0;
        if (list != null) {
            int size = list.size();
            totalHeight = (ActionSheetHelper.ITEM_HEIGHT * size);
        }
        popupMenu.showAnchored(popupMenu, anchor, totalHeight);
    }

    /**
     * Only an atype exactly equal to "v" counts as video; a null card or null atype returns false.
     */
    private boolean isVideoCard(CardCommonEntityWrapper card) {
        if (null == card) {
            return false;
        }

        return "v".equals(card.getAtype());
    }

    /**
     * Bound to this instance, so menu selections are handled against the card that was current
     * when the menu was shown.
     */
    AdapterView.OnItemClickListener menuItemListener = new PopupItemClickListener(this);

}
