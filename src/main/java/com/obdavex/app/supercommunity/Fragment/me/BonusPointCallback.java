/*
 * Network callback that fills the bonus point text of a CommunityMeFragment with the total current
 * count from the response.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.model.entity.me.MyBonusPointEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class BonusPointCallback extends Callback2<MyBonusPointEntityWrapper> {
    BonusPointCallback(CommunityMeFragment fragment) {
        this.fragment = fragment;
    }

    final CommunityMeFragment fragment;

    @Override
    public void onSuccess(MyBonusPointEntityWrapper response) {
        // A null response or null data leaves the text as it was; in this class only onError
        // writes the "--" placeholder.
        if (response != null && response.getData() != null) {
            fragment.integralNumText.setText(String.valueOf(response.getData().getTotalCurrentCount()));
        }
    }

    @Override
    public void onError(String code, String msg) {
        fragment.integralNumText.setText("--");
    }
}
