/*
 * Click listener for UpgradeDialog's affirm button. It forwards each click to a DialogInterface
 * listener and swaps the tips area for the progress area.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

final class TipsToggleListener implements View.OnClickListener {
    final LinearLayout tipsLayout;
    final DialogInterface.OnClickListener clickListener;
    final LinearLayout progressLayout;

    TipsToggleListener(DialogInterface.OnClickListener onClickListener, LinearLayout linearLayout, LinearLayout linearLayout2) {
        this.clickListener = onClickListener;
        this.tipsLayout = linearLayout;
        this.progressLayout = linearLayout2;
    }

    @Override
    public void onClick(View view) {
        DialogInterface.OnClickListener onClickListener = this.clickListener;
        if (onClickListener != null) {
            // Passes the shared UpgradeDialog instance, which is null once dismissed, and 0 as the
            // which argument.
            onClickListener.onClick(UpgradeDialog.instance, 0);
        }
        // The swap happens only on the first click that finds the tips visible. Later clicks still
        // call the listener but leave the layout unchanged.
        if (this.tipsLayout.getVisibility() == View.VISIBLE) {
            this.tipsLayout.setVisibility(View.GONE);
            this.progressLayout.setVisibility(View.VISIBLE);
        }
    }
}
