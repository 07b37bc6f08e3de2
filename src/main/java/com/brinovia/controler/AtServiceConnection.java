/*
 * Binds to the AT command service and, once connected, starts a parameter modification using the
 * device, command list and listener already held in static fields of FscBleCentralApiImp. Those
 * fields must be set before the bind completes.
 */
package com.brinovia.controler;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brinovia.service.AtCommandService;

import java.lang.ref.WeakReference;

final class AtServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        FscBleCentralApiImp.log("onServiceConnected   parameterModifyServiceConnection");
        AtCommandService.serviceBound = true;
        // The cast assumes the binder is an AtLocalBinder; any other binder type throws
        // ClassCastException here.
        FscBleCentralApiImp.sAtCommandService = new WeakReference<>(((AtCommandService.AtLocalBinder) service).getService());
        FscBleCentralApiImp.sAtCommandService.get().startModify(FscBleCentralApiImp.sModifyDevice, true, FscBleCentralApiImp.sModifyCommands, FscBleCentralApiImp.sModifyListener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
