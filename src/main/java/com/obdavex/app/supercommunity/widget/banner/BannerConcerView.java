/*
 * Shows a list of ads as an endlessly swipeable banner with a row of dots that advances on refresh
 * events. init stores the list, inflates the slideshow layout, builds one ConcerImageView per ad
 * (or a placeholder), and sets an adapter whose virtual positions wrap onto those views, starting
 * far from position zero. Once startPlay has registered this view with EventBus, each
 * EVENT_STATE_REFRESH goes through tickAutoPlay, which every few ticks bumps currentPage and posts
 * a message whose handler moves the pager. Page selection writes currentPage back, updates the
 * dots and reports a stay, so swipes and auto-play share currentPage.
 */
package com.obdavex.app.supercommunity.widget.banner;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.Fragment.life.SelectableItem;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.analytics.Analytics;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper.CommonAdvertisingBean;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.RefreshTimer;
import com.obdavex.app.supercommunity.util.SystemUtil;

import de.greenrobot.event.EventBus;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.ConcerImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BannerConcerView extends FrameLayout {

    private final String TAG = "SlideShowView";
    private static final boolean LOG_ENABLED = true;

    private List<LinearLayout> dotLayouts; // 小圆点图片的集合
    private List<ConcerImageView> slideViews; // 轮播图图片的集合

    /**
     * Created together with the view, so the Handler binds to the looper of the thread that builds
     * the view, and page changes posted through it run on that thread.
     */
    private final Handler playHandler = new RefreshHandler();
    /**
     * Number of refresh ticks counted before an advance: events one to six raise the count to 6,
     * and the seventh EVENT_STATE_REFRESH moves the pager and resets the count.
     */
    private final int rollThreshold = 6;
    /**
     * Tagged with this view's hashCode in startPlay and handed to RefreshTimer.
     */
    private final SelectableItem eventRegistrant = new SelectableItem();

    ViewPager viewPager;

    /**
     * Set from EVENT_STATE_HOME_TAB_ITEM_CHANGE events, and only ever to 0 or 2.
     */
    public int tabType = 0;

    private int currentPage = 0; // 当前轮播页
    float ratio = 0.4f;         // 轮播条幅尺寸的高宽比


    Context context;
    List<CommonAdvertisingBean> adList; // 轮播列表
    /**
     * Stays null until init or startPlay runs, and the attach and detach hooks only touch EventBus
     * once it is set.
     */
    private Object registeredObject = null;
    private int autoPlayTicks = 0;          // 自动滚动计数器
    /**
     * Captured only on the first setupPager call, so later layouts return to that same start page.
     */
    private int initialPage = 0;

    public BannerConcerView(Context context) {
        this(context, null);
    }

    //接收EventBusObject
    public void onEvent(EventBusObject event) {

        // Called by EventBus for each posted EventBusObject while this view is registered. Refresh
        // events drive auto-play, and tab-change events with a type other than 0 or 2 leave
        // tabType unchanged.
        if ("EVENT_STATE_REFRESH".equals(event.getKey())) {
            tickAutoPlay();
        } else if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(event.getKey())) {
            if (2 == event.getType()) {
                tabType = event.getType();
            } else if (event.getType() == 0) {
                tabType = event.getType();
            }
        }
    }

    public BannerConcerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerConcerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 初始化小圆点
    private void initDots() {
        // Needs the inflated layout, so it has to run after inflation. It builds one 10dp dot per
        // ad with the first one blue, and hides the row when there is at most one ad.
        int size = adList.size();
        dotLayouts = new ArrayList<>(size);
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_navigation_dot);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(0, 0, 0, 0);
        // Old dots are removed so the row has exactly adList.size() children, matching dotLayouts.
        layout.removeAllViews();
        for (int i = 0; i < size; i++) {
            LinearLayout dot = new LinearLayout(this.context);
            dot.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dp2px(10.0f), DisplayUtils.dp2px(10.0f)));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;

            ImageView image = new ImageView(this.context);
            image.setLayoutParams(params);
            if (i == 0) {
                image.setImageResource(R.drawable.ic_dot_blue);
            } else {
                image.setImageResource(R.drawable.ic_dot_gray);
            }
            dot.addView(image);
            dotLayouts.add(dot);
            layout.addView(dot);
            // With zero ads the loop never runs, so this visibility is set only when there is at
            // least one ad.
            if (adList.size() <= 1) {
                layout.setVisibility(View.INVISIBLE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void tickAutoPlay() {
        // Ticks are ignored until layoutSlides has created the pager. Once the count has reached
        // 6, a call bumps currentPage (for example 40 to 41) and resets the count; any other call
        // only counts up.
        if (viewPager == null) {
            return;
        }
        if (autoPlayTicks >= rollThreshold) {
            synchronized (viewPager) {
                currentPage++;
                // The handler reads currentPage when it runs and passes it to setCurrentItem.
                Message msg = playHandler.obtainMessage();
                msg.sendToTarget();
            }
            autoPlayTicks = 0;
        } else {
            autoPlayTicks++;
        }
    }

    private void setupPager() {
        // The start page is a multiple of the ad count, so it maps to ad 0 and leaves room to
        // swipe back: 4 ads × 10 = 40, 15 × 5 = 75, 25 × 3 = 75, and 40 ads start at 40.
        if (adList.size() < 30) {
            //当列表项较少时，多循环几次，10倍，3倍，5倍
            int circleTime = 10;
            if (adList.size() >= 20) {
                circleTime = 3;
            } else if (adList.size() < 20 && adList.size() >= 10) {
                circleTime = 5;
            }
            currentPage = adList.size() * circleTime;
        } else {
            currentPage = adList.size();
        }

        if (initialPage == 0) {
            initialPage = currentPage;
        }
        viewPager.setCurrentItem(initialPage);
    }

    /**
     * 开启轮播
     */
    public void startPlay() {
        registeredObject = this;
        Log.i(TAG, "startPlay - registerObject:" + registeredObject.hashCode());
        // Guarded by isRegistered, so repeated calls neither subscribe twice nor add
        // eventRegistrant to RefreshTimer again.
        if (!EventBus.getDefault().isRegistered(registeredObject)) {
            EventBus.getDefault().register(registeredObject);
            eventRegistrant.setText(String.valueOf(registeredObject.hashCode()));
            RefreshTimer.getInstance().register(eventRegistrant);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-subscribes after a detach. Only EventBus is touched here, and the RefreshTimer
        // registration made in startPlay is left as it is.
        if (registeredObject != null && !EventBus.getDefault().isRegistered(registeredObject)) {
            EventBus.getDefault().register(registeredObject);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After a detach no EventBus events reach onEvent until the view is attached again.
        if (registeredObject != null && EventBus.getDefault().isRegistered(registeredObject)) {
            EventBus.getDefault().unregister(registeredObject);
        }
    }

    /**
     * 初始化轮播图
     */
    public void init(List<CommonAdvertisingBean> adList, Context context, float ratio) {

        // Stored for building dots and wrappers and for reportStay, whose MainActivity check needs
        // this to be the activity.
        this.context = context;

        if (LOG_ENABLED)
            Log.i(TAG, "172 init onEvent - this:" + hashCode() + " ratio:" + ratio);

        // A ratio of zero or below keeps the current value, which is 0.4 by default.
        if (ratio > 0) {
            this.ratio = ratio;
        }

        // The order matters: setAdList creates slideViews, and layoutSlides then fills it.
        // layoutSlides is given getContext() rather than the passed context.
        setAdList(adList);
        layoutSlides(getContext());

        // 定时轮播图片，需要在主线程里面修改 UI
        SelectableItem registeredItem = new SelectableItem();
        // A separate SelectableItem tagged "SlideShowView" is registered on every init call, in
        // addition to the one that startPlay registers.
        registeredItem.setText("SlideShowView");
        RefreshTimer.getInstance().register(registeredItem);
        // Only the first init starts play; after that registeredObject is already this.
        if (registeredObject == null) {
            registeredObject = this;
            startPlay();
        }

        if (adList != null && adList.size() > 0) {
            // With a single ad getCount is 1, so no other page can be selected. Its stay is
            // reported once here, and 1 % 1 picks ad 0.
            if (adList.size() == 1) {
                reportStay(1);
            }
        }
    }

    private void reportStay(int n) {
        // n is a virtual page wrapped to an ad index, so page 41 with 4 ads reports ad 1. The
        // event is sent only when the screen is on and unlocked, the top activity of the running
        // task has the context's class, the context is MainActivity showing the square tab, and
        // Analytics.statEnabled is set.
        int pos = n % adList.size();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo cinfo = am.getRunningTasks(1).get(0);
        String topName = cinfo.topActivity.getClassName();
        String baseName = context.getClass().getName();
        boolean isMainTab = false;
        if (context instanceof MainActivity) {
            isMainTab = (TextUtils.equals(((MainActivity) context).currentTab, getResources().getString(R.string.home_title_square)));
        }
        if (SystemUtil.isScreenOn2(context) && !SystemUtil.isKeyguardLocked(context) && TextUtils.equals(topName, baseName) && isMainTab && Analytics.statEnabled) {
            Analytics.getInstance().reportClickEventWithParams("", "sqare_topBanner_stay", Analytics.buildAdParams(adList.get(pos).getId() + ""));
        }
    }

    private void setAdList(List<CommonAdvertisingBean> adList) {
        // The list is kept by reference, and slideViews starts empty for layoutSlides to fill.
        this.adList = adList;
        slideViews = new ArrayList<>();
    }

    // 填充ImageView数据
    private void layoutSlides(Context context) {
        // A null list or context leaves the view without a pager, so tickAutoPlay keeps returning
        // early.
        if (this.adList == null || context == null)
            return;

        // Inflated into this view; the dot row and the pager are looked up inside it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
        initDots(); // 添加底部圆点

        slideViews.clear();

        // 默认为空
        if (this.adList.size() == 0) {
            // With no ads, one placeholder with 15dp side margins becomes the only slide, so
            // getCount returns 1.
            ConcerImageView imageView = new ConcerImageView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(DisplayUtils.dp2px(15.0f), 0, DisplayUtils.dp2px(15.0f), 0);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(R.drawable.ic_community_empty);
            slideViews.add(imageView);
        }

        addImageViews(context);
        // With two ads the views are added twice, giving four. The pager holds the current page
        // and one page on each side, and with only two views pages p−1 and p+1 would need the same
        // view at once; four keeps them apart.
        if (this.adList.size() == 2) {
            addImageViews(context);
        }

        viewPager = (ViewPager) UiHelper.findView(rootView, R.id.viewPager);
        viewPager.setFocusable(true);
        // The adapter reads slideViews on demand, so slideViews has to be filled before this
        // point.
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.post(new PostedLayoutTask(this));

        setupPager();
    }

    private void addImageViews(Context context) {
        // Appends one slide per ad in list order. An empty image URL shows the empty-community
        // drawable; otherwise Glide loads the absolute URL into the view.
        for (CommonAdvertisingBean tab : this.adList) {

            ConcerImageView imageView = new ConcerImageView(context);

            if (TextUtils.isEmpty(tab.getImgUrl())) {
                imageView.setBackgroundResource(R.drawable.ic_community_empty);
            } else {
                Glide.with(getContext()).load(SystemUtil.toAbsoluteUrl(tab.getImgUrl())).apply(GlideOptionsProvider.getCommunityOptions()).into(imageView);
            }

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            slideViews.add(imageView);
        }
    }

    /**
     * 异步刷新通用广告Widget的Handler
     */
    private class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the handler's looper with whatever currentPage holds at that moment, which a
            // swipe may already have changed.
            viewPager.setCurrentItem(currentPage);
        }
    }

    /**
     * 填充ViewPager的页面适配器
     *
     */
    class ImagePagerAdapter extends PagerAdapter {
        final BannerConcerView bannerView = BannerConcerView.this;

        private ImagePagerAdapter() {
        }

        @Override
        public int getCount() {
            // A single slide, whether one ad or the placeholder, gives one fixed page. Otherwise
            // the count is effectively endless, and instantiateItem wraps the positions.
            if (slideViews.size() == 1) {
                return slideViews.size();
            } else
                return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the FrameLayout wrapper, so that wrapper is what gets
            // compared here.
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // No state is saved, so nothing is ever passed to restoreState.
            return null;
        }

        @Override
        public void startUpdate(ViewGroup arg0) {
        }

        @Override
        public void finishUpdate(ViewGroup arg0) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Maps a virtual position to a slide index: with 4 slides, position 41 gives 1, and
            // position 0 gives 0.
            int newPosition = position > 0 ? position % slideViews.size() : 0;

            View view = slideViews.get(newPosition);

            // 解决：重复加入
            ViewGroup vp = (ViewGroup) view.getParent();
            // The same slide serves every position with the same remainder, so it may still sit in
            // an older wrapper. addView throws if the view still has a parent.
            if (vp != null) {
                vp.removeView(view);
            }
            FrameLayout layout = new FrameLayout(context);
            layout.addView(view);
            layout.setPadding(DisplayUtils.dp2px(15.0f), 0, DisplayUtils.dp2px(15.0f), 0);
            // The click listener is given the unwrapped virtual position.
            view.setOnClickListener(new PageClickListener(this, position));
            (container).addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int postion, Object object) {
            // Removes the wrapper that instantiateItem returned; the slide inside stays in
            // slideViews for reuse.
            container.removeView((View) object);
        }

    }

    /**
     * ViewPager的PageChangeListener(页面改变的监听器)
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        boolean dragging = false;

        public void onPageScrollStateChanged(int state) {
            // State 1 is dragging, 2 is settling and 0 is idle, as in ViewPager's SCROLL_STATE
            // constants.
            switch (state) {
                case 1: // 手势滑动中，或者“抵抗”的过程
                    dragging = false;
                    break;
                case 2: // 滑动动画中
                    dragging = true;
                    break;
                default: // 动画结束
            }
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageSelected(int pos) {
            // Writing currentPage here lets the next auto-advance continue from a page reached by
            // swiping: after a swipe to 43, the next advance goes to 44.
            currentPage = pos;
            updateDots(currentPage);

            reportStay(currentPage);
        }

    }

    /**
     * Highlights the dot at pos % adList.size(), so page 42 with 4 ads turns dot 2 blue and the
     * others gray. dotLayouts holds one entry per ad, built by initDots.
     */
    private void updateDots(int pos) {
        for (int i = 0; i < adList.size(); i++) {
            if ((pos) % adList.size() == i) {
                ImageView imageView = (ImageView) (dotLayouts.get(i).getChildAt(0));
                imageView.setImageResource(R.drawable.ic_dot_blue);
            } else {
                ImageView imageView = (ImageView) (dotLayouts.get(i).getChildAt(0));
                imageView.setImageResource(R.drawable.ic_dot_gray);
            }
        }
    }


    /**
     * n indexes adList directly, so it must be an ad index from 0 to size−1, not a virtual page.
     * The click is reported to both MobclickAgent and Analytics.
     */
    void reportBannerClick(int n) {
        HashMap<String, String> event = new HashMap<>();
        event.put("sid", String.valueOf(adList.get(n).getId()));
        MobclickAgent.onEvent(context, "banner", event);
        Analytics.getInstance().reportClick("sqare_topBanner");
    }


}
