package com.midalio.reverso.synonyms.events;

/**
 * Fired when no internet connection.
 */

public class NoResultsWhenNoInternet {
    /**
     * Carries no data; the type alone reports the offline state.
     */
    public NoResultsWhenNoInternet(){}
}
