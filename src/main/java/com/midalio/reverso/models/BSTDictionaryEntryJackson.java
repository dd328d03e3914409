package com.midalio.reverso.models;

/**
 * Holds only pos and term; any other JSON keys are not kept on this object.
 */
public class BSTDictionaryEntryJackson{
  
  public String pos;
  public String term;
  
  /**
   * The pos property
   */
  public String getPos() {
    return pos;
  }
  
  /**
   * Sets the value of the pos property
   */
  public void setPos(String pos) {
    this.pos = pos;
  }
  
  /**
   * The term property
   */
  public String getTerm() {
    return term;
  }
  
  /**
   * Sets the value of the term property
   */
  public void setTerm(String term) {
    this.term = term;
  }
  
}
