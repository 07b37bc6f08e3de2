package com.obdavex.app.supercommunity;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost and TabSpec shadows keep tab indicators on the host instead of its
 * TabWidget, so TabWidget.getChildTabViewAt, which the main screen uses, finds none. These shadows
 * replace them and leave the real code to run, as on a phone (robolectric.properties registers
 * them).
 */
@Implements(TabHost.class)
public class PhoneTabHost extends ShadowViewGroup {

    /**
     * No overrides: being registered is what displaces the stock TabSpec shadow, so TabSpec's own
     * code runs.
     */
    @Implements(TabHost.TabSpec.class)
    public static class PhoneTabSpec {
    }
}
