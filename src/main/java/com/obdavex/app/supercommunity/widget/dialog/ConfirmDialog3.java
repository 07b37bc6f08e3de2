/*
 * Dialog for editing a debug host and port, stored together as one "host:port" string under
 * debug_http_host in the app's default shared preferences. init fills both fields from the saved
 * value. The confirm button saves them only when both are non-empty and then closes the dialog;
 * cancel closes it without saving.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.d.lib.common.util.ToastUtils;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.dialog.AbstractDialog;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;

/**
 * 设置调试主机地址和端口的弹框
 */
public class ConfirmDialog3 extends AbstractDialog implements View.OnClickListener {

    private EditText ipInput, portInput;
    private TextView confirmButton, cancelButton;
    private SharedPreferences prefs;

    /**
     * init uses these fields, so they must be bound before it runs.
     */
    @Override
    protected void bindView(View rootView) {
        ipInput = ViewHelper.findViewById(rootView, R.id.et_ip_input);
        portInput = ViewHelper.findViewById(rootView, R.id.et_port_input);
        confirmButton = ViewHelper.findViewById(rootView, R.id.tv_rn_set_sure);
        cancelButton = ViewHelper.findViewById(rootView, R.id.tv_rn_set_cancel);
    }

    public ConfirmDialog3(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init() {
        prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        // The default ":" splits into an empty array, so nothing is filled in when no value has
        // been saved; a saved "abc:80" gives ["abc", "80"].
        String hostPort = prefs.getString("debug_http_host", ":");
        String[] ipPort = hostPort.split(":");
        if(ipPort.length >=2){
            ipInput.setText(ipPort[0]);
            // Puts the cursor at the end of the host text.
            ipInput.setSelection(ipInput.getText().toString().length());
            portInput.setText(ipPort[1]);
        }
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_rndebug;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_rn_set_sure:
                String ipStr = ipInput.getText().toString();
                String portStr = portInput.getText().toString();
                // Only emptiness is checked; both strings are saved exactly as typed.
                if(!TextUtils.isEmpty(ipStr) && !TextUtils.isEmpty(portStr)){
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("debug_http_host", ipStr+":"+portStr);
                    // apply writes in the background from API 9 on; commit is the synchronous path
                    // for older versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        edit.apply();
                    }else {
                        edit.commit();
                    }
                    ToastUtils.toast(App.getInstance(),"设置成功");
                    dismiss();
                }
                break;
            case R.id.tv_rn_set_cancel:
                dismiss();
                break;
        }
    }
}
