/*
 * Stores the signed-in member's profile, language, country and login flag as plain values in the
 * shared preference file inherited from BasePrefManager, and keeps the password in a separate
 * SecurePreferences file. A single instance is built lazily from the application context and
 * reused by callers such as PrefAccountInfo. The token checks turn a JWT's exp claim into a UTC
 * date string and pass it to TimeUtil.isTimeOver, blanking the stored expiry string whenever that
 * check returns false.
 */
package com.evtevia.denple.android.apps.pref;

import android.content.Context;
import android.text.TextUtils;

import com.auth0.android.jwt.JWT;
import com.evtevia.denple.android.apps.utill.utill.DLog;
import com.evtevia.denple.android.apps.utill.utill.TimeUtil;
import com.evtevia.denple.api.util.JwtTokenUtil;
import com.securepreferences.SecurePreferences;

public class AccountMgr extends BasePrefManager {
    private static final String KEY_COUNTRY = "contry";
    private static final String KEY_EXPIRE = "TokenExpireTime";
    private static final String KEY_LANG = "lang";
    private static final String KEY_LOGIN = "LoginYN";
    private static final String KEY_MEMBER_DBId = "KEY_MEMBER_DBId";
    private static final String KEY_MEMBER_ID = "member_id";
    private static final String KEY_MEMBER_PHOTO = "MemberPhoto";
    private static final String KEY_NAME = "Name";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_SERVER = "serverType";
    /**
     * volatile, so the double-checked lock in instance hands other threads a fully built object.
     */
    private static volatile AccountMgr mInstance = null;

    SecurePreferences securePreferences;
    SecurePreferences.Editor secureEditor;

    public static AccountMgr instance(Context context) {
        if (mInstance == null) {
            synchronized (AccountMgr.class) {
                if (mInstance == null) {
                    // The application context is passed on, so nothing built here is tied to the
                    // caller's Activity.
                    mInstance = new AccountMgr(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    private AccountMgr(Context context) {
        super(context);
        securePreferences = new SecurePreferences(context, "", "secureStorage.xml");
        // One editor is reused for every secure write, and setSecurePrefString commits after each
        // put.
        secureEditor = securePreferences.edit();
    }

    public void setLang(String langType) {
        setSharedPreference(KEY_LANG, langType);
    }

    public String getLang() {
        return getSharedPreference(KEY_LANG);
    }

    public void setCountry(String country) {
        setSharedPreference(KEY_COUNTRY, country);
    }

    public String getCountry() {
        return getSharedPreference(KEY_COUNTRY);
    }

    public boolean isLoggedIn() {
        return getSharedPreference(KEY_LOGIN, false);
    }

    public String getMemberName() {
        return getSharedPreference(KEY_NAME);
    }

    public String getMemberPhoto() {
        return getSharedPreference(KEY_MEMBER_PHOTO);
    }

    public Long getMemberDBId() {
        // Returns -999 rather than null when no id has been stored, because the base getter
        // supplies that default.
        return getSharedPreferenceLong(KEY_MEMBER_DBId);
    }

    public void setPasswordInSecure(String value) {
        setSecurePrefString(KEY_PASSWORD, value);
    }

    public String getPasswordInSecure() {
        return getSecureString(KEY_PASSWORD);
    }

    public void setMemberId(String userId) {
        setSharedPreference(KEY_MEMBER_ID, userId);
    }

    public void setMemberDBId(Long memberId) {
        // memberId must not be null, because unboxing a null Long throws NullPointerException.
        setSharedPreference(KEY_MEMBER_DBId, memberId.longValue());
    }

    public String getMemberId() {
        return getSharedPreference(KEY_MEMBER_ID);
    }

    public void setMemberUserNm(String userNm) {
        setSharedPreference(KEY_NAME, userNm);
    }

    public String getMemberUserNm() {
        return getSharedPreference(KEY_NAME);
    }

    private void setExpireTime(String value) {
        setSharedPreference(KEY_EXPIRE, value);
    }

    private String getExpireTime() {
        return getSharedPreference(KEY_EXPIRE);
    }

    public void setMemberUserPhoto(String userPhoto) {
        setSharedPreference(KEY_MEMBER_PHOTO, userPhoto);
    }

    public String getMemberUserPhoto() {
        return getSharedPreference(KEY_MEMBER_PHOTO);
    }

    public void setLogin(boolean loggedIn) {
        setSharedPreference(KEY_LOGIN, loggedIn);
    }

    public void setPasswordInSecureTest(String value) {
        setSecurePrefString("TestSecureKey", value);
    }

    public String getPasswordInSecureTest() {
        return getSecureString("TestSecureKey");
    }


    /**
     * An empty or null token is reported as not alive without being decoded. Otherwise the result
     * is exactly what TimeUtil.isTimeOver returns for the token's expiry string.
     */
    public boolean tokenTimeAlive(String token) {
        if (TextUtils.isEmpty(token)) {
            return false;
        }

        // Yields an empty string when the token cannot be decoded, and that empty string is still
        // passed to isTimeOver.
        String currTime = tokenToExpireTime(token);
        DLog.i("tokenTimeAlive : " +  TimeUtil.isTimeOver(currTime));
        boolean aliveToken = TimeUtil.isTimeOver(currTime);

        if ( !aliveToken ) {
            setExpireTime("");
        }
        return aliveToken;
    }

    public String tokenToExpireTime(String token) {
        JWT jwt = JwtTokenUtil.decodeToken(token);
        if ( jwt != null ) {
            // The exp claim is in seconds, so it is scaled to milliseconds before conversion: an
            // exp of 60 becomes 60000.
            String time = TimeUtil.convertLong2UTCDate(JwtTokenUtil.getExp(jwt) * 1000L);
            return time != null ? time : "";
        }
        return "";
    }

    @Deprecated
    public boolean tokenTimeAlive() {
        // Unlike the token overload, this reads the expiry string last saved under KEY_EXPIRE,
        // which is null if it was never set.
        String currTime = getExpireTime();
        DLog.i("tokenTimeAlive : " +  TimeUtil.isTimeOver(currTime));
        boolean aliveToken = TimeUtil.isTimeOver(currTime);

        if ( !aliveToken ) {
            setExpireTime("");
        }
        return aliveToken;
    }


    public boolean setSecurePrefString(String key, String value) {
        secureEditor.putString(key, value);
        // commit writes synchronously, and its boolean reports whether the write was persisted.
        return secureEditor.commit();
    }

    public String getSecureString(String key) {
        // Returns null for a key that has never been written.
        return securePreferences.getString(key, null);
    }
}
