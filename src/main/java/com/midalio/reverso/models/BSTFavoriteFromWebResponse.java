/*
 * Wraps the JSON object whose "entries" array Gson turns into a list of saved-translation records.
 * The list is null, not empty, when the key is absent.
 */
package com.midalio.reverso.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BSTFavoriteFromWebResponse {

  @SerializedName(value = "entries")
  public ArrayList<BSTFavoriteFromWeb> favoriteFromWebList;

  public ArrayList<BSTFavoriteFromWeb> getFavoriteFromWebList() {
    return favoriteFromWebList;
  }

  public void setFavoriteFromWebList(ArrayList<BSTFavoriteFromWeb> favoriteFromWebList) {
    this.favoriteFromWebList = favoriteFromWebList;
  }
}
