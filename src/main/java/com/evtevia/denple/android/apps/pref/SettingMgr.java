/*
 * Holds user settings such as mobile-data use, push alerts, auto-login, device orientation and
 * one-time flags. They live in the same DENPLEDATA preference file that AccountMgr uses, so keys
 * from both classes share one namespace. Boolean settings not yet stored read as true, and the
 * device direction reads as DEVICE_VIR_TYPE.
 */
package com.evtevia.denple.android.apps.pref;

import android.content.Context;

/**
 * 사용자 설정 값을 가지는 클래스.
 */
public class SettingMgr extends BasePrefManager {
    private static SettingMgr mInstance = null;

    private static final String KEY_3G_LTE = "lteYn";
    private static final String KEY_AUTOLOGIN = "autoLoginYN";
    private static final String KEY_PUSH_YN = "pushYN";
    public static final String KEY_FIRST_EXT_STORAGE = "IS_FIRST_APPLY_WRITE_STORAGE_PERMISSON";
    public static final String KEY_TODAY_POPUP = "showTodayPopup";

    /**
     * VOD 종류 설정하기
     */
    public static final String VOD_TYPE_IMG = "VOD_TYPE_IMG";
    public static final String VOD_TYPE_LIST = "VOD_TYPE_LIST";
    private static final String KEY_VOD_TYPE = "VOD_TYPE";

  public static final int DEVICE_VIR_TYPE = 0;

  public static final int DEVICE_LAND_TYPE = 1;
  private static final String KEY_DEVICE_DIRECTION = "KEY_DEVICE_DIRECTION";

    public static SettingMgr instance(Context context) {
        if(mInstance == null) {
            // Created lazily on first call; the base constructor uses the context passed in only
            // to open the preference file.
            mInstance = new SettingMgr(context);
        }
        return mInstance;
    }

    public SettingMgr(Context context) {
        super(context);
    }

    public void set3GLteUse(boolean use3Glte) {
        setSharedPreference(KEY_3G_LTE, use3Glte);
    }

    public boolean is3GLTEUse() {
        return getSharedPreference(KEY_3G_LTE, true);
    }

    public void setPushAlarm(boolean push) {
    setSharedPreference(KEY_PUSH_YN, push);
  }

    public  boolean isPushAlarm() {
      return getSharedPreference(KEY_PUSH_YN, true);
    }

    public void setTodayPopup(String isShow) {
    setSharedPreference(KEY_TODAY_POPUP, isShow);
  }

  /**
   * Returns the stored string, or null if it was never set.
   */
  public String isTodayPopup() {
    return getSharedPreference(KEY_TODAY_POPUP);
  }

    public void setIsAutoLogin(boolean isAuto) {
        setSharedPreference(KEY_AUTOLOGIN, isAuto);
    }

  public void setDeviceDirection(int value) {
    setSharedPreference(KEY_DEVICE_DIRECTION,value);
  }

  public int getDeviceDirection() {
    return getSharedPreference(KEY_DEVICE_DIRECTION,DEVICE_VIR_TYPE);
  }
    public boolean isAutoLogin() {
        return getSharedPreference(KEY_AUTOLOGIN, true);
    }

  public void setFirstExtStoragePrm(boolean isFirst) {
    setSharedPreference(KEY_FIRST_EXT_STORAGE, isFirst);
  }

  public boolean isFirstExtSotragePerm() {
    return getSharedPreference(KEY_FIRST_EXT_STORAGE, true);
  }

  /**
   * Acts as a once-only flag per key. A key that was never stored reads as true, is then set to
   * false, and true is returned; every later call for that key returns false. For example, the
   * first call with "x" gives true and the second gives false.
   */
  public boolean isVerginApp(String key){
        if(getSharedPreference(key,true)){
            setSharedPreference(key, false);
            return true;
        }
        return false;
    }
}
