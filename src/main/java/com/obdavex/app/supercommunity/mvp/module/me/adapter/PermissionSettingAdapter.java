package com.obdavex.app.supercommunity.mvp.module.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.d.lib.pulllayout.rv.adapter.CommonHolder;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.devicesupport.BatteryOptimizationHelper;
import com.obdavex.app.supercommunity.mvp.module.me.model.PermissionSettingModel;
import com.obdavex.app.supercommunity.permission.PermissionHelper;

import java.util.List;

/**
 * Rows of the permission settings: each shows its title, its reason (a link to the rule page) and
 * whether it is granted; a tap asks for the permission or opens the app's system settings.
 */
public class PermissionSettingAdapter extends CommonAdapter<PermissionSettingModel> {

    public PermissionSettingAdapter(Context context, List<PermissionSettingModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * Granted is worked out again on every bind, so a refresh after returning from the system
     * settings shows the current state.
     */
    @Override
    public void convert(int position, CommonHolder holder, PermissionSettingModel model) {
        model.granted = isGranted(mContext, model);
        holder.setText(R.id.tv_title, model.getBean().title);
        TextView descView = holder.getView(R.id.tv_desc);
        // A null reason becomes empty text; the span then covers nothing and the row shows no
        // link.
        String desc = model.getBean().desc == null ? "" : model.getBean().desc;
        SpannableString text = new SpannableString(desc);
        text.setSpan(new PermissionSpan(this, model), 0, desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descView.setText(text);
        // Without LinkMovementMethod the span on the reason would not receive taps.
        descView.setMovementMethod(LinkMovementMethod.getInstance());
        holder.setText(R.id.tv_tips, model.granted ? "已开启" : "去设置");
        holder.itemView.setOnClickListener(new PermissionClickListener(this, model));
    }

    /**
     * Battery optimisation counts as granted while the system ignores it for this app; any other
     * row only when every one of its permissions is granted.
     */
    static boolean isGranted(Context context, PermissionSettingModel model) {
        // Compared by reference: only the very array PermissionHelper.batteryOptimization takes
        // this path, while an equal copy is checked as ordinary permissions.
        if (PermissionHelper.batteryOptimization == model.permissions) {
            return BatteryOptimizationHelper.isIgnoringBatteryOptimization(context);
        }
        // An empty permissions array counts as granted.
        for (String permission : model.permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens this app's page in the system settings.
     */
    static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a context that is not an Activity needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
