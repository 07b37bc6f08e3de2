/*
 * Share listener for PiMainAllFragment whose onShareResponse is empty, so a finished share through
 * it gives no feedback.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import com.example.umshare.share.OnShareListener;

class FragmentShareListener extends OnShareListener {
        final PiMainAllFragment fragment;

        FragmentShareListener(PiMainAllFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onShareResponse() {
        }
    }
