/*
 * Acts through the renting card it holds. Row 0 works for any card type, while rows 1 and 2 act
 * only on cards of type 6 and then close the popup if it exists.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles the card's popup menu rows by position: 0 toggles, 1 deletes and 2 marks the house rented.
 */
class RentingMenuItemClickListener implements AdapterView.OnItemClickListener {
    final CardListItem_6_Renting renting;

    RentingMenuItemClickListener(CardListItem_6_Renting cardListItem_6_Renting) {
        this.renting = cardListItem_6_Renting;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (position) {
            case 0:
                // Row 0 removes or adds the favourite and flips isFavorite to keep
                // track; it leaves the menu open.
                if (this.renting.isFavorite) {
                    this.renting.requestUnfavor();
                    this.renting.isFavorite = false;
                    return;
                }
                this.renting.requestFavor();
                this.renting.isFavorite = true;
                return;
            case 1:
                // The test reduces to cardType 6. For any other type, 21 included, the row does
                // nothing and the menu stays open.
                if (this.renting.cardType != 21 && this.renting.cardType == 6) {
                    this.renting.requestDeleteCard();
                    // When popupMenu is null the dismissal is skipped; the delete request has
                    // already been sent either way.
                    if (this.renting.popupMenu != null) {
                        this.renting.popupMenu.dismiss();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // Same rule as row 1: only type 6 cards send the rented request and close the
                // menu.
                if (this.renting.cardType != 21 && this.renting.cardType == 6) {
                    this.renting.requestMarkRented();
                    if (this.renting.popupMenu != null) {
                        this.renting.popupMenu.dismiss();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
