/*
 * Holds one translation example: source and target text, an id read from the "ref" key, a URL, two
 * c-prefixed strings and a searchable flag, each mapped by Gson to a JSON key. It is built empty
 * or copied. The saved-translation models read its two texts to fill their context fields.
 */
package com.midalio.reverso.models;

import com.google.gson.annotations.SerializedName;

public class BSTTranslation {

  @SerializedName(value = "cname")
  public String cName;

  @SerializedName(value = "ctags")
  public String cTags;

  /**
   * The JSON key is "ref", but the field and its accessors use the name id, so a search for "ref"
   * finds only this annotation.
   */
  @SerializedName(value = "ref")
  public String id;

  @SerializedName(value = "is_searchable_text")
  public boolean searchableText;

  @SerializedName(value = "s_text")
  public String sourceText;

  @SerializedName(value = "t_text")
  public String targetText;

  @SerializedName(value = "url")
  public String url;

  public BSTTranslation() {
    super();
    id = null;
    sourceText = null;
    targetText = null;
    cName = null;
    url = null;
    cTags = null;
    searchableText = false;
  }

  /**
   * Copies all seven fields by assignment. They are strings and a boolean, so the copy shares no
   * mutable state with the original.
   */
  public BSTTranslation(BSTTranslation translation) {
    id = translation.id;
    sourceText = translation.sourceText;
    targetText = translation.targetText;
    cName = translation.cName;
    url = translation.url;
    cTags = translation.cTags;
    searchableText = translation.searchableText;
  }

  public String getCName() {
    return cName;
  }

  public String getCTags() {
    return cTags;
  }

  public String getId() {
    return id;
  }

  public String getSourceText() {
    return sourceText;
  }

  public String getTargetText() {
    return targetText;
  }

  public String getUrl() {
    return url;
  }

  public boolean isSearchableText() {
    return searchableText;
  }

  public void setCName(String cName) {
    this.cName = cName;
  }

  public void setCTags(String cTags) {
    this.cTags = cTags;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIsSearchableText(boolean searchableText) {
    this.searchableText = searchableText;
  }

  public void setSourceText(String sourceText) {
    this.sourceText = sourceText;
  }

  public void setTargetText(String targetText) {
    this.targetText = targetText;
  }

  public void setUrl(String url) {
    this.url = url;
  }

}
