/*
 * Maps loader outcomes for the details list onto the fragment's DSLayout status view and pull
 * layout. Success hides the status view and shows the list. No content shows an empty-card state,
 * and a network error shows a retry state. Refresh and load-more both call onLoad with the
 * loader's current page.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.d.lib.common.widget.DSLayout;
import com.d.lib.pulllayout.loader.CommonLoader;
import com.obdavex.app.supercommunity.R;

class DetailsLoaderListener implements CommonLoader.OnLoaderListener {
    final CommunityDetailsFragment fragment;

    DetailsLoaderListener(CommunityDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadError(boolean isNetError) {
        if (isNetError) {
            // A network error shows the wifi state with a retry click and a hidden button. Other
            // errors only set the state to DSLayout.GONE.
            fragment.mDslDs.setState(DSLayout.STATE_NET_ERROR)
                    .icon(ContextCompat.getDrawable(fragment.mContext, R.drawable.ic_empty_wifi))
                    .desc(fragment.mContext.getString(R.string.community_tips_empty_wifi))
                    .button("", View.GONE);
            // The retry listener is attached only in this branch, and noContent removes it, so the
            // empty-card state does not respond to clicks.
            fragment.mDslDs.setOnClickListener(new DetailsRetryClickListener(this));
            fragment.showContent(fragment.mDslDs);
        } else {
            // A non-network error only hides the status view; showContent is not called.
            fragment.mDslDs.setState(DSLayout.GONE);
        }
    }

    @Override
    public void loadSuccess() {
        fragment.mDslDs.setState(DSLayout.GONE);
        fragment.refreshLayout.setVisibility(View.VISIBLE);
        fragment.showContent(fragment.refreshLayout);
    }

    @Override
    public void noContent() {
        // The empty state sets an icon and a description but no button, unlike the network-error
        // state.
        fragment.mDslDs.setState(DSLayout.STATE_EMPTY)
                .icon(ContextCompat.getDrawable(fragment.mContext, R.drawable.ic_empty_card))
                .desc(fragment.mContext.getString(R.string.community_no_attention_community));
        fragment.mDslDs.setOnClickListener(null);
        fragment.showContent(fragment.mDslDs);

    }

    @Override
    public void onRefresh() {
        // Both callbacks pass mCommonLoader.page, so the page loaded depends on the loader's page
        // value at call time, not on which callback fired.
        fragment.onLoad(fragment.mCommonLoader.page);
    }

    @Override
    public void onLoadMore() {
        fragment.onLoad(fragment.mCommonLoader.page);
    }
}
