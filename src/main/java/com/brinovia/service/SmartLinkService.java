/*
 * A bound Android service that starts a smart-link connection through the BLE central API and also
 * attaches its own callback to the SPP API. Clients bind, take the instance from LocalBinder and
 * call connectDevice. That call stores the parameters, attaches callbacks built from them to both
 * singleton APIs, records the start time and starts the smart link with 8000 as its first
 * argument. Unbinding detaches only the SPP callback, while destruction detaches both, so the
 * singletons stop calling back into this service.
 */
package com.brinovia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.brinovia.bean.ScanConfig;
import com.brinovia.controler.ApiListener;
import com.brinovia.controler.FscBleCentralApiImp;
import com.brinovia.controler.FscSppApiImp;
import com.brinovia.util.FeasyLog;

public class SmartLinkService extends Service {
    private final String tag = "smartLinkService";
    FscBleCentralApiImp bleApi;
    FscSppApiImp sppApi;
    long startTime;
    long stopTime;
    private IBinder binder = new LocalBinder();
    boolean running = false;
    private ScanConfig connectParams;

    public class LocalBinder extends Binder {
        public SmartLinkService getService() {
            return SmartLinkService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        FeasyLog.log(tag, "onBind");
        return binder;
    }

    @Override
    public void onDestroy() {
        FeasyLog.log(tag, "onDestroy");
        if (sppApi != null) {
            sppApi.setCallbacks((ApiListener) null);
        }
        if (bleApi != null) {
            bleApi.setCallback(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        FeasyLog.log(tag, "onUnbind");
        if (sppApi != null) {
            sppApi.setCallbacks((ApiListener) null);
        }
        return super.onUnbind(intent);
    }

    public void connectDevice(ScanConfig params) {
        connectParams = params;
        bleApi = FscBleCentralApiImp.getInstance(params.getActivity());
        bleApi.setCallback(new SmartLinkBleCallback(this, params));
        sppApi = FscSppApiImp.getInstance(params.getActivity());
        sppApi.setCallbacks(new SmartLinkSppCallback(this, params));
        startTime = System.currentTimeMillis();
        try {
            // Any exception from starting the smart link is printed and swallowed, so the caller
            // gets no failure signal.
            bleApi.startSmartLink(8000, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
