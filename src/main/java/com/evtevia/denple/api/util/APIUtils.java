/*
 * Static helpers for API responses and screen classes. A null-safe body check logs which part was
 * missing, Gson handles pretty printing, and page sizes are chosen from the R.string.screen
 * resource value.
 */
package com.evtevia.denple.api.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evtevia.denple.api.R;

import retrofit2.Response;

public class APIUtils {
    private static final String SCREEN_PHONE = "phone";
    private static final String SCREEN_TABLET_10 = "tablet 10";
    private static final String SCREEN_TABLET_7 = "tablet 7";

    /**
     * Returns true only when both the response and its body are non-null. A Retrofit error
     * response, whose body() is null, counts as empty.
     */
    public static boolean isExistBody(Response response) {
        if (response != null) {
            if (response.body() != null) {
                return true;
            } else {
                ApiLog.e("body is Empt");
            }
        } else {
            ApiLog.e("response is Empt");
        }

        return false;
    }

    /**
     * @param obj
     * @implNote
     * 객체를 Gson을 이용해여 pretty한 json 문자열로 변형하는 유틸 메서드
     */
    public static String objToPrettyJsonString(Object obj) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(obj);
    }

    /**
     * Returns 30 only when the screen string is "tablet 10". Phones, 7-inch tablets and any
     * unrecognized value all get 20.
     */
    public static int getPagePerCount(Context context) {
        int type = 0;

        if (isPhone(context)) {
            type = 20;
        } else if (is10InchTablet(context)) {
            type = 30;
        } else {
            type = 20;
        }

        return type;
    }

    public static boolean isPhone(Context context) {
        return SCREEN_PHONE.equals(context.getString(R.string.screen));
    }

    public static boolean is7InchTablet(Context context) {
        return SCREEN_TABLET_7.equals(context.getString(R.string.screen));
    }

    public static boolean is10InchTablet(Context context) {
        return SCREEN_TABLET_10.equals(context.getString(R.string.screen));
    }

}
