package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperModel;
import com.obdavex.app.supercommunity.widget.bannerhousekeeper.HouseKeeperHeaderView;

/**
 * A housekeeper picked in the header carousel: its details are fetched, then its comments load.
 */
class HousekeeperSelectListener implements HouseKeeperHeaderView.OnSelectedListener {
    final HousekeeperFragment fragment;

    HousekeeperSelectListener(HousekeeperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int position, HousekeeperModel housekeeper) {
        // The presenter is read from the fragment at selection time, so it need not exist when the
        // listener is made.
        fragment.mPresenter.loadHousekeeperInfo(housekeeper);
    }
}
