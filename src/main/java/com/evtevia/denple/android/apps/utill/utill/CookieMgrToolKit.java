/*
 * Static wrappers over the WebView cookie store that pick the API by OS version. Below Lollipop
 * they go through CookieSyncManager, which needs createCookieSyncManager called first. From
 * Lollipop on they use CookieManager directly. The read helpers fetch a URL's raw cookie string
 * and split it into name/value pieces.
 */
package com.evtevia.denple.android.apps.utill.utill;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.ArrayList;
import java.util.Arrays;

public class CookieMgrToolKit {


	public static void createCookieSyncManager(Context context) {
		CookieSyncManager.createInstance(context);
	}
	
	public static void startSync() {
		// From Lollipop on, CookieManager persists cookies by itself, so start and stop do nothing
		// there.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.getInstance().startSync();
		}
	}
	
	public static void stopSync() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.getInstance().stopSync();
		}
	}
	
	public static void cookieSync() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.getInstance().sync();
		} else {
			CookieManager.getInstance().flush();
		}
	}
	
	public static void removeAllCookies() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The callback receives whether any cookie was removed and runs asynchronously,
			// possibly after cookieSync below.
			CookieManager.getInstance().removeAllCookies(value -> DLog.d("removeAll Token Value :: " +value));
		} else {
			CookieManager.getInstance().removeAllCookie();
		}
		cookieSync();
	}


	public static String getCookie(String accessUrl, String cookieName) {
		final String cookies = CookieManager.getInstance().getCookie(accessUrl);
		if (cookies == null) {
			return null;
		} else {
			// "name=value; name=value; ..." 형식의 쿠키 문자열

			final String[] nv = cookies.split(";");

			for (int i = 0; i < nv.length; i++) {
				// Every piece after the first keeps its leading space, so " token=abc" gives name
				// " token" and value "abc". A piece with no '=' yields the whole piece as both
				// name and value, because indexOf returns -1. Matching uses contains, so the first
				// name that includes cookieName wins, e.g. "xtoken" for "token".
				final String CookieName = nv[i].split("=")[0];
				final String CookieValue = nv[i].substring(nv[i].indexOf('=') + 1);


				if (CookieName.contains(cookieName)) {
					DLog.d("쿠키 [getCookies] :: " + CookieName);
					return CookieValue;
				}
			}
		}
		return null;
	}


	/**
	 * 쿠키 파싱해서 갖고온다.
	 * @param accessUrl
	 * @return
	 */
	private static ArrayList<String> cookiesSplit(String accessUrl) {
		final String cookies = CookieManager.getInstance().getCookie(accessUrl);
		if (cookies == null) {
			return null;
		} else {
			final String[] nv = cookies.split(";");
			return new ArrayList<>(Arrays.asList(nv));
		}
	}

	public static void printCookies(String accessUrl, String logHeaderTag) {
		final String cookies = CookieManager.getInstance().getCookie(accessUrl);
		if (cookies == null) {
			return;
		}

		final String[] nv = cookies.split(";");

		for (int i = 0; i < nv.length; i++) {
			final String CookieName = nv[i].split("=")[0];
			final String CookieValue = nv[i].substring(nv[i].indexOf('=') + 1);

			DLog.d(logHeaderTag + "  [ " + CookieName + " ]  ::  [ " + CookieValue + " ]");
		}
		DLog.d("[===========================================================================]");
	}


}
