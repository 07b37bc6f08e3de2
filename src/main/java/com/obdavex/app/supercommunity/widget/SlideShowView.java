/*
 * Builds a looping advert pager from a list of ad beans. setAds copies the list, and layoutSlides
 * inflates the layout, makes one image per ad (or a placeholder when there are none) and the dots,
 * then sets up a pager adapter with a huge count, starting ten cycles in. Page turns are driven by
 * refresh events: startPlay registers the view on the default EventBus and a SelectableItem on
 * RefreshTimer, and onEvent counts "EVENT_STATE_REFRESH" events, advances currentPage and has
 * PlayHandler move the pager. Swipes come back through SlidePageListener to onPageSelected, which
 * keeps currentPage and the lit dot in step. Registration lasts until stopPlay.
 */
package com.obdavex.app.supercommunity.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.Fragment.life.SelectableItem;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper.CommonAdvertisingBean;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.RefreshTimer;
import com.obdavex.app.supercommunity.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The advert carousel of the square, circle and life cards: a ViewPager with a very large page
 * count so that it loops, a dot per advert, and a page turn every seventh refresh event while
 * playing. A tap opens the advert (see BannerClickListener).
 */
public class SlideShowView extends FrameLayout {
    /**
     * Events counted before a turn: six events raise the count from 0 to 6, and the seventh finds
     * it at 6, turns the page and resets it.
     */
    private static final int ROLL_THRESHOLD = 6;

    Context context;
    /**
     * The view's own copy, which setAds replaces on each call.
     */
    List<CommonAdvertisingBean> adList = new ArrayList<>();
    /** The pager; its height follows its width times aspectRatio. */
    View bannerView;
    float aspectRatio = 0.4f;

    private ViewPager viewPager;
    /**
     * One image per ad, or a single placeholder when there are none; pages reuse these images
     * modulo the list size.
     */
    private final List<ImageView> slideViews = new ArrayList<>();
    private final List<ImageView> dots = new ArrayList<>();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so page
     * turns run there.
     */
    private final Handler playHandler = new PlayHandler();
    /**
     * Given to RefreshTimer as this view's registrant; startPlay sets its text to the view's hash
     * code.
     */
    private final SelectableItem eventRegistrant = new SelectableItem();
    private OnItemClickListener itemClickListener;
    /**
     * A virtual page in the huge count, not an ad index. It is reduced modulo the slide count to
     * find the ad.
     */
    private int currentPage = 0;
    /**
     * Refresh events counted since the last turn; compared with ROLL_THRESHOLD.
     */
    private int autoPlayTicks = 0;
    /**
     * Gates onEvent; set by startAutoPlay and stopAutoPlay.
     */
    private boolean autoPlay = true;

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Tells the item-click listener, if any, which advert was tapped.
     */
    static void notifyItemClicked(SlideShowView view, int index) {
        // With no listener set, the tap is not passed on from here.
        if (view.itemClickListener != null) {
            view.itemClickListener.onItemClick(index);
        }
    }

    /**
     * Shows the adverts with the default ratio.
     */
    public void init(List<? extends CommonAdvertisingBean> list, Context context) {
        // A ratio of 0 leaves aspectRatio as it is.
        setAds(list, context, 0);
    }

    /**
     * Shows the adverts; a ratio of zero or less keeps the default height-to-width ratio of 0.4.
     */
    public void setAds(List<? extends CommonAdvertisingBean> list, Context context, float ratio) {
        this.context = context;
        // A zero or negative ratio keeps the current aspectRatio, which is 0.4 unless an earlier
        // call set another.
        if (ratio > 0) {
            this.aspectRatio = ratio;
        }
        // Copying widens the list to the bean type and keeps later changes to the caller's list
        // out of the pager.
        adList = list == null ? new ArrayList<CommonAdvertisingBean>() : new ArrayList<CommonAdvertisingBean>(list);
        layoutSlides();
        // startPlay registers only when not yet registered, so repeated setAds calls register
        // once.
        startPlay();
    }

    private void layoutSlides() {
        // Each call rebuilds everything: a new pager, a new adapter and a new page listener.
        removeAllViews();
        // With attachToRoot true, the returned root is this view, so the lookups below search the
        // inflated layout.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_slideshow, this, true);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        bannerView = viewPager;
        slideViews.clear();
        // The placeholder gives the pager at least one page; no dots are made for it, since the
        // dots follow adList.
        if (adList.isEmpty()) {
            ImageView empty = new ConcerImageView(getContext());
            empty.setBackgroundResource(R.drawable.ic_community_empty);
            slideViews.add(empty);
        }
        for (CommonAdvertisingBean ad : adList) {
            slideViews.add(newSlide(ad));
        }
        initDots((LinearLayout) rootView.findViewById(R.id.layout_navigation_dot));
        viewPager.setAdapter(new BannerPagerAdapter(this));
        viewPager.addOnPageChangeListener(new SlidePageListener(this));
        // Starts a whole number of cycles in, so the user can swipe backwards at once.
        currentPage = slideViews.size() > 1 ? slideViews.size() * 10 : 0;
        // For example, 3 slides start at page 30, and 30 % 3 = 0 is the first ad, which matches
        // the lit first dot.
        viewPager.setCurrentItem(currentPage);
        // Runs later from the pager's queue, not during this call.
        viewPager.post(new SlideShowResizer(this));
    }

