package com.obdavex.app.supercommunity.adpater.item;

import android.text.TextUtils;
import android.view.View;

import com.obdavex.app.supercommunity.client.ServiceWebActivity;

/**
 * Opens the ticket's detailUrl in ServiceWebActivity when clicked; a null or empty URL, as
 * TextUtils.isEmpty checks, makes the click do nothing.
 */
class TicketItemClickListener implements View.OnClickListener {
  final TicketVerticalListItem item;

  TicketItemClickListener(TicketVerticalListItem base) {
    this.item = base;
  }

  @Override
  public void onClick(View view) {
    if (!TextUtils.isEmpty(item.detailUrl)) {
      ServiceWebActivity.launch(item.getContext(), item.detailUrl);
    }
  }
}
