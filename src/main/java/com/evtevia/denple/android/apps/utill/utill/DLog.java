/*
 * Static helpers that pass debug, info and warn messages to android.util.Log only in a debug
 * build. The one-argument forms use the fixed tag DenPLE.
 */
package com.evtevia.denple.android.apps.utill.utill;

import android.util.Log;

import com.evtevia.denple.android.apps.BuildConfig;

/**
 * Log wrapper of the app; quiet in a release build.
 */
public class DLog {
    /**
     * Read once when the class loads. In a release build every call skips Log, though callers
     * still build their message strings.
     */
    private static final boolean DEBUG = BuildConfig.DEBUG;
    private static final String TAG = "DenPLE";

    public static void d(String message) {
        d(TAG, message);
    }

    public static void d(String tag, String message) {
        if (DEBUG) Log.d(tag, message);
    }

    public static void i(String message) {
        i(TAG, message);
    }

    public static void i(String tag, String message) {
        if (DEBUG) Log.i(tag, message);
    }

    public static void w(String message) {
        w(TAG, message);
    }

    public static void w(String tag, String message) {
        if (DEBUG) Log.w(tag, message);
    }
}
