/*
 * A Dialog that fills its window with a given content view and treats taps on that view as touches
 * outside. The constructor sets the initial tap behaviour, onCreate sizes the window and attaches
 * the view, and setCanceledOnTouchOutside swaps the view's click listener without calling super.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StyleRes;

import com.obdavex.app.supercommunity.R;

public class LoadingDialog extends Dialog {
    private final View contentView;

    public LoadingDialog(Context context, View contentView) {
        this(context, R.style.loadingAlertDialog, contentView);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        View decorView = window.getDecorView();
        // Zero decor padding and MATCH_PARENT size make the content view cover the window, so a
        // tap not taken by a clickable child reaches the content view's listener.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        setContentView(contentView);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (contentView == null) {
            return;
        }
        if (!cancel) {
            contentView.setOnClickListener(null);
        } else {
            contentView.setOnClickListener(new DismissClickListener(this));
        }
    }

    public LoadingDialog(Context context, @StyleRes int themeResId, View contentView) {
        super(context, themeResId);
        this.contentView = contentView;
        // A view that is already clickable keeps its own handling; otherwise the first child is
        // made clickable so taps on it are consumed there.
        if (!this.contentView.isClickable()) {
            this.contentView.setOnClickListener(new DismissClickListener4(this));
            if (this.contentView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) this.contentView;
                if (viewGroup.getChildCount() > 0) {
                    viewGroup.getChildAt(0).setClickable(true);
                }
            }
        }
    } 
}
