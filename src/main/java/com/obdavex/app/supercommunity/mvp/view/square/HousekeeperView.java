/*
 * Loader view typed on housekeeper comment models that also shows one housekeeper or a list of
 * them, an empty state, load-more progress and a loading dialog.
 */
package com.obdavex.app.supercommunity.mvp.view.square;

import com.d.lib.common.component.loader.MvpBaseLoaderView;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperCommentModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperModel;

import java.util.List;

public interface HousekeeperView extends MvpBaseLoaderView<HousekeeperCommentModel> {

    void showEmpty();

    void showHousekeeper(HousekeeperModel data);

    void showHousekeepers(List<HousekeeperModel> data);

    void showLoadingMore();

    void hideLoadingMore();

    void hideLoading();

    void showLoadingDialog();

    void dismissLoadingDialog();
}
