package com.obdavex.app.supercommunity.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Logs each request's url and the start of its answer, after the prefix HttpClientHolder was
 * given. The body is peeked, so the caller still reads all of it.
 */
class ResponseLogInterceptor implements Interceptor {
    /**
     * 4096 bytes is 4 KiB. Longer bodies appear cut off in the log.
     */
    private static final long MAX_LOGGED_BYTES = 4096;
    final String prefix;

    ResponseLogInterceptor(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // As an application interceptor it logs once per call, for the final response after
        // redirects.
        Response response = chain.proceed(chain.request());
        // peekBody buffers up to MAX_LOGGED_BYTES in memory and leaves the response body unread.
        Log.d("HttpClientHolder", prefix + response.code() + " " + chain.request().url()
                + "\n" + response.peekBody(MAX_LOGGED_BYTES).string());
        return response;
    }
}
