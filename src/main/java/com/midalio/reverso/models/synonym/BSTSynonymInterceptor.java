package com.midalio.reverso.models.synonym;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor for the headers received from the synonyms service; it passes the request on as it is.
 */
public class BSTSynonymInterceptor implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {
		return chain.proceed(chain.request());
	}
}
