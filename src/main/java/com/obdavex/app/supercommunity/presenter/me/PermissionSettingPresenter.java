/*
 * Builds the fixed list of seven permission entries for the permission settings screen and hands
 * it to the view's loadSuccess. Each entry pairs a PermissionHelper key with a Chinese title and a
 * note on what the permission is used for.
 */
package com.obdavex.app.supercommunity.presenter.me;

import android.content.Context;

import com.d.lib.common.component.loader.MvpBaseLoaderPresenter;
import com.obdavex.app.supercommunity.permission.PermissionHelper;
import com.obdavex.app.supercommunity.mvp.module.me.model.PermissionSettingModel;

import java.util.ArrayList;
import java.util.List;

public class PermissionSettingPresenter extends MvpBaseLoaderPresenter<PermissionSettingModel> {

    public PermissionSettingPresenter(Context context) {
        super(context);
    }

    public void loadPermissionSettings() {
        List<PermissionSettingModel> list = new ArrayList<>();
        // The list keeps this order, with background running first and Bluetooth last.
        list.add(new PermissionSettingModel(PermissionHelper.batteryOptimization, "允许后台运行白名单", "用于即时获取社区的音视频通话邀请通知、消息通知等信息"));
        list.add(new PermissionSettingModel(PermissionHelper.location, "允许访问地理位置信息", "根据位置获取最近社区的周边、帖子等信息"));
        list.add(new PermissionSettingModel(PermissionHelper.camera, "允许访问相机权限", "用于扫码、拍摄，帖子、订单等上传图片"));
        list.add(new PermissionSettingModel(PermissionHelper.contacts, "允许访问通讯录权限", "用于来访、拜访、报修等业务上选择联系人"));
        list.add(new PermissionSettingModel(PermissionHelper.storage, "允许访问相册权限", "帮助实现图片和文件的保存和读取"));
        list.add(new PermissionSettingModel(PermissionHelper.audio, "允许访问麦克风权限", "帮助实现视频查看和拍摄提供语音服务"));
        list.add(new PermissionSettingModel(PermissionHelper.bluetooth, "允许访问蓝牙权限", "帮助实现门禁开门服务"));

        // The list is built before the view check, so with no view it is discarded; nothing is
        // cached.
        if (getView() == null) return;
        getView().loadSuccess(list);
    }

}
