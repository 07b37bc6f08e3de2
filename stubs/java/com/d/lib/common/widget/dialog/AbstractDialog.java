/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): AbstractDialog, a dialog
 * made from getLayoutRes(). The view is built in the constructor, then bindView and init are called;
 * the long constructor also sets the theme, cancelable, gravity and size of the window.
 */
package com.d.lib.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

public abstract class AbstractDialog extends Dialog {
    protected Context mContext;
    protected View mRootView;

    public AbstractDialog(@NonNull Context context) {
        this(context, 0, true, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public AbstractDialog(@NonNull Context context, int themeResId, boolean cancelable, int gravity,
                          int width, int height) {
        super(context, themeResId);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = LayoutInflater.from(context).inflate(getLayoutRes(), null);
        setContentView(mRootView);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(width, height);
        }
        bindView(mRootView);
        init();
    }

    protected abstract int getLayoutRes();

    protected void bindView(View rootView) {
    }

    protected abstract void init();
}
