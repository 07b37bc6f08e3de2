package com.d.lib.pulllayout.edge;

/**
 * Receives pull distance in whole pixels, scaled by the pull factor.
 */
public interface INestedExtend {
    /**
     * To set the pull factor
     *
     * @param factor the pull factor
     */
    void setPullFactor(float factor);

    /**
     * Dispatch the pulled distance
     *
     * @param dx Offset relative to start
     * @param dy Offset relative to start
     */
    void dispatchPulled(int dx, int dy);
}
