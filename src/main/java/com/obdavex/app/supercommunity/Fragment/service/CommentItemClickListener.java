/*
 * Item-click listener for the comment list fragment; it keeps that fragment in a final field, and
 * its onItemClick takes no action on a tap.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.view.View;
import android.widget.AdapterView;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final CommunityServiceCommentListFragment fragment;

    CommentItemClickListener(CommunityServiceCommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
