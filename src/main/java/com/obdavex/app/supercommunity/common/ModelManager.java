package com.obdavex.app.supercommunity.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obdavex.app.supercommunity.http.RequestProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds what the older screens share: the application context given to init, the debug switch
 * that LogUtil reads, the main-thread handler, a thread pool for background work, and the
 * RequestProvider that posts their requests.
 */
public class ModelManager {

    private static volatile ModelManager instance;
    private Context appContext;
    private boolean debug;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    public static ModelManager getInstance() {
        if (instance == null) {
            synchronized (ModelManager.class) {
                if (instance == null) {
                    instance = new ModelManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        return appContext;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    public RequestProvider getRequestProvider() {
        return RequestProvider.getInstance();
    }
}
