/*
 * Click handler that dismisses the ConfirmDialog2 it was built with; createWithSubtitle attaches
 * it to every cancel button.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;

final class CancelDismissListener implements View.OnClickListener {
	
	final ConfirmDialog2 dialog;
	
	CancelDismissListener(ConfirmDialog2 dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
