/*
 * Runnable that sets wechatTipView of a CommunityMeInformationFragment to the string resource
 * resId, and skips the update when that view is null.
 */
package com.obdavex.app.supercommunity.Fragment.me;

class SetTextIntRunnable implements Runnable {
    SetTextIntRunnable(CommunityMeInformationFragment fragment, int text) {
        this.fragment = fragment;
        this.resId = text;
    }

    final CommunityMeInformationFragment fragment;
    final int resId;

    @Override
    public void run() {
        if (fragment.wechatTipView != null) {
            fragment.wechatTipView.setText(resId);
        }
    }
}
