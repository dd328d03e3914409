/*
 * Mirrors BSTFavoriteFromWeb field for field, with the same JSON keys and the same constructors,
 * so one JSON object parses into either class. The two types are not related by inheritance, so a
 * value of one cannot be passed where the other is expected. Each field has @Expose as well as
 * @SerializedName, which matters only when Gson is set to skip unexposed fields. The accessors
 * read and write the public fields directly.
 */
package com.midalio.reverso.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BSTFavoriteFromWebResponseTest {

  @Expose
  @SerializedName("md5")
  public String md5;
  @Expose
  @SerializedName("source_segment")
  public String srcSegment;
  @Expose
  @SerializedName("source_context")
  public String srcContext;
  @Expose
  @SerializedName("source_text")
  public String srcText;
  @Expose
  @SerializedName("source_lang")
  public String srcLang;
  /**
   * Declared as Object, so its runtime type follows the JSON: under Gson's defaults an object
   * becomes a map and an array a list. Code that reads it needs an instanceof check first.
   */
  @Expose
  @SerializedName("options")
  public Object options;
  @Expose
  @SerializedName("comment")
  public String comment;
  @Expose
  @SerializedName("target_context")
  public String trgContext;
  @Expose
  @SerializedName("target_text")
  public String trgText;
  /**
   * Bound to "target_edit". It is null when the JSON carries no edited text.
   */
  @Expose
  @SerializedName("target_edit")
  public String trgTextEdited;
  @Expose
  @SerializedName("target_lang")
  public String trgLang;
  /**
   * A primitive int, so an absent JSON key yields 0, and the value can never be null.
   */
  @Expose
  @SerializedName("source")
  public int source;
  @Expose
  @SerializedName("document")
  public String document;
  @Expose
  @SerializedName("document_title")
  public String documentTitle;
  /**
   * Both date fields keep the JSON strings verbatim. Comparing them as dates needs parsing first.
   */
  @Expose
  @SerializedName("creation_date")
  public String creationDate;
  @Expose
  @SerializedName("last_edit")
  public String lastEditDate;
  @Expose
  @SerializedName("id")
  public String id;
  @Expose
  @SerializedName("user_id")
  public String userId;
  /**
   * An absent key gives false.
   */
  @Expose
  @SerializedName("removed")
  public boolean removed;

  /**
   * No-argument constructor that Gson can call before setting the fields it finds.
   */
  public BSTFavoriteFromWebResponseTest() {
  }

  /**
   * Fills only srcContext and trgContext, from the translation's source and target text. srcText
   * and trgText are left null, so code expecting text there must set it. Passing null throws
   * NullPointerException.
   */
  public BSTFavoriteFromWebResponseTest(BSTTranslation translation) {
    srcContext = translation.getSourceText();
    trgContext = translation.getTargetText();
  }

  public String getComment() {
    return comment;
  }

  public String getCreationDate() {
    return creationDate;
  }

  public String getDocument() {
    return document;
  }

  public String getDocumentTitle() {
    return documentTitle;
  }

  public String getId() {
    return id;
  }

  public String getLastEditDate() {
    return lastEditDate;
  }

  public String getMd5() {
    return md5;
  }

  public Object getOptions() {
    return options;
  }

  public int getSource() {
    return source;
  }

  public String getSrcContext() {
    return srcContext;
  }

  public String getSrcLang() {
    return srcLang;
  }

  public String getSrcSegment() {
    return srcSegment;
  }

  public String getSrcText() {
    return srcText;
  }

  public String getTrgContext() {
    return trgContext;
  }

  public String getTrgLang() {
    return trgLang;
  }

  public String getTrgText() {
    return trgText;
  }

  public String getTrgTextEdited() {
    return trgTextEdited;
  }

  public String getUserId() {
    return userId;
  }

  public boolean isRemoved() {
    return removed;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public void setCreationDate(String creationDate) {
    this.creationDate = creationDate;
  }

  public void setDocument(String document) {
    this.document = document;
  }

  public void setDocumentTitle(String documentTitle) {
    this.documentTitle = documentTitle;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLastEditDate(String lastEditDate) {
    this.lastEditDate = lastEditDate;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public void setOptions(Object options) {
    this.options = options;
  }

  public void setRemoved(boolean removed) {
    this.removed = removed;
  }

  public void setSource(int source) {
    this.source = source;
  }

  public void setSrcContext(String srcContext) {
    this.srcContext = srcContext;
  }

  public void setSrcLang(String srcLang) {
    this.srcLang = srcLang;
  }

  public void setSrcSegment(String srcSegment) {
    this.srcSegment = srcSegment;
  }

  public void setSrcText(String srcText) {
    this.srcText = srcText;
  }

  public void setTrgContext(String trgContext) {
    this.trgContext = trgContext;
  }

  public void setTrgLang(String trgLang) {
    this.trgLang = trgLang;
  }

  public void setTrgText(String trgText) {
    this.trgText = trgText;
  }

  public void setTrgTextEdited(String trgTextEdited) {
    this.trgTextEdited = trgTextEdited;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

}
