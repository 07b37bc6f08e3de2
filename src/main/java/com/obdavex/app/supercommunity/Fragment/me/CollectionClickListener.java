/*
 * Reloads the collection fragment's data with the fragment's current sort type when clicked,
 * unless SystemUtil reports the click as a too-fast repeat.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.util.SystemUtil;

class CollectionClickListener implements View.OnClickListener {
    final CommunityMeCollectionFragment fragment;

    CollectionClickListener(CommunityMeCollectionFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        if (SystemUtil.isRepeatedClick()) { //过滤快速点击事件
            return;
        }
        fragment.loadData(fragment.sortType);
    }
}
