/*
 * Releases the popup's WebView through WebViewHelper when the window closes, which follows the
 * exit slide ending in superDismiss.
 */
package com.obdavex.app.supercommunity.widget.popup;

import android.widget.PopupWindow;

import com.obdavex.app.supercommunity.webview.WebViewHelper;

class DetailDismissListener implements PopupWindow.OnDismissListener{
    final DetailPopup detailPopup;

    DetailDismissListener(DetailPopup detailPopup) {
        this.detailPopup = detailPopup;
    }

    @Override
    public void onDismiss() {
        WebViewHelper.destroyWebView(detailPopup.webView);
    }
}
