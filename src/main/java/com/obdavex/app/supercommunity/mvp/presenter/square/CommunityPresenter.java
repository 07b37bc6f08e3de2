/*
 * Backs a community detail view. It loads details, follows or unfollows a user, and checks in two
 * chained requests whether the user may act, with a certification dialog as the fallback. Follow
 * results go to the shared CommunityState detail through setAttention and to the view, and the
 * callbacks keep the followed user id in SharedPrefs.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import android.content.Context;
import android.text.TextUtils;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.example.library_video.widget.ActionDialog;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.mvp.view.square.CommunityDetailView;
import com.obdavex.app.supercommunity.model.entity.community.CommunityDetailEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;

public class CommunityPresenter extends MvpBasePresenter<CommunityDetailView> {
    /**
     * Kept so that PropertyIdentifyClickListener can close it after a click; each
     * showCertifyDialog call replaces it.
     */
    ActionDialog dialog;

    public CommunityPresenter(Context context) {
        super(context);
    }

    /**
     * Second step after loadGuideStatus succeeds; MasterUserCallback then shows or hides the empty
     * state.
     */
    final void loadMasterUser(int position) {
        final String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        CommunityApi.getInstance().isMasterUser(token,
                String.valueOf(position), new MasterUserCallback(this), this);
    }

    final void setAttention(int attention) {
        // Updates the shared detail in place so that other readers of CommunityState see the new
        // follow state; a null detail is skipped.
        CommunityDetailEntityWrapper.DataBean dataBean = CommunityState.getInstance().getCommunityDetail();
        if (dataBean != null) {
            dataBean.setUserAttention(attention);
        }
    }

    public void cancelAttention(int userId) {
        final String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        CommunityApi.getInstance().deleteCommunityAttention(token, String.valueOf(userId), new GuideClearCallback(this), this);
    }

    public void loadCommunityDetail(int id) {
        if (getView() != null) {
            getView().showLoading();
        }
        // Unlike the other methods here, this one has no token check, so the request is sent even
        // with an empty token.
        final String token = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance().getCommunityInfoMulti(token, String.valueOf(id), "","0", "0",
                new CommunityDetailCallback(this), "");
    }

    public void saveGuideUser(int userId) {
        final String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        CommunityApi.getInstance().addCommunityAttention(token, String.valueOf(userId), new GuideCommunityCallback(this, userId), this);
    }

    /**
     * First step of the permission check; its callback calls loadMasterUser or showCertifyDialog.
     */
    public void loadGuideStatus(int position) {
        final String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        CommunityApi.getInstance().authCardInfo(token,
                String.valueOf(position), new CommunityChangeCallback(this, position), this);
    }

    public void showCertifyDialog() {
        // The dialog is built on the top activity, not on this presenter's context.
        dialog = ActionDialog.create(BaseActivity.getTopActivity(), "", "成功认证房产后才能评价社区和享受更多社区服务", "", "", new PropertyIdentifyClickListener(this));
        dialog.show();
    }
}
