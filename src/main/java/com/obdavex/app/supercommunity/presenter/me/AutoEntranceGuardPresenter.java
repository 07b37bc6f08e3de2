/*
 * Manages the auto entrance guard setting, a model with a switch flag, allowed hours and allowed
 * weekdays, cached as JSON in SharedPrefs under one key. loadAutoEntranceGuard shows the cached
 * copy first and then fetches the server copy, which its callback saves and redisplays.
 * updateSetting sends changes, and their reply is cached the same way. The static helpers read
 * only the cache, so they work without a view or a request.
 */
package com.obdavex.app.supercommunity.presenter.me;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.util.GsonUtils;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.client.EntranceGuadActivity;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.me.model.AutoEntranceGuardModel;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.mvp.view.me.EntranceGuardView;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

public class AutoEntranceGuardPresenter extends MvpBasePresenter<EntranceGuardView> {

    public AutoEntranceGuardPresenter(Context context) {
        super(context);
    }

    /**
     * Example: on Sunday at 14:05, DAY_OF_WEEK 1 becomes 7 and HOUR_OF_DAY is 14. This returns
     * true only if the switch is 1 and weeks.values and hours contain the string keys "7" and
     * "14".
     */
    private static boolean isInAllowedTime(AutoEntranceGuardModel model) {
        if (null != model) {
            if (1 == model.switchX && null != model.hours && model.hours.size() > 0 && null != model.weeks && null != model.weeks.values && model.weeks.values.size() > 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(System.currentTimeMillis()));
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                // Calendar counts Sunday as 1; the model uses 1 (Monday) to 7 (Sunday)
                dayOfWeek = dayOfWeek - 1 > 0 ? dayOfWeek - 1 : 7;
                if (model.weeks.values.containsKey("" + dayOfWeek)
                        && model.hours.containsKey("" + hour)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With nothing cached, this returns the switchX of a fresh AutoEntranceGuardModel.
     */
    public static int getSwitch() {
        AutoEntranceGuardModel model = getSavedModel();
        return null != model ? model.switchX : 0;
    }

    public static void refreshFromServer() {
        // Lets callers without a screen refresh the cache, using the application context; the
        // fetch callback still saves the result and posts the refresh event.
        new AutoEntranceGuardPresenter(App.getInstance()).loadAutoEntranceGuard();
    }

    public void loadAutoEntranceGuard() {

        String accessToken = UserSession.getInstance().getAccessToken();
        // Without a token, neither the cached model is shown nor a request sent.
        if (TextUtils.isEmpty(accessToken)) return;
        if(getView() != null) {
            AutoEntranceGuardModel savedModel = getSavedModel();
            getView().showAutoEntranceGuard(savedModel);
            getView().loadSuccess(AutoEntranceGuardModel.getHoursList(savedModel));
        }
        CommunityApi.getInstance().getAutoEntranceSetting(accessToken, new AutoEntranceGuardFetchCallback(this), "");
    }

    /**
     * Decides from the cache only, so the outcome reflects the last successful fetch or save.
     */
    public static void openEntranceGuardIfAllowed() {
        AutoEntranceGuardModel savedModel = getSavedModel();
        if (isInAllowedTime(savedModel)) {
            EntranceGuadActivity.start(BaseActivity.getTopActivity());
        }
    }

    public static void saveModel(@Nullable AutoEntranceGuardModel model) {
        String json = GsonUtils.getInstance().toJson(model);
        // isEmpty also catches null, so putString always receives a string, and getSavedModel
        // reads an empty one as no cache.
        if (TextUtils.isEmpty(json)) {
            json = "";
        }
        SharedPrefs.getInstance().putString("KEY_AUTO_ENTRANCE_GUARD", json);
    }

    public void updateSetting(String params) {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if(getView() != null) {
            getView().showLoadingDialog();
        }
        // AutoEntranceGuardSaveCallback closes this loading dialog on success and on error when a
        // view is present.
        CommunityApi.getInstance().setSetting(token, params, new AutoEntranceGuardSaveCallback(this), "");
    }

    public static AutoEntranceGuardModel getSavedModel() {

        String json = com.obdavex.app.supercommunity.prefs.SharedPrefs.getInstance().getString("KEY_AUTO_ENTRANCE_GUARD");
        // Never returns null: an empty value, or JSON that Gson turns into null, both give a new
        // default model.
        if (TextUtils.isEmpty(json)) {
            return new AutoEntranceGuardModel();
        }
        AutoEntranceGuardModel model = GsonUtils.getInstance().fromJson(json, new AutoEntranceGuardTypeToken().getType());
        if (null == model) {
            return new AutoEntranceGuardModel();
        }
        return model;
    }


}
