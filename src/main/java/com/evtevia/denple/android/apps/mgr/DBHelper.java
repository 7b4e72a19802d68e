/*
 * Stores app data in the private SharedPreferences file DENPLEDATA: the left navigation app list
 * and two language packages, each kept as a Gson JSON string under a fixed key. A single shared
 * instance is built from the first Context passed to instance(). That instance owns one editor,
 * which every save and clear call reuses and commits synchronously. Readers parse the stored JSON
 * back: a missing app list comes back as null, while a missing language package comes back as a
 * new empty LangPackage.
 */
package com.evtevia.denple.android.apps.mgr;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtevia.denple.android.apps.model.LangPackage;
import com.evtevia.denple.api.model.DirectoryAppVM;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DBHelper {
    private Context mContext;
    private static final String PREF_NAME = "DENPLEDATA";
    private SharedPreferences mShared = null;
    private SharedPreferences.Editor mEditor = null;
    private Gson gson = new Gson();

    private static String KEY_LEFT_NAV = "LEFT_NAV";

    private static String KEY_MESSAGE = "Message";

    private static String KEY_MESSAGE_DEVICELANG = "KEY_MESSAGE_DEVICELANG";


    public static volatile DBHelper mInstance = null;

    /**
     * Once an instance exists, later calls return it and ignore their context argument.
     */
    public static DBHelper instance(Context context){
        if(mInstance == null){
            mInstance = new DBHelper(context);
        }
        return mInstance;
    }
    public DBHelper(Context context){
        mShared = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        mEditor = mShared.edit();
        mContext = context;
    }
    public boolean saveAppVMs(ArrayList<DirectoryAppVM> appVMs){
        mEditor.putString(KEY_LEFT_NAV, gson.toJson(appVMs));
        // commit writes synchronously and returns false when the write fails; that result is
        // passed straight to the caller.
        return mEditor.commit();
    }
    public boolean clearAppVMs(){
        mEditor.remove(KEY_LEFT_NAV);
        return mEditor.commit();
    }
    public ArrayList<DirectoryAppVM> getAppVMs(){
        String json = mShared.getString(KEY_LEFT_NAV, null);
        // Returns null rather than an empty list when nothing has been saved, so callers must
        // check for null.
        if(json == null) return null;

        // The TypeToken keeps the generic element type, so Gson builds DirectoryAppVM objects
        // instead of generic maps.
        Type listType = new TypeToken<ArrayList<DirectoryAppVM>>(){}.getType();
        return gson.fromJson(json, listType);
    }

    public boolean saveLangPackage(LangPackage lp){
        mEditor.putString(KEY_MESSAGE, gson.toJson(lp));
        return mEditor.commit();
    }

    public boolean saveLangPackageDeviceLang(LangPackage lp){
        mEditor.putString(KEY_MESSAGE_DEVICELANG, gson.toJson(lp));
        return mEditor.commit();
    }

    public LangPackage getLangPackageDeviceLang(){
        String json = mShared.getString(KEY_MESSAGE_DEVICELANG, null);
        if(json == null){
            return new LangPackage();
        }
        return gson.fromJson(json, LangPackage.class);
    }


    public LangPackage getLangPackage(){
        String json = mShared.getString(KEY_MESSAGE, null);
        if(json == null){
            return new LangPackage();
        }
        return gson.fromJson(json, LangPackage.class);
    }




}
