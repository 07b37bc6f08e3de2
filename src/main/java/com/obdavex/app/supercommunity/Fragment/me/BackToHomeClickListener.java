/*
 * Click handler that, unless the tap repeats too quickly, finishes the activity hosting a
 * MyGiftListFragment and then posts an EventBus event named EVENT_STATE_HOME_TAB_CONTENT_CHANGE
 * with the value 3 to its subscribers.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.util.SystemUtil;

import de.greenrobot.event.EventBus;

class BackToHomeClickListener implements View.OnClickListener {
    BackToHomeClickListener(MyGiftListFragment fragment) {
        this.fragment = fragment;
    }

    final MyGiftListFragment fragment;

    @Override
    public void onClick(View view) {
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        fragment.getActivity().finish();
        EventBus.getDefault()
            .post(new EventBusObject("EVENT_STATE_HOME_TAB_CONTENT_CHANGE", 3));
    }
}
