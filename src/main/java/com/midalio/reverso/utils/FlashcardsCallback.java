package com.midalio.reverso.utils;

import retrofit2.Callback;

/**
 * Callback of the offline flashcards download in ReversoRestClient; a plain Retrofit callback.
 */
public interface FlashcardsCallback<T> extends Callback<T> {
}
