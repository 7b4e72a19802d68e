/*
 * Keeps the auth token, the login flag, the token-set flag and a cookie set in one private
 * SharedPreferences file reached through DenpleApi's context, so DenpleApi.initialize must run
 * before any getter or setter here. Every write uses commit, which saves before returning. API_LOG
 * is true only for the debug build type.
 */
package com.evtevia.denple.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * API Config constant
 *
 */
public class APIConfig {
	// LOG TAG
	public static final String LOG_TAG = "KJS";

	// DEBUG MODE
	public static final boolean API_LOG = BuildConfig.BUILD_TYPE.equals("debug");

	// CHECK KEY
	private static final String PREF_NAME_COOKIE = "pref_denple_api";
	/**
	 * Keys inside that file; renaming one leaves values already saved under the old name unread.
	 */
	private static final String KEY_TOKENALBE = "KEY_TOKENALBE";
	private static final String KEY_AUTH_TOKEN = "KEY_AUTH_TOKEN";
	private static final String KEY_COOKIES = "KEY_COOKIES";
	private static final String KEY_LOGIN = "KEY_LOGIN";

	/**
	 * API Key/Token 설정
	 * @param key - 발급된 Key
	 */
	public static void setAuthToken(String key) {
		// A null key is ignored, so this method cannot clear a saved token.
		if(key != null) {
			DenpleApi.instance().context().getSharedPreferences(PREF_NAME_COOKIE, Context.MODE_PRIVATE)
					.edit()
					.putString(KEY_AUTH_TOKEN, key)
					.commit();
		}
	}

	/**
	 * Returns null when no token was ever saved.
	 */
	public static String getAuthToken() {
		return DenpleApi.instance()
				.context()
				.getSharedPreferences(PREF_NAME_COOKIE, Context.MODE_PRIVATE)
				.getString(KEY_AUTH_TOKEN, null);
	}

	/**
	 *
	 * API Key 설정이 됬는지 되지 않았는지 플래그만 설정함.
	 *
	 * @param enable - true: 설정 완료
	 *                 false: 설정 미완료
	 */
	@Deprecated
	public static void setAccessTokenEnable(boolean enable) {
		DenpleApi.instance().context().getSharedPreferences(PREF_NAME_COOKIE, Context.MODE_PRIVATE)
				.edit()
				.putBoolean(KEY_TOKENALBE, enable)
				.commit();
	}

	/**
	 * API Key 설정 여부
	 * @return true: 설정 됨, false: 설정 되지 않음
	 */
	public static boolean isSetAccessToekn() {
		// Reads the flag written by setAccessTokenEnable; it is false until that has been called
		// with true.
		return DenpleApi.instance().context().getSharedPreferences(PREF_NAME_COOKIE, Context.MODE_PRIVATE)
				.getBoolean(KEY_TOKENALBE, false);
	}

	/**
	 * 로그인 상태인지 아닌지 확인한다.
	 * (플래그만 설정함. 내부적으로 유효성을 체크하지 않음)
	 * @return 로그인 상태 (true 로그인 상태, false 로그아웃 상태)
	 */
	public static boolean isLogin() {
		// Defaults to false when setLogin was never called.
		return DenpleApi.instance().context().getSharedPreferences(PREF_NAME_COOKIE, Context.MODE_PRIVATE)
				.getBoolean(KEY_LOGIN, false);
	}

	/**
	 * 로그인 상태 설정
	 * @param login 로그인 상태
	 */
	public static void setLogin(boolean login) {
		DenpleApi.instance().context().getSharedPreferences(PREF_NAME_COOKIE, Context.MODE_PRIVATE)
				.edit()
				.putBoolean(KEY_LOGIN, login)
				.commit();
	}

	/**
	 * 저장된 쿠키를 얻어온다.
	 *
	 * @return 저장된 쿠키 (없으면 빈 Set)
	 */
	@Deprecated
	public static Set<String> getCookieSessionId() {
		return DenpleApi.instance().context().getSharedPreferences(PREF_NAME_COOKIE, Context.MODE_PRIVATE)
				.getStringSet(KEY_COOKIES, new HashSet<>());
	}

	/**
	 * 쿠키를 저장한다.
	 *
	 * @param cookies - 저장할 쿠키
	 */
	@Deprecated
	public static void setCookies(Set<String> cookies) {
		// A null set is ignored, leaving the saved cookies in place.
		if(cookies != null ) {
			DenpleApi.instance().context()
					.getSharedPreferences(PREF_NAME_COOKIE, Context.MODE_PRIVATE)
					.edit()
					.putStringSet(KEY_COOKIES, cookies)
					.commit();

		}
	}
}
