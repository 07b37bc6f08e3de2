/*
 * Handles a tap on a group header in FlagPopup's list: it flips the group's indicator, stores the
 * community id and name, and decides the click's outcome. A group with entries in getLoudongs
 * returns false, so the list expands or collapses it as usual. A group without them is itself the
 * final choice: it is reported with child id -1 and a null name, marked selected with child -1,
 * the popup is dismissed, and collapseOthers' result is returned.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;
import android.widget.ExpandableListView;

import com.obdavex.app.supercommunity.model.entity.community.CommunityHomeQRCodeEntityWrapper;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final FlagPopup owner;

    GroupClickListener(FlagPopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        CommunityHomeQRCodeEntityWrapper.Data data = owner.displayGroups.get
                (groupPosition);
        // The click toggles the group, so the indicator shows the opposite of its current state.
        boolean collapse = parent.isGroupExpanded(groupPosition);
        owner.adapter.updateGroupIndicator(groupPosition, !collapse);
        owner.selectedGroup = data.getCommunityId();
        owner.selectedTitle = data.getCommunityName();
        if (data.getLoudongs() != null && data.getLoudongs().size() > 0) {

        } else {
            owner.selectListener.onFlagSelected(data.getCommunityId(), data.getCommunityName(), -1, null);
            owner.adapter.setSelected(groupPosition, -1);
            owner.popupWindow.dismiss();
            return owner.collapseOthers(owner.listView, groupPosition);
        }
        return false;
    }
}
