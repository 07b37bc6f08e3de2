/*
 * Shows the user's points page: a transparent title bar with back and rules buttons, the current
 * points number, and two child tabs (a points mall and a points record) sharing one frame. Each
 * onResume checks the session token. Without a token, the rules button and points area are hidden
 * and a login button is shown. With a token, it requests the points info through a callback that
 * holds this fragment, and setIntegral writes the number. Clicks go to an InterClickListener built
 * with this fragment, which drives switchTab. switchTab also keeps the static
 * CommunityMeGetIntegralFragment.source in step with the active tab.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;
import com.obdavex.app.supercommunity.widget.title.TitleHelper;


/**
 * 个人中心， 积分页面
 */

public class CommunityMeInterFragment extends BaseFragment {

    private TitleCommonLayout titleLayout;

    private TextView leftTitleText;
    private TextView titleText;
    private TextView rightTitleText;
    private TextView noLoginBtn;
    private LinearLayout starLayout;
    private TextView integralNum;
    LinearLayout firstTabLayout;
    private TextView happyTab;
    private TextView recordTab;

    FrameLayout contentFrame;

    CommunityMeIntegrationRecordFragment recordFragment;

    private CommunityMeIntegralMallFragment mallFragment;

    /**
     * Last points value shown; setIntegral only ever stores a non-negative number here.
     */
    private int integral = 0;

