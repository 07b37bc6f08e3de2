package com.obdavex.app.supercommunity.Fragment.goplay;

import android.view.View;

import com.obdavex.app.supercommunity.client.CommonFragmentActivity;

class StartActivityClickListener implements View.OnClickListener {
    final PeripheryFragment owner;

    StartActivityClickListener(PeripheryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the common fragment host on the periphery search page, using the owning fragment's
        // host activity as the context.
        CommonFragmentActivity.startWithType(owner.requireHostActivity(), CommonFragmentActivity.TYPE_PERIPHERY_SEARCH);
    }
}
