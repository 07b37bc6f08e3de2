/*
 * Defines the result contract for requests: `onSuccess` and `onError` are abstract, `onFailure`
 * does nothing by default, and `isRetryable` returns true.
 */
package com.obdavex.app.supercommunity.network;

public abstract class Callback2<T> {

    public abstract void onSuccess(T data);

    public void onFailure(T data) {
    }

    public abstract void onError(String errorMessage, String detailMessage);

    public boolean isRetryable() {
        return true;
    }
}
