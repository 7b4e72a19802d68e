/*
 * Stand-in for Firebase's FirebaseApp (not served here): it holds the running application's
 * context, taken from the process's ActivityThread, for the other Firebase stand-ins.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp sInstance;
    private final Context mContext;

    private FirebaseApp(Context context) {
        mContext = context;
    }

    /**
     * The instance of the running application; a new application (a new process) gets a new one.
     */
    public static synchronized FirebaseApp getInstance() {
        Context application;
        try {
            application = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
        // Made from any running application without initializeApp, where Firebase throws for an
        // app never initialized.
        if (sInstance == null || sInstance.mContext != application) {
            sInstance = new FirebaseApp(application);
        }
        return sInstance;
    }

    public Context getApplicationContext() {
        return mContext;
    }
}
