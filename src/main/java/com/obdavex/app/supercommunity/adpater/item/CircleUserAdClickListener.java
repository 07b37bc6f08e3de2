/*
 * Opens CommonThirdActivity with type 59 from the application context when the view with id
 * label_right is tapped; taps on any other view do nothing.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonThirdActivity;

class CircleUserAdClickListener implements View.OnClickListener {
    final CircleUserAd ad;

    CircleUserAdClickListener(CircleUserAd circleUserAd) {
        this.ad = circleUserAd;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.label_right) {
            CommonThirdActivity.startWithType(App.getInstance(), (short) 59);
        }
    }
}
