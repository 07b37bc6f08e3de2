/*
 * Group click listener that returns true, marking every group click as handled, so
 * ExpandableListView skips its own expand and collapse and the groups keep their current state.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    GroupClickBlocker(CommunityMeGetIntegralFragment fragment) {
        this.fragment = fragment;
    }

    final CommunityMeGetIntegralFragment fragment;

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
