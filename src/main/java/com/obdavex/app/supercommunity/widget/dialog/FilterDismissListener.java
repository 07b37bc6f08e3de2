/*
 * When the filter popup closes, resets the given arrow image to the default filter icon. The
 * drawable is loaded through the dialog's activity field as it stands at dismiss time.
 * CommodityFilterDialog.show attaches this listener once the popup window exists.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obdavex.app.supercommunity.R;

/**
 * Listener that reverts the filter arrow on dismiss.
 */
class FilterDismissListener implements PopupWindow.OnDismissListener {

    final CommodityFilterDialog filterDialog;
    final ImageView imageView;

    FilterDismissListener(CommodityFilterDialog filterDialog, ImageView imageView) {
        this.filterDialog = filterDialog;
        this.imageView = imageView;
    }

    @Override
    public void onDismiss() {
        imageView.setImageDrawable(filterDialog.activity.getResources().getDrawable(R.drawable
                .ic_commodity_fifter_default));
    }
}
