package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;
import android.widget.PopupWindow;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.service.click.AdClickHandler;

/**
 * Handles taps on the ad views. The view tag must be a String, since it is cast and passed to
 * reportAdClick.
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
                // Needs at least one of adBean or activity; when both are null, the tap does
                // nothing and the window stays open.
                if ((AdPopupHelper.adBean != null || (AdPopupHelper.activity != null))) {
                    new AdClickHandler(AdPopupHelper.activity, AdPopupHelper.adBean);
                    AdPopupHelper.reportAdClick((String) view.getTag());
                    window.dismiss();
                }
                break;
        }
    }
}
