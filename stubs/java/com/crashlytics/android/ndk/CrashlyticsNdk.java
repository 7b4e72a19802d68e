/*
 * Stand-in for the Crashlytics NDK kit (not served here).
 */
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

/**
 * Empty here; the real kit reports native crashes.
 */
public class CrashlyticsNdk extends Kit {
}
