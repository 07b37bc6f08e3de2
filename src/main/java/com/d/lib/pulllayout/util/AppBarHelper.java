/*
 * Turns the raw vertical offsets of an AppBarLayout into three states and calls the subclass only
 * when the state changes, so a scroll that stays between the ends gives just one IDLE report.
 */
package com.d.lib.pulllayout.util;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Tells whether an AppBarLayout is fully expanded, fully collapsed or in between.
 */
public final class AppBarHelper {

    private AppBarHelper() {
    }

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Reports each change of the bar's state, not each offset.
     */
    public abstract static class OnStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
        /**
         * Starts as IDLE, so a first offset of 0 or at the full range is reported while a first
         * offset in between is not.
         */
        private State mCurrentState = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            State state;
            if (verticalOffset == 0) {
                state = State.EXPANDED;
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                state = State.COLLAPSED;
            } else {
                state = State.IDLE;
            }
            if (state != mCurrentState) {
                mCurrentState = state;
                onStateChanged(appBarLayout, state);
            }
        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }
}
