package com.obdavex.app.supercommunity.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.http.RequestProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds what the data layer needs app-wide: the application context (the one MainApplication
 * hands in at start, else the running App of the manifest), the debug flag, the request
 * provider and a pool for background work.
 */
public class ModelManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ModelManager INSTANCE = new ModelManager();

    /**
     * A cached pool starts threads as needed and ends those idle for 60 seconds.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Work on the pool posts here to get back onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context appContext;
    /**
     * False until setDebug is called.
     */
    private boolean debug;

    private ModelManager() {
    }

    public static ModelManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // A later call replaces the context.
        this.appContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        // Before init this falls back to App.getInstance().
        return appContext != null ? appContext : App.getInstance();
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public RequestProvider getRequestProvider() {
        return RequestProvider.getInstance();
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }
}
