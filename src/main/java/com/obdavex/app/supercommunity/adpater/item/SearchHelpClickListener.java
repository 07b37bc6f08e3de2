/*
 * Opens the common fragment screen in search mode when tapped, using the context given at
 * construction.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.view.View;

import com.obdavex.app.supercommunity.client.CommonFragmentActivity;

class SearchHelpClickListener implements View.OnClickListener {
    final SearchItem item;
    final Context context;

    SearchHelpClickListener(SearchItem searchItem, Context context) {
        this.item = searchItem;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // A null context makes the tap do nothing instead of starting the screen.
        if (context != null) {
            CommonFragmentActivity.startWithType(context, CommonFragmentActivity.TYPE_SEARCH);
        }
    }
}
