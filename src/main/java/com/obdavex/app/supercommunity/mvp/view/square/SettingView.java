package com.obdavex.app.supercommunity.mvp.view.square;

import com.d.lib.common.component.mvp.MvpBaseView;

/**
 * View for settings screens showing messages, a like state and a favourite state.
 */
public interface SettingView extends MvpBaseView {

    void showMessage(String msg);

    void setLikeState(int likeState);

    void setFavorState(int favorState);

}
