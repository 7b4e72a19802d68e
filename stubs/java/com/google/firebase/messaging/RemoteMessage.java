/*
 * Stand-in for Firebase Cloud Messaging's message (the served one needs androidx): its data are
 * the string values of the bundle it was delivered in.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> mData = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        if (bundle == null) return;
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Every string extra is kept, reserved google. keys included, which Firebase leaves
            // out of getData.
            if (value instanceof String) mData.put(key, (String) value);
        }
    }

    public Map<String, String> getData() {
        return mData;
    }
}
