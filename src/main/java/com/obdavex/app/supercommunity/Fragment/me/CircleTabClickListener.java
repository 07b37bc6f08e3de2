/*
 * Handles taps on the back button and the two circle tabs. Picking a tab slides tabIndicator
 * toward it, swaps the visible container, highlights that tab and records the choice in
 * showingReal. It loads the tab's list when the tab has not been shown yet, and the virtual tab
 * also reloads when hasMore is set.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.DisplayUtils;

/**
 * 功能：Tab点击事件
 */
class CircleTabClickListener implements View.OnClickListener {

    final CircleMineFragment fragment;

    CircleTabClickListener(CircleMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        TranslateAnimation an;
        switch (id) {
            case R.id.title_bar_left_txt://返回
                fragment.goBack();
                break;
            case R.id.circle_virtual_tab://点击 圈子
                fragment.showingReal = false;
                //左右滑动
                an = new TranslateAnimation(0.0f, (fragment.realTab.getWidth() + fragment.virtualTab.getWidth()) / 2, 0.0f, 0.0f);
                an.setInterpolator(new LinearInterpolator());
                an.setDuration(100);
                an.setFillAfter(true);
                fragment.tabIndicator.startAnimation(an);
                fragment.realContainer.setVisibility(View.INVISIBLE);
                fragment.virtualContainer.setVisibility(View.VISIBLE);
                fragment.highlightTab(fragment.virtualTab, fragment.realTab);
                // hasMore is cleared before the refresh, so it forces only one reload. Otherwise a
                // refresh layout that is not yet visible marks the first showing.
                if (fragment.hasMore) {
                    fragment.hasMore = false;
                    fragment.refreshVirtualList();
                } else {
                    if (fragment.virtualRefreshLayout.getVisibility() == View.VISIBLE) {
                        // 已显示过，不刷新
                    } else {
                        //首次显示时刷新
                        fragment.refreshVirtualList();
                    }
                }
                break;
            case R.id.circle_real_tab://点击 列表

                fragment.showingReal = true;

                //右滑动
                an = new TranslateAnimation(fragment.realTab.getWidth() + ((fragment.virtualTab.getWidth() / 2) - DisplayUtils.dp2px(10.0F)), 0.0f, 0.0f, 0.0f);
                an.setInterpolator(new LinearInterpolator());
                an.setDuration(100);
                an.setFillAfter(true);
                fragment.tabIndicator.startAnimation(an);
                fragment.realContainer.setVisibility(View.VISIBLE);
                fragment.virtualContainer.setVisibility(View.INVISIBLE);

                fragment.highlightTab(fragment.realTab, fragment.virtualTab);
                //刷新真实数据
                if (fragment.realRefreshLayout.getVisibility() != View.VISIBLE) {
                    //第一次刷新
                    fragment.refreshRealList();
                }
                break;
        }
    }
}
