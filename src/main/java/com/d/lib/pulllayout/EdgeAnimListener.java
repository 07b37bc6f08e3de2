package com.d.lib.pulllayout;

import com.d.lib.pulllayout.edge.IEdgeView;

/**
 * Lets the header and footer animations of a PullRecyclerLayout move its content back to rest.
 */
class EdgeAnimListener extends IEdgeView.OnNestedAnimListener {
    final PullRecyclerLayout layout;

    EdgeAnimListener(PullRecyclerLayout layout) {
        this.layout = layout;
    }

    @Override
    public int getStartY() {
        // The cast truncates toward zero: an offset of -12.7 starts the animation at -12.
        return (int) layout.mOffset;
    }

    @Override
    public int getStartX() {
        return 0;
    }

    @Override
    public void onPulled(float dx, float dy) {
        // The horizontal part is ignored because content only moves vertically.
        layout.setOffset(dy);
    }

    @Override
    public void onPullStateChanged(int state) {
        // Only the settled state resets the layout; other states pass without effect.
        if (state == Pullable.STATE_IDLE) {
            layout.onEdgeSettled();
        }
    }
}
