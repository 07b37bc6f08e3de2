/*
 * Shows a profile screen in one of two modes, chosen by the source flag and user id read from the
 * launching intent. When the flag is not SOURCE_OTHER, or the id equals the logged-in user's, it
 * loads the session user's follow stats and fills a tab layout with content, comment and like
 * lists. For another user it loads that user's stats and places a single content list fragment,
 * flagged SOURCE_OTHER, in other_pi_frame. Follow and unfollow requests, sharing through
 * ShareMenu, and EventBus events that finish or reload the screen all work from the same userId
 * and sourceFlag fields. hideBar and showBar fade the header and slide and resize the tab
 * container, using heights recorded on the first hide.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.umshare.bean.ShareWebBean;
import com.example.umshare.share.ShareMenu;
import com.example.umshare.share.ShareUtils;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.BlurUtils;
import com.obdavex.app.supercommunity.widget.tab.TabLayout;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Me-Pi主界面
 */
public class PiMainActivity extends BaseActivity {
    /**
     * The same key string also appears as a literal in onCreate and launch; all three must stay
     * equal for the flag to arrive.
     */
    public static final String EXTRA_SOURCE_FLAG = "souce_flag";
    /**
     * Same key as the literal "user_id" read in onCreate and put into the content list fragments'
     * arguments.
     */
    public static final String EXTRA_USER_ID = "user_id";
    /**
     * Any flag other than SOURCE_OTHER is treated as the own profile by loadPageData and
     * refreshViews.
     */
    public static final int SOURCE_OTHER = 1;
    public static final int SOURCE_MINE = 0;
    /**
     * Cleared and refilled on every refreshViews through setupTabTitles and setupFragments, so a
     * reload after EVENT_UPDATE_PI does not duplicate tabs.
     */
    private final ArrayList<String> tabTitles = new ArrayList<>();
    private final ArrayList<Fragment> tabFragments = new ArrayList<>();
    TitleCommonLayout titleLayout;
    TextView leftTitleText;
    private TextView titleText;
    private TextView rightTitleText;
    ImageView headPortrait;
    private TextView userNameText;
    TextView headText;
    private TextView fansText;
    private TextView focusText;
    private TextView circleText;
    TextView nicknameText;
    private TextView noFocusText;
    private TextView mainInfoText;
    private TextView haveFocusText;
    private FrameLayout otherPiFrame;
    private TabLayout tabLayout;
    RelativeLayout topLayout;
    RelativeLayout titleBarLayout;
    ImageView rightIcon;
    ImageView backgroundView;
    private LinearLayout backgroundLinear;
    View separateLine;
    private LinearLayout viewRoot;

    private FrameLayout tabContainer;
    public String userId;
    /**
     * 0 shows main_info, 1 shows have_focus, 2 shows no_focus, and any other value hides all three
     * (see updateFocusViews).
     */
    public int viewState = 0;/*默认关注按钮，默认状态*/
    /**
     * Taken from the animated view on hide or show while it is still 0; a view whose translation
     * is 0 leaves it at 0.
     */
    public float defaultTranslationY = 0;
    int sourceFlag = 0;/*默认为“Pi”，1=“他人”*/
    /**
     * One listener instance is registered on every clickable view in bindViews; field
     * initialisation creates it before onCreate runs.
     */
    View.OnClickListener onClickListener = new PiMainClickListener(this);
    /**
     * Set on the first hideBar call; 0 means not yet captured, and a show before any hide animates
     * the tab container to height 0.
     */
    int defaultHeight = 0;
    private int viewRootDefaultHeight = 0;
    private String shareText;
    /**
     * Name and picture URL passed to the share menu; refreshViews fills them from the session user
     * bean.
     */
    String nickname;
    String picUrl;

