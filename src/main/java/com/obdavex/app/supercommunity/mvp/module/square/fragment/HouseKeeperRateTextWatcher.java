/*
 * Logs each stage of an edit to a watched text field at debug level, printing the full current
 * text each time. None of its methods alters the text or the fragment.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

class HouseKeeperRateTextWatcher implements TextWatcher {
    final HouseKeeperRateFragment rateFragment;

    HouseKeeperRateTextWatcher(HouseKeeperRateFragment fragment) {
        this.rateFragment = fragment;
    }

    /**
     * Android calls the three methods in this order for every edit: before, on, then after.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.d("dsiner", "--> beforeTextChanged: " + s.toString());

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.d("dsiner", "--> onTextChanged: " + s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.d("dsiner", "--> afterTextChanged: " + s.toString());
    }
}
