/*
 * Shows one community card in detail, with a tab row for its comments and likers, a bottom bar for
 * like, comment, share and rent, and a comment input that swaps in for that bar. The flow starts
 * in onActivityCreated: it registers with EventBus, stores the host as context, finds the views
 * and fetches the card through CommunityApi. Each request passes a callback object built with this
 * fragment, plus the fragment itself. Data is shared through the items list given to CardAdapter:
 * index 0 is the card head, index 1 the tab row, and later entries are comments or a liker item.
 * Card fields are read from and written to cardBean through JsonUtils, and bindCard turns that
 * JSON into a typed entity and share data. On pause the local counts go to CommunityState, and on
 * stop a cached video file is renamed.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.example.mainmediaplayer.video.VideoPlayerManager;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.adpater.item.CardListItem_1_Ordinary;
import com.obdavex.app.supercommunity.client.CommunityCommentActivity;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.VideoEntity.VideoUrlInfo;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCardLiker;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentListEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.shareBean.ShareInfoBean;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardMerchantEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardRentingDetailsEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.DeleteConfirmDialog;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import com.obdavex.app.supercommunity.widget.dialog.TipDialog;
import com.obdavex.app.supercommunity.widget.tab.TabLayout;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
public class CommunityCommentFragment extends BaseFragment implements CommunityCommentActivity.CommentFragmentBackHandler {
    /**
     * Attached to commentEdit in bindEditListeners, so key presses in the comment input go through
     * BackKeyListener.
     */
    private final View.OnKeyListener keyListener = new BackKeyListener(this);
    /**
     * Reset to false on every createCardItem call with a non-null card, and set to true only when
     * the card's templateId is 2.
     */
    private boolean isMerchantCard = false;
    /**
     * Sent as the reply target with addCardComment. It starts at "0", and startReply sets it and
     * replyToUid from the comment the user picked.
     */
    String replyToId = "0";
    String replyToUid = "0";
    private TitleCommonLayout titleLayout;
    private View fragmentView;
    private TextView titleLeftText;
    private TextView titleRightText;
    ImageView titleRightIcon1;
    private ImageView titleRightIcon2;
    ScrollView detailScrollView;

    EditText commentEdit;
    TextView commentsButton;
    private ViewGroup commentEditLayout;
    private ViewGroup commentBottomLayout;
    private TextView sendButton;
    private ViewGroup tabButtonLayout;
    private ViewGroup shareLayout;
    private ViewGroup likeLayout;
    private ViewGroup commentsLayout;
    private ViewGroup rentLayout;
    TextView likeButton;
    private TextView rentButton;
    PullRecyclerLayout refreshLayout;
    private TabLayout tabLayout;

    /**
     * Comment cid cursors for the paging requests: loadMoreReplies and loadPreviousPage send
     * topCid, loadNextPage sends bottomCid, and reloadComments sets both back to "0".
     */
    private String topCid;
    private String bottomCid;
    private Context context;
    // 卡片ID
    int cardId;
    /**
     * Set only by setCardParams, to 21 or 23, and passed into every CardParameter built here.
     */
    private short cardType;

    /**
     * The id that deleteComment sends to deleteCardComment.
     */
    int commentId;
    TipDialog confirmDialog;
    private DeleteConfirmDialog deleteDialog;
    /**
     * Backing list handed to CardAdapter in setupList. buildItems, replaceComments and
     * updateLikers keep index 0 as the card head and index 1 as the tab row, and put comments or a
     * single liker item after them.
     */
    final List<CardAdapter.CardItem> items = new ArrayList<CardAdapter.CardItem>();
    final List<CommunityCardLiker.Data> likers = new ArrayList<>();

    /**
     * Read by refreshTabTitles to choose which card info request to run. Only STATE_IDLE and
     * STATE_ACTIVE have a case.
     */
    public short listMode = 0;
    /**
     * STATE_ACTIVE and STATE_LOADED share the value 1, and STATE_IDLE and STATE_EMPTY share 0, so
     * a switch on either name of a pair takes the same case.
     */
    public static final short STATE_IDLE = 0;
    public static final short STATE_ACTIVE = 1;
    public static final short STATE_LOADED = 1;
    public static final short STATE_EMPTY = 0;

    /**
     * Plain placeholder fragments, one per tab title, passed to TabLayout.TabConfig together with
     * tabTitles.
     */
    ArrayList<Fragment> tabFragments = new ArrayList<>();
    ArrayList<String> tabTitles = new ArrayList<>();
    private TabLayout.TabConfig tabAdapter = null;
    CommunityCommentListEntityWrapper commentList;
    // 卡片数据
    private CardBean cardBean = null;
    // 卡片的模版ID
    private int templateId = 0;
    // 卡片的实体类
    private Object cardEntity = null;

    /**
     * Local like and comment state. refreshActionButtons loads it from cardBean, and onPause
     * copies the counts into the shared pending card.
     */
    boolean isLiked = false;
    int likeCount = 0;
    int unlikeCount = 0;
    int pageNumber = 0;
    int commentCount = 0;
    boolean isLoading = false;
    boolean isRefreshing = false;
    /**
     * The reply label that startReply puts in front of the input text. sendComment refuses to send
     * it on its own and strips it before sending.
     */
    String replyPrefix = "";
    String draftText = "";
    /**
     * Set together by onEvent(VideoUrlInfo) and used, then cleared, by renameVideoFile.
     */
    private String localVideoPath;
    private String videoHttpUrl;
    // 分享的实体
    ShareInfoBean shareInfo;

    int tabIndex;

    /**
     * One listener shared by the title icons, the bottom bar, the send button and the rent button.
     * setRentButton can swap the rent button's listener for null.
     */
    View.OnClickListener clickListener = new CommentClickListener(this);

    /**
     * Shows the input bar and hides the bottom bar. showBottomLayout does the reverse, so only one
     * of the two is visible at a time.
     */
    final void showCommentEditLayout() {
        commentEditLayout.setVisibility(View.VISIBLE);
        commentBottomLayout.setVisibility(View.GONE);
    }

    private void showLoadingDialog() {
        // A null context or host means the fragment is not attached yet, or no longer (an answer
        // that comes after the screen is closed or recreated), so no dialog is shown.
        if (context != null && requireHostActivity() != null) {
            LoadingDialog2.obtain(requireHostActivity()).show();
        }
    }

    /**
     * rentLayout stays null until initViews has run. The check lets bindCard, which is public, run
     * earlier without failing.
     */
    private void showRentLayout() {
        if (rentLayout != null)
            rentLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Writes the local like and unlike counts back into cardBean and marks the card as liked by
     * the user (userLike 1) and not unliked (userUnlike 0). refreshActionButtons then reads these
     * fields back.
     */
    final void resetLikeState() {
        if (cardBean != null) {
            JsonUtils.putIntField(cardBean, "likeCount", likeCount);
            JsonUtils.putIntField(cardBean, "userLike", 1);
            JsonUtils.putIntField(cardBean, "unlikeCount", unlikeCount);
            JsonUtils.putIntField(cardBean, "userUnlike", 0);
        }
    }

    /**
     * Uses the same guards as showLoadingDialog, so a late answer after detach does not touch the
     * dialog.
     */
    final void dismissLoadingDialog() {
        if (context != null && requireHostActivity() != null) {
            LoadingDialog2.obtain(requireHostActivity()).dismiss();
        }
    }

    /**
     * 显示底部栏
     */
    final void showBottomLayout() {
        commentEditLayout.setVisibility(View.GONE);
        commentBottomLayout.setVisibility(View.VISIBLE);
    }


    private void hideRentLayout() {
        if (rentLayout != null)
            rentLayout.setVisibility(View.GONE);
    }


    final void refreshActionButtons() {
        // Counts come from cardBean and fall back to 0 while it is null. userLike is widened to a
        // double, so only a stored value of exactly 1 shows the coloured like icon and sets
        // isLiked.
        likeCount = getLikeCount();
        commentCount = getCommentCount();
        likeButton.setText(String.valueOf(likeCount));
        commentsButton.setText(String.valueOf(commentCount));

        // 判断是否点赞
        if (getUserLike() == 1.0) {
            isLiked = true;
            UiHelper.setDrawableLeft(likeButton, R.drawable.ic_like_colour_small);
        } else {
            isLiked = false;
            UiHelper.setDrawableLeft(likeButton, R.drawable.ic_like_gray_small);
        }
        // Stores the like flag under "isLike" so it can be read outside this fragment.
        SharedPrefs.getInstance().putBoolean("isLike", isLiked);

        // Passes the field tabTitles, which keeps whatever titles setupTabs added, including the
        // counts they had at that time.
        setTabTitles(tabTitles);

        // Rent button handling runs only for renting cards. Other card types leave the rent button
        // as it was.
        if (cardEntity instanceof CardRentingDetailsEntityWrapper) {
            CardRentingDetailsEntityWrapper rentingCardEntity = (CardRentingDetailsEntityWrapper) cardEntity;
            if (rentLayout != null && rentButton != null) {
                // The owner is a logged-in user whose id equals the card's pubUid. The owner gets
                // status text on a gray button with no click listener.
                if (UserSession.getInstance().isLoggedIn() && getPubUid() == UserSession.getInstance().getUserId()) {
                    // 我的
                    int state = rentingCardEntity.getAuditStatus();
                    // With audit status 4, rent status 0 shows home_btn_rent and 1 shows
                    // home_btn_rent_finish. Status 5 shows the unshelved text. Any other status
                    // leaves the text unchanged.
                    switch (state) {
                        case 4:
                            if (rentingCardEntity.getRentStatus() == 0) {
                                rentButton.setText(R.string.home_btn_rent);
                            } else if (rentingCardEntity.getRentStatus() == 1) {
                                rentButton.setText(R.string.home_btn_rent_finish);
                            }
                            break;
                        case 5://已下架
                            rentButton.setText(R.string.home_btn_rent_unShelve);
                            break;
                    }
                    rentLayout.setOnClickListener(null);
                    rentButton.setBackground(context.getResources().getDrawable(R.drawable.bg_circular_rect_gray_angle_4dp));
                } else {
                    //不是我
                    int state = rentingCardEntity.getAuditStatus();
                    // For other users, status 4 with rent status 1 and status 5 both give a gray
                    // button with no listener. Status 4 with any other rent status gives a blue,
                    // clickable button. Any other status leaves the button as it was.
                    switch (state) {
                        case 4:
                            if (rentingCardEntity.getRentStatus() == 0) {
                                setRentButton(R.string.home_btn_rent, R.drawable.bg_circular_rect_blue_angle_4dp, clickListener);
                            } else if (rentingCardEntity.getRentStatus() == 1) {
                                setRentButton(R.string.home_btn_rent_finish, R.drawable.bg_circular_rect_gray_angle_4dp, null);
                            } else {
                                setRentButton(R.string.home_btn_rent, R.drawable.bg_circular_rect_blue_angle_4dp, clickListener);
                            }
                            break;
                        case 5:
                            setRentButton(R.string.home_btn_rent_unShelve, R.drawable.bg_circular_rect_gray_angle_4dp, null);
                            break;
                    }
                }
            }
        }
    }




    /**
     * 构造列表
     */
    final void buildItems() {
        // Without a loaded card nothing changes. Otherwise the list is cut back to the head and
        // the tab row, and comment items are added later behind them.
        if (cardBean == null)
            return;
        items.clear();
        // 构造详情列表头项
        CardAdapter.CardItem detailHead = buildCardItem(cardBean, false);
        items.add(detailHead);
        CardAdapter.CardItem tabItem = createTabItem();
        items.add(tabItem);
    }

    private CardAdapter.CardItem createTabItem() {
        // The tab-layout card is the tab row. It carries the TabLayout itself as its data.
        return new CardAdapter.CardItem(CardAdapter.TYPE_TAB_LAYOUT, tabLayout);
    }


    ///////////////////////////////////////////////////////////////////////////
    // 初始化
    ///////////////////////////////////////////////////////////////////////////
    // 列表适配器
    CardAdapter listAdapter;

    /**
     * The detail head is always built with showHeader false, as a community detail item of the
     * current cardType.
     */
    private CardAdapter.CardItem buildCardItem(CardBean cardBean, boolean showHeader) {
        CardParameter cardParameter = new CardParameter(showHeader, false, CardParameter.TYPE_COMMUNITY_DETAIL_ITEM, cardType);
        return createCardItem(cardBean, cardParameter);
    }

    /**
     * The item type depends on templateId: 1 and unknown ids keep 5, 2 gives 6 and sets
     * isMerchantCard, 3 gives 7, 4 gives 11, 5 gives 13 and 100 gives 9. The item carries the
     * field cardEntity, not the cardBean argument, so bindCard must have run for the data to match
     * the type.
     */
    public CardAdapter.CardItem createCardItem(CardBean cardBean, CardParameter cardParameter) {
        int itemType = 5;
        if (cardBean != null) {
            int templateId = JsonUtils.getIntField(cardBean, "templateId");
            isMerchantCard = false;
            // 处理不同类型的模板ID
            switch (templateId) {
                case 1:
                    break;
                case 2:
                    isMerchantCard = true;
                    itemType = 6;
                    break;
                case 3:
                    itemType = 7;
                    break;
                case 4:
                    itemType = 11;
                    break;
                case 5:
                    itemType = 13;
                    break;
                case 100:
                    itemType = 9;
                    break;
            }
        }
        // 构造卡片项
        return new CardAdapter.CardItem(itemType, cardEntity, cardParameter);
    }

    /**
    * 初始化tab项
    */
    final void setupTabs() {

        // Titles add the live counts in full-width brackets. For example, 3 comments and 8 likes
        // give "评论（3）" and "点赞（8）".
        likeCount = getLikeCount();
        commentCount = getCommentCount();
        tabTitles.add("评论（" + commentCount +"）");
        tabTitles.add("点赞（" + likeCount +"）");
        tabFragments.add(new Fragment());
        tabFragments.add(new Fragment());
        // fillTabFragments rebuilds tabFragments so it has one fragment per title.
        fillTabFragments(tabTitles,tabFragments);

        ArrayList<String> tabCodes = new ArrayList<>();
        tabCodes.add("0");
        tabCodes.add("1");
        // The codes "0" and "1" line up by index with the comment and like titles.
        tabAdapter = new TabLayout.TabConfig(tabCodes, tabTitles, tabFragments,
                new CommentTabSelectListener(this));

        // tabLayout is found in initViews, so this needs initViews to have run first.
        tabLayout.setupWithConfig(getActivity(), tabAdapter);
    }

    private void bindEditListeners() {
        commentEdit.setOnKeyListener(keyListener);
        commentEdit.addTextChangedListener(new CommentWordCountWatcher(this));
        commentEdit.setOnEditorActionListener(new CommentEditorActionListener(this));

    }

    /**
     * The adapter gets the shared items list. ListHeightRunnable is posted to the scroll view so
     * it runs later on the UI thread, not during setup.
     */
    private void setupList() {
        listAdapter = new CardAdapter(getContext(), items);
        refreshLayout.getListView().setAdapter(listAdapter);
        detailScrollView.post(new ListHeightRunnable(this));
        refreshLayout.getListView().setOnItemClickListener(new CommentItemClickListener(this));

    }

    private void setupRefresh() {
        // 刷新
        refreshLayout.setOnRefreshListener(new CommentRefreshListener(this));
    }

    private void initViews() {
        // Views are looked up from getView(), so this must run after onCreateView has returned the
        // inflated layout.
        fragmentView = getView();
        // 标题
        titleLayout = (TitleCommonLayout) UiHelper.findView(fragmentView, R.id.title_layout);
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleRightText = titleLayout.getTitle_bar_right_txt();
        titleRightIcon1 = titleLayout.getTitle_bar_right_icon_1();
        titleRightIcon2 = titleLayout.getTitle_bar_right_icon_2();

        // 输入框
        commentEdit = (EditText) UiHelper.findView(fragmentView, R.id.comment_edittext);
        commentEditLayout = (ViewGroup) UiHelper.findView(fragmentView, R.id.comment_edittext_layout);
        commentBottomLayout = (ViewGroup) UiHelper.findView(fragmentView, R.id.comment_bottom_layout);
        sendButton = (TextView) UiHelper.findView(fragmentView, R.id.comment_send);

        // 底部栏
        tabButtonLayout = (ViewGroup) UiHelper.findView(fragmentView, R.id.community_details_tab_button);
        detailScrollView = (ScrollView) UiHelper.findView(fragmentView,R.id.scrollView);
        // The cast requires the tab button bar's parent to be a RelativeLayout. Its margins are
        // cleared so the bar sits flush.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabButtonLayout.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        tabButtonLayout.setLayoutParams(lp);
        likeButton = (TextView) UiHelper.findView(fragmentView, R.id.btn_like);
        commentsButton = (TextView) UiHelper.findView(fragmentView, R.id.btn_comments);
        rentButton = (TextView) UiHelper.findView(fragmentView, R.id.btn_rent);
        shareLayout = (ViewGroup) UiHelper.findView(fragmentView, R.id.btn_share_layout);
        likeLayout = (ViewGroup) UiHelper.findView(fragmentView, R.id.btn_like_layout);
        commentsLayout = (ViewGroup) UiHelper.findView(fragmentView, R.id.btn_comments_layout);
        rentLayout = (ViewGroup) UiHelper.findView(fragmentView, R.id.btn_rent_layout);

        // 操作监听
        titleLeftText.setOnClickListener(clickListener);
        titleRightIcon2.setOnClickListener(clickListener);
        titleRightIcon1.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);
        likeLayout.setOnClickListener(clickListener);
        commentsLayout.setOnClickListener(clickListener);
        commentEditLayout.setOnClickListener(clickListener);
        rentLayout.setOnClickListener(clickListener);

        titleRightIcon1.setImageResource(R.drawable.ic_heart_blue);
        titleRightIcon2.setImageResource(R.drawable.ic_warn_blue);
        titleRightIcon1.setVisibility(View.VISIBLE);
        titleRightIcon2.setVisibility(View.VISIBLE);
        titleRightText.setVisibility(View.GONE);

        // 列表
        refreshLayout = (PullRecyclerLayout) UiHelper.findView(fragmentView, R.id.refresh_view);
        // refreshLayout and tabLayout are found before loadInitialData starts the card request.
        tabLayout = getView().findViewById(R.id.tab_layout);

        SharedPrefs.getInstance().putBoolean("isLike", isLiked);
        // The card request starts before the adapter exists. setupList creates the adapter right
        // after, on the same thread.
        loadInitialData();
        // 刷新
        setupRefresh();
        // 列表数据
        setupList();
        // 编辑监听事件
        bindEditListeners();

        // 初始默认
        showEmptyView(EMPTY_DEFAULT, new CommentRefreshClickListener(this), null);

        // 始终显示租房按钮
        rentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sends deleteCardFavor with UnlikeCallback. It uses the id from cardBean (0 before the card
     * is loaded), not the cardId field, and sends nothing when there is no access token.
     */
    final void requestCardLikers() {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token))
            return;
        CommunityApi.getInstance().deleteCardFavor(token, String.valueOf(getCardId()), new UnlikeCallback(this), this);
    }

    /**
     * 删除评论
     */
    final void deleteComment() {
        // Deletes the comment named by commentId. Without a token no request is sent.
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token))
            return;
        CommunityApi.getInstance().deleteCardComment(token, String.valueOf(commentId), new DeleteCommentCallback(this), this);
    }

    /**
     * Setting the dialog to null after dismissing it means a second call does nothing.
     */
    final void dismissDeleteDialog() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    /**
     * 收藏
     */
    final void requestFavor() {
        // Sends addCardFavor with the id read from cardBean, and only when a token exists.
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token))
            return;
        CommunityApi.getInstance().addCardFavor(token, String.valueOf(getCardId()), new CollectCallback(this), this);
    }

    /**
     * 点赞切换
     */
    final void toggleLike() {
        // The icon changes at once, before the server answers. isLiked itself is not changed here.
        if (!isLiked) {
            // 点赞
            requestLike();
            UiHelper.setDrawableLeft(likeButton, R.drawable.ic_like_colour_small);
        } else {
            // 取消点赞
            cancelLike();
            UiHelper.setDrawableLeft(likeButton, R.drawable.ic_like_gray_small);
        }
    }

    /**
     * Needs a token, which is passed on to ReplyConfirmClickListener. The dialog has an empty
     * title and a single confirm button.
     */
    final void showRentConfirm() {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token))
            return;

        confirmDialog = TipDialog.createTipDialogWithButton(context,
                "",
                "确定想要租该房间吗？系统会把你的联系方式发送给该业主，业主会及时联系你的!",
                "确定发送",
                new ReplyConfirmClickListener(this, token));
        confirmDialog.show();
    }

    /**
     * 发送评论
     */
    private void sendComment() {
        // Nothing is sent when there is no token, when the input is empty, or when it holds only
        // the reply label.
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token))
            return;
        String content = commentEdit.getText().toString();
        if (TextUtils.isEmpty(content))
            return;

        if (content.equals(replyPrefix))
            return;
        // For example, with replyPrefix "P：" the input "P：hello" is sent as "hello". replyToId and
        // replyToUid still name the reply target.
        content = stripReplyPrefix(content);
        CommunityApi.getInstance().addCardComment(
                token,
                String.valueOf(cardId), replyToId, replyToUid,
                content, new CommentPostCallback(this),
                this);
    }

    /**
     * 取消点赞
     */
    private void cancelLike() {
        // Unlike the other requests, this one and requestLike send without checking the token
        // first.
        String token = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance().deleteCardLike(token, String.valueOf(cardId), new CancelLikeCallback(this), this);
    }

    /**
     * 点赞操作
     */
    private void requestLike() {
        String token = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance().addCardLike(token, String.valueOf(cardId), new LikeCallback(this), this);
    }

    /**
     * 刷新标签按钮
     */
    final void refreshTabTitles() {
        // Values other than STATE_IDLE and STATE_ACTIVE load nothing. Afterwards the titles are
        // set to the plain names, without counts.
        switch (listMode) {
            case STATE_IDLE:
                loadDetailData();
                break;
            case STATE_ACTIVE:
                loadListData();
                break;
        }
        ArrayList<String> tabTitles = new ArrayList<>();
        tabTitles.add("评论");
        tabTitles.add("点赞");
        // tabAdapter is only set in setupTabs, so that must run before this.
        tabAdapter.setTabTitles(tabTitles);
    }


    /**
     * 加载后续分页
     */
    final void loadMoreReplies() {
        // The item at index 1 sets topCid only when it holds a comment. If there are more items
        // and index 1 is not a comment, topCid keeps its earlier value. With one item or none,
        // topCid is "0".
        String token = UserSession.getInstance().getAccessToken();
        if (items.size() > 1) {
            CardAdapter.CardItem cardItem = items.get(1);
            Object cardInfo = cardItem.data;
            if (cardInfo instanceof CommunityCommentListEntityWrapper.DataBean.ListBean) {
                topCid = ((CommunityCommentListEntityWrapper.DataBean.ListBean) cardInfo).getCid();
            }
        } else {
            topCid = "0";
        }
        CommunityApi.getInstance().getCardCommentList(token, String.valueOf(cardId), topCid, "0",
                new CommentCountRefreshCallback(this), this);
    }


    /**
     * 刷新列表
     */
    final void reloadComments() {
        // Setting both cursors to "0" asks for the list from its start. Answers go to
        // CommentListCallback.
        String token = UserSession.getInstance().getAccessToken();
        // 刷新列表
        LogUtil.logDebugWithTag("cy", "cardId396：" + topCid + ",+++cid:" + cardId);
        topCid = "0";
        bottomCid = "0";
        CommunityApi.getInstance().getCardCommentList(token, String.valueOf(cardId),
                topCid,
                bottomCid,
                new CommentListCallback(this), this);
    }


    /**
     * 加载下一页
     */
    final void loadNextPage() {
        String token = UserSession.getInstance().getAccessToken();

        // The last item gives bottomCid when it is a comment. Otherwise bottomCid keeps its
        // earlier value, which is null before any paging.
        if (items.size() > 0) {
            CardAdapter.CardItem cardItem = items.get(items.size() - 1);
            Object cardInfo = cardItem.data;
            if (cardInfo instanceof CommunityCommentListEntityWrapper.DataBean.ListBean) {
                bottomCid = ((CommunityCommentListEntityWrapper.DataBean.ListBean) cardInfo).getCid();
            }
        }
        CommunityApi.getInstance().getCardCommentList(
                token, String.valueOf(cardId), "0", bottomCid,
                new CommentListLoadMoreCallback(this), this);
    }

    /**
     * 加载前一页
     */
    final void loadPreviousPage() {
        String token = UserSession.getInstance().getAccessToken();
        // Picks topCid the same way as loadMoreReplies, but the answer goes to
        // CommentListRefreshCallback.
        if (items.size() > 1) {
            CardAdapter.CardItem cardItem = items.get(1);
            Object cardInfo = cardItem.data;
            if (cardInfo instanceof CommunityCommentListEntityWrapper.DataBean.ListBean) {
                topCid = ((CommunityCommentListEntityWrapper.DataBean.ListBean) cardInfo).getCid();
            }
        } else {
            topCid = "0";
        }
        CommunityApi.getInstance().getCardCommentList(token, String.valueOf(cardId), topCid, "0",
                new CommentListRefreshCallback(this), this);
    }

    /**
     * 加载初始数据
     */
    final void loadInitialData() {
        // Of the three getCardInfo calls in this class, only this one shows the loading dialog.
        // They differ in their callback.
        String token = UserSession.getInstance().getAccessToken();
        showLoadingDialog();
        CommunityApi.getInstance().getCardInfo(token, String.valueOf(cardId), new CommentCardCallback(this), this);
    }

    /**
     * Same card request as loadInitialData, without the dialog. refreshTabTitles uses it when
     * listMode is STATE_ACTIVE.
     */
    private void loadListData() {
        String token = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance().getCardInfo(token, String.valueOf(cardId), new CommentCardLoadCallback(this), this);

    }


    /**
     * 加载详情数据
     */
    final void loadDetailData() {
        // Used by refreshTabTitles when listMode is STATE_IDLE. The answer goes to
        // CommentCardRefreshCallback.
        String token = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance().getCardInfo(token, String.valueOf(cardId), new CommentCardRefreshCallback(this), this);
    }


    /**
     * 发送按钮点击事件
     */
    final void onSendClicked() {
        // 屏蔽游客模式
        if (LoginHelper.requireLoginWithSource(getActivity(), LoginHelper.getSourceName() + fragmentName)) {
            // requireLoginWithSource returning true stops here, so a guest never sends a comment.
            return;
        }
        // The bottom bar comes back and the keyboard is hidden even when sendComment returned
        // without sending.
        sendComment();
        // 显示留言和点赞界面
        showBottomLayout();
        SystemUtil.hideKeyboard((View) sendButton);
    }

    /**
     * 分享
     */
    final void shareCard() {
        // Share data is built by bindCard. It is null until a card has been bound.
        if (shareInfo == null) {
            ToastUtil.showToast("分享信息为空");
            return;
        }

        String title = "来自" + shareInfo.getPubUName() + "的社区圈";
        // Text of 15 or more characters is cut to its first 14, shorter text is kept whole, and
        // empty text becomes one space. For example, 20 characters become 14.
        String content = TextUtils.isEmpty(shareInfo.getContent()) ? " " : (shareInfo.getContent().length() >= 15 ? shareInfo.getContent().substring(0, 14) : shareInfo.getContent());
        String url = MainActivity.shareCardInfoUrl;
        // Only the part of the URL before the first "$" is kept, and the card id is added after
        // it. For example, "a$b" with id 7 gives "a7".
        if (!TextUtils.isEmpty(url))
            CardListItem_1_Ordinary.shareWith(title, content, url.split("\\$")[0] + shareInfo.getId(), shareInfo);
        else {
            // With no share URL, the request is passed to openServiceOrUrl with type 5 and a
            // callback that holds the title and content.
            MainActivity.openServiceOrUrl((short) 5, url, new CardListItemCallback(this, title, content));
        }
    }

    /**
     * 显示删除提示
     */
    final void showDeleteConfirm() {
        String dialogText = getString(R.string.dialog_delete);
        // The dialog cannot be closed by touching outside it, so it ends through one of its two
        // listeners.
        deleteDialog = DeleteConfirmDialog.create(
                getContext(),
                dialogText,
                getString(R.string.dialog_cancel),
                new CommentInputClickListener(this),
                new CommentCloseClickListener(this));
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.show();
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // skipped when it is already done.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // context must be set before initViews, since loadInitialData calls showLoadingDialog, which
        // does nothing while context is null.
        context = requireHostActivity();
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent means the root's layout_* attributes from the XML are not
        // applied.
        return inflater.inflate(R.layout.card_community_comment_layout, null);
    }


    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onActivityCreated, so no more events
        // reach this fragment after it is destroyed.
        super.onDestroy();
        // 解绑
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every CommunityCardLiker event toggles the like, whatever data it carries.
     */
    public void onEvent(CommunityCardLiker cardLiker) {
        // 点赞切换
        toggleLike();
    }

    /**
     * Taking EventBusObject here means such posts reach this subscriber and are ignored.
     */
    public void onEvent(EventBusObject eventBusObject) {
        // do nothing
    }

    @Override
    public void onPause() {
        super.onPause();
        // Rebinding from cardBean gives an entity built from the latest JSON. With a null cardBean
        // the old cardEntity is kept.
        cardEntity = bindAndGetCard(cardBean);
        if (cardEntity != null) {
            // If the shared pending object is one of the card wrappers, the local counts are
            // written into it and it is added back. Otherwise this card's entity becomes the
            // pending object.
            Object obj = CommunityState.getInstance().getPendingObject();
            if (obj instanceof CardCommonEntityWrapper) {
                CardCommonEntityWrapper commentCard = (CardCommonEntityWrapper) obj;
                commentCard.setCommentCount(commentCount);
                commentCard.setUnlikeCount(unlikeCount);
                commentCard.setLikeCount(likeCount);
                CommunityState.getInstance().addObject(obj);
            } else if (obj != null && obj instanceof CardMerchantEntityWrapper) {
                // The assignment shows CardMerchantEntityWrapper is a kind of
                // CardCommonEntityWrapper, so the same setters apply.
                CardCommonEntityWrapper commentCard = (CardMerchantEntityWrapper) obj;
                commentCard.setCommentCount(commentCount);
                commentCard.setUnlikeCount(unlikeCount);
                commentCard.setLikeCount(likeCount);
                CommunityState.getInstance().addObject(obj);
            } else if (obj instanceof CardRentingDetailsEntityWrapper) {
                CardRentingDetailsEntityWrapper commentCard = (CardRentingDetailsEntityWrapper) obj;
                commentCard.setCommentCount(commentCount);
                commentCard.setUnlikeCount(unlikeCount);
                commentCard.setLikeCount(likeCount);
                CommunityState.getInstance().addObject(obj);
            } else {
                CommunityState.getInstance().setPendingObject(cardEntity);
                CommunityState.getInstance().addObject(cardEntity);
            }
        }

        // 暂停播放
        if (VideoPlayerManager.getInstance().getPlayer() != null && VideoPlayerManager.getInstance().getPlayer().isPlaying())
            VideoPlayerManager.getInstance().getPlayer().pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The rename waits until the screen is stopped, after playback has been paused in onPause.
        renameVideoFile();
    }


    /**
     * 关闭播放窗口
     */
    final boolean pauseVideoPlayback() {
        // Returns false when the player was in full screen and was only taken out of it. Otherwise
        // the player is paused and released, and the result is true, also when there is no player.
        if (VideoPlayerManager.getInstance().getPlayer() != null) {
            if (VideoPlayerManager.getInstance().getPlayer().isFullScreen()) {
                VideoPlayerManager.getInstance().getPlayer().exitFullScreen();
                return false;
            } else {
                VideoPlayerManager.getInstance().getPlayer().pause();
                VideoPlayerManager.getInstance().releasePlayer();
            }
        }
        return true;
    }

    /**
     * Runs only when both video values are set and the cache map has an entry for the URL. The
     * local file is moved to the path stored for that URL. The result of renameTo is not checked.
     */
    private void renameVideoFile() {
        if (TextUtils.isEmpty(localVideoPath) || TextUtils.isEmpty(videoHttpUrl))
            return;
        if (!CommunityState.getInstance().getCacheMap().containsKey(videoHttpUrl))
            return;
        LogUtil.logDebugWithTag("cy--10000", "112行本地文件名称" + CommunityState.getInstance().getCacheMap().get(videoHttpUrl));
        File newF = new File(CommunityState.getInstance().getCacheMap().get(videoHttpUrl));
        File oldFile = new File(localVideoPath);
        oldFile.renameTo(newF);
        LogUtil.logDebugWithTag("cy--10000", "108行本地文件名称" + oldFile.getAbsolutePath());

        // Clearing both values makes each VideoUrlInfo event lead to at most one rename.
        localVideoPath = "";
        videoHttpUrl = "";
    }

    private int getCommentCount() {
        // Each getter returns 0 while cardBean is null and otherwise reads the named field through
        // JsonUtils.
        return cardBean != null ? JsonUtils.getIntField(cardBean, "commentCount") : 0;
    }

    private int getLikeCount() {
        return cardBean != null ? JsonUtils.getIntField(cardBean, "likeCount") : 0;
    }

    final int getPubUid() {
        return cardBean != null ? JsonUtils.getIntField(cardBean, "pubUid") : 0;
    }

    final int getUserFavor() {
        return cardBean != null ? JsonUtils.getIntField(cardBean, "userFavor") : 0;
    }

    private double getUserLike() {
        // The int field is widened to a double, so refreshActionButtons compares it with 1.0.
        return cardBean != null ? JsonUtils.getIntField(cardBean, "userLike") : 0.0;
    }

    final int getCardId() {
        // This is the id stored inside cardBean. The cardId field, set by setCardParams, is what
        // most requests here send.
        return cardBean != null ? JsonUtils.getIntField(cardBean, "id") : 0;
    }

    final int getCommunityId() {
        return cardBean != null ? JsonUtils.getIntField(cardBean, "communityId") : 0;
    }


    @Override
    public boolean canPopFragment() {
        return pauseVideoPlayback();
    }

    public void onEvent(VideoUrlInfo videoUrlInfo) {
        if (TextUtils.isEmpty(videoUrlInfo.getHttpUrl()) || TextUtils.isEmpty(videoUrlInfo.getLocalUrl()))
            return;
        localVideoPath = videoUrlInfo.getLocalUrl();
        videoHttpUrl = videoUrlInfo.getHttpUrl();
    }


    /**
     * Focus is requested and the cursor goes to the end, so typing continues after the given text.
     */
    void setCommentText(String format) {
        commentEdit.setText(format);
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.requestFocus();
        commentEdit.setSelection(commentEdit.getText().length());
    }

    // 点赞列表项
    private CardAdapter.CardItem createLikerItem(List<CommunityCardLiker.Data> list) {
        // The whole liker list becomes one item of type TYPE_NULL.
        return new CardAdapter.CardItem(CardAdapter.TYPE_NULL, list);
    }


    /**
     * 更新点赞者
     */
    public void updateLikers(List<CommunityCardLiker.Data> likers) {
        // A null likers list changes nothing. Otherwise everything after index 1 is replaced by
        // one liker item, so items must already hold the head and the tab row. The adapter is not
        // notified here.
        if (items == null) {
            LogUtil.logInfoWithTag(fragmentName, "datas为空");
            return;
        }
        if (likers != null) {
            // 添加新数据
            List<CardAdapter.CardItem> itemList = new ArrayList<>();
            itemList.add(createLikerItem(likers));

            // 填充新列表
            List<CardAdapter.CardItem> newList = new ArrayList<>();
            newList.add(items.get(0));
            newList.add(items.get(1));
            newList.addAll(itemList);
            items.clear();
            items.addAll(newList);
        }
    }

    /**
     * maxRequest is sent as a string to checkCommentPrivilege, with the loading dialog shown while
     * it waits.
     */
    void requestCommentsPage(int maxRequest) {
        String token = UserSession.getInstance().getAccessToken();
        showLoadingDialog();
        CommunityApi.getInstance().checkCommentPrivilege(token, String.valueOf(maxRequest),
                new CommentStatusCallback(this), this);
    }


    /**
     * For example, with replyPrefix "R：" the input "R：ok" becomes "ok", and "ok" stays "ok".
     */
    private String stripReplyPrefix(String content) {
        // The prefix is removed only when the input still starts with it. Otherwise the input is
        // kept whole.
        return content.startsWith(replyPrefix) ? content.substring(replyPrefix.length()) : content;
    }


    /**
     * Asks isMasterUser about the given user id, not about the card. The answer goes to
     * CommentMasterUserCallback.
     */
    public void requestCardInfo(int pubUid) {
        String token = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance().isMasterUser(token, String.valueOf(pubUid), new CommentMasterUserCallback(this), this);
    }


    /**
     * Fetches the liker list for cardId and passes messageType to CardLikerCallback, so the answer
     * can tell which mode asked.
     */
    void requestCardState(short messageType) {
        String token = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance().getCardLikerList(token, String.valueOf(cardId), new CardLikerCallback(this, messageType), this);

    }


    /**
     * 回复
     */
    void startReply(int position) {
        // Position 0 is the card head and is skipped, as are negative or out-of-range positions.
        // Only comment items open the input.
        if (position > 0) {
            if (items.size() <= position)
                return;
            Object info = items.get(position).data;
            if (info instanceof CommunityCommentListEntityWrapper.DataBean.ListBean) {
                showCommentEditLayout();
                CommunityCommentListEntityWrapper.DataBean.ListBean listBean =
                        (CommunityCommentListEntityWrapper.DataBean.ListBean) items.get(position).data;
                // The comment's id and uid become the reply target, and the label is the reply
                // string followed by the nickname and "：".
                replyToId = String.valueOf(listBean.getId());
                replyToUid = String.valueOf(listBean.getUid());
                replyPrefix = getString(R.string.community_comment_reply)
                        + listBean.getNickname() + "：";

                setCommentText(replyPrefix);
                SystemUtil.toggleKeyboard();
            }
        }
    }

    private void showComments(CommunityCommentListEntityWrapper communityCommentListEntityWrapper) {
        replaceComments(communityCommentListEntityWrapper);
    }

    void setCommentCount(int commentCount) {
        // Writes the count into cardBean only, and only if a card is loaded. refreshActionButtons
        // shows it later.
        if (cardBean != null)
            JsonUtils.putIntField(cardBean, "commentCount", commentCount);
    }

    void setUserFavor(int userFavor) {
        if (cardBean != null)
            JsonUtils.putIntField(cardBean, "userFavor", userFavor);
    }


    /**
     * Sets the like count and also clears userLike to 0, so a following refreshActionButtons shows
     * the gray icon.
     */
    void setLikeCount(int likeCount) {
        if (cardBean != null) {
            JsonUtils.putIntField(cardBean, "likeCount", likeCount);
            JsonUtils.putIntField(cardBean, "userLike", 0);
        }
    }

    /**
     * 追加评论
     */
    void appendComments(CommunityCommentListEntityWrapper communityCommentListEntityWrapper) {
        if (items == null)
            return;
        if (communityCommentListEntityWrapper == null || communityCommentListEntityWrapper.getData() == null)
            return;
        List<CommunityCommentListEntityWrapper.DataBean.ListBean> datas = communityCommentListEntityWrapper.getData().getList();

        // Each comment gets its own CardParameter with showHeader false.
        for (int i = 0; i < datas.size(); i++) {
            CardParameter cardParameter = new CardParameter(false, false, CardParameter.TYPE_COMMUNITY_ITEM, cardType);
            CardAdapter.CardItem cardItem = new CardAdapter.CardItem(CardAdapter.TYPE_COMMENT, datas.get(i), cardParameter);
            items.add(cardItem);
        }
        // The item at index 2 stores how many items follow the head and the tab row. For example,
        // 7 items give 5.
        if (items.size() > 2) {
            items.get(2).cardParameter.setNum(items.size() - 2);
        }
    }

    /**
     * Any type other than 2 maps to 21, and 2 maps to 23. cardId must be set before the fragment's
     * requests run, since they all send it.
     */
    public void setCardParams(int cardId, byte cardType) {
        this.cardId = cardId;
        if (cardType != 2) {
            this.cardType = 21;
        } else if (cardType == 2) {
            this.cardType = 23;
        }
        Log.i(fragmentName, "217 onActivityCreated_context:" + context + " cid:" + cardId);
    }

    void appendCommentItems(CommunityCommentListEntityWrapper communityCommentListEntityWrapper) {
        if (items == null)
            return;
        if (communityCommentListEntityWrapper == null || communityCommentListEntityWrapper.getData() == null)
            return;
        List<CommunityCommentListEntityWrapper.DataBean.ListBean> datas = communityCommentListEntityWrapper.getData().getList();
        boolean showHeader = true;
        // Only the first comment of this batch shows a header.
        for (int i = 0; i < datas.size(); i++) {
            CardAdapter.CardItem cardItem = buildCommentItem(datas.get(i), showHeader);
            items.add(cardItem);
            showHeader = false;
        }
        if (items.size() > 2) {
            items.get(2).cardParameter.setNum(items.size() - 2);
        }

    }


    /**
     * A null listener makes the rent button do nothing when tapped. The background is set from the
     * given drawable id.
     */
    private void setRentButton(int strId, int backId, View.OnClickListener clickListener) {
        rentLayout.setOnClickListener(clickListener);
        rentButton.setText(strId);
        rentButton.setBackground(context.getResources().getDrawable(backId));
    }

    /**
     * 获取卡片数据
     */
    public Object bindAndGetCard(CardBean cardBean) {
        // Returns cardEntity after binding, which is the previous entity when cardBean is null.
        bindCard(cardBean);
        return cardEntity;
    }

    public Object bindCard(CardBean cardBean) {
        // A null card leaves all state as it is. Templates 1 and 5 map to the common wrapper, 2 to
        // the merchant wrapper and 4 to the renting wrapper. Other templates keep the previous
        // entity.
        if (cardBean != null) {
            this.cardBean = cardBean;
            int key = JsonUtils.getIntField(cardBean, "templateId");
            Log.i("jjjj", "key:" + key);
            this.templateId = key;
            switch (key) {
                case 1:
                    cardEntity = JsonUtils.fromJsonObject(cardBean, CardCommonEntityWrapper.class);
                    break;
                case 2:
                    cardEntity = JsonUtils.fromJsonObject(cardBean, CardMerchantEntityWrapper.class);
                    break;
                case 4:
                    cardEntity = JsonUtils.fromJsonObject(cardBean, CardRentingDetailsEntityWrapper.class);
                    break;
                case 5:
                    cardEntity = JsonUtils.fromJsonObject(cardBean, CardCommonEntityWrapper.class);
                    break;
            }
            // Only renting cards (template 4) show the rent button.
            if (key == 4) {
                // 租赁卡片显示租赁按钮
                showRentLayout();
            } else {
                hideRentLayout();
            }
            // 填充分享信息
            fillShareInfo(cardEntity, key);
        }
        return cardEntity;
    }

    @NonNull
    private CardAdapter.CardItem buildCommentItem(CommunityCommentListEntityWrapper.DataBean.ListBean listBean, boolean showHeader) {
        // Comment items differ only in showHeader. Their type is the community item type of the
        // current cardType.
        CardParameter cardParameter = new CardParameter(showHeader, false, CardParameter.TYPE_COMMUNITY_ITEM, cardType);
        return new CardAdapter.CardItem(CardAdapter.TYPE_COMMENT, listBean, cardParameter);
    }


    void switchListMode(short mode) {
        // listMode is not changed here. Only STATE_ACTIVE also tells the adapter to redraw right
        // away.
        switch (mode) {
            case STATE_IDLE:
                requestCardState(STATE_IDLE);
                break;
            case STATE_ACTIVE:
                requestCardState(STATE_ACTIVE);
                listAdapter.notifyDataSetChanged();
                break;
        }
    }


    private void replaceComments(CommunityCommentListEntityWrapper communityCommentListEntityWrapper) {
        if (items == null)
            return;
        if (communityCommentListEntityWrapper == null || communityCommentListEntityWrapper.getData() == null)
            return;
        // The first comment gets the header. The new list keeps index 0 and 1 and drops everything
        // after them, so items must hold at least those two entries.
        List<CommunityCommentListEntityWrapper.DataBean.ListBean> datas = communityCommentListEntityWrapper.getData().getList();
        boolean showHeader = true;
        List<CardAdapter.CardItem> cardItemList = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            CardAdapter.CardItem cardItem = buildCommentItem(datas.get(i), showHeader);
            cardItemList.add(cardItem);
            showHeader = false;
        }
        List<CardAdapter.CardItem> newList = new ArrayList<>();
        newList.add(items.get(0));
        newList.add(items.get(1));
        newList.addAll(cardItemList);
        items.clear();
        items.addAll(newList);


    }


    public void setTabTitles(ArrayList<String> tabTitles) {
        // An empty list is skipped. Otherwise the tab row's titles are replaced in place.
        if (this.tabTitles != null && tabTitles.size() != 0) {
            tabLayout.updateTitles(tabTitles);
        }
    }


    /**
     * Public entry point with the same effect as showComments.
     */
    public void setComments(CommunityCommentListEntityWrapper communityCommentListEntityWrapper) {
        replaceComments(communityCommentListEntityWrapper);
    }

    private void fillTabFragments(ArrayList<String> tabTitles, ArrayList<Fragment> tabFragments) {
        if (tabTitles == null || this.tabFragments == null)
            return;
        // The field is cleared and the argument is filled. setupTabs passes the field itself, so
        // the result is one fragment per title, for example 2 for the two tabs.
        this.tabFragments.clear();
        for (String name : tabTitles) {
            tabFragments.add(new Fragment());
        }
    }

    /**
     * 填充分享内容
     */
    private void fillShareInfo(Object cardEntity, int templateType) {
        // A new share bean is made on every bind. For template ids without a case, such as 3 or
        // 100, it stays empty.
        shareInfo = new ShareInfoBean();
        switch (templateType) {
            case 1:
                // Each cast relies on bindCard's mapping from template to entity type for the same
                // key.
                CardCommonEntityWrapper commonEntityWrapper = (CardCommonEntityWrapper) cardEntity;
                shareInfo.setPubUName(commonEntityWrapper.getPubUname());
                shareInfo.setId(commonEntityWrapper.getId());
                shareInfo.setContent(commonEntityWrapper.getContent());
                // Only the first image, if there is one, becomes the share image.
                if (commonEntityWrapper.getImages() != null && commonEntityWrapper.getImages().size() > 0) {
                    shareInfo.setImageUrl(commonEntityWrapper.getImages().get(0).getImgUrl());
                }
                break;
            case 2:
                CardCommonEntityWrapper merchantCard = (CardMerchantEntityWrapper) cardEntity;
                shareInfo.setPubUName(merchantCard.getPubUname());
                shareInfo.setId(merchantCard.getId());
                shareInfo.setContent(merchantCard.getContent());
                if (merchantCard.getImages() != null && merchantCard.getImages().size() > 0) {
                    shareInfo.setImageUrl(merchantCard.getImages().get(0).getImgUrl());
                }
                break;
            case 4:
                CardRentingDetailsEntityWrapper rentingCardEntity = (CardRentingDetailsEntityWrapper) cardEntity;
                shareInfo.setPubUName(rentingCardEntity.getPubUname());
                shareInfo.setId(rentingCardEntity.getId());
                shareInfo.setContent(rentingCardEntity.getContent());
                if (rentingCardEntity.getImages() != null && rentingCardEntity.getImages().size() > 0) {
                    shareInfo.setImageUrl(rentingCardEntity.getImages().get(0).getImgUrl());
                }
                break;
            case 5:
                CardCommonEntityWrapper videoCommonEntityWrapper = (CardCommonEntityWrapper) cardEntity;
                shareInfo.setPubUName(videoCommonEntityWrapper.getPubUname());
                shareInfo.setId(videoCommonEntityWrapper.getId());
                shareInfo.setContent(videoCommonEntityWrapper.getContent());
                // 视频封面
                shareInfo.setImageUrl(videoCommonEntityWrapper.getVideo().getImgUrl());
                break;
        }
    }
}
