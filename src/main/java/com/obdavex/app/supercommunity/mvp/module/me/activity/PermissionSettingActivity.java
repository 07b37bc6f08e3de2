/*
 * Host screen for permission settings, which either lists settings or shows one entry's detail,
 * chosen by an integer type in the launch intent. start builds the intent, and init reads it back
 * and places exactly one fragment into the container. Only the detail type receives the optional
 * JSON string as a fragment argument.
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
import com.obdavex.app.supercommunity.mvp.module.me.fragment.PermissionSettingDetailFragment;
import com.obdavex.app.supercommunity.mvp.module.me.fragment.PermissionSettingFragment;

/**
 * 描述：
 * 权限设置、详情
 */
public class PermissionSettingActivity extends BaseFragmentActivity<MvpBasePresenter> {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_DETAIL = 1;
    public static final String EXTRA_TYPE_KEY = "ARG_TYPE";
    public static final String EXTRA_JSON_KEY = "ARG_JSON";

    /**
     * Does nothing for a null context; only the first json argument is kept, and a non-Activity
     * context gets the new-task flag that Android requires.
     */
    public static void start(Context context, int type, String... json) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PermissionSettingActivity.class);
        intent.putExtra(EXTRA_TYPE_KEY, type);
        if (null != json && json.length > 0) {
            intent.putExtra(EXTRA_JSON_KEY, json[0]);
        }
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lib_pub_activity_loader_fragment;
    }

    @Override
    protected void init() {
        long type = getIntent().getIntExtra(EXTRA_TYPE_KEY, TYPE_DEFAULT);
        String json = getIntent().getStringExtra(EXTRA_JSON_KEY);
        Fragment fragment;
        // Any type other than the detail value, including an absent extra that defaults to 0,
        // opens the list fragment without arguments.
        if (type == TYPE_DETAIL) {
            fragment = new PermissionSettingDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_JSON_KEY, json);
            fragment.setArguments(bundle);
        } else {
            fragment = new PermissionSettingFragment();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, fragment)
                .commitAllowingStateLoss();
    }
}
