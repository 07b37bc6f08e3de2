/*
 * Click listener whose onClick does nothing. Setting it on a view makes taps there trigger no
 * action.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

/**
 * Description: CommunityMeCollectionFragment 的监听器
 */
class NoOpClickListener implements View.OnClickListener {

    final CommunityMeCollectionFragment fragment;

    NoOpClickListener(CommunityMeCollectionFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        //啥也不干
    }
}
