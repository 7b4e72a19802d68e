/*
 * Receives page start and finish events that MyWebViewClient forwards from its WebView.
 */
package com.evtevia.denple.android.apps.webviews;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebClientHooker {
	void onPageStarted(WebView view, String url, Bitmap favicon);
	void onPageFinished(WebView view, String url);
}
