/*
 * A long-press handler for a WebView that, for one kind of hit-test result, opens a confirmation
 * dialog offering to save the pressed item's URL. The dialog is stored in a one-element array
 * shared with the save and cancel listeners, so those buttons can dismiss the same instance
 * created here.
 */
package com.obdavex.app.supercommunity.webview;

import android.view.View;
import android.webkit.WebView;

import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog;

class ImageLongClickListener implements View.OnLongClickListener {
    final WebViewHelper owner;
    final ConfirmDialog[] dialogHolder;

    ImageLongClickListener(WebViewHelper owner, ConfirmDialog[] dialogHolder) {
        this.owner = owner;
        this.dialogHolder = dialogHolder;
    }

    public boolean onLongClick(View view) {
        WebView.HitTestResult hitTestResult = ((WebView) view).getHitTestResult();
        if (hitTestResult == null) return false;
        int type = hitTestResult.getType();
        // Only hit type 5 reaches the dialog. Every other type, and a null result, returns false,
        // which leaves the long press unconsumed.
        if (type != WebView.HitTestResult.PHONE_TYPE &&
                type != WebView.HitTestResult.GEO_TYPE &&
                type != WebView.HitTestResult.EMAIL_TYPE &&
                type == 5) {
            String url = hitTestResult.getExtra();
            dialogHolder[0] = ConfirmDialog.create(owner.activity, "保存图片？", "取消", "确定",
                    new SaveImageClickListener(this, url),
                    new CancelClickListener(this));
            ConfirmDialog dialog = dialogHolder[0];
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return true;
        } else {
            return false;
        }
    }

}
