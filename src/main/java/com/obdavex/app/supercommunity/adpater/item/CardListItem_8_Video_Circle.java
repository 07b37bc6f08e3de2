/*
 * Renders one community feed card whose media is a video, as a RelativeLayout that inflates its
 * layout once and then gets filled by bind() for each card it shows. bind() reads the card entity
 * and a CardParameter. The parameter's type and source decide which labels, divider lines,
 * address, distance and "more" button are shown. That choice runs through bindStyle, then
 * bindContent, then bindVisibility, then applyParameter. Taps go to shared listener objects that
 * call the request methods here; those send CommunityApi calls with the session token, and
 * favourite changes are copied into CommunityState. Static shareCard builds a share title,
 * description and link for a card, and ImageAdapter offers the same card as grid cells.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.umshare.bean.ShareWebBean;
import com.example.umshare.share.ShareMenu;
import com.example.umshare.share.ShareUtils;
import com.obdavex.app.supercommunity.Fragment.life.SelectableItem;
import com.obdavex.app.supercommunity.Fragment.a.IndexListener;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.shareBean.ShareInfoBean;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardRentingEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.AvatarLoader;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.FlagLabelHelper;
import com.obdavex.app.supercommunity.util.RefreshTimer;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.CornerLayout;
import com.obdavex.app.supercommunity.widget.TextAutoLinker;
import com.obdavex.app.supercommunity.widget.dialog.ActionSheetHelper;
import com.obdavex.app.supercommunity.widget.dialog.AnchoredPopupWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CardListItem_8_Video_Circle extends RelativeLayout {

    /**
     * Holds 24 × 60 × 60 × 1000 = 86,400,000 milliseconds.
     */
    private final long dayMillis = 24 * 60 * 60 * 1000; //一天的毫秒数
    /**
     * Copied from the card in bind(), where a userFavor of 1 means true. buildMenuItems reads it
     * to choose between the favourite and cancel-favourite entries.
     */
    boolean favored = false;
    /**
     * The three counters are reloaded from the card on every bind(), so a recycled view never
     * keeps the counts of the card it showed before.
     */
    private int shareCount = 0;
    int likeCount = 0;
    private int commentCount = 0;
    /**
     * Set from parameter.getSource() in bind(); updateDistance gets the source straight from the
     * parameter rather than from this field.
     */
    private short source = 0;
    /**
     * Holds an empty wrapper until the first bind(). After that it refers to the caller's own
     * instance, which cancelFavorite and addFavorite change in place.
     */
    CardCommonEntityWrapper card = new CardCommonEntityWrapper();
    /**
     * cardType and cardSource copy the parameter's type and source in bindVisibility and
     * applyParameter. cardType later picks the extra menu entry in buildMenuItems.
     */
    int cardType = 0;
    int cardSource = 0;
    /**
     * Set to 2 for type 2, to 8 for type 22 through bindLabels, and to 1 for any other type that
     * reaches bindLabels. Other types leave the value from an earlier bind in place.
     */
    byte cardStyle = 0;
    boolean liked = false;
    /**
     * columnCount is the divisor for the grid cell width in ImageAdapter.setItemSize. imageSize is
     * overwritten on every setItemSize call, so it holds the last side length computed.
     */
    private int columnCount;
    private int imageSize;
    IndexListener callback;
    /**
     * Replaced with a new popup each time showMenu runs.
     */
    AnchoredPopupWindow popupDialog = null;
    CardParameter cardParameter;
    ImageView moreButton;
    TextView likeButton;
    View contentView;
    Context context;
    private ViewGroup cardLayout;
    private TextView distanceText;
    private TextView contentText;
    private ViewGroup likeLayout;
    private ViewGroup commentsLayout;
    private TextView commentsButton;
    private View dividerLine;
    private View belowLine;
    private TextAutoLinker textExpander;
    private TextView userName;
    private ImageView headPortrait;
    private TextView headText;
    private TextView shareButton;
    private ViewGroup shareButtonLayout;
    private ViewGroup labelLayout;
    /**
     * The same instance is handed to RefreshTimer.unregister in unregisterEventBus.
     */
    private final SelectableItem lifeHelper = new SelectableItem();

    private ViewGroup itemLayout;
    private TextView timeText;
    private TextView addressText;
    private View labelHeadBlue;
    private TextView labelText;
    private TextView labelMoreText;
    private ViewGroup labelQueryLayout;
    private TextView flagText;
    private ViewGroup detailsTabButton;
    private ViewGroup shareLayout;

    private ImageView shareHead;
    private TextView shareTitle;
    private TextView shareMoney;
    private TextView labelLeft;
    private TextView labelRight;
    private RelativeLayout videoDefaultLayout;
    private ImageView videoImage;
    private ImageView videoTopImage;
    private ImageView videoPlayButton;
    private TextView videoTime;
    FrameLayout fragmentContainer;
    private CornerLayout cornerIcon;
    private int spanCount;
    private static final Object eventTarget = null;

    /**
     * Instance field initializers, including clickListener and itemClickListener, run after
     * super(...) and before this body, so initViews can already attach clickListener. View.inflate
     * with this as root attaches the layout's children under this view and returns the root, so
     * contentView is this view itself.
     */
    public CardListItem_8_Video_Circle(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentView = View.inflate(getContext(), R.layout.card_community_square_vertical_item_new_8, this);
        initViews();
    }

    /**
     * When the card has no video, the duration text and cover image keep whatever an earlier bind
     * put there. The cover URL goes to Glide exactly as returned, while the adapter first passes
     * URLs through SystemUtil.toAbsoluteUrl.
     */
    private void bindVideo() {
        CardCommonEntityWrapper.Video info = card.getVideo();
        if (info == null) {
            return;
        }
        videoTime.setText(info.getDuration());
        Glide.with(context).load(info.getImgUrl()).into(videoImage);
    }

    /**
     * Looks up every child view once and keeps it in a field for later binds. The context field is
     * assigned first because bindVideo and bind() later hand it to Glide and AvatarLoader.
     * Listeners attached here stay for the view's life; bind() attaches the rest each time.
     */
    private void initViews() {
        context = getContext();
        labelQueryLayout = UiHelper.findView(contentView, R.id.label_query_layout);
        labelText = UiHelper.findView(contentView, R.id.label_txt);
        labelMoreText = UiHelper.findView(contentView, R.id.label_more_txt);
        labelLeft = UiHelper.findView(contentView, R.id.label_left);
        labelRight = UiHelper.findView(contentView, R.id.label_right);

        labelLayout = UiHelper.findView(contentView, R.id.label_layout);
        labelHeadBlue = UiHelper.findView(contentView, R.id.label_head_blue);
        labelHeadBlue.setBackgroundColor(getResources().getColor(R.color.color_app_blue));
        cornerIcon = UiHelper.findView(contentView, R.id.icon_cir);
        // The corner radius is given as 10dp and converted to pixels for the current screen
        // density.
        cornerIcon.setCorner(DisplayUtils.dp2px(10.0F));
        headPortrait = UiHelper.findView(contentView, R.id.community_card_item_head_portrait);
        headText = UiHelper.findView(contentView, R.id.community_card_item_head_text);
        headPortrait.setOnClickListener(clickListener);
        headText.setOnClickListener(clickListener);
        itemLayout = UiHelper.findView(contentView, R.id.community_card_item_layout);
        cardLayout = UiHelper.findView(contentView, R.id.community_card_layout);
        contentText = UiHelper.findView(contentView, R.id.item_community_card_content);
        shareButton = UiHelper.findView(contentView, R.id.btn_share);
        commentsButton = UiHelper.findView(contentView, R.id.btn_comments);
        likeButton = UiHelper.findView(contentView, R.id.btn_like);
        shareButtonLayout = UiHelper.findView(contentView, R.id.btn_share_layout);
        commentsLayout = UiHelper.findView(contentView, R.id.btn_comments_layout);
        likeLayout = UiHelper.findView(contentView, R.id.btn_like_layout);
        distanceText = UiHelper.findView(contentView, R.id.distance_txt);
        dividerLine = UiHelper.findView(contentView, R.id.line_10);
        belowLine = UiHelper.findView(contentView, R.id.below_line_10);
        flagText = UiHelper.findView(contentView, R.id.community_card_flag);
        userName = UiHelper.findView(contentView, R.id.community_card_item_user_name);
        timeText = UiHelper.findView(contentView, R.id.community_card_item_time);
        addressText = UiHelper.findView(contentView, R.id.community_card_item_address);
        moreButton = UiHelper.findView(contentView, R.id.community_card_item_more);
        detailsTabButton = UiHelper.findView(contentView, R.id.community_details_tab_button);
        // Built here rather than found in the layout; bindContent reuses this one instance for
        // every card.
        textExpander = new TextAutoLinker();
        shareLayout = UiHelper.findView(contentView, R.id.item_community_card_share_layout);
        shareHead = UiHelper.findView(contentView, R.id.item_community_card_share_head);
        shareTitle = UiHelper.findView(contentView, R.id.item_community_card_share_title);
        shareMoney = UiHelper.findView(contentView, R.id.item_community_card_share_money);
        shareLayout.setOnClickListener(clickListener);
        videoDefaultLayout = UiHelper.findView(contentView, R.id.video_defaultimg_layout);
        videoImage = UiHelper.findView(contentView, R.id.video_default_image);
        videoPlayButton = UiHelper.findView(contentView, R.id.video_default_btn);
        videoTime = UiHelper.findView(contentView, R.id.video_default_time);
        videoTopImage = UiHelper.findView(contentView, R.id.video_default_top);
        fragmentContainer = UiHelper.findView(contentView, R.id.fragment);
        fragmentContainer.setOnClickListener(clickListener);
        userName.setOnClickListener(clickListener);
    }

    /**
     * Grid adapter for the card's media. For a video card, items holds the single Video object;
     * otherwise it holds the card's ImagesBean list. imageUrls runs parallel to items, and
     * getCount follows items.
     */
    class ImageAdapter extends BaseAdapter {

        final CardListItem_8_Video_Circle owner = CardListItem_8_Video_Circle.this;

        private final List<Object> items = new ArrayList<>();
        private final CardCommonEntityWrapper card;
        ArrayList<String> imageUrls = new ArrayList<>();

        /**
         * Example: a card with atype "v" gives one URL (the video cover) and one item. A photo
         * card with three images gives three URLs and three ImagesBean items.
         */
        public ImageAdapter(CardCommonEntityWrapper card) {
            this.card = card;

            imageUrls.clear();
            items.clear();
            if (isVideoCard(card)) {
                imageUrls.add(card.getVideo().getImgUrl());
                items.add(card.getVideo());
            } else {
                // For a card that is not a video card, getImages() must return a list, since it is
                // iterated without a null check.
                for (CardCommonEntityWrapper.ImagesBean wrapper : card.getImages()) {
                    imageUrls.add(wrapper.getImgUrl());
                }
                items.addAll(card.getImages());
            }
        }

        /**
         * Sets the cell to a square. realWidth is the screen width minus 30dp. With one item the
         * side is two thirds of one column. With more items it is (realWidth − 10dp) /
         * columnCount. Example: realWidth 990 and columnCount 3 give a column of 330 and a single
         * cell of 220.
         */
        private void setItemSize(View itemView, int size) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            int realWidth = SystemUtil.getScreenWidth() - DisplayUtils.dp2px(30.0F);
            // realWidth / columnCount is integer division, so the fraction is lost before the
            // result is widened to float.
            float colSapce = realWidth / columnCount;
            if (size == 1) {
                imageSize = (int) (colSapce * 2 / 3);
            } else {
                imageSize = (realWidth - DisplayUtils.dp2px(10.0F)) / columnCount;
            }

            params.width = imageSize;
            params.height = imageSize;
            itemView.setLayoutParams(params);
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView carries its ViewHolder in its tag, so the findView lookups
            // happen only when a new cell is inflated.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_image, null);
                holder.imageView = UiHelper.findView(convertView, R.id.gridview_img);
                holder.videoBackground = UiHelper.findView(convertView, R.id.gridview_img_video_background);
                holder.container = UiHelper.findView(convertView, R.id.gridview_img_video_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The video branch sizes the container, background and image alike. imageUrls.size()
            // is 1 here, so each of them gets the two-thirds single-cell size.
            if (isVideoCard(card)) {
                setItemSize(holder.container, imageUrls.size());
                setItemSize(holder.videoBackground, imageUrls.size());
                setItemSize(holder.imageView, imageUrls.size());
                Glide.with(getContext()).load(SystemUtil.toAbsoluteUrl(imageUrls.get(position)))
                        .apply(GlideOptionsProvider.getCommunityOptions()).into(holder.imageView);
                holder.container.setVisibility(VISIBLE);
                // A recycled cell may still carry a VideoPhotoClickListener from the photo branch,
                // so it is cleared before the container gets the video listener.
                holder.imageView.setOnClickListener(null);

                // A new listener is created on every getView call, and it holds this adapter.
                holder.container.setOnClickListener(new VideoCardClickListener(this));
            } else {
                setItemSize(holder.imageView, imageUrls.size());
                // If the item is not an ImagesBean, nothing is loaded, and the recycled cell keeps
                // its earlier image and listener.
                if (items.get(position) instanceof CardCommonEntityWrapper.ImagesBean) {
                    CardCommonEntityWrapper.ImagesBean wrapper = (CardCommonEntityWrapper.ImagesBean) items.get(position);
                    Glide.with(getContext()).load(SystemUtil.toAbsoluteUrl(wrapper.getThumbImgUrl()))
                            .apply(GlideOptionsProvider.getCommunityOptions()).into(holder.imageView);
                    holder.container.setVisibility(GONE);
                    holder.imageView.setOnClickListener(new VideoPhotoClickListener(this, position));
                }
            }
            return convertView;
        }
    }

    /**
     * Sends nothing when the session has no access token. Otherwise the card id goes as a string,
     * with a callback that holds this view, and this view is passed as the final argument.
     */
    final void requestUnfavor() {
        String accessToken = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }

        CommunityApi.getInstance().deleteCardFavor(accessToken, String.valueOf(card.getId())
                , new VideoFavorCancelCallback(this), this);
    }

    /**
     * Uses the same token guard and arguments as requestUnfavor, but calls deleteCardInfo and
     * reports through CardVideoCircleRequestCallback.
     */
    final void requestDeleteCard() {
        String accessToken = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }

        CommunityApi.getInstance().deleteCardInfo(accessToken, String.valueOf(card.getId())
                , new CardVideoCircleRequestCallback(this), this);
    }

    /**
     * Uses the same token guard as requestUnfavor and asks the API to add the card to the user's
     * favourites.
     */
    final void requestFavor() {
        String accessToken = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }

        CommunityApi.getInstance().addCardFavor(accessToken, String.valueOf(card.getId())
                , new VideoFavorAddCallback(this), this);
    }

    final void toggleLike() {
        String accessToken = UserSession.getInstance().getAccessToken();
        // The icon flips right away, before the request returns. The liked flag is not changed
        // here, so it keeps its old value until the callbacks or the next bind() update it. An
        // empty token is still sent, unlike the unfavour, delete and favour requests, which return
        // early without a token.
        if (!liked) {
            //未点赞=>点赞
            UiHelper.setDrawableLeft(likeButton, R.drawable.ic_like_colour_small);
            requestLike(accessToken);
        } else {
            //已点赞=>取消点赞
            UiHelper.setDrawableLeft(likeButton, R.drawable.ic_like_gray_small);
            requestUnlike(accessToken);
        }
    }

    /**
     * Records an unfavour locally. For type 4, it clears the flag on CommunityState's pending
     * object if there is one, in which case this card is left unchanged. Otherwise it clears this
     * card's flag and stores the card as the pending object. For types 2, 5 and 6 it clears the
     * card's flag and adds the card to CommunityState. Any other type changes nothing.
     */
    final void cancelFavorite() {
        if (cardParameter.getType() == 4) {
            CardCommonEntityWrapper savedInfo = (CardCommonEntityWrapper) CommunityState.getInstance().getPendingObject();
            if (savedInfo != null) {
                savedInfo.setUserFavor(0);
            } else {
                card.setUserFavor(0);
                CommunityState.getInstance().setPendingObject(card);
            }
        } else if (cardParameter.getType() == 2 || cardParameter.getType() == 5
                || cardParameter.getType() == 6) {
            card.setUserFavor(0);
            if (card != null) {
                CommunityState.getInstance().addObject(card);
            }
        }
    }

    /**
     * Mirrors cancelFavorite but sets the flag to 1. Keep the type branches of the two methods in
     * step so that favour and unfavour reach the same stored object.
     */
    final void addFavorite() {
        if (cardParameter.getType() == 4) {
            CardCommonEntityWrapper savedInfo = (CardCommonEntityWrapper) CommunityState.getInstance().getPendingObject();
            if (savedInfo != null) {
                savedInfo.setUserFavor(1);
            } else {
                card.setUserFavor(1);
                CommunityState.getInstance().setPendingObject(card);
            }
        } else if (cardParameter.getType() == 2 || cardParameter.getType() == 5
                || cardParameter.getType() == 6) {
            card.setUserFavor(1);
            if (card != null) {
                CommunityState.getInstance().addObject(card);
            }
        }
    }

    /**
     * Acts only when eventTarget is registered with the default EventBus. Unregistering lifeHelper
     * from RefreshTimer is tied to the same condition.
     */
    private void unregisterEventBus() {
        if (eventTarget != null && EventBus.getDefault().isRegistered(eventTarget)) {
            EventBus.getDefault().unregister(eventTarget);
            RefreshTimer.getInstance().unregister(lifeHelper);
        }
    }

    /**
     * Stored in each grid cell's tag by ImageAdapter.getView so recycled cells skip the view
     * lookups.
     */
    class ViewHolder {
        public ImageView imageView;
        public ViewGroup container;
        public ImageView videoBackground;
    }

    /**
     * Anything that is not a CardCommonEntityWrapper is cast to CardRentingEntityWrapper, so
     * callers must pass one of these two types. A common card takes its share image from its video
     * cover, so its getVideo() must not be null.
     */
    private static ShareInfoBean buildShareInfo(Object object) {
        ShareInfoBean bean = new ShareInfoBean();
        if (object instanceof CardCommonEntityWrapper) {
            CardCommonEntityWrapper card = (CardCommonEntityWrapper) object;
            bean.setPubUName(card.getPubUname());
            bean.setContent(card.getContent());
            bean.setId(card.getId());
            bean.setImageUrl(card.getVideo().getImgUrl());
        } else {
            CardRentingEntityWrapper card = (CardRentingEntityWrapper) object;
            bean.setPubUName(card.getPubUname());
            bean.setContent(card.getContent());
            bean.setId(card.getId());
            // A renting card's share image is its first picture, if it has one.
            if (card.getImages() != null && card.getImages().size() > 0) {
                bean.setImageUrl(card.getImages().get(0).getImgUrl());
            }
        }
        return bean;
    }

    /**
     * Runs after bindVisibility within bindStyle, so its label choices win. Example: for type 6,
     * bindVisibility goes through bindLabels, which can make labelLayout visible, and then this
     * method hides the labels again.
     */
    private void applyParameter(CardCommonEntityWrapper communityCard, CardParameter parameter) {
        this.cardParameter = parameter;
        this.card = communityCard;

        Log.i("type", "167 cardParameter.getType()：" + cardParameter.getType());
        cardType = parameter.getType();
        cardSource = parameter.getSource();

        // Types 21, 22, 18 and 15 keep the label rows that bindLabels decides on. Types 4, 2, 5
        // and 6 hide them.
        if (parameter.getType() == 21
                || parameter.getType() == 22
                || parameter.getType() == 18
                || parameter.getType() == 15) {
            Log.i("type", "169 cardParameter.getType()：" + cardParameter.getType());
            bindLabels(cardParameter);
        } else if (parameter.getType() == 4) {
            hideLabels();
            dividerLine.setVisibility(GONE);
        } else if (parameter.getType() == 2) {
            hideLabels();
            addressText.setVisibility(View.GONE);
            cardStyle = 2;
        } else if (parameter.getType() == 5) {
            hideLabels();
        } else if (cardParameter.getType() == 6) {
            hideLabels();
        }
    }

    /**
     * Builds the share title from the publisher name and a description from the start of the
     * content. It then either opens the share menu directly or, with no share URL configured,
     * hands the pieces to MainActivity.openServiceOrUrl.
     */
    public static void shareCard(Object object) {
        ShareInfoBean bean = buildShareInfo(object);
        String title = "来自" + bean.getPubUName() + "的社区圈";
        String desc;
        if (TextUtils.isEmpty(bean.getContent())) {
            // An empty or null content becomes a single space, so the description is never empty.
            desc = " ";
        } else {
            // Content of 15 characters or more is cut to its first 14 characters. Example: 20
            // characters give 14, 15 give 14, and 14 characters are kept whole.
            if (bean.getContent().length() >= 15) {
                desc = bean.getContent().substring(0, 14);
            } else {
                desc = bean.getContent();
            }
        }
        String permalink = MainActivity.shareCardInfoUrl;
        if (!TextUtils.isEmpty(permalink)) {
            // Keeps only the text before the first '$', or the whole string if there is none, and
            // then appends the card id.
            permalink = permalink.split("\\$")[0];
            String url = permalink + bean.getId();
            showShareMenu(title, desc, url, bean);
        } else {
            // This path runs only when shareCardInfoUrl is empty. The callback carries the bean,
            // title and description so the share can go on once the call returns.
            MainActivity.openServiceOrUrl((short) 5, permalink, new VideoCircleShareCallback(bean, title, desc));
        }
    }

    /**
     * The title is passed twice to ShareUtils.getShareInfoBean, as the title and again as the
     * fifth argument, and the share image comes from the bean. The menu opens over the activity
     * ActivityStack reports as current, with two listeners that each hold the bean.
     */
    static void showShareMenu(String finalTitle, String finalDesc, String url, ShareInfoBean bean) {
        ShareWebBean infoBean = ShareUtils.getShareInfoBean(finalTitle, finalDesc, bean.getImageUrl(), url, finalTitle, 1);
        ShareMenu.getInstance().showPopwindow(ActivityStack.getInstance().getCurrentActivity(), infoBean,
                new CardShareListener(bean), new ShareChannelListener(bean));
    }

    /**
     * Sets click targets and visibility for the parameter type and records the card and parameter
     * in fields. Type 6 is part of the first group, so it takes that branch: address shown, "more"
     * button shown only to the publisher, labels from bindLabels.
     */
    private void bindVisibility(CardCommonEntityWrapper communityCard, CardParameter parameter) {
        this.cardParameter = parameter;
        this.card = communityCard;

        Log.i("type", "167 cardParameter.getType()：" + cardParameter.getType());
        cardType = parameter.getType();
        cardSource = parameter.getSource();
        if (parameter.getType() == 21
                || parameter.getType() == 22
                || parameter.getType() == 18
                || parameter.getType() == 15
                || parameter.getType() == 6) {
            Log.i("type", "169 cardParameter.getType()：" + cardParameter.getType());
            itemLayout.setOnClickListener(clickListener);
            addressText.setVisibility(VISIBLE);
            if (parameter.getType() == 6) {
                updateMoreVisibility(moreButton);
            } else {
                moreButton.setVisibility(GONE);
            }
            bindLabels(cardParameter);
        } else if (parameter.getType() == 4) {
            detailsTabButton.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            belowLine.setVisibility(View.VISIBLE);
            // A type 4 card shows its address unless the source is 23.
            if (cardParameter.getSource() != 23) {
                addressText.setVisibility(VISIBLE);
            } else if (cardParameter.getSource() == 23) {
                addressText.setVisibility(View.GONE);
            }
        } else if (parameter.getType() == 2) {
            itemLayout.setOnClickListener(clickListener);
            addressText.setVisibility(View.GONE);
            dividerLine.setVisibility(View.VISIBLE);
            hideLabels();
            cardStyle = 2;
        } else if (parameter.getType() == 5) {
            itemLayout.setOnClickListener(clickListener);
            moreButton.setVisibility(GONE);
            hideLabels();
        } else if (parameter.getType() == 6) {
            itemLayout.setOnClickListener(clickListener);
            addressText.setVisibility(View.GONE);
            updateMoreVisibility(moreButton);
            hideLabels();
        }
    }

    /**
     * Entry point for each card, and it can be called again on a recycled view. It sets distance,
     * content and layout for the type, sizes and fills the video, fills the header and counters,
     * attaches listeners, and reloads the like and favourite state from the card.
     */
    public void bind(CardCommonEntityWrapper card, CardParameter parameter, IndexListener listener) {
        this.callback = listener;
        this.card = card;
        this.source = parameter.getSource();

        // The distance is shown only for source 100 with type 22; see updateDistance.
        updateDistance(card.distance, parameter.getType(), parameter.getSource());
        bindStyle(card, parameter, parameter.getCard_style());

        // getVideo() is used here without a null check, before bindVideo's own check, so a card
        // passed to bind() must have a video.
        adjustVideoSize(videoDefaultLayout, card.getVideo().getVideoHeight(), card.getVideo().getVideoWidth());

        bindVideo();
        AvatarLoader.loadAvatar(context, card.getPubUimgUrl(), card.getPubUname(), headPortrait, headText);
        //播放按钮
        setPlayVisible(card.getVideo().isValid);
        //Name
        UiHelper.setTextOrEmpty(userName, card.getPubUname());
        //Time
        UiHelper.setTextOrEmpty(timeText, UiHelper.formatDateTime(card.getPubTime()));
        //address
        UiHelper.setTextOrEmpty(addressText, String.valueOf(card.getCommunityName()));
        //sharCount
        shareCount = card.getShareCount();
        likeCount = card.getLikeCount();
        commentCount = card.getCommentCount();
        // The share button always shows the fixed label; shareCount is stored but not displayed.
        UiHelper.setTextOrEmpty(shareButton, getResources().getString(R.string.home_btn_share));
        //likeCount
        if (likeCount > 0) {
            UiHelper.setTextOrEmpty(likeButton, String.valueOf(likeCount));
        } else {
            UiHelper.setTextOrEmpty(likeButton, getResources().getString(R.string.home_btn_like));
        }
        //comments
        if (commentCount > 0) {
            UiHelper.setTextOrEmpty(commentsButton, String.valueOf(commentCount));
        } else {
            UiHelper.setTextOrEmpty(commentsButton, getResources().getString(R.string.home_btn_comments));
        }

        UiHelper.setOnClickListenerSafe(cardLayout, clickListener);
        UiHelper.setOnClickListenerSafe(shareButtonLayout, clickListener);
        UiHelper.setOnClickListenerSafe(commentsLayout, clickListener);
        UiHelper.setOnClickListenerSafe(likeLayout, clickListener);
        UiHelper.setOnClickListenerSafe(addressText, clickListener);
        UiHelper.setOnClickListenerSafe(moreButton, clickListener);
        // The label "more" link takes the listener from the parameter rather than the shared
        // clickListener.
        UiHelper.setOnClickListenerSafe(labelMoreText, parameter.getOnClickListener());

        // Only a userLike of exactly 1 counts as liked. The icon and the liked flag are reset
        // together so that toggleLike starts from the card's server state.
        if (card.getUserLike() == 1) {
            liked = true;
            UiHelper.setDrawableLeft(likeButton, R.drawable.ic_like_colour_small);
        } else {
            liked = false;
            UiHelper.setDrawableLeft(likeButton, R.drawable.ic_like_gray_small);
        }
        favored = card.getUserFavor() == 1;

        updateShop(card);
        // The flag label depends on the card's community type together with its template id.
        FlagLabelHelper.getInstance().setFlagLabel(card.getCommunityType(), card.getTemplateId(), flagText);
    }

    public void onEvent(EventBusObject event) {

    }

    /**
     * A null card counts as not a video. Calling equals on the constant keeps a null atype from
     * throwing.
     */
    private boolean isVideoCard(CardCommonEntityWrapper card) {
        if (card == null) {
            return false;
        } else {
            return "v".equals(card.getAtype());
        }
    }

    /**
     * The token passed in may be empty, because toggleLike does not check it.
     */
    private void requestLike(String accessToken) {
        CommunityApi.getInstance().likeCard(accessToken, String.valueOf(card.getId()), new VideoLikeCallback(this), this);
    }

    private void requestUnlike(String accessToken) {
        CommunityApi.getInstance().unlikeCard(accessToken, String.valueOf(card.getId()), new VideoUnlikeCallback(this), this);
    }

    /**
     * The first entry is always favourite or cancel-favourite, depending on favored. Type 6 adds a
     * delete entry, type 21 adds a close entry, and any other type has just the one entry.
     * Example: a favoured type 6 card gives cancel-favourite, then delete.
     */
    private ArrayList<ActionSheetHelper.ActionSheetItem> buildMenuItems() {
        ArrayList<ActionSheetHelper.ActionSheetItem> items = new ArrayList<>();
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
     * One listener instance per view, handed to every popup that showMenu creates.
     */
    AdapterView.OnItemClickListener itemClickListener = new VideoCircleItemClickListener(this);

    /**
     * Shows the distance only when source is 100 and the type is 22. A distance of −1 hides it;
     * values above 1000 are shown in whole kilometres, and all others in metres.
     */
    private void updateDistance(int distance, short cardType, short source) {
        if (source != 100) {
            distanceText.setVisibility(View.GONE);
            return;
        }
        if (cardType == 22) {
            if (distance == -1) {
                distanceText.setVisibility(View.GONE);
            } else if (distance > 1000) {
                distanceText.setVisibility(View.VISIBLE);
                int km = distance / 1000;
                distanceText.setText(km + "km");
            } else {
                distanceText.setVisibility(View.VISIBLE);
                distanceText.setText(distance + "m");
            }
        } else {
            distanceText.setVisibility(View.GONE);
        }
    }

    /**
     * Only a value of exactly 1 shows the play button; any other value hides it.
     */
    private void setPlayVisible(int isValid) {
        if (1 == isValid) {
            videoPlayButton.setVisibility(VISIBLE);
        } else {
            videoPlayButton.setVisibility(GONE);
        }
    }

    /**
     * With shop data, the goods block is shown with its name, price and picture. Without it, the
     * block is hidden, so a recycled view does not show another card's goods.
     */
    private void updateShop(CardCommonEntityWrapper card) {
        CardCommonEntityWrapper.ShopDataBean shopDataBean = card.getShopData();
        if (shopDataBean != null) {
            shareLayout.setVisibility(VISIBLE);
            UiHelper.setTextOrEmpty(shareTitle, String.valueOf(shopDataBean.getGoodsName()));
            UiHelper.setTextOrEmpty(shareMoney, String.valueOf(shopDataBean.getGoodsPrice()));
            String pinCollageHead = shopDataBean.getPicUrl();
            Glide.with(getContext()).load(SystemUtil.toAbsoluteUrl(pinCollageHead)).apply(GlideOptionsProvider.getCommunityOptions()).into(shareHead);
        } else {
            shareLayout.setVisibility(GONE);
        }
    }

    /**
     * The card_style value is only logged. The order matters: bindContent ends by calling
     * bindVisibility, and applyParameter runs after it and has the last word on labels.
     */
    private void bindStyle(CardCommonEntityWrapper communityCard, CardParameter parameter, short card_style) {
        Log.i("showType", "275 card_style:" + (int) card_style + " communityCard.getAtype():" + communityCard.getAtype());
        bindContent(communityCard, parameter);
        applyParameter(communityCard, parameter);
    }

    /**
     * Shows the content text only when it is not empty. The text is read back from the TextView
     * after setTextOrEmpty so the linker works on exactly what is shown.
     */
    private void bindContent(CardCommonEntityWrapper card, CardParameter parameter) {
        detailsTabButton.setVisibility(View.VISIBLE);
        String content = card.getContent();
        UiHelper.setTextOrEmpty(this.contentText, content);
        if (TextUtils.isEmpty(content)) {
            this.contentText.setVisibility(GONE);
        } else {
            this.contentText.setVisibility(VISIBLE);
        }
        if (parameter.getType() == 4) {
            // Type 4 shows the whole text with links; every other type is limited to three lines.
            textExpander.linkify(contentText, contentText.getText().toString());
        } else {
            textExpander.linkifyWithMaxLines(contentText, contentText.getText().toString(), 3);
        }
        bindVisibility(card, parameter);
    }

    /**
     * Hidden when no user is logged in. Otherwise it is shown only when the session user id
     * matches the card's publisher id.
     */
    private void updateMoreVisibility(ImageView moreButton) {
        if (UserSession.getInstance().getLoginBean() == null) {
            moreButton.setVisibility(GONE);
        } else {
            if (UserSession.getInstance().getUserId() == card.getPubUid()) {
                moreButton.setVisibility(VISIBLE);
            } else {
                moreButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Hides both the label row and the search-label row. The divider line is left as it is.
     */
    private void hideLabels() {
        labelLayout.setVisibility(GONE);
        labelQueryLayout.setVisibility(GONE);
    }

    /**
     * Sets cardStyle, then decides the label rows and divider. Only the first item of a list can
     * show a label. Types 22 and 18 hide the divider and labels. Type 15 shows the search-label
     * row, with its "more" link visible only when the parameter has a listener. Other types show
     * the label row and the divider.
     */
    private void bindLabels(CardParameter parameter) {
        if (parameter.getType() == 22) {
            cardStyle = 8;
        } else {
            cardStyle = 1;
        }
        if (parameter.isFristItem()) {
            if (parameter.getType() == 22) {
                dividerLine.setVisibility(View.GONE);
                hideLabels();
            } else if (parameter.getType() == 18) {
                dividerLine.setVisibility(View.GONE);
                hideLabels();
            } else if (parameter.getType() == 15) {
                dividerLine.setVisibility(View.GONE);
                labelLayout.setVisibility(GONE);
                labelQueryLayout.setVisibility(VISIBLE);
                labelText.setText(R.string.search_label_card);
                if (parameter.getOnClickListener() != null) {
                    labelMoreText.setVisibility(VISIBLE);
                } else {
                    labelMoreText.setVisibility(GONE);
                }
                labelMoreText.setOnClickListener(parameter.getOnClickListener());
            } else {
                labelLayout.setVisibility(VISIBLE);
                dividerLine.setVisibility(VISIBLE);
            }
        } else {
            // Items after the first always show the divider and never a label.
            dividerLine.setVisibility(VISIBLE);
            hideLabels();
        }
    }

    /**
     * Shared by every clickable child, so the listener has to tell taps apart by the view it
     * receives.
     */
    OnClickListener clickListener = new CardVideoClickListener(this);

    /**
     * Does nothing without an anchor. The popup height is ITEM_HEIGHT times the number of entries;
     * example: two entries give twice ITEM_HEIGHT.
     */
    void showMenu(View anchor) {
        ArrayList<ActionSheetHelper.ActionSheetItem> menuItems = new ArrayList<>();
        if (anchor == null) {
            return;
        }

        ArrayList<ActionSheetHelper.ActionSheetItem> items = buildMenuItems();
        popupDialog = ActionSheetHelper.createPopupMenu(getContext(), ActionSheetHelper.DEFAULT_SELECTED, itemClickListener, items);
        int menuHeight = 0;
        if (items != null) {
            int size = items.size();
            menuHeight = ActionSheetHelper.ITEM_HEIGHT * size;
        }
        popupDialog.showAnchored(popupDialog, anchor, menuHeight);
    }

    /**
     * Fits the video frame into the card width. Landscape takes the full width, with the height
     * scaled by the ratio. Square and portrait both take the maxHeight width, with the height
     * scaled by the same ratio. Example: with maxWidth 1000, a 1920×1080 video gets 1000×562.
     */
    public void adjustVideoSize(RelativeLayout defaultLayout, int videoHeight, int videoWidth) {
        int maxWidth = SystemUtil.getScreenWidth() - DisplayUtils.dp2px(30.0F);
        // Example: with maxWidth 1000 and 10dp equal to 30px, (1000 − 30) / 3 is 323 in integer
        // division; times 2 plus 30 gives 676. A 1080×1920 portrait video then gets 676 wide and
        // 1201 high.
        int maxHeight = (maxWidth - DisplayUtils.dp2px(10.0F)) / 3 * 2 + DisplayUtils.dp2px(10.0F);
        // height to width ratio of the video
        double wScale = videoHeight / (double) videoWidth;
        ViewGroup.LayoutParams params = defaultLayout.getLayoutParams();
        if (videoWidth > videoHeight) {
            params.height = (int) (maxWidth * wScale);
            params.width = maxWidth;
        } else if (videoWidth == videoHeight) {
            params.width = maxHeight;
            params.height = maxHeight;
        } else {
            params.width = maxHeight;
            params.height = (int) (maxHeight * wScale);
        }
        defaultLayout.setLayoutParams(params);
    }

}
