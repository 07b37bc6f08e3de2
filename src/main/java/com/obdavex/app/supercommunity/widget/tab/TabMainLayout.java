/*
 * A segmented tab bar of RadioButtons above a NoScrollViewPager of fragments, hosted inside a
 * fragment's child fragment manager. setTabConfig, setTabData or setTabDataAt store the titles,
 * ids and fragments, inflate one button per title whose view id equals its index, build a
 * BasePagerAdapter and select the starting tab. The two views drive each other: checking a button
 * moves the pager in the radio listener, and a selected page clicks the matching button, stores
 * the position and tab id, and calls the TabDataListener and the TabSelectedListener. selectTab
 * restyles buttons, using lastSelected to unstyle the previous one. With a CommunityMeAllFragment
 * host, a logged-out user who lands on a page past 0 is sent back to page 0.
 */
package com.obdavex.app.supercommunity.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.obdavex.app.supercommunity.Fragment.me.CommunityMeAllFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.NoScrollViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TabMainLayout extends RelativeLayout {

    public View bottomLine;

    /**
     * Called after a page change has updated the tab id and the data listener, and only when the
     * config has a title for that page.
     */
    public interface TabSelectedListener{
        void onTabSelected(int position, Fragment fragment);
    }
    /**
     * Receives the tab id first and the tab title second, as the page listener passes them.
     */
    public interface TabDataListener {
        void onTabChanged(String tabId, String tabName);
    }

    /**
     * Children get ids equal to their index in addTabItem, so a checked id is also the child and
     * page index.
     */
    RadioGroup radioGroup;
    public List<String> tabTitles;
    private final Context context;
    private BasePagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private LayoutInflater inflater;
    private final int tabPadding = DisplayUtils.dp2px(20.0F);
    /**
     * TextView.setTextSize(float) reads this value in sp.
     */
    private final int tabTextSize = 14;// sp
    public int tabHeight = 34;// dp
    /**
     * A selected tab is this many dp shorter and narrower than an unselected one; with tabHeight
     * 34 the selected height is 30 dp.
     */
    public int selectedInset = 4;// dp

    NoScrollViewPager viewPager;
    /**
     * Read by getCurrentFragment; set by setupViewPager and the page listener, not by the radio
     * listener.
     */
    private int position;
    /**
     * Holds the id from TabConfig for the shown page, or "" when the page has no configured title.
     */
    private String currentTabId;

    public Fragment hostFragment;

    /**
     * Either the config passed to setTabConfig or a default built by setTabData whose ids are the
     * titles and whose listener does nothing.
     */
    TabConfig tabConfig;
    private RelativeLayout tabItemLayout;
    /**
     * Computed in addTabItem and read by styleTab; it stays 0 until the first tab has been added.
     */
    private int tabWidth = 0;

    /**
     * Titles, tab ids and fragments are read with the same page index, so the lists must line up
     * and ids must be at least as long as titles.
     */
    public static class TabConfig implements Serializable {

        private List<String> titles;
        private final List<String> tabIds;
        private List<Fragment> fragments;
        private final TabDataListener listener;

        public TabConfig(List<String> titles, List<String> tabIds, List<Fragment> fragments, TabDataListener listener) {
            this.titles = titles;
            this.tabIds = tabIds;
            this.fragments = fragments;
            this.listener = listener;
        }

        public List<Fragment> getFragments() {
            return fragments;
        }

        public List<String> getTitles() {
            return titles;
        }

        public TabDataListener getListener() {
            return listener;
        }

        public List<String> getTabIds() {
            return tabIds;
        }

        /**
         * Replaces the list only; the tab buttons and adapter change only when setTabConfig,
         * setTabData or setTabDataAt run again.
         */
        public void setFragments(ArrayList<Fragment> fragments) {
            this.fragments = fragments;
        }

        public void setTitles(ArrayList<String> tabNames) {
            this.titles = tabNames;
        }
    }

    /**
     * Both constructors store the context before initViews, which inflates with it.
     */
    public TabMainLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TabMainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BasePagerAdapter getAdapter() {
        return pagerAdapter;
    }

    /**
     * Looks up the page for the stored position, not the pager's live item, and gives null before
     * any adapter exists.
     */
    public Fragment getCurrentFragment() {
        if (pagerAdapter != null) {
            return pagerAdapter.getItem(position);
        }
        return null;
    }

    public String getCurrentTabId() {
        return currentTabId;
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    public NoScrollViewPager getViewPager() {
        return viewPager;
    }


    public void setAdapter(BasePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    public void setCurrentTabId(String currentTabId) {
        this.currentTabId = currentTabId;
    }


    /**
     * Despite the name, this stores the TabSelectedListener called from the page-change listener
     * set up in setupViewPager.
     */
    public void setOnPageChangeListener(TabSelectedListener l) {
        this.pageListener = l;
    }

    TabSelectedListener pageListener;

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Inflates the layout into this view, finds the strip, bottom line and pager, and wires the
     * radio listener that moves the pager.
     */
    private void initViews() {
        View v = View.inflate(context, R.layout.tab_main_layout, this);
        tabItemLayout = UiHelper.findView(v, R.id.tab_item_layout);
        radioGroup = UiHelper.findView(v, R.id.rg_nav_content);
        bottomLine = UiHelper.findView(v, R.id.tab_bottom_line);
        viewPager = UiHelper.findView(v, R.id.mViewPager);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Pages next to the current one scroll smoothly; farther jumps do not, e.g. from 0 to
            // 1 animates but from 0 to 2 jumps.
            int target = viewPager.getCurrentItem();
            if (target != checkedId) {
                viewPager.setCurrentItem(checkedId, Math.abs(target - checkedId) <= 1);
            }
            // Runs even when the pager was already on this page, which happens when the page
            // listener clicks the button after a swipe.
            selectTab(checkedId);
            Fragment f = getAdapter().getItem(checkedId);
            // The page's onResume is called directly on each check change.
            f.onResume();
        });
    }

    /**
     * Needs inflater set first, which setTabData and setTabDataAt do before rebuildTabs.
     */
    private void addTabItem(int i) {
        int width = DisplayUtils.getActivityWidth(BaseActivity.getTopActivity());
        RadioButton rb = (RadioButton) inflater.inflate(R.layout.tab_main_item, null);
        rb.setId(i);
        // Three tabs fill the activity width minus 30 dp; at density 3 on a 1080 px screen this is
        // (1080 - 90) / 3 = 330 px.
        tabWidth = (width - DisplayUtils.dp2px(30)) / 3;
        rb.setHeight(DisplayUtils.dp2px(tabHeight));
        rb.setWidth(tabWidth);
        rb.setText(tabTitles.get(i));
        rb.setTextSize(tabTextSize);
        rb.setSingleLine(true);
        radioGroup.addView(rb);
    }


    /**
     * The titles from the config are passed as titles, so the tab text shows the titles.
     */
    public void setTabConfig(Fragment fragment, TabConfig tabConfig) {
        // Nothing is stored when either argument is null.
        if (tabConfig == null || fragment == null) return;
        this.hostFragment = fragment;
        // Stored before setTabData, so setTabData keeps this config instead of building its
        // default.
        this.tabConfig = tabConfig;
        setTabData(fragment, tabConfig.getTitles(), tabConfig.getFragments());
    }

    public void setTabData(Fragment fragment, List<String> titles, List<Fragment> fragments) {
        // The fields are assigned before the null check, so a null argument still overwrites the
        // stored titles and fragments.
        hostFragment = fragment;
        tabTitles = titles;
        this.fragments = fragments;
        if (titles == null || fragments == null || fragment == null) {
            return;
        }
        if (tabConfig == null) {
            // Titles double as ids here, so getCurrentTabId returns the title of the shown tab.
            tabConfig = new TabConfig(titles, titles, fragments, (tabDataId, tabDataName) -> { });
        }
        inflater = (LayoutInflater) BaseActivity.getTopActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rebuildTabs();
        // True for any non-null fragment, and the check above has already ruled out null.
        if (fragment instanceof Fragment) {
            setupViewPager(fragment, fragments, 0);
        }
        scrollToTab(0);
        radioGroup.getChildAt(0);
    }

    private void scrollToTab(int index) {
        // With no tab buttons it returns before getChildAt, which would give null.
        if (radioGroup == null || radioGroup.getChildCount() <= 0) return;
        View childAt = radioGroup.getChildAt(index);
        childAt.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Same steps as setTabData but starts on currentIndex, which must be a valid index into the
     * fragments and tab ids.
     */
    public void setTabDataAt(Fragment fragment, ArrayList<String> titles, ArrayList<Fragment> fragments, int currentIndex) {
        this.hostFragment = fragment;
        this.tabTitles = titles;
        this.fragments = fragments;
        if (titles == null || fragments == null || fragment == null) {
            return;
        }
        if (tabConfig == null) {
            tabConfig = new TabConfig(titles, titles, fragments, (tabDataId, tabDataName) -> { });
        }
        inflater = (LayoutInflater) BaseActivity.getTopActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rebuildTabs();
        if (fragment instanceof Fragment) {
            setupViewPager(fragment, fragments, currentIndex);
        }
        scrollToTab(currentIndex);
        radioGroup.getChildAt(currentIndex);
    }

    /**
     * Clears every button first so repeated setup calls do not stack tabs; tabTitles is non-null
     * here because both callers check it.
     */
    private void rebuildTabs() {
        if (radioGroup == null) return;
        radioGroup.removeAllViews();
        for (int i = 0; i < tabTitles.size(); i++) {
            addTabItem(i);
        }
    }

    /**
     * Builds a new adapter each call and sets the starting page's state by hand before attaching
     * the page listener.
     */
    private void setupViewPager(@NonNull Fragment fragment, List<Fragment> fragments, int currentIndex) {
        if (fragments == null) return;
        FragmentManager childManager = fragment.getChildFragmentManager();
        pagerAdapter = new BasePagerAdapter(childManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        // The page listener is attached only below, so on the first setup this move does not run
        // it; position, tab id and styling are set directly after it.
        viewPager.setCurrentItem(currentIndex);
        setPosition(currentIndex);
        // Keeps one page on each side of the shown page alive.
        viewPager.setOffscreenPageLimit(1);
        // Guarded only by a non-empty title list; tab ids must contain currentIndex.
        if (tabConfig != null && tabConfig.getTitles().size() > 0) {
            setCurrentTabId(tabConfig.getTabIds().get(currentIndex));
        }
        selectTab(currentIndex);
        // Replaces any listener from an earlier setup call, so only the latest one is active.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                if (radioGroup == null || radioGroup.getChildCount() <= position) return;
                // 先同步标签选中状态
                radioGroup.getChildAt(position).performClick();
                setPosition(position);
                // 再执行回调
                Fragment fragment = getCurrentFragment();
                if (fragment == null) return;
                Fragment mHostFragment = TabMainLayout.this.hostFragment;
                if (mHostFragment != null && mHostFragment instanceof CommunityMeAllFragment
                        && position > 0 && !UserSession.getInstance().isLoggedIn()) {
                    // Returning to 0 fires this method again with position 0, which passes this
                    // check and runs the normal path.
                    viewPager.setCurrentItem(0);
                    return;
                }
                // Ids are read with the same index, so they must be at least as long as titles.
                if (tabConfig != null && tabConfig.getTitles().size() > position) {
                    setCurrentTabId(tabConfig.getTabIds().get(position));
                    selectTab(position);
                    // The listener gets (tabId, title) here, matching its declared parameters
                    // (tabId, tabName).
                    tabConfig.getListener().onTabChanged(tabConfig.getTabIds().get(position), tabConfig.getTitles().get(position));
                    if (pageListener != null) {
                        pageListener.onTabSelected(position, fragment);
                    }
                } else {
                    setCurrentTabId("");
                    // With -1, selectTab styles the first button as selected and leaves
                    // lastSelected at -1.
                    selectTab(-1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    /**
     * 设置是否可以手动滑动切换页面
     *
     * @param enabled
     */
    public void setScrollEnabled(boolean enabled) {
        if (viewPager != null) {
            viewPager.setEnableScroll(enabled);
        }
    }




    // 上一次选中和当前选中的tab下标
    private int lastSelected = -1;
    /**
     * Both fields start at -1, meaning no tab has been styled yet.
     */
    private int selectedIndex = -1;

    /**
     * When there is no previous tab, the same tab is chosen again or the index is negative, only
     * one button is styled as selected; otherwise the new tab is styled as selected and the
     * previous one as unselected. Example: lastSelected 0 and selectTab(2) make button 2 white and
     * smaller and turn button 0 gray with the 40 text color.
     */
    public void selectTab(int i) {
        selectedIndex = i;
        // This branch never unstyles other buttons, so after selectTab(-1) the next call also
        // lands here.
        if (lastSelected == -1 || lastSelected == selectedIndex || selectedIndex < 0) {
            if (radioGroup.getChildCount() > selectedIndex) {
                RadioButton rb;
                if (selectedIndex >= 0) {
                    rb = (RadioButton) radioGroup.getChildAt(selectedIndex);
                    lastSelected = selectedIndex;
                } else{
                    rb = (RadioButton) radioGroup.getChildAt(0);
                    lastSelected = 0;
                }
                rb.setTextSize(tabTextSize);
                // Sets the color on the text paint directly rather than through setTextColor.
                rb.getPaint().setColor(getResources().getColor(R.color.color_main_tab_txt));
                styleTab(rb, true);
            }
            // Sizes changed in styleTab, so the group is laid out again and redrawn.
            radioGroup.requestLayout();
            radioGroup.invalidate();
            lastSelected = selectedIndex;
            return;
        }
        RadioButton rb;
        if (radioGroup.getChildCount() > selectedIndex) {
            rb = (RadioButton) radioGroup.getChildAt(selectedIndex);
            rb.getPaint().setColor(getResources().getColor(R.color.color_main_tab_txt));
            rb.setTextSize(tabTextSize);
            styleTab(rb, true);
        }
        // lastSelected is not -1 on this path, because that case takes the first branch.
        if (radioGroup.getChildCount() > lastSelected) {
            rb = (RadioButton) radioGroup.getChildAt(lastSelected);
            rb.getPaint().setColor(getResources().getColor(R.color.color_main_tab_txt_40));
            rb.setTextSize(tabTextSize);
            styleTab(rb, false);
        }
        radioGroup.requestLayout();
        radioGroup.invalidate();
        lastSelected = selectedIndex;
    }

    /**
     * Selected tabs get the white rounded background and shrink by selectedInset in both
     * dimensions; unselected tabs get the gray background at full size.
     */
    private void styleTab(RadioButton rb, boolean selected) {
        if (selected) {
            rb.setBackground(getResources().getDrawable(R.drawable.corner_bg_4dp_white));
            rb.setHeight(DisplayUtils.dp2px(tabHeight - selectedInset));
            // With selectedInset 4 this is tabWidth minus 4 dp.
            rb.setWidth(tabWidth - DisplayUtils.dp2px(selectedInset));
        } else {
            rb.setBackground(getResources().getDrawable(R.drawable.bg_circular_rect_backhround_gray_angle_4dp));
            rb.setHeight(DisplayUtils.dp2px(tabHeight));
            rb.setWidth(tabWidth);
        }
    }


    // ------------ Inner Adapter -------------

    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Kept to hide, remove and add fragments directly in destroyItem and instantiateItem.
         */
        private final FragmentManager fragmentManager;
        private final List<Fragment> fragments;

        public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragmentManager = fm;
            this.fragments = fragments;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // 只隐藏fragment，不销毁
            Fragment f = fragments.get(position);
            fragmentManager.beginTransaction().hide(f).commitAllowingStateLoss();
        }

        @Override
        public int getCount() {
            // Counts the outer layout's titles, so a title past the end of the fragment list still
            // gets a page.
            return tabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            Log.i("aatt","259 getItem_a:"+position);
            // Positions past the fragment list get a new empty Fragment instead of an index error.
            if (fragments.size() <= position) return new Fragment();
            return fragments.get(position);
        }

        @NonNull
        @Override
        public Fragment instantiateItem(@NonNull ViewGroup container, int position) {
            // 获取复用的fragment
            Fragment f = (Fragment) super.instantiateItem(container, position);
            String tag = f.getTag();
            // Fragment's hashCode is the identity hash, so this checks whether the manager's
            // fragment is the same instance as the list's.
            if (fragments.size() > position && f.hashCode() != fragments.get(position).hashCode()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(f);
                // 换成列表中对应位置的fragment
                f = fragments.get(position);
                // Add and attach only when the list's fragment is not yet in the manager, reusing
                // the old tag so later lookups find it.
                if (!f.isAdded()) {
                    ft.add(container.getId(), f, tag);
                    ft.attach(f);
                }
                ft.show(f);
                ft.commitAllowingStateLoss();
            } else {
                // Same instance: only make sure it is visible, as destroyItem may have hidden it.
                fragmentManager.beginTransaction().show(f).commitAllowingStateLoss();
            }
            return f;
        }

    }


}
