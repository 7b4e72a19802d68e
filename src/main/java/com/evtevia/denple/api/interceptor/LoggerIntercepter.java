/*
 * Wraps each call in two debug lines: the method and URL before the request goes on, and the
 * response code and URL after it.
 */
package com.evtevia.denple.api.interceptor;

import com.evtevia.denple.api.util.ApiLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and its response code through ApiLog.
 */
public class LoggerIntercepter implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        ApiLog.d("[->] " + request.method() + " " + request.url());
        // If proceed throws, the IOException passes on to the caller and no response line is
        // logged.
        Response response = chain.proceed(request);
        ApiLog.d("[<-] " + response.code() + " " + request.url());
        return response;
    }
}
