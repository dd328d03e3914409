/*
 * Request body for saving a batch of favorites, mapped by Gson to an object with the keys mode,
 * include_removed and entries. The entries list is reached through getFavoriteToSaveList and
 * setFavoriteToSaveList, which keep the caller's list object itself rather than a copy.
 */
package com.midalio.reverso.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BSTBulkSaveFavoritesRequest {

    @SerializedName ("mode")
    public int                   mode;
    @SerializedName ("include_removed")
    public boolean               includeRemoved;
    /**
     * Null until set; the accessor names say FavoriteToSaveList, not entries.
     */
    @SerializedName ("entries")
    public List<BSTFavoriteFromWeb> entries;

    public List<BSTFavoriteFromWeb> getFavoriteToSaveList() {
        return entries;
    }

    public int getMode() {
        return mode;
    }

    public boolean isIncludeRemoved() {
        return includeRemoved;
    }

    public void setFavoriteToSaveList(List<BSTFavoriteFromWeb> entries) {
        this.entries = entries;
    }

    public void setIncludeRemoved(boolean includeRemoved) {
        this.includeRemoved = includeRemoved;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
