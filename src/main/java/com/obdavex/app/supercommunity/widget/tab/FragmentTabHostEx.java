package com.obdavex.app.supercommunity.widget.tab;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;

/**
 * The main screen's tab host: a {@link FragmentTabHost} that also hands out the fragment of the
 * current tab.
 */
public class FragmentTabHostEx extends FragmentTabHost {
    private FragmentManager fragmentManager;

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
