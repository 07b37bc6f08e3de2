/*
 * A click listener with an empty body. It is passed as the empty view's second action, so tapping
 * it has no effect.
 */
package com.obdavex.app.supercommunity.Fragment.message;

import android.view.View;

class DetailsNoOpClickListener implements View.OnClickListener {
    final CommunityMessageDetailsFragment fragment;

    DetailsNoOpClickListener(CommunityMessageDetailsFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View v) {
    }
}
