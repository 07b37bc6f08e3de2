/*
 * Handles a banner's slide events for a GoPlay_Banner_Item. A tap opens the tapped banner's URL in
 * ServiceWebActivity, and a page change writes the page number into the item's currentPage text.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.widget.banner.BannerItem;
import com.obdavex.app.supercommunity.widget.banner.InfiniteSlideView;

import java.util.List;

class BannerSlideListener implements InfiniteSlideView.OnItemClickListener {
        final GoPlay_Banner_Item item;
        /**
         * Raw list whose elements are cast to BannerItem when a slide is tapped.
         */
        final List items;

        BannerSlideListener(GoPlay_Banner_Item item, List items) {
            this.item = item;
            this.items = items;

        }

        @Override
        public void onSlideClick(View view, int index) {
            if (items.size() == 0) {
                return;
            }

            // index + 1 <= size is the same as index < size, so an index past the list opens
            // nothing.
            if (index + 1 <= items.size()) {
                ServiceWebActivity.launch(item.getContext(), ((BannerItem) items.get(index)).getUrl());
            }
        }



        @Override
        public void onSlidePageSelected(int index) {
            // The index is zero-based, so page 0 displays as 1.
            item.currentPage.setText(String.valueOf(index + 1));
        }
    }
