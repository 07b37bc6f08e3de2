/*
 * Shared click handler for a commodity filter popup that reads both a view's tag and its id. A tag
 * of one of three filter option types toggles that option's style within its group and records its
 * key in the dialog's selection state. The id then decides whether to just close the popup, reset,
 * or report the current selection to the FilterListener. Selection lives in fields of
 * CommodityFilterDialog and is only turned into strings when the filter button is pressed.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.community.CommodityFiflterEntityWrapper;
import com.obdavex.app.supercommunity.util.LogUtil;

class FilterClickListener implements View.OnClickListener {
    final CommodityFilterDialog dialog;

    FilterClickListener(CommodityFilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Tag handling runs before the id switch, and untagged views go straight to the switch
        // below.
        if (view.getTag() != null) {
            // 优惠   多选
            if (view.getTag() instanceof CommodityFiflterEntityWrapper.OpenStoreDiscountType) {
                dialog.toggleStyle((TextView) view, dialog.classifyViews);
                CommodityFiflterEntityWrapper.OpenStoreDiscountType discount = (CommodityFiflterEntityWrapper.OpenStoreDiscountType) view.getTag();
                dialog.updateSelection((TextView) view, discount.getKey(), dialog.selectedDiscountKeys);
                // Debug log of each discount key still selected after this click.
                for (int i = 0; i < dialog.selectedDiscountKeys.size(); i++) {
                    LogUtil.logDebugWithTag("cy--233", "discountArr:" + dialog.selectedDiscountKeys.get(i));
                }
                // 邮费
            } else if (view.getTag() instanceof CommodityFiflterEntityWrapper.OpenStorePostage) {
                dialog.toggleStyle((TextView) view, dialog.postageViews);
                CommodityFiflterEntityWrapper.OpenStorePostage postage = (CommodityFiflterEntityWrapper.OpenStorePostage) view.getTag();
                dialog.updateSelection((TextView) view, postage.getKey(), dialog.selectedPostageKeys);
                for (int i = 0; i < dialog.selectedPostageKeys.size(); i++) {
                    LogUtil.logDebugWithTag("cy--233", "postage:" + dialog.selectedPostageKeys.get(i));
                }
                // 运营类型   单选
            } else if (view.getTag() instanceof CommodityFiflterEntityWrapper.OpenStoreType) {
                dialog.toggleStyle((TextView) view, dialog.shopViews);
                CommodityFiflterEntityWrapper.OpenStoreType shop = (CommodityFiflterEntityWrapper.OpenStoreType) view.getTag();
                // The store type keeps a single key: each click overwrites selectedDiscountValues
                // with this option's key instead of adding it to a list.
                dialog.selectedDiscountValues = shop.getKey();
            }
        }

        switch (view.getId()) {
            // 其他收起
            case R.id.ad_other_click:
                if (dialog.popupWindow != null && dialog.popupWindow.isShowing()) {
                    dialog.popupWindow.dismiss();
                }
                break;
            // 重置
            case R.id.reset_btn:
                if (dialog.popupWindow != null && dialog.popupWindow.isShowing()) {
                    dialog.popupWindow.dismiss();
                }
                // The popup is closed before this check, so it still closes when no filterCallback
                // is registered, and then nothing else happens.
                if (dialog.filterCallback == null) {
                    return;
                }
                // The dialog's own selection is cleared first, then the listener is told.
                dialog.resetFilters();
                dialog.filterCallback.onReset();
                break;
            // 筛选
            case R.id.sreen_btn:
                if (dialog.popupWindow != null && dialog.popupWindow.isShowing()) {
                    dialog.popupWindow.dismiss();
                }

                if (dialog.filterCallback == null) {
                    return;
                }
                // The collected keys become single strings only here, at report time; their format
                // comes from joinValues.
                dialog.selectedPostageValues = dialog.joinValues(dialog.selectedPostageKeys);
                dialog.selectedShopValues = dialog.joinValues(dialog.selectedDiscountKeys);
                // Arguments match FilterListener.onFilter(discountType, operateType, postageType)
                // by position: the joined discount keys go first, the single store type key second
                // and the joined postage keys third.
                dialog.filterCallback.onFilter(dialog.selectedShopValues, dialog.selectedDiscountValues, dialog.selectedPostageValues);
                break;
        }

    }
}
