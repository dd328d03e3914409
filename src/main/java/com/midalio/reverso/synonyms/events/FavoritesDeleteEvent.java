package com.midalio.reverso.synonyms.events;

/**
 * Fired when clicking on delete in Favorites.
 */

public class FavoritesDeleteEvent {

    /**
     * Public and mutable, so a handler may read or change the position directly.
     */
    public int pos;

    public FavoritesDeleteEvent(int pos){
        this.pos=pos;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
