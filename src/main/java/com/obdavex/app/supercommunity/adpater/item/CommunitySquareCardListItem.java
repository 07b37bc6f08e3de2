/*
 * A custom RelativeLayout that shows one community card in a list: its author, avatar, time,
 * community name, text, images and share, comment and like counts, plus favor, like, share, delete
 * and navigation actions. init binds a card. It calls onReset, then onChangeUI for the
 * type-specific layout, then fills the texts and counts and hands the images to showImage. Most
 * taps go to one shared click listener that checks login and dispatches by view id. Favor, like
 * and delete requests go through the request provider, and their callbacks update the checkbox,
 * the counters, the card entity and, depending on the card type, the copies kept in
 * MainApplication. Those callbacks rely on cardParameter, communityCard, card_type, isLike,
 * isFavor and popupWindow, all of which init sets or resets, so init must run before any
 * interaction.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidong.photopicker.intent.PhotoPreviewIntent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obdavex.app.supercommunity.Fragment.callback.IDeleteInface;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.client.CommunityCommentActivity;
import com.obdavex.app.supercommunity.client.LoginActivity;
import com.obdavex.app.supercommunity.common.DataManager;
import com.obdavex.app.supercommunity.common.MainApplication;
import com.obdavex.app.supercommunity.common.ModelManager;
import com.obdavex.app.supercommunity.http.OnResponseListener;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.QrParamObject;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCardEntityWrapper;
import com.obdavex.app.supercommunity.sharedpreferences.SharedPreferencesUserUtil;
import com.obdavex.app.supercommunity.utils.DimenUtil;
import com.obdavex.app.supercommunity.utils.ImageLoaderUtil;
import com.obdavex.app.supercommunity.utils.PinYinUtil;
import com.obdavex.app.supercommunity.utils.UIHelper;
import com.obdavex.app.supercommunity.utils.Util;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.MyPopupWindow;
import com.obdavex.app.supercommunity.widget.dialog.PopupMeun;
import com.obdavex.app.supercommunity.widget.dialog.ShareQrCodeDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Only a (Context, AttributeSet) constructor is declared, so instances come from layout inflation
 * or from a caller that supplies an attribute set.
 */
public class CommunitySquareCardListItem extends RelativeLayout {

    /**
     * Set by onChangeUI during init; the favor and like callbacks read its type to decide which
     * MainApplication store receives the updated card, so it is null until init has run.
     */
    private CardParameter cardParameter;
    private ImageView ivCommunityCard_Head_Portrait;
    private ImageView ivCommunityCard_More;
    private CheckBox ivCommunityCard_Heart;
    private TextView txtCommunityCard_HeadPortrait;
    private TextView txtCommunityCard_UserName;
    private TextView txtCommunityCard_Time;
    private TextView txtCommunityCard_Address;
    private TextView txtCommunityCard_Content;
    private ImageView ivCommunityCard_Content_Image;
    private GridView ivCommunityCard_Content_GridView;
    private TextView txtCommunityCard_Share;
    private TextView txtCommunityCard_Comments;
    private TextView txtCommunityCard_Like;
    private ViewGroup community_card_item_layout;
    private TextView txtLabelRight;
    private TextView txtLabelLeft;
    private ViewGroup item_button_layout;
    private View line_10;
    private ViewGroup btnLabelLayout;
    private ViewGroup btnCommunityCard_Share;
    private ViewGroup btnCommunityCard_Comments;
    private ViewGroup btnCommunityCard_Like;
    /**
     * mImageWidth and mImageHeight hold the last computed grid cell size; they are recomputed on
     * every bind rather than read back.
     */
    private int mImageWidth;
    private int mImageHeight;
    /**
     * Set by showImage before initGridView runs and read again by GVAdapter each time it binds a
     * cell, so grid height and cell size both follow the column count chosen for the current card.
     */
    private int numColumns;
    /**
     * Stored by init and cleared after a successful delete, so one bound card triggers the delete
     * callback at most once.
     */
    private IDeleteInface deleteInface;

