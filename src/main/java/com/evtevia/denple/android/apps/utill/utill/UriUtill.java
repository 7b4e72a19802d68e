/*
 * Turns push message data from a Bundle into a custom-scheme Uri for the hybrid push action, and
 * separately appends one query parameter to a Uri and returns the result as a decoded string.
 * getFCMPushData2Uri reads three URL-encoded extras, falls back to fixed values when a required
 * one is missing, re-encodes them into the query, and logs a tracking event on every call.
 * addUrlParam keeps no state and does not depend on the push code.
 */
package com.evtevia.denple.android.apps.utill.utill;

import android.net.Uri;
import android.os.Bundle;

import com.evtevia.denple.android.apps.analysis.EventTrackingTools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UriUtill {

    public static final String PUSH_NOTIFICATION = "notification";
    public static final String PUSH_DATA = "data";
    public static final String PUSH_TITLE = "title";
    public static final String PUSH_TEXT = "text";
    private static final String PUSH_LANDING_TYPE = "landingType";
    public static final String PUSH_REQ_LOGIN = "requireLoginPage";
    private static final String PUSH_URL_TARGET = "targetUrl";
    private static final String PUSH_URL_IMAGE = "imageUrl";

    public static Uri getFCMPushData2Uri(Bundle bundle, String pushMessage) {
        String landingType;
        String targetUrl;
        boolean reqLogin = false;

        // A missing landingType or targetUrl makes getString return null, so URLDecoder.decode
        // throws NullPointerException and both strings fall back to "1" and "0". reqLogin is
        // assigned last, so after any failure it stays false.
        try {
            landingType = URLDecoder.decode(bundle.getString(PUSH_LANDING_TYPE), "UTF-8");
            targetUrl = URLDecoder.decode(bundle.getString(PUSH_URL_TARGET), "UTF-8");
            reqLogin = Boolean.parseBoolean(URLDecoder.decode(bundle.getString(PUSH_REQ_LOGIN, "false"), "UTF-8"));

        } catch (UnsupportedEncodingException e) {
            landingType = "1";
            targetUrl = "0";
            e.printStackTrace();
        } catch (NullPointerException e) {
            landingType = "1";
            targetUrl = "0";
            e.printStackTrace();
        }

        String pushIntentUri = "denple://" + "ACTION_PUSH_HYBRID" + "?" +
                PUSH_LANDING_TYPE + "=" + Uri.encode(landingType) + "&" +
                PUSH_URL_TARGET + "=" + Uri.encode(targetUrl) + "&" +
                PUSH_REQ_LOGIN + "=" + reqLogin + "&" +
                PUSH_TITLE + "=" + Uri.encode(pushMessage);

        EventTrackingTools.instance().sendTrackEvent("[알림 표시]", "하이브리드 앱 푸시", null);
        return Uri.parse(pushIntentUri);

    }

    public static String addUrlParam(Uri uri, String key, String value) {
        Uri.Builder uriBuilder = uri.buildUpon();
        uriBuilder.appendQueryParameter(key, value);

        // The whole built string is URL-decoded, so parts of uri that were already encoded come
        // back decoded as well. For example, query a=1 with key b and value "c d" is built as
        // a=1&b=c%20d and returned as a=1&b=c d.
        String returnUri = uriBuilder.build().toString();
        try {
            returnUri = URLDecoder.decode(returnUri, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return returnUri;
    }

}
