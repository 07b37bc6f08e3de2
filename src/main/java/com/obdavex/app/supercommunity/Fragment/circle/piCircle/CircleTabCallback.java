/*
 * Loads the nearby page's tab list. On success the fragment's circleTabs are replaced by the
 * reply, selectedTags is cleared, and refreshNearby reloads the feed. On error only a toast is
 * shown.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import com.obdavex.app.supercommunity.model.entity.circle.CircleTabWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/** 圈子页面tab栏加载回调 */
class CircleTabCallback extends Callback2<CircleTabWrapper> {

    final CircleNearbyFragment fragment;

    CircleTabCallback(CircleNearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CircleTabWrapper rsp) {
        // A reply with null data keeps the old tabs and selection and starts no refresh.
        if (rsp.data == null) {
            return;
        }
        fragment.circleTabs.clear();
        fragment.selectedTags.clear();
        fragment.circleTabs.addAll(rsp.data);
        fragment.refreshNearby(fragment.refreshLayout);
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
    }
}
