/*
 * Finishes the host activity of PeripheryClassiFragment when the title bar's left text is tapped;
 * a click from any other view id is ignored.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.view.View;

import com.obdavex.app.supercommunity.R;

class ClassiBackClickListener implements View.OnClickListener {

    final PeripheryClassiFragment fragment;

    ClassiBackClickListener(PeripheryClassiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_txt) {
            this.fragment.requireHostActivity().finish();
        }
    }
}
