/*
 * Restyles the community page's header whenever its app bar changes state, switching between a
 * collapsed look and an expanded look.
 */
package com.obdavex.app.supercommunity.client;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.d.lib.common.util.ViewHelper;
import com.d.lib.pulllayout.util.AppBarHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.obdavex.app.supercommunity.R;

class CommunityAppBarListener extends AppBarHelper.OnStateChangeListener {

    final CommunityActivity activity;

    CommunityAppBarListener(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarHelper.State state) {
        // Only COLLAPSED counts as top. Every other state, expanded or in between, gets the
        // transparent scrim, a hidden title, the white back icon, the light share icon and the
        // rounded tab background.
        final boolean isTop = AppBarHelper.State.COLLAPSED == state;
        activity.collapsingToolbar.setContentScrimResource(isTop ? R.color.lib_pub_color_bg_sub
                : R.color.lib_pub_color_trans);

        activity.titleLayout.setVisibility(R.id.tv_title_title, isTop ? View.VISIBLE : View.INVISIBLE);
        ((ImageView) ViewHelper.findViewById(activity.titleLayout, R.id.iv_title_left))
                .setImageResource(isTop ? R.drawable.lib_pub_ic_title_back : R.drawable.lib_pub_ic_title_back_white);
        ((ImageView) ViewHelper.findViewById(activity.titleLayout, R.id.iv_title_right))
                .setImageResource(isTop ? R.drawable.ic_community_detail_share_dark : R.drawable.ic_community_detail_share);
        // The tab background resource is either a color or a drawable, and
        // ContextCompat.getDrawable accepts both kinds of id.
        activity.tabLayout.setBackgroundDrawable(ContextCompat.getDrawable(
                activity.getApplicationContext(),
                isTop ? R.color.lib_pub_color_bg_sub : R.drawable.lib_pub_corner_dialog_top));
    }
}
