package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final CardListItem_5_Resale owner;

    PopupItemClickListener(CardListItem_5_Resale owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The card type 21 check is redundant once the type must equal 6. Only the second popup
        // entry on a type 6 card deletes the card.
        if (position == 1 && owner.cardType != 21
                && owner.cardType == 6) {
            owner.requestDeleteCard();
            if (owner.popupMenu != null) {
                owner.popupMenu.dismiss();
            }
        }
    }
}
