/*
 * Collapses the panel back to the bluetooth view by calling switchBlueQrTab(false), unless
 * blueNoFlag is showing or blueContentLayout is already visible.
 */
package com.obdavex.app.supercommunity.Fragment.EntranceGuard;

import android.view.View;

/**
 * 点击收起进门码面板
 */
class HidePanelClickListener implements View.OnClickListener {

    final EntranceGuardFragment fragment;

    HidePanelClickListener(EntranceGuardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // blueNoFlag 可见时不响应点击
        if (this.fragment.blueNoFlag.getVisibility() == View.VISIBLE) {
            return;
        }

        if (this.fragment.blueContentLayout.getVisibility() != View.VISIBLE) {
            this.fragment.switchBlueQrTab(false);
        }
    }
}
