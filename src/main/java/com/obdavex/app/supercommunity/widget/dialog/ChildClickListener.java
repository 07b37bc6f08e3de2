/*
 * Handles a tap on a child row in FlagPopup's expandable list. It stores the tapped group's
 * community id and name on the owner, reports the chosen child's id and name through the owner's
 * selection listener, and marks that row selected in the adapter. It then dismisses the popup and
 * returns whatever collapseOthers returns for this group.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;
import android.widget.ExpandableListView;

import com.obdavex.app.supercommunity.model.entity.community.QRCommunityListEntityWrapper;

import java.util.List;

class ChildClickListener implements ExpandableListView.OnChildClickListener {

    final FlagPopup owner;

    ChildClickListener(FlagPopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        List<QRCommunityListEntityWrapper.Loudongs> childs = owner.displayGroups.get(groupPosition).getLoudongs();
        owner.selectedGroup = owner.displayGroups.get(groupPosition).getCommunityId();
        owner.selectedTitle = owner.displayGroups.get(groupPosition).getCommunityName();
        // With a null or empty child list, nothing is reported or marked, but the group id and
        // title are still stored and the popup still closes.
        if (childs != null && childs.size() > 0) {
            owner.selectListener.onFlagSelected(owner.selectedGroup, owner.selectedTitle, childs.get(childPosition).getId(),
                    childs
                    .get(childPosition).getName());
            owner.adapter.setSelected(groupPosition, childPosition);

        }


        owner.popupWindow.dismiss();
        return owner.collapseOthers(owner.listView, groupPosition);
    }


}
