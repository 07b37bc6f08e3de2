/*
 * Methods an offline-activity view implements to show a header item, a list of join entries and a
 * list of activities, and to manage loading, refresh and empty states. onRefreshDone marks the end
 * of a refresh.
 */
package com.obdavex.app.supercommunity.mvp.view.square;

import com.d.lib.common.component.mvp.MvpBaseView;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityHeadItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityListModel;

import java.util.List;

public interface OfflineActivityView extends MvpBaseView {

    void showHeadItem(OfflineActivityHeadItem item);

    void showJoinList(List<OfflineActivityJoinModel> data);

    void showActivityList(List<OfflineActivityListModel> data);

    void hideLoading();

    void showRefreshing();

    void showEmpty();

    void hideEmpty();

    void onRefreshDone();
}
