/*
 * Click dispatcher for the periphery service screen: after dropping repeated clicks, it switches
 * on the view id to close the host activity, open the category, activities, settings or search
 * screens, or re-sort the list through the fragment. Unmatched ids do nothing.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.client.OtherFragmentActivity;
import com.obdavex.app.supercommunity.client.WidgetAppDefaultActivity;
import com.obdavex.app.supercommunity.util.SystemUtil;

class PeripheryServiceClickListener implements View.OnClickListener {
    final PeripheryServiceFragment serviceFragment;

    PeripheryServiceClickListener(PeripheryServiceFragment fragment) {
        serviceFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Returns when isRepeatedClick is true, so every click this returns on is dropped.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.title_bar_left_txt:
                // Back in the title bar ends the whole host activity rather than popping a
                // fragment.
                serviceFragment.requireHostActivity().finish();
                break;
            case R.id.all_classi:
                // The screen type picks which screen the host activity opens.
                OtherFragmentActivity.launch(serviceFragment.getContext(), OtherFragmentActivity.TYPE_PERIPHERY_CLASSI);
                break;
            // Distance and score headers re-sort through the fragment instead of opening a new
            // screen.
            case R.id.distance_classi:
                serviceFragment.sortByDistance();
                break;
            case R.id.score_classi:
                serviceFragment.sortByScore();
                break;
            case R.id.goplay_activities_icon:
                CommonFragmentActivity.startWithType(serviceFragment.requireHostActivity(),
                        (short) 53);
                break;
            case R.id.floor_layout:
                WidgetAppDefaultActivity.start(serviceFragment.requireHostActivity(), "setting");
                break;
            // The edit box and its surrounding layout share one case, so a tap on either opens the
            // same search screen.
            case R.id.title_bar_edit:
            case R.id.title_bar_search_edit_layout:
                CommonFragmentActivity.startWithType(serviceFragment.requireHostActivity(),
                        CommonFragmentActivity.TYPE_PERIPHERY_SEARCH);
                break;

        }
    }
}
