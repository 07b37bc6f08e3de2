/*
 * Confirms a wheel choice. It reads the item at the fragment's cityIndex from the list given at
 * construction, shows its text in typeText and parses its value into selectedCategoryId, then
 * closes the wheel dialog.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.view.View;

import com.obdavex.app.supercommunity.widget.wheelview.WheelDialogManager;
import com.obdavex.app.supercommunity.widget.wheelview.adapter.items.WheelItem;

import java.util.ArrayList;

class WheelConfirmClickListener implements View.OnClickListener {

    final CommunityCommentFoundFragment fragment;

    final ArrayList wheelItems;

    WheelConfirmClickListener(CommunityCommentFoundFragment fragment, ArrayList wheelItems) {
        this.fragment = fragment;
        this.wheelItems = wheelItems;
    }

    @Override
    public void onClick(View view) {
        // An index past the list, such as 4 with three items, skips the update and only closes the
        // dialog. A non-numeric value makes Integer.valueOf throw NumberFormatException.
        if (wheelItems.size() > fragment.cityIndex) {
            fragment.typeText.setText(((WheelItem) wheelItems.get(fragment.cityIndex)).getText());
            fragment.selectedCategoryId = Integer.valueOf(((WheelItem) wheelItems.get(fragment.cityIndex)).getValue());
        }
        WheelDialogManager.getInstance().dismiss();
    }
}
