/*
 * Each row gets a listener holding its mall entry. A click starts the detail activity from the
 * row's context, passing the entry and a page type.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Intent;
import android.view.View;

import com.obdavex.app.supercommunity.client.CommunityMeIntegrationSecActivity;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegralMallBean;

/**
 * Opens the points-mall detail page (type 11) for the entry bound to the row.
 */
class ShoppingItemClickListener implements View.OnClickListener {

    final CommunityIntegralShoppingItem item;
    final IntegralMallBean.DataBean.ListBean entity;

    ShoppingItemClickListener(CommunityIntegralShoppingItem item, IntegralMallBean.DataBean.ListBean entity) {
        this.item = item;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(item.getContext(), CommunityMeIntegrationSecActivity.class);
        // The cast makes this a short extra, so the receiver must read it with getShortExtra;
        // reading it as an int would not find it.
        intent.putExtra("type", (short) 11);
        intent.putExtra("mallInfo", entity);
        item.getContext().startActivity(intent);
    }
}
