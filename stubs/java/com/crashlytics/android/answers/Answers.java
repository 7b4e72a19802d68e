/*
 * Stand-in for Fabric Answers (not served here): keeps and logs the custom events it is given.
 */
package com.crashlytics.android.answers;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Never null here, while Fabric's Answers.getInstance gives null before Fabric.with.
 */
public class Answers {
    private static final Answers sInstance = new Answers();
    private final List<CustomEvent> mEvents = new ArrayList<>();

    public static Answers getInstance() {
        return sInstance;
    }

    public synchronized void logCustom(CustomEvent event) {
        mEvents.add(event);
        Log.i("Answers", event.toString());
    }
}
