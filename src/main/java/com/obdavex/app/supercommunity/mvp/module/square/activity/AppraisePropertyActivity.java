/*
 * Hosts one of two fragments in a single container. start puts a type and an optional JSON string
 * into the intent. init reads them back and creates the template fragment for TYPE_TEMPLATE, or
 * the edit fragment for any other value, handing the JSON on under the same ARG_JSON key.
 */
package com.obdavex.app.supercommunity.mvp.module.square.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.component.mvp.app.v4.BaseFragmentActivity;
import com.d.lib.common.util.ViewHelper;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.square.fragment.AppraisePropertyEditFragment;
import com.obdavex.app.supercommunity.mvp.module.square.fragment.AppraisePropertyTemplateFragment;

/**
 * 物业点评
 */

public class AppraisePropertyActivity extends BaseFragmentActivity<MvpBasePresenter> {
    public final static String ARG_TYPE = "ARG_TYPE";
    /**
     * Used both as the intent extra key and as the fragment argument key, so the fragments read
     * the JSON under this same name.
     */
    public final static String ARG_JSON = "ARG_JSON";
    public final static int TYPE_EDIT = 0;
    public final static int TYPE_TEMPLATE = 1;

    private Fragment currentFragment;

    private View topSpaceView;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_abs_frg;
    }

    @Override
    protected void bindView() {
        super.bindView();
        topSpaceView = ViewHelper.findViewById(this, R.id.v_top_space);
    }

    @Override
    protected void init() {
        // A missing type extra defaults to TYPE_EDIT, and any value other than TYPE_TEMPLATE also
        // ends up with the edit fragment.
        long type = getIntent().getIntExtra(ARG_TYPE, TYPE_EDIT);
        String json = getIntent().getStringExtra(ARG_JSON);
        Fragment frg;
        Bundle bn = new Bundle();
        if (type == TYPE_TEMPLATE) {
            frg = new AppraisePropertyTemplateFragment();
            bn.putString(ARG_JSON, json);
            frg.setArguments(bn);
        } else {
            frg = new AppraisePropertyEditFragment();
            bn.putString(ARG_JSON, json);
            frg.setArguments(bn);
        }
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved, at the cost that the change may be lost when that state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, frg).commitAllowingStateLoss();
    }

    /**
     * Only the first JSON string is passed on and any more are ignored. With none, ARG_JSON is
     * left out and the fragment receives a null argument. A null context does nothing.
     */
    public static void start(Context context, int type, String... json) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AppraisePropertyActivity.class);
        intent.putExtra(ARG_TYPE, type);
        if (json != null && json.length > 0) {
            intent.putExtra(ARG_JSON, json[0]);
        }
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Deprecated
    public static void startForResult(Fragment fragment, int type, int requestCode, String... json) {
        if (fragment == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), AppraisePropertyActivity.class);
        intent.putExtra(ARG_TYPE, type);
        if (json != null && json.length > 0) {
            intent.putExtra(ARG_JSON, json[0]);
        }
        fragment.startActivityForResult(intent, requestCode);
    }
}
