/*
 * Replaces the User-Agent header of every request with the string given at construction, then
 * passes the request on.
 */
package com.midalio.reverso.synonyms.networking.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.ByteString;

public class UserAgentInterceptor implements Interceptor {

    public final String userAgent;

    public String encodedUserAgent;

    public UserAgentInterceptor(final String userAgent) {

        this.userAgent = userAgent;

    }

    @Override
    public Response intercept(final Chain chain) throws IOException {

        // A null user agent counts as empty. The Base64 form is stored on each call, but only the
        // plain string is sent.
        encodedUserAgent = ByteString.encodeUtf8(this.userAgent != null ? this.userAgent : "").base64();
        final Request originalRequest = chain.request();
        final Request requestWithUserAgent = originalRequest.newBuilder().header("User-Agent", userAgent != null ? userAgent : "").build();

        return chain.proceed(requestWithUserAgent);
    }
}
