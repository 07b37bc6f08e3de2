/*
 * Dispatches taps on PeripheryFragment's screen by view id once repeated clicks are dropped: the
 * distance and score labels change the sort, the left title text closes the host activity, the
 * all-categories label opens the category screen and the activities icon opens another screen.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.client.OtherFragmentActivity;
import com.obdavex.app.supercommunity.util.SystemUtil;

class PeripheryClickListener implements View.OnClickListener {
    final PeripheryFragment fragment;


    PeripheryClickListener(PeripheryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // If isRepeatedClick returns true the click is dropped before any branch runs.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.distance_classi: {
                // The sorting itself happens in the fragment's selectDistance and selectScore;
                // this listener only routes.
                this.fragment.selectDistance();
                break;
            }
            case R.id.score_classi: {
                this.fragment.selectScore();
                break;
            }
            case R.id.title_bar_left_txt: {
                this.fragment.requireHostActivity().finish();
                break;
            }
            case R.id.all_classi:
                // The category picker opens as the periphery category screen. It is started through
                // OtherFragmentActivity, unlike the activities entry.
                OtherFragmentActivity.launch(this.fragment.getContext(), OtherFragmentActivity.TYPE_PERIPHERY_CLASSI);
                break;
            case R.id.goplay_activities_icon: {
                // The activities screen is started with the type code 53 passed as a short, from
                // the host activity rather than from getContext().
                CommonFragmentActivity.startWithType(this.fragment.requireHostActivity(), (short) 53);
                break;
            }
            default: {
            }
        }
    }
}
