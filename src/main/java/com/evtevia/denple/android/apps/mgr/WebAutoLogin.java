/*
 * Logs in through a DenWebViewStandAlone created here. login() stores the credentials and loads
 * the web login page; whenever a page on the login host finishes loading, onPageFinished fills in
 * the ID and password and clicks the login button. The page reports the result by calling onLogin
 * on the object it sees as DenAOS, which parses the JSON for the listener. The fields id, pw,
 * listener and singleCall are shared between login() and these callbacks.
 */
package com.evtevia.denple.android.apps.mgr;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.evtevia.denple.android.apps.mto.jsLoginMto;
import com.evtevia.denple.android.apps.webviews.DenWebViewStandAlone;
import com.evtevia.denple.android.apps.webviews.MyWebViewClient;
import com.evtevia.denple.android.apps.webviews.WebClientHooker;
import com.evtevia.denple.api.DenpleWeb;

import java.util.Locale;

public class WebAutoLogin implements WebClientHooker {

    DenWebViewStandAlone denWebView;
    String id, pw;
    loginSuccessListener loginSuccessListener;
    /**
     * Allows one onLogin report per login() call: login() sets it to true, and the first report
     * clears it.
     */
    boolean singleCall = true;

    public WebAutoLogin(Context context) {

        denWebView = new DenWebViewStandAlone(context);
        denWebView.init();
        denWebView.addJavascriptInterface(new WebProcessInterface(), "DenAOS");
        MyWebViewClient myWebViewClient = new MyWebViewClient(context);
        myWebViewClient.setHooker(this);
        denWebView.setWebViewClient(myWebViewClient);

    }

    public void login(String url, String id, String pw, loginSuccessListener loginSuccessListener) {

        this.id = id;
        this.pw = pw;
        this.loginSuccessListener = loginSuccessListener;
        singleCall = true;
        // The target URL is encoded before being passed as returnUrl, so its own query characters
        // do not break this URL's query.
        denWebView.loadUrl(DenpleWeb.getloginURL() + "?returnUrl=" + Uri.encode(url));
    }

    public void login(String id, String pw, loginSuccessListener loginSuccessListener) {

        this.id = id;
        this.pw = pw;
        this.loginSuccessListener = loginSuccessListener;
        singleCall = true;
        denWebView.loadUrl(DenpleWeb.getloginURL());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (isLoginPage(url)) {
            // Any later page on the login host that finishes loading is filled and submitted again
            // with the same credentials.
            new Handler(Looper.getMainLooper()).post(() -> {

                denWebView.setValueById("username", id);
                denWebView.setValueByName("password", pw);
                denWebView.clickById("btn_login");

            });

        }


    }

    private boolean isLoginPage(String url) {
        // The host check ignores case. Example: for login host idp.a.b, the hosts idp.a.b and
        // x.idp.a.b match directly, and m.a.b matches through the parent a.b; for login host a.b,
        // the parent b has no dot, so only a.b and its subdomains match.
        if (url == null || !url.contains("idp")) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String loginHost = Uri.parse(DenpleWeb.getloginURL()).getHost();
        if (host == null || loginHost == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        loginHost = loginHost.toLowerCase(Locale.ROOT);
        if (host.equals(loginHost) || host.endsWith("." + loginHost)) {
            return true;
        }
        int dot = loginHost.indexOf('.');
        String domain = dot >= 0 ? loginHost.substring(dot + 1) : loginHost;
        return domain.indexOf('.') > 0 && host.endsWith("." + domain);
    }


    public class WebProcessInterface {
        Gson gson = new Gson();

        WebProcessInterface() {}

        @JavascriptInterface
        public void onLogin(String json) {
            // Any report that arrives after the first one for the same login() call is ignored.
            if (singleCall) {
                jsLoginMto jsLogin = gson.fromJson(json, jsLoginMto.class);
                loginSuccessListener.isloginSuccess(jsLogin);
                singleCall = false;
            }
        }
    }

    public interface loginSuccessListener {
        void isloginSuccess(jsLoginMto jsLogin);
    }
}
