/*
 * Handles the rows of the card's more menu by position. Row 0 toggles favorite and row 1 deletes;
 * other positions do nothing.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;
import android.widget.AdapterView;

class RentingDetailsMenuItemListener implements AdapterView.OnItemClickListener {

    final CardListItem_7_Renting_Details details;
    RentingDetailsMenuItemListener(CardListItem_7_Renting_Details details) {
        this.details = details;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        switch (position) {
            case 0: // 收藏
                // favored is flipped as soon as the request method returns, before any result. The
                // favor and unfavor callbacks set it again on success and put it back on error.
                if (details.favored) {
                    details.cancelFavor();
                    details.favored = false;
                } else {
                    details.addFavor();
                    details.favored = true;
                }
                break;
            case 1: // 删除
                // The combined test passes only when type is 6, so only that type deletes. The
                // popup is dismissed after deleteCard returns.
                if (details.type != 21 && details.type == 6) {
                    details.deleteCard();
                    if (details.popupWindow != null) {
                        details.popupWindow.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }
}
