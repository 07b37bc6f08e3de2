/*
 * Renders one community card inside a list row and turns taps on it into EventBus events or server
 * calls. bindCard stores the entity wrapper and list parameters, then sets the header, text,
 * counters and the image or video grid, and attaches one shared click listener. The stored
 * wrapper, type, style, liked and favored fields are read later by that listener, the more-menu
 * popup and the like and delete requests. bindCard must therefore run before any tap is handled.
 * Most taps only post an EventBusObject. Like, unlike and delete call CommunityApi and change
 * state or post events only in their success callbacks.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.content.Intent;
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

import com.example.library_video.activity.VideoFragmentActivity;
import com.lidong.photopicker.intent.PhotoPreviewIntent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obdavex.app.supercommunity.Fragment.callback.FragmentCallback;
import com.obdavex.app.supercommunity.Fragment.life.LifeCycleHelper;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.utils.DensityUtils;
import com.obdavex.app.supercommunity.utils.DisplayUtils;
import com.obdavex.app.supercommunity.utils.ImageOptions;
import com.obdavex.app.supercommunity.utils.TextUtil;
import com.obdavex.app.supercommunity.utils.ViewUtils;
import com.obdavex.app.supercommunity.widget.CardHelper;
import com.obdavex.app.supercommunity.widget.dialog.ActionSheetHelper;
import com.obdavex.app.supercommunity.widget.dialog.AnchoredPopupWindow;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class CardListItem_4_Event extends RelativeLayout {

    private static Object cachedObject = null;

    private Context context;

    private TextView labelText;
    private TextView labelMoreText;
    private TextView labelLeft;
    private TextView labelRight;
    private ViewGroup labelLayout;
    private View dividerLine;
    private View labelHeadBlue;
    private ViewGroup labelQueryLayout;
    ImageView headPortrait;
    TextView headText;
    private TextView userName;
    private TextView time;
    private TextView address;
    private TextView content;
    private TextView shareButton;
    private TextView commentsButton;
    TextView likeButton;
    private GridView gridView;
    private ViewGroup shareLayout;
    private ViewGroup commentsLayout;
    private ViewGroup likeLayout;
    private ViewGroup cardLayout;
    private ViewGroup itemCardLayout;
    ImageView moreButton;
    private ViewGroup detailsTabLayout;
    private ViewGroup contentStyleLayout;

    /**
     * Copied from the bound wrapper in bindCard; likeCount and commentCount choose between a
     * number and a label on their buttons.
     */
    private int shareCount = 0;
    int likeCount = 0;
    private int commentCount = 0;

    /**
     * Replaced by bindCard and applyCardType; every posted event and API request reads this field,
     * so taps before binding carry this empty default.
     */
    CardCommonEntityWrapper wrapper = new CardCommonEntityWrapper();

    /**
     * Set from CardParameter in applyCardType; buildMoreMenu reads type to add the delete item (6)
     * or the close item (21).
     */
    int type = 0;
    int source = 0;
    /**
     * 8 for type 22, 1 for types 21, 18 and 15, 2 for type 2; a non-zero value makes the share
     * button post CARD_CLICK instead of a share event.
     */
    private byte style = 0;
    /**
     * imageSize is rewritten by adjustItemSize for every grid cell; columnCount is set in
     * setupImageGrid and read by both setupGrid and adjustItemSize.
     */
    private int imageSize;
    private int columnCount;
    private CardHelper cardHelper;
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves every clickable part of the card, so the branch is chosen by the
            // tapped view's id.
            switch (v.getId()) {
                case R.id.btn_share_layout: {
                    // Cards with a non-zero style treat the share button like a tap on the card
                    // body.
                    if(style!=0){
                        EventBus.getDefault().post(new EventBusObject(EventBusObject.CARD_CLICK,wrapper)); // 列表项的点击事件
                        return;
                    }
                    EventBus.getDefault().post(new EventBusObject(EventBusObject.COMMENTS_SHARE_CLICK,wrapper)); // 列表项的点击事件
                }
                break;
                case R.id.btn_comments_layout: {
                    EventBus.getDefault().post(new EventBusObject(EventBusObject.COMMENTS_REPLY_CLICK,wrapper)); // 列表项的点击事件
                }
                break;
                case R.id.btn_like_layout: {
                    // Like state is handled locally and on the server rather than passed on as an
                    // event.
                    toggleLike();
                }
                break;
                case R.id.community_card_item_more: {
                    showMorePopup(moreButton);
                }
                break;
                // The address, the card body and the outer item layout all lead to the same
                // card-click event.
                case R.id.community_card_item_address:
                case R.id.community_card_item_layout:
                case R.id.item_community_card_layout: {
                    EventBus.getDefault().post(new EventBusObject(EventBusObject.CARD_CLICK,wrapper)); // 列表项的点击事件
                }
                break;
            }
        }
    };
    CardParameter parameter;
    /**
     * Starts from the server flag in bindCard and afterwards changes only in the like or unlike
     * success callbacks, while the icon changes as soon as the user taps.
     */
    boolean liked = false;
    private LifeCycleHelper lifeHelper = new LifeCycleHelper();
    AnchoredPopupWindow popupWindow = null;
    /**
     * Set in bindCard from getUserFavor() == 1; it decides whether the menu offers collect or
     * cancel-collect and is sent with the favorite event.
     */
    boolean favored = false;
    FragmentCallback fragmentCallback;

    /**
     * Menu rows are matched by their visible text against the same string resources buildMoreMenu
     * used to create them. Collect and cancel-collect post the same event and pass the current
     * favored value, so the receiver can tell the direction. Every selection dismisses the popup
     * that showMorePopup stored last.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CharSequence menuItem =  ((TextView) view).getText() ;
            if (getContext().getString(R.string.community_square_card_delete).equals(menuItem)) {
                requestDeleteCard();
            } else if (getContext().getString(R.string.community_square_card_collection).equals(menuItem)) {
                EventBus.getDefault().post(new EventBusObject(EventBusObject.COMMENTS_FAVORITE_CLICK,wrapper,favored)); // 修改收藏
            } else if (getContext().getString(R.string.community_square_card_cancel_collection).equals(menuItem)) {
                EventBus.getDefault().post(new EventBusObject(EventBusObject.COMMENTS_FAVORITE_CLICK,wrapper,favored)); // 修改收藏
            } else if (getContext().getString(R.string.community_square_card_close).equals(menuItem)) {
                EventBus.getDefault().post(new EventBusObject(EventBusObject.VOTE_CLOSED_CHANGED,wrapper)); // 调查状态改变
            }
            popupWindow.dismiss();
        }
    };

    /**
     * Called when the item is inflated from XML; the child views exist as soon as construction
     * ends.
     */
    public CardListItem_4_Event(Context context, AttributeSet set) {
        super(context, set);
        initViews();
    }


    /**
     * 24 * 60 * 60 * 1000 = 86,400,000, which is below the int maximum, so the int multiplication
     * does not overflow.
     */
    private long timeout = 24 * 60 * 60 * 1000; // 一天

    private void initViews() {
        // Passing this as the root attaches the inflated layout directly to this RelativeLayout.
        View view = View.inflate(getContext(), R.layout.card_community_square_vertical_item_new_4, this);

        // 查询标题
        context = getContext();
        labelQueryLayout = ViewUtils.findView(view,R.id.label_query_layout);
        labelText = ViewUtils.findView(view,R.id.label_txt);
        labelMoreText = ViewUtils.findView(view,R.id.label_more_txt);

        labelLeft = ViewUtils.findView(view,R.id.label_left);
        labelRight = ViewUtils.findView(view,R.id.label_right );

        // 标题布局
        labelLayout = ViewUtils.findView(view,R.id.label_layout );
        labelHeadBlue = ViewUtils.findView(view,R.id.label_head_blue );

        labelHeadBlue.setBackgroundColor(getResources().getColor(R.color.app_blue));
        // Runs on every construction of an item, so the preference is rewritten once per created
        // row.
        SharedPrefs.getInstance().putString("new_year_color","1");

        // 头像
        headPortrait = ViewUtils.findView(view,R.id.community_card_item_head_portrait );
        headText = ViewUtils.findView(view,R.id.community_card_item_head_text );
        // 正文 - card 主体部分
        cardLayout = ViewUtils.findView(view,R.id.community_card_item_layout );
        itemCardLayout = ViewUtils.findView(view,R.id.item_community_card_layout );
        content = ViewUtils.findView(view,R.id.item_community_card_content );

        gridView = ViewUtils.findView(view,R.id.item_community_card_gridview );
        shareButton = ViewUtils.findView(view,R.id.btn_share);
        commentsButton = ViewUtils.findView(view,R.id.btn_comments);
        likeButton = ViewUtils.findView(view,R.id.btn_like);

        shareLayout = ViewUtils.findView(view,R.id.btn_share_layout);
        commentsLayout = ViewUtils.findView(view,R.id.btn_comments_layout);
        likeLayout = ViewUtils.findView(view,R.id.btn_like_layout);

        dividerLine = ViewUtils.findView(view,R.id.line_10 );

        userName = ViewUtils.findView(view,R.id.community_card_item_user_name );
        time = ViewUtils.findView(view,R.id.community_card_item_time );
        address = ViewUtils.findView(view,R.id.community_card_item_address);

        moreButton = ViewUtils.findView(view,R.id.community_card_item_more);


        detailsTabLayout = ViewUtils.findView(view,R.id.community_details_tab_button);
        contentStyleLayout = ViewUtils.findView(view,R.id.item_community_card_content_style_layout );

        cardHelper = new CardHelper();

    }


    /**
     * Style and type are applied first because showCardStyleViews swaps shareButton and
     * shareLayout to the copies inside the details tab. It also makes the grid visible again
     * before setupImageGrid decides whether to hide it. Both arguments are dereferenced, so
     * neither may be null.
     */
    public void bindCard(CardCommonEntityWrapper wrapper, CardParameter cardParameter, FragmentCallback fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
        this.wrapper = wrapper;
        Log.i("FFFF", "197 cardParameter.getCard_style():" + cardParameter.getCard_style());
        applyCardStyle(wrapper, cardParameter, cardParameter.getCard_style());

        setupImageGrid(wrapper);


        String profile = wrapper.getPubUimgUrl();

        // With no shop head image the head shows the publisher's initial; otherwise the image is
        // loaded, and loadHeadImage falls back to the initial if loading fails.
        if (TextUtils.isEmpty(wrapper.getShopHeadImg())) {
            showUserName(wrapper.getPubUname());
        } else {
            headText.setVisibility(View.GONE);
            headPortrait.setVisibility(View.VISIBLE);
            loadHeadImage(wrapper);
        }
        ViewUtils.setText(userName,wrapper.getPubUname());
        // 时间
        ViewUtils.setText(time,ViewUtils.formatTime(wrapper.getPubTime()));
        // 地址
        ViewUtils.setText(address,String.valueOf(wrapper.getCommunityName()));
        shareCount = wrapper.getShareCount();
        likeCount = wrapper.getLikeCount();
        commentCount = wrapper.getCommentCount();
        Log.i("FFFF", "150 likeCount:" + likeCount + " CommunityCard:" + wrapper.getId());
        ViewUtils.setText(shareButton,getResources().getString(R.string.home_btn_share));
        // For example, 12 likes shows "12" and 0 likes shows the localized like label; the comment
        // button follows the same rule.
        if ((likeCount) > 0) {
            ViewUtils.setText(likeButton,String.valueOf(likeCount));
        } else {
            ViewUtils.setText(likeButton,getResources().getString(R.string.home_btn_like));
        }
        if ((commentCount) > 0) {
            ViewUtils.setText(commentsButton,String.valueOf(commentCount));
        } else {
            ViewUtils.setText(commentsButton,getResources().getString(R.string.home_btn_comments));
        }


        // 点击事件
        ViewUtils.setOnClickListener(shareLayout, clickListener);
        ViewUtils.setOnClickListener(commentsLayout, clickListener);
        ViewUtils.setOnClickListener(likeLayout, clickListener);
        ViewUtils.setOnClickListener(address,clickListener);
        ViewUtils.setOnClickListener(cardLayout,clickListener);
        ViewUtils.setOnClickListener(itemCardLayout, clickListener);
        ViewUtils.setOnClickListener(moreButton, clickListener);
        // The more link takes whatever listener the parameter supplies, which may be null.
        ViewUtils.setOnClickListener(labelMoreText,cardParameter.getOnClickListener());


        // Only the exact value 1 counts as liked; any other value shows the gray icon.
        if(1 == wrapper.getUserLike()){
            liked=true;
            ViewUtils.setDrawable(likeButton,R.drawable.icon_like_colour_small);
        }else{
            liked=false;
            ViewUtils.setDrawable(likeButton,R.drawable.icon_like_gray_small);
        }

        if(1 == wrapper.getUserFavor())
            favored=true;
        else
            favored=false;


    }

    /**
     * card_style is only logged; every card gets the same views shown, and the layout differences
     * come from applyCardType.
     */
    private void applyCardStyle(CardCommonEntityWrapper cardCommonEntity, CardParameter cardParameter, short card_style) {
        Log.i("showType", "275 card_style:" + (int)card_style + " communityCard.getAtype():" + cardCommonEntity.getAtype());

        showCardStyleViews();


        applyCardType(cardCommonEntity, cardParameter);
    }

    /**
     * Looks up the share views inside detailsTabLayout, replacing the ones initViews found in the
     * whole layout.
     */
    private void showCardStyleViews() {
        shareButton = ViewUtils.findView(detailsTabLayout, R.id.btn_share );
        shareLayout = ViewUtils.findView(detailsTabLayout, R.id.btn_share_layout );
        contentStyleLayout.setVisibility(View.VISIBLE);
        detailsTabLayout.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.VISIBLE);
    }

    private void hideLabel() {
        labelLayout.setVisibility(GONE);
        labelQueryLayout.setVisibility(GONE);
    }

    /**
     * Types 21, 22, 18 and 15 use the first-item header logic. Types 4, 2, 5 and 6 hide the
     * labels, and type 4 also hides the divider. Type 2 also hides the address and sets style 2.
     * Any other type leaves label and divider visibility as it was.
     */
    private void applyCardType(CardCommonEntityWrapper communityCard, CardParameter cardParameter) {
        this.parameter = cardParameter;
        this.wrapper = communityCard;
        Log.i("type", "167 cardParameter.getType()：" + cardParameter.getType());
        type = cardParameter.getType();
        source = cardParameter.getSource();
        if (cardParameter.getType() == 21 || cardParameter.getType() == 22 || cardParameter.getType() == 18 || cardParameter.getType() == 15) {
            Log.i("type", "169 cardParameter.getType()：" + cardParameter.getType());
            applyFirstItem(cardParameter);
        }else if (cardParameter.getType() == 4) {
            hideLabel();
            dividerLine.setVisibility(View.GONE);
        } else if (cardParameter.getType() == 2) {
            hideLabel();
            address.setVisibility(View.GONE);
            style = 2;
        } else if (cardParameter.getType() == 5) {
            hideLabel();
        } else if (cardParameter.getType() == 6) {
            hideLabel();
        }
    }


    /**
     * Only the first item of a list can show a header. Types 22 and 18 still hide it. Type 15
     * shows the search header, with its more link visible only when a listener exists. Type 21
     * shows the label layout. Later items show just the divider.
     */
    private void applyFirstItem(CardParameter cardParameter) {
        if (cardParameter.getType() == 22) {
            style = 8;
        } else {
            style = 1;
        }
        if (cardParameter.isFristItem()) {
            // 标题布局
            if (cardParameter.getType() == 22) {
                dividerLine.setVisibility(View.GONE);
                hideLabel();
            } else if (cardParameter.getType() == 18) {
                dividerLine.setVisibility(View.GONE);
                hideLabel();
            }else if (cardParameter.getType() == 15) {
                dividerLine.setVisibility(View.GONE);
                labelLayout.setVisibility(GONE);
                labelQueryLayout.setVisibility(View.VISIBLE);
                labelText.setText(R.string.search_label_card);
                if(cardParameter.getOnClickListener()!=null)
                labelMoreText.setVisibility(View.VISIBLE);
                else
                labelMoreText.setVisibility(View.GONE);
                labelMoreText.setOnClickListener(cardParameter.getOnClickListener());
            } else {
                labelLayout.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            }
        } else {
            dividerLine.setVisibility(View.VISIBLE);
            hideLabel();
        }
    }

    private void loadHeadImage(final CardCommonEntityWrapper cardCommonEntity) {
        // The URL is formatted first and the head display options are applied; only failures are
        // handled, by falling back to the text initial.
        ImageLoader.getInstance().displayImage(DisplayUtils.formatImageUrl(cardCommonEntity.getShopHeadImg()), headPortrait, ImageOptions.getHeadOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);

                showUserName(cardCommonEntity.getPubUname());
            }
        });

    }

    /**
     * Returns an empty string rather than a stale token when no user is logged in.
     */
    private String getAccessToken() {
        String accessToken = "";
        if (UserSession.getInstance().isLogin()) {
            accessToken = UserSession.getInstance().getAccessToken();
        }
        return accessToken;
    }

    /**
     * An empty name, or a first letter that comes back as "#", shows the placeholder drawable; any
     * other letter replaces the portrait with a text initial.
     */
    private void showUserName(String showUname) {

        String name = "#";
        if (!TextUtils.isEmpty(showUname)) {
            name = TextUtil.getFirstLetter(showUname);
        }
        if ("#".equals(name)) {
            this.headPortrait.setImageResource(R.drawable.icon_my_head_empty);
        } else {
            this.headText.setText(name);
            this.headText.setVisibility(View.VISIBLE);
            this.headPortrait.setVisibility(View.GONE);
        }

    }

    /**
     * The icon is swapped before the request so the tap shows at once. liked itself flips only
     * when the server confirms, so the next tap is decided by the confirmed state.
     */
    final void toggleLike() {

        String accessToken = UserSession.getInstance().getAccessToken();

        if (!liked) {
            ViewUtils.setDrawable(likeButton,R.drawable.icon_like_colour_small);
            requestLike(accessToken);

        } else {
            ViewUtils.setDrawable(likeButton,R.drawable.icon_like_gray_small);
            requestUnlike(accessToken);
        }
    }

    /**
     * On success, liked is set and COMMENTS_LIKE_CLICK carries the wrapper and the like button to
     * the subscriber; the count text is not changed here.
     */
    private void requestLike(String accessToken) {
        CommunityApi.getInstance().likeCard(accessToken, String.valueOf(wrapper.getId()), new Callback2<EntityWrapper>() {
            @Override
            public void onSuccess(EntityWrapper entity) {
                liked = true;
                EventBus.getDefault().post(new EventBusObject(EventBusObject.COMMENTS_LIKE_CLICK,wrapper,likeButton)); // 小红点动画 // 列表项的点击事件
            }

            @Override
            public void onError(String code, String msg) {

            }
        }, this);
    }

    /**
     * On success only the liked flag is cleared; no event is posted.
     */
    private void requestUnlike(String accessToken) {

        CommunityApi.getInstance().unlikeCard(accessToken, String.valueOf(wrapper.getId()), new Callback2<EntityWrapper>() {
            @Override
            public void onSuccess(EntityWrapper entity) {
                liked = false;
            }

            @Override
            public void onError(String code, String msg) {

            }
        }, this);
    }


    private void setupImageGrid(CardCommonEntityWrapper cardCommonEntity) {
        final List<CardCommonEntityWrapper.ImagesBean> imagesEntityList = cardCommonEntity.getImages();
        int len = 0;
        // Images take priority over video. A video card is only shown when it has no images and
        // its atype is "v"; with neither, the grid is hidden.
        if (imagesEntityList != null && imagesEntityList.size() > 0) {
            len = imagesEntityList.size(); // 图片
        } else if (cardCommonEntity.getVideo() != null && "v".equals(cardCommonEntity.getAtype())) {
            len = 1; // 视频
        } else {
            gridView.setVisibility(View.GONE);
            return;
        }
        // Grid layout for each item count: 1 sets columnCount to 1 and falls through to setupGrid
        // with len 1. For 2, columnCount stays 3 and the grid gets 2 columns. For 4, setupGrid
        // gets 4, which is not below 3, so the grid gets 3 columns. Any other count, such as 3 or
        // 5, goes to the default case with 3 columns.
        final ImageGridAdapter imageAdapter = new ImageGridAdapter(cardCommonEntity);
        columnCount = 3;
        switch (len) {
            case 1:
                columnCount = 1;
            case 2:
            case 4:
                setupGrid(gridView, imageAdapter, len);
                break;
            default:
                columnCount = 3;
                setupGrid(gridView, imageAdapter, columnCount);
        }
    }

    /**
     * The column count is the smaller of len and columnCount, but the height is computed with
     * columnCount; for 2 images that is 2 columns with a height based on 3.
     */
    private void setupGrid(GridView currentGrid, ImageGridAdapter imageAdapter, int len) {
        if (len < columnCount) {
            currentGrid.setNumColumns(len);
        } else {
            currentGrid.setNumColumns(columnCount);
        }
        currentGrid.setAdapter(imageAdapter);
        DisplayUtils.setGridViewHeight(currentGrid, columnCount, imageAdapter);
    }

    /**
     * Holds two parallel lists: imageUrls feeds the full-size preview and items holds either the
     * single video object or the image beans shown in the grid.
     */
    class ImageGridAdapter extends BaseAdapter {


        CardCommonEntityWrapper wrapper;
        ArrayList<String> imageUrls = new ArrayList<>();
        private List<Object> items = new ArrayList<>();

        public ImageGridAdapter(CardCommonEntityWrapper entityWrapper) {
            wrapper = entityWrapper;
            imageUrls.clear();
            items.clear();
            // A video card always gets exactly one cell, showing the video's cover image.
            if (isVideoCard(entityWrapper)) {
                imageUrls.add(entityWrapper.getVideo().getImgUrl());
                items.add(entityWrapper.getVideo());
            } else {
                // getImages() must be non-null here; setupImageGrid builds the adapter only when
                // images exist or the card is a video card.
                for (CardCommonEntityWrapper.ImagesBean imagesEntity : entityWrapper.getImages()) {
                    imageUrls.add(imagesEntity.getImgUrl());
                }
                items.addAll(entityWrapper.getImages());

            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageViewHolder holder;
            // Standard holder reuse: a new cell caches its views in the tag, and a recycled cell
            // is reset to the placeholder so the old picture does not show while the new one
            // loads.
            if (null == convertView) {
                holder = new ImageViewHolder();
                convertView = LayoutInflater.from(CardListItem_4_Event.this.getContext()).inflate(R.layout.item_gv_image, null);
                holder.image = ViewUtils.findView(convertView,R.id.gridview_img);
                holder.videoBackground = ViewUtils.findView(convertView ,R.id.gridview_img_video_background );
                holder.videoLayout = ViewUtils.findView(convertView,R.id.gridview_img_video_layout );
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
                holder.image.setImageResource(R.drawable.icon_my_head_empty);
            }

            // All three layers are sized alike so the play overlay covers the cover image; tapping
            // the overlay plays the video, and the image listener is cleared so a recycled cell
            // does not open a photo preview.
            if (isVideoCard(wrapper)) {
                // 视频
                adjustItemSize(holder.videoLayout, imageUrls.size());
                adjustItemSize(holder.videoBackground, imageUrls.size());
                adjustItemSize(holder.image, imageUrls.size());
                String imgUrl = imageUrls.get(position);
                ImageLoader.getInstance().displayImage(DisplayUtils.formatImageUrl(imgUrl), holder.image, ImageOptions.getDefaultOptions());

                holder.videoLayout.setVisibility(View.VISIBLE);

                holder.image.setOnClickListener(null);
                holder.videoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVideo(wrapper);
                    }
                });
            } else {
                // The grid loads the thumbnail URL, while a tap opens the preview of the full-size
                // URLs at the tapped position.
                adjustItemSize(holder.image, imageUrls.size());
                if (items.get(position) instanceof CardCommonEntityWrapper.ImagesBean) {
                    CardCommonEntityWrapper.ImagesBean imageEntity = (CardCommonEntityWrapper.ImagesBean) items.get(position);
                    ImageLoader.getInstance().displayImage(DisplayUtils.formatImageUrl(imageEntity.getThumbImgUrl()), holder.image, ImageOptions.getDefaultOptions());
                    holder.videoLayout.setVisibility(View.GONE);

                    holder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            previewPhotos(position, imageUrls);
                        }
                    });
                }
            }
            return convertView;
        }

        private void adjustItemSize(View imageView, int size) {
            ViewGroup.LayoutParams imageViewParams = imageView.getLayoutParams();

            // Screen width minus 30dp, divided evenly by columns, with a single cell cut to two
            // thirds. For example, on a 1080 px screen where dp2px(30f) gives 90 px, one cell is
            // 990 * 2 / 3 = 660 px and three columns give 330 px each, using integer division.
            imageSize = (DisplayUtils.getScreenWidth() - DensityUtils.dp2px(30f)) / columnCount;
            if (size == 1)
                imageSize = imageSize * 2 / 3;

            imageViewParams.width = imageSize;
            imageViewParams.height = imageSize;
            imageView.setLayoutParams(imageViewParams);
        }


    }

    private boolean isVideoCard(CardCommonEntityWrapper entityWrapper) {
        // Decided only by atype "v"; whether a video object is present is not checked here.
        return entityWrapper != null && "v".equals(entityWrapper.getAtype());
    }

    class ImageViewHolder {
        public ViewGroup videoLayout;
        public ImageView image;
        public ImageView videoBackground;
    }


    /**
     * Missing video data gives an empty path, but the player is still started.
     */
    final void playVideo(final CardCommonEntityWrapper wrapper) {
        String videoPath = "";
        String imgPath = "";
        if (wrapper != null && wrapper.getVideo() != null) {
            videoPath = wrapper.getVideo().getVideoUrl();
            imgPath = wrapper.getVideo().getImgUrl();
        }
        // Only the video URL is passed on, together with the fixed short argument 1; imgPath is
        // read but not sent.
        VideoFragmentActivity.startWithPath(context, (short) 1, videoPath);
    }

    private void previewPhotos(int position, ArrayList<String> imageUrls) {
        // Opens the preview at the tapped index over all image URLs, with deletion turned off.
        PhotoPreviewIntent intent = new PhotoPreviewIntent(getContext());
        intent.setCurrentItem(position);
        intent.setPhotoPaths(imageUrls);
        intent.setShowDeleteButton(false);
        getContext().startActivity(intent);
    }


    /**
     * A new popup is built each time and kept in popupWindow so the item listener can dismiss it.
     * Its height is the item count times ITEM_HEIGHT; for example, an unfavored type-6 card has 2
     * items, giving 2 * ITEM_HEIGHT.
     */
    private void showMorePopup( View view) {
        ArrayList<ActionSheetHelper.ActionSheetItem> menuItems = new ArrayList<>();
        if (view != null) {
            menuItems = buildMoreMenu();
            popupWindow = ActionSheetHelper.createPopupMenu(getContext(), ActionSheetHelper.DEFAULT_SELECTED, itemClickListener, menuItems);
            //回到已经实例好了的PopupWindow中，执行show功能，显示出来
            int moreH = menuItems != null ? menuItems.size() * ActionSheetHelper.ITEM_HEIGHT : 0;
            popupWindow.showAnchored(popupWindow, view, moreH);
        }
    }

    /**
     * The first entry is always collect or cancel-collect depending on favored; type 6 adds
     * delete, type 21 adds close, and every other type gets only that one entry.
     */
    private ArrayList<ActionSheetHelper.ActionSheetItem> buildMoreMenu() {
        ArrayList<ActionSheetHelper.ActionSheetItem> menuItems = new ArrayList<ActionSheetHelper.ActionSheetItem>();
        if (!favored) // 收藏
            ActionSheetHelper.addItem(menuItems, getContext().getString(R.string.community_square_card_collection));
        else
            ActionSheetHelper.addItem(menuItems, getContext().getString(R.string.community_square_card_cancel_collection));

        switch (type) {
            case 6: {
                ActionSheetHelper.addItem(menuItems, getContext().getString(R.string.community_square_card_delete));
            }
            break;
            case 21: {
                ActionSheetHelper.addItem(menuItems, getContext().getString(R.string.community_square_card_close));
            }
            break;
            default:
                break;
        }

        return menuItems;
    }

    final void requestDeleteCard() {
        String accessToken = UserSession.getInstance().getAccessToken();
        // Nothing is sent when there is no token. On success the list is told through
        // DELETE_CARD_CLICK, and errors are ignored.
        if (accessToken != null) {
            // deleteCard
            CommunityApi.getInstance().deleteCardInfo(accessToken, String.valueOf(wrapper.getId()), new Callback2<EntityWrapper>() {
                @Override
                public void onSuccess(EntityWrapper entity) {
                    EventBus.getDefault().post(new EventBusObject(EventBusObject.DELETE_CARD_CLICK ,wrapper)); // 列表项的点击事件
                }

                @Override
                public void onError(String code, String msg) {
                }
            }, this);
        }
    }

    /**
     * Named after greenrobot EventBus's onEvent convention; the body is empty, so received objects
     * are ignored.
     */
    public void onEvent(EventBusObject object){
    }

}
