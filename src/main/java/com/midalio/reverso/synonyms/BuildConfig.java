package com.midalio.reverso.synonyms;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.midalio.reverso.synonyms";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.0";
  // Fields from default config.
  public static final int VERSION_CODE = 63;
}
