package com.midalio.reverso.utils;

/**
 * User agent interceptor of the older clients; it works as the synonyms one.
 */
public class UserAgentInterceptor extends com.midalio.reverso.synonyms.networking.utils.UserAgentInterceptor {

    public UserAgentInterceptor(final String userAgent) {
        super(userAgent);
    }
}
