/*
 * Handles a click on the title bar's left text by finishing the host activity and then calling the
 * fragment's goBack. Clicks on other views do nothing.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.app.Activity;
import android.view.View;

import com.obdavex.app.supercommunity.R;

class FeedbackMsgBackClickListener implements View.OnClickListener {
    final FeedbackMsgFragment fragment;

    FeedbackMsgBackClickListener(FeedbackMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_txt) {
            // requireHostActivity is read before finish so the fragment still resolves its
            // activity; goBack runs after the finish call.
            Activity activity = fragment.requireHostActivity();
            activity.finish();
            fragment.goBack();
        }
    }
}
