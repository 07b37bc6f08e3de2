/*
 * Shared, lazily created state for the payment helpers: a debug flag read by PayLogger, plus an
 * executor and a Handler that AlipayHelper needs, both null until init runs.
 */
package com.obdavex.internet.pay.manager;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PayManager {
    private static PayManager instance;

    private boolean debug= false;
    private ExecutorService executor;
    private Handler handler;

    private Context context;

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public ExecutorService getExecutor() {
        return this.executor;
    }

    public Handler getHandler() {
        return this.handler;
    }


    public void setDebug(boolean debug ) {
        this.debug = debug;
    }

    public void init( Context context) {
        this.context= context;
        // Built without a Looper argument, the Handler binds to the calling thread's Looper, so
        // payment callbacks run on the thread that called init.
        this.handler= new Handler();
        this.executor= Executors.newFixedThreadPool(4);

    }

}
