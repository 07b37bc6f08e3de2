/*
 * Click listener for MessageDetailsInfoFragment's title bar. A click on the left title-bar text
 * leaves the screen; clicks from any other view id fall through the switch and do nothing.
 */
package com.obdavex.app.supercommunity.Fragment.message;

import android.view.View;

import com.obdavex.app.supercommunity.R;

class TitleBackClickListener implements View.OnClickListener {

    final MessageDetailsInfoFragment fragment;

    TitleBackClickListener(MessageDetailsInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_txt:
                fragment.goBack();
                break;
        }
    }
}
