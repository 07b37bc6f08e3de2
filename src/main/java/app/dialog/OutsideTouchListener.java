/*
 * Click listener that dismisses its dialog. BaseDialog.setCanceledOnTouchOutside attaches it to
 * the dialog root.
 */
package app.dialog;

import android.view.View;

class OutsideTouchListener implements View.OnClickListener {
    final BaseDialog dialog;

    OutsideTouchListener(BaseDialog baseDialog) {
        this.dialog = baseDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
