/*
 * Shows one entry of the signed-in user's likes as a card. The header carries the user's avatar,
 * nickname and the post's publish time. The body previews the liked post with share, comment and
 * like buttons. bindData reads the session user, then fillFromCard parses the card by its
 * templateId into fields and pushes the post's counts into the buttons through updateCounts. The
 * header and updateViews then render those fields. The constructor inflates the layout and caches
 * every child view once, so each bind reuses them.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardMerchantEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardRentingEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.AvatarLoader;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.CornerLayout;
import com.obdavex.app.supercommunity.widget.TextAutoLinker;

import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

/**
 * 我的点赞 - 卡片
 */
public class Card_PI_Like extends RelativeLayout {

    View itemView;
    private TextAutoLinker helper;
    /**
     * Only template 4 sets this, and it drives the renting flag icon. It is cleared at the start
     * of every parse.
     */
    public boolean isRenting = false;
    private CardMerchantEntityWrapper merchantWrapper;
    private View footerView;
    private int templateType;
    private String pubUname;
    private String publishTime;
    private String content;

    /**
     * Preview image URL. An empty or null value hides the whole image area in updateViews.
     */
    private String imageUrl;
    private String userNickname;
    private String avatarUrl;
    /**
     * Only template 5 sets this, and it drives the play icon overlay. It is cleared at the start
     * of every parse.
     */
    public boolean isVideo = false;
    int entityId;
    public CardBean card;

    /**
     * Labels that updateCounts fills with either a count or a fixed caption.
     */
    private TextView shareButton, commentsButton, likeButton;
    private LinearLayout detailsTabButton;
    public CornerLayout iconCorner;
    private Context context;
    private ImageView headPortrait;
    private TextView timeText;
    private TextView userNameText;
    private TextView headText; // 默认头像头像表示


    private RelativeLayout contentIconLayout;
    private ImageView contentIcon;
    private ImageView playIcon;
    private TextView userNameView;
    private ImageView rentingFlag;
    private TextView contentView;

