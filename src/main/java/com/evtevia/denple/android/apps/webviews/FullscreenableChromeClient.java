/*
 * A WebChromeClient that logs JavaScript dialogs and console output and forwards popup window
 * creation and closing to an optional ChromeWebWindowHooker. It also shows HTML5 fullscreen
 * content over the whole activity. onShowCustomView saves the view, its callback, a black
 * container and the activity's prior orientation, and onHideCustomView reads that state to undo
 * everything. The two calls must therefore be paired, and only one custom view can be shown at a
 * time. Fullscreen is applied both through the window's FLAG_FULLSCREEN and by system UI flags
 * that hide the navigation bar.
 */
package com.evtevia.denple.android.apps.webviews;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.evtevia.denple.android.apps.utill.utill.DLog;

public class FullscreenableChromeClient extends WebChromeClient {

    /**
     * Must be non-null, because its decor view hosts the fullscreen container and its orientation
     * is saved and restored.
     */
    private Activity mActivity = null;
    ChromeWebWindowHooker mChromeWebWindowHooker;

    public FullscreenableChromeClient(Activity activity) {
        super();
        mActivity = activity;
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
        // Without a hooker, the default implementation runs. With one, its return value tells
        // WebView whether a new window will be supplied through resultMsg.
        if(mChromeWebWindowHooker != null)
            return mChromeWebWindowHooker.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        else
            return super.onCreateWindow(view,isDialog,isUserGesture,resultMsg);
    }

    @Override
    public void onCloseWindow(WebView window) {
        // The hooker sees the window first, and the default handling runs in either case.
        if(mChromeWebWindowHooker != null)
            mChromeWebWindowHooker.onCloseWindow(window);
        super.onCloseWindow(window);
    }

    public void setmChromeWebWindowHooker(ChromeWebWindowHooker chromeWebWindowHooker) {
        mChromeWebWindowHooker = chromeWebWindowHooker;
    }

    /***********************************
     *                         전체   화면 *
     ***********************************/
    private static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * mFullscreenContainer and mCustomView are non-null only while a custom view is shown;
     * mCustomView is the field both show and hide check.
     */
    private FrameLayout mFullscreenContainer;
    private CustomViewCallback mCustomViewCallback;
    private View mCustomView;
    /**
     * The orientation the activity requested before fullscreen began, put back on hide.
     */
    private int mOriginalOrientation;

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Below Ice Cream Sandwich nothing is added, and only the default handling runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            // A second request while a view is already shown is refused at once by telling its
            // callback the view was hidden.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            mOriginalOrientation = mActivity.getRequestedOrientation();

            FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
            mFullscreenContainer = new FullscreenHolder(mActivity);
            mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
            decor.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);
            // mCustomView is set before setFullscreen(true) and, in onHideCustomView, stays set
            // until after setFullscreen(false), which uses it to reset the view's system UI flags.
            mCustomView = view;
            setFullscreen(true);
            onSoftkeyHide(mActivity);
            mCustomViewCallback = callback;
        }

        super.onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // requestedOrientation is ignored, and the view is shown the same way as in the
        // two-argument form.
        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {


        // There is nothing to undo when no custom view is showing, which also makes a repeated
        // hide harmless.
        if (mCustomView == null)
            return;

        setFullscreen(false);
        onSoftkeyShow(mActivity);
        FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
        decor.removeView(mFullscreenContainer);

        mFullscreenContainer = null;
        mCustomView = null;
        // Tells WebView the custom view is gone, then restores the orientation saved on show.
        mCustomViewCallback.onCustomViewHidden();
        mActivity.setRequestedOrientation(mOriginalOrientation);

    }

    /**
     * Paints black behind the custom view and consumes every touch, so none reach the WebView
     * underneath.
     */
    private static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    private void setFullscreen(boolean enabled) {
        Window win = mActivity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Adds or removes only FLAG_FULLSCREEN and leaves the other window flags as they were.
        if (enabled) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
            if (mCustomView != null) {
                mCustomView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        win.setAttributes(winParams);
    }


    public void onSoftkeyHide(Activity activity) {
        int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();
        // XOR flips each flag against the decor view's current value. Starting from 0, hide
        // navigation, fullscreen and immersive sticky all become set.
        uiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        uiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        uiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        mActivity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    public void onSoftkeyShow(Activity activity) {
        // Resets visibility to 0, which clears every system UI flag, not only the three set by
        // onSoftkeyHide.
        activity.getWindow().getDecorView().setSystemUiVisibility(0);

    }
}
