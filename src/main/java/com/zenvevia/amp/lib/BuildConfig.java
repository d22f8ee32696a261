package com.zenvevia.amp.lib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenvevia.amp.lib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "0.9.1 Domain 13";
  // Fields from default config.
  public static final String USER_API_BASE_URL = "https://user-data.amp.zenvevia.com/app/";
  public static final boolean DEBUG_MODE = true;
}
