/*
 * Runnable that animates the given view's height to fragment.detailsHeight through
 * animateHeightTo; the height is read when run executes, so it uses whatever value the fragment
 * holds by then.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.view.View;

class ScrollLayoutRunnable implements Runnable {
	final PiMainAllFragment fragment;
	final View view;

	ScrollLayoutRunnable(PiMainAllFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void run() {
		fragment.animateHeightTo(view, fragment.detailsHeight);
	}
}
