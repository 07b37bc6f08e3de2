package com.obdavex.app.supercommunity.mvp.presenter.square;

import android.content.Context;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.obdavex.app.supercommunity.mvp.view.square.UserCertView;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;

/**
 * Loads the user's certifications and searches communities by name; results arrive through the
 * callbacks, which check that the view is still attached.
 */
public class UserCertPresenter extends MvpBasePresenter<UserCertView> {

    public UserCertPresenter(Context context) {
        super(context);
    }

    public void loadUserCerts() {
        String token = UserSession.getInstance().getAccessToken();
        // The trailing empty string is passed through unchanged to the API.
        CommunityApi.getInstance().queryUserCert(
                token, new UserCertCallback(this), "");
    }

    public void searchCommunities(String cityId, final String queryName) {
        CommunityApi.getInstance().queryCommunityLike(cityId, queryName,
                new CommunityLikeCallback(this, queryName), "");
    }
}
