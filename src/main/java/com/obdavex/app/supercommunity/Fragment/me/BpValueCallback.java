/*
 * Writes the registered and authenticated counts from a BpValueDetailBean response into the invite
 * fragment's two counters. It keeps totalBpValue in the fragment's pendingCount, which
 * InvateClickListener later passes when it opens the invite detail screens.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.model.entity.invate.BpValueDetailBean;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LogUtil;

class BpValueCallback extends Callback2<BpValueDetailBean> {

    final CommunityMeInvateFragment fragment;

    BpValueCallback(CommunityMeInvateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BpValueDetailBean bpValueDetailBean) {
        // A response without data returns early and leaves the counters and pendingCount at their
        // previous values.
        if(bpValueDetailBean.data==null){
            return;
        }
        fragment.registerNum.setText(String.valueOf(bpValueDetailBean.data.regCount));
        fragment.finishNum.setText(String.valueOf(bpValueDetailBean.data.authCount));

        LogUtil.logDebugWithTag("cy---157","authCount:"+bpValueDetailBean.data.authCount+
                "--regCount:"+bpValueDetailBean.data.regCount+
                "--totalBpValue:"+bpValueDetailBean.data.totalBpValue);
        fragment.pendingCount = bpValueDetailBean.data.totalBpValue;
    }

    @Override
    public void onError(String errCode, String errMsg) {

    }
}
