/*
 * Switches the invite record screen between its registered and real-name child fragments, and
 * closes it on back. A tab tap is ignored when it comes too fast after the last one or when its
 * fragment is null. Otherwise the chosen tab is styled as selected, and one child transaction
 * shows its fragment and hides the other.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;

class InviteDetClickListener implements View.OnClickListener {

    final CommunityMeInviteDetFragment fragment;

    InviteDetClickListener(CommunityMeInviteDetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.register_layout://邀请记录-显示已注册tab
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                if(fragment.registerFragment==null){
                    return;
                }
                // styleTabs takes the selected tab and its index first, then the other tab and its
                // index.
                fragment.styleTabs(fragment.registerTab, fragment.registerIndex, fragment.finishTab, fragment.finishIndex);
                // Show and hide are in one transaction, so both changes commit together.
                fragment.getChildFragmentManager().beginTransaction().show(fragment.registerFragment).hide(fragment.finishFragment).commit();
                break;
            case R.id.finish_layout:
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                if(fragment.finishFragment==null){
                    return;
                }
                fragment.styleTabs(fragment.finishTab, fragment.finishIndex, fragment.registerTab, fragment.registerIndex);
                fragment.getChildFragmentManager().beginTransaction().show(fragment.finishFragment).hide(fragment.registerFragment).commit();
                break;
            case R.id.title_bar_left_txt://点击返回后，退出界面
                fragment.requireHostActivity().finish();
                fragment.goBack();
                break;
        }

    }
}
