/*
 * Collects page-view and touch statistics from activities through lifecycle callbacks. The first
 * activity creation in the process preloads location and triggers one upload, and each created
 * activity gets its window callback wrapped so touches reach StatDispatcher. Page timing pairs
 * resume with pause: onActivityResumed starts a timer whose referer is the previously paused
 * activity, and onActivityPaused closes that timer and reports a PageBean. currentPage and
 * lastPage are shared between those two callbacks, so the platform's resume-then-pause order is
 * what links each page to its referer.
 */
package com.obdavex.mobstat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.Nullable;

import com.obdavex.mobstat.data.database.bean.PageBean;
import com.obdavex.mobstat.data.database.bean.ParamsBean;
import com.obdavex.mobstat.util.SystemUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActivityLifecycleTracker extends SimpleActivityLifecycleCallbacks {

    /**
     * Static, so the one-time location preload and upload happen once per process even if several
     * trackers are created.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    private final Context appContext;
    /**
     * Weak so that the tracker does not keep the last resumed activity from being garbage
     * collected.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Timer of the most recently paused activity; only its name is used, as the referer of the
     * next resumed page.
     */
    private PageTimer lastPage;
    /**
     * Timer of the most recently resumed activity, closed and reported by the matching
     * onActivityPaused.
     */
    private PageTimer currentPage;

    public ActivityLifecycleTracker(Context context) {
        appContext = context.getApplicationContext();
    }

    private void replaceActivity(Activity activity) {
        if (null != activityRef) {
            activityRef.clear();
        }
        this.activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // getAndSet flips the flag atomically, so only the first caller sees false and runs this
        // block.
        if (!initialized.getAndSet(true)) {
            SystemUtils.preloadLocation(appContext);
            StatService.upload();
        }

        Window window = activity.getWindow();
        Window.Callback callback = window.getCallback();
        // The instanceof check keeps the same window from being wrapped twice, which would report
        // each touch more than once.
        if (!(callback instanceof WindowCallbackWrapper)) {
            window.setCallback(new WindowCallbackWrapper(activity, callback));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String name = activity.getClass().getName();
        String fragment = SystemUtils.getVisibleFragmentName(activity);
        PageTimer pageTimerCur = currentPage;
        if (null != pageTimerCur) {
            if (TextUtils.equals(name, pageTimerCur.name)) {// activity相同才上报
                // With a start of 1000 ms and an end of 4000 ms, getDuration gives 3000; a pause
                // for a different activity than the timed one reports nothing.
                pageTimerCur.setEndTime(System.currentTimeMillis());

                // Only the first two entries of this array are read below; each is formatted with
                // up to eight fraction digits and no trailing zeros, so 120.5 becomes "120.5".
                Double[] location = SystemUtils.getLocation(appContext);
                // The page name appends the visible fragment when there is one, e.g.
                // "MainActivity-HomeFragment"; duration and report time are sent as decimal
                // strings.
                PageBean pageBean = new PageBean(null,
                        SystemUtils.generateCompactUuid(),
                        StatConfig.instance().userId,
                        pageTimerCur.name + (!TextUtils.isEmpty(fragment) ? ("-" + fragment) : ""),
                        pageTimerCur.referer,
                        new DecimalFormat("#.########").format(location[0]),
                        new DecimalFormat("#.########").format(location[1]),
                        "" + pageTimerCur.getDuration(),
                        "" + System.currentTimeMillis(),
                        ParamsBean.getInstance().params);
                StatDispatcher.getInstance().trackPage(pageBean);
            }
        }

        // Recorded on every pause, even without a matching current timer, so the next resumed
        // activity names this one as its referer.
        PageTimer pageTimer = new PageTimer(name);
        lastPage = pageTimer;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resume replaces currentPage with a fresh timer, so a page resumed again starts a
        // new measurement.
        replaceActivity(activity);
        String name = activity.getClass().getName();
        PageTimer pageTimer = new PageTimer(name);
        currentPage = pageTimer;
        pageTimer.setStartTime(System.currentTimeMillis());

        PageTimer pageTimerLast = lastPage;
        if (null != pageTimerLast) {
            // On the first resume in the process lastPage is null and the referer stays empty.
            pageTimer.referer = pageTimerLast.name;
        }
    }

    /**
     * Hook 页面用户点击事件
     */
    private static class WindowCallbackWrapper implements Window.Callback {

        /**
         * The window's original callback; every Window.Callback method is forwarded to it
         * unchanged, and only dispatchTouchEvent also reports the event first.
         */
        private Window.Callback delegate;

        /**
         * The activity whose window is wrapped, passed with each touch so StatDispatcher knows
         * where it happened.
         */
        private Activity activity;


        WindowCallbackWrapper(Activity activity, Window.Callback delegate) {
            this.delegate = delegate;
            this.activity = activity;
        }

        @Override
        public boolean dispatchGenericMotionEvent(MotionEvent event) {
            return delegate.dispatchGenericMotionEvent(event);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            return delegate.dispatchKeyEvent(event);
        }

        @Override
        public boolean dispatchKeyShortcutEvent(KeyEvent event) {
            return delegate.dispatchKeyShortcutEvent(event);
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
            return delegate.dispatchPopulateAccessibilityEvent(event);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Tracking runs before forwarding, so the touch is reported whether or not a view
            // consumes it.
            StatDispatcher.getInstance().trackTouch(activity, event);
            return delegate.dispatchTouchEvent(event);
        }

        @Override
        public boolean dispatchTrackballEvent(MotionEvent event) {
            return delegate.dispatchTrackballEvent(event);
        }

        @Override
        public void onActionModeFinished(ActionMode mode) {
            delegate.onActionModeFinished(mode);
        }

        @Override
        public void onActionModeStarted(ActionMode mode) {
            delegate.onActionModeStarted(mode);
        }

        @Override
        public void onAttachedToWindow() {
            delegate.onAttachedToWindow();
        }

        @Override
        public void onContentChanged() {
            delegate.onContentChanged();
        }

        @Override
        public boolean onCreatePanelMenu(int featureId, Menu menu) {
            return delegate.onCreatePanelMenu(featureId, menu);
        }

        @Nullable
        @Override
        public View onCreatePanelView(int featureId) {
            return delegate.onCreatePanelView(featureId);
        }

        @Override
        public void onDetachedFromWindow() {
            delegate.onDetachedFromWindow();
        }

        @Override
        public boolean onMenuItemSelected(int featureId, MenuItem item) {
            return delegate.onMenuItemSelected(featureId, item);
        }

        @Override
        public boolean onMenuOpened(int featureId, Menu menu) {
            return delegate.onMenuOpened(featureId, menu);
        }

        @Override
        public void onPanelClosed(int featureId, Menu menu) {
            delegate.onPanelClosed(featureId, menu);
        }

        /**
         * Methods marked TargetApi exist only on newer API levels, and the platform calls them
         * only there.
         */
        @TargetApi(26)
        @Override
        public void onPointerCaptureChanged(boolean hasCapture) {
            delegate.onPointerCaptureChanged(hasCapture);
        }

        @Override
        public boolean onPreparePanel(int featureId, View view, Menu menu) {
            return delegate.onPreparePanel(featureId, view, menu);
        }

        @TargetApi(24)
        @Override
        public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, @Nullable Menu menu, int deviceId) {
            delegate.onProvideKeyboardShortcuts(data, menu, deviceId);
        }

        @Override
        public boolean onSearchRequested() {
            return delegate.onSearchRequested();
        }

        @Override
        public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
            delegate.onWindowAttributesChanged(attrs);
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            delegate.onWindowFocusChanged(hasFocus);
        }

        @Nullable
        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
            return delegate.onWindowStartingActionMode(callback);
        }

        @TargetApi(23)
        @Override
        public boolean onSearchRequested(SearchEvent searchEvent) {
            return delegate.onSearchRequested(searchEvent);
        }

        @TargetApi(23)
        @Nullable
        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
            return delegate.onWindowStartingActionMode(callback, type);
        }
    }

}
