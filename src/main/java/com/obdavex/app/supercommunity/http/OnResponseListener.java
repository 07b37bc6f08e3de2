package com.obdavex.app.supercommunity.http;

/**
 * PackageName：com.obdavex.app.supercommunity.http
 * <p/>
 */
public abstract class OnResponseListener<T> {

    /**
     * To parse the network responses to the desired type
     * @param response
     */
    public abstract void onResponse(T response);

    /**
     * Callback method that an error has occurred, with the
     * error content and a user-readable message.
     * @param content
     * @param errorStr
     */
    public abstract void onErrorResponse(String content, String errorStr);
}
