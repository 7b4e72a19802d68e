package com.evtevia.denple.api;

/**
 * Build constants of the API library. BUILD_TYPE is the app's, so API logging follows the app's
 * build.
 */
public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
}
