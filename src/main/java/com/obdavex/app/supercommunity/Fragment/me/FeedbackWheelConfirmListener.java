/*
 * Confirm button of the feedback type wheel: it takes the index recorded by the scroll listener,
 * copies that item's id and name into the fragment, shows the name, and dismisses the dialog.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.widget.wheelview.WheelDialogManager;
import com.obdavex.app.supercommunity.widget.wheelview.adapter.items.WheelItem;

import java.util.ArrayList;

class FeedbackWheelConfirmListener implements View.OnClickListener {
    final FeedbackFragment feedbackFragment;
    final ArrayList<WheelItem> items;

    FeedbackWheelConfirmListener(FeedbackFragment f, ArrayList<WheelItem> items) {
        feedbackFragment = f;
        this.items = items;
    }

    @Override
    public void onClick(View v) {

        // An index outside the list keeps the previous type but still closes the dialog. Example:
        // with 3 items, index 3 is ignored.
        if (feedbackFragment.selectedTypeIndex < items.size()) {
            feedbackFragment.typeId = items.get(feedbackFragment.selectedTypeIndex).getId();
            feedbackFragment.typeName = items.get(feedbackFragment.selectedTypeIndex).getName();
            feedbackFragment.typeText.setText(feedbackFragment.typeName);
        }

        WheelDialogManager.getInstance().dismiss();
    }
}
