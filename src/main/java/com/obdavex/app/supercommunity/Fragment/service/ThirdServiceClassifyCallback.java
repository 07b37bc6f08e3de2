/*
 * Handles the reply for recommended services: the response is labelled with a fixed category name,
 * converted and appended to allItems, and the new entries are drawn starting at the index where
 * they begin. Null data only clears the loading state.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import com.obdavex.app.supercommunity.model.entity.service.ThirdServiceClassifyListEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ThirdServiceClassifyCallback extends Callback2<ThirdServiceClassifyListEntityWrapper> {

    final CommunityServiceFragment fragment;

    ThirdServiceClassifyCallback(CommunityServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ThirdServiceClassifyListEntityWrapper object) {
        if (object.getData() == null) {
            fragment.hideLoading();
            fragment.recommendLoading = false;
            return;
        }
        if (object.getData() != null) {
            // index is the list size before conversion, or 0 when it is empty; with 3 existing
            // groups the new ones start at index 3.
            int index = 0;
            if (fragment.allItems.size() > 0) {
                index = fragment.allItems.size();
            }
            object.setCategory("\u81ea\u5728\u670d\u52a1");
            fragment.gridHelper.convertToDataList(object, fragment.allItems, false);
            fragment.addViewsWithSelection(fragment.allItems, fragment.allLayout, index);
        }
        fragment.hideLoading();
        // The flag is reset on success and error alike, so another load can start.
        fragment.recommendLoading = false;
    }

    @Override
    public void onError(String errCode, String error) {
        fragment.hideLoading();
        ToastUtil.showToast(error);
        fragment.recommendLoading = false;
    }
}
