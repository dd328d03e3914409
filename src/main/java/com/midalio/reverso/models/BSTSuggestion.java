/*
 * Holds one weighted suggestion string and its language, read by Gson from "weight", "lang" and
 * "suggestion". It also has two unannotated language fields, which Gson still maps under their own
 * names. An instance is built empty or copied from another suggestion.
 */
package com.midalio.reverso.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BSTSuggestion implements Serializable {

  @SerializedName(value = "weight")
  public int weight;

  @SerializedName(value = "lang")
  public String language;

  @SerializedName(value = "suggestion")
  public String suggestion;

  public String sourceLanguage;

  public String targetLanguage;

  public BSTSuggestion() {
    super();
    language = null;
    suggestion = null;
    weight = 0;
  }

  /**
   * Copies language, text and weight only, so sourceLanguage and targetLanguage stay null in the
   * copy. A null argument throws NullPointerException.
   */
  public BSTSuggestion(BSTSuggestion suggestion) {
    super();
    language = suggestion.language;
    this.suggestion = suggestion.suggestion;
    weight = suggestion.weight;
  }

  public String getLanguage() {
    return language;
  }

  public String getSourceLanguage() {
    return sourceLanguage;
  }

  public String getSuggestion() {
    return suggestion;
  }

  public String getTargetLanguage() {
    return targetLanguage;
  }

  public int getWeight() {
    return weight;
  }

  /**
   * @param language the language to set
   */
  public void setLanguage(String language) {
    this.language = language;
  }

  public void setSourceLanguage(String sourceLanguage) {
    this.sourceLanguage = sourceLanguage;
  }

  public void setSuggestion(String suggestion) {
    this.suggestion = suggestion;
  }

  public void setTargetLanguage(String targetLanguage) {
    this.targetLanguage = targetLanguage;
  }

  public void setWeight(int weight) {
    this.weight = weight;
  }

}
