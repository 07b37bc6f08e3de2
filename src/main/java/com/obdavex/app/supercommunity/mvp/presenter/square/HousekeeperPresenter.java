/*
 * Loads housekeeper details and paged comments and submits a rating. Each call goes through
 * CommunityApi with its own callback, which writes back to the HousekeeperView. The two loaders
 * return without a request when the session has no user info, so no callback and no view update
 * follow. submitComment has no such check; it opens a loading dialog that
 * HousekeeperActionCallback closes.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import android.content.Context;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperModel;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.mvp.view.square.HousekeeperView;

public class HousekeeperPresenter extends MvpBasePresenter<HousekeeperView> {
    public HousekeeperPresenter(Context context) {
        super(context);
    }

    public void loadHousekeeperInfo(HousekeeperModel housekeeperModel) {
        // The ids are read from the model up front; communityId is converted to a string, so 7
        // becomes "7".
        String empGuid = housekeeperModel.empGuid;
        String communityId = String.valueOf(housekeeperModel.communityId);
        // With no user info the call ends here silently, and the view is not told.
        if (UserSession.getInstance().getUserInfo() == null) {
            return;
        }
        CommunityApi.getInstance().getHousekeeperInfo(empGuid, communityId, new HousekeeperInfoCallback(this, housekeeperModel), "");
    }

    public void loadComments(String empGuid, int page) {
        if (UserSession.getInstance().getUserInfo() == null) {
            return;
        }
        // Page size is fixed at 10; the page number is passed as a string, e.g. page 2 gives "2".
        CommunityApi.getInstance().getHousekeeperComments(empGuid, page + "", "10", new HousekeeperCommentCallback(this), "");
    }

    public void submitComment(String empGuid, String masterId, String evaluateScore, String evaluateContent) {
        // The dialog is shown only when a view is attached, but the request is sent either way.
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        // The access token is read from the session at call time.
        String token = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance().submitHousekeeperComment(token, empGuid, masterId, evaluateScore, evaluateContent, new HousekeeperActionCallback(this), "");
    }
}
