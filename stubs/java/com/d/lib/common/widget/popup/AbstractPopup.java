/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): AbstractPopup, a popup
 * window made from a layout. The constructor builds the view and calls bindView and init; show()
 * shows it over the whole activity window.
 */
package com.d.lib.common.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class AbstractPopup extends PopupWindow {
    public Context mContext;
    protected View mRootView;

    public AbstractPopup(Context context, int layoutRes) {
        this(context, layoutRes, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true, 0);
    }

    public AbstractPopup(Context context, int layoutRes, int width, int height, boolean focusable, int animationStyle) {
        super(width, height);
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(mRootView);
        setFocusable(focusable);
        setOutsideTouchable(focusable);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (animationStyle != 0) {
            setAnimationStyle(animationStyle);
        }
        bindView(mRootView);
        init();
    }

    protected void bindView(View rootView) {
    }

    protected abstract void init();

    public void show() {
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        View parent = ((Activity) mContext).getWindow().getDecorView();
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
