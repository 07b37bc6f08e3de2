/*
 * Handles taps on a periphery card: only the periphery_item view reacts, by calling share on the
 * card unless the tap repeats a recent one, and then logging the card's share URL.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.SystemUtil;

class PeripheryClickListener implements View.OnClickListener {
  final CardListItem_Periphery periphery;
  PeripheryClickListener(CardListItem_Periphery base) {
    this.periphery = base;
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    switch (id) {
      case R.id.periphery_item:
      {
        // A true result means the click repeats a recent one, so share is not called twice.
        if (SystemUtil.isRepeatedClick()) {
          return;
        }

        periphery.share();
        // Logs shareUrl as it stands right after share returns.
        LogUtil.logDebugWithTag("cy--221", "url:" + periphery.shareUrl);
      }
      break;

      default:
        break;
    }
  }
}
