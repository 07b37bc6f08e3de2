package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;

/**
 * A tap on the dimmed part around the post menu closes it.
 */
class PostMenuDismissListener implements View.OnClickListener {
    final PostMenuPopup popup;

    PostMenuDismissListener(PostMenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Checked first, so a tap while the menu is already closing does nothing.
        if (popup.getPopupWindow().isShowing()) {
            popup.getPopupWindow().dismiss();
        }
    }
}
