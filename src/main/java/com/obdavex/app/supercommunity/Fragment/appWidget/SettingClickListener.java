/*
 * Click handler for the fragment's two title buttons and its location text. The right button saves
 * the selection through saveDefaultSetting, opens a follow-up screen chosen by the fragment's
 * clickSource, then finishes the host activity. The left button opens the all-service screen for
 * "pay" and "idearepair" and otherwise only finishes. The location text opens
 * WidgetSearchCityActivity for a result with request code 0, passing the loaded city list and the
 * current label.
 */
package com.obdavex.app.supercommunity.Fragment.appWidget;

import android.content.Intent;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.client.WidgetSearchCityActivity;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.util.LogUtils2;

import java.io.Serializable;

class SettingClickListener implements View.OnClickListener {
    final DefaultSettingFragment fragment;

    SettingClickListener(DefaultSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_right_txt:
                fragment.saveDefaultSetting();
                // Sources with no case here, such as "default", only reach the finish call below
                // the switch.
                switch (fragment.clickSource) {
                    case "park":
                        // Sources "park", "pay" and "idearepair" reopen the host as the all-service
                        // screen.
                        DefaultSettingFragment.launch(fragment.requireHostActivity(), CommonFragmentActivity.TYPE_ALL_SERVICE);
                        break;
                    case "pay":
                        DefaultSettingFragment.launch(fragment.requireHostActivity(), CommonFragmentActivity.TYPE_ALL_SERVICE);
                        break;
                    case "idearepair":
                        DefaultSettingFragment.launch(fragment.requireHostActivity(), CommonFragmentActivity.TYPE_ALL_SERVICE);
                        break;
                    case "entrance":
                        // "entrance" opens CommunityActivity with the "community" string saved in
                        // SharedPrefs.
                        Intent intent = new Intent(fragment.requireHostActivity(), CommunityActivity.class);
                        intent.putExtra("community", SharedPrefs.getInstance().getString("community"));
                        fragment.requireHostActivity().startActivity(intent);
                        break;
                    case "setting":
                        fragment.requireHostActivity().finish();
                        break;
                }
                // Runs after every branch; finishing after startActivity leaves the newly launched
                // screen in place of this one.
                fragment.requireHostActivity().finish();
                break;
            case R.id.title_bar_left_txt:
                // As with the right button, every source, matched or not, ends at the finish call
                // after this switch.
                switch (fragment.clickSource) {
                    case "park":
                        fragment.requireHostActivity().finish();
                        break;
                    case "pay":
                        // Back from "pay" or "idearepair" also opens the all-service screen; the
                        // other sources just close.
                        DefaultSettingFragment.launch(fragment.requireHostActivity(), CommonFragmentActivity.TYPE_ALL_SERVICE);
                        break;
                    case "idearepair":
                        DefaultSettingFragment.launch(fragment.requireHostActivity(), CommonFragmentActivity.TYPE_ALL_SERVICE);
                        break;
                    case "entrance":
                        fragment.requireHostActivity().finish();
                        break;
                    case "setting":
                        fragment.requireHostActivity().finish();
                        break;
                }
                fragment.requireHostActivity().finish();
                break;
            case R.id.default_setting_location:
                Intent intent;
                intent = new Intent(fragment.requireHostActivity(), WidgetSearchCityActivity.class);
                // The cast needs cityList to be a Serializable list or null. It stays null when a
                // saved city skipped the city list request.
                intent.putExtra("cityList", (Serializable) fragment.cityList);
                // Copied into the fragment as well as sent, so it records the label at the moment
                // of the tap.
                fragment.currentCity = fragment.cityText.getText().toString();
                LogUtils2.logDebugWithTag("cy-currentcity", "---" + fragment.currentCity);
                intent.putExtra("currentCity", fragment.currentCity);
                // Started from the fragment rather than the activity, so the result returns to
                // DefaultSettingFragment.onActivityResult with code 0.
                fragment.startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }
}
