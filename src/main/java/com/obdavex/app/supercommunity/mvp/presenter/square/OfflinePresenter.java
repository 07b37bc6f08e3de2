/*
 * Loads offline activity lists, join lists and details, builds the sign-up form and submits it.
 * Each list loader sends the page and a page size of 20 as strings, together with a callback that
 * feeds the OfflineActivityView. buildJoinItems gives the form a sign-up item whose beans define
 * the fields. submitSignUp reads each bean's key and value back out of that list, serializes them
 * to JSON and posts them with the session token.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.util.GsonUtils;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityHeadItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinAddItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinItem;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.mvp.view.square.OfflineActivityView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class OfflinePresenter extends MvpBasePresenter<OfflineActivityView> {
    public OfflinePresenter(Context context) {
        super(context);
    }

    public void loadActivities(int page, String communityId) {
        // Page 2 goes out as "2", alongside a page size of "20".
        CommunityApi.getInstance().getOfflineActivityList(page + "", "20", communityId, new OfflineListCallback(this), "");
    }

    public void loadJoinedActivities(int page, String offlineActivityId) {
        CommunityApi.getInstance().getJoinedOfflineActivityList(page + "", "20", offlineActivityId, new OfflineJoinCallback(this), "");
    }

    public void loadActivityDetail(long offlineActivityId) {
        // The numeric id is sent as a string.
        CommunityApi.getInstance().getOfflineActivityDetail(offlineActivityId + "", new OfflineDetailCallback(this), "");
    }

    /**
     * The name and phone fields are always present, keyed signUpName and signUpPhone with fixed
     * display tags. Extra fields are added only when signUpNeedExtraInfo equals 1 and their label
     * text is non-empty; the label itself becomes the tag. With the flag at 1, label one set and
     * label two empty, the item holds three beans.
     */
    public OfflineActivityJoinItem buildSignUpItem(OfflineActivityHeadItem offlineActivityHeadItem) {
        OfflineActivityJoinItem offlineActivityJoinItem = new OfflineActivityJoinItem();
        OfflineActivityJoinItem.Bean bean = new OfflineActivityJoinItem.Bean();
        bean.key = "signUpName";
        bean.tag = "姓名";
        offlineActivityJoinItem.beans.add(bean);
        OfflineActivityJoinItem.Bean bean2 = new OfflineActivityJoinItem.Bean();
        bean2.key = "signUpPhone";
        bean2.tag = "手机";
        offlineActivityJoinItem.beans.add(bean2);
        if (offlineActivityHeadItem.signUpNeedExtraInfo == 1) {
            if (!TextUtils.isEmpty(offlineActivityHeadItem.signUpExtraInfoOne)) {
                OfflineActivityJoinItem.Bean bean3 = new OfflineActivityJoinItem.Bean();
                bean3.key = "signUpExtraInfoOne";
                bean3.tag = offlineActivityHeadItem.signUpExtraInfoOne;
                offlineActivityJoinItem.beans.add(bean3);
            }
            if (!TextUtils.isEmpty(offlineActivityHeadItem.signUpExtraInfoTwo)) {
                OfflineActivityJoinItem.Bean bean4 = new OfflineActivityJoinItem.Bean();
                bean4.key = "signUpExtraInfoTwo";
                bean4.tag = offlineActivityHeadItem.signUpExtraInfoTwo;
                offlineActivityJoinItem.beans.add(bean4);
            }
        }
        return offlineActivityJoinItem;
    }

    public List<OfflineActivityJoinItem> buildJoinItems(OfflineActivityHeadItem offlineActivityHeadItem) {
        // The order is fixed: the sign-up item first, then an OfflineActivityJoinAddItem.
        ArrayList items = new ArrayList();
        items.add(buildSignUpItem(offlineActivityHeadItem));
        items.add(new OfflineActivityJoinAddItem());
        return items;
    }

    public void submitSignUp(long offlineActivityId, @NonNull List<OfflineActivityJoinItem> list) {
        // Without a login the call returns silently and no callback runs.
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        // Each bean becomes its own single-entry LinkedHashMap, so the JSON is an array of one-key
        // objects in item-then-bean order, e.g. [{"signUpName":"A"},{"signUpPhone":"B"}].
        List fields = new ArrayList();
        for (OfflineActivityJoinItem offlineActivityJoinItem : list) {
            for (OfflineActivityJoinItem.Bean bean : offlineActivityJoinItem.beans) {
                LinkedHashMap field = new LinkedHashMap();
                field.put(bean.key, bean.value);
                fields.add(field);
            }
        }
        // offlineActivityId is sent as a string, next to the serialized fields and the session
        // access token.
        CommunityApi.getInstance().signUpOfflineActivity(UserSession.getInstance().getAccessToken(), offlineActivityId + "", GsonUtils.getInstance().toJson(fields), new OfflineSignUpCallback(this), "");
    }
}
