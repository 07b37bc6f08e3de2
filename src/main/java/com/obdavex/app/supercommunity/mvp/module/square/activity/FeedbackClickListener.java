/*
 * Closes the housekeeper feedback screen when the title bar's left text is tapped; a click on any
 * other view id falls through the switch and does nothing.
 */
package com.obdavex.app.supercommunity.mvp.module.square.activity;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;

class FeedbackClickListener implements View.OnClickListener {
    final HousekeeperFeedbackActivity activity;

    FeedbackClickListener(HousekeeperFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_txt:
                // When isRepeatedClick returns true, the tap is ignored and the screen stays open.
                if (SystemUtil.isRepeatedClick()) return;
                activity.finish();
                break;
        }
    }
}
