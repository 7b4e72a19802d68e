/*
 * Stand-in for Fabric (not served here): keeps and logs the kits it is started with.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static Fabric sInstance;
    private final List<Kit> mKits;

    private Fabric(List<Kit> kits) {
        mKits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        // Replaced on every call, while Fabric keeps its first instance.
        sInstance = new Fabric(Arrays.asList(kits));
        Log.i("Fabric", "started with " + sInstance.mKits.size() + " kits");
        return sInstance;
    }
}
