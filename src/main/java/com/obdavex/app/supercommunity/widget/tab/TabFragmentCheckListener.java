/*
 * Reacts to a checked radio button in a TabFragmentLayout by resizing the indicator, moving the
 * ViewPager to the same index, recording the indicator's left offset and scrolling the tab strip.
 * The checked view id is used directly as a child index of the radio group. When the host fragment
 * is a CommunityMeAllFragment, any tab past the first goes through a login check before anything
 * moves.
 */
package com.obdavex.app.supercommunity.widget.tab;

import android.annotation.SuppressLint;
import android.widget.RadioGroup;

import com.obdavex.app.supercommunity.Fragment.me.CommunityMeAllFragment;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.util.LoginHelper;

// 标签选中变化时切换页面并移动指示器
class TabFragmentCheckListener implements RadioGroup.OnCheckedChangeListener {
    final TabFragmentLayout layout;
    TabFragmentCheckListener(TabFragmentLayout layout) {
        this.layout = layout;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int target = checkedId;
        // A checked id that matches no child position gives null here, so the whole change is
        // skipped.
        if (layout.radioGroup.getChildAt(target) != null) {
            // 如果是需要登录才可以查看的页面，并且用户还没有登录则不能进行标签栏或者内容栏切换
            if (layout.fragment != null && layout.fragment instanceof CommunityMeAllFragment
                    && target > 0) {
                // When the login helper returns true the method returns before the indicator or
                // pager move, so the pager stays on its current page.
                if (LoginHelper.requireLoginWithSource(BaseActivity.getTopActivity(), "个人中心页")) return;
            }
            layout.updateIndicatorWidth(target);
            layout.viewPager.setCurrentItem(target);
            // Stored in pixels relative to the radio group, taken from the tab's left edge after
            // the pager has been asked to move.
            layout.indicatorOffset = layout.radioGroup.getChildAt(target).getLeft();
            layout.scrollToTab(target);
        }
    }
}
