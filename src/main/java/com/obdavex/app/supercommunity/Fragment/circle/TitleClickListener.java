/*
 * Handles clicks from CircleAllFragment's title bar: the back text leaves the screen and the
 * search icon opens the circle search screen.
 */
package com.obdavex.app.supercommunity.Fragment.circle;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;

class TitleClickListener implements View.OnClickListener {

    final CircleAllFragment fragment;

    TitleClickListener(CircleAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Views are matched by id, so only the left text and the first right icon act; any other
        // view sharing this listener falls through both cases.
        switch (view.getId()) {
            case R.id.title_bar_left_txt:
                fragment.goBack();
                break;
            case R.id.title_bar_right_icon_1: {
                // The type tells CommonFragmentActivity which screen to open, here the circle
                // search reached from the search icon.
                CommonFragmentActivity.startWithType(fragment.getContext(), CommonFragmentActivity.TYPE_SEARCH_CIRCLE);
                break;
            }
        }
    }
}
