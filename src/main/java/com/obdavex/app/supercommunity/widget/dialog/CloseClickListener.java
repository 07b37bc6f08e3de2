/*
 * Click handler that forwards a tap to its HouseKeeperServiceDialog by calling onItemClick with -1
 * and null, rather than dismissing the dialog itself.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	
	final HouseKeeperServiceDialog dialog;
	
	CloseClickListener(HouseKeeperServiceDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.onItemClick(-1,null);
	}
}
