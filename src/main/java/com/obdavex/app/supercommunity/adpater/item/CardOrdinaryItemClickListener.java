package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles the card's popup menu. Row 0 toggles the favourite, and row 1 acts only for card
 * type 6.
 */
class CardOrdinaryItemClickListener implements AdapterView.OnItemClickListener {
    final CardListItem_1_Ordinary cardItem;
    CardOrdinaryItemClickListener(CardListItem_1_Ordinary item) {
        this.cardItem = item;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (position == 0) {
            // favorite flips on every tap of row 0, so taps alternate between removing and adding
            // the favourite.
            if (cardItem.favorite) {
                cardItem.requestUnfavor();
                cardItem.favorite = false;
            } else {
                cardItem.requestFavor();
                cardItem.favorite = true;
            }
        } else if (position == 1) {
            // Type 21 and every type other than 6 leave row 1 without effect; only type 6 deletes
            // and closes the menu.
            if (cardItem.cardType != 21) {
                if (cardItem.cardType == 6) {
                    cardItem.requestDeleteCard();
                    if (cardItem.popupMenu != null) {
                        cardItem.popupMenu.dismiss();
                    }

                }
            }
        }
    }
}
