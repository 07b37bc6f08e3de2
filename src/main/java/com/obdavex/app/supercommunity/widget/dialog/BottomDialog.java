/*
 * Builds a bottom popup from layout_pop_bottom with a title and two buttons. tip_dialog_btn is the
 * confirm button and tip_dialog_btn2 the cancel button. A listener passed by the caller replaces
 * the default for that button, and the default only dismisses. With a caller listener, this code
 * does not dismiss the dialog on that tap.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.library_video.widget.PopupDialog;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.UiHelper;

/**
 * 通用底部 dialog
 *
 */
public class BottomDialog extends PopupDialog {

    /**
     * Create dialog.
     */
    public static BottomDialog create(Context context, View.OnClickListener cancelListener,
                                      View.OnClickListener confirmListener) {
        // Same dialog with an empty title.
        return createWithTitle(context, "", cancelListener, confirmListener);
    }

    /**
     * Create dialog.
     */
    public static BottomDialog createWithTitle(Context context, String title,
                                               View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        View contentView = View.inflate(context, R.layout.layout_pop_bottom, null);
        BottomDialog holder = new BottomDialog(context, contentView);
        TextView tv_title = (TextView) UiHelper.findView(contentView, R.id.tip_dialog_title);
        tv_title.setText(title);
        TextView tv_confirm = (TextView) UiHelper.findView(contentView, R.id.tip_dialog_btn);
        TextView tv_cancel = (TextView) UiHelper.findView(contentView, R.id.tip_dialog_btn2);
        // A null listener falls back to one that only dismisses the dialog.
        if (cancelListener != null) {
            tv_cancel.setOnClickListener(cancelListener);
        } else {
            tv_cancel.setOnClickListener(new BottomCancelClickListener(holder));
        }
        if (confirmListener != null) {
            tv_confirm.setOnClickListener(confirmListener);
        } else {
            tv_confirm.setOnClickListener(new BottomConfirmClickListener(holder));
        }
        return holder;
    }

    public BottomDialog(Context context, View contentView) {
        super(context, contentView);
    }
}
