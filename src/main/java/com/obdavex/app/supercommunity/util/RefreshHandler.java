/*
 * Relays refresh-task messages to EventBus on the thread whose looper created the handler: what 1
 * becomes a compensating refresh event and anything else a regular one, each carrying tickCount as
 * read at delivery time.
 */
package com.obdavex.app.supercommunity.util;

import android.os.Handler;
import android.os.Message;

import com.obdavex.app.supercommunity.model.entity.EventBusObject;

import de.greenrobot.event.EventBus;

class RefreshHandler extends Handler {
  final RefreshTimer timer;

  RefreshHandler(RefreshTimer timer) {
    this.timer = timer;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 1)
      EventBus.getDefault().post(new EventBusObject("EVENT_STATE_REFRESH_COMPENSATE", timer.tickCount));
    else
      EventBus.getDefault().post(new EventBusObject("EVENT_STATE_REFRESH", timer.tickCount));
  }
}
