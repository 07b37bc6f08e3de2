/*
 * Adds page-selection callbacks to RecyclerView: one listener set directly plus a list of added
 * ones, all notified through dispatchPageSelected. A static velocity-limit flag and a clamp helper
 * cap speeds at MAX_VELOCITY.
 */
package com.obdavex.app.supercommunity.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BannerRecyclerView extends RecyclerView {

    private static final float FLING_RATIO = .5f;
    private static final int MAX_VELOCITY = 8000;
    /**
     * Static, so one flag is shared by every instance in the process.
     */
    private static boolean enableLimitVelocity = true;

    public static boolean isEnableLimitVelocity() {
        return enableLimitVelocity;
    }

    public static void setmEnableLimitVelocity(boolean enableLimitVelocity) {
        BannerRecyclerView.enableLimitVelocity = enableLimitVelocity;
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    private List<OnPageSelectedListener> pageListeners;
    private OnPageSelectedListener pageChangeListener;

    public void addPageListener(OnPageSelectedListener listener) {
        if (pageListeners == null) {
            pageListeners = new ArrayList<>();
        }
        // Duplicates are kept, so a listener added twice is called twice.
        pageListeners.add(listener);
    }

    public void setOnPageChangeListener(OnPageSelectedListener listener) {
        pageChangeListener = listener;
    }

    public void clearPageListeners() {
        if (pageListeners != null) {
            pageListeners.clear();
        }
    }

    public void removePageListener(OnPageSelectedListener listener) {
        if (pageListeners != null) {
            // Removes only the first occurrence of the listener.
            pageListeners.remove(listener);
        }
    }

    /**
     * The directly set listener is called first, then the list in insertion order, skipping null
     * entries.
     */
    public void dispatchPageSelected(int position) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
        if (pageListeners != null) {
            for (int i = 0, size = pageListeners.size(); i < size; i++) {
                OnPageSelectedListener listener = pageListeners.get(i);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }
        }
    }

    public BannerRecyclerView(Context context) {
        super(context);
    }

    public BannerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Caps the magnitude at 8000 and keeps the sign: 12000 gives 8000, -9000 gives -8000, and 0
     * stays 0.
     */
    private int clampVelocity(int velocity) {
        int v = 0;
        if (velocity > 0) {
            v = Math.min(velocity, MAX_VELOCITY);
        } else {
            v = Math.max(velocity, -MAX_VELOCITY);
        }
        return v;
    }
}
