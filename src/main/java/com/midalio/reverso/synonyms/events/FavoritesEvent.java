/*
 * Mutable holder for a favorites search request: the query text, the section it belongs to, and
 * the favorite and mergeClusters flags. The one constructor sets all four, and each can be read or
 * replaced through plain getters and setters.
 */
package com.midalio.reverso.synonyms.events;

/**
 * Fired to start a new search in favorites
 */

public class FavoritesEvent {

    public String query;
    public String section;
    public boolean favorite;
    /**
     * Only stored here; whatever reads the event decides what merging clusters means.
     */
    public boolean mergeClusters;

    public FavoritesEvent(String query, String section, boolean favorite, boolean mergeClusters) {
        this.query = query;
        this.section = section;
        this.favorite = favorite;
        this.mergeClusters = mergeClusters;
    }

    public String getQuery() {
        return query;
    }

    public String getSection() {
        return section;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isMergeClusters() {
        return mergeClusters;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setMergeClusters(boolean mergeClusters) {
        this.mergeClusters = mergeClusters;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setSection(String section) {
        this.section = section;
    }
}
