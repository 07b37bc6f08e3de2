package com.obdavex.app.supercommunity.mvp.view.square;

import com.d.lib.common.component.mvp.MvpBaseView;

/**
 * View for settings screens showing messages, a visibility state and a count.
 */
public interface SettingView extends MvpBaseView {

    void showMessage(String msg);

    void setState(int visible);

    void setCount(int count);

}
