/*
 * Builds a row of equal-width radio-button tabs over a ViewPager of fragments. setup stores the
 * titles and fragments, builds one RadioButton per title, binds a TabFragmentPagerAdapter on page
 * 0 and posts a runnable on the first tab. The check and page listener helpers receive this object
 * and can call the package-private indicator, scroll and position methods. setCurrentPosition
 * changes only text size and boldness and tracks the previous tab in lastPosition.
 */
package com.obdavex.app.supercommunity.widget.tab;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TabLayout2 extends RelativeLayout {

    /**
     * Public and read by the adapter's getCount, so replacing it changes the page count the pager
     * sees the next time it asks.
     */
    public ArrayList<String> tabTitles;
    // indicator offset
    int indicatorOffset = 0;
    // 获取添加tabitem的viewgroup
    private RelativeLayout tabItemLayout;
    private SyncHorizontalScrollView scrollView;
    // tab count
    private int tabCount;
    private LayoutInflater inflater;
    private View indicator;
    // indicator 外层layout
    LinearLayout indicatorLayout;
    RadioGroup radioGroup;
    ViewPager viewPager;
    ArrayTabConfig config;

    /**
     * 构造函数
     *
     * @param context
     */
    public TabLayout2(Context context) {
        super(context);
        // The context is stored before initViews, which inflates tab_layout2 with it.
        this.context = context;
        initViews();
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public TabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /***
     * 滚动到指定ID的Tab
     *
     *
     * @param position
     */
    void scrollToTab(int position) {
        // Scrolls so the target tab's left edge sits where the third tab's is, or the second tab's
        // when there are only two. Positions 0 and 1 start from 0 and so point at or before the
        // strip's start. Example: lefts 0, 250, 500, 750 and position 3 give 750 - 500 = 250.
        if (radioGroup.getChildCount() > 2) {
            int scrollX = (position > 1) ? radioGroup.getChildAt(position).getLeft() : 0;
            scrollView.smoothScrollTo(scrollX - radioGroup.getChildAt(2).getLeft(), 0);
        } else if (radioGroup.getChildCount() == 2) {
            int scrollX = (position > 1) ? radioGroup.getChildAt(position).getLeft() : 0;
            scrollView.smoothScrollTo(scrollX - radioGroup.getChildAt(1).getLeft(), 0);
        }
    }

    /**
     * Serves the caller's fragment instances and swaps in the list's instance when the manager
     * returns a different one under the page's tag.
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
            // The page count comes from the outer titles list; getItem fills any missing fragments
            // with blank ones.
            return TabLayout2.this.tabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            Log.i("aatt", "259 getItem_a:" + position);
            if (fragments.size() <= position) {
                return new Fragment();
            }
            return (Fragment) fragments.get(position);
        }

        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            // 获取已经显示页面的Tag
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            String fragmentTag = fragment.getTag();
            // Fragment's final hashCode makes this an instance check. A mismatched fragment is
            // removed and the list's fragment is added under the same tag, unless it is already
            // added, in which case it is only shown.
            if (fragments.size() > position && fragment.hashCode() != ((Fragment) fragments.get(position)).hashCode()) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragment);
                fragment = (Fragment) fragments.get(position);
                if (!fragment.isAdded()) {
                    fragmentTransaction.add(container.getId(), fragment, fragmentTag);
                    fragmentTransaction.attach(fragment);
                }
                fragmentTransaction.show(fragment);
                // Commits in its own transaction with state loss allowed, so it does not throw
                // once the activity's state is saved.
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
            // Hides the page object the pager passes in rather than removing it, and skips the
            // base implementation, so destroyed pages stay added.
            Fragment fragment = (Fragment) object;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public TabFragmentPagerAdapter getAdapter() {
        return pagerAdapter;
    }

    public Fragment getCurrentFragment() {
        if (pagerAdapter != null) {
            // selectedPosition changes only through setPosition, so this reflects the last value
            // set there; an out-of-range index gives a new blank Fragment.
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

    /**
     * Holds ids, titles, fragments and a select listener as parallel lists. setup reads the titles
     * and fragments, bindPager reads the first id, and addTabButton divides the width by the title
     * count.
     */
    public static class ArrayTabConfig implements Serializable {
        private ArrayList<String> tabIds;
        private ArrayList<String> tabTitles;
        private ArrayList<Fragment> fragments;
        private TabLayout2.TabSelectListener listener;

        /**
         * Ids come first; the default config built in setup passes the titles list as the ids.
         */
        public ArrayTabConfig(ArrayList<String> tabIds,
                              ArrayList<String> tabTitles,
                              ArrayList<Fragment> fragments, TabLayout2.TabSelectListener listener) {

            this.tabIds = tabIds;
            this.tabTitles = tabTitles;
            this.fragments = fragments;
            this.listener = listener;
        }

        public void setListener(TabLayout2.TabSelectListener listener) {
            this.listener = listener;
        }

        public ArrayList<String> getTabIds() {
            return tabIds;
        }

        public TabLayout2.TabSelectListener getListener() {
            return listener;
        }

        public ArrayList<String> getTabTitles() {
            return tabTitles;
        }

        public ArrayList<Fragment> getFragments() {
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

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    public void setAdapter(TabLayout2.TabFragmentPagerAdapter adapter) {
        this.pagerAdapter = adapter;
    }

    public void setPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * 设置tab选中时的监听器
     */
    public interface TabSelectListener {
        void onTabSelected(String tabId, String lastTabId);
    }

    // 判断选中哪个标签
    private int selectedPosition;
    private String currentTabId;
    private TabLayout2.TabFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private final Context context;

    void updateIndicator(int tabId) {
        // Sets the indicator container's width to the measured width of the tab at tabId, so the
        // tab must already be measured or the width is 0. Both padding branches clear the
        // indicator's padding.
        if (radioGroup != null && radioGroup.getChildCount() >= tabId) {
            int width = radioGroup.getChildAt(tabId).getMeasuredWidth();
            ViewGroup.LayoutParams params = indicatorLayout.getLayoutParams();
            params.width = width;
            if (tabId == 0) {
                indicator.setPadding(0, 0, 0, 0);
            } else {
                indicator.setPadding(0, 0, 0, 0);
            }
            indicatorLayout.setLayoutParams(params);
            Log.i("ccca", "327 width:" + params.width + " tabId:" + tabId);
        }
    }


    /**
     * Stored before setup so that setup keeps it rather than building a default.
     */
    public void setupWithConfig(FragmentActivity activity, ArrayTabConfig config) {
        if (config == null || activity == null) return;
        this.config = config;
        setup(activity, config.getTabTitles(), config.getFragments());
    }

    /**
     * setup TabLayout with arrayList<> init config
     *
     * @param fragments
     * @param tabTitles
     */
    public void setup(FragmentActivity activity, ArrayList<String> tabTitles, ArrayList<Fragment> fragments) {
        // The lists are stored before the null check. Without a config, the titles double as ids,
        // so getCurrentTabId yields the first title after setup.
        this.tabTitles = tabTitles;
        this.fragments = fragments;
        if (tabTitles == null || fragments == null || activity == null)
            return;
        if (config == null) {
            config = new TabLayout2.ArrayTabConfig(tabTitles, tabTitles, fragments, new EmptyTabLayout2DataListener(this));
        }
        // The inflater fetched below must be set before rebuildTabs, because addTabButton inflates
        // through it.
        scrollView.bindTabLayout(tabItemLayout, activity);
        // 获取LayoutInflater
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 初始化tabitem
        rebuildTabs();
        if (activity instanceof FragmentActivity) {
            // 绑定ViewPager
            bindPager(activity, fragments);
        }
        // 指定第一个子item为选中状态
        postSelectFirst();
        indicator.setVisibility(VISIBLE);
    }

    /**
     * 重搭tabs
     */
    private void rebuildTabs() {
        // Clearing first keeps repeated setup calls from stacking buttons. addTabButton reads
        // config, so config must be non-null before this runs, which setup ensures.
        if (radioGroup == null) return;
        radioGroup.removeAllViews();
        for (int i = 0; i < tabTitles.size(); i++) {
            addTabButton(i);
        }
    }


    private void initViews() {
        View v = View.inflate(context, R.layout.tab_layout2, this);
        tabItemLayout = UiHelper.findView(v, R.id.tab_item_layout);
        scrollView = UiHelper.findView(v, R.id.tab_scroll_view);
        radioGroup = UiHelper.findView(v, R.id.rg_nav_content);
        indicator = UiHelper.findView(v, R.id.tab_item_indicator);
        indicatorLayout = UiHelper.findView(v, R.id.tab_item_indicator_layout);
        viewPager = UiHelper.findView(v, R.id.mViewPager);

        // Each check change in the group is handed to a helper holding this layout; button ids
        // equal their index, so a checked id is a tab position.
        radioGroup.setOnCheckedChangeListener(new TabLayout2CheckListener(this));

    }

    /**
     * 添加tab item
     *
     * @param i
     */
    private void addTabButton(int i) {

        RadioButton tab = (RadioButton) inflater.inflate(R.layout.tab_item_custom, null);
        // Ids count from 0 to match child indices and pager positions.
        tab.setId(i);
        int width = 0;
        if (config.getTabTitles().size() > 0) {
            // Tabs split the screen width minus 30dp evenly by the config's title count, and
            // integer division drops the remainder. Example: a 1080px screen with 30dp = 90px and
            // 4 tabs gives 990 / 4 = 247px each. An empty title list leaves the width at 0.
            width = (SystemUtil.getScreenWidth() - DisplayUtils.dp2px(30)) / config.getTabTitles().size();
        }
        if (i == 0) {
            // Only the first button starts checked, set before it joins the group.
            tab.setChecked(true);
        } else {
            tab.setChecked(false);
        }
        tab.setHeight(DisplayUtils.dp2px(40));
        tab.setWidth(width);
        tab.setText(tabTitles.get(i));
        tab.setTextSize(14);
        tab.setSingleLine(true);
        radioGroup.addView(tab);
        // Clicks the first tab again after each button is added, so building n tabs clicks tab 0 n
        // times.
        radioGroup.getChildAt(0).performClick();
    }

    /**
     * 选中第一个tab
     */
    private void postSelectFirst() {
        // Posted rather than run inline, so the runnable runs later on the UI thread instead of
        // inside setup; nothing is posted when there are no tabs.
        if (radioGroup != null && radioGroup.getChildCount() > 0) {
            View tabView = radioGroup.getChildAt(0);
            tabView.post(new TabLayout2WidthRunnable(this));
        }
    }


    private void bindPager(FragmentActivity activity, List<Fragment> fragments) {
        if (fragments == null) return;
        // set pager
        pagerAdapter = new TabLayout2.TabFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Always opens on page 0 with the first id. The page listener is attached after
        // setCurrentItem, so this initial page is not reported to it.
        viewPager.setCurrentItem(0);
        if (config != null && config.getTabIds().size() > 0) {
            setCurrentTabId(config.getTabIds().get(0));
        }
        // With lastPosition still -1, this takes the initialising branch and enlarges and bolds
        // tab 0.
        setCurrentPosition(0);
        viewPager.setOnPageChangeListener(new TabLayout2PageListener(TabLayout2.this));
    }


    void animateIndicator(int toX, int duration, TimeInterpolator interpolator) {
        // Animates translationX from indicatorOffset to toX over duration milliseconds. The
        // animator is not kept, so nothing here stops an earlier run.
        ObjectAnimator translation = ObjectAnimator.ofFloat(indicatorLayout, "translationX", indicatorOffset, toX);
        translation.setInterpolator(interpolator);
        translation.setDuration(duration);
        translation.start();
    }

    /**
     * lastPosition stays -1 until the first setCurrentPosition call, which then takes the
     * initialising branch.
     */
    private int lastPosition = -1;//上个页面的位置
    private int currentPosition = -1;//当前页面位置

    /**
     * Returns the tab's left edge shifted 2dp left when moving right or staying put, or 2dp right
     * when moving left, judged against lastPosition; it must run before setCurrentPosition
     * advances lastPosition. Example: a left edge of 500px with 2dp = 6px gives 494 or 506.
     */
    int calcIndicatorX(int position) {
        int currentIndicatorX = 0;
        if (lastPosition <= position) {//說明往右邊方向滑動
            currentIndicatorX = radioGroup.getChildAt(position).getLeft() - DisplayUtils.dp2px(2);
        } else {//说明往左边方向滑动
            currentIndicatorX = radioGroup.getChildAt(position).getLeft() + DisplayUtils.dp2px(2);
        }
        return currentIndicatorX;
    }

    /**
     * Restyles text only: the selected tab becomes 16sp fake bold and the previous one returns to
     * 14sp regular. Widths keep the equal share set in addTabButton, and the indicator is not
     * moved here. The first branch covers the first call, a repeated position and a negative one,
     * which styles tab 0.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        if (lastPosition == -1 || lastPosition == currentPosition || currentPosition < 0) {//当前页面与上一个页面是一样的话，执行初始化操作
            if (radioGroup.getChildCount() > currentPosition) {
                RadioButton radioButton = null;
                if (currentPosition >= 0) {
                    radioButton = (RadioButton) radioGroup.getChildAt(currentPosition);
                    lastPosition = currentPosition;
                } else {
                    radioButton = (RadioButton) radioGroup.getChildAt(0);
                    lastPosition = 0;
                }
                radioButton.setTextSize(16);
                radioButton.getPaint().setFakeBoldText(true);

            }
            radioGroup.requestLayout();
            radioGroup.invalidate();
            lastPosition = currentPosition;
        } else {
            if (radioGroup.getChildCount() > currentPosition) {
                RadioButton currentTab = (RadioButton) radioGroup.getChildAt(currentPosition);
                currentTab.setTextSize(16);
                currentTab.getPaint().setFakeBoldText(true);

            }
            if (radioGroup.getChildCount() > lastPosition) {
                RadioButton lastTab = (RadioButton) radioGroup.getChildAt(lastPosition);
                lastTab.setTextSize(14);
                lastTab.getPaint().setFakeBoldText(false);
            }
            radioGroup.requestLayout();
            radioGroup.invalidate();
            lastPosition = currentPosition;
        }
    }

    /**
     * Replaces titles by index and keeps a tab's text when its entry is null or empty. Only the
     * text changes, so the equal widths stay as built; the list must not be longer than the number
     * of tabs.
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
