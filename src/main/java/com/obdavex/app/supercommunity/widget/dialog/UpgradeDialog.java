/*
 * Builds a one-button dialog from dialog_normal_blue and fills the message and button text through
 * UIHelper. Pressing the button hands control to the caller's listener and swaps the message for a
 * progress area.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.utils.UIHelper;

public class UpgradeDialog extends LoadingDialog {
    public UpgradeDialog(Context context, View view) {
        super(context, view);
    }

    /**
     * leftListener must not be null, because the click calls it without a check.
     */
    public static UpgradeDialog getInstanceOneButton(Context context, String content, String strLeft, final DialogInterface.OnClickListener leftListener) {
        View layout = View.inflate(context, R.layout.dialog_normal_blue, null);

        final UpgradeDialog upgradeDialog = new UpgradeDialog(context, layout);

        final TextView txtLeft = (TextView) layout.findViewById(R.id.txtLeft);
        final TextView txtContent = (TextView) layout.findViewById(R.id.txtContent);
        ImageView imgIcon = (ImageView) layout.findViewById(R.id.img_icon);
        final LinearLayout mProgressLayout = (LinearLayout) layout.findViewById(R.id.progressBar_layout);
        UIHelper.setText(txtContent, content);
        UIHelper.setText(txtLeft, strLeft);

        txtLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the dialog and which value 0. The dialog is not dismissed here, so
                // closing it is up to the listener.
                leftListener.onClick(upgradeDialog, 0);
                // Disabling the button after the first click stops repeated taps from calling the
                // listener again.
                v.setEnabled(false);
                // The swap happens only while the message is visible; if it is already hidden, the
                // progress layout is left as it is.
                if (txtContent.getVisibility() == View.VISIBLE) {
                    txtContent.setVisibility(View.GONE);
                    mProgressLayout.setVisibility(View.VISIBLE);
                }
            }
        });


        return upgradeDialog;
    }

}
