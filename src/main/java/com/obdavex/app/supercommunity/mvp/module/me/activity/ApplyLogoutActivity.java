/*
 * Screen that hosts the account-logout request flow in a single container: init places the request
 * fragment there, and showLogoutSuccess swaps in the success fragment by replacing the same
 * container.
 */
package com.obdavex.app.supercommunity.mvp.module.me.activity;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.component.mvp.app.v4.BaseFragmentActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.me.fragment.ApplyLogoutFragment;
import com.obdavex.app.supercommunity.mvp.module.me.fragment.ApplyLogoutSuccessFragment;

/**
 * 申请注销页
 */
public class ApplyLogoutActivity extends BaseFragmentActivity<MvpBasePresenter> {
    @Override
    protected int getLayoutRes() {
        return R.layout.lib_pub_activity_loader_fragment;
    }

    @Override
    protected void init() {
        ApplyLogoutFragment fragment = new ApplyLogoutFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * 切换到注销成功的fragment视图
     */
    public void showLogoutSuccess() {
        // Replace rather than add, so the request fragment is removed; commitAllowingStateLoss
        // lets the swap go through even after state was saved, at the cost of losing it on
        // restore.
        ApplyLogoutSuccessFragment fragment = new ApplyLogoutSuccessFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, fragment)
                .commitAllowingStateLoss();
    }
}
