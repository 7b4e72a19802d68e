/*
 * Opens the URL passed in the intent in a full-screen web view, and makes the back key walk that
 * view's history before it closes the activity.
 */
package com.evtevia.denple.android.apps.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebViewClient;

import com.evtevia.denple.android.apps.Base.BaseActivity;
import com.evtevia.denple.android.apps.Base.BaseFragment;
import com.evtevia.denple.android.apps.controller.UIController;
import com.evtevia.denple.android.apps.webviews.DenWebViewStandAlone;

/**
 * Shows the page of KEY_REQUEST_URL (a share page) in its own web view; back goes through its
 * history first.
 */
public class ActWebProcess extends BaseActivity {
    /**
     * The intent extra under this key holds the URL string that onCreate loads.
     */
    public static final String KEY_REQUEST_URL = "KEY_REQUEST_URL";

    DenWebViewStandAlone mWebView;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new DenWebViewStandAlone(this);
        setContentView(mWebView);
        // init runs before the client is set and before the page loads. A plain WebViewClient
        // keeps followed links inside this web view instead of handing them to another app.
        mWebView.init();
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra(KEY_REQUEST_URL));
    }

    @Override public void onBackPressed() {
        // Back goes one page back while the view has history. Only on the first page does super
        // close the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * This screen uses no controller, so every fragment gets null.
     */
    @Override public UIController onFragmentBinded(BaseFragment fragment, String tag) {
        return null;
    }

    @Override public void onFragmentUnbinded(BaseFragment fragment, String tag) {
    }
}
