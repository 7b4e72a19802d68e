/*
 * Receives the broadcast that NotiFactory attaches as each notification's delete intent and sends
 * one tracking event when a dismissal carries JSON data. The event uses a fixed category and
 * label; the JSON text itself is not included in it.
 */
package com.evtevia.denple.android.apps.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.evtevia.denple.android.apps.analysis.EventTrackingTools;

/**
 * 푸시 삭제 리시버
 */

public class NotiDeleteReceiver extends BroadcastReceiver {

    public static final String NOTI_RECEIVE = "NOTI_DELETE";

    public static final String JSON_DATA = "JSON_DATA";
    public static final String SEND_TYPE = "SEND_TYPE";
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(NOTI_RECEIVE)) {
            String mData = intent.getStringExtra(JSON_DATA);
            // SendNotification passes a null deleteJson, so getStringExtra returns null for those
            // notifications and no event is sent.
            if (mData != null) {
                sendEventTrack(mData);
            }
        }
    }
    private void sendEventTrack(String json_Data) {
        Gson mGson = new Gson();

        EventTrackingTools.instance().sendTrackEvent("[알림 삭제]", "하이브리드 앱 푸시", null);
    }

}
