/*
 * Times each request from just before it is sent to just after its response arrives, and stores
 * the elapsed nanoseconds via SynRestClient.setTaskTime. It then reads the response body in full
 * and rebuilds it.
 */
package com.midalio.reverso.synonyms.networking.utils;

import com.midalio.reverso.synonyms.networking.SynRestClient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * Logging interceptor.
 */
public class LoggingInterceptor implements Interceptor {

    /**
     * Get string request body.
     *
     * @param request request : {@link Request}
     * @return request body as string
     */
    public static String bodyToString(final Request request) {

        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            if (copy.body() != null) {
                copy.body().writeTo(buffer);
                return buffer.readUtf8();
            }
            // A request with no body returns an empty string. An IOException while writing returns
            // the fixed fallback text instead.
            return "";
        } catch (final IOException e) {
            return "did not work";
        }
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {

        final Request request = chain.request();

        final long t1 = System.nanoTime();
        bodyToString(request);

        final Response response = chain.proceed(request);

        final long t2 = System.nanoTime();
        final String bodyString = response.body().string();

        SynRestClient.getInstance().setTaskTime(t2 - t1);

        // A ResponseBody can be read only once, so the string read above is wrapped in a new body
        // with the same content type for later readers.
        return response.newBuilder().body(ResponseBody.create(response.body().contentType(), bodyString)).build();
    }
}
