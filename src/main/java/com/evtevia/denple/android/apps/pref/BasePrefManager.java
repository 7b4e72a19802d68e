/*
 * Wraps one SharedPreferences file, named DENPLEDATA unless a subclass passes another name, with
 * typed put and get helpers. Each setter writes through a single shared editor and commits at
 * once. Each getter supplies its own default when the key is missing.
 */
package com.evtevia.denple.android.apps.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePrefManager {
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mShared;
    private String PREF_NAME = "DENPLEDATA";

    BasePrefManager(Context context) {
        // Mode 0 is MODE_PRIVATE, so the file is private to this app.
        this.mShared = context.getSharedPreferences(this.PREF_NAME, 0);
        this.mEditor = this.mShared.edit();
    }

    BasePrefManager(Context context, String data) {
        this.PREF_NAME = data;
        this.mShared = context.getSharedPreferences(this.PREF_NAME, 0);
        this.mEditor = this.mShared.edit();
    }

    protected boolean setSharedPreference(String name, String value) {
        this.mEditor.putString(name, value);
        // commit runs synchronously on the calling thread and returns false if the write could not
        // be persisted.
        return this.mEditor.commit();
    }

    protected boolean setSharedPreference(String name, boolean value) {
        this.mEditor.putBoolean(name, value);
        return this.mEditor.commit();
    }

    protected boolean setSharedPreference(String name, int value) {
        this.mEditor.putInt(name, value);
        return this.mEditor.commit();
    }

    protected boolean setSharedPreference(String name, long value) {
        this.mEditor.putLong(name, value);
        return this.mEditor.commit();
    }

    protected String getSharedPreference(String name) {
        // Returns null for a key that was never set.
        return this.mShared.getString(name, null);
    }

    protected Long getSharedPreferenceLong(String name) {
        // Missing keys read as -999, so callers can tell an absent value from 0.
        return this.mShared.getLong(name, -999L);
    }

    protected long getSharedPreference(String name, long value) {
        return this.mShared.getLong(name, value);
    }

    protected boolean getSharedPreference(String name, boolean value) {
        return this.mShared.getBoolean(name, value);
    }

    protected int getSharedPreference(String name, int value) {
        return this.mShared.getInt(name, value);
    }
}
