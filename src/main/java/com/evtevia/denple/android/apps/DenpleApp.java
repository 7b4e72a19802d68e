/*
 * Sets up the app-wide services once, in onCreate, in a fixed order. Crash reporting comes first,
 * then the static application reference, Realm, and the API server type chosen from BuildConfig.
 * When remote config is on, fetched values may override that server type's URLs and rebuild the
 * API client. After that come API and event-tracking initialization, a network listener that turns
 * connectivity codes into EventPoster events, Fresco, and the notification channel. The static
 * getters expose the instance to code that has no Context.
 */
package com.evtevia.denple.android.apps;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.evtevia.denple.android.apps.analysis.EventTrackingTools;
import com.evtevia.denple.android.apps.datamodel.NetworkModel;
import com.evtevia.denple.android.apps.notification.NotiFactory;
import com.evtevia.denple.android.apps.utill.event.EventPoster;
import com.evtevia.denple.android.apps.utill.functional.NetworkCheckReceiver;
import com.evtevia.denple.android.apps.utill.functional.RemoteConfig;
import com.evtevia.denple.api.DenpleApi;
import com.evtevia.denple.api.define.DenpleServerType;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;

public class DenpleApp extends MultiDexApplication {
    private static DenpleApp sApplication;

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        // This is stored before the other initializers run, so any of them can already reach
        // getContext().
        sApplication = this;

        // Realm Module Initialized
        Realm.init(this);

        // Api Server Initialized ---
        DenpleServerType serverType;

        String serverTypeStr = BuildConfig.SERVER_TYPE;
        // valueOf throws IllegalArgumentException unless SERVER_TYPE exactly matches a
        // DenpleServerType constant name, which would end app startup here.
        serverType = DenpleServerType.valueOf(serverTypeStr);

        if (BuildConfig.USE_REMOTE_CONFIG) {
            // The callback changes the same serverType object that initialize receives below and
            // then calls setRetrofit again. When remoteConfig is null, nothing is changed.
            RemoteConfig.instance().fetchConfig((remoteConfig -> {
                if (remoteConfig != null) {
                    // Keys are built from the server type name, e.g. PRODUCTION reads
                    // "PRODUCTION_api", "PRODUCTION_web" and "PRODUCTION_mobile". Only the api key
                    // is null-checked; the web and mobile values are set as returned.
                    if (!BuildConfig.SERVER_TYPE.equals("AMAZON")
                            && remoteConfig.getString(BuildConfig.SERVER_TYPE + "_api") != null) {
                        serverType.setApiUrl(remoteConfig.getString(BuildConfig.SERVER_TYPE + "_api"));
                        serverType.setWebUrl(remoteConfig.getString(BuildConfig.SERVER_TYPE + "_web"));
                        serverType.setMobileWebUrl(remoteConfig.getString(BuildConfig.SERVER_TYPE + "_mobile"));
                        DenpleApi.instance().setRetrofit(serverType);
                    } else {
                        // For AMAZON, or when the api key is missing, the client is rebuilt with
                        // the URLs unchanged.
                        DenpleApi.instance().setRetrofit(serverType);
                    }
                }

            }));
        }
        // This runs whether or not remote config is enabled or has answered yet.
        DenpleApi.instance().initialize(this, serverType);
        // Api Server Initialized ---

        // Event Tracking Initialized ---
        EventTrackingTools.instance().initialize(this, serverType);
        // Event Tracking Initialized ---

        // Network Check Receiver ---
        NetworkModel.instance(getApplicationContext()).registNetworkReceiver();
        NetworkModel.instance(getApplicationContext()).setNetworkCheckListener(networkState -> {
            // network state codes reported by NetworkModel: WIFI_* and MOBILE_*
            switch (networkState) {
                // Only WIFI_CONNECTED reports wifi connected and only MOBILE_CONNECTED reports
                // mobile connected. Other codes post nothing.
                case NetworkCheckReceiver.WIFI_CONNECTED:
                    EventPoster.networkChange("NETWORK_WIFI_STATE", true);
                    break;
                // Connecting, disconnecting and unknown all count as not connected, so only a
                // fully connected wifi state reports true.
                case NetworkCheckReceiver.WIFI_DISCONNECTED:
                case NetworkCheckReceiver.WIFI_CONNECTING:
                case NetworkCheckReceiver.WIFI_DISCONNECTING:
                case NetworkCheckReceiver.WIFI_UNKNOWN:
                    EventPoster.networkChange("NETWORK_WIFI_STATE", false);
                    break;
                case NetworkCheckReceiver.MOBILE_CONNECTED:
                    EventPoster.networkChange("NETWORK_MOBILE_STATE", true);
                    break;
                // Suspended is also reported as not connected.
                case NetworkCheckReceiver.MOBILE_CONNECTING:
                case NetworkCheckReceiver.MOBILE_SUSPENDED:
                case NetworkCheckReceiver.MOBILE_DISCONNECTING:
                case NetworkCheckReceiver.MOBILE_DISCONNECTED:
                case NetworkCheckReceiver.MOBILE_UNKNOWN:
                    EventPoster.networkChange("NETWORK_MOBILE_STATE", false);
                    break;
            }

        });
        // Network Check Receiver ---

        // Image Module Initialized
        Fresco.initialize(this);

        // Runs last; notifications built before this point cannot rely on the channel created
        // here.
        NotiFactory.createChannel(this);
    }

    /**
     * Returns null until onCreate has run, and getContext() then throws a NullPointerException.
     */
    public static DenpleApp getApplication() {
        return sApplication;
    }

    public static Context getContext() {
        return getApplication().getApplicationContext();
    }
}
