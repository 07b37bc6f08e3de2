package com.obdavex.mobstat.data.database.bean;

/**
 * The parameters (a JSON text) attached to every event and page recorded after putParams.
 */
public class ParamsBean {
    private static final ParamsBean instance = new ParamsBean();

    /**
     * Volatile, so the worker thread sees a value put from any thread.
     */
    public volatile String params;

    public static ParamsBean getInstance() {
        return instance;
    }

    public void putParams(String params) {
        this.params = params;
    }
}
