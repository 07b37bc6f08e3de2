package com.obdavex.app.supercommunity.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and URL and the answer's code, after a fixed prefix.
 */
class HttpLogInterceptor implements Interceptor {
    final String prefix;

    HttpLogInterceptor(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        Log.d("HttpClientHolder", prefix + request.method() + " " + request.url() + " " + response.code());
        return response;
    }
}
