/*
 * Handles the community QR-code response. When the first community supports bluetooth, it caches
 * the response as JSON and starts a device fetch. When the request was made without a community,
 * it saves the first community and building ids and requests the code again through
 * fetchQrCodeByIds; otherwise the response goes to handleQrCodeResult.
 */
package com.obdavex.app.supercommunity.Fragment.EntranceGuard;

import android.text.TextUtils;

import com.d.lib.common.util.GsonUtils;
import com.d.lib.common.util.NetworkUtils;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.community.CommunityHomeQRCodeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * 指定小区二维码接口回调：
 * <p>1. 成功：支持蓝牙时缓存结果</p>
 * <p>2. 若未指定小区，保存第一个小区及楼栋后再按 id 拉取二维码，否则直接展示结果</p>
 * <p>3. 失败：提示并切换至错误态</p>
 */
class CommunityQrLoadCallback extends Callback2<CommunityHomeQRCodeEntityWrapper> {

    final EntranceGuardFragment fragment;
    /**
     * Community id the request was made with; an empty value means none was chosen, which triggers
     * the follow-up request by ids.
     */
    final String communityParam;
    final String loudongParam;

    CommunityQrLoadCallback(EntranceGuardFragment fragment, String community, String loudong) {
        super();
        this.fragment = fragment;
        this.communityParam = community;
        this.loudongParam = loudong;
    }

    @Override
    public void onSuccess(CommunityHomeQRCodeEntityWrapper data) {
        // Stops once the host activity is finishing, so no prefs or views are touched for a
        // closing page.
        if (this.fragment.isActivityFinishing()) {
            return;
        }
        if (null != data && null != data.data && data.getData().size() > 0) {
            // Only the first entry is examined; its devices are fetched with its first building
            // id, or with an empty string when it has no buildings.
            if (data.getData().get(0).getQrcode().hasBlueTooth) {
                String communityId = "" + data.getData().get(0).getCommunityId();
                String loudongId = "";
                if (null != data.getData().get(0).getLoudongs() && data.getData().get(0).getLoudongs().size() > 0) {
                    loudongId = "" + data.getData().get(0).getLoudongs().get(0).getId();
                }
                SharedPrefs.getInstance().putString(
                        "KEY_COMMUNITY_HOME_QR_CODE_BUILD_RECENT",
                        GsonUtils.getInstance().toJson(data));
                this.fragment.presenter.fetchDevices(communityId, loudongId);
            }
        }

        // Example: with no community parameter and a first entry of community 12 with building 5,
        // ids 12 and 5 are saved and the code is requested again with "12" and "5". A null or
        // empty response, or one without buildings, goes to handleQrCodeResult.
        if (TextUtils.isEmpty(this.communityParam)
                && data != null && data.getData() != null
                && data.getData().size() > 0
                && data.getData().get(0).getLoudongs() != null
                && data.getData().get(0).getLoudongs().size() > 0) {
            int communityId = data.getData().get(0).getCommunityId();
            int loudongId = data.getData().get(0).getLoudongs().get(0).getId();
            SharedPrefs.getInstance().putInt("community_id_local", communityId);
            SharedPrefs.getInstance().putInt("loudongs_id_local", loudongId);
            this.fragment.fetchQrCodeByIds(
                    UserSession.getInstance().getAccessToken(), String.valueOf(communityId), String.valueOf(loudongId));
        } else {
            this.fragment.handleQrCodeResult(data);
        }
    }

    @Override
    public void onError(String code, String message) {
        if (this.fragment.isActivityFinishing()) {
            return;
        }
        ToastUtil.showToast(message);
        // Without a connection the empty-wifi state is shown, otherwise the no-community state.
        this.fragment.switchState(!NetworkUtils.isConnected(App.getInstance()) ? this.fragment.stateEmptyWifi : EntranceGuardFragment.STATE_NO_COMMUNITY);
    }
}
