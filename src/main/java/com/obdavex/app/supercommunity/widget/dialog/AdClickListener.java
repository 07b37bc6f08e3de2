package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;
import android.widget.PopupWindow;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.service.click.AdClickHandler;

/**
 * Handles taps on the ad views. The view tag must be a String, since it is cast and passed to
 * onAdTagClick.
 */
final class AdClickListener implements View.OnClickListener {
    final PopupWindow window;

    AdClickListener(PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ad_pic:
            case R.id.ad_pic_and_txt:
            case R.id.text_ad_content:
                // Needs at least one of adActivity or adContext; when both are null, the tap does
                // nothing and the window stays open.
                if ((AdPopupHelper.adActivity != null || (AdPopupHelper.adContext != null))) {
                    new AdClickHandler(AdPopupHelper.adContext, AdPopupHelper.adActivity);
                    AdPopupHelper.onAdTagClick((String) view.getTag());
                    window.dismiss();
                }
                break;
        }
    }
}
