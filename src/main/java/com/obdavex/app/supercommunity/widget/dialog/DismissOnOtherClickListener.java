/*
 * Closes FlagPopup's popup window when the view with id other_click is clicked, provided the
 * window exists and is showing; clicks on views with any other id do nothing.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;

import com.obdavex.app.supercommunity.R;

class DismissOnOtherClickListener implements View.OnClickListener {

    final FlagPopup owner;

    DismissOnOtherClickListener(FlagPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.other_click:
                if (owner.popupWindow != null) {
                    if (owner.popupWindow.isShowing()) {
                        owner.popupWindow.dismiss();
                    }
                }

                break;
        }
    }
}
