/*
 * Handles taps in the manager card popup. The backdrop and cancel close the popup; save closes it
 * and then starts saving the card. Other ids do nothing.
 */
package com.obdavex.app.supercommunity.widget;

import android.view.View;

import com.obdavex.app.supercommunity.R;

class ManagerDialogClickListener implements View.OnClickListener {
    final ManagerCardDialog owner;

    ManagerDialogClickListener(ManagerCardDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container:
            case R.id.icon_cancel:
                // The isShowing check avoids dismissing a popup that is already closed.
                if (owner.dialog.isShowing()) owner.dialog.dismiss();
                break;
            case R.id.icon_save:
                if (owner.dialog.isShowing()) owner.dialog.dismiss();
                // saveCard works on the views kept in the owner's fields, so it is called after
                // the popup has been dismissed.
                owner.saveCard();
                break;
        }
    }
}
