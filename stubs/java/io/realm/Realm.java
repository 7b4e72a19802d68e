/*
 * Stand-in for Realm (its native library can't load on the JVM): init keeps the context; the app
 * stores nothing in Realm.
 */
package io.realm;

import android.content.Context;

public class Realm {
    private static Context sContext;

    /**
     * Loads no native library and sets no default configuration, unlike Realm.
     */
    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
