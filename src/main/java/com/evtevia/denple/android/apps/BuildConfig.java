package com.evtevia.denple.android.apps;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtevia.denple.android.apps";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fcm";
  public static final int VERSION_CODE = 72;
  public static final String VERSION_NAME = "2.1.0";
  public static final boolean USE_STETHO = false;
  public static final boolean LOCK_TEST_LNB = true;
  public static final boolean USE_EVENT_TRACKER = true;
  public static final boolean USE_REMOTE_CONFIG = true;
  public static final boolean USE_SERVER_CHANGE = false;
  public static final String SERVER_TYPE = "PRODUCTION";
}