    private LinearLayout recordLayout;
    private LinearLayout happyLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_integer, container, false);
        initViews(view);
        setStatusBarLightMode(false);
        return view;
    }

    /**
     * View.post queues the adjuster on the main thread to run after contentFrame is attached, not
     * inside initViews itself.
     */
    private void scheduleInit() {
        contentFrame.post(new InterLayoutAdjuster(this));
    }

    private void initViews(View rootView) {
        titleLayout = UiHelper.findView(rootView, R.id.title_layout);
        leftTitleText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        rightTitleText = titleLayout.getTitle_bar_right_txt();

        happyTab = UiHelper.findView(rootView, R.id.inter_happy);
        recordTab = UiHelper.findView(rootView, R.id.inter_record);

        contentFrame = UiHelper.findView(rootView,R.id.inter_content);

        integralNum = UiHelper.findView(rootView,R.id.inter_num);
        firstTabLayout = UiHelper.findView(rootView, R.id.inter_firstt_layout);

        starLayout = UiHelper.findView(rootView, R.id.star_layout);
        noLoginBtn = UiHelper.findView(rootView, R.id.no_login_btn);

        recordLayout = UiHelper.findView(rootView, R.id.inter_record_layout);
        happyLayout = UiHelper.findView(rootView, R.id.inter_happy_layout);

        TitleHelper.setLeftIcon(getContext(),leftTitleText,R.drawable.ic_arrows_back_white);
        leftTitleText.setTextColor(getResources().getColor(R.color.color_white));
        // Giving the left and right title texts the same fixed width keeps the centre title in the
        // middle, whatever each side contains.
        leftTitleText.setWidth(DisplayUtils.dp2px(72));
        rightTitleText.setWidth(DisplayUtils.dp2px(72));
        titleText.setText(getString(R.string.integration_myself_integration));
        titleText.setTextColor(getResources().getColor(R.color.color_white));
        rightTitleText.setText("规则");
        rightTitleText.setSingleLine();
        // Clears any drawables the shared title widget may carry, so the right button shows only
        // its text.
        rightTitleText.setCompoundDrawables(null, null, null, null);
        rightTitleText.setTextColor(getResources().getColor(R.color.color_white));
        rightTitleText.setVisibility(View.VISIBLE);
        ((View) UiHelper.findView(rootView, R.id.title_bar_separate_line)).setVisibility(View.GONE);
        titleLayout.setTitleBackGround(R.color.color_transparent);

        recordLayout.setOnClickListener(clickListener);
        happyLayout.setOnClickListener(clickListener);
        leftTitleText.setOnClickListener(clickListener);
        rightTitleText.setOnClickListener(clickListener);
        noLoginBtn.setOnClickListener(clickListener);

        FragmentManager childFragmentManager = getChildFragmentManager();
        mallFragment = (CommunityMeIntegralMallFragment) childFragmentManager.findFragmentByTag("mall");
        recordFragment = (CommunityMeIntegrationRecordFragment) childFragmentManager.findFragmentByTag("record");

        // Children are looked up by tag so a recreated fragment reuses restored instances. On
        // first creation both are added to the same frame, and either path ends with the mall
        // shown and the record list hidden.
        if (mallFragment == null || recordFragment == null) {
            mallFragment = new CommunityMeIntegralMallFragment();
            recordFragment = new CommunityMeIntegrationRecordFragment();
            childFragmentManager.beginTransaction().add(R.id.inter_content, recordFragment, "record")
                    .add(R.id.inter_content, mallFragment, "mall")
                    .show(mallFragment).hide(recordFragment).commit();
        } else {
            childFragmentManager.beginTransaction().show(mallFragment).hide(recordFragment).commit();
        }

        // 设置topbar padding
        postStatusBarPadding(titleLayout);
        scheduleInit();
    }

    /**
     * The selected tab gets #FA6000 text at 18sp with the click-line drawable at its bottom. The
     * other tab gets #3C2525 at 14sp with no drawable. setTextSize(float) uses sp. The frame
     * background swaps between its right and left variants.
     */
    void switchTab(boolean isRecord) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (isRecord) {     //积分记录
            childFragmentManager.beginTransaction().show(recordFragment).hide(mallFragment).commit();
            // Set to "bonusPage" only while the record tab is active and cleared to "" for the
            // mall tab, so the static value follows the current tab.
            CommunityMeGetIntegralFragment.source = "bonusPage";

            firstTabLayout.setBackground(getResources().getDrawable(R.drawable.ic_inter_right_white));
            happyTab.setTextColor(Color.parseColor("#3C2525"));
            happyTab.setTextSize(14);
            recordTab.setTextColor(Color.parseColor("#FA6000"));

            Drawable drawR2=getResources().getDrawable(R.drawable.ic_inter_clickline);
            recordTab.setCompoundDrawablesWithIntrinsicBounds(null,null,null,drawR2);

            Drawable drawR3=null;
            // Passing null removes the underline the mall tab may have had while it was selected.
            happyTab.setCompoundDrawablesWithIntrinsicBounds(null,null,null,drawR3);

            recordTab.setTextSize(18);
        } else {
            childFragmentManager.beginTransaction().show(mallFragment).hide(recordFragment).commit();
            CommunityMeGetIntegralFragment.source = "";

            firstTabLayout.setBackground(getResources().getDrawable(R.drawable.ic_inter_left_white));

            happyTab.setTextColor(Color.parseColor("#FA6000"));
            happyTab.setTextSize(18);

            recordTab.setTextColor(Color.parseColor("#3C2525"));
            recordTab.setTextSize(14);

            Drawable drawR2=null;
            recordTab.setCompoundDrawablesWithIntrinsicBounds(null,null,null,drawR2);

            Drawable drawR3=getResources().getDrawable(R.drawable.ic_inter_clickline);
            happyTab.setCompoundDrawablesWithIntrinsicBounds(null,null,null,drawR3);


        }
    }

    /**
     * Created with this fragment so the listener can call back into switchTab and the page's
     * views.
     */
    View.OnClickListener clickListener = new InterClickListener(this);

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on every resume, so the page reflects a login or logout that happened while
        // it was in the background.
        refreshUserState();
    }

    /**
     * A null or empty token counts as logged out. INVISIBLE keeps the rules button and points area
     * in the layout so the header does not shift, while the login button is GONE when not needed.
     */
    private void refreshUserState(){
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            LogUtil.logDebugWithTag("cy", "153:没登录");
            rightTitleText.setVisibility(View.INVISIBLE);
            noLoginBtn.setVisibility(View.VISIBLE);
            starLayout.setVisibility(View.INVISIBLE);
        } else {
            LogUtil.logDebugWithTag("cy", "158:登录了");
            rightTitleText.setVisibility(View.VISIBLE);
            noLoginBtn.setVisibility(View.GONE);
            starLayout.setVisibility(View.VISIBLE);
            // The request runs only with a non-empty token. This fragment is passed both to the
            // callback and as the last argument.
            CommunityApi.getInstance().getIntegrationInfo(token, new IntegrationInfoCallback(this), this);
        }
    }

    /**
     * A negative value is stored as its absolute value, so -120 becomes 120; 0 and positive values
     * are stored unchanged.
     */
    public void setIntegral(int integral) {
        if (0 > integral) {
            this.integral = Math.abs(integral);
        } else {
            this.integral = integral;
        }
        // Appending "" turns the int into its decimal text, so 1200 shows as "1200".
        integralNum.setText(this.integral+"");
    }
}
