/*
 * Selects the tapped community: the adapter records the position, a waiting flag is raised on the
 * fragment, and the adapter is told to redraw.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obdavex.app.supercommunity.util.LogUtil;

//切换社区
class CommunityOtherItemClickListener implements AdapterView.OnItemClickListener {

    final CommunityOtherFragment otherFragment;

    CommunityOtherItemClickListener(CommunityOtherFragment fragment) {
        this.otherFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.logDebugWithTag("onItemClick", "点击" + position);
        otherFragment.adapter.setSelectedPosition(position);//设置选中的是哪个

        // The flag is set before notifyDataSetChanged, so anything reading it during the redraw
        // sees true.
        otherFragment.waitingForSelection = true;
        otherFragment.adapter.notifyDataSetChanged();
    }
}
