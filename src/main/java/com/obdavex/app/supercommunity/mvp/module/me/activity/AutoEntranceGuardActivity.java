/*
 * Host screen that shows either the automatic gate-passing settings or its repeat-day picker,
 * chosen by an integer type passed through the launch intent. start builds that intent, and init
 * reads it back and places one fragment into the container. The repeat type forwards the optional
 * JSON string to its fragment, while the other types pass only a source code.
 */
package com.obdavex.app.supercommunity.mvp.module.me.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.component.mvp.app.v4.BaseFragmentActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.me.fragment.AutoEntranceGuardFragment;
import com.obdavex.app.supercommunity.mvp.module.me.fragment.AutoEntranceGuardRepeatFragment;

/**
 * 描述：
 * 自动过闸、重复
 */
public class AutoEntranceGuardActivity extends BaseFragmentActivity<MvpBasePresenter> {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_REPEAT = 1;
    public static final int TYPE_SOURCE = 2;
    public static final String EXTRA_TYPE_KEY = "ARG_TYPE";
    public static final String EXTRA_JSON_KEY = "ARG_JSON";

    /**
     * Does nothing for a null context. Only the first json argument is stored; with none, the JSON
     * extra is absent and init reads null.
     */
    public static void start(Context context, int type, String... json) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AutoEntranceGuardActivity.class);
        intent.putExtra(EXTRA_TYPE_KEY, type);
        if (null != json && json.length > 0) {
            intent.putExtra(EXTRA_JSON_KEY, json[0]);
        }
        // Starting an activity from an application or service context requires the new-task flag;
        // an Activity context keeps the new screen in its own task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void bindView() {
        super.bindView();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_abs_frg;
    }

    @Override
    protected void init() {
        // Any unrecognised type, for example 5, falls through to the default branch and yields the
        // settings fragment with source 0.
        long type = getIntent().getIntExtra(EXTRA_TYPE_KEY, TYPE_DEFAULT);
        String json = getIntent().getStringExtra(EXTRA_JSON_KEY);
        Fragment fragment;
        if (type == TYPE_REPEAT) {
            fragment = new AutoEntranceGuardRepeatFragment();
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_JSON_KEY, json);
            fragment.setArguments(bundle);
        } else if (type == TYPE_SOURCE) {
            fragment = new AutoEntranceGuardFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("source", TYPE_SOURCE);
            fragment.setArguments(bundle);
        } else {
            fragment = new AutoEntranceGuardFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("source", TYPE_DEFAULT);
            fragment.setArguments(bundle);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, fragment)
                .commitAllowingStateLoss();
    }
}
