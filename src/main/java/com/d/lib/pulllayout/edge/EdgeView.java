/*
 * Common base of the edge views. The constructor inflates the subclass's layout into mContent, the
 * view keeps its current state in mState, and a pull reported through dispatchPulled is scaled and
 * passed to the subclass's onPulled. When a subclass starts the nested animation, each step goes
 * out to the listener as a pull through onNestedAnimStep, and the end goes out as STATE_IDLE
 * through onNestedAnimEnd. Without a listener, no animation plays.
 */
package com.d.lib.pulllayout.edge;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.d.lib.pulllayout.Pullable;
import com.d.lib.pulllayout.util.Utils;

/**
 * Base of the header and footer views: inflates its layout, keeps the load state, and plays the
 * nested animation that brings the pulled content back.
 */
public abstract class EdgeView extends FrameLayout implements IEdgeView {
    /**
     * Expanded offset used while the content has not been measured yet.
     */
    private static final int DEFAULT_EXPANDED_DP = 60;
    /**
     * Length in milliseconds of the nested animation back to rest.
     */
    private static final long NESTED_ANIM_DURATION = 250;

    protected int mState = STATE_NONE;
    protected View mContent;
    protected float mPullFactor = 1f;
    protected OnNestedAnimListener mOnNestedAnimListener;
    protected View.OnClickListener mOnFooterClickListener;
    private ValueAnimator mNestedAnimator;

    public EdgeView(Context context) {
        this(context, null);
    }

    public EdgeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs from the constructor, before any subclass field initializers, so a subclass's init
        // and getLayoutId must not rely on its own initialized fields.
        init(context);
    }

    protected abstract int getLayoutId();

    protected void init(@NonNull Context context) {
        // Inflated without attaching, so mContent keeps its own layout params when it is added.
        mContent = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        addView(mContent);
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public int getVisibleHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative, so only a fixed height is taken from the
        // params; otherwise the laid-out height is used.
        return lp != null && lp.height >= 0 ? lp.height : getHeight();
    }

    @Override
    public void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // Negative heights are clamped to 0, which also stops them being read as MATCH_PARENT or
        // WRAP_CONTENT.
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    @Override
    public int getExpandedOffset() {
        int height = mContent.getMeasuredHeight();
        // Before the first layout, the content is measured unbounded to find its natural height;
        // if that is still 0, the 60 dp fallback is used.
        if (height <= 0) {
            mContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = mContent.getMeasuredHeight();
        }
        return height > 0 ? height : (int) Utils.dp2px(getContext(), DEFAULT_EXPANDED_DP);
    }

    @Override
    public void setOnNestedAnimListener(OnNestedAnimListener listener) {
        mOnNestedAnimListener = listener;
    }

    @Override
    public void setOnFooterClickListener(View.OnClickListener listener) {
        mOnFooterClickListener = listener;
        setOnClickListener(listener);
    }

    @Override
    public void setPullFactor(float factor) {
        mPullFactor = factor;
    }

    @Override
    public void dispatchPulled(int dx, int dy) {
        // For example, with a factor of 0.5, a pull of -80 reaches onPulled as -40.
        onPulled(dx * mPullFactor, dy * mPullFactor);
    }

    protected int getStartX() {
        return mOnNestedAnimListener != null ? mOnNestedAnimListener.getStartX() : 0;
    }

    protected int getStartY() {
        return mOnNestedAnimListener != null ? mOnNestedAnimListener.getStartY() : 0;
    }

    @Override
    public void startNestedAnim(int startX, int startY, int endX, int endY) {
        stopNestedAnim();
        // Without a listener there is nothing to move, and no idle state is reported.
        if (mOnNestedAnimListener == null) {
            return;
        }
        mNestedAnimator = ValueAnimator.ofFloat(0f, 1f);
        mNestedAnimator.setDuration(NESTED_ANIM_DURATION);
        NestedAnimUpdater updater = new NestedAnimUpdater(this, startX, startY, endX, endY);
        mNestedAnimator.addUpdateListener(updater);
        mNestedAnimator.addListener(updater);
        mNestedAnimator.start();
    }

    @Override
    public void stopNestedAnim() {
        if (mNestedAnimator != null) {
            ValueAnimator animator = mNestedAnimator;
            // The field is cleared before cancel, so anything that cancel triggers sees no
            // animator held.
            mNestedAnimator = null;
            animator.cancel();
        }
    }

    final void onNestedAnimStep(float x, float y) {
        if (mOnNestedAnimListener != null) {
            mOnNestedAnimListener.onPulled(x, y);
        }
    }

    final void onNestedAnimEnd() {
        // The field is cleared before the callback, so a new animation started from
        // onPullStateChanged is not wiped afterwards.
        mNestedAnimator = null;
        if (mOnNestedAnimListener != null) {
            mOnNestedAnimListener.onPullStateChanged(Pullable.STATE_IDLE);
        }
    }
}
