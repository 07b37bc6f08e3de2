package com.obdavex.app.supercommunity.widget.tab;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The main screen's tab host. Each tab's fragment is made on the tab's first selection and is
 * then only hidden and shown (its onHiddenChanged reports it), never detached, so a tab keeps its
 * views, its state and its event-bus registration; it also hands out the fragment of the current
 * tab.
 */
public class FragmentTabHostEx extends FragmentTabHost {
    /**
     * Stays null until setup, and showTab and getCurrentFragment do nothing until then.
     */
    private FragmentManager fragmentManager;
    private int containerId;
    private final Map<String, Class<?>> tabClasses = new LinkedHashMap<>();
    private final Map<String, Bundle> tabArgs = new LinkedHashMap<>();
    private OnTabChangeListener tabChangeListener;
    private boolean attached;

    public FragmentTabHostEx(Context context) {
        super(context);
    }

    public FragmentTabHostEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        fragmentManager = manager;
        this.containerId = containerId;
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // Tabs are keyed by tag, which is also the tag of the tab's fragment; a repeated tag
        // replaces the earlier class and arguments.
        tabClasses.put(tabSpec.getTag(), clss);
        tabArgs.put(tabSpec.getTag(), args);
        tabSpec.setContent(new EmptyTabContentFactory(getContext()));
        // TabHost's plain addTab, so the base class keeps no record of the tab and fragments are
        // handled only by showTab.
        addTab(tabSpec);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        // Held here instead of passed to the base class, and called after the fragment switch.
        tabChangeListener = listener;
    }

    @Override
    public void onTabChanged(String tabId) {
        // While detached only the listener hears of the change; onAttachedToWindow shows whichever
        // tab is current by then.
        if (attached) {
            showTab(tabId);
        }
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(tabId);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        showTab(getCurrentTabTag());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    private void showTab(String tag) {
        if (fragmentManager == null || !tabClasses.containsKey(tag)) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (String other : tabClasses.keySet()) {
            Fragment fragment = fragmentManager.findFragmentByTag(other);
            if (fragment != null && !other.equals(tag)) {
                transaction.hide(fragment);
            }
        }
        Fragment current = fragmentManager.findFragmentByTag(tag);
        if (current == null) {
            current = Fragment.instantiate(getContext(), tabClasses.get(tag).getName(), tabArgs.get(tag));
            transaction.add(containerId, current, tag);
        } else {
            transaction.show(current);
        }
        // Runs at once, so getCurrentFragment finds a just-added fragment; after the state is
        // saved the change can be lost on restore.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * The fragment shown for the current tab (each tab's fragment is tagged with the tab's tag),
     * or null before setup or before the tab's fragment was made.
     */
    public Fragment getCurrentFragment() {
        if (fragmentManager == null || getCurrentTabTag() == null) {
            return null;
        }
        return fragmentManager.findFragmentByTag(getCurrentTabTag());
    }
}