    /**
     * The layout is inflated in the constructor, so every view field is populated before init can
     * be called.
     */
    public CommunitySquareCardListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this view; every
     * findViewById below depends on those ids existing in that layout.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.card_community_square_vertical_item, this);
        txtLabelLeft = (TextView) findViewById(R.id.label_left);
        txtLabelRight = (TextView) findViewById(R.id.label_right);
        btnLabelLayout = (ViewGroup) findViewById(R.id.label_layout);
        ivCommunityCard_Heart = (CheckBox) findViewById(R.id.community_card_item_heart);
        ivCommunityCard_Head_Portrait = (ImageView) findViewById(R.id.community_card_item_head_portrait);
        ivCommunityCard_More = (ImageView) findViewById(R.id.community_card_item_more);
        txtCommunityCard_HeadPortrait = (TextView) findViewById(R.id.community_card_item_head_text);
        txtCommunityCard_UserName = (TextView) findViewById(R.id.community_card_item_user_name);
        txtCommunityCard_Time = (TextView) findViewById(R.id.community_card_item_time);
        txtCommunityCard_Address = (TextView) findViewById(R.id.community_card_item_address);
        community_card_item_layout = (ViewGroup) findViewById(R.id.community_card_item_layout);
        txtCommunityCard_Content = (TextView) findViewById(R.id.item_community_card_content);
        ivCommunityCard_Content_Image = (ImageView) findViewById(R.id.item_community_card_img);
        ivCommunityCard_Content_GridView = (GridView) findViewById(R.id.item_community_card_gridview);
        txtCommunityCard_Share = (TextView) findViewById(R.id.btn_share);
        txtCommunityCard_Comments = (TextView) findViewById(R.id.btn_comments);
        txtCommunityCard_Like = (TextView) findViewById(R.id.btn_like);
        item_button_layout = (ViewGroup) findViewById(R.id.item_button_layout);
        btnCommunityCard_Share = (ViewGroup) findViewById(R.id.btn_share_layout);
        btnCommunityCard_Comments = (ViewGroup) findViewById(R.id.btn_comments_layout);
        btnCommunityCard_Like = (ViewGroup) findViewById(R.id.btn_like_layout);
        line_10 = findViewById(R.id.line_10);

    }

    /**
     * These counters are copied from the card in init; like and cancel-like callbacks then change
     * likeCount locally and write it back to the card.
     */
    private int shareCount = 0;
    private int likeCount = 0;
    private int commentCount = 0;

    /**
     * Binding entry point, called each time the view shows a card, including when a recycled view
     * is reused. It stores the delete callback and card, resets visibilities, applies the per-type
     * layout, then fills text, images and counts and attaches the listeners.
     */
    public void init(CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard card
            , CardParameter cardParameter, IDeleteInface deleteInface) {
        this.deleteInface = deleteInface;
        this.communityCard = card;
        // onReset has to come before onChangeUI, because onChangeUI only overrides some
        // visibilities per type and relies on the rest being back at their defaults from a
        // previous card.
        onReset();
        onChangeUI(card, cardParameter);

        UIHelper.setText(txtCommunityCard_UserName, card.getPubUname());
        String time = UIHelper.tailorTime(card.getPubTime());
        UIHelper.setText(txtCommunityCard_Time, time);
        UIHelper.setText(txtCommunityCard_Address, String.valueOf(card.getCommunityName()));
        String text = card.getContent();
        UIHelper.setText(txtCommunityCard_Content, text);
        // The image area is bound before the content visibility is settled; with no images both
        // the single image and the grid stay hidden from onReset.
        showImage(card.getImages(), cardParameter);
        // A null or empty content string hides the text row entirely instead of leaving an empty
        // gap.
        if (TextUtils.isEmpty(text)) {
            txtCommunityCard_Content.setVisibility(GONE);
        } else {
            txtCommunityCard_Content.setVisibility(VISIBLE);
        }

        shareCount = card.getShareCount();
        likeCount = card.getLikeCount();
        commentCount = card.getCommentCount();
        Log.i("FFFF", "150 likeCount:" + likeCount + " CommunityCard:" + card.getId());
        UIHelper.setText(txtCommunityCard_Share, String.valueOf(shareCount));
        UIHelper.setText(txtCommunityCard_Comments, String.valueOf(commentCount));
        UIHelper.setText(txtCommunityCard_Like, String.valueOf(likeCount));
        // All seven views share clickListener, which tells them apart by view id.
        btnCommunityCard_Share.setOnClickListener(clickListener);
        btnCommunityCard_Comments.setOnClickListener(clickListener);
        txtCommunityCard_Content.setOnClickListener(clickListener);
        btnCommunityCard_Like.setOnClickListener(clickListener);
        txtCommunityCard_Address.setOnClickListener(clickListener);
        ivCommunityCard_More.setOnClickListener(clickListener);
        ivCommunityCard_Heart.setOnClickListener(clickListener);

        // isLike mirrors the server flag so the first tap on the like button chooses correctly
        // between liking and cancelling, and the left drawable matches that state.
        if (communityCard.getUserLike() == 1) { //1已赞，0未赞
            isLike = true;
            UIHelper.setTextDrawableLeft(txtCommunityCard_Like, R.drawable.icon_like_colour_small);
        } else {
            isLike = false;
            UIHelper.setTextDrawableLeft(txtCommunityCard_Like, R.drawable.icon_like_gray_small);
        }

        // The checkbox state and isFavor are both derived from userFavor; isFavor also decides
        // which favor label initMeunList puts first in the more menu.
        if (communityCard.getUserFavor() == 1) {
            ivCommunityCard_Heart.setChecked(true);
        } else {
            ivCommunityCard_Heart.setChecked(false);
        }

        if (communityCard.getUserFavor() == 1) {
            isFavor = true;
        } else {
            isFavor = false;
        }

    }

    /**
     * Starts as an empty card so the field is never null before init; init and onChangeUI replace
     * it with the bound card.
     */
    private CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard communityCard = new CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard();
    /**
     * Copies of cardParameter's type and source, read later by the click listener and menu code.
     */
    private int card_type = 0;
    private int card_source = 0;

    /**
     * Applies visibility and click rules by card type. Type 1 makes the item clickable, shows
     * heart and community name, hides more, shows the label only for the first item and sets
     * source to 1. Type 4 hides the button bar, label and divider and hides the community name
     * only when source is 2. Type 2 sets source to 2. Types 5 and 6 leave source unchanged. Any
     * other type matches no branch. The avatar and ad rules then run for every type.
     */
    private void onChangeUI(CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard communityCard,
                            CardParameter cardParameter) {
        this.cardParameter = cardParameter;
        this.communityCard = communityCard;
        Log.i("type", "167 cardParameter.getType()：" + cardParameter.getType());
        card_type = cardParameter.getType();
        card_source = cardParameter.getSource();

        if (cardParameter.getType() == 1) {
            Log.i("type", "169 cardParameter.getType()：" + cardParameter.getType());
            community_card_item_layout.setOnClickListener(clickListener);
            ivCommunityCard_Heart.setVisibility(VISIBLE);
            txtCommunityCard_Address.setVisibility(VISIBLE);
            ivCommunityCard_More.setVisibility(GONE);
            line_10.setVisibility(VISIBLE);
            // Only the item flagged as first in the list gets the label block; every other type-1
            // item hides it.
            if (cardParameter.isFristItem()) { // 是否显示标识
                btnLabelLayout.setVisibility(VISIBLE);
            } else {
                btnLabelLayout.setVisibility(GONE);
            }
            // source is later passed to CommunityCommentActivity.startWithSource, so the comment
            // screen receives 1 for type-1 cards and 2 for type-2 cards.
            source = 1;

        } else if (cardParameter.getType() == 4) {
            // Type 4 gets no item-layout click listener in this method, and its button bar is
            // hidden, so share and like are not reachable on this layout.
            item_button_layout.setVisibility(GONE);
            ivCommunityCard_Heart.setVisibility(VISIBLE);
            btnLabelLayout.setVisibility(GONE);
            line_10.setVisibility(GONE);
            // The two conditions cover every source value: anything other than 2 shows the
            // community name and 2 hides it.
            if (cardParameter.getSource() != 2) {
                txtCommunityCard_Address.setVisibility(VISIBLE);
            } else if (cardParameter.getSource() == 2) {
                txtCommunityCard_Address.setVisibility(GONE);
            }

        } else if (cardParameter.getType() == 2) {
            community_card_item_layout.setOnClickListener(clickListener);
            txtCommunityCard_Address.setVisibility(GONE);
            ivCommunityCard_Heart.setVisibility(VISIBLE);
            btnLabelLayout.setVisibility(View.GONE);
            source = 2;

        } else if (cardParameter.getType() == 5) {
            community_card_item_layout.setOnClickListener(clickListener);
            txtCommunityCard_Address.setVisibility(View.GONE);
            ivCommunityCard_Heart.setVisibility(View.VISIBLE);
            ivCommunityCard_More.setVisibility(View.GONE);
            btnLabelLayout.setVisibility(View.GONE);

        } else if (cardParameter.getType() == 6) {
            // Type 6 is the only type that shows the more button here; its menu later offers
            // delete, which only this type acts on.
            community_card_item_layout.setOnClickListener(clickListener);
            txtCommunityCard_Address.setVisibility(View.GONE);
            ivCommunityCard_Heart.setVisibility(View.GONE);
            ivCommunityCard_More.setVisibility(View.VISIBLE);
            btnLabelLayout.setVisibility(View.GONE);

        }

        // 判断是否有图像
        String url = communityCard.getPubUimgUrl();
        // An empty avatar URL skips the network load and shows initials or the default head image
        // straight away.
        if (TextUtils.isEmpty(url)) {
            showPinYin(communityCard.getPubUname());
        } else {
            initImageView(communityCard);
        }

        // The ad rule runs last, so for ads it overrides whatever the type branch set: the heart
        // is always hidden and more is always shown.
        if (cardParameter.isAd()) { // 广告的类型
            ivCommunityCard_Heart.setVisibility(GONE);
            ivCommunityCard_More.setVisibility(VISIBLE);
        }
    }

    /**
     * The avatar loads asynchronously through Universal Image Loader. On failure the listener
     * falls back to the initials text and hides the image view; on success it does the reverse, so
     * the two avatar views end up with opposite visibility.
     */
    private void initImageView(final CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard communityCard) {
        ImageLoader.getInstance().displayImage(Util.getRealUrl(communityCard.getPubUimgUrl()),
                ivCommunityCard_Head_Portrait, ImageLoaderUtil.getHeaderOptions(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        showPinYin(communityCard.getPubUname());
                        ivCommunityCard_Head_Portrait.setVisibility(View.GONE);
                        txtCommunityCard_HeadPortrait.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        ivCommunityCard_Head_Portrait.setVisibility(View.VISIBLE);
                        txtCommunityCard_HeadPortrait.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * One listener for every clickable part of the card. Favoring, sharing, the more menu and
     * liking first require a login and open LoginActivity otherwise; opening comments or the
     * community page needs no login.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.community_card_item_heart:
                    if (!DataManager.getInstance().isLogin()) {
                        // A CheckBox toggles itself before onClick runs, so a tap by a logged-out
                        // user has to be reverted or the heart would stay checked.
                        ivCommunityCard_Heart.setChecked(false);
                        LoginActivity.start(getContext());
                        return;
                    }
                    // isChecked already holds the new state after the toggle: checked means the
                    // user asked to favor, unchecked means cancel. The request callbacks then set
                    // the final state.
                    if (ivCommunityCard_Heart.isChecked()) {
                        ivCommunityCard_Heart.setChecked(true);
                        onFavor();
                    } else {
                        ivCommunityCard_Heart.setChecked(false);
                        onCancelFavor();
                    }
                    break;
                case R.id.btn_share_layout:
                    Log.i("caca", "你点击了分享按钮");
                    if (!DataManager.getInstance().isLogin()) {
                        LoginActivity.start(getContext());
                        return;
                    }
                    // The share payload is a QrParamObject filled with prefix, type, action and
                    // the card id; its string form is handed to the share dialog together with the
                    // id.
                    QrParamObject qrCode = new QrParamObject();
                    qrCode.setPrefix("rfzizai://");
                    qrCode.setType("open_page");
                    qrCode.setAction("card");
                    qrCode.setId(communityCard.getId());
                    ShareQrCodeDialog qrCodeDialog = ShareQrCodeDialog.getInstanceShare(getContext(),
                            String.valueOf(communityCard.getId()), qrCode.toString(), 2);
                    qrCodeDialog.show();
                    break;
                case R.id.community_card_item_more:
                    if (!DataManager.getInstance().isLogin()) {
                        LoginActivity.start(getContext());
                        return;
                    }
                    showMoreView(ivCommunityCard_More);  //显示更多
                    break;
                case R.id.btn_like_layout:  // 喜欢
                    Log.i("caca", "你点击了点赞按钮");
                    if (!DataManager.getInstance().isLogin()) {
                        LoginActivity.start(getContext());
                        return;
                    }
                    onLike();
                    break;
                // Tapping the content text, the card body or the comment button all open the
                // comment screen for this card with the current source value.
                case R.id.item_community_card_content:
                case R.id.community_card_item_layout:
                case R.id.btn_comments_layout: //评论
                    Log.i("caca", "你点击了评论按钮");
                    CommunityCommentActivity.startWithSource(getContext(), communityCard.getId(), source, null);
                    break;
                case R.id.community_card_item_address:
                    // The event is posted only for type-4 cards whose source is not 2; the
                    // community page then opens for every card, with the id narrowed to int.
                    if (card_type == 4
                            && card_source != 2) {
                        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_DETAILS_INTO_COMMUNITY_CHANGE"));
                    }
                    CommunityActivity.startCommunity(getContext(), (int) communityCard.getCommunityId());

                default:
                    break;

            }
        }
    };
    /**
     * Changed only in init and in the like request callbacks, so it reflects the last confirmed
     * like state.
     */
    private boolean isLike = false;
    /**
     * Created by showMoreView; favor callbacks and the delete menu path dismiss it when one
     * exists.
     */
    private MyPopupWindow popupWindow = null;


    /**
     * Sends the cancel-favor request. On success the checkbox, isFavor and the card's userFavor
     * all become "not favored", a toast shows the server message and the shared stores are
     * updated. On error the checkbox and isFavor go back to favored. Both paths close the more
     * menu if it was opened.
     */
    private void onCancelFavor() {
        String access_token = getAccessToken();
        // The request is sent only when a non-null token string comes back from getAccessToken.
        if (null != access_token) {
            ModelManager.getInstance().getRequestProvider().getCommunityCardCancelFavorInfo(access_token,
                    String.valueOf(communityCard.getId()),
                    new OnResponseListener<EntityWrapper>()

                    {

                        @Override
                        public void onResponse(EntityWrapper response) {
                            ivCommunityCard_Heart.setChecked(false);
                            isFavor = false;
                            communityCard.setUserFavor(0);
                            ToastUtil.showToast(response.getMessage());
                            setCancelFavorUpdateData();  // 更新
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                        }

                        @Override
                        public void onErrorResponse(String content, String code) {
                            ivCommunityCard_Heart.setChecked(true);
                            isFavor = true;
                            ToastUtil.showToast(content);
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }

                        }

                    }, this);
        }

    }

    /**
     * Propagates an unfavor to shared state. For type 4 it changes only the flag of the single
     * card kept in MainApplication, or stores this card there if none is kept. Types 2, 5 and 6
     * push the card to the list store. Type 1 and unknown types store nothing.
     */
    private void setCancelFavorUpdateData() {
        if (cardParameter.getType() == 4) {
            CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard newCard = MainApplication.getInstance().getNewCard();
            if (newCard != null) {
                newCard.setUserFavor(0);
            } else {
                communityCard.setUserFavor(0);
                MainApplication.getInstance().setNewCard(communityCard);
            }
        } else if (cardParameter.getType() == 2 ||
                cardParameter.getType() == 5 ||
                cardParameter.getType() == 6) {
            communityCard.setUserFavor(0);
            if (communityCard != null) {
                MainApplication.getInstance().setNewCardList(communityCard);
            }

        }
    }


    /**
     * Besides the request callbacks, the more menu flips this flag right after it sends a request,
     * before any response arrives.
     */
    boolean isFavor = false;

    /**
     * Mirror of onCancelFavor. Success marks the card favored and propagates it; an error unchecks
     * the heart and clears isFavor; the menu is dismissed in both cases.
     */
    private void onFavor() {
        String access_token = getAccessToken();
        if (null != access_token) {
            ModelManager.getInstance().getRequestProvider().getCommunityCardFavorInfo(access_token,
                    String.valueOf(communityCard.getId()),
                    new OnResponseListener<EntityWrapper>()

                    {

                        @Override
                        public void onResponse(EntityWrapper response) {
                            ivCommunityCard_Heart.setChecked(true);
                            communityCard.setUserFavor(1);
                            isFavor = true;
                            ToastUtil.showToast(response.getMessage());
                            setFavorUpdateData(); // 更新
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                        }

                        @Override
                        public void onErrorResponse(String content, String code) {
                            ivCommunityCard_Heart.setChecked(false);
                            isFavor = false;
                            ToastUtil.showToast(content);
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                        }

                    }, this);
        }

    }

    /**
     * Same store rules as setCancelFavorUpdateData with the flag set to 1: type 4 updates or seeds
     * the single shared card, and types 2, 5 and 6 push to the list store.
     */
    private void setFavorUpdateData() {
        if (cardParameter.getType() == 4) {   // 收藏
            CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard newCard = MainApplication.getInstance().getNewCard();
            if (newCard != null) {
                newCard.setUserFavor(1);
            } else {
                communityCard.setUserFavor(1);
                MainApplication.getInstance().setNewCard(communityCard);
            }
        } else if (cardParameter.getType() == 2 ||
                cardParameter.getType() == 5 ||
                cardParameter.getType() == 6) {
            communityCard.setUserFavor(1);
            if (communityCard != null) {
                MainApplication.getInstance().setNewCardList(communityCard);
            }
        }

    }

    /**
     * Returns an empty string when the user is not logged in; otherwise it returns the token saved
     * under key_accessToken.
     */
    private String getAccessToken() {
        String access_token = "";
        if (DataManager.getInstance().isLogin()) {
            access_token = SharedPreferencesUserUtil.getInstance().get("key_accessToken");
        }
        return access_token;
    }

    /**
     * The initials come from PinYinUtil for a non-empty name, and "#" stands for "nothing to
     * show". For "#" only the default head drawable is set and visibilities are left alone; any
     * other result is shown in the text avatar and the image avatar is hidden.
     */
    private void showPinYin(String text) {
        String pinYinStr = "#";
        if (!TextUtils.isEmpty(text)) {
            pinYinStr = PinYinUtil.getSpellsOrChinese(text);
        }
        if ("#".equals(pinYinStr)) {
            ivCommunityCard_Head_Portrait.setImageResource(R.drawable.icon_my_head_empty);
        } else {
            txtCommunityCard_HeadPortrait.setText(pinYinStr);
            txtCommunityCard_HeadPortrait.setVisibility(VISIBLE);
            ivCommunityCard_Head_Portrait.setVisibility(GONE);
        }
    }

    /**
     * The drawable changes before the request is sent so the tap shows at once; each error
     * callback puts the drawable back. The token is read directly because the click listener has
     * already checked the login.
     */
    private void onLike() {
        String accessToken = SharedPreferencesUserUtil.getInstance().get("key_accessToken");
        if (!isLike) {
            UIHelper.setTextDrawableLeft(txtCommunityCard_Like, R.drawable.icon_like_colour_small);
            onLike(accessToken);
        } else {
            UIHelper.setTextDrawableLeft(txtCommunityCard_Like, R.drawable.icon_like_gray_small);
            onCancelLike(accessToken);
        }

    }

    /**
     * On success likeCount goes up by one, for example 7 becomes 8, and is written to the label
     * and the card with userLike set to 1. Types 2, 5 and 6 push the card to the list store.
     * isLike becomes true only here, and an error leaves it false with the grey icon restored.
     */
    private void onLike(String accessToken) {
        ModelManager.getInstance().getRequestProvider().getCommunityCardLikeInfo(accessToken,
                String.valueOf(communityCard.getId()),
                new OnResponseListener<EntityWrapper>() {
                    @Override   // 点赞成功
                    public void onResponse(EntityWrapper response) {
                        Log.i("FFFF", "503 likeCount:" + likeCount + " CommunityCard:" + communityCard.getId());
                        likeCount = likeCount + 1;
                        UIHelper.setText(txtCommunityCard_Like, String.valueOf(likeCount));
                        if (communityCard != null) {
                            communityCard.setLikeCount(likeCount);
                            communityCard.setUserLike(1);  // 1已赞，0未赞
                        }
                        if (cardParameter.getType() == 2 ||
                                cardParameter.getType() == 5 ||
                                cardParameter.getType() == 6) {
                            MainApplication.getInstance().setNewCardList(communityCard);
                        }
                        isLike = true;
                    }

                    @Override
                    public void onErrorResponse(String errorDesc, String errorCode) {
                        isLike = false;
                        UIHelper.setTextDrawableLeft(txtCommunityCard_Like, R.drawable.icon_like_gray_small);
                    }
                }, this);
    }

    /**
     * On success likeCount drops by one but never below zero: 3 becomes 2 and 0 stays 0. The card
     * gets the new count and userLike 0, and types 2, 5 and 6 push it to the list store. An error
     * restores isLike and the coloured icon.
     */
    private void onCancelLike(String accessToken) {
        ModelManager.getInstance().getRequestProvider().getCommunityCardCancelLikeInfo(accessToken,
                String.valueOf(communityCard.getId()),
                new OnResponseListener<EntityWrapper>() {
                    @Override   //取消赞成功
                    public void onResponse(EntityWrapper response) {
                        Log.i("FFFF", "535 likeCount:" + likeCount + " CommunityCard:" + communityCard.getId());
                        if (likeCount > 0) {
                            likeCount = likeCount - 1;
                        } else {
                            likeCount = 0;
                        }
                        UIHelper.setText(txtCommunityCard_Like, String.valueOf(likeCount));
                        if (communityCard != null) {
                            communityCard.setLikeCount(likeCount);
                            communityCard.setUserLike(0);  // 1已赞，0未赞
                        }
                        if (cardParameter.getType() == 2 ||
                                cardParameter.getType() == 5 ||
                                cardParameter.getType() == 6) {
                            MainApplication.getInstance().setNewCardList(communityCard);
                        }
                        isLike = false;
                    }


                    @Override
                    public void onErrorResponse(String errorDesc, String errorCode) {
                        isLike = true;
                        UIHelper.setTextDrawableLeft(txtCommunityCard_Like, R.drawable.icon_like_colour_small);
                    }
                }, this);
    }

    /**
     * Set to 1 for type-1 cards and 2 for type-2 cards; onReset does not clear it, so other types
     * keep whatever value an earlier bind left (0 on a fresh view).
     */
    private byte source = 0;

    /**
     * Restores the defaults that onChangeUI and showImage may have changed: both image areas
     * hidden, heart shown, more and label hidden. The button bar, divider and community name are
     * not reset here; only the type branches set them.
     */
    private void onReset() {
        ivCommunityCard_Content_Image.setVisibility(GONE);
        ivCommunityCard_Content_GridView.setVisibility(GONE);
        ivCommunityCard_Heart.setVisibility(VISIBLE);
        ivCommunityCard_More.setVisibility(GONE);
        btnLabelLayout.setVisibility(GONE);

    }

    /**
     * Null or empty images leave both image views hidden. One image uses the single large image.
     * Two or four images use a 2-column grid for type-4 cards and 3 columns otherwise. Every other
     * count uses 3 columns. The grid adapter is built only for more than one image.
     */
    private void showImage(final List<CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard.ImagesBean> images,
                           CardParameter cardParameter) {

        if (images != null && images.size() > 0) {
            GVAdapter mGVAdapter = null;
            if (images.size() > 1) {
                mGVAdapter = new GVAdapter(images);
            }

            numColumns = 3;
            switch (images.size()) {
                case 1:
                    ivCommunityCard_Content_Image.setVisibility(VISIBLE);
                    ViewGroup.LayoutParams layoutParams = ivCommunityCard_Content_Image.getLayoutParams();
                    // The image spans the screen width minus 20dp. For example, with a 1080px
                    // screen and a 60px margin it is 1020px wide. An ad then gets 9:16 of that,
                    // 573px high with FIT_XY; any other card gets a 1020px square cropped to the
                    // centre.
                    int new_width = Util.getWidth() - DimenUtil.dip2px(20);
                    if (cardParameter.isAd()) {
                        float proportion = 9f / 16;
                        layoutParams.height = (int) (new_width * proportion);
                        ivCommunityCard_Content_Image.setScaleType(ImageView.ScaleType.FIT_XY);

                    } else {
                        ivCommunityCard_Content_Image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        layoutParams.height = new_width;
                    }

                    layoutParams.width = new_width;
                    ivCommunityCard_Content_Image.setLayoutParams(layoutParams);
                    // The preview list is rebuilt on every tap, so it always holds just the first
                    // image's URL at index 0.
                    final ArrayList<String> imgList = new ArrayList<String>();
                    ivCommunityCard_Content_Image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imgList.clear();
                            if (images != null && images.size() > 0) {
                                imgList.add(images.get(0).getImgUrl());
                                showBigImage(0, imgList);
                            }
                        }
                    });
                    ImageLoader.getInstance().displayImage(Util.getRealUrl(images.get(0).getImgUrl()),
                            ivCommunityCard_Content_Image, ImageLoaderUtil.getNormalOptions());
                    break;
                case 2:
                case 4:
                    if (cardParameter.getType() == 4) {
                        numColumns = 2;
                        initGridView(ivCommunityCard_Content_GridView, mGVAdapter);
                    } else {
                        numColumns = 3;
                        initGridView(ivCommunityCard_Content_GridView, mGVAdapter);
                    }
                    break;
                default:
                    numColumns = 3;
                    initGridView(ivCommunityCard_Content_GridView, mGVAdapter);
                    break;
            }
        }
    }

    /**
     * The column count is applied before the adapter and before the height calculation, which both
     * depend on it.
     */
    private void initGridView(GridView gridView, GVAdapter mGVAdapter) {
        gridView.setVisibility(VISIBLE);
        gridView.setNumColumns(numColumns);
        gridView.setAdapter(mGVAdapter);
        onDynamicSettingGridViewWidth(gridView, numColumns, mGVAdapter);
    }

    /**
     * 动态设置GridView的高度
     *
     * @param numcoloum
     * @param mGVAdapter
     */
    private void onDynamicSettingGridViewWidth(GridView gridView, int numcoloum, GVAdapter mGVAdapter) {
        if (gridView == null || mGVAdapter == null || numcoloum <= 0) {
            return;
        }
        mImageHeight = (Util.getWidth() - DimenUtil.dip2px(20)) / numcoloum;   // 确定图片的规模
        int itemCount = mGVAdapter.getCount();
        int h = gridView.getHorizontalSpacing();
        int row = 0;
        if (numcoloum > 0) {
            if (itemCount % numcoloum > 0) {  // 说明有余数
                row = itemCount / numcoloum + 1;  // 有余数就要多出一行
            } else {
                row = itemCount / numcoloum;
            }
        }
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        layoutParams.height = (row - 1) * h + ((mImageHeight) * row);
        gridView.setLayoutParams(layoutParams);
        gridView.invalidate();
    }

    /**
     * Builds the menu from the current isFavor and card_type and shows the popup with a height of
     * entry count times the fixed item height, for example 2 entries times
     * PopupMeun.POPUP_MEUN_ITEM_HEIGHT.
     */
    private void showMoreView(View view) {
        ArrayList<PopupMeun.PopupData> mMeunData = new ArrayList<PopupMeun.PopupData>();  // 菜单集合
        if (view != null) {
            mMeunData = initMeunList();
            popupWindow = PopupMeun.getInstanceForSquareCard(getContext(), mOnItemClickListener, mMeunData);
            int h = 0;
            if (mMeunData != null) {
                h = mMeunData.size() * PopupMeun.POPUP_MEUN_ITEM_HEIGHT;
            }
            popupWindow.show(popupWindow, view, h);
        }
    }

    /**
     * Positions follow the order of initMeunList. Position 0 is always the favor toggle; it sends
     * the matching request and flips isFavor at once, and the callback later sets the confirmed
     * value. Position 1 acts only for type 6, where it deletes the card and closes the popup; the
     * type-1 second entry has no branch here.
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:   // 收藏
                    if (isFavor) {
                        onCancelFavor();
                        isFavor = false;
                    } else {
                        onFavor();
                        isFavor = true;
                    }
                    break;
                case 1:  //删除
                    switch (card_type) {
                        case 6:
                            onDeleteCard();
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            break;
                    }
            }
        }
    };

    /**
     * 实现初始化菜单
     */
    private ArrayList<PopupMeun.PopupData> initMeunList() {
        ArrayList<PopupMeun.PopupData> meunList = new ArrayList<PopupMeun.PopupData>();  // 菜单集合
        if (!isFavor) {
            PopupMeun.setMeunItem(meunList, "收藏");
        } else {
            PopupMeun.setMeunItem(meunList, "取消收藏");
        }
        switch (card_type) {
            case 1:
                PopupMeun.setMeunItem(meunList, "关闭");
                break;
            case 6:
                PopupMeun.setMeunItem(meunList, "删除");
                break;
            default:
                break;
        }

        return meunList;
    }

    /**
     * On success a toast shows the server message and deleteInface receives the card id, so the
     * owner can remove the card. The callback is then cleared so repeated successes on this view
     * do not notify twice; an error only shows a toast.
     */
    private void onDeleteCard() {
        String access_token = SharedPreferencesUserUtil.getInstance().get("key_accessToken");
        if (null != access_token) {
            ModelManager.getInstance().getRequestProvider().getDeleteCardInfo(access_token,
                    String.valueOf(communityCard.getId()),
                    new OnResponseListener<EntityWrapper>() {
                        @Override
                        public void onResponse(EntityWrapper response) {
                            ToastUtil.showToast(response.getMessage());
                            if (deleteInface != null) {
                                deleteInface.delete(communityCard.getId());
                                deleteInface = null;
                            }
                        }

                        @Override
                        public void onErrorResponse(String errorDesc, String errorCode) {
                            ToastUtil.showToast(errorDesc);
                        }
                    }, this);
        }
    }


    /**
     * Grid adapter over the card's images. The constructor copies every URL into imgList once, so
     * a tap on any cell opens the preview with the full set, positioned at that cell.
     */
    class GVAdapter extends BaseAdapter {
        private List<CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard.ImagesBean> imgUrl;
        ArrayList<String> imgList = new ArrayList<String>();

        public GVAdapter(List<CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard.ImagesBean> imgUrl) {
            this.imgUrl = imgUrl;
            // The constructor iterates the list it is given, so a null list would fail here;
            // showImage only builds the adapter when the list has more than one element.
            imgList.clear();
            for (CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard.ImagesBean item : imgUrl) {
                imgList.add(item.getImgUrl());
            }
        }

        @Override
        public int getCount() {
            return imgUrl.size();
        }

        @Override
        public Object getItem(int position) {
            return imgUrl.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated and its holder stored in the tag only when there is no
            // recycled view. A recycled cell gets the placeholder first, so the previous image
            // does not show while the new one loads.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_image, null);
                holder.img = (ImageView) convertView.findViewById(R.id.gridview_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                holder.img.setImageResource(R.drawable.icon_my_head_empty);
            }
            // Each cell is resized on every bind so it matches the current column width even when
            // reused.
            onDynamicSettingImageWidthAndHeight(holder);

            ImageLoader.getInstance().displayImage(Util.getRealUrl(imgUrl.get(position).getImgUrl()),
                    holder.img, ImageLoaderUtil.getNormalOptions());
            // The position is final and captured per bind, so a recycled cell opens the preview at
            // the image it currently shows.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("caca", "266 你点击了按钮" + position);
                    showBigImage(position, imgList);
                }
            });

            return convertView;
        }

        /**
         * Cells are square, with a side of the screen width minus 20dp divided by the outer
         * numColumns. For example, 1020px over 3 columns gives 340px and over 2 columns gives
         * 510px, the same size the grid height calculation uses.
         */
        private void onDynamicSettingImageWidthAndHeight(ViewHolder holder) {
            ViewGroup.LayoutParams layoutParams = holder.img.getLayoutParams();
            mImageWidth = (Util.getWidth() - DimenUtil.dip2px(20)) / numColumns;
            layoutParams.width = mImageWidth;
            layoutParams.height = mImageWidth;
            holder.img.setLayoutParams(layoutParams);
        }
    }

    /**
     * Opens the library's photo preview on the given list starting at position, with the delete
     * button turned off; the list comes from either the single-image tap or the grid adapter.
     */
    private void showBigImage(int position, ArrayList<String> imgUrl) {
        PhotoPreviewIntent intent = new PhotoPreviewIntent(getContext());
        intent.setCurrentItem(position);
        intent.setPhotoPaths(imgUrl);
        intent.setShowDeleteButton(false);
        getContext().startActivity(intent);

    }

    /**
     * Holds the single image view of a grid cell so a recycled cell skips the findViewById lookup.
     */
    class ViewHolder {
        public ImageView img;
    }

}
