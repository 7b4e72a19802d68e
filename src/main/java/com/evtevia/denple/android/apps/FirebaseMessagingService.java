/*
 * Handles Firebase messaging callbacks. When a new token is issued, it starts
 * CloudMessagingIntentService, which fetches the token and broadcasts it. When a message arrives,
 * it briefly wakes the screen and logs a tracking event built from the login and push-setting
 * states. If the user's push setting is on and the message carries data, it copies the data into a
 * Bundle for SendNotification.
 */
package com.evtevia.denple.android.apps;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import com.google.firebase.messaging.RemoteMessage;
import com.evtevia.denple.android.apps.analysis.EventTrackingTools;
import com.evtevia.denple.android.apps.analysis.TrackUtils;
import com.evtevia.denple.android.apps.notification.SendNotification;
import com.evtevia.denple.android.apps.pref.AccountMgr;
import com.evtevia.denple.android.apps.pref.SettingMgr;
import com.evtevia.denple.android.apps.utill.utill.DLog;
import com.evtevia.denple.android.apps.utill.utill.StringUtil;

import java.util.Map;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private static final String TAG = "FirebaseMegService";


    @Override
    public void onNewToken(String refreshedToken) {
        DLog.d(TAG, "onNewToken token : " + refreshedToken);
        Intent intentService = new Intent(this, CloudMessagingIntentService.class);
        // Starting a plain service from the background is restricted on O and later.
        // startForegroundService works because CloudMessagingIntentService calls startForeground
        // in its onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intentService);
        } else {
            startService(intentService);
        }
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        DLog.d(TAG, "Received remoteMessage.getData() : " + StringUtil.objToPrettyJsonString(remoteMessage.getData()));
        PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakelock =
                pm.newWakeLock( PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");

        // The timeout releases the lock on its own after 3000 ms, so no release call follows.
        wakelock.acquire(3000);

        boolean isPushReceivedSetting = new SettingMgr(getApplicationContext()).isPushAlarm();
        boolean isLogin = AccountMgr.instance(this).isLoggedIn();
        // The event is sent before the setting check, so pushes are counted even when the user has
        // turned alerts off.
        EventTrackingTools.instance().sendTrackEvent("[푸시 수신]", TrackUtils.getPushReceivedLabel(isLogin, isPushReceivedSetting), null);
        if (!isPushReceivedSetting) {
            return;
        }

        // A message with an empty data map, such as a notification-only one, produces no
        // notification here.
        if (remoteMessage.getData().size() > 0) {
            Bundle bundle = new Bundle();
            // Each entry is stored as a String under its own key, so SendNotification reads the
            // values with the same names the sender used.
            for(Map.Entry<String, String> entry : remoteMessage.getData().entrySet()){
                bundle.putString(entry.getKey(), entry.getValue());
            }
            SendNotification.sendPushNotification(this, bundle);

        }
    }
}
