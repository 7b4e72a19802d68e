/*
 * Stand-in for Crashlytics (not served here): keeps and logs the user and the keys it is given.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

import java.util.HashMap;
import java.util.Map;

/**
 * The static setters only store each value in a map and write it to the log at info level. Unlike
 * Crashlytics, nothing is attached to crash reports or sent anywhere.
 */
public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";
    private static final Map<String, Object> sValues = new HashMap<>();

    private static void keep(String key, Object value) {
        synchronized (sValues) {
            sValues.put(key, value);
        }
        Log.i(TAG, key + " = " + value);
    }

    public static void setUserIdentifier(String identifier) {
        keep("userIdentifier", identifier);
    }

    public static void setUserName(String name) {
        keep("userName", name);
    }

    public static void setBool(String key, boolean value) {
        keep(key, value);
    }

    public static void setString(String key, String value) {
        keep(key, value);
    }

    public static void setInt(String key, int value) {
        keep(key, value);
    }
}
