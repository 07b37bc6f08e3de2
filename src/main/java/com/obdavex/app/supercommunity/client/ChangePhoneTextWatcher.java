/*
 * Keeps the next button's clickability and look in step with the phone input. Empty text greys the
 * button out and makes it unclickable, while any other text turns it blue with white text. Only
 * afterTextChanged acts; the other two callbacks are empty.
 */
package com.obdavex.app.supercommunity.client;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.obdavex.app.supercommunity.R;

class ChangePhoneTextWatcher implements TextWatcher {

    final ChangePhoneActivity activity;

    ChangePhoneTextWatcher(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty only checks for null or zero length, so an input of a single space
        // already enables the button.
        if (TextUtils.isEmpty(s.toString())) {
            activity.nextButton.setClickable(false);
            Drawable drawable = activity.getResources().getDrawable(R.drawable.bg_cir_gray_2dp);
            activity.nextButton.setBackground(drawable);
            int color = activity.getResources().getColor(R.color.color_gray_99);
            activity.nextButton.setTextColor(color);
        } else {
            activity.nextButton.setClickable(true);
            Drawable drawable = activity.getResources().getDrawable(R.drawable.bg_circular_rect_blue_angle_2dp);
            activity.nextButton.setBackground(drawable);
            int color = activity.getResources().getColor(R.color.lib_pub_color_white);
            activity.nextButton.setTextColor(color);
        }
    }
}
