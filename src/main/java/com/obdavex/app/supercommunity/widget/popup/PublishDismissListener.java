/*
 * When the publish window closes, detaches the presenter, undoing the attachView call in
 * PublishPopup.show().
 */
package com.obdavex.app.supercommunity.widget.popup;

import android.widget.PopupWindow;

class PublishDismissListener implements PopupWindow.OnDismissListener {
    final PublishPopup publishPopup;

    PublishDismissListener(PublishPopup publishPopup) {
        this.publishPopup = publishPopup;
    }

    @Override
    public void onDismiss() {
        if(publishPopup.presenter != null){
            publishPopup.presenter.detachView(false);
        }
    }
}
