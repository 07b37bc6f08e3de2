/*
 * Shows invite details as two tabs in one frame: registered friends and completed tasks. After the
 * activity is created, initViews binds the views, the arguments choose the starting tab and the
 * number shown, and showTab finds or creates both children and shows one. Tab clicks later swap
 * the same two children and restyle the headers with styleTabs. The back button finishes the
 * hosting activity.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonThirdActivity;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

/**
 * 个人中心，邀请注册药好友详情页面Fragment
 */

public class CommunityMeInviteDetFragment extends BaseFragment {

    private TitleCommonLayout titleLayout;

    private TextView leftTitleText;
    private TextView titleText;
    private FrameLayout contentFrame;

    TextView registerTab;
    View registerIndex;
    TextView finishTab;
    View finishIndex;
    private TextView integralNum;

    CommunityMeInviteRegisterFragment registerFragment;
    CommunityMeInviteFinishFragment finishFragment;

    /**
     * 0 selects the register tab and 1 the finish tab; showTab treats any other value like 0.
     */
    int currentTab = 0;

    private ViewGroup registerLayout;
    private ViewGroup finishLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();

        // Arguments must be set, though missing keys fall back to 0. With no keys, the register
        // tab opens and the number reads "0".
        currentTab = getArguments().getInt(CommonThirdActivity.INVITE_TYPE_KEY, 0);
        // The "integer" argument is shown as plain decimal text, so 35 appears as "35".
        integralNum.setText(getArguments().getInt("integer", 0)+"");
        showTab(currentTab);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_community_me_invite_detail_layout, null);
    }

    /**
     * Child fragments already held by the child fragment manager, e.g. restored after recreation,
     * are reused; only missing ones are created and added to the frame.
     */
    private void showTab(int index) {
        // Clearing both fields first means only children actually in the manager are reused. The
        // loop matches children by type, not by tag.
        registerFragment = null;
        finishFragment = null;

        FragmentManager childFragmentManager = getChildFragmentManager();
        for (Fragment fragment : childFragmentManager.getFragments()) {
            if (fragment instanceof CommunityMeInviteRegisterFragment) {
                registerFragment = (CommunityMeInviteRegisterFragment) fragment;
            } else if (fragment instanceof CommunityMeInviteFinishFragment) {
                finishFragment = (CommunityMeInviteFinishFragment) fragment;
            }
        }
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (registerFragment == null) {
            registerFragment = new CommunityMeInviteRegisterFragment();
            transaction.add(R.id.content_fram, registerFragment);
        }
        if (finishFragment == null) {
            finishFragment = new CommunityMeInviteFinishFragment();
            transaction.add(R.id.content_fram, finishFragment);
        }
        // Only index 1 opens the finish tab; 0, 2 or any other value opens the register tab. The
        // styling always matches the child being shown.
        if (index == 1) {
            transaction.show(finishFragment).hide(registerFragment).commit();
            styleTabs(finishTab, finishIndex, registerTab, registerIndex);
        } else {
            transaction.show(registerFragment).hide(finishFragment).commit();
            styleTabs(registerTab, registerIndex, finishTab, finishIndex);
        }
    }

    private void initViews() {
        titleLayout = UiHelper.findView(rootView, R.id.title_layout);
        leftTitleText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        contentFrame = UiHelper.findView(rootView, R.id.content_fram);
        registerTab = UiHelper.findView(rootView, R.id.register_txt);
        registerIndex = UiHelper.findView(rootView, R.id.register_index);
        finishTab = UiHelper.findView(rootView, R.id.finish_txt);
        finishIndex = UiHelper.findView(rootView, R.id.finish_index);

        integralNum = UiHelper.findView(rootView, R.id.integar_num);

        titleText.setText(R.string.community_me_setting_qr_tip);
        leftTitleText.setOnClickListener(clickListener);

        registerLayout = UiHelper.findView(rootView, R.id.register_layout);
        finishLayout = UiHelper.findView(rootView, R.id.finish_layout);

        registerLayout.setOnClickListener(clickListener);
        finishLayout.setOnClickListener(clickListener);

        postStatusBarPadding(titleLayout);
    }

    /**
     * Selected text becomes 16sp bold with its indicator VISIBLE. The other text becomes 14sp
     * normal with its indicator INVISIBLE, which keeps its space so the tab row does not shift.
     */
    public void styleTabs(TextView selectedText, View selectedIndex, TextView normalText, View normalIndex) {
        selectedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        selectedText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        selectedIndex.setVisibility(View.VISIBLE);

        normalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        normalText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        normalIndex.setVisibility(View.INVISIBLE);
    }

    /**
     * The tab branches use registerFragment and finishFragment directly, so they rely on showTab
     * having assigned both. They do not update currentTab.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.left_title_btn) {
                getActivity().finish();
            } else if (v.getId() == R.id.register_layout) {
                getChildFragmentManager().beginTransaction().show(registerFragment).hide(finishFragment).commit();
                styleTabs(registerTab, registerIndex, finishTab, finishIndex);
            } else if (v.getId() == R.id.finish_layout) {
                getChildFragmentManager().beginTransaction().show(finishFragment).hide(registerFragment).commit();
                styleTabs(finishTab, finishIndex, registerTab, registerIndex);
            }
        }
    };

}
