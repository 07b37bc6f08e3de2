/*
 * Methods a community-detail view implements to toggle loading and empty states, show a status by
 * integer type, and display the loaded detail wrapper.
 */
package com.obdavex.app.supercommunity.mvp.view.square;

import com.d.lib.common.component.mvp.MvpView;
import com.obdavex.app.supercommunity.model.entity.community.CommunityDetailEntityWrapper;

public interface CommunityDetailView extends MvpView {
    void showLoading();
    void hideLoading();
    void showStatus(int type);
    void showEmpty();
    void hideEmpty();
    void showDetail(CommunityDetailEntityWrapper wrapper);
}
