/*
 * Applies the wheel dialog's current choice to a CommunityCommentFoundFragment. When categoryIndex
 * is within the list, it resets the selected category, refreshes the categories from the matching
 * post data, and stores and shows the item's id and name. The dialog is dismissed either way.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.view.View;

import com.obdavex.app.supercommunity.widget.wheelview.WheelDialogManager;
import com.obdavex.app.supercommunity.widget.wheelview.adapter.items.WheelItem;

import java.util.ArrayList;

class WheelItemClickListener implements View.OnClickListener {
    final CommunityCommentFoundFragment fragment;
    final ArrayList list;

    WheelItemClickListener(CommunityCommentFoundFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }


    @Override
    public void onClick(View view) {
        // The same index is also used on postWrapper's data list, so it must be valid there too.
        if (fragment.categoryIndex < list.size()) {
            fragment.selectedCategoryId = -1;
            fragment.updateCategories(fragment.postWrapper.getData().get(fragment.categoryIndex));
            fragment.communityId = String.valueOf(((WheelItem) list.get(fragment.categoryIndex)).getId());
            fragment.cityName = String.valueOf(((WheelItem) list.get(fragment.categoryIndex)).getName());
            fragment.dwellingText.setText(fragment.cityName);
        }
        WheelDialogManager.getInstance().dismiss();


    }
}
