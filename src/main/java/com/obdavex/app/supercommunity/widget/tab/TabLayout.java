/*
 * Builds a horizontally scrolling row of radio-button tabs over a NoScrollViewPager of fragments
 * and keeps the two in step. setup or setupWithPosition stores the titles and fragments, inflates
 * one RadioButton per title, binds a TabFragmentPagerAdapter, then styles the chosen tab and
 * slides the indicator under it. The group's check listener, the pager's page listener and a
 * runnable posted to the selected tab all receive this object, so they can reach the
 * package-private methods calcIndicatorX, updateIndicator, animateIndicator and scrollToTab.
 * Selection state lives in lastPosition and currentPosition, which setCurrentPosition advances.
 * The inflater is set only by the setup methods, so tabs cannot be built before one of them runs.
 */
package com.obdavex.app.supercommunity.widget.tab;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.NoScrollViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TabLayout extends RelativeLayout {

    // 每个tab左右的padding值
    private final int tabPadding = DisplayUtils.dp2px(20);
    // tab count
    private int tabCount;
    private LayoutInflater inflater;
    // 判断选中哪个
    private int selectedPosition;
    // tab title
    public List<String> tabTitles;
    // indicator offset
    int indicatorOffset = 0;
    // 获取添加tabitem的viewgroup
    private RelativeLayout tabItemLayout;
    private SyncHorizontalScrollView scrollView;
    private View indicator;
    // indicator 外层layout
    LinearLayout indicatorLayout;
    RadioGroup radioGroup;
    public View bottomLine;
    NoScrollViewPager viewPager;
    TabConfig config;
    PageChangeListener pageChangeListener;

    /**
     * 构造函数
     *
     * @param context
     */
    public TabLayout(Context context) {
        super(context);
        // Both constructors store the context before initViews, because initViews inflates the
        // layout with it.
        this.context = context;
        initViews();
    }

    public void setOnPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children to this RelativeLayout,
        // so every lookup below searches that inflated hierarchy.
        View v = View.inflate(context, R.layout.tab_layout, this);
        tabItemLayout = UiHelper.findView(v, R.id.tab_item_layout);
        scrollView = UiHelper.findView(v, R.id.tab_scroll_view);
        radioGroup = UiHelper.findView(v, R.id.rg_nav_content);
        indicator = UiHelper.findView(v, R.id.tab_item_indicator);
        indicatorLayout = UiHelper.findView(v, R.id.tab_item_indicator_layout);
        bottomLine = UiHelper.findView(v, R.id.tab_bottom_line);
        viewPager = UiHelper.findView(v, R.id.mViewPager);

        // Installed once here and fires on every check change in the group, including checks made
        // from code; the button ids it reports equal tab positions.
        radioGroup.setOnCheckedChangeListener(new TabLayoutCheckListener(this));

    }

    /**
     * Sizes the indicator's container to the measured width of the tab at tabId, so it must run
     * after that tab has been measured, or the width is 0. The first tab gets a 10dp negative left
     * padding on the indicator, matching the 10dp that calcIndicatorX subtracts for position 0 and
     * that tab's missing left padding.
     */
    void updateIndicator(int tabId) {
        if (radioGroup != null && radioGroup.getChildCount() >= tabId) {
            int width = radioGroup.getChildAt(tabId).getMeasuredWidth();
            ViewGroup.LayoutParams params = indicatorLayout.getLayoutParams();
            params.width = width;
            if (tabId == 0) {
                indicator.setPadding(-DisplayUtils.dp2px(10), 0, 0, 0);
            } else {
                indicator.setPadding(0, 0, 0, 0);
            }
            indicatorLayout.setLayoutParams(params);
        }
    }


    /**
     * 选中tab tabID从0开始
     *
     * @param tabID
     */
    private void selectTab(final int tabID) {
        // The work for tabID is posted rather than run inline, so it runs later on the UI thread
        // instead of inside setup; nothing is posted when the group has no tabs.
        if (radioGroup != null && radioGroup.getChildCount() > 0) {
            View tabView = radioGroup.getChildAt(tabID);
            tabView.post(new TabLayoutWidthRunnable(TabLayout.this, tabID));
        }


    }

    /**
     * 添加tab item
     *
     * @param i
     */
    private void addTabButton(int i) {
        // Inflated without a parent, so the item layout's root layout params are dropped and the
        // group assigns its defaults on addView. The first tab gets the 20dp tabPadding only on
        // its right, so its text starts at the strip's left edge; later tabs get it on both sides.
        RadioButton tab = (RadioButton) inflater.inflate(R.layout.tab_item_custom, null);
        // Ids count from 0 in title order, so they match child indices and pager positions, which
        // is how a checked id maps back to a tab.
        tab.setId(i);
        if (i == 0) {
            tab.setPadding(0, 0, tabPadding, 0);
        } else {
            tab.setPadding(tabPadding, 0, tabPadding, 0);
        }
        // Every tab starts at 14sp and 40dp tall; setCurrentPosition raises the selected one to
        // 16sp and drops the previous one back to 14sp.
        tab.setHeight(DisplayUtils.dp2px(40));
        tab.setText(tabTitles.get(i));
        tab.setTextSize(14);
        tab.setSingleLine(true);
        radioGroup.addView(tab);
    }

    /**
     * setup TabLayout with config
     *
     * @param activity
     * @param config
     */
    public void setupWithConfig(FragmentActivity activity, TabConfig config) {
        // The config is stored before setup so setup reuses it instead of building a default one,
        // and bindPager takes the current tab id from its id list.
        if (config == null || activity == null) return;
        this.config = config;
        setup(activity, config.getTabTitles(), config.getFragments());
    }

    public void setup(FragmentActivity activity, List<String> tabTitles, List<Fragment> fragments) {
        // The lists are stored before the null check, so a call with a null activity still
        // replaces them.
        this.tabTitles = tabTitles;
        this.fragments = fragments;
        if (tabTitles == null || fragments == null || activity == null)
            return;
        if (config == null) {
            // Without a config, the titles list is passed as the id list too, so getCurrentTabId
            // yields the selected title. A config is built only once; later setup calls keep the
            // first one.
            config = new TabConfig(tabTitles, tabTitles, fragments, new EmptyTabLayoutDataListener(this));
        }
        // The inflater fetched below must be set before rebuildTabs, because addTabButton inflates
        // every button through it.
        scrollView.bindTabLayout(tabItemLayout, activity);
        // 获取LayoutInflater
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 初始化tabitem
        rebuildTabs();
        // The pager is bound before selectTab posts its runnable, so setCurrentPosition has
        // already styled the first tab and set lastPosition by the time that runnable runs.
        if (activity instanceof FragmentActivity) {
            // 绑定ViewPager
            bindPager(activity, fragments, 0);
        }
        // 指定第一个子item为选中状态
        selectTab(0);
        indicator.setVisibility(VISIBLE);
    }

    /**
     * Follows the same order as setup, but position drives the pager's first item, the initial tab
     * id and the selected tab. It must be a valid tab index, and also a valid index into the
     * config's ids whenever that list is non-empty, since bindPager reads
     * getTabIds().get(position).
     */
    public void setupWithPosition(FragmentActivity activity, ArrayList<String> tabTitles, ArrayList<Fragment> fragments, int position) {
        this.tabTitles = tabTitles;
        this.fragments = fragments;
        if (tabTitles == null || fragments == null || activity == null)
            return;
        if (config == null) {
            config = new TabConfig(tabTitles, tabTitles, fragments, new EmptyTabLayoutDataListener(this));
        }
        scrollView.bindTabLayout(tabItemLayout, activity);
        // 获取LayoutInflater
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 初始化tabitem
        rebuildTabs();
        if (activity instanceof FragmentActivity) {
            // 绑定ViewPager
            bindPager(activity, fragments, position);
        }
        // 指定position对应的子item为选中状态
        selectTab(position);
        indicator.setVisibility(VISIBLE);
    }

    /**
     * 重搭tabs
     */
    private void rebuildTabs() {
        // The group is cleared first so a second setup does not append duplicate buttons; then one
        // button is added per title, in title order.
        if (radioGroup == null) return;
        radioGroup.removeAllViews();
        for (int i = 0; i < tabTitles.size(); i++) {
            addTabButton(i);
        }
    }

    private String currentTabId;
    private TabFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private final Context context;

    private void bindPager(FragmentActivity activity, List<Fragment> fragments, int position) {
        if (fragments == null) return;
        // set pager
        pagerAdapter = new TabFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The page listener is attached only after the current item is set, so this initial jump
        // is not reported to it; the tab id and the styling for it are applied directly below.
        viewPager.setCurrentItem(position);
        // With an empty id list, currentTabId keeps whatever value it had before.
        if (config != null && config.getTabIds().size() > 0) {
            setCurrentTabId(config.getTabIds().get(position));
        }
        setCurrentPosition(position);
        viewPager.setOnPageChangeListener(new TabLayoutPageListener(TabLayout.this));
    }

    /***
     * 滚动到指定ID的Tab
     *
     * @param position
     */
    void scrollToTab(int position) {
        // Scrolls so the target tab's left edge lands where the third tab's left edge is. Example:
        // tab lefts 0, 100, 220, 350 and position 3 give a target of 350 - 220 = 130. Positions 0
        // and 1 start from 0, so the target is zero or negative and points at the strip's start.
        // With exactly two tabs the second tab is the reference instead; with fewer nothing
        // scrolls.
        if (radioGroup.getChildCount() > 2) {
            int scrollX = (position > 1) ? radioGroup.getChildAt(position).getLeft() : 0;
            scrollView.smoothScrollTo(scrollX - radioGroup.getChildAt(2).getLeft(), 0);
        } else if (radioGroup.getChildCount() == 2) {
            int scrollX = (position > 1) ? radioGroup.getChildAt(position).getLeft() : 0;
            scrollView.smoothScrollTo(scrollX - radioGroup.getChildAt(1).getLeft(), 0);
        }
    }


    /**
     * Serves the caller's fragment instances rather than creating pages, and replaces any fragment
     * the manager hands back under a page's tag with the list's own instance.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private final List fragments;
        private final FragmentManager fragmentManager;

        public TabFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            this.fragmentManager = fragmentManager;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // The page count follows the outer layout's current titles, not this adapter's
            // fragment list.
            return TabLayout.this.tabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            Log.i("aatt", "259 getItem_a:" + position);
            if (fragments.size() <= position) {
                // A position past the end of the fragment list gets an empty Fragment, so a title
                // without a fragment still has a page.
                return new Fragment();
            }
            return (Fragment) fragments.get(position);
        }

        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            // 获取已经显示页面的Tag
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            String fragmentTag = fragment.getTag();
            // Fragment's hashCode is final, so this is an instance check. A fragment the manager
            // found by tag, such as one restored after recreation, differs from the list's
            // fragment and is swapped out under the same tag, so later lookups find the
            // replacement.
            if (fragments.size() > position && fragment.hashCode() != ((Fragment) fragments.get(position)).hashCode()) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragment);
                fragment = (Fragment) fragments.get(position);
                // A list fragment that is already added is only shown, because adding an added
                // fragment again throws.
                if (!fragment.isAdded()) {
                    fragmentTransaction.add(container.getId(), fragment, fragmentTag);
                    fragmentTransaction.attach(fragment);
                }
                fragmentTransaction.show(fragment);
                // Each call commits its own transaction, separate from the one the base adapter
                // opens, and allows state loss so it does not throw after the activity has saved
                // its state.
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are hidden rather than detached or removed, and the base implementation is
            // skipped, so every visited fragment stays added with its view. The list's instance is
            // used when the position is in range; otherwise the object the pager tracked is used.
            Fragment fragment = fragments.size() > position ? (Fragment) fragments.get(position) : (Fragment) object;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public TabFragmentPagerAdapter getAdapter() {
        return pagerAdapter;
    }

    public void setAdapter(TabFragmentPagerAdapter adapter) {
        this.pagerAdapter = adapter;
    }

    public NoScrollViewPager getViewPager() {
        return viewPager;
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    /**
     * Reads selectedPosition, which only setPosition changes in this class; an index past the
     * fragment list returns a fresh blank Fragment.
     */
    public Fragment getCurrentFragment() {
        if (pagerAdapter != null) {
            return pagerAdapter.getItem(selectedPosition);
        }
        return null;
    }

    public String getCurrentTabId() {
        return currentTabId;
    }

    public void setCurrentTabId(String tabId) {
        this.currentTabId = tabId;
    }

    public void setPosition(int position) {
        selectedPosition = position;
    }

    /**
     * 设置tab选中时的监听器
     */
    public interface TabChangeListener {
        void onTabChanged(String tabId, String lastTabId);
    }

    /**
     * page 改变时的监听器
     */
    public interface PageChangeListener {
        void onPageSelected(int position, Fragment lastFragment);
    }

    /**
     * Bundles ids, titles, fragments and a tab-change listener. setup reads the titles and
     * fragments and bindPager reads the ids, all by position, so the lists are meant to line up
     * index for index.
     */
    public static class TabConfig implements Serializable {
        private List<String> tabTitles;
        private List<String> tabIds;
        private List<Fragment> fragments;
        private TabChangeListener listener;

        /**
         * Ids come first and titles second.
         */
        public TabConfig(List<String> tabIds,
                         List<String> tabTitles,
                         List<Fragment> fragments, TabChangeListener listener) {
            this.tabIds = tabIds;
            this.tabTitles = tabTitles;
            this.fragments = fragments;
            this.listener = listener;
        }

        public void setListener(TabChangeListener listener) {
            this.listener = listener;
        }

        public List<String> getTabIds() {
            return tabIds;
        }

        public TabChangeListener getListener() {
            return listener;
        }

        public List<String> getTabTitles() {
            return tabTitles;
        }

        public List<Fragment> getFragments() {
            return fragments;
        }

        public void setTabIds(ArrayList<String> tabIds) {
            this.tabIds = tabIds;
        }

        public void setTabTitles(ArrayList<String> tabTitles) {
            this.tabTitles = tabTitles;
        }

        public void setFragments(ArrayList<Fragment> fragments) {
            this.fragments = fragments;
        }
    }

    /**
     * lastPosition stays -1 until the first setCurrentPosition call, which then takes the
     * initialising branch; after that it holds the previously selected tab.
     */
    private int lastPosition = -1;//上个页面的位置
    private int currentPosition = -1;//当前页面位置



    /**
     * Returns the indicator target for a tab. The tab's left edge is shifted 2dp left when moving
     * right or staying put, and 2dp right when moving left, judged against lastPosition, so this
     * must run before lastPosition is advanced. Position 0 ignores direction and sits 10dp left of
     * its tab. Example: a left edge of 300px with 2dp = 6px gives 294 coming from a lower position
     * and 306 from a higher one.
     */
    int calcIndicatorX(int position) {
        int currentIndicatorX = 0;
        if (lastPosition <= position) {//說明往右邊方向滑動
            currentIndicatorX = radioGroup.getChildAt(position).getLeft() - DisplayUtils.dp2px(2);
        } else {//说明往左边方向滑动
            currentIndicatorX = radioGroup.getChildAt(position).getLeft() + DisplayUtils.dp2px(2);
        }
        currentIndicatorX = position==0 ? radioGroup.getChildAt(position).getLeft()- DisplayUtils.dp2px(10) : currentIndicatorX;
        return currentIndicatorX;
    }

    /**
     * Gives the selected tab 16sp fake-bold text and a refitted width and slides the indicator to
     * it; the previous tab goes back to 14sp regular. The first branch covers the first call, a
     * repeat of the same position and a negative position, and a negative position styles tab 0
     * instead.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        if (lastPosition == -1 || lastPosition == currentPosition || currentPosition < 0) {//当前页面与上一个页面是一样的话，执行初始化操作
            if (radioGroup.getChildCount() > currentPosition) {
                RadioButton radioButton = null;
                if (currentPosition >= 0) {
                    radioButton = (RadioButton) radioGroup.getChildAt(currentPosition);
                    // For a non-negative position, lastPosition is set before calcIndicatorX
                    // below, so that call takes the moving-right branch and subtracts 2dp.
                    lastPosition = currentPosition;
                } else {
                    radioButton = (RadioButton) radioGroup.getChildAt(0);
                    lastPosition = 0;
                }
                radioButton.setTextSize(16);
                adjustTabWidth(radioButton, currentPosition);
                radioButton.getPaint().setFakeBoldText(true);
                if (currentPosition == 0) {//说明选中第一个页签了
                    animateIndicator(calcIndicatorX(currentPosition),
                            800,
                            new OvershootInterpolator());
                } else {//說明滑动到后面的页签
                    // Tabs after the first get an extra 50dp on this initialising move, on top of
                    // calcIndicatorX's value.
                    animateIndicator(calcIndicatorX(currentPosition) + DisplayUtils.dp2px(50),
                            800,
                            new OvershootInterpolator());
                }
                LogUtil.logDebugWithTag("cy--11111", "550---currentId: " + position + "--Y: " + calcIndicatorX(currentPosition) + "--lastId: " + lastPosition);

            }
            // The group has to lay out again after the text size and width changes so the new
            // sizes take effect.
            radioGroup.requestLayout();
            radioGroup.invalidate();
            lastPosition = currentPosition;
        } else {
            if (radioGroup.getChildCount() > currentPosition) {
                RadioButton currentTab = (RadioButton) radioGroup.getChildAt(currentPosition);
                currentTab.setTextSize(16);
                currentTab.getPaint().setFakeBoldText(true);
                adjustTabWidth(currentTab, currentPosition);
                // calcIndicatorX runs while lastPosition still holds the previous tab, which is
                // what picks the 2dp direction; lastPosition advances only at the end of this
                // branch.
                animateIndicator(calcIndicatorX(currentPosition), 800, new OvershootInterpolator());

            }
            if (radioGroup.getChildCount() > lastPosition) {
                RadioButton lastTab = (RadioButton) radioGroup.getChildAt(lastPosition);
                lastTab.setTextSize(14);
                lastTab.getPaint().setFakeBoldText(false);
                // The previous tab's width is recomputed at 14sp, so it shrinks back after being
                // enlarged.
                adjustTabWidth(lastTab, lastPosition);
            }
            radioGroup.requestLayout();
            radioGroup.invalidate();
            lastPosition = currentPosition;
        }


    }

    /**
     * Fits a button to its text. The paint is synced to the button's current text size, the text
     * is measured, and tabPadding is added twice for later tabs or once for tab 0, whose left
     * padding is reset to 0. Example: 150px of text and a tabPadding of 60px give 270px, or 210px
     * for tab 0. Empty text measures 0 and leaves the width unchanged, as does a negative index.
     */
    private void adjustTabWidth(RadioButton tab, int currentId) {
        if (tab == null) {
            return;
        }
        TextPaint textPaint = tab.getPaint();
        textPaint.setTextSize(tab.getTextSize());
        String text = tab.getText().toString();
        float textWidth = textPaint.measureText(text);
        if (textWidth > 0) {
            if (currentId > 0) {
                tab.setWidth((int) textWidth + tabPadding * 2);
            } else if (currentId == 0) {
                tab.setWidth((int) textWidth + tabPadding);
                tab.setPadding(0, 0, tabPadding, 0);
            }
        }
    }

    /**
     * Animates the indicator container's translationX from indicatorOffset, not from its current
     * translation, to toX over duration milliseconds. The animator is not kept, so nothing here
     * stops a run that is still going.
     */
    void animateIndicator(int toX, int duration, TimeInterpolator interpolator) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(indicatorLayout, "translationX", indicatorOffset, toX);
        translation.setInterpolator(interpolator);
        translation.setDuration(duration);
        translation.start();
    }

    /**
     * Sets button text by index. Null or empty entries keep the current text, so a caller can
     * change only some titles. The list must not be longer than the number of tabs.
     */
    public void updateTitles(ArrayList<String> tabs) {
        if (radioGroup == null || tabs == null) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            if (!TextUtils.isEmpty(tabs.get(i))) {
                RadioButton tab = (RadioButton) radioGroup.getChildAt(i);
                tab.setText(tabs.get(i));
            }
        }
    }

}
