/*
 * Share listener for PiMainActivity whose onShareResponse is empty, so a finished share through it
 * gives the user no feedback.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import com.example.umshare.share.OnShareListener;

class ActivityShareListener extends OnShareListener {
        final PiMainActivity activity;

        ActivityShareListener(PiMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onShareResponse() {
        }
    }
