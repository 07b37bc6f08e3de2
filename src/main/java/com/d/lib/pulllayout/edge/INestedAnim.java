package com.d.lib.pulllayout.edge;

/**
 * Animates pulled content from one offset back to another, reporting each step to the nested
 * animation listener.
 */
public interface INestedAnim {
    void startNestedAnim(int startX, int startY, int endX, int endY);

    void stopNestedAnim();
}
