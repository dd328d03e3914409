/*
 * Attaches one precomputed Basic Authorization header to each request that passes through an
 * OkHttp client using this interceptor, replacing any header of that name already set.
 */
package com.midalio.reverso.utils;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds HTTP Basic authentication to every request.
 */
public class BasicAuthInterceptor implements Interceptor {

    public final String credentials;

    public BasicAuthInterceptor(String user, String password) {
        // Credentials.basic encodes user and password once here, so every intercepted request
        // reuses the same header value.
        this.credentials = Credentials.basic(user, password);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Authorization", credentials).build());
    }
}
