/*
 * Handles taps on items in a PiCommentListFragment list: each tap logs the tapped position under
 * the fragment's fragmentName tag, then checks whether that fragment's list view can still scroll
 * upward, meaning it is not at its top.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final PiCommentListFragment fragment;

    CommentItemClickListener(PiCommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i(fragment.fragmentName,"132 position:" + position);
        if (fragment.refreshLayout.getListView().canScrollVertically(-1)) {

        }
    }
}
