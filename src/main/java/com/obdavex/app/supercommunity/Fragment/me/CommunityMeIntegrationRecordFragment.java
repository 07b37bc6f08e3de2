/*
 * Shows a points-record screen with two child lists in one frame: one for points gained and one
 * for points used. Only one list is visible at a time, and the other is hidden rather than
 * removed. Tapping a header layout calls switchTab, which swaps the visible list and restyles the
 * two headers. The fragment subscribes to EventBus from onCreate to onDestroy, and a login event
 * makes both lists reload from their first page.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.util.UiHelper;

/**
 * 个人中心， 记录选择页面
 */
public class CommunityMeIntegrationRecordFragment extends BaseFragment {

    private FrameLayout frameContainer;
    private RelativeLayout mulIntegerLayout;
    private LinearLayout getIntegerLayout;

    private View getClickView;
    private View useClickView;
    private TextView useText;
    private TextView getTxt;
    private CommunityIntegerAddFragment addFragment;
    private CommunityIntegerMulFragment mulFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription covers the fragment's whole lifetime, not just its view, so onEvent can
        // be called before initViews has created the child lists.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_me_integration_record, container, false);
        initViews(view);

        return view;
    }

    private void initViews(View rootView) {
        frameContainer = UiHelper.findView(rootView,R.id.integeration_recode_fram);

        mulIntegerLayout = UiHelper.findView(rootView,R.id.mul_integer);
        getIntegerLayout = UiHelper.findView(rootView,R.id.get_integer);

        getClickView = UiHelper.findView(rootView,R.id.click_get);
        useClickView = UiHelper.findView(rootView,R.id.click_use);

        useText = UiHelper.findView(rootView,R.id.use_txt);
        getTxt = UiHelper.findView(rootView,R.id.get_txt);

        mulIntegerLayout.setOnClickListener(clickListener);
        getIntegerLayout.setOnClickListener(clickListener);

        // Both children are created and added once and reused when the view is recreated, so
        // switching tabs keeps each list's loaded state and never re-creates it.
        FragmentManager childFragmentManager = getChildFragmentManager();
        addFragment = (CommunityIntegerAddFragment) childFragmentManager.findFragmentByTag("integer_add");
        mulFragment = (CommunityIntegerMulFragment) childFragmentManager.findFragmentByTag("integer_mul");
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (addFragment == null) {
            addFragment = new CommunityIntegerAddFragment();
            transaction.add(R.id.integeration_recode_fram, addFragment, "integer_add");
        }
        if (mulFragment == null) {
            mulFragment = new CommunityIntegerMulFragment();
            transaction.add(R.id.integeration_recode_fram, mulFragment, "integer_mul");
        }
        // The starting state is the gained list shown and the used list hidden. Header styling is
        // not touched here, so the headers keep whatever the inflated layout gives them until the
        // first switchTab call.
        transaction.show(addFragment).hide(mulFragment).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers events to this method by its name and its EventBusObject
     * parameter. Only the login key triggers any work, and every other key is ignored.
     */
    public void onEvent(EventBusObject event) {
        if ("EVENT_STATE_USER_LOGIN".equals(event.getKey())) {
            // 这理把增加记录和使用记录都刷新下
            if(null!=addFragment && null!=mulFragment){
                addFragment.loadFirstPage();
                mulFragment.loadFirstPage();
            }
        }
    }

    /**
     * The used-records header (mul_integer) maps to isMul = true, and the gained-records header
     * (get_integer) maps to false. Clicks on any other view do nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.mul_integer){
                // 使用记录
                switchTab(true);
            }else if(v.getId() == R.id.get_integer){
                // 获取记录
                switchTab(false);
            }
        }
    };

    /**
     * Needs both child fragments and header views from initViews. The selected side's indicator
     * becomes VISIBLE with #1E2122 bold text. The other side's indicator becomes GONE with #666666
     * normal text. Each branch sets all four properties, so no styling carries over from the
     * previous tab.
     */
    void switchTab(boolean isMul){
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (isMul){
            childFragmentManager.beginTransaction().show(mulFragment).hide(addFragment).commit();

            useClickView.setVisibility(View.VISIBLE);
            getClickView.setVisibility(View.GONE);

            getTxt.setTextColor(Color.parseColor("#666666"));
            useText.setTextColor(Color.parseColor("#1E2122"));

            useText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            getTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        }else {
            childFragmentManager.beginTransaction().show(addFragment).hide(mulFragment).commit();

            useClickView.setVisibility(View.GONE);
            getClickView.setVisibility(View.VISIBLE);

            getTxt.setTextColor(Color.parseColor("#1E2122"));
            useText.setTextColor(Color.parseColor("#666666"));

            getTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            useText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

}
