/*
 * A container that shows a single NoticeListFragment in its fragment slot, with no arguments.
 */
package com.obdavex.app.supercommunity.mvp.module.square.activity;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.component.mvp.app.v4.BaseFragmentActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.square.fragment.NoticeListFragment;

public class NoticeActivity extends BaseFragmentActivity<MvpBasePresenter> {

    @Override
    protected void init() {
        NoticeListFragment fragment = new NoticeListFragment();
        // The fragment is added in init each time init runs, replacing whatever occupies
        // fragment_content.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lib_pub_activity_loader_fragment;
    }
}
