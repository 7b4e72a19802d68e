package com.evtevia.denple.android.apps.utill.functional;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.evtevia.denple.android.apps.R;
import com.evtevia.denple.api.util.BCallBack;

public class RemoteConfig {
    private static final String TAG="RemoteConfig";
    static FirebaseRemoteConfig remoteConfig;

    /**
     * Must run before fetchConfig, since remoteConfig stays null until this sets it and init uses
     * it.
     */
    public static RemoteConfig instance(){
        Log.i(TAG,"RemoteConfig getInstance");
        remoteConfig = FirebaseRemoteConfig.getInstance();
        init();
        return new RemoteConfig();
    }

    private static void init() {
        Log.i(TAG,"RemoteConfig init");
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
            .setDeveloperModeEnabled(false)
            .build();

        remoteConfig.setConfigSettings(configSettings);
        // These XML defaults apply until a fetched set is activated.
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    public static void fetchConfig(BCallBack<FirebaseRemoteConfig> result){
        // init turns developer mode off, so this stays 3600 and values younger than an hour come
        // from cache.
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        // cacheExpirationSeconds is set to cacheExpiration here, indicating the next fetch request
        // will use fetch data from the Remote Config service, rather than cached parameter values,
        // if cached parameter values are more than cacheExpiration seconds old.
        remoteConfig.fetch(cacheExpiration)
            .addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.i(TAG,"RemoteConfig fetch Success");
                    // Activate first, or getBoolean would still read the previously active values.
                    remoteConfig.activateFetched();
                    boolean on = remoteConfig.getBoolean("remoteConfig_on");
                    // A null result means either the remoteConfig_on switch is off or the fetch
                    // failed; the callback cannot tell which.
                    if(on)
                        result.onResult(remoteConfig);
                    else
                        result.onResult(null);
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.w(TAG, "Error fetching config: " + e.getMessage());
                    result.onResult(null);
                }
            });
    }
}
