/*
 * Builds a tips dialog from dialog_tips_layout whose single button dismisses it; nothing here
 * changes the title or tips text after inflation.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;

/**
 * <p>描述: 自定义提示dialog</p>
 */

public class TipsDialog extends LoadingDialog {

    /**
     * Each call inflates a fresh view and dialog, so the button listener is bound to that one
     * instance.
     */
    public static TipsDialog getInstanceShare(final Context context) {
        View view = View.inflate(context, R.layout.dialog_tips_layout, null);

        final TipsDialog normalDialog = new TipsDialog(context, view);

        TextView titleView = (TextView) view.findViewById(R.id.tip_dialog_title);
        TextView tipsView = (TextView) view.findViewById(R.id.tip_dialog_tips);
        TextView cancel = (TextView) view.findViewById(R.id.tip_dialog_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                normalDialog.dismiss();
            }
        });
        return normalDialog;
    }

    public TipsDialog(Context context, View view) {
        super(context, view);
    }
}
