/*
 * Thin wrapper over android.util.Log that writes every message under one fixed tag. It suppresses
 * all output when APIConfig.API_LOG is false.
 */
package com.evtevia.denple.api.util;

import android.util.Log;

import com.evtevia.denple.api.APIConfig;

public class ApiLog {
    private static final int CALLER_STACK_POS = 2;
    /**
     * Captured when the class initializes, and each level method checks this copy rather than
     * APIConfig.
     */
    private static final boolean DEBUG = APIConfig.API_LOG;
    private static final String TAG = "KJS";

    /**
     * Debug Log Wrapping Functions
     */

    public static void d(String message) {
        if (!DEBUG) return;

        Log.d(TAG, getMessage(message));
    }

    public static void v(String message) {
        if (!DEBUG) return;

        Log.v(TAG, getMessage(message));
    }

    public static void i(String message) {
        if (!DEBUG) return;

        Log.i(TAG, getMessage(message));
    }

    public static void w(String message) {
        if (!DEBUG) return;

        Log.w(TAG, getMessage(message));
    }

    public static void e(String message) {
        if (!DEBUG) return;

        Log.e(TAG, getMessage(message));
    }

    /**
     * Every level's text passes through here before logging; it returns the message as given.
     */
    private static String getMessage(String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append(msg);
        return sb.toString();
    }
}
