/*
 * Builds the profile screen for the signed-in user: with a logged-in session it shows the root
 * layout, creates three tabbed list fragments for that user and requests the follow, fan and
 * circle counts; otherwise it shows only the login layout. Clicks on the counters, the title row
 * and the share button open other screens or a share popup. Login, logout and user-info events
 * from the EventBus rebuild this state. It also fades a header bar in and out while sliding and
 * resizing the tab area, using heights captured on the first hide.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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

import com.example.umshare.bean.ShareWebBean;
import com.example.umshare.share.ShareMenu;
import com.example.umshare.share.ShareUtils;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.client.CommonThirdActivity;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.mvp.data.data.UserBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.MainHeadLayout;
import com.obdavex.app.supercommunity.widget.tab.TabMainLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心主界面
 */
public class PiMainAllFragment extends BaseFragment implements View.OnClickListener {

    /**
     * String form of the session user id, set each time setupTabs runs; it goes to the tab
     * fragments, the screens opened from onClick and the share URL.
     */
    public  String userId;
    private TabMainLayout tabLayout;
    /**
     * Parallel to fragments: the title at index i labels the fragment at index i.
     */
    List<String> titles;
    List<Fragment> fragments;
    /**
     * Passed by share() to showSharePopup as its first argument, with shareImageUrl as the second.
     */
    String shareTitle;
    String shareImageUrl;
    private LinearLayout rootLayout;
    private FrameLayout detailsTabLayout;
    private RelativeLayout titleLayout;
    ImageView headPortrait;
    TextView headText;
    TextView nameText;
    TextView phoneText;
    RelativeLayout mainHead;
    private View loginLayout;
    private TextView shareButton;
    private TextView fansNumText;
    private TextView focusNumText;
    private TextView circleNumText;
    private LinearLayout focusLayout;
    private LinearLayout fansLayout;
    private MainHeadLayout newyearHeadLayout;
    private LinearLayout circleLayout;
    public int pageScrollY = 0;
    /**
     * Captured from the first view given to collapseHeader or expandHeader; 0 doubles as "not
     * captured", so a real translation of 0 is read again on each call.
     */
    public float translationYOrigin = 0;
    /**
     * 62dp in pixels, converted when the fragment is constructed; PiHeightUpdateListener subtracts
     * it when computing its minimum height.
     */
    public int headerHeight = DisplayUtils.dp2px(62);
    private String shareText;

    /**
     * Rebuilds both lists from scratch on every call, so each login or state refresh creates new
     * fragment instances and hands them to the tab layout again.
     */
    private void setupTabs() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        userId = UserSession.getInstance().getUserId()+"";
        titles.clear();
        titles.add("发布");
        titles.add("评论");
        titles.add("赞过");
        fragments.clear();

        // One Bundle shared by all three tabs, carrying SOURCE_MINE under the key "souce_flag",
        // the same spelling PiMainFansFragment reads, and the current user id.
        Bundle mBundle = new Bundle();
        mBundle.putInt("souce_flag", PiMainActivity.SOURCE_MINE);
        mBundle.putString("user_id", userId);

