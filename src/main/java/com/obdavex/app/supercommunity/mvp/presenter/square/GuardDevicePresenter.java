/*
 * Loads door-access devices for a community and building and stores them as BLE device requests.
 * The three-argument fetchDevices shows loading, then either reads the local cache when offline or
 * calls the API through GuardDeviceSaveCallback, which caches the response and passes it on to
 * GuardDeviceLoadCallback. Both paths end in saveDevices, whose DeviceSaveCallback notifies the
 * view. The cache field is shared with GuardDeviceSaveCallback, and detaching the view disconnects
 * the shared DoorOpenState.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.util.NetworkUtils;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.ble.BleDeviceRequest;
import com.obdavex.app.supercommunity.ble.DoorOpenState;
import com.obdavex.app.supercommunity.ble.connect.BleConnectionManager;
import com.obdavex.app.supercommunity.cache.GuardDeviceCache;
import com.obdavex.app.supercommunity.mvp.view.square.GuardDeviceView;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.square.model.GuardDeviceRespModel;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.network.CommunityApi;

import java.util.List;

public class GuardDevicePresenter extends MvpBasePresenter<GuardDeviceView> {
    final GuardDeviceCache cache;

    public GuardDevicePresenter(Context context) {
        super(context);
        cache = new GuardDeviceCache(context);
    }

    @Override
    public void detachView(boolean retainInstance) {
        DoorOpenState.getInstance(App.getInstance()).disconnect();
        super.detachView(retainInstance);
    }


    @SuppressLint("MissingPermission")
    public static boolean ensureBluetoothEnabled(boolean requestEnable) {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // 设备没有蓝牙适配器时直接返回 true
        if (adapter == null) {
            return true;
        }
        if (requestEnable && !adapter.isEnabled()) {
            // enable() only requests the change, so the adapter may still report disabled on the
            // next line and a just-requested enable can return false.
            adapter.enable();
        }
        return adapter.isEnabled();
    }

    public void fetchDevices(String communityId, String buildingId) {
        // With no downstream callback, the response is only cached by GuardDeviceSaveCallback and
        // the view is not updated.
        requestDevices(communityId, buildingId, null);
        BleConnectionManager.fetchProtocol(communityId, buildingId);
    }

    public void fetchDevices(String communityId, String buildingId, boolean isRefresh) {
        // Signed-out users get no loading indicator and no request.
        if (!UserSession.getInstance().isLoggedIn()) return;

        if (getView() != null) {
            getView().showLoading6();
        }

        // 无网络时优先使用本地缓存的门禁设备
        String token = UserSession.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(token) && !NetworkUtils.isConnected(App.getInstance())) {
            GuardDeviceRespModel result = cache.findDevice(communityId, buildingId);
            // A cache miss falls through to the network request even while offline.
            if (result != null) {
                saveDevices(result);
                return;
            }
        }
        requestDevices(communityId, buildingId, new GuardDeviceLoadCallback(this));
    }

    private void requestDevices(String communityId, String buildingId,
                                Callback2<GuardDeviceRespModel> callback2) {
        String token = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance().getGuardDeviceList(token, "1", communityId, buildingId,
                new GuardDeviceSaveCallback(this, communityId, buildingId, callback2), "");
    }

    void saveDevices(GuardDeviceRespModel result) {
        // loudongId holds the building id that GuardDeviceSaveCallback stamped on the response.
        List<BleDeviceRequest> bleDevices = BleDeviceRequest.create(
                result.communityId, result.loudongId, result.data);
        DoorOpenState.getInstance(App.getInstance()).save(
                bleDevices, new DeviceSaveCallback(this));
    }

}
