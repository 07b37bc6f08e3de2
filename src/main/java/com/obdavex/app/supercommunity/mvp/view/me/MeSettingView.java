/*
 * Callbacks that report whether a settings save succeeded or failed.
 */
package com.obdavex.app.supercommunity.mvp.view.me;

import com.d.lib.common.component.mvp.MvpBaseView;

public interface MeSettingView extends MvpBaseView{

    void onSaveSuccess();

    void onSaveFailed();

}
