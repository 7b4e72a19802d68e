/*
 * Callbacks that a chrome client forwards popup window creation and closing to, so the owning
 * screen can supply and remove the new WebView.
 */
package com.evtevia.denple.android.apps.webviews;

import android.os.Message;
import android.webkit.WebView;

public interface ChromeWebWindowHooker {

    /** 팝업창 생성시 생성된 웹뷰에서 후킹한다.
     */
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) ;

    /** 팝업창 하이드시 내용과 더불어 처리한다.
     */
    public void onCloseWindow(WebView view);
}
