/*
 * Deletes one image path from a CommunityCommentFoundFragment when its delete button is clicked.
 * It then leaves delete mode, tells the fragment when no paths remain, and refreshes the grid.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.util.Log;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final CommunityCommentFoundFragment.ImageGridAdapter holder;
    final int position;

    DeleteClickListener(CommunityCommentFoundFragment.ImageGridAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        Log.i(holder.fragment.fragmentName, "594 你点击删除了按钮" + position);
        // remove(int) shifts every later path down one place.
        holder.fragment.imagePaths.remove(position);
        holder.setDeleteMode(false);
        if (holder.fragment.imagePaths.size() == 0) {
            holder.fragment.onImagesEmpty();
        }
        holder.notifyDataSetChanged();


    }
}
