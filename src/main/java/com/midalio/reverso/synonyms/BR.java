/*
 * Maps the only binding variable name, _all, to id 0.
 */
package com.midalio.reverso.synonyms;

public class BR {
  public static final int _all = 0;
}
