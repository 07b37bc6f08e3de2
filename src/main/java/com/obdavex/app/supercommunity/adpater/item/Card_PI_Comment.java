/*
 * Shows one entry of the signed-in user's comment history as a card. The header carries the user's
 * avatar and nickname plus the post's publish time. The body previews the commented post and shows
 * the comment text below it. bindData stores the card, then fillFromCard parses it by its
 * templateId into plain fields, and both the header and updateViews read those fields, so the
 * parse must come first. The constructor inflates the layout and caches every child view once, and
 * each later bind reuses those references.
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
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.CornerLayout;
import com.obdavex.app.supercommunity.widget.TextAutoLinker;

import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

/**
 * 我的评论 - 卡片
 */
public class Card_PI_Comment extends RelativeLayout {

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
     * Comment text taken from the card's userComment field and shown in commentText below the post
     * preview.
     */
    private String userComment;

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
    private TextView commentText;

    public Card_PI_Comment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Only reads fields, so fillFromCard must already have run for the current card or the views
     * show the previous card's data.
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
        commentText.setText(userComment);
    }

    /** 获取card中的数据 */
    private void fillFromCard(){

        // Both flags are cleared before the switch so a reused view keeps no renting or video
        // marker from an earlier card. Text and image fields change only when a template matches,
        // so an unknown templateId leaves them as they were.
        isRenting = false;
        isVideo = false;
        if (card != null) {
            // templateId decides which wrapper class the card's JSON is mapped into. Ids 1, 2, 4
            // and 5 are handled, and any other id falls to default and parses nothing.
            templateType = JsonUtils.getIntField(card, "templateId");
            switch (templateType) {
                case 1: {// 图文模板 - 普通用户分享
                    CardCommonEntityWrapper wrapper = JsonUtils.fromJsonObject(card, CardCommonEntityWrapper.class);
                    pubUname = wrapper.getPubUname();
                    publishTime = wrapper.publishTime;
                    // Only the first image's thumbnail is previewed. A null or empty image list
                    // gives an empty URL, which hides the image area.
                    if (wrapper.getImages() != null && wrapper.getImages().size() > 0) {
                        imageUrl = wrapper.getImages().get(0).getThumbImgUrl();
                    } else {
                        imageUrl = "";
                    }
                    content = wrapper.getContent();
                    userComment = wrapper.userComment;
                    entityId = wrapper.getId();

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
                    userComment = merchantWrapper.userComment;
                    entityId = merchantWrapper.getId();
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
                    userComment = wrapper.userComment;
                    entityId = wrapper.getId();
                    // Renting posts are the only template that raises the renting flag.
                    isRenting = true;
                }
                break;
                case 5: {// 视频模板
                    CardCommonEntityWrapper wrapper = JsonUtils.fromJsonObject(card, CardCommonEntityWrapper.class);
                    pubUname = wrapper.getPubUname();
                    publishTime = wrapper.publishTime;
                    // Video cards take the cover image from the video object rather than the image
                    // list; a template 5 card without a video object shows no image.
                    imageUrl = wrapper.getVideo() != null ? wrapper.getVideo().imgUrl : "";
                    content = wrapper.getContent();
                    userComment = wrapper.userComment;
                    entityId = wrapper.getId();
                    // Video posts are the only template that shows the play icon over the cover.
                    isVideo = true;
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * Inflates card_pi_comment into this layout and caches each child. The corner layout gets a 4
     * dp radius, converted to pixels for the current screen.
     */
    private void initViews() {
        context = getContext();
        itemView = View.inflate(getContext(), R.layout.card_pi_comment, this);
        headPortrait = UiHelper.findView(itemView, R.id.community_card_item_head_portrait);
        userNameText = UiHelper.findView(itemView, R.id.community_card_item_user_name);
        headText = UiHelper.findView(itemView, R.id.community_card_item_head_text);
        timeText = UiHelper.findView(itemView, R.id.community_card_item_time);
        commentText = UiHelper.findView(itemView, R.id.card_pi_comment);
        iconCorner = UiHelper.findView(itemView, R.id.icon_cir);
        iconCorner.setCorner(DisplayUtils.dp2px(4.0f));

        contentIconLayout = UiHelper.findView(itemView, R.id.pi_content_icon_layout);
        contentIcon = UiHelper.findView(itemView, R.id.pi_content_icon);
        playIcon = UiHelper.findView(itemView, R.id.pi_content_icon_play);
        userNameView = UiHelper.findView(itemView, R.id.card_pi_user_name);
        rentingFlag = UiHelper.findView(itemView, R.id.card_pi_renting_flag);
        contentView = UiHelper.findView(itemView, R.id.card_pi_content);


        detailsTabButton = UiHelper.findView(itemView, R.id.community_details_tab_button);
        detailsTabButton.setOnClickListener(clickListener);
        helper = new TextAutoLinker();
    }

    /**
     * Works in a fixed order: parse the card, read the signed-in user from the session, fill the
     * header, then refresh the preview.
     */
    public void bindData(CardBean card, CardParameter param) {

        this.card = card;
        fillFromCard();

        // When no user bean is present, the avatar URL and nickname keep their values from the
        // previous bind, which are null on a fresh view.
        if (UserSession.getInstance().getUserBean() != null) {
            avatarUrl = UserSession.getInstance().getUserBean().getPic();
            userNickname = UserSession.getInstance().getUserBean().getNickname();
        }

        // The header shows the signed-in user, not the post's publisher. AvatarLoader gets both
        // the image view and the fallback text view, along with the nickname.
        AvatarLoader.loadAvatar(context, avatarUrl, userNickname, headPortrait, headText);
        userNameText.setText(userNickname);
        timeText.setText(publishTime);

        updateViews();
    }

    /**
     * Instance field initializers run right after super() and before initViews in the constructor
     * body, so this listener already exists when initViews attaches it to the details button.
     */
    private View.OnClickListener clickListener = new PiCommentClickListener(this);


}
