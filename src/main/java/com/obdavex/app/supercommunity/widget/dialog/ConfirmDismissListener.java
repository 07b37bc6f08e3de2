/*
 * Click handler that dismisses its ConfirmDialog2; createWithSubtitle installs it on the confirm
 * button only when the caller passes no confirm listener.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;

final class ConfirmDismissListener implements View.OnClickListener {
	
	final ConfirmDialog2 dialog;
	
	ConfirmDismissListener(ConfirmDialog2 dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
