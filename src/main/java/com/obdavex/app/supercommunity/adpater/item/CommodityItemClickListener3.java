/*
 * Handles taps in the commodity card's popup menu list. Only position 1 has an action, and what
 * that action is depends on the card type.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;
import android.widget.AdapterView;

class CommodityItemClickListener3 implements AdapterView.OnItemClickListener {
    final CardListItem_3_Commodity commodity;

    CommodityItemClickListener3(CardListItem_3_Commodity commodity) {
        this.commodity = commodity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Any other position, including 0, falls through with no effect.
        if (position == 1) {
            int cardType = this.commodity.cardType;
            // Card type 21 ignores the tap. Type 6 deletes the card, and any other type does
            // nothing.
            if (cardType == 21) {
                return;
            }
            if (cardType == 6) {
                this.commodity.requestDeleteCard();
                // The popup may be absent, so it is dismissed only when present, right after the
                // delete request is sent.
                if (this.commodity.popupMenu != null) {
                    this.commodity.popupMenu.dismiss();
                }
            }
        }
    }
}
