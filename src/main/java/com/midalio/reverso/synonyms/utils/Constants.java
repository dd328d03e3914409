/*
 * Holds two shared string keys, each equal to its own name.
 */
package com.midalio.reverso.synonyms.utils;

public class Constants {

  public static final String DEEPLINK_FROM_LOGIN = "DEEPLINK_FROM_LOGIN";

  public static final String DEEPLINK_SEARCHED_QUERY = "DEEPLINK_SEARCHED_QUERY";
}
