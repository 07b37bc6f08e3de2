package com.d.lib.pulllayout;

/**
 * A view whose content can be pulled down from its top or up from its bottom.
 */
public interface Pullable {
    /**
     * The pulled content has settled back at rest.
     */
    int STATE_IDLE = 0;

    void setCanPullDown(boolean enable);

    void setCanPullUp(boolean enable);

    /**
     * Told where the pulled content is, relative to its rest position, and when it settles.
     */
    abstract class OnPullListener {
        /**
         * Both methods are empty, so a listener overrides only what it needs.
         */
        public void onPullStateChanged(int state) {
        }

        public void onPulled(float dx, float dy) {
        }
    }
}
