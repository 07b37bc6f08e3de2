/*
 * Clickable text inside a permission row that opens PermissionSettingActivity in detail mode,
 * passing the row's bean as JSON, and draws itself in the app's blue.
 */
package com.obdavex.app.supercommunity.mvp.module.me.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.d.lib.common.util.GsonUtils;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.me.activity.PermissionSettingActivity;
import com.obdavex.app.supercommunity.mvp.module.me.model.PermissionSettingModel;

class PermissionSpan extends ClickableSpan {

    final PermissionSettingAdapter adapter;
    final PermissionSettingModel model;

    PermissionSpan(PermissionSettingAdapter adapter, PermissionSettingModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(@NonNull View widget) {
        PermissionSettingActivity.start(adapter.mContext, PermissionSettingActivity.TYPE_DETAIL, GsonUtils.getInstance().toJson(model.getBean()));
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the default link look first; the color set after it replaces the default
        // link color, so the span shows in the app blue while keeping the other defaults.
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(adapter.mContext, R.color.color_app_blue));
    }
}