    private ImageView newSlide(CommonAdvertisingBean ad) {
        ImageView imageView = new ConcerImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // With no image URL, the slide falls back to the placeholder drawable.
        if (TextUtils.isEmpty(ad.getImgUrl())) {
            imageView.setBackgroundResource(R.drawable.ic_community_empty);
        } else {
            Glide.with(getContext()).load(SystemUtil.toAbsoluteUrl(ad.getImgUrl()))
                    .apply(GlideOptionsProvider.getCommunityOptions()).into(imageView);
        }
        return imageView;
    }

    private void initDots(LinearLayout layout) {
        dots.clear();
        // Without a dot layout the dots list stays empty, and onPageSelected then changes no dot.
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        layout.setGravity(Gravity.CENTER);
        // One dot per ad; the first is lit to match the starting page.
        for (int i = 0; i < adList.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DisplayUtils.dp2px(10.0f), DisplayUtils.dp2px(10.0f));
            dot.setLayoutParams(params);
            dot.setScaleType(ImageView.ScaleType.CENTER);
            dot.setImageResource(i == 0 ? R.drawable.ic_dot_blue : R.drawable.ic_dot_gray);
            dots.add(dot);
            layout.addView(dot);
        }
        // One advert or none needs no dots.
        layout.setVisibility(adList.size() <= 1 ? View.INVISIBLE : View.VISIBLE);
    }

    void onPageSelected(int page) {
        currentPage = page;
        for (int i = 0; i < dots.size(); i++) {
            // For example, with 3 dots, page 31 lights dot 1. With no dots the loop does not run,
            // so no modulo by zero happens.
            dots.get(i).setImageResource(page % dots.size() == i ? R.drawable.ic_dot_blue : R.drawable.ic_dot_gray);
        }
    }

    //接收EventBusObject
    public void onEvent(EventBusObject event) {
        // Only refresh events count, and only while autoPlay is on and there is more than one
        // slide to turn to.
        if ("EVENT_STATE_REFRESH".equals(event.getKey()) && autoPlay && slideViews.size() > 1) {
            if (autoPlayTicks >= ROLL_THRESHOLD) {
                currentPage++;
                // The pager is moved through the handler, on its looper, not directly in this
                // call; greenrobot's onEvent runs on the thread that posted the event.
                playHandler.obtainMessage().sendToTarget();
                autoPlayTicks = 0;
            } else {
                autoPlayTicks++;
            }
        }
    }

    /**
     * 开启轮播: registers with the event bus and the refresh timer, at most once.
     */
    public void startPlay() {
        // The single check keeps the EventBus and RefreshTimer registrations paired and made only
        // once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            eventRegistrant.setText(String.valueOf(hashCode()));
            RefreshTimer.getInstance().register(eventRegistrant);
        }
    }

    /**
     * 停止轮播
     */
    public void stopPlay() {
        // Both are dropped together, and only when registered, so a second stopPlay does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            RefreshTimer.getInstance().unregister(eventRegistrant);
        }
    }

    public void startAutoPlay() {
        // autoPlay also gates onEvent, so stopAutoPlay both unregisters and blocks turns.
        autoPlay = true;
        startPlay();
    }

    public void stopAutoPlay() {
        autoPlay = false;
        stopPlay();
    }

    private class PlayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The pager is null until the first setAds.
            if (viewPager != null) {
                viewPager.setCurrentItem(currentPage);
            }
        }
    }

    /**
     * 填充ViewPager的页面适配器
     */
    static class BannerPagerAdapter extends PagerAdapter {
        final SlideShowView slideShowView;

        BannerPagerAdapter(SlideShowView slideShowView) {
            this.slideShowView = slideShowView;
        }

        @Override
        public int getCount() {
            // One slide does not loop; more use a very large count to loop.
            return slideShowView.slideViews.size() == 1 ? 1 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the FrameLayout wrappers returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = slideShowView.slideViews.get(position % slideShowView.slideViews.size());
            ViewGroup parent = (ViewGroup) view.getParent();
            // The slide's parent is an old wrapper. When that wrapper still sits in a container,
            // the slide is in use there.
            if (parent != null && parent.getParent() != null && !slideShowView.adList.isEmpty()) {
                // The slide is still shown on another live page, so that page keeps it.
                view = slideShowView.newSlide(slideShowView.adList.get(position % slideShowView.slideViews.size()));
            } else if (parent != null) {
                // The old wrapper is no longer attached, or there are no ads to rebuild from, so
                // the slide is taken out of it for reuse.
                parent.removeView(view);
            }
            // Each page gets a new wrapper, which destroyItem later removes.
            FrameLayout layout = new FrameLayout(container.getContext());
            layout.addView(view);
            if (!slideShowView.adList.isEmpty()) {
                // The listener gets the virtual position, not the ad index.
                view.setOnClickListener(new BannerClickListener(this, position));
            }
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the wrapper; the slide stays in it until a later instantiateItem takes it
            // out.
            container.removeView((View) object);
        }
    }
}
