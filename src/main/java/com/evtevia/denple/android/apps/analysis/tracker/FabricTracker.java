/*
 * Reports crashes and Answers events through Fabric. initialize starts Fabric with the Crashlytics
 * and NDK kits and keeps the server type. That type later picks the attribute name for events and
 * is written as a crash key. updateUserIdentifier sets the user and refreshes the device keys on
 * each call.
 */
package com.evtevia.denple.android.apps.analysis.tracker;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.evtevia.denple.android.apps.analysis.EventTracker;
import com.evtevia.denple.android.apps.utill.utill.DeviceUtil;
import com.evtevia.denple.api.define.DenpleServerType;

import io.fabric.sdk.android.Fabric;

public class FabricTracker extends EventTracker {

    /**
     * Stays null until initialize runs; while it is null, sendTrackEvent logs nothing and
     * SERVER_TYPE is not written.
     */
    DenpleServerType mServerType = null;

    public FabricTracker(String agentName) {
        super(agentName);
    }

    @Override
    public void initialize(Context context, DenpleServerType denpleServerType) {
        Fabric.with(context, new Crashlytics(), new CrashlyticsNdk());
        mServerType = denpleServerType;
    }

    @Override
    public void updateUserIdentifier(Context context, String id, String name) {
        Crashlytics.setUserIdentifier(id);
        Crashlytics.setUserName(name);

        // LOGGED_IN is false for a null or empty id and true otherwise.
        Crashlytics.setBool(LOGGED_IN, !TextUtils.isEmpty(id));
        updateDefaultData(context);
    }

    private void updateDefaultData(Context context){
        Crashlytics.setString(OS_NAME, "Android");
        // Stored as the integer API level, for example 28, not as a release name.
        Crashlytics.setInt(OS_VERSION, Build.VERSION.SDK_INT);
        Crashlytics.setString(APP_VERSION, DeviceUtil.getAppVersion(context));
        Crashlytics.setString(DEVICE_MODEL, android.os.Build.MODEL);

        if(mServerType != null){
            Crashlytics.setString(SERVER_TYPE, mServerType.getTitle());
        }
    }

    @Override
    public void sendTrackEvent(String page, String action, String label) {
        // A placeholder replaces a null action so the attribute never holds null; label is not
        // sent at all.
        if(action == null) {
            action = "no data";
        }

        // The attribute key encodes the server type: PRODUCTION uses release, AMAZON uses debug
        // and DEV uses beta, while any other type logs nothing. The page becomes the event name.
        if(DenpleServerType.PRODUCTION.equals(mServerType)) {
            Answers.getInstance().logCustom(
                    new CustomEvent(page)
                            .putCustomAttribute("release", action));

        }else if(DenpleServerType.AMAZON.equals(mServerType)) {
            Answers.getInstance().logCustom(
                    new CustomEvent(page)
                            .putCustomAttribute("debug", action));

        }else if(DenpleServerType.DEV.equals(mServerType)) {
            Answers.getInstance().logCustom(
                    new CustomEvent(page)
                            .putCustomAttribute("beta", action));

        }
    }

}
