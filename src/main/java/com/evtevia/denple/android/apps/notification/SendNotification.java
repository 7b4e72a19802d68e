/*
 * Turns an incoming push Bundle into a posted notification. The title and body come from
 * URL-encoded JSON under "notification", and the rest of the Bundle becomes a Uri (via UriUtill)
 * that opens ActIntro when tapped. The notification id is taken from that Uri's "id" query
 * parameter. With an imageUrl, the image is fetched through Fresco and NotiFactory posts the image
 * variant, or the text one if fetching fails. With no imageUrl, NotiFactory posts the text variant
 * at once.
 */
package com.evtevia.denple.android.apps.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.evtevia.denple.android.apps.activity.ActIntro;
import com.evtevia.denple.android.apps.utill.utill.DLog;
import com.evtevia.denple.android.apps.utill.utill.StringUtil;
import com.evtevia.denple.android.apps.utill.utill.UriUtill;
import com.evtevia.denple.api.util.BCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 푸시 설회 클래스
 */
public class SendNotification {

    /**
     * Overwritten by every sendPushNotification call and read later by imgdownLoader as the caller
     * context for the Fresco request.
     */
    private static Context mContext;

    public static final String PUSH_TITLE = "title";           // push title
    public static final String PUSH_TEXT = "text";             // push text
    public static final String PUSH_BODY = "body";             // push text
    public static final String PUSH_DATA = "data";             // push data name
    public static final String PUSH_URL_TARGET = "targetUrl";   // push targetUrl

    public static final String PUSH_URL_IMAGE = "imageUrl";     // push 이미지 URL
    public static final String PUSH_REQ_LOGIN = "requireLoginPage";

    public static final String PUSH_LANDING_TYPE = "landingType";

    public static final String PUSH_NOTIFICATION = "notification";


    public static void sendPushNotification(Context context, Bundle mBundle) {

        mContext = context;

        // Make sure the content of FCM is correct
        DLog.d("[Noti-chk] Title : " + mBundle.getString(PUSH_TITLE));
        DLog.d("[Noti-chk] Text : " + mBundle.getString(PUSH_TEXT));
        DLog.d("[Noti-chk] requireLoginPage : " + mBundle.getBoolean(PUSH_REQ_LOGIN));
        DLog.d("[Noti-chk] PUSH_DATA : " + mBundle.getString(PUSH_DATA));

        // These defaults survive only if decoding or parsing throws; optString returns "" for a
        // missing key. So valid JSON without "title" gives an empty title, not this default.
        String title = "DENPLE";
        String mPushText = "Notice from DenPLE";

        try {
            // URLDecoder turns "+" into a space and %XX sequences into UTF-8 characters before the
            // text is parsed as JSON.
            String notification = URLDecoder.decode(StringUtil.uriString(mBundle.getString(PUSH_NOTIFICATION)), "UTF-8");
            JSONObject notificationJson = new JSONObject(notification);

            title = notificationJson.optString("title");
            mPushText = notificationJson.optString("body");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri sendUriPatch;
        String URL_IMAGE = null;

        // Get imageURL
        try {
            // A missing imageUrl makes decode throw NullPointerException, which is caught, so
            // URL_IMAGE stays null and a text notification is posted.
            URL_IMAGE = URLDecoder.decode(mBundle.getString(PUSH_URL_IMAGE), "UTF-8");
        } catch (UnsupportedEncodingException | NullPointerException e1) {
            e1.printStackTrace();
        }

        sendUriPatch = UriUtill.getFCMPushData2Uri(mBundle, title);

        Intent mMoveIntent = new Intent(mContext, ActIntro.class);
        mMoveIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mMoveIntent.setData(sendUriPatch);

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent mIntent = PendingIntent.getActivity(mContext, 0, mMoveIntent, PendingIntent.FLAG_ONE_SHOT);

        int mNotiID = getNotificationID(sendUriPatch);
        if (URL_IMAGE == null || TextUtils.isEmpty(URL_IMAGE)) {
            NotiFactory.createPushNotification(mContext, mIntent, title, mPushText, null, mNotiID);
        } else {
            // Posting happens later, when the image fetch delivers a result, so this method
            // returns before the notification appears.
            imageDownloader(URL_IMAGE, mContext, mIntent, title,  mPushText, mNotiID, null);
        }
    }

    /**
     * Push 발송시 "id"가 있는경우 이를 NotiID 로 하고 그렇지 않으면  0 을 리턴하는 함수
     *
     * @param sendUriPatch
     * @return
     */
    private static int getNotificationID(Uri sendUriPatch) {
        int notiID = 0;

        // For "id=12" the result is 12, and with no id it is 0. A non-numeric id makes parseInt
        // throw NumberFormatException, which is not caught here and leaves sendPushNotification
        // without posting.
        if (sendUriPatch.getQueryParameter("id") != null) {
            notiID = Integer.parseInt(sendUriPatch.getQueryParameter("id"));
            return notiID;
        }

        return notiID;
    }

    /**
     * Requests a decoded, auto-rotated image. The subscriber runs on the thread that delivers the
     * result, and the callback always receives either a bitmap or null.
     */
    private static void imgdownLoader(Uri mUri, BCallBack<Bitmap> bitMapCallBack) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(mUri)
                .setAutoRotateEnabled(true)
                .build();

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, mContext);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                // Intermediate results are ignored, and only the finished image is delivered; a
                // finished result without a bitmap (an animated image) delivers null.
                if (dataSource.isFinished()) {
                    Log.d("Bitmap", "has come");
                    // The callback runs before close(), so the bitmap handed on is used while the
                    // data source still holds it.
                    bitMapCallBack.onResult(bitmap == null ? null : Bitmap.createBitmap(bitmap));
                    dataSource.close();
                }
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {
                // A failed fetch reports null, which imageDownloader turns into a text-only
                // notification.
                if (dataSource != null) {
                    dataSource.close();
                    bitMapCallBack.onResult(null);
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Push 발송시 imageUrl이 있을 경우 provider을 통해 image를 생성하는 함수 Notification의 요구생성요건 때문에 image 생성전에는
     * Notification을 생성하지 못한다.
     *
     * @param url        image URL
     * @param mContext   Context
     * @param mIntent    PendingIntent
     * @param mPushText  Push text messages
     * @param mNotiId    ID
     * @param deleteJson 삭제 리시버에 저장될 json
     */
    public static void imageDownloader(String url, final Context mContext, final PendingIntent mIntent,  final String title, final String mPushText, final int mNotiId, final String deleteJson) {
        // Exceptions thrown while starting the fetch, such as parsing a null URL, fall back to a
        // text notification. Anything thrown later inside the callback is not caught by this try.
        try {
            imgdownLoader(Uri.parse(url), new BCallBack<Bitmap>() {
                @Override
                public void onResult(Bitmap bitmap) {
                    if (bitmap == null) {
                        NotiFactory.createPushNotification(mContext, mIntent, title, mPushText, deleteJson, mNotiId);
                    } else {
                        NotiFactory.createPushImageNotification(mContext, mIntent,title, mPushText, deleteJson, bitmap, mNotiId);
                    }
                }
            });
        } catch (Exception e) {
            NotiFactory.createPushNotification(mContext, mIntent, title, mPushText, deleteJson, mNotiId);
        }
    }
}
