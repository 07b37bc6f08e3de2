/*
 * Click listener that dismisses the dialog it was built with whenever the view it is attached to
 * is clicked.
 */
package app.dialog;

import android.view.View;

class ClickDismissListener implements View.OnClickListener {
    final BaseDialog dialog;

    ClickDismissListener(BaseDialog baseDialog) {
        this.dialog = baseDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
