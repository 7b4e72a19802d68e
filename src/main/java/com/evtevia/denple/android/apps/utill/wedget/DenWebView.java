/*
 * A WebView that reports scroll changes to one optional listener and applies a fixed set of web
 * settings in init. It prints the cookies of the mobile web URL before every load and calls page
 * JavaScript functions by building javascript: URLs. callJs goes through the overridden loadUrl,
 * so every script call also triggers the cookie printout. The settings take effect only once the
 * owner calls init.
 */
package com.evtevia.denple.android.apps.utill.wedget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evtevia.denple.android.apps.utill.utill.CookieMgrToolKit;
import com.evtevia.denple.android.apps.utill.utill.DLog;
import com.evtevia.denple.api.DenpleWeb;
import com.evtevia.denple.api.define.DenpleServerType;

public class DenWebView extends WebView {

    /**
     * Kept so init can read the application's flags.
     */
    Context mContext;

    public DenWebView(Context context) {
        super(context);
        mContext = context;

    }

    public DenWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public DenWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DenWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional, and scroll events are dropped while none is set. onScroll is
        // the only listener method this class raises.
        if(mListener != null)
            mListener.onScroll(l,t,oldl,oldt);
    }

    WebViewListener mListener;

    public interface WebViewListener {
        void onScroll(int l, int t, int oldl, int oldt);
        void onUrlChange(String url);
        void onFinish(String url);
    }

    public void setWebViewListener(WebViewListener listener) {
        DLog.i("WebView:","setWebViewListener");
        mListener = listener;
    }

    public void init() {

        WebSettings websettings = getSettings();

        // 인코딩
        websettings.setDefaultTextEncodingName("UTF-8");

        // 자바스크립트 허용
        websettings.setJavaScriptEnabled(true);

        // 화면 크기에 맞게
        websettings.setLoadWithOverviewMode(true);
        websettings.setUseWideViewPort(true);

        // 새창 띄우기 허용
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 로컬 스토어 허용 
        websettings.setDomStorageEnabled(true);

        // Web contents debugging is turned on only on KitKat or later, and only when the
        // server-type comparison holds and the app's debuggable flag test passes.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            if("PRODUCTION".equals(DenpleServerType.DEV.name()) || "PRODUCTION".equals(DenpleServerType.AMAZON.name())) {
                if (0 != (mContext.getApplicationInfo().flags &= ApplicationInfo.FLAG_DEBUGGABLE)) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
        }
    }

    @Override
    public void loadUrl(String Url) {
        // Runs for every load, including the javascript: URLs built by callJs.
        CookieMgrToolKit.printCookies(DenpleWeb.getMobileWebUrl(), "로드직전 프린트");

        super.loadUrl(Url);
    }

    public String getAccessToken(String value) {

        DLog.i("[DenWebView] getAccessToken");
        // Returns the raw cookie string the shared CookieManager holds for the given URL, not a
        // single parsed value.
        return CookieManager.getInstance().getCookie(value);
    }

    public void removeToken(){
    }

    public void callJs(String jsFuncName, String... param) {

        // callJs("fn", "a", "b") loads javascript:fn('a','b'). Each value is inserted unchanged
        // between single quotes, with commas only between values, and with no values the call
        // becomes fn().
        StringBuffer buffer = new StringBuffer();
        int len = param.length;
        for(int i=0; i<len; i++) {

            if(i == len-1) {
                buffer.append("'");
                buffer.append(param[i]);
                buffer.append("'");
            }else{
                buffer.append("'");
                buffer.append(param[i]);
                buffer.append("'");
                buffer.append(",");
            }

        }

        String jsAction = "("+buffer.toString()+")";
        DLog.i("[DenWebView] callJs() : javascript:" + jsFuncName + jsAction);
        loadUrl("javascript:" + jsFuncName + jsAction);


    }

}
