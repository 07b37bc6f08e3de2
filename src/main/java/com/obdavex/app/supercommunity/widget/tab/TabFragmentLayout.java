/*
 * Builds a scrollable row of tab buttons above a ViewPager and keeps the two in step. One of
 * setupWithConfig, setupWithTabs or setupWithTabsAt must be called after construction. It creates
 * one RadioButton per title, attaches an inner pager adapter to the parent fragment's child
 * FragmentManager, selects the start page and defers scrolling until that page's button is laid
 * out. The RadioGroup check listener and the pager's page listener both receive this layout.
 * Selection ends in onTabSelected, which restyles the new and previous buttons, resizes them and
 * slides the indicator with a translationX animation, using previousIndex as state shared between
 * calls.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.NoScrollViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Tab切换管理类，与{@link SyncHorizontalScrollView}配合使用。
 */

public class TabFragmentLayout extends RelativeLayout {

    /**
     * Button ids equal their positions, so a checked id doubles as the page index.
     */
    RadioGroup radioGroup;
    private RelativeLayout itemLayout;
    private SyncHorizontalScrollView scrollView;
    private View indicator;
    /**
     * 选中文字时的字号
     */
    private final int selectedTextSize = 22;
    /**
     * 未选中文字时的字号
     */
    private final int normalTextSize = 16;

    /**
     * Start value of every indicator animation.
     */
    int indicatorOffset = 0;

    private LayoutInflater inflater;

    public List<String> titles;
    public View bottomLine;
    private List<Fragment> fragments;

    /**
     * Tab每项间距
     */
    private final int tabPadding = DisplayUtils.dp2px(20);
    /**
     * 记录上一次选中的Tab index
     */
    private int previousIndex = -1;

    /**
     * 选中的{@link RadioButton} item
     */
    private int selectedIndex = -1;
    private final Context context;

