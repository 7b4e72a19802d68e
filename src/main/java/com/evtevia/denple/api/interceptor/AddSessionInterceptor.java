/*
 * OkHttp interceptor that rewrites each outgoing request. Every request has its User-Agent
 * replaced with "Android". A request whose URL lacks "loginProcess" also gets a cookie with the
 * app locale's language. When APIConfig reports a login, such a request also gets each stored
 * session string that contains JSESSIONID as its own Cookie header.
 */
package com.evtevia.denple.api.interceptor;

import com.evtevia.denple.api.APIConfig;
import com.evtevia.denple.api.DenpleApi;
import com.evtevia.denple.api.util.ApiLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddSessionInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        // This builder adds no cookies to login requests, so a stored session id does not go out
        // with a new login.
        if (isNotLoginRequest(chain.request().url().url().toString())) {
            if (APIConfig.isLogin()) {
                for (String session : APIConfig.getCookieSessionId()) {
                    if (session.contains("JSESSIONID")) {
                        ApiLog.i("[->] JSESSIONID");
                        builder.addHeader("Cookie", session);
                    }
                }
            }

            builder.addHeader("Cookie",
                    "C_LANGUAGE=" + DenpleApi.instance().getAppContext().getResources().getConfiguration().locale.getLanguage());
        }

        // The header is removed first because addHeader appends rather than replaces, so only one
        // User-Agent remains.
        builder.removeHeader("User-Agent")
                .addHeader("User-Agent", "Android");

        return chain.proceed(builder.build());
    }

    private boolean isNotLoginRequest(String path) {
        return path.contains("loginProcess") ? false : true;
    }
}
