/*
 * Expands the entrance-code panel on tap by calling switchBlueQrTab(true), skipping the call while
 * qrContentLayout is already visible so repeated taps change nothing.
 */
package com.obdavex.app.supercommunity.Fragment.EntranceGuard;

import android.view.View;

/**
 * 点击展开进门码面板
 */
class ExpandPanelClickListener implements View.OnClickListener {

    final EntranceGuardFragment fragment;

    ExpandPanelClickListener(EntranceGuardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.qrContentLayout.getVisibility() != View.VISIBLE) {
            this.fragment.switchBlueQrTab(true);
        }
    }
}