        Fragment fragment1 = new PiContentListFragment();
        fragment1.setArguments(mBundle);
        Fragment fragment2 = new PiCommentListFragment();
        fragment2.setArguments(mBundle);
        Fragment fragment3 = new PiGiveLikeListFragment();
        fragment3.setArguments(mBundle);

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);

        // Keeps titles and fragments paired one to one before handing them to the tab layout; any
        // mismatch throws at once.
        if (titles.size() != fragments.size()) {
            throw new RuntimeException("The size of titles is not equal size of fragments.");
        }
        tabLayout.setTabData(PiMainAllFragment.this, titles, fragments);
    }

    /**
     * view对象初始化
     */
    private void bindViews() {
        // Every lookup goes through getView(), so this must run only after onCreateView has
        // returned the inflated layout; onActivityCreated calls it before anything touches these
        // fields.
        rootLayout = UiHelper.findView(getView(), R.id.view_root);
        tabLayout = UiHelper.findView(getView(), R.id.main_pi_tab_layout);
        detailsTabLayout = UiHelper.findView(getView(), R.id.community_details_tab_layout);
        mainHead = UiHelper.findView(getView(), R.id.main_head);
        titleLayout = UiHelper.findView(getView(), R.id.title_layout_across);

        headPortrait = UiHelper.findView(getView(), R.id.community_me_item_head_portrait_across);
        headText = UiHelper.findView(getView(), R.id.community_me_item_head_text_across);
        nameText = UiHelper.findView(getView(), R.id.community_me_item_name_across);
        phoneText = UiHelper.findView(getView(), R.id.community_me_item_phone_across);
        shareButton = UiHelper.findView(getView(), R.id.share_btn);
        fansNumText = UiHelper.findView(getView(), R.id.fans_num);
        focusNumText = UiHelper.findView(getView(), R.id.focus_num);
        circleNumText = UiHelper.findView(getView(), R.id.circle_num);
        loginLayout = UiHelper.findView(getView(), R.id.login_layout);
        circleLayout = UiHelper.findView(getView(), R.id.circle_layout);
        focusLayout = UiHelper.findView(getView(), R.id.focus_layout);
        fansLayout = UiHelper.findView(getView(), R.id.fans_layout);
        newyearHeadLayout = (MainHeadLayout) UiHelper.findView(getView(), R.id.newyear_logined);

        // This fragment handles all five clicks itself in onClick, switching on the view id.
        shareButton.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        focusLayout.setOnClickListener(this);
        circleLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);

    }

    final void checkCurrentTab() {
        // Returns early if called before bindViews has set tabLayout.
        if (tabLayout == null) {
            return;
        }

        final Fragment currentFragment = tabLayout.getCurrentFragment();
        if (currentFragment == null) {
        }
    }

    @Override
    public void onFragmentVisibilityChanged(boolean visible) {
        super.onFragmentVisibilityChanged(visible);
    }

    /**
     * 加载首页信息
     */
    private void loadHomeInfo() {
        // Skips the request when no user is logged in, since onEvent may call this from info
        // events in either state.
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }

        // Sends the session access token; the response is handled by a FragmentFocusMainCallback
        // built with this fragment.
        CommunityApi.getInstance().getMyFocusStat(
                UserSession.getInstance().getAccessToken(),
                new FragmentFocusMainCallback(this),
                this);
    }

    /**
     * Switches between the profile content and the login prompt; on the logged-in side it rebuilds
     * the tabs and reloads the counts every time, including repeated login events.
     */
    public void refreshLoginState() {
        if (UserSession.getInstance().isLoggedIn()) {
            rootLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);

            setupTabs();
            loadHomeInfo();
        } else {
            rootLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }
    }

    public void share() {
        // Cleared here and set to the fixed invitation text only once showSharePopup passes its
        // login check.
        shareText = "";
        // 增加用户id
        final String personalCenterUrl = MainActivity.personalCenterUrl;
        // Only the text before the first '$' is kept and the user id appended: "base$tail" with
        // userId "42" becomes "base42"; a value without '$' is used whole.
        if (!TextUtils.isEmpty(personalCenterUrl)){
            String[] split = personalCenterUrl.split("\\$");
            String url = split[0] + userId;
            showSharePopup(shareTitle, shareImageUrl, url);
        }else {
            // With an empty or null URL it hands the same value to MainActivity.openServiceOrUrl
            // together with a FragmentShareInfoCallback for this fragment.
            MainActivity.openServiceOrUrl((short) 5, personalCenterUrl,new FragmentShareInfoCallback(this));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: registering first lets events posted later reach onEvent, and bindViews
        // must run before the theme update and refreshLoginState, which use the bound layouts.
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister calls in onDestroyView and onDestroy.
        de.greenrobot.event.EventBus.getDefault().register(this);
        bindViews();
        newyearHeadLayout.updateNewYearTheme();
        refreshLoginState();
    }

    @Override
    public void onClick(View view) {
        // Fans and focus open the same CommonThirdActivity type with SOURCE_MINE and the current
        // userId, differing only in TYPE_FANS versus TYPE_FOCUS.
        switch (view.getId()) {
            case R.id.share_btn:
               share();
                break;
            case R.id.fans_layout:
                CommonThirdActivity.startWithFansType(requireHostActivity(), CommonThirdActivity.TYPE_PI_FANS, PiMainActivity.SOURCE_MINE, userId, PiMainFansFragment.TYPE_FANS);
                break;
            case R.id.focus_layout:
                CommonThirdActivity.startWithFansType(requireHostActivity(), CommonThirdActivity.TYPE_PI_FANS, PiMainActivity.SOURCE_MINE, userId, PiMainFansFragment.TYPE_FOCUS);
                break;
            case R.id.title_layout_across:
                CommonFragmentActivity.startWithType(this.requireHostActivity(), CommonFragmentActivity.TYPE_ME_INFORMATION);

                break;
            case R.id.circle_layout:
                CommonFragmentActivity.startWithUserId(this.requireHostActivity(), CommonFragmentActivity.TYPE_CIRCLE_MINE, userId);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching (false); the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_pi_main_all, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Called by the EventBus for each posted EventBusObject; the keys are distinct strings, so at
     * most one branch matches a given event.
     */
    public void onEvent( EventBusObject eventObj) {
        if ("EVENT_STATE_USER_INFO_CHANGE".equals(eventObj.getKey())) {
            loadHomeInfo();
        }
        if ("EVENT_STATE_USER_EXIT".equals(eventObj.getKey())) {
            LogUtil.logDebugWithTag("cy---cha","EVENT_STATE_USER_EXIT");
            // User exit clears the session user before refreshLoginState, so the layout is rebuilt
            // from the cleared session.
            UserSession.getInstance().setUserBean((UserBean) null);
            // This fragment is still registered and receives PI_LOGOUT too, but no branch matches
            // that key, so it is a no-op here.
            de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("PI_LOGOUT"));
            refreshLoginState();
        }
        if ("EVENT_STATE_LOGIN_FINISH".equals(eventObj.getKey())) {
            refreshLoginState();
        }
        if ("EVENT_STATE_WECHAT_INFO_UPDATE".equals(eventObj.getKey())) {
            loadHomeInfo();
        }
    }

    /**
     * Height of detailsTabLayout captured on the first hideHeadBar call; 0 means not yet captured,
     * and expandHeader animates back to this value.
     */
    int detailsHeight = 0;
    /**
     * Root layout height captured together with detailsHeight; adjustRootLayout adds the header
     * height to it.
     */
    private int rootHeight = 0;

    /**
     * Grows the root by the header height so the tab area, moved up by that height, still reaches
     * the bottom: root 1800 px plus header 300 px gives 2100 px. The scroll step is posted to run
     * on a later turn of the UI loop, after the new params are set.
     */
    private void adjustRootLayout(final View view) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, rootHeight + mainHead.getHeight());
        rootLayout.setLayoutParams(lp);
        rootLayout.post(new ScrollLayoutRunnable(this, view));
    }


    /**
     * 将View上移头部高度，并按头部高度调整根布局。
     *
     * @param view
     */
    public void collapseHeader(final View view) {
        // Reads the view's own translation only once, before any animation changes it.
        if (translationYOrigin == 0) {
            translationYOrigin = view.getTranslationY();
        }
        // Always starts from 0, whatever the current translation, so a call mid-animation first
        // jumps the view back to 0.
        ObjectAnimator animatorTrans = ObjectAnimator.ofFloat(view, "translationY", 0, -mainHead.getHeight());
        animatorTrans.setDuration(500);
        animatorTrans.start();
        adjustRootLayout(view);
    }


    /**
     * 将View移回原位，并恢复原来的高度。
     *
     * @param view
     */
    public void expandHeader(final View view) {
        if (translationYOrigin == 0) {
            translationYOrigin = view.getTranslationY();
        }
        // Reverse of collapseHeader: moves from minus the header height back to 0 over 500
        // ms and restores the captured height.
        ObjectAnimator animatorTrans = ObjectAnimator.ofFloat(view, "translationY", -mainHead.getHeight(), 0);
        animatorTrans.setDuration(500);
        animatorTrans.start();
        // detailsHeight is filled only by hideHeadBar; before any hide it is still 0.
        animateHeightTo(view, detailsHeight);
    }

    public void showSharePopup(String imgUrl, String shareImgUrl, String url) {
        // Stops when LoginHelper.requireLoginWithSource returns true; otherwise it builds share
        // data with fixed invitation text and shows the share menu, whose callbacks go to
        // FragmentShareListener and FragmentShareH5Listener.
        if (LoginHelper.requireLoginWithSource(getActivity(), "来源：个人中心")) return;
        shareText = "快来关注我吧~";
        ShareWebBean shareInfoBean = ShareUtils.getShareInfoBean(imgUrl, shareText, shareImgUrl, url, imgUrl,1);
        ShareMenu.getInstance().showPopwindow( getActivity(),shareInfoBean, new FragmentShareListener(this),new FragmentShareH5Listener(this));
    }

    /**
     * Joining with "" passes text rather than an int, because setText(int) would treat the number
     * as a string resource id.
     */
    void setCounts(int fansCount, int focusCount, int circleCount) {
        fansNumText.setText(fansCount + "");
        focusNumText.setText(focusCount + "");
        circleNumText.setText(circleCount + "");
    }

    public void showHeadBar(final View view, final ViewGroup container) {
        setStatusBarLightMode(false);
        // Acts only while the header is not yet VISIBLE, so repeated calls start the fade-in and
        // the expand once; the view goes to FragmentShowAnimationListener.
        if (mainHead != null && mainHead.getVisibility() != View.VISIBLE) {
            Log.i(fragmentName,"1023----showBar----");
            mainHead.clearAnimation();
            mainHead.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(requireHostActivity(), com.obdavex.app.supercommunity.R.anim.anim_dialog_alpha_enter);
            animation.setAnimationListener(new FragmentShowAnimationListener(this, view));
            mainHead.startAnimation(animation);

            expandHeader(detailsTabLayout);
        }
    }

    public void hideHeadBar(final View view, final ViewGroup container) {
        setStatusBarLightMode(true);
        // Captures the original tab-area and root heights on the first call, before any collapse
        // changes them, so later expand and resize steps work from the untouched sizes.
        if (detailsHeight == 0) {
            detailsHeight = detailsTabLayout.getHeight();
            rootHeight = rootLayout.getHeight();
        }
        // Runs only while the header is not already INVISIBLE, and starts the exit fade and the
        // tab-area collapse together.
        if (mainHead != null && mainHead.getVisibility() != View.INVISIBLE) {
            mainHead.clearAnimation();

            Animation animation = AnimationUtils.loadAnimation(requireHostActivity(), com.obdavex.app.supercommunity.R.anim.anim_dialog_alpha_exit);
            animation.setAnimationListener(new FragmentHideAnimationListener(this, view));
            mainHead.startAnimation(animation);
            collapseHeader(detailsTabLayout);
        }
    }

    /**
     * Animates from the view's current height to h over 500 ms; a HeightAnimatorListener built
     * with this fragment receives each frame.
     */
    void animateHeightTo(final View view, int h) {
        ValueAnimator anim = ValueAnimator.ofInt(view.getHeight(), h);
        anim.addUpdateListener(new HeightAnimatorListener(this, view));
        anim.setDuration(500);
        anim.start();
    }

    /**
     * Targets h plus the header height, e.g. h 1000 with a 300 px header animates toward 1300,
     * while PiHeightUpdateListener keeps each frame at or above its floor.
     */
    void animateHeightPlusBar(final View view, int h) {
        ValueAnimator anim = ValueAnimator.ofInt(view.getHeight(), h + mainHead.getHeight());
        anim.addUpdateListener(new PiHeightUpdateListener(this, view));
        anim.setDuration(500);
        anim.start();
    }
}
