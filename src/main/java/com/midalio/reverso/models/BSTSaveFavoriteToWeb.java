/*
 * Builds the JSON body for saving a translation pair, with fields bound by Gson to keys such as
 * "source_text", "target_context" and "target_edit". All values come through the single
 * constructor, which fixes source to 1. Setters let a caller change any field afterwards,
 * including source.
 */
package com.midalio.reverso.models;

import com.google.gson.annotations.SerializedName;

public class BSTSaveFavoriteToWeb {

  @SerializedName(value = "comment")
  public String comment;

  @SerializedName(value = "mode")
  public int mode;

  @SerializedName(value = "source")
  public int source;

  @SerializedName(value = "source_context")
  public String sourceContext;

  @SerializedName(value = "source_lang")
  public String sourceLang;

  @SerializedName(value = "source_text")
  public String sourceText;

  @SerializedName(value = "target_context")
  public String targetContext;

  /**
   * Holds an edited version of the target text. It stays null unless one is passed to the
   * constructor or set later.
   */
  @SerializedName(value = "target_edit")
  public String editedTranslation;

  @SerializedName(value = "target_lang")
  public String targetLang;

  @SerializedName(value = "target_text")
  public String targetText;

  /**
   * Copies each argument into its field, except that source is set to 1 whatever the caller wants.
   * comment and editedTranslation are assigned only when non-null. Because a new object's fields
   * already start null, skipping a null leaves the field null, and Gson's default output then
   * omits that key. For example, passing comment = null gives a body with no "comment" key.
   */
  public BSTSaveFavoriteToWeb(int mode, String sourceText, String targetText, String sourceContext, String targetContext, String sourceLang, String targetLang, String comment, String editedTranslation) {
    this.mode = mode;
    source = 1;
    this.sourceText = sourceText;
    this.targetText = targetText;
    this.sourceContext = sourceContext;
    this.targetContext = targetContext;
    this.sourceLang = sourceLang;
    this.targetLang = targetLang;
    if (comment != null)
      this.comment = comment;
    if (editedTranslation != null)
      this.editedTranslation = editedTranslation;
  }

  public String getComment() {
    return comment;
  }

  public String getEditedTranslation() {
    return editedTranslation;
  }

  public int getMode() {
    return mode;
  }

  public int getSource() {
    return source;
  }

  public String getSourceContext() {
    return sourceContext;
  }

  public String getSourceLang() {
    return sourceLang;
  }

  public String getSourceText() {
    return sourceText;
  }

  public String getTargetContext() {
    return targetContext;
  }

  public String getTargetLang() {
    return targetLang;
  }

  public String getTargetText() {
    return targetText;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public void setEditedTranslation(String editedTranslation) {
    this.editedTranslation = editedTranslation;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setSource(int source) {
    this.source = source;
  }

  public void setSourceContext(String sourceContext) {
    this.sourceContext = sourceContext;
  }

  public void setSourceLang(String sourceLang) {
    this.sourceLang = sourceLang;
  }

  public void setSourceText(String sourceText) {
    this.sourceText = sourceText;
  }

  public void setTargetContext(String targetContext) {
    this.targetContext = targetContext;
  }

  public void setTargetLang(String targetLang) {
    this.targetLang = targetLang;
  }

  public void setTargetText(String targetText) {
    this.targetText = targetText;
  }

}
