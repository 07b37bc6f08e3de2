package com.d.lib.pulllayout.edge;

import android.view.View;

import com.d.lib.pulllayout.Pullable;

/**
 * Header or footer view driven by a pull gesture, combining a state, a nested return animation and
 * pull distance dispatch.
 */
public interface IEdgeView extends IState, INestedAnim, INestedExtend {
    int getVisibleHeight();

    void setVisibleHeight(int minHeight);

    int getExpandedOffset();

    void setOnNestedAnimListener(OnNestedAnimListener listener);

    void setOnFooterClickListener(View.OnClickListener listener);

    /**
     * You can display the header/footer depending on the current scrolling distance
     *
     * @param dx Offset relative to start
     * @param dy Offset relative to start
     */
    void onPulled(float dx, float dy);

    /**
     * EdgeView will expand the dispatch event.
     */
    abstract class OnNestedAnimListener extends Pullable.OnPullListener {
        /**
         * Start coordinates that the nested animation returns from when a load ends.
         */
        public abstract int getStartY();

        public abstract int getStartX();
    }
}
