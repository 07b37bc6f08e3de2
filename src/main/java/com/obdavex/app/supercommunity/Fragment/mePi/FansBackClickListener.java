/*
 * Back-button handler for PiMainFansFragment: a click on the view with id title_bar_left_txt
 * finishes the host activity, and clicks from views with any other id fall through the switch.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.view.View;

import com.obdavex.app.supercommunity.R;

class FansBackClickListener implements View.OnClickListener {
    final PiMainFansFragment fragment;

    FansBackClickListener(PiMainFansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_txt:
                fragment.requireHostActivity().finish();
                break;
        }

    }
}
