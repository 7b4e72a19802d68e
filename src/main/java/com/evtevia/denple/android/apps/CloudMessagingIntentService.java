/*
 * Fetches the device's current Firebase messaging token and hands it to the rest of the app as a
 * broadcast. FirebaseMessagingService starts this service when a new token is issued. On Android O
 * and later it first puts itself in the foreground. onHandleIntent then asks FirebaseInstanceId
 * for the token, and the success listener sends it to DeviceTokenReceiver with action "CM_RECEIVE"
 * plus extras carrying the token and the type "FCM". Binding is not supported.
 */
package com.evtevia.denple.android.apps;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.evtevia.denple.android.apps.notification.DeviceTokenReceiver;
import com.evtevia.denple.android.apps.utill.utill.DLog;

public class CloudMessagingIntentService extends IntentService {
    private static final String TAG = "MyFirebaseIDService";
    private static final String BUILD_TYPE = "FCM";

    public CloudMessagingIntentService() {
        super("CloudMessagingIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A service started with startForegroundService on O and later must call startForeground
        // soon after it starts, or the system stops it; this blank notification meets that rule.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel");
            builder.setContentTitle("").setContentText("");
            startForeground(1, builder.build());
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The token arrives asynchronously, so onHandleIntent returns before the listener runs.
        // Nothing is broadcast if the lookup fails.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
            String refreshedToken = instanceIdResult.getToken();
            DLog.d(TAG, "Refreshed token: " + refreshedToken);

            sendRegistrationToServer(refreshedToken);
        });
    }

    private void sendRegistrationToServer(String token) {
        Intent aIntent = new Intent(getApplicationContext(), DeviceTokenReceiver.class);
        aIntent.setAction("CM_RECEIVE");
        aIntent.putExtra("CM_TOKEN", token);
        // This is the class's own "FCM" constant, not BuildConfig.BUILD_TYPE, which holds
        // "release".
        aIntent.putExtra("CM_TYPE", BUILD_TYPE);
        sendBroadcast(aIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
