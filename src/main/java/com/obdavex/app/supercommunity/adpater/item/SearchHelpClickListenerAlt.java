/*
 * Starts the common fragment screen with the search type when tapped, using the stored context.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.view.View;

import com.obdavex.app.supercommunity.client.CommonFragmentActivity;

class SearchHelpClickListenerAlt implements View.OnClickListener {
    final SearchItem item;
    final Context context;

    SearchHelpClickListenerAlt(SearchItem searchItem, Context context) {
        this.item = searchItem;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // When the context is null, the tap is ignored and no screen starts.
        if (context != null) {
            CommonFragmentActivity.startWithType(context, CommonFragmentActivity.TYPE_SEARCH);
        }
    }
}
