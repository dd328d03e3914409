package com.midalio.reverso.utils;

import retrofit2.Callback;

/**
 * Callback of the context search in ReversoRestClient; a plain Retrofit callback.
 */
public interface CustomCallback<T> extends Callback<T> {
}
