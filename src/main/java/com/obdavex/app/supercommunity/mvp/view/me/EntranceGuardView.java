/*
 * Loader view over CheckedModel items that also shows and updates an auto entrance guard model,
 * reports entrance guard errors and toggles a loading dialog.
 */
package com.obdavex.app.supercommunity.mvp.view.me;

import com.d.lib.common.component.loader.MvpBaseLoaderView;
import com.obdavex.app.supercommunity.mvp.module.me.model.AutoEntranceGuardModel;
import com.obdavex.app.supercommunity.mvp.module.me.model.CheckedModel;

public interface EntranceGuardView extends MvpBaseLoaderView<CheckedModel> {

    void showAutoEntranceGuard(AutoEntranceGuardModel model);

    void updateAutoEntranceGuard(AutoEntranceGuardModel model);

    void onEntranceGuardError();

    void showLoadingDialog();

    void dismissLoadingDialog();
}
