package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

class CommodityItemClickListener implements View.OnClickListener{
    final CardListItem_3_Commodity commodity ;
    CommodityItemClickListener( CardListItem_3_Commodity commodity) {
        this.commodity = commodity ;
    }

    @Override
    public void onClick(View v) {
        // Adds the goods to the cart first, then closes the dialog if one is showing.
        commodity.addToCart();
        if(commodity.dialog != null && commodity.dialog.isShowing()){
            commodity.dialog.dismiss();
        }
    }
}
