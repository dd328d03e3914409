package com.midalio.reverso.utils;

/**
 * Logging interceptor of the older clients; it works as the synonyms one.
 */
public class LoggingInterceptor extends com.midalio.reverso.synonyms.networking.utils.LoggingInterceptor {
}
