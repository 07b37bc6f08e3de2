/*
 * Click handler for one voucher entry. It drops rapid repeat taps and checks with LoginHelper
 * whether login is needed for the voucher's detail URL. It stops when login is needed; otherwise
 * it opens that URL in the service web page from the current activity.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.model.entity.goplay.GoPlayPageBeanEntity;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

class VoucherClickListener implements View.OnClickListener {
    final GoPlay_GetTicket_Center_ListItem.VoucherAdapter adapter;
    final GoPlayPageBeanEntity.Vouchers voucher;

    VoucherClickListener(GoPlay_GetTicket_Center_ListItem.VoucherAdapter adapter, GoPlayPageBeanEntity.Vouchers voucher) {
        this.adapter = adapter;
        this.voucher = voucher;
    }

    @Override
    public void onClick(View v) {
        // When isRepeatedClick returns true, the click is ignored.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        // 先判断登陆
        if (LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(), voucher.getDetailurl())) {
            return;
        }
        ServiceWebActivity.launch(ActivityStack.getInstance().getCurrentActivity(), voucher.getDetailurl());
    }
}
