/*
 * A container for the offline event screens. start packs a type, an optional numeric id and an
 * optional JSON string into the intent. init reads them back and picks the event list, the join
 * list for an event, or the join form for an event, passing each fragment only the values it uses.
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
import com.obdavex.app.supercommunity.mvp.module.square.fragment.OfflineEventJoinFragment;
import com.obdavex.app.supercommunity.mvp.module.square.fragment.OfflineEventJoinListFragment;
import com.obdavex.app.supercommunity.mvp.module.square.fragment.OfflineEventListFragment;

/**
 * class:线下活动页
 */
public class OfflineEventActivity extends BaseFragmentActivity<MvpBasePresenter> {
    public static final String EXTRA_TYPE = "ARG_TYPE";
    public static final String EXTRA_ID = "ARG_ID";
    public static final String EXTRA_JSON = "ARG_JSON";

    /**
     * TYPE_LIST, the default, shows OfflineEventListFragment; TYPE_JOIN_LIST and TYPE_JOIN show
     * the join list and the join form.
     */
    public static final int TYPE_LIST = 0;
    public static final int TYPE_JOIN_LIST = 1;
    public static final int TYPE_JOIN = 2;

    /**
     * params[0] is an id as text and params[1] is JSON; any further elements are ignored.
     */
    public static void start(Context context, int type, String... params) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, OfflineEventActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        if (params != null && params.length > 0) {
            try {
                // For example, "42" is stored as the long 42. Text such as "abc" makes parseLong
                // throw; the trace is printed and no id is stored, so init later reads 0.
                long id = Long.parseLong(params[0]);
                intent.putExtra(EXTRA_ID, id);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // The JSON is stored even when the id failed to parse, because this check runs after
            // the try block either way.
            if(params.length > 1) {
                String json = params[1];
                intent.putExtra(EXTRA_JSON, json);
            }
        }
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        // A missing type defaults to 0, TYPE_LIST, and an unknown type also falls through to the
        // list. A missing id defaults to 0.
        long type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        long eventId = getIntent().getLongExtra(EXTRA_ID, 0);
        String json = getIntent().getStringExtra(OfflineEventActivity.EXTRA_JSON);

        Fragment fragment;
        Bundle bundle = new Bundle();
        if (type == TYPE_JOIN_LIST) {
            fragment = new OfflineEventJoinListFragment();
            // The join list gets only the event id, while the join form below also gets the JSON;
            // the list fragment gets no arguments.
            bundle.putLong(EXTRA_ID, eventId);
            fragment.setArguments(bundle);
        } else if (type == TYPE_JOIN) {
            fragment = new OfflineEventJoinFragment();
            bundle.putLong(EXTRA_ID, eventId);
            bundle.putString(EXTRA_JSON, json);
            fragment.setArguments(bundle);
        } else {
            fragment = new OfflineEventListFragment();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lib_pub_activity_loader_fragment;
    }
}
