/*
 * Dialog that, once created, shows the given view pinned to the window's bottom edge with a
 * slide-up animation style, full width and only as tall as its content.
 */
package com.example.library_video.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.example.library_video.R;

/**
 * Dialog that shows a caller's view along the bottom of the screen, full width, sliding up.
 */
public class PopupDialog extends Dialog {
    private final View contentView;

    public PopupDialog(Context context, View contentView) {
        super(context, R.style.lib_pub_dialog_style);
        this.contentView = contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.animation_dialog_bottom_up);
        // Clears the decor view's padding so the content can reach the left, right and bottom
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The size is set on the window's attributes after setContentView and written back with
        // setAttributes; without this the window keeps its default size.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
