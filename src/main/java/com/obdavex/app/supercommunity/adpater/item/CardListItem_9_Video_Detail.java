/*
 * A RelativeLayout card that shows one video post: the author's avatar, name and time, the
 * community, the text, an optional linked goods item, a follow button and a video player. bind()
 * fills every part from a CardCommonEntityWrapper. For a valid video it looks up a cached file
 * under the current tab key and plays it on a loop; if there is no cached file, it shows the cover
 * picture and starts a download. All clickable views share one listener, which drops fast repeat
 * taps and then opens the author page, the goods page or the video page, or toggles following.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.util.FastClickUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mainmediaplayer.video.NiceVideoPlayer;
import com.example.mainmediaplayer.video.VideoController;
import com.example.mainmediaplayer.video.VideoPlayerManager;
import com.obdavex.app.download3.DownloadTask;
import com.obdavex.app.download2.DownloadCallback;
import com.obdavex.app.download2.DownloadManager;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.a.IndexListener;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.VideoEntity.VideoUrlInfo;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.AvatarLoader;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.video.VideoCacheManager;
import com.obdavex.app.supercommunity.mvp.module.video.VideoShowActivity;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;

import de.greenrobot.event.EventBus;

public class CardListItem_9_Video_Detail extends RelativeLayout {

    /**
     * View.inflate with this as root attaches the layout and returns the root, so itemView is this
     * card itself.
     */
    View itemView = null;
    final Context context;
    ProgressBar littleProgress;
    private RelativeLayout videoContainer;
    private ImageView headPortrait;
    private TextView headText;
    private TextView contentText;
    private ImageView shareHead;
    private TextView shareTitle;
    private TextView shareMoney;
    private TextView publishTime;
    /**
     * Path of the cached copy of videoUrl, set by prepareVideo; it is empty when the file is not
     * cached, and it is sent along by postVideoUrl.
     */
    String localUrl;
    private ViewGroup shareLayout;
    private ViewGroup cardLayout;
    private TextView userName;
    private TextView communityAddress;
    /**
     * Starts as an empty wrapper, so a click before bind() reads empty data rather than null.
     */
    CardCommonEntityWrapper cardWrapper = new CardCommonEntityWrapper();
    private ImageView focusButton;
    private IndexListener fragmentHost;
    /**
     * Looked up again on every bind in bindVideoState; playVideo relies on that lookup having run.
     */
    private NiceVideoPlayer player;
    private String videoUrl;
    ImageView videoPic;

    public CardListItem_9_Video_Detail(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        int layout = R.layout.card_adapter_item_cideo_detail;
        itemView = View.inflate(getContext(), layout, this);
        this.context = context;
        initViews();
    }


    /**
     * Cache lookup keyed by the current tab key plus videoUrl. On a miss, the progress bar stays
     * visible as set by bindVideoState while the download runs. On a hit, the cover and spinner
     * are hidden and the local file plays at once.
     */
    private void prepareVideo() {
        localUrl = VideoCacheManager.getInstance().getCachedPath(CommunityState.getInstance().getTabKey(), videoUrl);
        if (android.text.TextUtils.isEmpty(localUrl)) {
            videoPic.setVisibility(VISIBLE);
            Glide.with(context).load(cardWrapper.getVideo().getImgUrl()).into(videoPic);
            downloadVideo(videoUrl);
        } else {
            videoPic.setVisibility(GONE);
            littleProgress.setVisibility(GONE);
            playVideo(localUrl);
            postVideoUrl();
        }
    }

    /**
     * Sets the text, then hides the view when the content is empty, so an empty post leaves no
     * blank line.
     */
    private void bindContent() {
        String content = cardWrapper.getContent();
        UiHelper.setTextOrEmpty(contentText, content);
        if (TextUtils.isEmpty(content)) {
            contentText.setVisibility(GONE);
        } else {
            contentText.setVisibility(VISIBLE);
        }
    }

    private void bindUserInfo() {
        UiHelper.setTextOrEmpty(userName, cardWrapper.getPubUname());
        UiHelper.setTextOrEmpty(publishTime, UiHelper.formatDateTime(cardWrapper.getPubTime()));
        UiHelper.setTextOrEmpty(communityAddress, String.valueOf(cardWrapper.getCommunityName()));

    }

    /**
     * Runs once from the constructor. Each view given clickListener here must also have a case in
     * its switch; a registered id with no case does nothing.
     */
    private void initViews() {
        headPortrait = (ImageView) UiHelper.findView(itemView, R.id.community_card_item_head_portrait);
        headText = (TextView) UiHelper.findView(itemView, R.id.community_card_item_head_text);

        cardLayout = (ViewGroup) UiHelper.findView(itemView, R.id.community_card_layout);
        focusButton = (ImageView) UiHelper.findView(itemView, R.id.focus_btn);

        focusButton.setOnClickListener(clickListener);
        headPortrait.setOnClickListener(clickListener);
        headText.setOnClickListener(clickListener);
        contentText = (TextView) UiHelper.findView(itemView, R.id.item_community_card_content);
        userName = (TextView) UiHelper.findView(itemView, R.id.community_card_item_user_name);
        publishTime = (TextView) UiHelper.findView(itemView, R.id.community_card_item_time);
        communityAddress = (TextView) UiHelper.findView(itemView, R.id.community_card_item_address);
        videoContainer = (RelativeLayout) UiHelper.findView(itemView, R.id.video_fragment);
        videoPic = (ImageView) UiHelper.findView(itemView, R.id.video_pic);
        littleProgress = (ProgressBar) UiHelper.findView(itemView, R.id.little_progress);
        videoPic.setOnClickListener(clickListener);
        shareLayout = (ViewGroup) UiHelper.findView(itemView, R.id.item_community_card_share_layout);
        shareHead = (ImageView) UiHelper.findView(itemView, R.id.item_community_card_share_head);
        shareTitle = (TextView) UiHelper.findView(itemView, R.id.item_community_card_share_title);
        shareMoney = (TextView) UiHelper.findView(itemView, R.id.item_community_card_share_money);
        shareLayout.setOnClickListener(clickListener);
        userName.setOnClickListener(clickListener);
    }

    /**
     * One listener for all clickable views. FastClickUtils is checked before the switch, so a
     * rapid second tap on any view is ignored.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (FastClickUtils.isFastClick()) {
                return;
            }
            switch (view.getId()) {

                case R.id.community_card_item_head_portrait:
                case R.id.community_card_item_head_text:
                case R.id.community_card_item_user_name:
                    // Sends service code 15 with the publisher's uid as text.
                    MainActivity.openServiceOrUrl((short) 15,
                            String.valueOf(cardWrapper.getPubUid()),
                            null);
                    break;

                case R.id.video_pic:
                    VideoCacheManager.getInstance().getCachedPath(CommunityState.getInstance().getTabKey(), videoUrl);
                    // Broadcasts the URLs that the last prepareVideo stored, then opens
                    // VideoShowActivity for this card's matrix id.
                    postVideoUrl();

                    VideoShowActivity.open(getContext(), cardWrapper.getMatrixId());
                    break;

                case R.id.item_community_card_share_layout:
                    boolean isInTrade = cardWrapper.getIsInTrade();//是否在交易中
                    // There is no null check on getShopData() here. The share layout is only
                    // visible when bindShopData found shop data, so this case is reached only
                    // then.
                    long goodsId = cardWrapper.getShopData().getGoodsId();
                    String goodsIdText = String.valueOf(goodsId);
                    if (isInTrade) { //交易中商品详情
                        // The trade flag chooses between service codes 6 and 4; both receive the
                        // goods id as text.
                        MainActivity.openServiceOrUrl((short) 6, goodsIdText,null);
                    } else {//已推商品详情
                        MainActivity.openServiceOrUrl((short) 4, goodsIdText,null);
                    }
                    break;

                case R.id.focus_btn: //关注
                    // Only focusType 0 triggers a follow; any other value (1, 2 or an unknown
                    // value) triggers an unfollow.
                    if (cardWrapper.focusType == 0) {
                        followUser();
                    } else {
                        unfollowUser();
                    }
                    break;


            }
        }
    };
    /**
     * 发起通知，播放视频
     */
    final void postVideoUrl() {
        // VideoUrlInfo is a singleton, so each post overwrites the previous URLs, and every
        // subscriber receives that same instance.
        VideoUrlInfo.getInstance().setHttpUrl(videoUrl);
        VideoUrlInfo.getInstance().setLocalUrl(localUrl);
        EventBus.getDefault().post(VideoUrlInfo.getInstance());
    }


    /**
     * Does nothing when nobody is logged in, and no prompt is shown. The server's answer sets the
     * new focusType, and the button is only redrawn after a successful response (FollowCallback2,
     * CancelFocusCallback2).
     */
    final void followUser() {
        if (UserSession.getInstance().getLoginBean() == null) {
            return;
        }
        CommunityApi.getInstance().addFocusById(UserSession.getInstance().getAccessToken(), "" + cardWrapper.getPubUid(),
                new FollowCallback2(this), this);
    }

    /**
     * Same steps as followUser, but it calls removeFocusById with a CancelFocusCallback2. It also
     * returns silently when nobody is logged in.
     */
    final void unfollowUser() {
        if (UserSession.getInstance().getLoginBean() == null) {
            return;
        }
        CommunityApi.getInstance().removeFocusById(UserSession.getInstance().getAccessToken(), "" + cardWrapper.getPubUid(),
                new CancelFocusCallback2(this), this);
    }

    /**
     * A null wrapper returns early and leaves the previous card's data on screen. The wrapper is
     * stored first because every bind helper reads cardWrapper rather than a parameter. getVideo()
     * must be non-null.
     */
    public void bind(CardCommonEntityWrapper wrapper, CardParameter param) {

        if (wrapper == null) {
            return;
        }
        this.cardWrapper = wrapper;
        AvatarLoader.loadAvatar(context, wrapper.getPubUimgUrl(), wrapper.getPubUname(), headPortrait, headText);
        bindUserInfo();
        bindVideoState(wrapper.getVideo().isValid);
        bindContent();
        bindShopData(wrapper);
        updateFocusButton(wrapper.focusType);
    }

    /**
     * Visibility is reset to VISIBLE first, so a button hidden by an earlier bind reappears.
     * Values 0, 1 and 2 each pick a drawable; any other value hides the button.
     */
    void updateFocusButton(int focusType) {
        focusButton.setVisibility(View.VISIBLE);
        switch (focusType) {

            case 0:
                focusButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_focus_no));
                break;

            case 1:
                focusButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_focus_hava));
                break;

            case 2:
                focusButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_focus_each));
                break;

            default:
                focusButton.setVisibility(View.GONE);
        }
    }

    /**
     * Each call creates a new VideoController and registers this player with the
     * VideoPlayerManager singleton, which replaces the player held before. Looping is switched on
     * after start().
     */
    void playVideo(String url) {
        player.setPlayerType(NiceVideoPlayer.TYPE_NATIVE); // IjkPlayer or MediaPlayer
        player.setUp(url, null);
        VideoController controller = new VideoController(context, false);
        player.setController(controller);
        player.start();
        player.setLooping(true);
        controller.setHideFullBtn(false);
        VideoPlayerManager.getInstance().setPlayer(player);
    }

    /**
     * Reports a view of this card's id on every bind, whether or not the video is valid. Only
     * isValid == 1 counts as playable; any other value shows just the cover image with the spinner
     * hidden.
     */
    private void bindVideoState(int isValid) {
        VideoShowActivity.reportVideoView(String.valueOf(cardWrapper.getId()));
        videoUrl = cardWrapper.getVideo().getVideoUrl();
        final boolean videoIsValid = 1 == isValid;
        player = itemView.findViewById(R.id.nice_video_layer);
        adjustPlayerHeight(cardWrapper.getVideo().getVideoHeight(), cardWrapper.getVideo().getVideoWidth());
        if (videoIsValid) {
            littleProgress.setVisibility(View.VISIBLE);
            prepareVideo();
        } else {
            videoPic.setVisibility(View.VISIBLE);
            littleProgress.setVisibility(View.GONE);
            Glide.with(context).load(cardWrapper.getVideo().getImgUrl()).into(videoPic);
        }
    }

    /**
     * Scales the container to the video's aspect ratio at full screen width. For example, a
     * 1080-wide, 1920-high video on a 1080 px screen gives 1920 / 1080 × 1080 = 1920 px. If either
     * dimension is 0, the height falls back to 300 dp, which also avoids dividing by zero. Note
     * the parameter order: height comes first.
     */
    private void adjustPlayerHeight(int videoHeight, int videoWidth) {
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        if (videoHeight != 0 && videoWidth != 0) {
            double playerHeight = videoHeight * 1.0 / videoWidth * SystemUtil.getScreenWidth();
            layoutParams = videoContainer.getLayoutParams();
            layoutParams.height = (int) playerHeight;

        } else {
            layoutParams.height = DisplayUtils.dp2px(300);
        }
        videoContainer.setLayoutParams(layoutParams);
    }


    public void onDetach() {

    }


    /**
     * Download results arrive through VideoLoadCallback, which caches and plays the file; a failed
     * download only shows a toast.
     */
    private void downloadVideo(String url) {
        DownloadCallback downloadCallback = new DownloadCallback(new VideoLoadCallback(this));

        // The download is filed under the current tab key, the same key prepareVideo uses for its
        // cache lookup.
        DownloadTask task = DownloadManager.getInstance().createDownloadRequest(url, null,
                CommunityState.getInstance().getTabKey(), true, true, false, downloadCallback);

        // Started with the App instance, not with this view's context.
        DownloadManager.getInstance().startDownload(App.getInstance(), task);

    }

    /**
     * No shop data hides the whole share block. Otherwise the goods name and price go through
     * String.valueOf, and the picture URL is made absolute before Glide loads it with the
     * community options.
     */
    private void bindShopData(CardCommonEntityWrapper wrapper) {
        CardCommonEntityWrapper.ShopDataBean shopData = wrapper.getShopData();
        if (shopData != null) {
            shareLayout.setVisibility(VISIBLE);
            UiHelper.setTextOrEmpty(shareTitle, String.valueOf(shopData.getGoodsName()));
            UiHelper.setTextOrEmpty(shareMoney, String.valueOf(shopData.getGoodsPrice()));
            String picUrl = shopData.getPicUrl();
            Glide.with(getContext())
                    .load(SystemUtil.toAbsoluteUrl(picUrl))
                    .apply(GlideOptionsProvider.getCommunityOptions())
                    .into(shareHead);
        } else {
            shareLayout.setVisibility(GONE);
        }
    }


}
