/*
 * Handles taps on a video-circle card's popup menu: row 0 toggles the favourite, and row 1 deletes
 * the card for cardType 6 only.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;
import android.widget.AdapterView;

class VideoCircleItemClickListener implements AdapterView.OnItemClickListener {
    final CardListItem_8_Video_Circle circleItem;
    VideoCircleItemClickListener(CardListItem_8_Video_Circle item) {
        this.circleItem = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (position == 0) {
            // favored flips as soon as the request is sent, not when it succeeds, so taps
            // alternate between unfavor and favor.
            if (circleItem.favored) {
                circleItem.requestUnfavor();
                circleItem.favored=false;
            } else {
                circleItem.requestFavor();
                circleItem.favored=true;

            }
        } else if (position == 1) {
            if(circleItem.cardType!= 21){
                //删除
                if(circleItem.cardType== 6){
                    circleItem.requestDeleteCard();
                    // The dialog is dismissed only if it exists. For type 21, or any type other
                    // than 6, row 1 does nothing.
                    if(circleItem.popupDialog!=null){
                        circleItem.popupDialog.dismiss();
                    }

                }
                return;
            }
        }
    }
}
