/*
 * Callbacks a call presenter uses to drive the call screen: answering, hanging up, and the
 * device-online and door-unlocked notices.
 */
package com.obdavex.app.supercommunity.livecall.view;

import com.d.lib.common.component.mvp.MvpBaseView;

public interface CallView extends MvpBaseView {
    void answer();

    void hangUp();

    /**
     * 视频通话，设备在线
     */
    void showDeviceOnline();

    /**
     * 视频通话，门锁已开
     */
    void unlock();
}
