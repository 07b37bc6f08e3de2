/*
 * Builds the share link for PiMainActivity: the text before the first "$" is joined with the
 * activity's userId, and the share menu opens with the nickname and picUrl stored by the focus
 * callbacks.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import com.obdavex.app.supercommunity.util.StringCallback;

class ShareInfoCallback extends StringCallback {
        final PiMainActivity activity;

        ShareInfoCallback(PiMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(String text) {
            // With no "$" the whole text is kept; "prefix$rest" with userId 7 gives "prefix7".
            String s = text.split("\\$")[0];
            String url = s + activity.userId;
            activity.showShareMenu(activity.nickname, activity.picUrl, url);
        }
    }
