package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import android.view.View;

import com.obdavex.app.supercommunity.widget.AppraiseRateLayout;

/**
 * Shows the label view, sets its text from the reported star index, then refreshes the
 * fragment's adapter.
 */
class HouseKeeperRateChangeListener implements AppraiseRateLayout.OnScoreChangeListener {
    final HouseKeeperRateFragment rateFragment;

    HouseKeeperRateChangeListener(HouseKeeperRateFragment fragment) {
        this.rateFragment = fragment;
    }


    @Override
    public void onScoreChanged(int index,double score) {
        rateFragment.rateView.setVisibility(View.VISIBLE);
        // Only star indexes 0 to 4 have a label; any other index leaves the previous text in
        // place.
        switch (index){
            case 0:
                rateFragment.rateView.setText("非常不满意");
                break;
            case 1:
                rateFragment.rateView.setText("不满意");
                break;
            case 2:
                rateFragment.rateView.setText("一般");
                break;
            case 3:
                rateFragment.rateView.setText("满意");
                break;
            case 4:
                rateFragment.rateView.setText("非常满意");
                break;
        }

        // Runs for every score change, including unlabelled indexes.
        rateFragment.emptyAdapter.notifyDataSetChanged();
    }
}
