/*
 * Deletes one picked image from the feedback fragment. It removes the path at the position
 * captured when the listener was built. If no paths remain, the fragment's image state is reset.
 * The adapter is then told to redraw.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.util.Log;
import android.view.View;

class FeedbackDeleteClickListener implements View.OnClickListener {
    final FeedbackFragment.ImageAdapter adapter;
    final int position;

    FeedbackDeleteClickListener(FeedbackFragment.ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Log.i(adapter.fragment.fragmentName, "594 你点击删除了按钮" + position);
        adapter.fragment.imagePaths.remove(position);
        // Only the transition to an empty list triggers resetImages; removing one of several
        // images just redraws.
        if (adapter.fragment.imagePaths.size() == 0) {
            adapter.fragment.resetImages();
        }
        adapter.notifyDataSetChanged();
    }
}
