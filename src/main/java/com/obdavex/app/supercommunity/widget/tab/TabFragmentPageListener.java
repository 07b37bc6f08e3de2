/*
 * Keeps a TabFragmentLayout's radio buttons and tab state in step with its ViewPager. On each page
 * selection it clicks the matching radio button, stores the position, and then, when the config
 * has a title for that page, records the tab id, updates the layout's selection, and calls the
 * config listener and the optional page listener. For a CommunityMeAllFragment host, a drag off
 * page 0 triggers the login helper, and a selected page past 0 while not logged in sends the pager
 * back to page 0. Positions with no config title clear the tab id and select -1.
 */
package com.obdavex.app.supercommunity.widget.tab;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obdavex.app.supercommunity.Fragment.me.CommunityMeAllFragment;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.LoginHelper;

// 当ViewPager切换页面时，改变标签的选择状态
class TabFragmentPageListener implements ViewPager.OnPageChangeListener {
    final TabFragmentLayout layout;


    TabFragmentPageListener(TabFragmentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int arg2) {
        // 从第一页滑向需要登录才可以查看的页面时，检查登录
        if (layout.fragment != null && layout.fragment instanceof CommunityMeAllFragment
                && position == 0 && arg2 > 0) {
            // arg2 is the pixel offset of the drag, so a value above 0 on position 0 means the
            // user has begun pulling toward page 1; the helper is called for its side effect and
            // nothing follows it in this method.
            if (LoginHelper.requireLoginWithSource(BaseActivity.getTopActivity(), "个人中心页"))
                return;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onPageSelected(int position) {
        // A position at or beyond the number of tab buttons ends the method before any state
        // changes.
        if (layout.radioGroup == null || layout.radioGroup.getChildCount() <= position) return;
        // 先同步标签选中状态
        layout.radioGroup.getChildAt(position).performClick();
        layout.setPosition(position);
        // 再执行回调
        Fragment currentFragment = layout.getCurrentFragment();
        if (currentFragment == null) return;
        // 如果是需要登录才可以查看的页面，并且用户还没有登录则不能进行标签栏或者内容栏切换
        if (layout.fragment != null && layout.fragment instanceof CommunityMeAllFragment
                && position > 0 && !UserSession.getInstance().isLoggedIn()) {
            // Moving back to page 0 fires onPageSelected again with position 0, which passes this
            // check and runs the normal path for the first tab.
            layout.viewPager.setCurrentItem(0);
            return;
        }

        // The size check covers titles only; secondary titles must be at least as long, since they
        // are read with the same index.
        if (layout.tabConfig != null && layout.tabConfig.getTitles().size() > position) {
            layout.setCurrentTabId(layout.tabConfig.getTitles().get(position));
            layout.onTabSelected(position);
            // The listener receives the title as its first argument and the secondary title as its
            // second.
            layout.tabConfig.getListener().onTabChanged(layout.tabConfig.getTitles().get(position), layout.tabConfig.getSecondaryTitles().get(position));
            if (layout.pageChangeListener != null) {
                layout.pageChangeListener.onPageSelected(position, currentFragment);
            }
        } else {
            // An empty id and -1 together mark the state where no configured tab matches the page.
            layout.setCurrentTabId("");
            layout.onTabSelected(-1);
        }
    }
}
