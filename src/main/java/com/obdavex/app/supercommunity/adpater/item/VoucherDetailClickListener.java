/*
 * Opens a voucher's detail URL in ServiceWebActivity from the current top activity, after a
 * repeat-click check and a login check. The same URL goes to the login helper, and either check
 * can end the click.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.model.entity.goplay.GoPlayPageBeanEntity;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

class VoucherDetailClickListener implements View.OnClickListener {

    final GoPlay_GetTicket_Center_ListItem.VoucherAdapter adapter;
    final GoPlayPageBeanEntity.Vouchers voucher;

    VoucherDetailClickListener(GoPlay_GetTicket_Center_ListItem.VoucherAdapter adapter, GoPlayPageBeanEntity.Vouchers voucher) {
        this.adapter = adapter;
        this.voucher = voucher;
    }

    @Override
    public void onClick(View v) {
        // The early return is taken when isRepeatedClick() is true.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        // When requireLoginWithSource returns true, the web page is not opened on this click.
        if (LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(), voucher.getDetailurl())) {
            return;
        }
        ServiceWebActivity.launch(ActivityStack.getInstance().getCurrentActivity(), voucher.getDetailurl());
    }
}
