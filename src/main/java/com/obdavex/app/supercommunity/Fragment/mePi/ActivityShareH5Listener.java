/*
 * Receives share-to-web results for PiMainActivity and gives feedback only for Weibo: a success
 * toast appears when errStr is "Weibo" and state is "success". Other platforms, failures and the
 * SG response show nothing.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.text.TextUtils;

import com.example.umshare.toH5.OnShareH5Listener;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ActivityShareH5Listener extends OnShareH5Listener {
        final PiMainActivity activity;

        ActivityShareH5Listener(PiMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onShareH5ResponseState(String state, String errCode, String errStr) {
            // TextUtils.equals accepts nulls, so a null state or errStr simply fails the check
            // instead of throwing.
            if (TextUtils.equals(errStr, "Weibo") && TextUtils.equals(state, "success")) {
                ToastUtil.showToast("分享成功");
            }
        }

        @Override
        public void onShareSGResponse(String response) {
        }
    }
