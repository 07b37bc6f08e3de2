/*
 * Switches the shared list adapter between the comment list (tab "0") and the likers (tab "1"). It
 * records the choice in listMode, which the refresh and load-more code read.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.widget.tab.TabLayout;

class CommentTabSelectListener implements TabLayout.TabChangeListener {
    final CommunityCommentFragment fragment;

    CommentTabSelectListener(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(String currentTabId, String lastTabId) {
        // Any other tab id leaves the list and listMode unchanged.
        switch (currentTabId) {
            case "0":
                fragment.setComments(fragment.commentList);
                fragment.listAdapter.notifyDataSetChanged();
                fragment.listMode = 0;
                break;
            case "1":
                fragment.updateLikers(fragment.likers);
                fragment.listAdapter.notifyDataSetChanged();
                fragment.listMode = 1;
                break;
        }
    }
}
