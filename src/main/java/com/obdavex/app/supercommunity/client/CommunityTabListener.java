/*
 * Adds or removes a card category id in the details fragment as tabs are toggled. It uses the tab
 * view's selection flag and the category list it was built with.
 */
package com.obdavex.app.supercommunity.client;

import android.view.View;

import com.d.lib.common.widget.tab.ScrollMutiTab;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.community.CommunityDetailEntityWrapper;

class CommunityTabListener implements ScrollMutiTab.OnTabListener {

    final CommunityActivity activity;
    final CommunityDetailEntityWrapper.DataBean bean;

    CommunityTabListener(CommunityActivity activity,
                         CommunityDetailEntityWrapper.DataBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onChange(int position, View view) {
        // The tag must hold a Boolean, since a missing tag fails on unboxing. This read happens
        // before the fragment null check.
        final boolean isSelected = (Boolean) view.getTag(R.id.tag_second);
        if (activity.detailsFragment == null) return;
        if (isSelected) {
            // position indexes getCardCategoryList directly, so tab order must match that list.
            // The id becomes a string by concatenation, so 12 becomes "12".
            activity.detailsFragment.addCid(
                    "" + bean.getCardCategoryList().get(position).getId());
        } else {
            activity.detailsFragment.removeCid(
                    "" + bean.getCardCategoryList().get(position).getId());
        }
    }
}
