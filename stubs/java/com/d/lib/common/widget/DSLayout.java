/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): DSLayout, the state view
 * laid over a list. setState(GONE) hides it; the loading, empty and network-error states show it
 * with a spinner or an icon, a line of text and an optional button, each settable in a chain.
 */
package com.d.lib.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DSLayout extends FrameLayout {
    /**
     * Same value as View.GONE.
     */
    public static final int GONE = 8;
    public static final int STATE_LOADING = 16;
    public static final int STATE_EMPTY = 17;
    public static final int STATE_NET_ERROR = 18;

    private final ProgressBar mProgress;
    private final ImageView mIcon;
    private final TextView mDesc;
    private final Button mButton;
    private int mState = GONE;

    public DSLayout(Context context) {
        this(context, null);
    }

    public DSLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DSLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        mProgress = new ProgressBar(context);
        mIcon = new ImageView(context);
        mDesc = new TextView(context);
        mDesc.setGravity(Gravity.CENTER);
        mButton = new Button(context);
        box.addView(mProgress);
        box.addView(mIcon);
        box.addView(mDesc);
        box.addView(mButton);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        super.setVisibility(android.view.View.GONE);
    }

    public int getState() {
        return mState;
    }

    public DSLayout setState(int state) {
        mState = state;
        if (state == GONE) {
            setVisibility(android.view.View.GONE);
            return this;
        }
        setVisibility(android.view.View.VISIBLE);
        boolean loading = state == STATE_LOADING;
        mProgress.setVisibility(loading ? VISIBLE : android.view.View.GONE);
        mIcon.setVisibility(loading ? android.view.View.GONE : VISIBLE);
        mIcon.setImageDrawable(null);
        mButton.setVisibility(android.view.View.GONE);
        if (state == STATE_EMPTY) {
            mDesc.setText("暂无数据");
        } else if (state == STATE_NET_ERROR) {
            mDesc.setText("网络异常，点击重试");
        } else {
            mDesc.setText("");
        }
        return this;
    }

    public DSLayout icon(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
        mIcon.setVisibility(VISIBLE);
        return this;
    }

    public DSLayout desc(CharSequence text) {
        mDesc.setText(text);
        return this;
    }

    public DSLayout button(CharSequence text, int visibility) {
        mButton.setText(text);
        mButton.setVisibility(visibility);
        return this;
    }
}
