package com.d.lib.pulllayout.rv;

import com.d.lib.pulllayout.Pullable;
import com.d.lib.pulllayout.edge.EdgeView;
import com.d.lib.pulllayout.edge.IEdgeView;
import com.d.lib.pulllayout.edge.IState;

/**
 * Resizes the refresh header row as its animation runs, and puts an edge back to rest once its
 * animation ends. A failed footer keeps its error state so it can be clicked to retry.
 */
class ListEdgeAnimListener extends IEdgeView.OnNestedAnimListener {
    final PullRecyclerView list;
    final EdgeView edge;

    ListEdgeAnimListener(PullRecyclerView list, EdgeView edge) {
        this.list = list;
        this.edge = edge;
    }

    @Override
    public int getStartY() {
        // Only the header animates from its current open height; the footer starts from 0.
        return edge == list.mHeader ? edge.getVisibleHeight() : 0;
    }

    @Override
    public int getStartX() {
        return 0;
    }

    @Override
    public void onPulled(float dx, float dy) {
        if (edge == list.mHeader) {
            // The header opens by changing its row height. The footer is never resized.
            edge.setVisibleHeight((int) dy);
        }
    }

    @Override
    public void onPullStateChanged(int state) {
        // Waits for the pull to come to rest.
        if (state != Pullable.STATE_IDLE) {
            return;
        }
        int edgeState = edge.getState();
        // A failed header goes back to none, but a failed footer keeps its error so a click can
        // retry.
        if (edgeState == IState.STATE_SUCCESS || (edgeState == IState.STATE_ERROR && edge == list.mHeader)) {
            edge.setState(IState.STATE_NONE);
        }
    }
}