    public Card_PI_Like(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Only reads fields set by fillFromCard, so it must run after the parse for the current card.
     */
    private void updateViews(){
        /** 底部内容 */
        if(TextUtils.isEmpty(imageUrl)){
            contentIconLayout.setVisibility(GONE);
        }else{
            contentIconLayout.setVisibility(VISIBLE);
            Glide.with(getContext()).load(imageUrl).into(contentIcon);
        }
        if(isVideo){
            playIcon.setVisibility(VISIBLE);
        }else{
            playIcon.setVisibility(GONE);
        }
        // An empty or null publisher name is set as it is, so no lone "@" appears. A name such as
        // "abc" is shown as "@abc".
        if(TextUtils.isEmpty(pubUname)){
            userNameView.setText(pubUname);
        }else{
            userNameView.setText("@" + pubUname);
        }
        if(isRenting){
            rentingFlag.setVisibility(VISIBLE);
        }else{
            rentingFlag.setVisibility(GONE);
        }
        contentView.setText(content);
    }

    /** 获取card中的数据 */
    private void fillFromCard(){

        // Flags are reset so a reused view keeps no marker from an earlier card. Other fields,
        // including the button labels, change only when a template matches, so an unknown
        // templateId leaves the previous card's values showing.
        isRenting = false;
        isVideo = false;
        if (card != null) {
            // templateId decides which wrapper class the card's JSON is mapped into. Ids 1, 2, 4
            // and 5 are handled.
            templateType = JsonUtils.getIntField(card, "templateId");
            switch (templateType) {
                case 1: {// 图文模板 - 普通用户分享
                    CardCommonEntityWrapper wrapper = JsonUtils.fromJsonObject(card, CardCommonEntityWrapper.class);
                    pubUname = wrapper.getPubUname();
                    publishTime = wrapper.publishTime;
                    // Only the first image's thumbnail is previewed. A null or empty list gives an
                    // empty URL, which hides the image area.
                    if (wrapper.getImages() != null && wrapper.getImages().size() > 0) {
                        imageUrl = wrapper.getImages().get(0).getThumbImgUrl();
                    } else {
                        imageUrl = "";
                    }
                    content = wrapper.getContent();
                    int shareCount = wrapper.getShareCount();  // 分享数
                    int likeCount = wrapper.getLikeCount();  // 点赞数
                    int commentCount = wrapper.getCommentCount();  //评论数
                    entityId = wrapper.getId();
                    // Button labels are updated inside the parse, so they are refreshed before
                    // updateViews runs.
                    updateCounts(shareCount, likeCount, commentCount);

                }
                break;
                case 2: { // 图文模板 - 商家动态
                    merchantWrapper = JsonUtils.fromJsonObject(card, CardMerchantEntityWrapper.class);
                    // Merchant posts put the shop name where other templates put the publisher
                    // name.
                    pubUname = merchantWrapper.getShopName();
                    publishTime = merchantWrapper.publishTime;

                    if (merchantWrapper.getImages() != null && merchantWrapper.getImages().size() > 0) {
                        imageUrl = merchantWrapper.getImages().get(0).getThumbImgUrl();
                    } else {
                        imageUrl = "";
                    }
                    content = merchantWrapper.getContent();
                    int shareCount = merchantWrapper.getShareCount();  // 分享数
                    int likeCount = merchantWrapper.getLikeCount();  // 点赞数
                    int commentCount = merchantWrapper.getCommentCount();  //评论数
                    entityId = merchantWrapper.getId();
                    updateCounts(shareCount, likeCount, commentCount);
                }
                break;
                case 4: { // 租房动态
                    CardRentingEntityWrapper wrapper =JsonUtils.fromJsonObject(card, CardRentingEntityWrapper.class);
                    pubUname = wrapper.getPubUname();
                    publishTime = wrapper.publishTime;
                    if (wrapper.getImages() != null && wrapper.getImages().size() > 0) {
                        imageUrl = wrapper.getImages().get(0).getThumbImgUrl();
                    } else {
                        imageUrl = "";
                    }
                    content = wrapper.getContent();
                    int shareCount = wrapper.getShareCount();  // 分享数
                    int likeCount = wrapper.getLikeCount();  // 点赞数
                    int commentCount = wrapper.getCommentCount();  //评论数
                    entityId = wrapper.getId();
                    updateCounts(shareCount, likeCount, commentCount);
                    isRenting = true;
                }
                break;
                case 5: {// 视频模板
                    CardCommonEntityWrapper wrapper = JsonUtils.fromJsonObject(card, CardCommonEntityWrapper.class);
                    pubUname = wrapper.getPubUname();
                    publishTime = wrapper.publishTime;
                    // Video cards use the video cover image; a template 5 card without a video
                    // object shows no image.
                    imageUrl = wrapper.getVideo() != null ? wrapper.getVideo().imgUrl : "";
                    content = wrapper.getContent();
                    int shareCount = wrapper.getShareCount();  // 分享数
                    int likeCount = wrapper.getLikeCount();  // 点赞数
                    int commentCount = wrapper.getCommentCount();  //评论数
                    entityId = wrapper.getId();
                    updateCounts(shareCount, likeCount, commentCount);
                    isVideo = true;
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * Inflates card_pi_like into this layout and caches each child. The corner layout gets a 4 dp
     * radius, converted to pixels.
     */
    private void initViews() {
        context = getContext();
        itemView = View.inflate(getContext(), R.layout.card_pi_like, this);
        headPortrait = UiHelper.findView(itemView, R.id.community_card_item_head_portrait);
        userNameText = UiHelper.findView(itemView, R.id.community_card_item_user_name);
        headText = UiHelper.findView(itemView, R.id.community_card_item_head_text);
        timeText = UiHelper.findView(itemView, R.id.community_card_item_time);

        iconCorner = UiHelper.findView(itemView, R.id.icon_cir);
        iconCorner.setCorner(DisplayUtils.dp2px(4.0f));

        contentIconLayout = UiHelper.findView(itemView, R.id.pi_content_icon_layout);
        contentIcon = UiHelper.findView(itemView, R.id.pi_content_icon);
        playIcon = UiHelper.findView(itemView, R.id.pi_content_icon_play);
        userNameView = UiHelper.findView(itemView, R.id.card_pi_user_name);
        rentingFlag = UiHelper.findView(itemView, R.id.card_pi_renting_flag);
        contentView = UiHelper.findView(itemView, R.id.card_pi_content);


        shareButton = (TextView) UiHelper.findView(itemView, R.id.btn_share);
        commentsButton = (TextView) UiHelper.findView(itemView, R.id.btn_comments);
        likeButton = (TextView) UiHelper.findView(itemView, R.id.btn_like);

        detailsTabButton = UiHelper.findView(itemView, R.id.community_details_tab_button);
        detailsTabButton.setOnClickListener(clickListener);
        helper = new TextAutoLinker();
    }

    /**
     * Reads the session user, parses the card, fills the header, then refreshes the preview. The
     * session read and the parse set separate fields, so their order does not change the result.
     */
    public void bindData(CardBean card, CardParameter param) {

        this.card = card;

        // The user bean is read from the session on every bind, so the header always reflects
        // whoever is signed in at bind time.
        userNickname = UserSession.getInstance().getUserBean().getNickname();
        avatarUrl = UserSession.getInstance().getUserBean().getPic();
        LogUtil.logDebugWithTag("cy--111", "157");

        fillFromCard();

        // The header shows the signed-in user, not the post's publisher. AvatarLoader gets the
        // image view, the fallback text view and the nickname.
        AvatarLoader.loadAvatar(context, avatarUrl, userNickname, headPortrait, headText);
        userNameText.setText(userNickname);
        timeText.setText(publishTime);

        updateViews();
    }

    /**
     * Field initializers run after super() and before the constructor body, so this listener
     * exists when initViews attaches it.
     */
    View.OnClickListener clickListener = new PiLikeClickListener(this);


    /**
     * Stores the three counts and rewrites the button labels. The share button always shows its
     * fixed caption, whatever shareCount is.
     */
    public void updateCounts(int shareCount, int likeCount, int commentCount) {
        this.shareCount = shareCount;
        this.likeCount = likeCount;
        this.commentCount = commentCount;  //评论数

        UiHelper.setTextOrEmpty(shareButton, getResources().getString(R.string.home_btn_share));

        // A positive count replaces the caption. For example, likeCount 3 shows "3", while 0 or a
        // negative count falls back to the home_btn_like caption. The comment button follows the
        // same rule.
        if (likeCount > 0) {
            UiHelper.setTextOrEmpty(likeButton, String.valueOf(likeCount));
        } else {
            UiHelper.setTextOrEmpty(likeButton, getResources().getString(R.string.home_btn_like));
        }

        if(commentCount>0){
            UiHelper.setTextOrEmpty(commentsButton, String.valueOf(commentCount));
        }else{
            UiHelper.setTextOrEmpty(commentsButton, getResources().getString(R.string.home_btn_comments));
        }
    }

    /**
     * Last counts passed to updateCounts. They start at 0 and are not read back elsewhere in this
     * class.
     */
    private int shareCount = 0;
    private int likeCount = 0;
    private int commentCount = 0;

}
