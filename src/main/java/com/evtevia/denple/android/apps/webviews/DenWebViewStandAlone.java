/*
 * A WebView, separate from DenWebView, that is set up either by init for general pages or by
 * certInit with zoom enabled, and that drives page content by injecting JavaScript. Both setups
 * allow multiple windows, so window.open reaches WebChromeClient.onCreateWindow, where a
 * ChromeWebWindowHooker can take it. The helpers fill fields, click elements and read the page
 * HTML. submitHookAndgetTargetValue reports a field through window.DenAOS when a form is
 * submitted, while getPasswordByName reads a field directly and stores it through AccountMgr.
 */
package com.evtevia.denple.android.apps.webviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evtevia.denple.android.apps.pref.AccountMgr;
import com.evtevia.denple.android.apps.utill.utill.DLog;
import com.evtevia.denple.android.apps.utill.utill.StringUtil;
import com.evtevia.denple.api.define.DenpleServerType;
import com.evtevia.denple.api.util.BCallBack;

/**
 * 기존 웹뷰와 독립형
 */
public class DenWebViewStandAlone extends WebView {

    /**
     * Kept so the setup methods can read the application info and getPasswordByName can reach
     * AccountMgr.
     */
    Context mContext;

    public DenWebViewStandAlone(Context context) {
        super(context);
        mContext = context;

    }

    public DenWebViewStandAlone(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public DenWebViewStandAlone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DenWebViewStandAlone(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    public void init() {
        WebSettings websettings = getSettings();

        // 인코딩
        websettings.setDefaultTextEncodingName("UTF-8");

        // Fixes text zoom at 100 percent so the system font size setting does not scale page text.
        websettings.setTextZoom(100);

        // 자바스크립트 허용
        websettings.setJavaScriptEnabled(true);

        // 화면 크기에 맞게
        websettings.setLoadWithOverviewMode(true);
        websettings.setUseWideViewPort(true);

        // 새창 띄우기 허용
        websettings.setSupportMultipleWindows(true);

        // 새창 띄우기 허용
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 로컬 스토어 허용 
        websettings.setDomStorageEnabled(true);

        // Debugging is enabled under the same three conditions as in DenWebView.init.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if("PRODUCTION".equals(DenpleServerType.DEV.name()) || "PRODUCTION".equals(DenpleServerType.AMAZON.name())){
                if (0 != (mContext.getApplicationInfo().flags &= ApplicationInfo.FLAG_DEBUGGABLE)) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
        }
    }

    /**
     * Unlike init, this leaves text zoom, wide viewport and overview mode at their defaults and
     * turns on pinch zoom with the built-in controls.
     */
    public void certInit() {
        WebSettings websettings = getSettings();

        // 인코딩
        websettings.setDefaultTextEncodingName("UTF-8");

        // 자바스크립트 허용
        websettings.setJavaScriptEnabled(true);

        // 새창 띄우기 허용
        websettings.setSupportMultipleWindows(true);

        // 새창 띄우기 허용
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 로컬 스토어 허용 
        websettings.setDomStorageEnabled(true);

        websettings.setSupportZoom(true);
        websettings.setBuiltInZoomControls(true);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if("PRODUCTION".equals(DenpleServerType.DEV.name()) || "PRODUCTION".equals(DenpleServerType.AMAZON.name())){
                if (0 != (mContext.getApplicationInfo().flags &= ApplicationInfo.FLAG_DEBUGGABLE)) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
        }
    }

    @Override
    public void loadUrl(String Url) {
        super.loadUrl(Url);
    }

    public void callJs(String jsFuncName, String... param) {

        // Same format as DenWebView.callJs: callJs("fn", "a") loads javascript:fn('a'), with
        // values inserted unchanged inside single quotes.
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

    /**
     * index picks a form in document order, with 0 as the first, and the script does nothing if no
     * form exists there. The handler returns true so submission proceeds after the value of the
     * element with id targetEidValue is passed to window.DenAOS.onStorePassword. That object must
     * be exposed on this view for the call to succeed.
     */
    public void submitHookAndgetTargetValue(int index, String targetEidValue){

        StringBuilder builder = new StringBuilder();
        builder.append("javascript:");
        builder.append("var formxxx = document.getElementsByTagName('form')[");
        builder.append(index);
        builder.append("];");

        builder.append("if(!(formxxx === undefined || formxxx === null))");
        builder.append("{");
        builder.append("    formxxx.onsubmit = function () {");
        builder.append("    window.DenAOS.onStorePassword(document.getElementById('");
        builder.append(targetEidValue);
        builder.append("').value);");
        builder.append("    return true;");
        builder.append(" };");
        builder.append("}");

        loadUrl(builder.toString());//need to be executed after onPageFinished
    }

    public void getHtml(BCallBack<String> callback) {

        // evaluateJavascript hands the callback the result encoded as a JSON value, so the HTML
        // arrives as a quoted string with escaped characters.
        evaluateJavascript("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();", callback::onResult);
    }

    public void getPasswordByName() {

        // post queues the evaluation on this view's UI thread, so callers on other threads can use
        // this method.
        post(() -> {
            evaluateJavascript("(function() { return document.getElementsByName('password')[0].value; })();", password -> {
                DLog.d("[BaseWebviewMgr] password!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! :: (hidden)");
                // The result is JSON text. When no element named password exists, the script fails
                // and the result is the text "null", which is skipped; any other result is stored.
                if(password!=null) {
                    if(!password.equals("null"))
                        AccountMgr.instance(mContext).setPasswordInSecure(StringUtil.escapedString(password));
                }
            });
        });

    }

    /*페이지 안으로의 진입하기 위한 Directive*/
    public void loadDirectUrl(String url){
        DLog.i("[FmtRootWebView] $.directUrl : " + url);
        // Loads javascript:$.directUrl('url') through callJs.
        callJs("$.directUrl", url);
    }

    // 작은따옴표 JS 문자열 안에 넣을 수 있도록 역슬래시와 작은따옴표를 이스케이프
    private static String escapeJsString(String value) {
        // A null value passes through, and string concatenation then writes the text null into the
        // field.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped. In the reverse order, the backslash
        // added before each quote would itself be doubled into \\', which ends the string.
        // Example: it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    public void setValueByName(String eidName, String value) {
        // Only the first element with that name is set. value is escaped, but eidName is inserted
        // unchanged and so must not contain a single quote.
        loadUrl("javascript: (function() {" + "document.getElementsByName('" + eidName + "')[0].value= '" + escapeJsString(value) + "';" + "}) ();");
    }

    public void setValueById(String eidName, String value) {
        loadUrl("javascript: (function() {" + "document.getElementById('" + eidName + "').value= '" + escapeJsString(value) + "';" + "}) ();");
    }


    public void setValueByIdComplition(String eidName, String value, BCallBack<Boolean> callback) {

        // The callback always receives true once the script has run, whether or not the element
        // existed.
        evaluateJavascript("javascript: (function() {" + "document.getElementById('" + eidName + "').value= '" + escapeJsString(value) + "';" + "}) ();", (result) -> {
            callback.onResult(true);
        });
    }

    public void clickById(String eidName) {
        // If no element has that id, the script fails inside the page and nothing is reported back
        // to Java.
        loadUrl("javascript:"
                + "(function(){"
                + "document.getElementById('" + eidName + "').click();"
                + "})()");
    }

}
