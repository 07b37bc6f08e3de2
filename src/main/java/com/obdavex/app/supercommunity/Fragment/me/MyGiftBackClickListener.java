/*
 * Sends a click on the title bar's left text to the gift fragment's goBack. Clicks on any other
 * view, including the right title text it is also attached to, do nothing.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.R;

class MyGiftBackClickListener implements View.OnClickListener {
    final MyGiftFragment fragment;

    MyGiftBackClickListener(MyGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_txt) {
            fragment.goBack();
        }
    }
}
