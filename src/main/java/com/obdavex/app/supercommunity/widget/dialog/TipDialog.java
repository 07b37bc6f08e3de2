/*
 * Factory methods that inflate the tip layout into a LoadingDialog with a title, a message and one
 * button. A null title or message leaves the layout's own text. An empty title hides the title
 * view, and any other title shows it. create passes null for both, and createTipDialog's button
 * simply dismisses the dialog.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.UiHelper;

/**
 * 提示dialog
 */

public class TipDialog extends LoadingDialog {

    public TipDialog(Context context, View content) {
        super(context, content);
    }

    public static TipDialog create(Context context) {
        return createTipDialog(context, null, null);
    }

    public static TipDialog createTipDialog(Context context, String title, String txt) {
        View view = View.inflate(context, R.layout.dialog_tips_layout, null);
        final TipDialog dialog = new TipDialog(context, view);

        TextView titleText = UiHelper.findView(view, R.id.tip_dialog_title);

        TextView tipText = UiHelper.findView(view, R.id.tip_dialog_tips);
        TextView btn = UiHelper.findView(view, R.id.tip_dialog_btn);

        if (title != null) {
            titleText.setText(title);
            // Title visibility is only touched when a title is passed, so null keeps the layout's
            // default visibility.
            if ("".equals(title)) {
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setVisibility(View.VISIBLE);
            }

        }

        if (txt != null) {
            tipText.setText(txt);
        }

        btn.setOnClickListener(new DismissClickListener3(dialog));
        return dialog;
    }


    /**
     * 如果原本提示dialog上的button需要修改文字或监听事件，可使用该方法
     */
    public static TipDialog createTipDialogWithButton(Context context, String title, String txt, String btnTxt, View.OnClickListener listener) {
        View view = View.inflate(context, R.layout.dialog_tips_layout, null);
        final TipDialog dialog = new TipDialog(context, view);

        TextView titleText = UiHelper.findView(view, R.id.tip_dialog_title);

        TextView tipText = UiHelper.findView(view, R.id.tip_dialog_tips);
        TextView btn = UiHelper.findView(view, R.id.tip_dialog_btn);

        if (title != null) {
            titleText.setText(title);
            if ("".equals(title)) {
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setVisibility(View.VISIBLE);
            }
        }

        if (txt != null) {
            tipText.setText(txt);
        }

        // A null btnTxt keeps the layout's button label.
        if (btnTxt != null) {
            btn.setText(btnTxt);
        }
        // The caller's listener replaces the default dismiss, so the dialog only closes if the
        // listener dismisses it; passing null leaves the button with no click action.
        btn.setOnClickListener(listener);
        return dialog;
    }
}
