/*
 * A deprecated WebChromeClient that logs JavaScript confirm, prompt and console messages and
 * forwards popup window creation and closing to an optional ChromeWebWindowHooker. Its dialog and
 * window handling matches FullscreenableChromeClient, but it has none of the fullscreen support.
 */
package com.evtevia.denple.android.apps.webviews;

import android.content.Context;
import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtevia.denple.android.apps.utill.utill.DLog;

@Deprecated
public class MyWebChromeClient extends WebChromeClient {

    ChromeWebWindowHooker mChromeWebWindowHooker ;
    Context mContext;

    public MyWebChromeClient(Context context) {
        mContext = context;
    }


    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        DLog.i("[ActJoin] onJsConfirm : " + message);
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        DLog.i("[ActJoin] onJsPrompt : " + message);
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        DLog.d("[ActJoin] onConsoleMessage: "+consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);

    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // With no hooker set, WebView's default handling applies. Otherwise the hooker decides
        // whether a window is created through resultMsg.
        if(mChromeWebWindowHooker != null)
            return mChromeWebWindowHooker.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        else
            return super.onCreateWindow(view,isDialog,isUserGesture,resultMsg);
    }

    @Override
    public void onCloseWindow(WebView window) {
        // The hooker is notified first, and the default handling still runs afterwards.
        if(mChromeWebWindowHooker != null)
            mChromeWebWindowHooker.onCloseWindow(window);
        super.onCloseWindow(window);
    }

    /**
     * Can be set or replaced at any time, and passing null restores the default window behaviour.
     */
    public void setmChromeWebWindowHooker(ChromeWebWindowHooker chromeWebWindowHooker) {
        this.mChromeWebWindowHooker = chromeWebWindowHooker;
    }


}
