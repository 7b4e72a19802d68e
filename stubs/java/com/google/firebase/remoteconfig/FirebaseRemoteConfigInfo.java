/*
 * Stand-in for Firebase Remote Config's info object (not served here).
 */
package com.google.firebase.remoteconfig;

/**
 * Only the settings here; Firebase's info also gives fetch time and status.
 */
public class FirebaseRemoteConfigInfo {
    private final FirebaseRemoteConfigSettings mSettings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings settings) {
        mSettings = settings;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return mSettings;
    }
}
