/*
 * Shows one adapter item at a time in a frame that holds two item views: a visible current one and
 * a hidden spare. Each roll binds the next item into the spare, slides it up into view while the
 * current view slides out, and then swaps the two references. Rolling is driven by one
 * AdvertSwitchTask posted on this view's queue; start, stop and detaching post or remove it and
 * set running. setAdapter must run before anything shows, and it links the adapter back so that
 * notifyDataChanged returns to the first item.
 */
package com.obdavex.app.supercommunity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line notice board: it shows one item of its adapter at a time and, while started, rolls
 * up to the next item every SWITCH_INTERVAL ms, wrapping round at the end.
 */
public class AdvertSwitcher extends FrameLayout {
    static final long SWITCH_INTERVAL = 3000;
    private static final long ANIMATION_DURATION = 500;

    private SwitcherAdapter<?> adapter;
    /**
     * The view on screen, which is the upper child; showNext swaps it with nextView.
     */
    private View currentView;
    /**
     * The spare view. It is kept GONE between rolls and rebound before each one.
     */
    private View nextView;
    /**
     * The index of the item bound to currentView; showNext keeps it within 0..count-1.
     */
    int position = 0;
    boolean running = false;
    /**
     * One instance, so that removeCallbacks removes exactly what start posted.
     */
    private final AdvertSwitchTask switchTask = new AdvertSwitchTask(this);

    public AdvertSwitcher(Context context) {
        super(context);
    }

    public AdvertSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvertSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(SwitcherAdapter<?> adapter) {
        this.adapter = adapter;
        // The back-link that lets notifyDataChanged reach onDataChanged.
        adapter.switcher = this;
        // Drops the views of any earlier adapter before the two new ones are added.
        removeAllViews();
        currentView = adapter.createItemView();
        nextView = adapter.createItemView();
        // The spare is added first so that currentView, added later, draws above it in the
        // FrameLayout.
        addView(nextView);
        addView(currentView);
        nextView.setVisibility(GONE);
        position = 0;
        bindCurrent();
    }

    /**
     * Starts rolling; a second call while rolling changes nothing.
     */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        // The first roll comes after a full interval, not at once.
        postDelayed(switchTask, SWITCH_INTERVAL);
    }

    public void stop() {
        running = false;
        // Drops any pending post, so no roll fires after stop.
        removeCallbacks(switchTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops rolling the same way stop() does; running is false again, so a later
        // start() posts afresh.
        running = false;
        removeCallbacks(switchTask);
    }

    /**
     * Shows the first item again after the adapter's data changed.
     */
    void onDataChanged() {
        position = 0;
        bindCurrent();
    }

    private void bindCurrent() {
        // Before setAdapter there is nothing to bind.
        if (adapter == null || currentView == null) {
            return;
        }
        if (adapter.getCount() == 0) {
            // INVISIBLE, unlike GONE, keeps the view's space in the layout.
            currentView.setVisibility(INVISIBLE);
            return;
        }
        currentView.setVisibility(VISIBLE);
        // The modulo keeps the index inside the list: position 5 with 3 items binds item 2.
        adapter.bind(currentView, position % adapter.getCount());
    }

    /**
     * Rolls the next item up into view; the old view leaves upwards and becomes the spare.
     */
    void showNext() {
        // With fewer than two items there is nothing to roll to.
        if (adapter == null || adapter.getCount() < 2) {
            return;
        }
        // Wraps round: with 3 items, position 2 goes to 0.
        position = (position + 1) % adapter.getCount();
        adapter.bind(nextView, position);
        nextView.setVisibility(VISIBLE);
        // Moves in from one own height below (Y from 1 to 0).
        TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIMATION_DURATION);
        // Moves out by one own height upwards (Y from 0 to -1).
        TranslateAnimation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIMATION_DURATION);
        currentView.startAnimation(out);
        nextView.startAnimation(in);
        currentView.setVisibility(GONE);
        // The swap makes the incoming view current and leaves the outgoing one as the spare for
        // the next roll.
        View old = currentView;
        currentView = nextView;
        nextView = old;
    }

    /**
     * Makes and binds the item views of an AdvertSwitcher.
     */
    public abstract static class SwitcherAdapter<T> {
        protected final Context context;
        protected final int layoutRes;
        /**
         * Never null, because both the constructor and setNotices replace null with an empty list.
         */
        private List<T> notices;
        /**
         * Set by setAdapter; null until then, and notifyDataChanged then does nothing.
         */
        AdvertSwitcher switcher;

        public SwitcherAdapter(Context context, List<T> list, int layoutRes) {
            this.context = context;
            this.notices = list == null ? new ArrayList<T>() : list;
            this.layoutRes = layoutRes;
        }

        /**
         * Called twice per setAdapter, once for the current view and once for the spare.
         */
        public abstract View createItemView();

        public abstract void bindView(View child, T item, int position);

        public List<T> getNotices() {
            return notices;
        }

        /**
         * Does not refresh the switcher; call notifyDataChanged afterwards to show the new data.
         */
        public void setNotices(List<T> notices) {
            this.notices = notices == null ? new ArrayList<T>() : notices;
        }

        public int getCount() {
            return notices.size();
        }

        /**
         * position must be in 0..getCount()-1; the switcher wraps it before calling.
         */
        void bind(View child, int position) {
            bindView(child, notices.get(position), position);
        }

        public void notifyDataChanged() {
            if (switcher != null) {
                switcher.onDataChanged();
            }
        }
    }
}
