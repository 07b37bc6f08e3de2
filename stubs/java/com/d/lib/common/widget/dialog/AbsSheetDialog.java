/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): AbsSheetDialog, a bottom
 * sheet with a list of mDatas. The constructor only makes the view; subclasses call initView once
 * mDatas is set.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AbsSheetDialog<T> extends Dialog {
    protected Context mContext;
    protected View mRootView;
    protected List<T> mDatas;

    public AbsSheetDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = LayoutInflater.from(context).inflate(getLayoutRes(), null);
        setContentView(mRootView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    protected abstract int getLayoutRes();

    protected abstract RecyclerView.Adapter getAdapter();

    protected abstract void initView(View rootView);

    /**
     * Shows getAdapter() in the RecyclerView with this id.
     */
    protected void initRecyclerList(View rootView, int resId, int orientation) {
        RecyclerView list = rootView.findViewById(resId);
        list.setLayoutManager(new LinearLayoutManager(mContext, orientation, false));
        list.setAdapter(getAdapter());
    }
}
