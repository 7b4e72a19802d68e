/*
 * Routes a WebView's navigation, error and page callbacks. Web links load in place, intent, market
 * and streaming links are handed to other apps, and certificate errors wait on a user dialog. Both
 * API-level forms of each callback lead to one implementation, such as checkUrl for navigation.
 * Page start and finish are forwarded to the WebClientHooker given through setHooker, which must
 * be set before the first page loads because hook is used without a null check. After each
 * finished page, the cookies are synced.
 */
package com.evtevia.denple.android.apps.webviews;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtevia.denple.android.apps.R;
import com.evtevia.denple.android.apps.analysis.EventTrackingTools;
import com.evtevia.denple.android.apps.dialog.DlgFactory;
import com.evtevia.denple.android.apps.utill.utill.CookieMgrToolKit;
import com.evtevia.denple.android.apps.utill.utill.DLog;
import com.evtevia.denple.android.apps.utill.utill.TimeUtil;

import java.util.Locale;

public class MyWebViewClient extends WebViewClient {
	WebClientHooker hook;
	Context mContext;

	public MyWebViewClient(Context context) { mContext = context; }

	public void setHooker(WebClientHooker hooker) { hook = hooker; }

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return super.shouldInterceptRequest(view, url);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		// Funnels the request form into the URL form, which returns the default response, so no
		// request is intercepted and the WebView loads everything itself.
		return shouldInterceptRequest(view, request.getUrl().toString());
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		DLog.i("[FmtRootWebView] onReceivedError(): "+errorCode);
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		super.onReceivedError(view, request, error);
		DLog.i("[FmtRootWebView] onReceivedError(): api23" + error.getErrorCode());

		// Calls the older overload after super so both forms share its handling; that overload
		// calls super again and logs the error code a second time.
		onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
		super.onReceivedHttpError(view, request, errorResponse);
		DLog.i("[FmtRootWebView] onReceivedHttpError(): "+errorResponse.getStatusCode());
	}

	// Let the user decide whether to continue despite the certificate error
	@Override
	public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
		DLog.i("[FmtRootWebView] onReceivedSslError() - url: "+error);

		// The dialog holds the load open: the handler is answered only from this listener, with
		// proceed for the positive button and cancel for the negative one.
		Dialog dlg = DlgFactory.createDefaultDialog(mContext, mContext.getResources().getString(R.string.error_ssl),
												mContext.getResources().getString(R.string.error_ssl_cert_invalid),
												mContext.getResources().getString(R.string.error_continue),
												mContext.getResources().getString(R.string.cancel),
												(which, other) -> {
													if (which == DialogInterface.BUTTON_POSITIVE) {
														handler.proceed();
													} else if (which == DialogInterface.BUTTON_NEGATIVE) {
														handler.cancel();
													}
												});
		// Closing the dialog with the back key or an outside touch would leave the handler with no
		// answer, so both are turned off and a button must be pressed.
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		dlg.show();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return checkUrl(url);
	}

	@TargetApi(Build.VERSION_CODES.N)
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		return checkUrl(request.getUrl().toString());
	}

	/**
	 * Returns true when the URL is handled here and the WebView must not load it, and false to let
	 * the WebView load it. Prefixes are tested in order, so an http or https URL that happens to
	 * contain rtsp still loads in place, and any other scheme also returns false.
	 */
	private boolean checkUrl(String url) {
		if (url.startsWith("intent://")) {
			try {
				Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				restrictToBrowsable(intent);
				Intent existPackage = mContext.getPackageManager().getLaunchIntentForPackage(intent.getPackage());
				if (existPackage == null) {
					String p = "market://details?id=" + intent.getPackage();
					Uri uri = Uri.parse(p);
					Intent marketIntent = new Intent(Intent.ACTION_VIEW,uri);
					marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(marketIntent);
				} else {
					mContext.startActivity(intent);
				}
			} catch (Exception e) {
			    e.printStackTrace();
			}
			// Failures are only printed; true is still returned, so the WebView never tries to
			// load the raw intent URL.
			return true;
		} else if (url.startsWith("market://")) {
			try {
				// A non-intent URI parsed this way becomes an ACTION_VIEW intent with the URL as
				// its data.
				Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				restrictToBrowsable(intent);
				mContext.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		} else if (url.startsWith("http://")
				|| url.startsWith("https://")) {
			return false;
		} else if (url.contains("rtsp") || url.contains("rtmp")) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				mContext.startActivity(intent);

				// Runs only after startActivity returns, so a missing player throws first and the
				// event is skipped; the label carries the current year taken in the Korean locale.
				EventTrackingTools.instance().sendTrackEvent("[EVTEVIA_MEETING]", TimeUtil.getYear(Locale.KOREA)+"실황중계 재생수", null);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			return true;
		}

		return false;
	}

	/**
	 * Narrows a parsed intent to activities that declare the browsable category; clearing the
	 * component and the selector drops any explicit target named in the URI. setSelector exists
	 * only from API 15 on, hence the version check.
	 */
	private static void restrictToBrowsable(Intent intent) {
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setComponent(null);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			intent.setSelector(null);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		hook.onPageStarted(view, url, favicon);
		DLog.i("[FmtRootWebView] onPageStarted() : "+url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		hook.onPageFinished(view, url);
		CookieMgrToolKit.cookieSync();
		DLog.i("[FmtRootWebView] onPageFinished() : "+url);
	}
}
