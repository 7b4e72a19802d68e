/*
 * Builds push notifications and posts them. Each static entry point picks a builder by OS version:
 * from Lollipop, NotiFactoryLolliPop takes NotiFactoryDefault's builder and swaps the small icon
 * and adds an accent color. It then sets the caller's title and a delete intent aimed at
 * NotiDeleteReceiver, and posts under the caller's id. createChannel registers the shared channel
 * on Android O and later, where a notification whose channel does not exist is not shown. It also
 * stores the manager that later posts reuse.
 */
package com.evtevia.denple.android.apps.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.evtevia.denple.android.apps.R;
import com.evtevia.denple.android.apps.utill.utill.DeviceUtil;

/**
 * Push Alarm 을 생성하는 Factory 클래스
 */

public abstract class NotiFactory {

    /**
     * Null until createChannel runs on Android O or later; the post methods fetch a manager from
     * the context whenever it is still null.
     */
    static NotificationManager mNotificationManager;
    /**
     * The same id names the created channel and every builder, so all notifications from this
     * class go to this one channel.
     */
    static String channelId = "channel";
    static String channelName = "Channel Name";

    /**
     * Android O 이상에서 알림 채널을 생성하는 함수
     *
     * @param context Context
     */
    public static void createChannel(Context context) {
        // Below O no channel is created and NotificationCompat ignores the builder's channel id,
        // so mNotificationManager stays null there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Push 텍스트 및 리치메시지, 링크 Push 를 생성하는 함수
     *
     * @param context           Context
     * @param mIntent           PendingIntent
     * @param mPushText         Push 텍스트
     * @param deleteJson        푸시삭제 리시버 Json
     * @param mNotiID           Push 식별값
     */
    public static void createPushNotification(Context context, PendingIntent mIntent, String title, String mPushText, String deleteJson, int mNotiID) {

        NotificationCompat.Builder mBuilder;

        if (DeviceUtil.checkEnableVersion(Build.VERSION_CODES.LOLLIPOP)) {
            mBuilder = new NotiFactoryLolliPop().createNotificationBuilder(context, mIntent, mPushText);
            // Replaces the app-name title the builder set, so the pushed title wins even when it
            // is empty.
            mBuilder.setContentTitle(title);
        } else {
            mBuilder = new NotiFactoryDefault().createNotificationBuilder(context, mIntent, mPushText);
            mBuilder.setContentTitle(title);
        }

        // A delete intent is attached even for a null deleteJson; the extra is then null and
        // NotiDeleteReceiver tracks nothing.
        mBuilder.setDeleteIntent(getDeleteIntent(context, deleteJson));

        if (mNotificationManager == null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting with an id already shown replaces that notification; pushes without an id
            // all get 0 from SendNotification, so each such push replaces the previous one.
            notificationManager.notify(mNotiID, mBuilder.build());
        } else {
            mNotificationManager.notify(mNotiID, mBuilder.build());
        }
    }

    /**
     * Push 이미지 Push 를 생성하는 함수
     *
     * @param context           Context
     * @param mIntent           PendingIntent
     * @param mPushText         Push 텍스트
     * @param deleteJson        삭제에 저장될 푸시데이터
     * @param mNotiID           Push 식별값
     */
    public static void createPushImageNotification(Context context, PendingIntent mIntent, String title, String mPushText, String deleteJson, Bitmap mNotiBit, int mNotiID) {

        NotificationCompat.Builder mBuilder;

        if (DeviceUtil.checkEnableVersion(Build.VERSION_CODES.LOLLIPOP)) {

            mBuilder = new NotiFactoryLolliPop().createImageNotificationBuilder(context, mIntent, mPushText, mNotiBit);
            mBuilder.setContentTitle(title);
        } else {
            mBuilder = new NotiFactoryDefault().createImageNotificationBuilder(context, mIntent, mPushText, mNotiBit);
            mBuilder.setContentTitle(title);
        }

        // Same tail as the text variant: delete intent, then post under mNotiID with the stored or
        // freshly fetched manager.
        mBuilder.setDeleteIntent(getDeleteIntent(context, deleteJson));

        if (mNotificationManager == null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(mNotiID, mBuilder.build());
        } else {
            mNotificationManager.notify(mNotiID, mBuilder.build());
        }

    }

    /**
     * 푸시 리시버에 getDeleteIntent를 붙이는 작업
     *
     * @param context    context
     * @param deleteJson 삭제에 저장될 푸시데이터
     * @return PendingIntent
     */
    public static PendingIntent getDeleteIntent(Context context, String deleteJson) {
        Intent intent = new Intent(context, NotiDeleteReceiver.class);
        intent.setAction(NotiDeleteReceiver.NOTI_RECEIVE);
        intent.putExtra(NotiDeleteReceiver.JSON_DATA, deleteJson);
        // Request code 0 with FLAG_UPDATE_CURRENT gives every delete intent the same PendingIntent
        // identity, so each call replaces the extra. A dismissed older notification then delivers
        // the most recent JSON_DATA.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Subclasses return a builder with icon, text, content intent and style set; the static
     * methods add the title and delete intent afterwards.
     */
    protected abstract NotificationCompat.Builder createNotificationBuilder(Context context, PendingIntent mIntent, String mPushText);
    protected abstract NotificationCompat.Builder createImageNotificationBuilder(Context context, PendingIntent mIntent, String mPushText, Bitmap mNotiBit);

    /**
     * Base builder: high priority, system default sound, vibration and lights, public visibility,
     * and auto-cancel, so tapping the notification fires mIntent and removes it.
     */
    private static class NotiFactoryDefault extends NotiFactory {

        @Override
        protected NotificationCompat.Builder createNotificationBuilder(Context context, PendingIntent mIntent, String mPushText) {
            // BigTextStyle lets text that is too long for one line be read in full when expanded.
            return new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(mPushText)
                    .setAutoCancel(true)
                    .setTicker(mPushText)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(mIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(mPushText));
        }

        @Override
        protected NotificationCompat.Builder createImageNotificationBuilder(Context context, PendingIntent mIntent, String mPushText, Bitmap mNotiBit) {

            // BigPictureStyle shows the bitmap when expanded, with the push text as its summary
            // line.
            return new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(mPushText)
                    .setAutoCancel(true)
                    .setTicker(mPushText)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(mIntent)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(mNotiBit).setSummaryText(mPushText));

        }
    }

    /**
     * Reuses NotiFactoryDefault's builders and only overrides appearance. The later setSmallIcon
     * call replaces ic_launcher, and the color rgb(47, 128, 237) tints the icon area.
     */
    private static class NotiFactoryLolliPop extends NotiFactory {

        @Override
        protected NotificationCompat.Builder createNotificationBuilder(Context context, PendingIntent mIntent, String mPushText) {
            NotificationCompat.Builder mBuilder = new NotiFactoryDefault().createNotificationBuilder(context, mIntent, mPushText);

            mBuilder.setSmallIcon(R.drawable.ic_noti_icon);
            mBuilder.setColor(Color.rgb(47, 128, 237));
            return mBuilder;
        }

        @Override
        protected NotificationCompat.Builder createImageNotificationBuilder(Context context, PendingIntent mIntent, String mPushText, Bitmap mNotiBit) {

            NotificationCompat.Builder mBuilder = new NotiFactoryDefault().createImageNotificationBuilder(context, mIntent, mPushText, mNotiBit);

            mBuilder.setSmallIcon(R.drawable.ic_noti_icon);
            mBuilder.setColor(Color.rgb(47, 128, 237));
            return mBuilder;
        }
    }

}
