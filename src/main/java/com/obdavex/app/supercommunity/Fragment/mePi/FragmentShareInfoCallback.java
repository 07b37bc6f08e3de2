/*
 * Builds the share link for PiMainAllFragment: it keeps the text before the first "$", appends the
 * fragment's userId, and opens the share popup with the stored shareTitle and shareImageUrl.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import com.obdavex.app.supercommunity.util.StringCallback;

class FragmentShareInfoCallback extends StringCallback {
        final PiMainAllFragment fragment;

        FragmentShareInfoCallback(PiMainAllFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(String text) {
            // split returns the whole text as element 0 when it has no "$"; for "prefix$rest" and
            // userId 7 the URL becomes "prefix7".
            String s = text.split("\\$")[0];
            String url = s + fragment.userId;
            fragment.showSharePopup(fragment.shareTitle, fragment.shareImageUrl, url);
        }
    }
