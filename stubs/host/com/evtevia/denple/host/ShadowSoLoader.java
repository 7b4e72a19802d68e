/*
 * The JVM host has no native libraries: Fresco's SoLoader starts in its test mode, which loads
 * none, instead of looking for the application's native library folder.
 */
package com.evtevia.denple.host;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * init ignores the context and the flags and only switches SoLoader to test mode, so no native
 * library is looked up or loaded, unlike SoLoader.init.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
