package com.example.library_video.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.library_video.R;

import app.dialog.BaseDialog;

/**
 * Two-button dialog: optional title, a message, a cancel button that closes it and a confirm
 * button whose listener the caller gives (the listener closes the dialog itself).
 */
public class ActionDialog extends BaseDialog {

    public ActionDialog(Context context, View contentView) {
        super(context, contentView);
    }

    /**
     * Empty button texts fall back to 取消 / 确定; an empty title hides the title line.
     */
    public static ActionDialog create(Context context, String title, String message, String cancelText,
                                      String confirmText, View.OnClickListener confirmListener) {
        // The layout has to hold the four ids looked up below.
        View view = View.inflate(context, R.layout.lib_cjvideo_video_dialog_event_tips_layout, null);
        ActionDialog dialog = new ActionDialog(context, view);
        TextView tvTitle = view.findViewById(R.id.tip_dialog_title);
        TextView tvTips = view.findViewById(R.id.tip_dialog_tips);
        TextView tvCancel = view.findViewById(R.id.tip_dialog_btn);
        TextView tvConfirm = view.findViewById(R.id.tip_dialog_btn2);
        tvTitle.setText(title);
        // isEmpty is true for both null and "".
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvTips.setText(message);
        // Texts given by the caller are used as they are; only null or empty ones fall back.
        tvCancel.setText(TextUtils.isEmpty(cancelText) ? context.getString(R.string.cancel) : cancelText);
        tvConfirm.setText(TextUtils.isEmpty(confirmText) ? context.getString(R.string.confirm) : confirmText);
        tvCancel.setOnClickListener(new ActionDismissListener(dialog));
        // Without a listener the confirm button only closes the dialog; with one, the dialog stays
        // open unless the listener closes it.
        tvConfirm.setOnClickListener(confirmListener != null ? confirmListener : new ActionDismissListener(dialog));
        return dialog;
    }
}
