/*
 * A two-tab pager screen: the first tab holds the certified communities and the second holds the
 * other communities, and the second tab is given a "click_button" argument of "setting". The right
 * title icon opens CommunitySearchActivity for a result, and this screen closes when that search
 * returns RESULT_OK.
 */
package com.obdavex.app.supercommunity.mvp.module.square.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.d.lib.common.component.loader.v4.BasePagerFragmentActivity;
import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.component.statusbarcompat.StatusBarCompat;
import com.d.lib.common.util.ViewHelper;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.square.fragment.CommunityAuthFragment;
import com.obdavex.app.supercommunity.mvp.module.square.fragment.CommunityOtherFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * class:认证房产页
 */
public class CommunityTabActivity extends BasePagerFragmentActivity<MvpBasePresenter> {
    private View topView;

    @Override
    protected void bindView() {
        super.bindView();
        topView = ViewHelper.findViewById(this, R.id.v_top);
        // Only the right title icon gets a click listener here.
        ViewHelper.setOnClickListener(this, this, R.id.iv_title_right);
    }

    @Override
    protected List<Fragment> getFragments() {
        // Fragments and the titles from getTitles are listed in the same order, so the first title
        // goes with CommunityAuthFragment and the second with CommunityOtherFragment.
        List<Fragment> fragments = new ArrayList<> ();
        fragments.add(new CommunityAuthFragment());
        Fragment fragment = new CommunityOtherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("click_button", "setting");
        fragment.setArguments(bundle);
        fragments.add(fragment);
        return fragments;
    }

    @Override
    protected List<String> getTitles() {
        return Arrays.asList("已认证社区", "其他社区");
    }

    @Override
    protected void init() {
        // The status bar is styled before super.init() runs; the top view is padded so the content
        // starts below the translucent bar.
        StatusBarCompat.translucentStatusBar(mActivity, true);
        StatusBarCompat.translucentStatusBarPadding(topView, true);
        StatusBarCompat.changeToLightStatusBar(mActivity);

        super.init();
        // The page title is written after super.init() into the tv_title_title view of the title
        // layout.
        mTlTitle.setText(R.id.tv_title_title, "认证房产");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_left) {
            finish();
        } else if (id == R.id.iv_title_right) {
            // Launches for a result using CommunitySearchActivity.REQUEST_CODE, which is handled
            // in onActivityResult below.
            CommunitySearchActivity.start(mActivity);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled search, leaves this screen open.
        if (requestCode == CommunitySearchActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_community_tab;
    }
}