    private void setupFragments() {
        // Fragment order must match the title order in setupTabTitles, because both lists are
        // handed to tabLayout.setup together.
        tabFragments.clear();

        Fragment frgContentFgm = new PiContentListFragment();
        Bundle bundle = new Bundle();
        // Only the first tab gets arguments: SOURCE_MINE and userId, which by this point equals
        // the session user's id.
        bundle.putInt(EXTRA_SOURCE_FLAG, SOURCE_MINE);
        bundle.putString("user_id", userId);
        frgContentFgm.setArguments(bundle);
        tabFragments.add(frgContentFgm);

        Fragment frgCommFgm = new PiCommentListFragment();
        tabFragments.add(frgCommFgm);
        Fragment frgGLFgm = new PiGiveLikeListFragment();
        tabFragments.add(frgGLFgm);
    }

    private void setupTabTitles() {
        tabTitles.clear();
        tabTitles.add("发布");
        tabTitles.add("评论");
        tabTitles.add("赞过");
    }

    private void addContentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = new PiContentListFragment();
        Bundle bundle = new Bundle();
        // Marks the content list as another user's. Each call replaces the fragment in
        // other_pi_frame.
        bundle.putInt(EXTRA_SOURCE_FLAG, SOURCE_OTHER);
        bundle.putString("user_id", userId);
        fragment.setArguments(bundle);
        transaction.replace(R.id.other_pi_frame, fragment);
        transaction.commit();
    }

    private void bindViews() {
        // Must run after setContentView, since every lookup goes through the decor view.
        titleLayout = UiHelper.findView(this.getDecorView(), R.id.title_layout);
        titleBarLayout = titleLayout.getTitle_bar_layout();
        leftTitleText = titleLayout.getTitle_bar_left_txt();
        leftTitleText.setTextColor(this.getResources().getColor(R.color.color_white));
        Drawable left = this.getResources().getDrawable(R.drawable.ic_arrows_back_white);
        leftTitleText.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
        titleText = titleLayout.getTitle_bar_title_txt();
        View bottomLine = titleLayout.getTitle_bar_separate_line();
        bottomLine.setVisibility(View.GONE);
        rightIcon = titleLayout.getTitle_bar_right_icon_1();
        rightIcon.setImageResource(R.drawable.ic_share_white);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setOnClickListener(onClickListener);

        headPortrait = UiHelper.findView(this.getDecorView(), R.id.community_card_item_head_portrait);
        userNameText = UiHelper.findView(this.getDecorView(), R.id.community_card_item_user_name);
        headText = UiHelper.findView(this.getDecorView(), R.id.community_card_item_head_text);
        fansText = UiHelper.findView(this.getDecorView(), R.id.fans_txt);
        focusText = UiHelper.findView(this.getDecorView(), R.id.focus_txt);
        circleText = UiHelper.findView(this.getDecorView(), R.id.circle_txt);

        nicknameText = UiHelper.findView(this.getDecorView(), R.id.pi_username);

        noFocusText = UiHelper.findView(this.getDecorView(), R.id.no_focus);
        mainInfoText = UiHelper.findView(this.getDecorView(), R.id.main_info);
        haveFocusText = UiHelper.findView(this.getDecorView(), R.id.have_focus);
        otherPiFrame = UiHelper.findView(this.getDecorView(), R.id.other_pi_frame);
        tabLayout = UiHelper.findView(this.getDecorView(), R.id.main_pi_tab_layout);

        backgroundView = UiHelper.findView(this.getDecorView(), R.id.background_view);
        backgroundLinear = UiHelper.findView(this.getDecorView(), R.id.background_linear);
        separateLine = UiHelper.findView(this.getDecorView(), R.id.line);

        tabContainer = UiHelper.findView(this.getDecorView(), R.id.community_details_tab_layout);

        fansText.setOnClickListener(onClickListener);
        focusText.setOnClickListener(onClickListener);
        circleText.setOnClickListener(onClickListener);

        noFocusText.setOnClickListener(onClickListener);
        mainInfoText.setOnClickListener(onClickListener);
        haveFocusText.setOnClickListener(onClickListener);

        leftTitleText.setOnClickListener(onClickListener);

        setTopViewPadding(titleLayout);
        titleBarLayout.setBackgroundColor(getSelf().getResources().getColor(R.color.color_transparent));
        titleLayout.setBackgroundColor(getSelf().getResources().getColor(R.color.color_transparent));

        topLayout = UiHelper.findView(this.getDecorView(), R.id.layout_top);
        viewRoot = UiHelper.findView(this.getDecorView(), R.id.view_root);
    }

    /**
     * 检查当前Tab的Fragment（目前不做处理）
     */
    final void checkTabFragment() {
        if (this.tabLayout == null) {
            return;
        }

        if (tabLayout.getCurrentFragment() == null) {
            return;
        }

    }

    /**
     * 取消关注当前用户
     */
    final void loadFollowState() {
        // A null login bean counts as logged out here and in addFocus, and then no request is
        // sent.
        if (UserSession.getInstance().getLoginBean() == null){
            return;
        }
        // Sends removeFocusById for the profile's userId with the session token;
        // CancelFocusCallback receives the reply.
        CommunityApi.getInstance().removeFocusById(UserSession.getInstance().getAccessToken(), this.userId, new CancelFocusCallback(this), this);

    }

    /**
     * 关注当前用户
     */
    final void addFocus() {
        if (UserSession.getInstance().getLoginBean() == null){
            return;
        }
        // Sends addFocusById for the profile's userId; FollowFocusCallback receives the reply.
        CommunityApi.getInstance().addFocusById(UserSession.getInstance().getAccessToken(), this.userId, new FollowFocusCallback(this), this);
    }

    /**
     * 加载数据：来源为他人时，需判断是否登录以及是否为自己
     */
    private void loadPageData() {
        //自己的信息
        if (sourceFlag != SOURCE_OTHER) {
            loadMyFocusStat();
        } else {
            // Other-user mode with a logged-out viewer still requests the other user's stats,
            // using whatever access token the session holds.
            if (UserSession.getInstance().getLoginBean() == null) {
                loadOtherInfo();
            } else {
                // Ids compare as strings: userId "42" against session id 42 gives "42" equals
                // "42", so the viewer gets their own stats.
                if (TextUtils.equals(userId, "" + UserSession.getInstance().getUserId())) {
                    loadMyFocusStat();
                } else {
                    boolean isNotLoggedIn = LoginHelper.requireLoginWithSource(PiMainActivity.this, "来源：个人中心");
                    // If requireLoginWithSource reports no login, the method returns before
                    // refreshViews and the page keeps its current state.
                    if (isNotLoggedIn) return;
                    loadOtherInfo();
                }
            }

        }
        // refreshViews repeats the same branching to choose between the tab layout and the single
        // content frame.
        refreshViews();
    }

    /**
     * 更新关注按钮Views
     */
    final void updateFocusViews() {

        switch (viewState) {
            case 0:
                noFocusText.setVisibility(View.GONE);
                mainInfoText.setVisibility(View.VISIBLE);
                haveFocusText.setVisibility(View.GONE);
                break;
            case 1:
                noFocusText.setVisibility(View.GONE);
                mainInfoText.setVisibility(View.GONE);
                haveFocusText.setVisibility(View.VISIBLE);
                break;
            case 2:
                noFocusText.setVisibility(View.VISIBLE);
                mainInfoText.setVisibility(View.GONE);
                haveFocusText.setVisibility(View.GONE);
                break;
            default:
                noFocusText.setVisibility(View.GONE);
                mainInfoText.setVisibility(View.GONE);
                haveFocusText.setVisibility(View.GONE);
        }
    }

    private void loadMyFocusStat() {
        CommunityApi.getInstance().getMyFocusStat(UserSession.getInstance().getAccessToken(), new FocusMainCallback(this), this);

    }


    private void loadOtherInfo() {
        CommunityApi.getInstance().getUserFocusStat(UserSession.getInstance().getAccessToken(), userId, new FocusOtherCallback(this), this);
    }

    private void refreshViews() {
        if (sourceFlag != SOURCE_OTHER) {
            otherPiFrame.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            // Own mode overwrites userId with the session id before setupFragments, so the content
            // tab and sharing use the viewer's id even when the intent carried another.
            userId = "" + UserSession.getInstance().getUserId();
            setupTabTitles();
            setupFragments();
            nicknameText.setText(UserSession.getInstance().getUserBean().getNickname());
            // Both lists were rebuilt just above, so every reload hands setup new fragment
            // instances.
            tabLayout.setup(this.getSelf(), tabTitles, tabFragments);
            nickname = UserSession.getInstance().getUserBean().getNickname();
            picUrl = UserSession.getInstance().getUserBean().getPic();

        } else {
            //他人的
            if (UserSession.getInstance().getLoginBean() == null) {
                otherPiFrame.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
                // Logged-out viewer: only the content list is shown, and nickname and picUrl keep
                // their earlier values.
                addContentFragment();

            } else {
                // Logged in and viewing one's own id: same tab setup as own mode, but userId is
                // kept as passed.
                if (TextUtils.equals(userId, "" + UserSession.getInstance().getUserId())) {
                    otherPiFrame.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.VISIBLE);
                    setupTabTitles();
                    setupFragments();
                    nicknameText.setText(UserSession.getInstance().getUserBean().getNickname());
                    tabLayout.setup(this.getSelf(), tabTitles, tabFragments);
                } else {
                    boolean isNotLoggedIn = LoginHelper.requireLoginWithSource(PiMainActivity.this, "来源：个人中心");
                    if (isNotLoggedIn) return;
                    otherPiFrame.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.GONE);
                    addContentFragment();
                    nickname = UserSession.getInstance().getUserBean().getNickname();
                    picUrl = UserSession.getInstance().getUserBean().getPic();
                }
            }
        }
    }

    public void shareProfile() {
        shareText = "";
        // Read from MainActivity's static field each time a share starts.
        String url = MainActivity.personalCenterUrl;
        if (!TextUtils.isEmpty(url)) {
            String realObjId = userId;
            String qrCodeUrl = url;
            String replaceQrCodeUrl;

            // 链接中第一个$之后的部分替换为用户id
            String anyOneParam = qrCodeUrl;
            // Examples with userId "42": "abc$def" gives "abc42"; a URL with no "$" gets "42"
            // appended; a URL starting with "$" yields just "42".
            replaceQrCodeUrl = anyOneParam.split("\\$")[0] + realObjId;
            showShareMenu(nickname, picUrl, replaceQrCodeUrl);

        } else {
            // With no URL set, the work goes to MainActivity.openServiceOrUrl with code 5 and the
            // empty URL; ShareInfoCallback receives the result.
            MainActivity.openServiceOrUrl((short) 5, url, new ShareInfoCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main_pi);
        bindViews();
        // userId is null when the extra is missing; in own mode refreshViews replaces it.
        userId = getIntent().getStringExtra("user_id");
        sourceFlag = getIntent().getIntExtra("souce_flag", SOURCE_MINE);
        // Registered before loadPageData and unregistered in onDestroy, so update and logout
        // events are handled only while the activity exists.
        EventBus.getDefault().register(this);
        LogUtil.logDebugWithTag("cy--111111", "userId:" + userId + "--type:" + sourceFlag);
        loadPageData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Greenrobot EventBus delivers posted EventBusObject instances here by parameter type; the two
     * keys are checked independently.
     */
    public void onEvent(EventBusObject eventObj) {
        String key = eventObj.getKey();
        if ("EVENT_STATE_APPLY_LOGOUT_SUCCESS".equals(key)) {
            // Avoids calling finish again when the activity is already finishing.
            if (this.isFinishing()) {
                return;
            }
            this.finish();
        }
        if ("EVENT_UPDATE_PI".equals(key)) {
            LogUtil.logDebugWithTag("cy--909", "刷新");
            // Re-runs the whole load, which also rebuilds the tabs and their fragments.
            loadPageData();
        }
    }

    public void onObjectAnimatorHide(View view) {
        if (defaultTranslationY == 0) {
            defaultTranslationY = view.getTranslationY();
        }
        // Example: with a 300px header the view slides from 0 to -300 over 500 ms, and
        // adjustLayout then enlarges the root by the same 300px.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, -topLayout.getHeight());
        mAnimator.setDuration(500);
        mAnimator.start();
        adjustLayout(view);
    }

    public void onObjectAnimatorShow(View view) {
        if (defaultTranslationY == 0) {
            defaultTranslationY = view.getTranslationY();
        }

        // Reverse of the hide slide, from minus the header height back to 0.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(view, "translationY", -topLayout.getHeight(), 0);
        mAnimator.setDuration(500);
        mAnimator.start();
        // Restores the tab container height recorded in hideBar, so hideBar must have run first.
        animateToHeight(view, defaultHeight);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void setBlurBackground(Bitmap bt) {
        // Works on a copy of bt; the gray resource is the base, bt is drawn over it, and the
        // result is blurred.
        Bitmap bitmap = bt.copy(bt.getConfig(), bt.isMutable());
        Bitmap newBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_background_c_gray);
        newBitmap = blendBitmaps(newBitmap, bitmap);
        newBitmap = blurBitmap(newBitmap);
        backgroundView.setImageDrawable(new BitmapDrawable(newBitmap));
    }

    /**
     * 合并两张Bitmap
     *
     * @param backBitmap  背景Bitmap
     * @param frontBitmap 叠加Bitmap
     */
    public static Bitmap blendBitmaps(Bitmap backBitmap, Bitmap frontBitmap) {
        if (backBitmap == null || backBitmap.isRecycled()
                || frontBitmap == null || frontBitmap.isRecycled()) {
            // A null or recycled input is logged and null is returned without drawing.
            Log.e("cy---111", "backBitmap=" + backBitmap + ";frontBitmap=" + frontBitmap);
            return null;
        }
        // The result is a mutable RGB_565 copy of the back image, so any alpha is dropped and
        // neither input bitmap is drawn on.
        Bitmap bitmap = backBitmap.copy(Bitmap.Config.RGB_565, true);
        Canvas canvas = new Canvas(bitmap);
        Rect baseRect = new Rect(0, 0, backBitmap.getWidth(),
                backBitmap.getHeight());
        Rect frontRect = new Rect(0, 0, frontBitmap.getWidth(),
                frontBitmap.getHeight());
        // The whole front image is scaled into the back's bounds: a 100x100 front on a 720x400
        // back is stretched to 720x400.
        canvas.drawBitmap(frontBitmap, frontRect, baseRect, null);
        return bitmap;
    }


    public void onEvent(FinishEvent obj) {

        // Finishes only for events created with true.
        if (obj.shouldFinish && this.getSelf() != null) {
            this.getSelf().finish();
        }
    }

    public void showBar(final View viewToShow, final ViewGroup viewGroup) {
        setStatusBarDark(false);

        // Acts only while the header is not visible; clearAnimation cancels a fade still running
        // before the fade-in starts.
        if (topLayout != null && topLayout.getVisibility() != View.VISIBLE) {
            Log.i(TAG, "1023----showBar----");
            topLayout.clearAnimation();
            topLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getSelf(), R.anim.anim_dialog_alpha_enter);
            animation.setAnimationListener(new PiMainTitleAnimationListener(this, viewToShow));
            topLayout.startAnimation(animation);
            // The tab container slides back down and returns to defaultHeight alongside the header
            // fade.
            onObjectAnimatorShow(tabContainer);

        }
    }


    /**
     * Any souceFlag other than SOURCE_OTHER opens the own profile.
     */
    public static void launch(Context context, short type, int souceFlag, String userId) {
        Intent intent = new Intent(context, PiMainActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("souce_flag", souceFlag);
        intent.putExtra(EXTRA_USER_ID, userId);

        context.startActivity(intent);
    }

    void animateToHeight(final View viewToReSize, int finalHeight) {
        // Animates from the view's current height to finalHeight over 500 ms, for example 200 to
        // 600; each update goes to PiMainHeightAnimatorListener.
        ValueAnimator animator = ValueAnimator.ofInt(viewToReSize.getHeight(), finalHeight);

        animator.addUpdateListener(new PiMainHeightAnimatorListener(this, viewToReSize));
        animator.setDuration(500);
        animator.start();
    }

    void updateCounts(int fansNum, int focusNum, int circleNum) {
        // Example: 12 fans gives "12粉丝"; the follow buttons are refreshed from viewState right
        // after the counts.
        fansText.setText(fansNum + "粉丝");
        focusText.setText(focusNum + "关注");
        circleText.setText(circleNum + "社区圈");
        updateFocusViews();
    }

    private void adjustLayout(final View viewToReSize) {
        // Example: a root recorded at 1600px and a 300px header give a 1900px root; new
        // FrameLayout params replace the root's current ones.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewRootDefaultHeight + topLayout.getHeight());

        viewRoot.setLayoutParams(params);

        // Posted so the runnable runs on a later pass of the UI thread, after this size request.
        viewRoot.post(new PiMainDelayedLayoutRunnable(this, viewToReSize));
    }

    private Bitmap blurBitmap(Bitmap bitmap) {
        Bitmap copyBitmap = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());

        // BlurUtils receives a copy rather than the bitmap passed in.
        return BlurUtils.blur(copyBitmap, 60, copyBitmap.isMutable());
    }

    public void showShareMenu(String nickName, String imgUrl, String linkUrl) {
        // Other-user mode shares without a login check; own mode first requires login and stops if
        // there is none.
        if (sourceFlag == SOURCE_OTHER) {
            shareText = "感觉你们应该挺有缘的";
        } else {
            boolean isNotLoggedIn = LoginHelper.requireLoginWithSource(PiMainActivity.this, "来源：个人中心");
            if (isNotLoggedIn) return;

            shareText = "快来关注我吧~";
        }
        // nickName is passed as both the first and the fifth argument of getShareInfoBean.
        ShareWebBean shareWebBean = ShareUtils.getShareInfoBean(nickName, shareText, imgUrl, linkUrl, nickName, 1);
        ShareMenu.getInstance().showPopwindow(this, shareWebBean, new ActivityShareListener(this), new ActivityShareH5Listener(this));

    }

    public void hideBar(final View viewToHide, final ViewGroup viewGroup) {
        setStatusBarDark(true);

        // Captured once, on the first hide, while the tab container and root still have their
        // unshifted sizes; later show and resize animations use these values.
        if (defaultHeight == 0) {
            defaultHeight = tabContainer.getHeight();
            viewRootDefaultHeight = viewRoot.getHeight();
            Log.i(TAG, "980 defaultHieght:" + defaultHeight + " view_root_defaultHieght:" + viewRootDefaultHeight);
        }
        // Runs only while the header is not INVISIBLE; clearAnimation cancels any fade still
        // running first.
        if (topLayout != null && topLayout.getVisibility() != View.INVISIBLE) {
            Log.i(TAG, "983----hideBar----");
            topLayout.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(getSelf(), R.anim.anim_dialog_alpha_exit);
            animation.setAnimationListener(new ActivityAnimationListener(this, viewToHide));
            topLayout.startAnimation(animation);
            onObjectAnimatorHide(tabContainer);
        }
    }

    private void animateToHeightPlusBar(final View viewToResize, int finalHeight) {

        // The target includes the header height: finalHeight 800 with a 300px header animates to
        // 1100.
        ValueAnimator animator = ValueAnimator.ofInt(viewToResize.getHeight(), finalHeight + topLayout.getHeight());

        animator.addUpdateListener(new PiMainHeightClampListener(this, viewToResize));
        animator.setDuration(500);
        animator.start();

    }

    /**
     * Posted on EventBus to close this activity through onEvent(FinishEvent) when shouldFinish is
     * true.
     */
    public static class FinishEvent {
        public boolean shouldFinish = false;

        public FinishEvent(boolean value) {
            shouldFinish = value;
        }
    }
}
