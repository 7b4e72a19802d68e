package com.evtevia.denple.android.apps.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evtevia.denple.android.apps.Base.BaseActivity;
import com.evtevia.denple.android.apps.Base.BaseFragment;
import com.evtevia.denple.android.apps.R;
import com.evtevia.denple.android.apps.analysis.EventTrackingTools;
import com.evtevia.denple.android.apps.controller.UIController;
import com.evtevia.denple.android.apps.dialog.DlgFactory;
import com.evtevia.denple.android.apps.dialog.DlgListener;
import com.evtevia.denple.android.apps.mto.jsLoginMto;
import com.evtevia.denple.android.apps.pref.AccountMgr;
import com.evtevia.denple.android.apps.pref.SettingMgr;
import com.evtevia.denple.android.apps.utill.event.EventPoster;
import com.evtevia.denple.android.apps.utill.utill.DLog;
import com.evtevia.denple.android.apps.utill.utill.TimeUtil;
import com.evtevia.denple.android.apps.webviews.DenWebViewStandAlone;
import com.evtevia.denple.api.DenpleWeb;

import java.net.URISyntaxException;
import java.util.Locale;

public class ActEvent extends BaseActivity {

    /**
     * Intent extra key for the page URL; getEventUrl returns null when the extra is absent.
     */
    public static final String ACTION_EVENT = "EVENT URL";
    public final static String EVENT_TITLE = "EVENT_TITLE";
    public final static String KEY_LOGIN_TKOEN_JSON = "KEY_LOGIN_TKOEN_JSON";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.webView)
    DenWebViewStandAlone mWebView;

    @BindView(R.id.webProgress)
    ProgressBar progressBar;

    // The page in front, read by the web bridge's thread.
    private volatile String mPageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_event);
        // Binding must come before init and the WebView calls, since both use the bound fields.
        ButterKnife.bind(this);

        // The toolbar is set up, the WebView initialised and the bridge and clients attached
        // before loadUrl, so the first page already sees them.
        init();
        mWebView.init();
        mWebView.addJavascriptInterface(new DenMainWebViewInterface(getApplication()), "DenAOS");
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(getEventUrl());

    }

    private void init() {
        mToolbar.setTitle(getEventTitle());
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private String getEventTitle() {
        String resource=getIntent().getStringExtra(EVENT_TITLE);
        // A null or empty title extra falls back to the menu_event string.
        if(resource==null || TextUtils.isEmpty(resource)) {
            return getResources().getString(R.string.menu_event);
        }else {
            return resource;
        }
    }

    private String getEventUrl() {
        return getIntent().getStringExtra(ACTION_EVENT);
    }

    /**
     * This activity hosts no BaseFragment and hands out a null controller.
     */
    @Override
    public UIController onFragmentBinded(BaseFragment baseFragment, String fragmentName) {
        return null;
    }

    @Override
    public void onFragmentUnbinded(BaseFragment baseFragment, String fragmentName) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps through the WebView history first. Only when there is no history left
        // does the key go to the default handling.
        if((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Both overloads of shouldOverrideUrlLoading go through intentHandle. A true result means the
     * URL was handled outside and the WebView does not load it; false lets the WebView load it.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return intentHandle(ActEvent.this ,url);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            return intentHandle(ActEvent.this ,url);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            DLog.w("[ActEvent] onReceivedSslError");
            // The SSL handler stays pending until the user chooses: the positive button calls
            // proceed and the negative button calls cancel.
            DlgFactory.createDefaultDialog(ActEvent.this,
                    getResources().getString(R.string.error_ssl),
                    getResources().getString(R.string.error_ssl_cert_invalid),
                    getResources().getString(R.string.error_continue),
                    getResources().getString(R.string.cancel),
                    new DlgListener() {
                        @Override
                        public void onClickDialogButton(int request, int result) {
                            if(request == DialogInterface.BUTTON_POSITIVE) {
                                handler.proceed();
                            } else if(request == DialogInterface.BUTTON_NEGATIVE) {
                                handler.cancel();
                            }
                        }
                    }).show();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Set when a page starts loading, so the origin check in onLogin reflects the page now
            // being loaded.
            mPageUrl = url;
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            // Autofill runs only when the URL contains "/idp/login" and passes
            // DenpleWeb.isMobileWebPage. The header is then hidden through a JS call, and stored
            // credentials may be filled in.
            if(url.contains("/idp/")) {

                if(url.contains("/idp/login") && DenpleWeb.isMobileWebPage(url)) {
                    mWebView.callJs("headerHide");

                    isRememberIdPw(SettingMgr.instance(getApplicationContext()).isAutoLogin());
                }
            }
        }

    }

    /**
     * Fills the page's "password" and "username" fields by name only when auto-login is on. Each
     * field is written only if its stored value is non-empty, so a missing value leaves the page's
     * field as it is.
     */
    public void isRememberIdPw(boolean isAutoLogin) {
        if(isAutoLogin) {
            String memberId = AccountMgr.instance(getApplicationContext()).getMemberId();
            String password = AccountMgr.instance(getApplicationContext()).getPasswordInSecure();

            if(!TextUtils.isEmpty(password)) {
                mWebView.setValueByName("password", password);
            }

            if(!TextUtils.isEmpty(memberId)) {
                mWebView.setValueByName("username", memberId);
            }
        }

    }

    /**
     * Returns true for every URL it claims, even when no app could be launched, so the WebView
     * never loads those schemes itself. All other URLs return false and load in place.
     */
    private boolean intentHandle(Context context, String url) {
        if (url.startsWith("intent://")) {
            Intent intent = null;

            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                if (intent != null) {
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    context.startActivity(intent);
                }

            } catch (URISyntaxException e) {
            } catch (ActivityNotFoundException e) {
                String packageName = intent.getPackage();

                if (packageName != null && !packageName.equals("")) {
                    //market://details?id=com.mxtech.ffmpeg
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            }

            return true;
        } else if(url.startsWith("https://play.google.com/store/apps/details?id=")
                || url.startsWith("market://details?id=")) {

            Uri uri = Uri.parse(url);
            String packageName = uri.getQueryParameter("id");

            if (packageName != null && !packageName.equals("")) {
                //market://details?id=com.mxtech.ffmpeg
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException ignored) {
                }
            }


            return true;
        }

        else if(url.startsWith("rtsp:") || url.startsWith("rtmp:")) {
            // rtsp and rtmp URLs go to an external player. The tracking event is sent only after
            // startActivity succeeds and carries the current year in the Korean locale.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(intent);
                EventTrackingTools.instance().sendTrackEvent("[EVTEVIA_MEETING]", TimeUtil.getYear(Locale.KOREA) + "실황중계 재생수", null);
            } catch (ActivityNotFoundException ignored) {
            }
            return true;
        }

        return false;
    }

    public class DenMainWebViewInterface {
        Gson gson;
        DenMainWebViewInterface(Context context) {
            gson = new Gson();
        }

        /**
         * Web login 성공시 context 에 로그인 성공 여부와 토큰을 호출합니다. Only a page of the mobile
         * web site is heard.
         * @param json
         */
        @JavascriptInterface
        public void onLogin(String json) {
            // Calls are dropped when mPageUrl does not pass DenpleWeb.isMobileWebPage.
            if (!DenpleWeb.isMobileWebPage(mPageUrl)) return;
            // The JSON is parsed into jsLoginMto. Its password is saved through
            // setPasswordInSecure, and its token is posted through EventPoster to update the login
            // UI.
            jsLoginMto mto=gson.fromJson(json, jsLoginMto.class);
            AccountMgr.instance(getApplicationContext()).setPasswordInSecure(mto.getPassword());
            EventPoster.eventMainLoginSuccessUpdateUI(mto.getToken());
        }

        @JavascriptInterface
        public void nativeMovHide(String json) {
        }


    }

}
