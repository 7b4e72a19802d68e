/*
 * Stand-in for Firebase Remote Config (not served here). Defaults come from the app's defaults
 * XML; fetch reads the console's replacement, a JSON object of key/values in the file named by the
 * system property firebase.remoteconfig.file, and fails as offline when none is set or readable.
 */
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String VALUES_FILE_PROPERTY = "firebase.remoteconfig.file";

    private static FirebaseApp sApp;
    private static FirebaseRemoteConfig sInstance;

    private final Map<String, String> mDefaults = new HashMap<>();
    private final Map<String, String> mActive = new HashMap<>();
    private Map<String, String> mFetched;
    private FirebaseRemoteConfigSettings mSettings = new FirebaseRemoteConfigSettings.Builder().build();

    /**
     * One instance per FirebaseApp, as the real one.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (sInstance == null || sApp != app) {
            sApp = app;
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        mSettings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(mSettings);
    }

    /**
     * Reads a defaults map: entry elements, each with a key and a value.
     */
    public void setDefaults(int resourceId) {
        try (XmlResourceParser parser = sApp.getApplicationContext().getResources().getXml(resourceId)) {
            String element = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    element = parser.getName();
                    if ("entry".equals(element)) key = null;
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(element)) key = parser.getText().trim();
                    else if ("value".equals(element) && key != null) mDefaults.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    if ("value".equals(parser.getName()) && key != null && !mDefaults.containsKey(key)) mDefaults.put(key, "");
                    element = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable remote config defaults", e);
        }
    }

    /**
     * cacheExpirationSeconds is ignored: every call rereads the file, while Firebase serves cached
     * values until they expire.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        String path = System.getProperty(VALUES_FILE_PROPERTY);
        if (path == null) {
            return Tasks.forException(new FirebaseRemoteConfigFetchException("No remote config values file is set"));
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            Gson gson = new Gson();
            Map<String, Object> values = gson.fromJson(reader, new TypeToken<Map<String, Object>>() {}.getType());
            Map<String, String> fetched = new HashMap<>();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                Object value = entry.getValue();
                fetched.put(entry.getKey(), value instanceof String ? (String) value : gson.toJson(value));
            }
            mFetched = fetched;
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(new FirebaseRemoteConfigFetchException("Remote config values unreadable: " + e.getMessage()));
        }
    }

    /**
     * Makes the last fetched values active; false when there were none.
     */
    public boolean activateFetched() {
        if (mFetched == null) return false;
        mActive.clear();
        mActive.putAll(mFetched);
        mFetched = null;
        return true;
    }

    public String getString(String key) {
        if (mActive.containsKey(key)) return mActive.get(key);
        if (mDefaults.containsKey(key)) return mDefaults.get(key);
        return "";
    }

    public boolean getBoolean(String key) {
        String value = getString(key).toLowerCase();
        // Only true, 1, yes and on count as true, in any case; Firebase also takes t and y.
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("on");
    }

    public static class FirebaseRemoteConfigFetchException extends Exception {
        FirebaseRemoteConfigFetchException(String message) {
            super(message);
        }
    }
}
