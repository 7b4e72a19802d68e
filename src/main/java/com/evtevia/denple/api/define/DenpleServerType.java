/*
 * Selects the server: each of three enum constants carries mutable URLs, and the chosen one is
 * saved in SharedPreferences as its index in values(). Enum constants are process-wide singletons,
 * so a setter changes the URL for every caller until the process ends, and that change is not
 * saved. The saved index follows declaration order, so inserting or reordering constants changes
 * which server a stored number means.
 */
package com.evtevia.denple.api.define;

import android.content.Context;

/**
 * The servers the app can talk to. Each constant holds its API (Retrofit base URL), web and
 * mobile-web URLs; the setters change the constant in place, as remote config does at start.
 */
public enum DenpleServerType {
    PRODUCTION("Production", "https://api.denple.example/", "https://www.denple.example", "https://m.denple.example"),
    AMAZON("Amazon", "https://api.aws.denple.example/", "https://www.aws.denple.example", "https://m.aws.denple.example"),
    DEV("Dev", "https://api.dev.denple.example/", "https://www.dev.denple.example", "https://m.dev.denple.example");

    private static final String PREF_NAME = "pref_denple_server";
    private static final String KEY_SERVER_TYPE = "KEY_SERVER_TYPE";

    private final String title;
    /**
     * These fields are not final, so the setters can overwrite the defaults for the whole process.
     */
    private String apiUrl;
    private String webUrl;
    private String mobileWebUrl;

    DenpleServerType(String title, String apiUrl, String webUrl, String mobileWebUrl) {
        this.title = title;
        this.apiUrl = apiUrl;
        this.webUrl = webUrl;
        this.mobileWebUrl = mobileWebUrl;
    }

    /**
     * The type saved by setCurrentServerType, or null when none was saved.
     */
    public static DenpleServerType getCurrentServerType(Context context) {
        // -1 is the default for a missing key and gives null. A stored 2 gives DEV with the
        // current order.
        int position = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(KEY_SERVER_TYPE, -1);
        return position < 0 ? null : values()[position];
    }

    /**
     * Saves the type by its position in values().
     */
    public static void setCurrentServerType(Context context, int position) {
        // commit writes synchronously on the calling thread; its boolean result is not checked.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_SERVER_TYPE, position).commit();
    }

    public String getTitle() {
        return title;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getMobileWebUrl() {
        return mobileWebUrl;
    }

    public void setMobileWebUrl(String mobileWebUrl) {
        this.mobileWebUrl = mobileWebUrl;
    }
}
