/*
 * Timer task that, when it fires, re-enables the fragment's submit view and switches its
 * background to the normal drawable.
 */
package com.obdavex.app.supercommunity.mvp.module.me.fragment;

import androidx.core.content.ContextCompat;

import com.d.lib.common.component.compat.TimerTaskCompat;
import com.obdavex.app.supercommunity.R;

class ApplyLogoutEnableTask extends TimerTaskCompat {
    final ApplyLogoutFragment fragment;

    ApplyLogoutEnableTask(ApplyLogoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The timer can fire after the fragment has detached or its activity has begun closing;
        // getActivity() would then be null or the views stale, so the update is skipped.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            this.fragment.submitView.setEnabled(true);
            this.fragment.submitView.setBackgroundDrawable(ContextCompat.getDrawable(this.fragment.getActivity(), R.drawable.corner_bg_apply_logout_next_normal));
        }
    }
}
