/*
 * A container that shows one housekeeper fragment, chosen by a type extra. A JSON string passed at
 * launch is handed to that fragment as its argument under the same key. The static loadData sends
 * a housekeeper-list request with the session token and gives the result to HousekeeperCallback,
 * bound to the given activity.
 */
package com.obdavex.app.supercommunity.mvp.module.square.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.component.mvp.app.v4.BaseFragmentActivity;
import com.d.lib.common.util.ViewHelper;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.square.fragment.HouseKeeperRateFragment;
import com.obdavex.app.supercommunity.mvp.module.square.fragment.HousekeeperFragment;
import com.obdavex.app.supercommunity.network.CommunityApi;

/**
 * class:管家页
 */
public class HousekeeperActivity extends BaseFragmentActivity<MvpBasePresenter> {
    /**
     * The same key names are reused as the fragment's Bundle keys.
     */
    public static final String EXTRA_TYPE = "ARG_TYPE";
    public static final String EXTRA_JSON = "ARG_JSON";

    /**
     * TYPE_SERVICE shows HousekeeperFragment and TYPE_RATE shows HouseKeeperRateFragment.
     */
    public static final int TYPE_SERVICE = 0;
    public static final int TYPE_RATE = 1;

    private View topSpaceView; // 顶部空白

    /**
     * Only the first element of params is kept. For example, start(ctx, TYPE_RATE, json, extra)
     * stores json and ignores extra, and with no params the extra is absent.
     */
    public static void start(Context context, int type, String... params) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HousekeeperActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        if (params != null && params.length > 0) {
            intent.putExtra(EXTRA_JSON, params[0]);
        }
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void bindView() {
        super.bindView();
        topSpaceView = ViewHelper.findViewById(this, R.id.v_top_space);
    }

    @Override
    protected void init() {
        // A missing extra defaults to 0, which is TYPE_SERVICE. Any value other than 1, such as 5,
        // also ends up in the else branch and shows HousekeeperFragment.
        long type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        String json = getIntent().getStringExtra(EXTRA_JSON);

        Fragment fragment;
        Bundle bundle = new Bundle();
        if (type == TYPE_RATE) {
            fragment = new HouseKeeperRateFragment();
            // json is null when start was called with no params, and the fragment then receives a
            // null string.
            bundle.putString(EXTRA_JSON, json);
            fragment.setArguments(bundle);
        } else {
            fragment = new HousekeeperFragment();
            bundle.putString(EXTRA_JSON, json);
            fragment.setArguments(bundle);
        }
        // commitAllowingStateLoss commits even after the activity state has been saved, without
        // throwing, but the change can be lost if the state is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * No request is sent when the token is null or empty, so the callback is never invoked in that
     * case.
     */
    public static void loadData(Activity activity) {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        CommunityApi.getInstance().getCertPropHousekeeperList(token, new HousekeeperCallback(activity), "");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_abs_frg;
    }
}
