/*
 * Click handler for the back button and sort bar of CommunitySearchResultCommodityFragment. After
 * dropping rapid repeated clicks, it maps each view id to a sort key and direction for applySort.
 * It then asks the fragment to highlight the clicked tab against the one selected before. The
 * price tab switches between "up" and "down" on each click, with a matching arrow icon.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;

class FilterClickListener implements View.OnClickListener {
    final CommunitySearchResultCommodityFragment fragment;
    FilterClickListener(CommunitySearchResultCommodityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //不允许重复快速点击
        if (SystemUtil.isRepeatedClick()) return;
        switch (v.getId()) {
            case R.id.title_bar_left_txt:
                fragment.goBack();
                break;
            // The condition tab loads community info instead of sorting, and resets the previously
            // selected tab to the normal title colour without highlighting a new tab.
            case R.id.fifter_condition:
                fragment.loadCommunityInfo();
                // 还原之前的文字颜色
                if (fragment.selectedTextView != null) {
                    fragment.selectedTextView.setTextColor(fragment.requireHostActivity().getResources().getColor(R.color.color_ad_title));
                }
                break;
            case R.id.fifter_newproduct:
                // 新品
                fragment.applySort("FRESH", null);
                fragment.highlightTab(fragment.newProductText, fragment.selectedTextView);
                break;
            case R.id.fifter_price:
                // 价格
                Drawable drawable;
                // isInitialLoad works as the price toggle: true sends "up" with the up arrow and
                // false sends "down". It is flipped after each click, so successive clicks
                // alternate.
                if (fragment.isInitialLoad){
                    fragment.applySort("PRICE", "up");
                    drawable = fragment.getResources().getDrawable(R.drawable.ic_point_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }else{
                    fragment.applySort("PRICE", "down");
                    drawable = fragment.getResources().getDrawable(R.drawable.ic_point_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                // setCompoundDrawables draws with the drawable's existing bounds, which is why
                // each branch sets them first. The arrow goes to the right of the price text.
                fragment.priceText.setCompoundDrawables(null, null, drawable,null);
                fragment.isInitialLoad = !fragment.isInitialLoad;
                fragment.highlightTab(fragment.priceText, fragment.selectedTextView);
                break;
            case R.id.fifter_recommend:
                // 推荐
                fragment.applySort("GENERAL", null);
                fragment.highlightTab(fragment.recommendText, fragment.selectedTextView);
                break;
            case R.id.fifter_salesvolume:
                // 销量
                fragment.applySort("SALE_AMOUNT", "down");
                fragment.highlightTab(fragment.salesVolumeText, fragment.selectedTextView);
                break;
            default:
                break;
        }
    }
}
