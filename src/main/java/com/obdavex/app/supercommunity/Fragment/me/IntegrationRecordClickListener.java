/*
 * Dispatches taps on the points record screen by view id. The two tabs call switchTab, with false
 * for subsidy points and true for doubled points. Back calls goBack, and the right title opens the
 * bonus terms web page in WebActivity; other ids do nothing.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.WebActivity;

/**
 * 功能：我的界面-积分记录-事件监听
 */
class IntegrationRecordClickListener implements View.OnClickListener {

    final CommunityMeIntegrationRecordFragment fragment;

    IntegrationRecordClickListener(CommunityMeIntegrationRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.get_integer://切换拿补贴积分显示
                fragment.switchTab(false);
                break;
            case R.id.mul_integer://切换翻倍积分显示
                fragment.switchTab(true);
                break;
            case R.id.title_bar_left_txt://返回
                fragment.goBack();
                break;
            case R.id.title_bar_right_txt://积分规则
                WebActivity.start(fragment.getContext(), "http://api.community.example/multiple-h5/legal/bonus_terms.html");
                break;
        }
    }
}
