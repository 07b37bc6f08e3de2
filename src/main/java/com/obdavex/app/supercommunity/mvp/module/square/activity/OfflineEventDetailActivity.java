/*
 * A container that opens OfflineEventDetailFragment for one event id, carried from start through
 * the intent into the fragment's arguments.
 */
package com.obdavex.app.supercommunity.mvp.module.square.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.component.mvp.app.v4.BaseFragmentActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.square.fragment.OfflineEventDetailFragment;

/**
 * class:线下活动详情页
 */
public class OfflineEventDetailActivity extends BaseFragmentActivity<MvpBasePresenter> {
    public static final String EXTRA_ID = "ARG_ID";

    /**
     * The id is stored as a long extra; a context that is not an Activity also gets
     * FLAG_ACTIVITY_NEW_TASK, which Android requires there.
     */
    public static void start(Context context, long id) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, OfflineEventDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        // If the extra is absent, for example when the activity is started without start, the id
        // is 0.
        long id = getIntent().getLongExtra(EXTRA_ID, 0);

        Fragment fragment = new OfflineEventDetailFragment();
        Bundle bundle = new Bundle();
        // The fragment reads the id under the same "ARG_ID" key that is used for the intent extra.
        bundle.putLong(EXTRA_ID, id);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lib_pub_activity_loader_fragment;
    }
}
