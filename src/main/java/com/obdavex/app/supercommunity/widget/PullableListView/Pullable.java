/*
 * Child-side hooks the pull layout queries and notifies during a drag.
 */
package com.obdavex.app.supercommunity.widget.PullableListView;

public interface Pullable {

	void onDown();

	void onUp();

	void setCanPull(boolean canPull);

	boolean canPullDown();
	boolean canPullUp();

	boolean isCanPull();
}