    public TabFragmentLayout(final Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TabFragmentLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * 按选中的Tab位置滚动Tab栏
     */
     final void scrollToTab(int selectIndex) {
        // Tab选中后更新滑动条的位置
        if (radioGroup.getChildCount() > 2) {
            // Past the second tab, the target is the button's left edge minus the third button's
            // left edge, so the chosen tab lands where the third one sits. For example, left edges
            // 200 for tab 2 and 500 for tab 4 give a scroll to 300. Tabs 0 and 1 use offset 0.
            int offset = (selectIndex > 1 ? radioGroup.getChildAt(selectIndex).getLeft() : 0);
            scrollView.smoothScrollTo(offset - radioGroup.getChildAt(2).getLeft(), 0);

        } else if (radioGroup.getChildCount() == 2) {
            // With exactly two buttons only indices 0 and 1 exist, so offset is 0 and the target
            // is minus the second button's left edge.
            int offset = (selectIndex > 1 ? radioGroup.getChildAt(selectIndex).getLeft() : 0);
            scrollView.smoothScrollTo(offset - radioGroup.getChildAt(1).getLeft(), 0);
        }

    }

    /**
     * Tab绑定的Fragment适配器
     */
    private TabFragmentPagerAdapter pagerAdapter;
    /**
     * Set from outside through setPosition; getCurrentFragment reads the adapter at this index.
     */
    private int currentPosition;
    /**
     * Filled in setupViewPager from tabConfig's titles list, not from the button texts.
     */
    private String currentTabId;
    PageChangeListener pageChangeListener;


    public TabFragmentPagerAdapter getAdapter() {
        return pagerAdapter;
    }

    public Fragment getCurrentFragment() {
        return pagerAdapter != null ? pagerAdapter.getItem(currentPosition) : null;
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

    public void setAdapter(TabFragmentPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    public void setCurrentTabId(String currentTabId) {
        this.currentTabId = currentTabId;
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
    /**
     * 调整指示器柱的长度。
     * @param selectIndex
     */
     final void updateIndicatorWidth(int selectIndex) {
        if (radioGroup != null && radioGroup.getChildCount() >= selectIndex ) {
            ViewGroup.LayoutParams paramsLayout = indicatorLayout
                    .getLayoutParams();
            // The indicator container takes the selected button's measured width, so this must run
            // after that button has been measured.
            paramsLayout.width = radioGroup.getChildAt(selectIndex).getMeasuredWidth();
            if (selectIndex == 0) {
                // The first button has no left padding (see addTabButton), so the indicator shifts
                // by the same dp2px(10) that computeIndicatorX subtracts for index 0.
                indicator.setPadding(-DisplayUtils.dp2px(10), 0, 0, 0);
            } else {
                indicator.setPadding(0, 0, 0, 0);
            }
            indicatorLayout.setLayoutParams(paramsLayout);
        }
    }

    /**
     * 初始化控件，包括滑动的Tab容器，Tab项以及相关控件，以及指示器柱。
     */
    private void initViews() {

        View v = View.inflate(context, R.layout.tab_layout, this);
        itemLayout = UiHelper.findView(v, R.id.tab_item_layout);
        scrollView = UiHelper.findView(v, R.id.tab_scroll_view);
        radioGroup = UiHelper.findView(v, R.id.rg_nav_content);
        indicator = UiHelper.findView(v, R.id.tab_item_indicator);
        indicatorLayout = UiHelper.findView(v, R.id.tab_item_indicator_layout);
        bottomLine = UiHelper.findView(v, R.id.tab_bottom_line);
        viewPager = UiHelper.findView(v, R.id.mViewPager);
        // The check listener is handed this layout, so button clicks are routed back into it.
        radioGroup.setOnCheckedChangeListener(new TabFragmentCheckListener(this));

    }

    LinearLayout indicatorLayout;
    public Fragment fragment;
    TabConfig tabConfig;

    NoScrollViewPager viewPager;

    /**
     * 待指定位置的Tab项布局完成后再处理该位置
     *
     * @param position
     */
    private void scrollToTabLater(int position) {
        if (radioGroup == null || radioGroup.getChildCount() <= 0) {
            return;
        }
        // Posting to the button defers the work until the queued layout has run and widths and
        // left edges are known. The guard only checks that some button exists, so position must
        // still be in range.
        radioGroup.getChildAt(position).post(new TabFragmentWidthRunnable(this, position));
    }

    private void addTabButton(int index) {
        // 创建Tab项
        RadioButton button = (RadioButton) inflater.inflate(R.layout.tab_item_custom, null);
        // The view id is the tab index, so ids run from 0 to n-1 and must not clash with other ids
        // in the group.
        button.setId(index);
        int padding = tabPadding;
        if (index == 0) {
            // The first tab gets right padding only, so its text starts flush with the row's left
            // edge; adjustButtonWidth keeps the same rule.
            button.setPadding(0, 0, padding, 0);
        } else {
            button.setPadding(padding, 0, padding, 0);
        }
        button.setHeight(DisplayUtils.dp2px(40));
        button.setText(titles.get(index));
        // Only a starting size; onTabSelected later sets 22 or 16, which setTextSize(float) treats
        // as sp.
        button.setTextSize(14);
        button.setSingleLine(true);
        radioGroup.addView(button);
    }

    private int spare;

    /**
     * 使用配置类初始化Tab
     *
     * @param fragment
     * @param tabConfig
     */
    public void setupWithConfig(Fragment fragment, TabConfig tabConfig) {
        if (tabConfig == null || fragment == null) {
            return;
        }
        this.fragment = fragment;
        this.tabConfig = tabConfig;
        // Secondary titles become the button texts, while the tabConfig stored above supplies the
        // tab ids.
        setupWithTabs(fragment, tabConfig.getSecondaryTitles(), tabConfig.getFragments());
    }

    /**
     * 初始化Tab
     *
     * @param parentFragment
     * @param titles         Tab标题
     * @param fragments      Fragment列表
     */
    public void setupWithTabs(Fragment parentFragment, List<String> titles, List<Fragment> fragments) {
        this.fragment = parentFragment;
        this.titles = titles;
        this.fragments = fragments;
        // Fields are assigned before this check, so a null argument still replaces the stored
        // value before returning.
        if (this.titles == null || this.fragments == null || this.fragment == null) {
            return;
        }
        if (tabConfig == null) {
            // Without a config from setupWithConfig, the titles serve as both tab ids and button
            // texts.
            tabConfig = new TabConfig(titles, titles, fragments, new EmptyTabFragmentDataListener(this));
        }

        //滑动效果
        scrollView.initScroll(itemLayout, BaseActivity.getTopActivity());
        // The inflater and the scroll view use the top activity from BaseActivity rather than this
        // view's own context.
        inflater = (LayoutInflater) BaseActivity.getTopActivity()
                .getSystemService(BaseActivity.getTopActivity().LAYOUT_INFLATER_SERVICE);

        // 添加RadioButton
        addTabButtons();
        // 设置Fragment容器
        if (parentFragment instanceof Fragment) {
            setupViewPager(parentFragment, fragments, 0);
        }
        //默认选中第一个
        scrollToTabLater(0);
        indicator.setVisibility(VISIBLE);
    }

    /**
     * 计算指示器柱定位
     *
     * @param selectedIndex
     * @return
     */
    final int computeIndicatorX(int selectedIndex) {
        // If dp2px(2) is 6, a button whose left edge is 300 gives 294 when moving to a higher
        // index and 306 when moving to a lower one. Index 0 always ends at left minus dp2px(10).
        int dx = radioGroup.getChildAt(selectedIndex).getLeft() - DisplayUtils.dp2px(2);
        //由左向右滚动，需要适当增加偏移量2dp
        if (previousIndex > selectedIndex) { // 由左向右滚动
            // previousIndex still holds the old tab here, because onTabSelected updates it only
            // after this call.
            dx = radioGroup.getChildAt(selectedIndex).getLeft() + DisplayUtils.dp2px(2);
        }
        if (selectedIndex == 0) { // 第一个Tab项使用单独的偏移量
            dx = radioGroup.getChildAt(selectedIndex).getLeft() - DisplayUtils.dp2px(10);
        }
        return dx;
    }

    /**
     * @param parentFragment
     * @param secondaryTitles 子标题
     * @param fragments       Fragment列表
     * @param currentIndex    当前激活的Tab
     */
    public void setupWithTabsAt(Fragment parentFragment, ArrayList<String> secondaryTitles, ArrayList<Fragment> fragments, int currentIndex) {
        titles = secondaryTitles;
        this.fragments = fragments;
        if (titles == null || this.fragments == null || parentFragment == null) {
            return;
        }
        if (tabConfig == null) {
            // Differs from setupWithTabs only in the listener type and in taking a starting page.
            tabConfig = new TabConfig(titles, titles, fragments, new TabFragmentDataLogListener(this));
        }
        //滑动效果
        scrollView.initScroll(itemLayout, BaseActivity.getTopActivity());
        inflater = (LayoutInflater) BaseActivity.getTopActivity()
                .getSystemService(BaseActivity.getTopActivity().LAYOUT_INFLATER_SERVICE);

        // 添加RadioButton
        addTabButtons();
        // 设置Fragment容器
        if (parentFragment instanceof Fragment) {
            setupViewPager(parentFragment, fragments, currentIndex);
        }
        //默认选中
        scrollToTabLater(currentIndex);
        indicator.setVisibility(VISIBLE);
    }

    /**
     * 填充Tab项
     */
    private void addTabButtons() {
        if (radioGroup != null) {
            // Clearing first lets setup run again with new titles without duplicating buttons.
            radioGroup.removeAllViews();
            for (int i = 0; i < titles.size(); i++) {
                addTabButton(i);
            }
        }
    }

    /**
     * 装配并初始化Fragment容器
     */
    private void setupViewPager(Fragment parentFragment, List<Fragment> fragments, int currentIndex) {
        if (fragments == null) {
            return;
        }
        // The child FragmentManager ties the pages' lifecycle to the parent fragment.
        pagerAdapter = new TabFragmentPagerAdapter(parentFragment.getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Set before the page listener is registered below, so this jump fires no page callback;
        // onTabSelected is called directly instead.
        viewPager.setCurrentItem(currentIndex);
        if (tabConfig != null && tabConfig.getTitles().size() > 0) {

            // currentIndex must also be a valid index into the titles list, or get throws.
            setCurrentTabId(tabConfig.getTitles().get(currentIndex));
        }

        onTabSelected(currentIndex);

        viewPager.setOnPageChangeListener(new TabFragmentPageListener(this));
    }

    /**
     * 动画移动指示器，可控制指示器速度，样式等动画类型
     * @param startX
     * @param duration
     * @param interpolator
     */
    void animateIndicator(int startX, int duration, final TimeInterpolator interpolator) {
        // Each run goes from indicatorOffset to startX in pixels, whatever the current translation
        // is.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(indicatorLayout, "translationX", indicatorOffset, startX);
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }

    /**
     * Tab项选中时
     * @param index
     */
    public void onTabSelected(int index) {
        selectedIndex = index;
        // Taken on a real move from one tab to another. A first selection (-1), reselecting the
        // same tab and a negative index all go to the else branch.
        if (previousIndex != -1 && previousIndex != selectedIndex
                && selectedIndex >= 0) { // 已有上次选中项，且与本次选中项不同
            if (radioGroup.getChildCount() > selectedIndex) {
                RadioButton button = (RadioButton) radioGroup.getChildAt(selectedIndex);
                button.setTextSize(selectedTextSize);
                button.getPaint().setColor(getResources().getColor(R.color.color_txt_black));
                button.getPaint().setFakeBoldText(true);
                // Width is recomputed after the size change so the larger selected text fits.
                adjustButtonWidth(button, selectedIndex);

                // 设置指示器定位
                int posX = computeIndicatorX(selectedIndex);
                animateIndicator(posX, 800, new OvershootInterpolator());
            }

            // 设置上次点击Tab项的样式
            if (radioGroup.getChildCount() > previousIndex) {
                RadioButton button = (RadioButton) radioGroup.getChildAt(previousIndex);
                button.setTextSize(normalTextSize);
                button.getPaint().setColor(getResources().getColor(R.color.color_txt_black_60));
                button.getPaint().setFakeBoldText(false);
                adjustButtonWidth(button, previousIndex);
            }

            // The group is laid out again with the new widths; the indicator target was already
            // computed from the old left edges.
            radioGroup.requestLayout();
            radioGroup.invalidate();
            previousIndex = selectedIndex;
        } else { // 首次选中或重复选中
            if (radioGroup.getChildCount() > selectedIndex) {
                RadioButton button;
                if (selectedIndex >= 0) {
                    // 高亮选中的Tab项
                    button = (RadioButton) radioGroup.getChildAt(selectedIndex);
                    previousIndex = selectedIndex;
                } else { // 否则默认高亮第一个
                    // A negative index highlights the first button instead.
                    button = (RadioButton) radioGroup.getChildAt(0);
                    previousIndex = 0;
                }
                button.setTextSize(selectedTextSize);
                adjustButtonWidth(button, previousIndex);
                button.getPaint().setFakeBoldText(true);
                button.getPaint().setColor(getResources().getColor(R.color.color_txt_black));

                int posX;
                if(selectedIndex <= 0){
                    // Index 0, or a negative index mapped to 0, sends the indicator to the first
                    // tab's position.
                    posX = computeIndicatorX(previousIndex);
                    animateIndicator(posX, 800, new OvershootInterpolator());

                }else {
                    // A first selection beyond tab 0 adds dp2px(50) to the computed position.
                    posX = computeIndicatorX(selectedIndex) + DisplayUtils.dp2px(50);
                    animateIndicator(posX, 800, new OvershootInterpolator());
                }


            }

            radioGroup.requestLayout();
            radioGroup.invalidate();
            // For index -1 this restores -1, so the next call is treated as a first selection
            // again.
            previousIndex = selectedIndex;
        }
    }

    /**
     * 调整Tab项的宽度
     *
     * @param btn             设置的Button
     * @param selectPosition  选中的RadioGroup索引
     */
    private void adjustButtonWidth(RadioButton btn, int selectPosition) {
        if (btn == null) return;

        TextPaint paint = btn.getPaint();
        // Syncs the paint to the button's current pixel size, so the measurement reflects the text
        // size just set.
        paint.setTextSize(btn.getTextSize());
        float width = paint.measureText(btn.getText().toString());
        // Empty text measures 0 and leaves the width unchanged.
        if (width > 0) {
            if(selectPosition>0){
                // If tabPadding is 60px, text measuring 90px gives 210px here, or 150px for the
                // first tab with its one-sided padding.
                btn.setWidth((int) width + tabPadding * 2);
            }else if (selectPosition==0){
                btn.setWidth((int) width + tabPadding * 1);
                // Keeps the first tab's right-only padding in line with the single padding added
                // to its width.
                btn.setPadding(0, 0, tabPadding, 0);
            }

        }
    }

    public void setTabTitles(ArrayList<String> tabTitles) {
        if (radioGroup != null && tabTitles != null) {
            for (int i = 0; i < tabTitles.size(); i++) {
                // Empty or null titles keep the button's existing text.
                if (!TextUtils.isEmpty(tabTitles.get(i))) {
                    ((RadioButton) radioGroup.getChildAt(i)).setText(tabTitles.get(i));
                }
            }
        }
    }

    /**
    * Fragment列表切换管理Adapter
    *
    */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Raw list shared with the caller; entries are cast to Fragment when read.
         */
        private final List fragments;
        private final FragmentManager fragmentManager;

        public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            fragmentManager = fm;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // The page count follows titles, not fragments; getItem pads the extra positions.
            return titles.size();
        }

        @Override
        public Fragment getItem(int i) {
            Log.i("aatt","259 getItem_a:" + i);
            if (fragments.size() <= i) {
                // Positions that have a title but no fragment get a blank Fragment.
                return new Fragment();
            }
            return  (Fragment) fragments.get(i);
        }

        /**
         * 注意此方法主要用于管理Item的切换，包括新Tab项加载，移除。
         *
         * @param container
         * @param position
         * @return
         */
        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            // super returns the fragment already registered under this position's tag, or creates
            // one through getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            String tag = fragment.getTag();
            // Default hash codes compare identity here: a mismatch means the list now holds a
            // different fragment at this position, so the cached one is swapped out.
            if (fragments.size() > position && fragment.hashCode() != fragments.get(position).hashCode()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(fragment);//删除之前的
                // 更新缓存中Fragment数据
                fragment = (Fragment) fragments.get(position);
                if (!fragment.isAdded()) {
                    // The replacement is added under the old tag, so the base adapter finds it by
                    // that tag next time.
                    ft.add(container.getId(), fragment, tag);
                    ft.attach(fragment);
                }
                // Pages hidden by destroyItem are shown again here instead of being recreated.
                ft.show(fragment);
                // commitAllowingStateLoss lets this run after the host saved its state, in which
                // case the change can be lost on restore.
                ft.commitAllowingStateLoss();

            } else {
                fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
            }
            return fragment;
        }

        /**
         * 只隐藏不再显示的Fragment，不将其销毁。
         *
         * @param container
         * @param position
         * @param object
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment) object;
            // Hiding keeps the fragment added with its view and state, so each visited page stays
            // in memory.
            fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }

    }

    /**
     * 页面状态改变监听。
     */
    public interface PageChangeListener {
        void onPageSelected(int position, Fragment selectFragment);
    }

    /**
     * Tab切换监听
     */
    public interface TabChangeListener {
        void onTabChanged(String currentTabId, String previousTabId);
    }

    /**
     * Tab属性配置类
     */
    public static class TabConfig implements Serializable {
        /**
         * Tab ids: setupViewPager reads the current tab id from this list. When set up through
         * setupWithConfig, the button texts come from secondaryTitles.
         */
        private List<String> titles;
        private List<String> secondaryTitles;
        private List<Fragment> fragments;
        private TabChangeListener listener;

        public TabConfig(List<String> titles, List<String> secondaryTitles, List<Fragment> fragments, TabChangeListener listener) {
            this.titles = titles;
            this.secondaryTitles = secondaryTitles;
            this.fragments = fragments;
            this.listener = listener;
        }

        public void setListener(TabChangeListener listener) {
            this.listener = listener;
        }

        public List<String> getTitles() {
            return titles;
        }

        public TabChangeListener getListener() {
            return listener;
        }

        public List<String> getSecondaryTitles() {
            return secondaryTitles;
        }

        public List<Fragment> getFragments() {
            return fragments;
        }

        public void setTitles(ArrayList<String> titles) {
            this.titles = titles;
        }

        public void setSecondaryTitles(ArrayList<String> secondaryTitles) {
            this.secondaryTitles = secondaryTitles;
        }

        public void setFragments(ArrayList<Fragment> fragments) {
            this.fragments = fragments;
        }
    }
}
