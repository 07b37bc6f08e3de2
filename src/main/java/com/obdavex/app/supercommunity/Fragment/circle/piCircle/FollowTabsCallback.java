/*
 * Loads circle tabs into CircleFollowFragment, marks the tabs already selected as clicked, and
 * then refreshes the list. An answer without data stops before the refresh, and an error only
 * shows a toast.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import com.obdavex.app.supercommunity.model.entity.circle.CircleTabWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.Iterator;
import java.util.List;

class FollowTabsCallback extends Callback2<CircleTabWrapper> {

    final CircleFollowFragment fragment;

    FollowTabsCallback(CircleFollowFragment f) {
        fragment = f;
    }

    @Override
    public void onSuccess(CircleTabWrapper data) {
        if (data.data == null) {
            return;
        }

        fragment.tabs.clear();
        fragment.tabs.addAll(data.data); // add tabs
        // 判断 fragment.selectedTabs.size, 更新已选的 tab
        List<CircleTabWrapper.DataBean> temp = fragment.tabs;
        // Unlike the find page, selectedTabs is kept here. temp is fragment.tabs itself, so the
        // flags land on the fragment's tabs, and each selected id marks the first tab with that
        // id. Example: key 4 with tab ids [2, 4, 9] sets isClick only on the tab with id 4; an id
        // no longer among the tabs marks nothing.
        if (fragment.selectedTabs.size() > 0) {
            Iterator iterator = fragment.selectedTabs.keySet().iterator();
            while(iterator.hasNext()) {
                int key = (Integer) iterator.next();
                for (int i = 0; i < temp.size(); i++) {
                    if (key == temp.get(i).id) {
                        temp.get(i).isClick = true;
                        break;
                    }
                }

            }
        }

        fragment.refresh(fragment.refreshLayout);

    }

    @Override
    public void onError(String errorCode, String description) {
        ToastUtil.showToast(description);
    }
}
